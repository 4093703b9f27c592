package com.torlanix.event;

import android.widget.EditText;

/**
 * Asks for a date picker for the edit text; year, month (1-based) and day are its current date, or 0 for none.
 */
public class MemberzoneSettingDatePickerEvent {

    private EditText editText;
    private int year;
    private int month;
    private int day;

    public EditText getEditText() {
        return editText;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public MemberzoneSettingDatePickerEvent(EditText editText, int year, int month, int day) {
        this.editText = editText;
        this.year = year;
        this.month = month;
        this.day = day;
    }
}
