/*
 * Captures ArrayList<ShopShort> as a Gson TypeToken for deserializing shop lists.
 */
package app.shop;

import com.google.gson.reflect.TypeToken;
import com.torlanix.data.model.ShopShort;

import java.util.ArrayList;

public final class ShopShortListType extends TypeToken<ArrayList<ShopShort>> {

}
