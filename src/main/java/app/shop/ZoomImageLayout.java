/*
 * Combines a ZoomImageView and a placeholder image in one layout. init adds the zoom view hidden,
 * then adds the placeholder showing a default drawable. setUrl starts an ImageLoader download.
 * When the download succeeds, its listener shows the bitmap in the zoom view and hides the
 * placeholder. Click listeners set on the layout are passed to the zoom view.
 */
package app.shop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torlanix.shop.s000813.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * A ZoomImageView with a placeholder shown until the image has loaded.
 */
public final class ZoomImageLayout extends RelativeLayout {

	/**
	 * ZoomImageLoadListener reads these fields directly, so they must stay visible within the
	 * package.
	 */
	protected ZoomImageView zoomImageView;
	protected ImageView placeholderView;
	private Context context;

	public ZoomImageLayout(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public ZoomImageLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public ZoomImageView getZoomImageView() {
		return this.zoomImageView;
	}

	@Override
	public void setOnClickListener(View.OnClickListener l) {
		// Forwarding the listener lets ZoomImageView decide when a tap counts as a click, which
		// happens only at minimum scale.
		this.zoomImageView.setOnClickListener(l);
	}

	/**
	 * Initialize the ZoomImageView and placeholder
	 */
	private void init() {

		/* Create ZoomImageView */
		this.zoomImageView = new ZoomImageView(this.context);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		this.zoomImageView.setLayoutParams(params);
		this.addView(this.zoomImageView);
		// The zoom view stays hidden until the load listener reveals it, and if loading fails the
		// placeholder remains visible.
		this.zoomImageView.setVisibility(View.GONE);

		/* Create placeholder ImageView */
		this.placeholderView = new ImageView(this.context);
		this.placeholderView.setImageResource(R.drawable.bg_default);

		RelativeLayout.LayoutParams placeholderParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		this.placeholderView.setLayoutParams(placeholderParams);
		this.placeholderView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// Because it is added last, the placeholder is drawn above the zoom view.
		this.addView(this.placeholderView);
	}

	/**
	 * Set url for zoomed ImageView.
	 */
	public void setUrl(final String url) {
		// Each call attaches a new listener bound to this layout, and the listener swaps the two
		// views once the image arrives.
		ImageLoader.getInstance().displayImage(url, this.zoomImageView,
				new ZoomImageLoadListener(this));
	}
}
