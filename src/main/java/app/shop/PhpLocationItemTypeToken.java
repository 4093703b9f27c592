/*
 * Captures PhpLocationItem as a Gson TypeToken for parsing JSON into it.
 */
package app.shop;

import com.google.gson.reflect.TypeToken;
import com.torlanix.data.model.php.PhpLocationItem;

public final class PhpLocationItemTypeToken extends TypeToken<PhpLocationItem> {
}
