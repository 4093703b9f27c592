package app.shop;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the millis out of a JSON date such as "/Date(1400000000000+0800)/".
 */
public final class DateUtils2 {

    private static final Pattern numberPattern = Pattern.compile("-{0,1}\\d+");

    public static Long parseToMillis(String date) {
        Matcher m = numberPattern.matcher(date);
        Long millis = 0L;
        if (m.find())
            millis = Long.parseLong(m.group());
        return millis;
    }

    public static Long parseTime(String date) {
        return parseToMillis(date);
    }

    public static long parseDateTime(String date) {
        return parseToMillis(date).longValue();
    }
}
