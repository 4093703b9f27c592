package app.shop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * ZoomImageView.
 * Zoom in, tap, scrolling
 */
@SuppressLint("NewApi")
public final class ZoomImageView extends ImageView {

	/**
	 * Buffer for Matrix.getValues; index 2 is the x translation and 5 the y translation.
	 */
	float[] matrixValues;
	float translateX;
	float translateY;
	Matrix imageMatrix = new Matrix();
	Matrix savedMatrix = new Matrix();
	PointF lastPoint = new PointF();
	PointF midPoint = new PointF();
	PointF startPoint = new PointF();
	ScaleGestureDetector scaleDetector;
	GestureDetector gestureDetector;

	/**
	 * Size of the image once fitted at scale 1, in view pixels.
	 */
	float imageWidth;
	float imageHeight;

	/**
	 * Zoom relative to the fitted size: 1 fits the view, 2 doubles it.
	 */
	float scale = 1;
	float minScale = 1;
	float maxScale = 2;

	/* Fling-related variables */
	float flingVelocity = 0;
	float pinchSpacing = 1;
	PointF flingDelta = new PointF(0, 0);
	long lastTapTime = 0;
	long lastMoveTime = 0;
	boolean flinging = false;

	/* Offsets assuming the image is centered and matrix is absolutely centered at 0, 0 */
	float baseOffsetX;
	float baseOffsetY;

	/* Distance the image overflows past the view */
	float overflowX;
	/**
	 * Equals scaled image size minus view size, and is negative while the image is smaller.
	 * Translation is clamped to [-overflow, 0].
	 */
	float overflowY;

	public ZoomImageView(Context context) {
		super(context);
		super.setClickable(true);
		// Must be set before init(), which builds the gesture detectors with it.
		this.context = context;
		init();
	}

	public ZoomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setClickable(true);
		this.context = context;
		init();
	}

	private Context context;
	private boolean zoomToOriginalSize = false;

	public final void setZoomToOriginalSize(boolean zoomToOriginalSize) {
		this.zoomToOriginalSize = zoomToOriginalSize;
	}

	/* 手勢是否在最大或最小邊緣  */
	public boolean atLeft = false;
	private boolean atTop = false;
	public boolean atRight = false;
	private boolean atBottom = false;

	float viewWidth;
	float viewHeight;

	private float bitmapWidth;
	private float bitmapHeight;

	/* Touch-related processing */
	int touchMode = 0;

	private void init() {
		imageMatrix.setTranslate(1.0f, 1.0f);
		matrixValues = new float[9];
		setImageMatrix(imageMatrix);
		setScaleType(ScaleType.MATRIX);

		/*
		 * Pinch and zoom are not supported on android 2.1 and lower as multitouch is needed however
		 * automatic down- and up-scaling of large images is supported.
		 */
		if (Build.VERSION.SDK_INT >= 8) {
			// Below API 8 both detectors stay null; ZoomTouchListener checks for that.
			scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
			gestureDetector = new GestureDetector(context, new TapGestureListener());
		}

		setOnTouchListener(new ZoomTouchListener(this));
	}

	final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

		private ZoomImageView view;

		private ScaleListener() {
			super();
			this.view = ZoomImageView.this;
		}

		@Override
		public boolean onScaleBegin(ScaleGestureDetector detector) {
			// Mode 2 is pinch, 1 is drag and 0 is idle.
			this.view.touchMode = 0x0002;
			return true;
		}

		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			// Bound the scale rate and calculate new scale factor
			float reqScale = (float) Math.min(Math.max(0.95f, detector.getScaleFactor()), 1.05);
			// Equals reqScale unless a limit below resets it. For example, a raw factor of 1.2 is
			// capped at 1.05 per event.
			float deltaScale = reqScale / 1;
			float savedScale;
			float translateXCandidate;
			float translateYCandidate;
			float offsetX;
			float offsetY;

			savedScale = this.view.scale;
			this.view.scale *= reqScale;

			/* Clamp the scale to the allowed range */
			if (this.view.scale > this.view.maxScale) {
				this.view.scale = this.view.maxScale;
				// Delta is recomputed so the matrix lands exactly on the limit. At 1.98 with 1.05
				// requested, scale becomes 2 and delta 2/1.98.
				deltaScale = this.view.maxScale / savedScale;
			} else if (this.view.scale < this.view.minScale) {
				this.view.scale = this.view.minScale;
				deltaScale = this.view.minScale / savedScale;
			}

			/* Update the overflow for the new scale */
			this.view.overflowX = this.view.viewWidth * this.view.scale - this.view.viewWidth - 2
					* this.view.baseOffsetX * this.view.scale;
			this.view.overflowY = this.view.viewHeight * this.view.scale - this.view.viewHeight - 2
					* this.view.baseOffsetY * this.view.scale;

			// If the scaled image no longer fills the view, scale around the view center.
			if (this.view.imageWidth * this.view.scale <= this.view.viewWidth
					|| this.view.imageHeight * this.view.scale <= this.view.viewHeight) {
				this.view.imageMatrix.postScale(deltaScale, deltaScale, this.view.viewWidth / 2,
						this.view.viewHeight / 2);

				/* However, if current translation exceeds the boundaries scroll it in */
				if (deltaScale < 1) {
					this.view.imageMatrix.getValues(this.view.matrixValues);
					translateXCandidate = this.view.matrixValues[2];
					translateYCandidate = this.view.matrixValues[5];

					if (deltaScale < 1) {
						// Image has been centered at this point so only one axis needs clamping.
						if (Math.round(this.view.imageWidth * this.view.scale) < this.view.viewWidth) {
							if (translateYCandidate < -this.view.overflowY) {
								offsetY = -(this.view.overflowY + translateYCandidate);
								this.view.imageMatrix.postTranslate(0, offsetY);
							} else if (translateYCandidate > 0) {
								offsetY = -translateYCandidate;
								this.view.imageMatrix.postTranslate(0, offsetY);
							}
						} else {
							if (translateXCandidate < -this.view.overflowX) {
								offsetX = -(this.view.overflowX + translateXCandidate);
								this.view.imageMatrix.postTranslate(offsetX, 0);
							} else if (translateXCandidate > 0) {
								offsetX = -translateXCandidate;
								this.view.imageMatrix.postTranslate(offsetX, 0);
							}
						}
					}
				}
			} else {
				// Scale image
				this.view.imageMatrix.postScale(deltaScale, deltaScale, detector.getFocusX(),
						detector.getFocusY());
				/*
				 * When zooming out, snap any translation that went out of bounds back in
				 */
				this.view.imageMatrix.getValues(this.view.matrixValues);
				translateXCandidate = this.view.matrixValues[2];
				translateYCandidate = this.view.matrixValues[5];

				// Scaling up about a focus inside the view only pushes edges outward, so only a
				// shrink is clamped.
				if (deltaScale < 1) {
					if (translateXCandidate < -this.view.overflowX) {
						offsetX = -(this.view.overflowX + translateXCandidate);
						this.view.imageMatrix.postTranslate(offsetX, 0);
					} else if (translateXCandidate > 0) {
						offsetX = -translateXCandidate;
						this.view.imageMatrix.postTranslate(offsetX, 0);
					}

					if (translateYCandidate < -this.view.overflowY) {
						offsetY = -(this.view.overflowY + translateYCandidate);
						this.view.imageMatrix.postTranslate(0, offsetY);
					} else if (translateYCandidate > 0) {
						offsetY = -translateYCandidate;
						this.view.imageMatrix.postTranslate(0, offsetY);
					}
				}
			}

			// Post scale application updates
			if (this.view.scale == this.view.minScale) {
				// Reaching the minimum re-centres the image, since pinch steps may have left it
				// off-centre.
				this.view.applyScale();
			}

			return true;
		}
	}

	/**
	 * Resets the image to the minimum scale and centers it.
	 */
	public void applyScale() {
		this.imageMatrix.getValues(this.matrixValues);
		this.translateX = this.matrixValues[2];
		this.translateY = this.matrixValues[5];

		// Example: at scale 2 the factor is 0.5, applied about the view centre.
		float dx = this.minScale / this.scale;
		float dy = this.minScale / this.scale;

		imageMatrix.postScale(dx, dy, viewWidth / 2, viewHeight / 2);
		this.scale = this.minScale;

		updateOverflow();
		// translate(0, 0) clamps into bounds and, through updateEdges, refreshes translateX/Y.
		// centerImage reads those values next.
		translate(0, 0);
		centerImage();
		setImageMatrix(imageMatrix);
		invalidate();
	}

	/**
	 * Continues a fling after the finger is lifted, slowing the velocity on each frame.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Scroll if flinging has been set.
		if (flinging) {
			// Calculate the next scrolled amount
			float deltaX = flingDelta.x * flingVelocity;
			// The step uses the velocity before this frame's decay: 2, then 1.8, then 1.62.
			float deltaY = flingDelta.y * flingVelocity;

			// Skip steps larger than the view
			if (deltaX > viewWidth || deltaY > viewHeight) {
				// Only positive steps are compared here, so a large leftward or upward step runs
				// and translate clamps it. Returning also skips the decay.
				return;
			}

			// Decay the velocity.
			flingVelocity *= 0.90f;

			// Stop scrolling when the image reaches a threshold velocity.
			if (Math.abs(deltaX) < 0.1 && Math.abs(deltaY) < 0.1) {
				// Below 0.1 px per axis nothing moves. flinging stays true until a later
				// ACTION_DOWN or ACTION_MOVE while zoomed.
				return;
			}

			// Scroll
			translate(deltaX, deltaY);
			setImageMatrix(imageMatrix);
		}
	}

	/**
	 * Translates the image by the given amount, clamped to the scroll bounds, and updates the
	 * edge flags. An axis on which the image is smaller than the view is not moved.
	 */
	final void translate(final float dx, final float dy) {
		float deltaX = dx;
		float deltaY = dy;
		final float trueWidth = Math.round(this.imageWidth * this.scale);
		final float trueHeight = Math.round(this.imageHeight * this.scale);

		this.imageMatrix.getValues(this.matrixValues);
		this.translateX = this.matrixValues[2];
		this.translateY = this.matrixValues[5];

		if (trueWidth < this.viewWidth) {
			deltaX = 0;
			if (this.translateY + dy > 0) {
				deltaY = -this.translateY;
			} else if (this.translateY + dy < -this.overflowY) {
				deltaY = -(this.translateY + this.overflowY);
			}
		} else if (trueHeight < this.viewHeight) {
			deltaY = 0;
			if (this.translateX + dx > 0) {
				deltaX = -this.translateX;
			} else if (this.translateX + dx < -this.overflowX) {
				deltaX = -(this.translateX + this.overflowX);
			}
		} else {
			// Example: translateX -100, overflowX 1080 and dx +150 would reach +50, so deltaX
			// becomes 100 and the left edge stops at 0.
			if (this.translateX + dx > 0) {
				deltaX = -this.translateX;
			} else if (this.translateX + dx < -this.overflowX) {
				deltaX = -(this.translateX + this.overflowX);
			}

			if (this.translateY + dy > 0) {
				deltaY = -this.translateY;
			} else if (this.translateY + dy < -this.overflowY) {
				deltaY = -(this.translateY + this.overflowY);
			}
		}

		this.imageMatrix.postTranslate(deltaX, deltaY);
		// Edges are recomputed from the clamped position after every move.
		updateEdges();
	}

	/* 決定是否超過邊界  */
	final void updateEdges() {
		this.imageMatrix.getValues(this.matrixValues);
		this.translateX = this.matrixValues[2];
		this.translateY = this.matrixValues[5];

		final float trueWidth = Math.round(this.imageWidth * this.scale);
		final float trueHeight = Math.round(this.imageHeight * this.scale);

		this.atBottom = false;
		this.atTop = false;
		this.atRight = false;
		this.atLeft = false;

		// 10 px tolerance: a left edge within 10 px of the view edge counts as reached.
		if (-this.translateX < 10) {
			this.atLeft = true;
		}

		// The right edge counts as reached within 10 px. Widths within 3 px of the view width are
		// tested by both rules.
		if (trueWidth >= this.viewWidth && trueWidth + this.translateX - this.viewWidth < 10
				|| trueWidth <= this.viewWidth && -this.translateX + trueWidth <= this.viewWidth
				|| trueWidth + 3 >= this.viewWidth
				&& trueWidth + this.translateX - this.viewWidth < 10
				|| trueWidth + 3 <= this.viewWidth && -this.translateX + trueWidth <= this.viewWidth
				|| trueWidth - 3 >= this.viewWidth
				&& trueWidth + this.translateX - this.viewWidth < 10
				|| trueWidth - 3 <= this.viewWidth
				&& -this.translateX + trueWidth <= this.viewWidth) {
			this.atRight = true;
		}


		if (-this.translateY < 10) {
			this.atTop = true;
		}

		// True when the image bottom, translateY + trueHeight, is within 10 px of the view bottom.
		if (Math.abs(-this.translateY + this.viewHeight - trueHeight) < 10) {
			this.atBottom = true;
		}
	}

	/* 更新方片超過的量  */
	private void updateOverflow() {
		// Update the distance the scaled image overflows
		this.overflowX = this.viewWidth * this.scale - this.viewWidth - 2 * this.baseOffsetX
				* this.scale;

		// Because imageHeight = viewHeight - 2 * baseOffsetY, this equals imageHeight * scale -
		// viewHeight. For example, 540 at scale 2 in a 1920 view gives -840.
		this.overflowY = this.viewHeight * this.scale - this.viewHeight - 2 * this.baseOffsetY
				* this.scale;
	}

	/* 將圖片置中 */
	private void centerImage() {
		/* Set the image to the center */
		if (Math.abs(this.translateX + this.overflowX / 2) > 0.5f) {
			// Target translation is -overflow/2. At minimum scale, overflowY -1380 gives
			// translateY 690, the fitted offset. Moves under half a pixel are skipped.
			this.imageMatrix.postTranslate(-(this.translateX + this.overflowX / 2), 0);
		}

		if (Math.abs(this.translateY + this.overflowY / 2) > 0.5f) {
			this.imageMatrix.postTranslate(0, -(this.translateY + this.overflowY / 2));
		}
	}

	/**
	 * Records the bitmap size, which onSizeChanged uses to fit the image into the view.
	 */
	@Override
	public void setImageBitmap(Bitmap bitmap) {
		super.setImageBitmap(bitmap);
		// bitmap must not be null, since getWidth on null throws NullPointerException.
		this.bitmapWidth = bitmap.getWidth();
		this.bitmapHeight = bitmap.getHeight();
		// If the view is already laid out, refit now; otherwise the first onSizeChanged does it.
		if (this.viewWidth > 0 && this.viewHeight > 0) {
			onSizeChanged((int) this.viewWidth, (int) this.viewHeight, (int) this.viewWidth,
					(int) this.viewHeight);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		this.viewWidth = w;
		this.viewHeight = h;
		// With no bitmap yet only the size is kept; setImageBitmap calls back here later.
		if (this.bitmapWidth == 0 || this.bitmapHeight == 0) {
			return;
		}

		// Scale the image to fit the view and then center the image. Record the offsets for the
		// image view.
		float scaleX = this.viewWidth / this.bitmapWidth;
		float scaleY = this.viewHeight / this.bitmapHeight;
		// The smaller factor keeps the whole bitmap visible.
		float scale = Math.min(scaleX, scaleY);
		this.imageMatrix.setScale(scale, scale);
		setImageMatrix(this.imageMatrix);

		// Center the image in the view and configure the size of the scaled image and base offsets
		this.scale = 1;
		// Example: a 1000x500 bitmap in a 1080x1920 view fits at 1.08 to 1080x540, giving offsets
		// 0 and 690.
		this.baseOffsetY = viewHeight - bitmapHeight * scale;
		this.baseOffsetX = viewWidth - bitmapWidth * scale;
		this.baseOffsetY /= 2;
		this.baseOffsetX /= 2;
		this.imageMatrix.postTranslate(this.baseOffsetX, this.baseOffsetY);
		this.imageWidth = this.viewWidth - this.baseOffsetX * 2;
		this.imageHeight = this.viewHeight - this.baseOffsetY * 2;

		// Update overflow and display
		updateOverflow();
		setImageMatrix(this.imageMatrix);
	}

	/**
	 * Listener notified of single taps while the image is at the minimum scale.
	 */
	private View.OnClickListener clickListener;

	/**
	 * Sets a callback for ZoomImageView on click events.
	 */
	@Override
	public void setOnClickListener(View.OnClickListener l) {
		// super is not called, so View click handling never sees this listener. Only
		// onSingleTapConfirmed invokes it.
		this.clickListener = l;
	}

	/**
	 * An implementation of an GestureDetector for a ZoomImageView. A single tap at the minimum
	 * scale is forwarded as a click, otherwise it resets the scale.
	 * 
	 * Double tapping when at default scale zooms to the maximum scale, otherwise it resets the scale.
	 */
	public final class TapGestureListener extends GestureDetector.SimpleOnGestureListener {

		private ZoomImageView view;

		public TapGestureListener() {
			super();
			this.view = ZoomImageView.this;
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			if (this.view.scale == this.view.minScale) {
				if (this.view.clickListener != null) {
					this.view.clickListener.onClick(view);
				}
			} else {
				this.view.applyScale();
			}

			return super.onSingleTapConfirmed(e);
		}

		@Override
		public boolean onDown(MotionEvent e) {
			// onDoubleTap zooms around the startPoint recorded here.
			this.view.savedMatrix.set(this.view.imageMatrix);
			this.view.lastPoint.set(e.getX(), e.getY());
			this.view.startPoint.set(this.view.lastPoint);

			return true;
		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			/* If the scale is at default, set to maximum. */
			if (this.view.scale == 1) {
				float dx;
				float dy;

				dy = this.view.maxScale / this.view.scale;
				dx = dy;
				// Zooms about the first tap's down point; the factor is 2/1 = 2.
				this.view.imageMatrix.postScale(dx, dy, this.view.startPoint.x,
						this.view.startPoint.y);
				this.view.scale = this.view.maxScale;
				this.view.updateOverflow();
				// Pulls edges back into bounds after scaling about an off-centre point.
				this.view.translate(0, 0);

				this.view.lastTapTime = 0;
				this.view.setImageMatrix(this.view.imageMatrix);
				this.view.invalidate();
			} else {
				float dx;
				float dy;
				dx = this.view.minScale / this.view.scale;
				dy = this.view.minScale / this.view.scale;
				this.view.imageMatrix.postScale(dx, dy, this.view.viewWidth / 2,
						this.view.viewHeight / 2);
				this.view.scale = this.view.minScale;
				// applyScale then finds scale already at minScale, so its own factor is 1 and it
				// only clamps and re-centres.
				this.view.applyScale();
			}

			return true;
		}
	}
}
