/*
 * Fades in images from the image loader, except those served from its memory cache, which are
 * shown at once.
 */
package app.shop;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

public final class FadeInDisplayer extends FadeInBitmapDisplayer {
    public FadeInDisplayer(int durationMillis) {
        super(500);
    }

    @Override
    public final void display(Bitmap bitmap, ImageAware imageAware,
            LoadedFrom loadedFrom) {
        // Bitmaps from the memory cache are set directly, with no animation; images from disk or
        // network still fade in.
        if (loadedFrom != LoadedFrom.MEMORY_CACHE) {
            super.display(bitmap, imageAware, loadedFrom);
        } else {
            imageAware.setImageBitmap(bitmap);
        }
    }
}
