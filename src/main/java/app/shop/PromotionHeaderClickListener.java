/*
 * Turns a click on a sticky grid header into opening that header's sale page category.
 */
package app.shop;

import android.view.View;
import android.widget.AdapterView;

import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

final class PromotionHeaderClickListener implements StickyGridHeadersGridView.OnHeaderClickListener {
    private PromotionDetailFragment fragment;

    PromotionHeaderClickListener(PromotionDetailFragment fragment) {
	this.fragment = fragment;
    }

    @Override
    public final void onHeaderClick(AdapterView<?> parent, View view, long headerId) {
	// Header id 0 opens nothing. Id n maps to category entry n - 1, so header 3 uses entry 2.
	if (headerId > 0) {
	    PromotionAdapter.HeaderHolder holder = (PromotionAdapter.HeaderHolder)view
		    .getTag();
	    // The category id comes from the tag on the header's category view, while the list mode
	    // comes from the promotion's category list.
	    int categoryId = (Integer)holder.categoryView.getTag();

	    // header id 1 maps to the first entry of the category list
	    com.torlanix.data.model.SalePageList category = fragment.detail.ShopCategorySalePageList
		    .get((int)headerId - 1);
	    // Enum valueOf throws IllegalArgumentException if listmode names no ImageSize constant.
	    ImageSize listMode = ImageSize.valueOf(category.listmode);

	    UrlRouter.openSalePageCategory(fragment.getActivity(), categoryId,
		    listMode);
	}
    }
}
