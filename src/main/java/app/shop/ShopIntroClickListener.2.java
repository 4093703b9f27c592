package app.shop;

import android.support.v4.app.FragmentActivity;
import android.view.View;

public final class ShopIntroClickListener implements View.OnClickListener {

    public ShopIntroClickListener(
        final com.torlanix.mallapp.MallShopHomePageActivity a) {
        activity = a;
    }

    @Override
    public final void onClick(final View v) {
        UrlRouter.openLayoutTemplateTarget((FragmentActivity) activity,
            com.torlanix.mallapp.MallShopHomePageActivity
                    .getShopIntroduceEntity(activity).CategoryId, null);
    }

    private com.torlanix.mallapp.MallShopHomePageActivity activity;

}
