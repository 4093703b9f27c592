/*
 * Captures PhpLbsList as a Gson TypeToken for parsing JSON into it.
 */
package app.shop;

import com.google.gson.reflect.TypeToken;
import com.torlanix.data.model.php.PhpLbsList;

public final class PhpLbsListTypeToken extends TypeToken<PhpLbsList> {
}
