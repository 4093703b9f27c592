/*
 * Gson type token that keeps ArrayList<SellingQty> available at runtime for deserializing lists.
 */
package app.shop;

import com.google.gson.reflect.TypeToken;
import com.torlanix.data.model.SellingQty;

import java.util.ArrayList;

public final class SellingQtyListType extends
		TypeToken<ArrayList<SellingQty>> {

}
