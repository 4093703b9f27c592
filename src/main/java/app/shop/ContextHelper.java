package app.shop;

import android.content.Context;

/**
 * Holds the Context whose window services (the display size) lay out the SKU buttons.
 */
public final class ContextHelper {
	public Context context;

	public ContextHelper(Context context) {
		this.context = context;
	}
}
