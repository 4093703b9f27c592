package app.shop;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;

/**
 * 列出分享/前往選項的對話框; 點選後交給 ECouponShareOptions.onSelect(which).
 */
public final class ShareOptionDialog {

	public static final class Builder implements DialogInterface.OnClickListener {
		private FragmentActivity activity;
		private ECouponShareOptions options;
		private String title;
		private String[] items;

		public Builder(FragmentActivity activity, ECouponShareOptions options) {
			this.activity = activity;
			this.options = options;
		}

		public final Builder setMessage(String message) {
			this.title = message;
			return this;
		}

		public final Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public final Builder setOptions(String[] items) {
			this.items = items;
			return this;
		}

		public final AlertDialog show() {
			return new AlertDialog.Builder(this.activity)
					.setTitle(this.title)
					.setItems(this.items, this)
					.show();
		}

		@Override
		public final void onClick(DialogInterface dialog, int which) {
			this.options.onSelect(which);
		}
	}
}
