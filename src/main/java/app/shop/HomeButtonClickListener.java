/*
 * Opens the mall shop home page for the shop of the promotion that PromotionDetailFragment
 * currently shows.
 */
package app.shop;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.torlanix.mallapp.MallShopHomePageActivity;

final class HomeButtonClickListener implements View.OnClickListener {
    private PromotionDetailFragment fragment;

    HomeButtonClickListener(PromotionDetailFragment fragment) {
	this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
	Context context = fragment.getActivity();
	// The shop id is read at click time from the fragment's detail, which is set before this
	// listener is attached.
	int shopId = this.fragment.detail.PromotionDetail.ShopId;
	Intent intent = new Intent(context, MallShopHomePageActivity.class);
	intent.putExtra("com.torlanix.mallapp.extra.shopId", shopId);
	context.startActivity(intent);
    }
}
