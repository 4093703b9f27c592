/*
 * Reports whether java.net.URL accepts the string. A parse failure, for example text with no
 * scheme, prints its stack trace and yields false.
 */
package app.shop;

import java.net.MalformedURLException;
import java.net.URL;

public final class UrlUtils {
    static boolean isValidUrl(String urlStr) {
        boolean valid = true;
        try {
            URL url = new URL(urlStr);

        } catch (MalformedURLException e) {
            valid = false;
            e.printStackTrace();
        }
        return valid;
    }
}
