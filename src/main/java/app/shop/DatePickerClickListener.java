/*
 * Turns a click on a date field into a MemberzoneSettingDatePickerEvent on the EventBus that
 * carries the field and three numbers parsed from its text, or zeros when the text is empty or
 * malformed.
 */
package app.shop;

import android.view.View;
import android.widget.EditText;

import com.torlanix.event.MemberzoneSettingDatePickerEvent;

final class DatePickerClickListener implements View.OnClickListener {

	private MemberDataProviders form;

	DatePickerClickListener(MemberDataProviders form) {
		this.form = form;
	}

	@Override
	public final void onClick(View v) {
		final EditText et = (EditText) v;
		if (et.getText() == null || et.getText().toString().isEmpty()) {
			EventBus.getInstance().post(
					new MemberzoneSettingDatePickerEvent(et, 0, 0, 0));
		} else {
			final String dateString = et.getText().toString();
			// Text with exactly two dashes gives three parts, posted in text order. Any other part
			// count posts zeros. Each part must parse with Integer.valueOf.
			final String[] date = dateString.split("-");

			if (date.length != 3) {
				EventBus.getInstance().post(
						new MemberzoneSettingDatePickerEvent(et, 0, 0, 0));
			} else {
				EventBus.getInstance().post(
						new MemberzoneSettingDatePickerEvent(et, Integer
								.valueOf(date[0]), Integer.valueOf(date[1]),
								Integer.valueOf(date[2])));
			}
		}
	}
}
