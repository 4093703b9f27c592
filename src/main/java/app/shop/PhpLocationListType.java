/*
 * Captures PhpLocationList as a Gson TypeToken for typed deserialization.
 */
package app.shop;

import com.google.gson.reflect.TypeToken;
import com.torlanix.data.model.php.PhpLocationList;

public final class PhpLocationListType extends TypeToken<PhpLocationList> {

}
