/*
 * Keeps the unmasked value in rawText while the field may display it with its last three
 * characters replaced. Every setText records the given text, and once the field has had focus the
 * text watcher copies each edit into rawText as well. The view handles its own focus changes and
 * forwards them to focusListener.
 */
package app.shop;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

/**
 * masked input. once the view has gained focus, the raw text is kept in rawText.
 * setIsMask() enables masking of the last three characters.
 * 
 */

public class MaskEditText extends EditText implements TextWatcher, View.OnFocusChangeListener {

    public CharSequence rawText = "";
    private boolean maskEnabled = false;
    /**
     * Set on the first focus gain and never cleared, so from then on every edit updates rawText.
     */
    private boolean hasFocus = false;
    public View.OnFocusChangeListener focusListener;

    public MaskEditText(Context context) {
        super(context);
        addTextChangedListener(this);

        // this should be call at last. so others(especially 3rd party)
        // should not call this, any non-internal use of this is not allowed.
        super.setOnFocusChangeListener(this);
    }

    public MaskEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(this);
        super.setOnFocusChangeListener(this);
    }

    public MaskEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addTextChangedListener(this);
        super.setOnFocusChangeListener(this);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (hasFocus) {
            this.rawText = s;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * rawText keeps the text as given; with masking on, a text of three or more characters shows
     * its last three as ***, so "0912345678" displays as "0912345***".
     */
    @Override
    public void setText(CharSequence text, BufferType type) {
        new StringBuilder("settext ").append(text);
        rawText = text;
        if (maskEnabled) {
            if (text != null) {
                if (text.length() < 3) {
                    super.setText(text, type);
                } else {

                    CharSequence sb =
                            TextUtils.concat(text.subSequence(0, Math.max(text.length() - 3, 0)), "***");
                    super.setText(sb, type);
                }
            } else {
                super.setText(text, type);
            }
        } else {
            super.setText(text, type);
        }
    }

    public void setIsMask(boolean isMask) {
        maskEnabled = isMask;
    }

    /**
     * Outside listeners are not registered here: the call only prints a stack trace. Assign
     * focusListener to receive focus changes.
     */
    @Override
    public void setOnFocusChangeListener(View.OnFocusChangeListener listener) {
        try {
            throw new Exception("should not use this");
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            this.hasFocus = true;
            if (maskEnabled) {
                // set to empty to clear mask, keeping the existing raw value
                CharSequence raw = rawText;
                // setText records "" in rawText, so the saved value is put back right after.
                this.setText("");
                rawText = raw;
            }
        }
        // Both gains and losses of focus are forwarded.
        if (focusListener != null) {
            focusListener.onFocusChange(v, hasFocus);
        }
    }
}
