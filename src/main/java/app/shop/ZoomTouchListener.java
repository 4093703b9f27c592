package app.shop;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

final class ZoomTouchListener implements View.OnTouchListener {

	private ZoomImageView zoomView;

	ZoomTouchListener(ZoomImageView view) {
		this.zoomView = view;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		MotionEventWrapper wrapper = MotionEventWrapper.obtain(event);

		/* Scale detection based on touch events. */
		if (this.zoomView.scaleDetector != null) {
			// The detectors run before the switch, so any pinch step is already in the matrix read
			// below.
			this.zoomView.scaleDetector.onTouchEvent(event);
		}

		/* Gesture detection based on touch events (taps, flings etc.) */
		if (this.zoomView.gestureDetector != null) {
			this.zoomView.gestureDetector.onTouchEvent(event);
		}

		/* Read the current translation */
		this.zoomView.imageMatrix.getValues(this.zoomView.matrixValues);
		this.zoomView.translateX = this.zoomView.matrixValues[2];
		this.zoomView.translateY = this.zoomView.matrixValues[5];

		PointF viewPoint = new PointF(wrapper.getX(), wrapper.getY());
		switch (wrapper.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			// At minimum scale a touch neither drags nor flings; taps still reach the gesture
			// detector.
			if (this.zoomView.scale > this.zoomView.minScale) {
				this.zoomView.flinging = false;

				this.zoomView.savedMatrix.set(this.zoomView.imageMatrix);
				this.zoomView.lastPoint.set(wrapper.getX(), wrapper.getY());
				this.zoomView.startPoint.set(this.zoomView.lastPoint);
				// Set the touch mode to drag
				this.zoomView.touchMode = 0x0001; // MODE_DRAG
			}
			break;

		case MotionEvent.ACTION_UP:
			if (this.zoomView.scale > this.zoomView.minScale) {
				// onDraw continues from the last flingDelta and flingVelocity.
				this.zoomView.flinging = true;
				this.zoomView.touchMode = 0;
			}
			break;

		case MotionEvent.ACTION_MOVE:
			if (this.zoomView.scale > this.zoomView.minScale) {
				float dx, dy;
				long timeTaken;

				// Dragging cancels any fling left from an earlier lift.
				this.zoomView.flinging = false;

				// If currently dragging, update image to fit to drag point
				if (this.zoomView.touchMode == 0x0001) {
					// Calculate delta x and y
					dx = viewPoint.x - this.zoomView.lastPoint.x;
					dy = viewPoint.y - this.zoomView.lastPoint.y;
					/*
					 * If the dx and dy are greater than the boundary then apply adjustments to
					 * keep drag within bounds.
					 */

					// Calculate flinging variables
					timeTaken = System.currentTimeMillis();
					// Example: a (30, 40) px move 10 ms after the previous one gives 50 / 10 * 0.9
					// = 4.5. onDraw then steps (135, 180) px before decay.
					this.zoomView.flingVelocity = (float) Math
									.sqrt(Math.pow(viewPoint.x - this.zoomView.lastPoint.x, 2)
											+ Math.pow(viewPoint.y - this.zoomView.lastPoint.y, 2))
							/ (timeTaken - this.zoomView.lastMoveTime) * 0.90f;
					this.zoomView.lastMoveTime = timeTaken;
					this.zoomView.translate(dx, dy);
					this.zoomView.flingDelta.set(dx, dy);
					this.zoomView.lastPoint.set(viewPoint.x, viewPoint.y);
				}
			}

			// Runs on every move, zoomed or not, so the edge flags stay current.
			this.zoomView.updateEdges();
			break;

		case MotionEvent.ACTION_POINTER_DOWN:
			/* Only handle pinching while zoomed in */
			if (this.zoomView.scale > this.zoomView.minScale) {
				float dx, dy;
				dx = wrapper.getXByIndex(0) - wrapper.getXByIndex(1);
				dy = wrapper.getYByIndex(0) - wrapper.getYByIndex(1);
				this.zoomView.pinchSpacing = (float) Math.sqrt(dx * dx + dy * dy);
				// Fingers less than 10 px apart do not start a pinch.
				if (this.zoomView.pinchSpacing > 10f) {
					this.zoomView.savedMatrix.set(this.zoomView.imageMatrix);
					this.zoomView.midPoint.set((wrapper.getXByIndex(0) + wrapper.getXByIndex(1)) / 2,
							(wrapper.getYByIndex(0) + wrapper.getYByIndex(1)) / 2);
					this.zoomView.touchMode = 0x0002;
				}
			}

			break;

		case MotionEvent.ACTION_POINTER_UP:
			/* Only handle pinching while zoomed in */
			if (this.zoomView.scale > this.zoomView.minScale) {
				// Mode 0 stops the remaining finger from dragging until the next ACTION_DOWN. Zero
				// velocity makes the following lift fling nowhere.
				this.zoomView.touchMode = 0x0000;
				this.zoomView.flingVelocity = 0.0f;
				this.zoomView.savedMatrix.set(this.zoomView.imageMatrix);
				float dx, dy;
				// Record distance between finger positions
				dx = wrapper.getXByIndex(0) - wrapper.getXByIndex(1);
				dy = wrapper.getYByIndex(0) - wrapper.getYByIndex(1);
				this.zoomView.pinchSpacing = (float) Math.sqrt(dx * dx + dy * dy);
			}
			break;
		}

		// Applied after every event, including changes made by the detectors.
		this.zoomView.setImageMatrix(this.zoomView.imageMatrix);
		this.zoomView.invalidate();

		/* Let the view handle the event as well. */
		return false;
	}
}
