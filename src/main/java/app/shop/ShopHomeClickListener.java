/*
 * Opens the shop home page screen for the tapped partner app, passing the app's shop id as an
 * extra.
 */
package app.shop;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.torlanix.data.model.PromoteApp;
import com.torlanix.mallapp.MallShopHomePageActivity;

final class ShopHomeClickListener implements View.OnClickListener {

    private PromoteAppListFragment.PromoteAppAdapter adapter;
    private PromoteApp promoteApp;

    ShopHomeClickListener(PromoteAppListFragment.PromoteAppAdapter promoteAppAdapter, PromoteApp promoteApp) {
        this.adapter = promoteAppAdapter;
        this.promoteApp = promoteApp;
    }

    @Override
    public final void onClick(View v) {
        // The activity is read from the fragment at click time, so the listener does not hold its
        // own reference to it.
        Context context = adapter.getFragment().getActivity();
        Intent intent = new Intent(context, MallShopHomePageActivity.class);
        intent.putExtra("com.torlanix.mallapp.extra.shopId", promoteApp.ShopId);
        context.startActivity(intent);
    }

}
