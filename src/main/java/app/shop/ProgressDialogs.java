package app.shop;

import android.app.ProgressDialog;
import android.support.v4.app.FragmentActivity;

import com.torlanix.shop.s000813.R;

/**
 * 領取折價券 (request 3002) 時的等待對話框.
 */
public final class ProgressDialogs {

	public static final class ListItemHolder extends AbstractDialog {
		private FragmentActivity activity;
		private ProgressDialog progressDialog;

		public ListItemHolder(FragmentActivity activity) {
			this.activity = activity;
			this.progressDialog = new ProgressDialog(activity);
			this.progressDialog.setIndeterminate(true);
			this.progressDialog.show();
		}

		@Override
		public final void refresh() {
			if (this.progressDialog.isShowing()) {
				this.progressDialog.dismiss();
			}
			if (this.shouldRefresh) {
				UiUtils.showShortToast(this.activity, this.activity.getString(R.string.ecoupon_get_title));
			}
		}
	}
}
