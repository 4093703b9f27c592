/*
 * Opens the large-picture viewer for a product's images, starting at the page this listener was
 * built for.
 */
package app.shop;

import android.view.View;

import java.util.ArrayList;

final class ImageClickListener implements View.OnClickListener {

    private ProductInfoFragment.ImagePagerAdapter holder;
    private int index;

    ImageClickListener(final ProductInfoFragment.ImagePagerAdapter imagePagerAdapter, final int i) {
        this.holder = imagePagerAdapter;
        this.index = i;
    }

    @Override
    public final void onClick(final View v) {
        ArrayList<String> pathList = new ArrayList<String>();
        // Each PicUrl p becomes "http:" + p + ".png" in list order, so the stored index picks the
        // same position in the new list.
        for (int i = 0, len = this.holder.fragment.salePage.data.ImageList.size(); i < len; i++) {
            String imageUrl = "http:" + this.holder.fragment.salePage.data.ImageList.get(i).PicUrl + ".png";
            pathList.add(imageUrl);
        }
        UrlRouter.openLargePicture(this.holder.fragment, 1, pathList, this.index, null);
    }
}
