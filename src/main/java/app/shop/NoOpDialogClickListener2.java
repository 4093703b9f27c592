/*
 * A dialog click listener tied to an ECouponPromotionListFragment2 whose onClick does nothing, so
 * a click has no effect of its own.
 */
package app.shop;

import android.content.DialogInterface;

final class NoOpDialogClickListener2 implements DialogInterface.OnClickListener {

    private ECouponPromotionListFragment2 owener2;

    NoOpDialogClickListener2(ECouponPromotionListFragment2 value){
        owener2=value;
    }


    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // dialog callback
    }

}
