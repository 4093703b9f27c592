/*
 * Adapter for keyword search-term suggestions; fetchTerms calls one of two web endpoints for a
 * keyword and parses the JSON reply into SearchTerm objects. An optional Condition chooses the
 * endpoint. getCount and getItem read items directly, so items must be assigned before the list
 * asks for rows.
 */
package app.shop;

import android.support.v4.app.FragmentActivity;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.foxykeep.datadroid.exception.ConnectionException;
import com.foxykeep.datadroid.exception.DataException;
import com.foxykeep.datadroid.network.NetworkConnection;
import com.torlanix.TorlaNixApp;
import com.torlanix.data.model.SearchTerm;
import com.torlanix.shop.s000813.R;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public final class SearchTermAdapter extends ArrayAdapter
  implements Filterable
{
  /**
   * Optional; without it, fetchTerms always uses the sale-page term endpoint with the shop
   * parameters.
   */
  private Condition condition;
  ArrayList<SearchTerm> items;

  public final Object getItem(int position)
  {
    return items.get(position);
  }

  public SearchTermAdapter(FragmentActivity activity, int resource)
  {
    super(activity, R.layout.popupmenu_textview);
  }

  public SearchTermAdapter(FragmentActivity activity, int resource, Condition filterCheck)
  {
    super(activity, R.layout.popupmenu_textview);
    condition = filterCheck;
  }

  public final int getCount()
  {
    return items.size();
  }

  public final Filter getFilter()
  {
    // Returns a new filter bound to this adapter on each call.
    return new ECouponPromotionFilter(this);
  }

  final ArrayList<SearchTerm> fetchTerms(String keyword)
  {
    ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
    String url;
    // A condition that reports false selects the shop term endpoint with only the keyword; no
    // condition, or one that reports true, selects the sale-page endpoint, which may also send
    // shopId.
    if ((condition != null) && (!condition.check()))
    {
      url = "https://webapi.shop.example/webapi/Shop/GetShopTermListByKeyword";
      params.add(new BasicNameValuePair("keyword", keyword));
    }
    else
    {
      url = "https://webapi.shop.example/webapi/Search/GetShopSalePageTermListByKeyword";
      params = addShopParams(params, keyword);
    }
    NetworkConnection connection = new NetworkConnection(TorlaNixApp.getInstance(), url);
    connection.setParameters(params);
    try
    {
      // execute blocks until the response arrives.
      String body = connection.execute().body;
      // SearchTermListType supplies the generic list type that Gson parses into.
      Type type = new SearchTermListType().getType();
      return (ArrayList<SearchTerm>)AppUrls.gson.fromJson(body, type);
    }
    catch (ConnectionException e)
    {
      e.printStackTrace();
    }
    catch (DataException e)
    {
      e.printStackTrace();
    }
    // Connection and data failures are printed and return null, so callers must handle a null
    // list.
    return null;
  }

  /**
   * Adds to and returns the same list; shopId is added only when UiUtils.isZero(813) is false, so
   * keyword "bag" yields keyword=bag, plus shopId=813 in that case.
   */
  private static ArrayList<BasicNameValuePair> addShopParams(ArrayList<BasicNameValuePair> params, String keyword)
  {
    params.add(new BasicNameValuePair("keyword", keyword));
    if (!UiUtils.isZero(813))
      params.add(new BasicNameValuePair("shopId", "813"));
    return params;
  }

  /**
   * Checked on every fetchTerms call to choose the endpoint.
   */
  public static abstract interface Condition
  {
    public abstract boolean check();
  }
}
