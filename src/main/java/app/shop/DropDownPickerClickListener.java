package app.shop;

import android.view.View;

import com.torlanix.data.model.memberzone.VipMemberItemCommon;
import com.torlanix.event.MemberzoneSettingShowDialogEvent;

/**
 * Asks the member card page to show the drop-down choices of the item for the tapped field.
 */
final class DropDownPickerClickListener implements View.OnClickListener {

	private MemberDataProviders form;
	private VipMemberItemCommon item;

	DropDownPickerClickListener(MemberDataProviders form, VipMemberItemCommon item) {
		this.form = form;
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		EventBus.getInstance().post(new MemberzoneSettingShowDialogEvent(item, v));
	}
}
