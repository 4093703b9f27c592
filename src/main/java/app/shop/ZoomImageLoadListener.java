/*
 * Image-loading callback that switches a ZoomImageLayout from its placeholder to the loaded
 * bitmap; only successful completion does anything.
 */
package app.shop;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class ZoomImageLoadListener implements ImageLoadingListener {

	private ZoomImageLayout layout;

	ZoomImageLoadListener(ZoomImageLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {

	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// MATRIX scale type lets ZoomImageView's own matrix position and scale the bitmap.
		this.layout.zoomImageView.setScaleType(ImageView.ScaleType.MATRIX);
		// ZoomImageView's setImageBitmap records the bitmap size and fits the image to the view if
		// the view has already been measured.
		this.layout.zoomImageView.setImageBitmap(loadedImage);
		this.layout.zoomImageView.setVisibility(View.VISIBLE);
		this.layout.placeholderView.setVisibility(View.GONE);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {

	}
}
