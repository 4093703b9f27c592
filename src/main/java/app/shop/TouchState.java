/*
 * Public size and x/y scale fields, plus a Handler bound to the creating thread's Looper.
 */
package app.shop;

import android.os.Handler;

public class TouchState {
	public int width;
	public int height;
	public float scaleX;
	public float scaleY;
	Handler handler = new Handler();
}
