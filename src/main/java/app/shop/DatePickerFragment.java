/*
 * Shows a date picker dialog and writes the chosen date into dateField as year-month-day with no
 * zero padding. newInstance carries a preset date in the arguments with a 1-based month.
 * onCreateDialog starts from today's date and overrides each field found in the arguments,
 * converting the month to the 0-based form the dialog expects.
 */
package app.shop;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;
import android.widget.EditText;

import java.util.Calendar;

/**
 * 日期選擇器
 * 
 * <p>
 * 選擇後將日期以 年-月-日 填入 dateField
 * </p>
 */
public final class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    public DatePickerFragment() {
        
    }
    
    private static String yearKey = "datepickerfragment.bundle.year";
    private static String monthKey = "datepickerfragment.bundle.month";
    private static String dayKey = "datepickerfragment.bundle.day";
    
    public static DatePickerFragment newInstance(int year, int month, int day) {
        DatePickerFragment fragment = new DatePickerFragment();
        // A zero in any of the three fields means no preset: no arguments are stored and the
        // dialog opens on today's date.
        if (year != 0 && month != 0 && day != 0) {
            Bundle args = new Bundle();
            args.putInt(DatePickerFragment.yearKey, year);
            args.putInt(DatePickerFragment.monthKey, month);
            args.putInt(DatePickerFragment.dayKey, day);
            fragment.setArguments(args);
        }
        return fragment;
    }
    
    /**
     * Receives the picked text; it must be assigned before the user sets a date, since onDateSet
     * writes to it directly.
     */
    public EditText dateField;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        int y = 0;
        int m = 0;
        int d = 0;

        Calendar c = Calendar.getInstance();
        y = c.get(Calendar.YEAR);
        m = c.get(Calendar.MONTH);
        d = c.get(Calendar.DAY_OF_MONTH);

        if (getArguments() != null && getArguments().containsKey(yearKey)) {
            y = getArguments().getInt(yearKey);
        }

        if (getArguments() != null && getArguments().containsKey(monthKey)) {
            // Arguments hold a 1-based month, so month 3 becomes 2, Calendar's index for March.
            m = getArguments().getInt(monthKey) - 1;
        }

        if (getArguments() != null && getArguments().containsKey(dayKey)) {
            d = getArguments().getInt(dayKey);
        }
        
        return new DatePickerDialog(getActivity(), this, y, m, d);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int field) {
        // The dialog reports a 0-based month, so 1 is added back: month 2 is written as 3.
        dateField.setText(String.valueOf(year) + "-" + String.valueOf(month + 1) + "-"
                + String.valueOf(field));
    }
}
