package app.shop;

import android.content.Context;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A TextView whose text parts that match a pattern (the links of a fan-page post) are clickable and handed to a listener.
 */
public class LinkTextView extends TextView {

    public interface UrlClickListener {
        void onUrlClick(String url);
    }

    public static final class LinkMovementFactory {
        public static MovementMethod create() {
            return LinkMovementMethod.getInstance();
        }
    }

    private UrlClickListener urlClickListener;

    public LinkTextView(Context context) {
        super(context);
    }

    public LinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinkTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnTextLinkClickListener(UrlClickListener listener) {
        this.urlClickListener = listener;
    }

    /** Shows text (appended to the current text if append) with each match of pattern made a link to the listener. */
    public void appendLinks(String text, Pattern pattern, boolean append) {
        SpannableString spannable = new SpannableString(text);
        Matcher m = pattern.matcher(text);
        while (m.find()) {
            spannable.setSpan(new UrlSpan(m.group()), m.start(), m.end(), 0);
        }
        if (append) {
            append(spannable);
        } else {
            setText(spannable);
        }
    }

    private final class UrlSpan extends ClickableSpan {
        private final String url;

        UrlSpan(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View widget) {
            if (urlClickListener != null) {
                urlClickListener.onUrlClick(url);
            }
        }
    }
}
