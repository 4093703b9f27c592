/*
 * Wraps a MotionEvent. obtain tries the EclairMotionEventWrapper subclass and falls back to this
 * single-pointer base if creating it throws VerifyError. In the base, any pointer index above 0
 * throws IllegalArgumentException.
 */
package app.shop;

import android.view.MotionEvent;

public class MotionEventWrapper {
    protected MotionEvent event;

    protected MotionEventWrapper(MotionEvent e) {
        event = e;
    }

	public static MotionEventWrapper obtain(MotionEvent e) {
		try {
			return new EclairMotionEventWrapper(e);
		} catch (VerifyError ex) {
			return new MotionEventWrapper(e);
		}
	}


	public final int getAction() { return event.getAction(); }
	public final float getX() { return event.getX(); }
	public float getXByIndex(int index) {
		if (index > 0) throw new IllegalArgumentException("Invalid pointer index for Donut/Cupcake");
		return event.getX();
	}
	public final float getY() { return event.getY(); }
	public float getYByIndex(int index) {
		if (index > 0) throw new IllegalArgumentException("Invalid pointer index for Donut/Cupcake");
		return event.getY();
	}


}
