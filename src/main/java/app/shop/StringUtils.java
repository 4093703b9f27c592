package app.shop;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Patterns;

import com.torlanix.TorlaNixApp;
import com.torlanix.shop.s000813.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

/**
 * A utility class containing methods for {@link String} manipulation.
 *
 */
public final class StringUtils {
    /**
     * Truncates a string after its sixth digit and appends the "more" text to
     * the result. The number of digits is always 6; the second parameter is
     * not used.
     *
     * @param text                  The string to truncate.
     * @param firstNumberWantToShow Not used.
     * @return The truncated string.
     */
    public static String truncateByDigits(String text, int firstNumberWantToShow) {
        // Strings of six characters or fewer are kept whole. Longer ones are cut right after the
        // sixth digit. With fewer than six digits, the loop reaches the end and nothing is cut.
        // For example, "AB12-3456789" becomes "AB12-3456" plus the "more" text.
        int length = 6;
        if (text.toString().length() > length) {
            int digitCount = 0;
            int i = 0;
            while (i < text.toString().length()) {
                if (digitCount == length)
                    break;
                String c = Character.toString(text.toString().charAt(i));
                if (TextUtils.isDigitsOnly(c))
                    digitCount++;
                i++;
            }
            length = i;
        }

        // The "more" text is appended only when characters are actually removed.
        return StringUtils.truncate(text, length, null);
    }

    /**
     * Truncates with length and appends a "more" text to the result.
     *
     * @param text       The string to truncate.
     * @param length     The number of characters to keep.
     * @param moreString The text to append, or null for the default "more" text.
     * @return The truncated string.
     */
    public static String truncate(Object text, int length, String moreString) {
        // A length of 0 gives "" with no "more" text. A negative length makes substring throw.
        if (text == null || length == 0) {
            return "";
        }
        String str = text.toString();
        if (str.length() > length) {
            String strMore = moreString;
            if (moreString == null) {
                strMore = TorlaNixApp.getAppResources().getString(R.string.more_text);
            }
            return str.substring(0, length) + strMore;
        } else {
            return str;
        }
    }

    /**
     * Formats a number with the english number format.
     *
     * @param value The number to format.
     * @return The formatted string.
     */
    public static String formatNumber(int value) {
        // Always uses US grouping, whatever the device locale, so 1234567 becomes "1,234,567".
        NumberFormat nf = NumberFormat.getInstance(Locale.US);
        DecimalFormat df = (DecimalFormat) nf;
        return df.format(value);
    }

    /**
     * Checks if a string is blank, which is null, zero-length or contains only
     * white spaces.
     *
     * @param s The string to check.
     * @return true if the string is blank, false otherwise.
     */
    public static boolean isBlank(String s) {
        if (s == null || "".equals(s.trim()))
            return true;
        else
            return false;
    }

    public static String formatDecimal(Double d) {
        // At most one fraction digit, no grouping, half-even rounding: 2.25 becomes "2.2" and 3.0
        // becomes "3".
        DecimalFormat df = new DecimalFormat("#.#");
        String s = df.format(d);
        return s;
    }

    public static String formatWithPattern(Object o, String pattern) {
        // The pattern follows DecimalFormat syntax, and o must be a Number.
        DecimalFormat df = new DecimalFormat(pattern);
        String s = df.format(o);
        return s;
    }

    public static String defaultIfBlank(String text, String atDefault) {
        boolean b = ((text == null) || ("".equals(text.trim())));
        if (b) {
            return atDefault;
        }
        return text;
    }

    public static String emptyIfBlank(String text) {
        boolean b = ((text == null) || ("".equals(text.trim())));
        if (b) {
            return "";
        }
        return text;
    }

    /**
     * Checks if provided Integer i is zero, returns empty string if true, else
     * the provided s.
     *
     * @param i The Integer to check.
     * @param s The string to return if i is non-zero.
     * @return Empty string when i equals 0, return s otherwise.
     */
    public static String valueIfNonZero(Integer i, String s) {
        // i is unboxed, so a null i throws NullPointerException.
        return i == 0 ? "" : s;
    }

    public static boolean isEqual(String orig, String s) {
        // s must not be null. orig may be null.
        return s.equals(orig);
    }

    public static boolean equalsIgnoreCase(String orig, String s) {
        if (orig == null || s == null) {
            // Two nulls are equal. A single null never equals anything.
            return orig == s;
        }
        return orig.equalsIgnoreCase(s);
    }

    public static final boolean isValidEmail(CharSequence email) {
        if (email == null) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(email).matches();
        }
    }

    public static final boolean isValidLoginId(CharSequence loginId, Context context) {
        if (loginId == null) {
            return false;
        } else {
            String pattern = context.getString(R.string.user_login_id_validate);
            // The whole ID must match the pattern read from resources.
            return loginId.toString().matches(pattern);
        }
    }

    public static final boolean isValidNationalId(CharSequence nationalId) {
        if (nationalId == null) {
            return false;
        } else {
            // Exactly one ASCII letter followed by nine digits, with nothing before or after.
            return nationalId.toString().matches("[a-zA-Z]{1}\\d{9}");
        }
    }

    public static Spanned toHtmlBulletList(List<String> items) {
        String html = "";
        for (int i = 0; i < items.size(); i++) {
            // Each item becomes a bullet, two spaces, the item as HTML and a line break. An empty
            // list gives empty text.
            html += "&#8226;  ";
            html += items.get(i);
            html += "<br/>";
        }
        return Html.fromHtml(html);
    }

    /**
     * Read once when the class loads, so the app resources must be available by then, and the
     * value never changes afterwards.
     */
    public static final String dollarSign = TorlaNixApp.getAppResources().getString(R.string.dollar_sign);
}
