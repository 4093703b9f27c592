/*
 * Image-loader listener that adjusts the view once an image finishes loading. It sets the view's
 * height to the image height scaled to full screen width, plus 100 pixels; the other loading
 * events do nothing.
 */
package app.shop;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class ResizeImageListener implements ImageLoadingListener {

	private InfomoduleDetailFragment imageContainer;

	ResizeImageListener(InfomoduleDetailFragment fragment) {
		this.imageContainer = fragment;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) { }

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) { }

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// For example, a 1080-pixel-wide screen and a 540x300 image give a ratio of 2.0, so the
		// height becomes 600 + 100 = 700.
		double ratio = (double)UiUtils.getScreenWidth() / (double)loadedImage.getWidth();
		// The view must sit in a RelativeLayout, or this cast fails.
		RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) view.getLayoutParams();
		param.height = (int) (ratio * loadedImage.getHeight()) + 100;
		view.setLayoutParams(param);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) { }

}
