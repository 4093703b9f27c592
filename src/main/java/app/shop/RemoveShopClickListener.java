/*
 * Handles a tap on a traced shop's delete button by asking for confirmation in an alert dialog.
 * The OK handler receives this listener, and through it can reach the adapter and the row
 * position. The cancel handler receives it as well.
 */
package app.shop;

import android.app.AlertDialog;
import android.view.View;

import com.torlanix.TorlaNixApp;
import com.torlanix.shop.s000813.R;

/**
 * 刪除追蹤的店家按鈕事件處理
 */
final class RemoveShopClickListener implements View.OnClickListener {
    final TraceShopListFragment.TraceShopAdapter shopAdapter;

    private String shopName;

    final int position;

    RemoveShopClickListener(TraceShopListFragment.TraceShopAdapter shopAdapter, 
        String shopName, int position) {
        this.shopAdapter = shopAdapter;
        this.shopName = shopName;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        AlertDialog.Builder builder3 = new AlertDialog.Builder(shopAdapter.context);
        // The shop name fills the format string, so the message names the shop that would be
        // removed.
        builder3.setTitle(R.string.notice)
            .setMessage(TorlaNixApp.getAppResources()
                .getString(R.string.confirm_remove_from_trace_list_with_format, shopName))
            .setPositiveButton(R.string.ok, 
                new TraceShopRemoveListener(RemoveShopClickListener.this))
            .setNegativeButton(R.string.cancel, 
                    new CancelClickListener(RemoveShopClickListener.this))
            .show();
    }
}
