/*
 * Click handler that opens ContentFragmentHolder with the CONTENT_REDIRECT action. It names
 * MemberZoneConsumeFragment as the target and passes the member's VipMemberData as a parcelable
 * inside the target-arguments bundle. The card view's context starts the activity.
 */
package app.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.torlanix.ContentFragmentHolder;
import com.torlanix.data.model.memberzone.VipMemberData;

final class MemberZoneRecordClickListener implements View.OnClickListener{
	private MemberZoneCardView cardView;
	private VipMemberData data;

	MemberZoneRecordClickListener(final MemberZoneCardView cardView, final VipMemberData data) {
		this.cardView = cardView;
		this.data = data;
	}

	@Override
	public final void onClick(final View view) {
		Context context = cardView.getContext();
		Intent intent = new Intent(context, ContentFragmentHolder.class);
		intent.setAction("com.torlanix.CONTENT_REDIRECT");
		intent.putExtra("com.torlanix.extra.targetName", MemberZoneConsumeFragment.class.getName());
		Bundle bundle = new Bundle();
		bundle.putParcelable("memberzone.cosumerecord.vipmember.data", data);
		intent.putExtra("com.torlanix.extra.targetArguments", bundle);
		context.startActivity(intent);
	}
}
