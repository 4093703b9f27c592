/*
 * Captures ArrayList<SearchTerm> as a Gson TypeToken so the element type survives erasure.
 */
package app.shop;

import com.google.gson.reflect.TypeToken;
import com.torlanix.data.model.SearchTerm;

import java.util.ArrayList;

public final class SearchTermListType extends TypeToken<ArrayList<SearchTerm>> {

}
