/*
 * Opens the content redirect through UrlRouter for the holder's activity, only when the holder's
 * content view is not VISIBLE (0).
 */
package app.shop;

import android.view.View;

final class CollapseClickListener
    implements View.OnClickListener
{
    private MemberCardPanel.CouponGiftHolder holder;

    CollapseClickListener(MemberCardPanel.CouponGiftHolder giftHolder)
    {
        this.holder = giftHolder;
    }

    public final void onClick(View view)
    {
        MemberCardPanel.CouponGiftHolder giftHolder = this.holder;
        // Only reacts while the content view is not visible
        if (giftHolder.contentView.getVisibility() != 0) {
            UrlRouter.openContentRedirect(giftHolder.activity);
        }
    }
}
