/*
 * On click, starts ContentFragmentHolder with the CONTENT_REDIRECT action, showing
 * QuestionInsertFragment. That fragment receives a shop introduction URL built from the sale page
 * data's ShopId. The fragment's activity serves as the context for the intent and the launch.
 */
package app.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.torlanix.ContentFragmentHolder;
import com.torlanix.data.model.SalePageData;

final class ShopIntroduceClickListener implements View.OnClickListener
{
    private ProductInfoFragment productInfoFragment;
    private SalePageData data;
    
    ShopIntroduceClickListener(ProductInfoFragment productInfoFragment, SalePageData data)
    {
        this.productInfoFragment = productInfoFragment;
        this.data = data;
    }

    @Override
    public final void onClick(View v)
    {
        Context context = this.productInfoFragment.getActivity();
        // The shop id fills the path slot and the t parameter is fixed at 3, so ShopId 42 yields
        // ".../shop/introduce/42?t=3&".
        String url = String.format("https://tw.shop.example/shop/introduce/%d?t=%d&", data.ShopId, 3);
        
        Intent intent = new Intent(context, ContentFragmentHolder.class);
        intent.setAction("com.torlanix.CONTENT_REDIRECT");
        intent.putExtra("com.torlanix.extra.targetName",
                QuestionInsertFragment.class.getName());
        Bundle arguments = new Bundle();
        arguments.putString("com.torlanix.extra.url", url);
        intent.putExtra("com.torlanix.extra.targetArguments", arguments);
        context.startActivity(intent);
    }
}
