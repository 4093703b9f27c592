/*
 * Opens the member store data screen for a member card: clicks act only while the holder's content
 * view is hidden, and then start ContentFragmentHolder with the content-redirect action, naming
 * MemberzoneStoreDataFragment as the target.
 */
package app.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.torlanix.ContentFragmentHolder;

final class VipCardClickListener implements View.OnClickListener {
    private MemberCardPanel.CouponGiftHolder holder;

    VipCardClickListener(final MemberCardPanel.CouponGiftHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(final View view) {
        if (this.holder.contentView.getVisibility() != View.VISIBLE) {
            Context context = this.holder.context;
            long cardId = this.holder.cardPanel.getDatum().getVipShopMemberCard().getId();
            Intent intent = new Intent(context, ContentFragmentHolder.class);
            intent.setAction("com.torlanix.CONTENT_REDIRECT");
            intent.putExtra("com.torlanix.extra.targetName",
                MemberzoneStoreDataFragment.class.getName());
            // The card id from the panel's datum travels in a nested Bundle under
            // memberIdArgument.
            Bundle args = new Bundle();
            args.putLong(MemberzoneStoreDataFragment.memberIdArgument, cardId);
            intent.putExtra("com.torlanix.extra.targetArguments", args);
            context.startActivity(intent);
        }
    }
}
