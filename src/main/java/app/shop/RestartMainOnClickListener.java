/*
 * Acts as a dialog button listener that finishes the fragment's activity and starts MainActivity
 * with FLAG_ACTIVITY_CLEAR_TOP, which removes activities above an existing MainActivity instance.
 */
package app.shop;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.torlanix.MainActivity;

final class RestartMainOnClickListener implements DialogInterface.OnClickListener {
		private ECouponDetailFragment fragment;

		RestartMainOnClickListener(ECouponDetailFragment detailfragment) {
			fragment = detailfragment;
		}

		@Override
		public final void onClick(DialogInterface dialog, int id) {
			fragment.getActivity().finish();

			// The finishing activity can still serve as the context here, since finish only
			// schedules its destruction.
			Context context = fragment.getActivity();
			Intent intent = new Intent(context, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent);

		}
	}
