/*
 * Keeps an EditText upper-case: after a change that leaves lower-case letters, it replaces the
 * text with its upper-cased form and moves the cursor to the end.
 */
package app.shop;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

final class UpperCaseTextWatcher
    implements TextWatcher
{
    private RefereeFragment callback;
    private EditText editText;

    UpperCaseTextWatcher(RefereeFragment dialogCallback, EditText text) {
        callback = dialogCallback;
        editText = text;
    }

    public final void afterTextChanged(Editable editable) {
        // This check ends the recursion: setText fires this watcher again, but the text is now
        // upper-case so nothing more happens.
        if(!editable.toString().toUpperCase().equals(editable.toString())) {
            editText.setText(editable.toString().toUpperCase());
            editText.setSelection(editable.length());
        }
    }

    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence text, int start, int before, int count) {
    }
}
