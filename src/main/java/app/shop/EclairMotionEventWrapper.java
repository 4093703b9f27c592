package app.shop;

import android.view.MotionEvent;

/**
 * Multi-touch wrapper (Eclair and later): reads the coordinates of each pointer.
 */
public class EclairMotionEventWrapper extends MotionEventWrapper {

    protected EclairMotionEventWrapper(MotionEvent e) {
        super(e);
    }

	@Override
	public float getXByIndex(int index) {
		return event.getX(index);
	}

	@Override
	public float getYByIndex(int index) {
		return event.getY(index);
	}
}
