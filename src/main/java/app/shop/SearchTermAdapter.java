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
  private Condition condition;
  ArrayList<SearchTerm> items;

  public final Object getItem(int paramInt)
  {
    return (SearchTerm)items.get(paramInt);
  }

  public SearchTermAdapter(FragmentActivity paramFragmentActivity, int paramInt)
  {
    super(paramFragmentActivity, R.layout.popupmenu_textview);
  }

  public SearchTermAdapter(FragmentActivity paramFragmentActivity, int paramInt, Condition paramCondition)
  {
    super(paramFragmentActivity, R.layout.popupmenu_textview);
    condition = paramCondition;
  }

  public final int getCount()
  {
    return items.size();
  }

  public final Filter getFilter()
  {
    return new ECouponPromotionFilter(this);
  }

  final ArrayList<SearchTerm> fetchTerms(String paramString)
  {
    ArrayList<BasicNameValuePair> localArrayList = new ArrayList<BasicNameValuePair>();
    String str;
    if ((condition != null) && (!condition.check()))
    {
      str = "https://webapi.shop.example/webapi/Shop/GetShopTermListByKeyword";
      localArrayList.add(new BasicNameValuePair("keyword", paramString));
    }
    else
    {
      str = "https://webapi.shop.example/webapi/Search/GetShopSalePageTermListByKeyword";
      localArrayList = addShopParams(localArrayList, paramString);
    }
    NetworkConnection localNetworkConnection = new NetworkConnection(TorlaNixApp.getInstance(), str);
    localNetworkConnection.setParameters(localArrayList);
    try
    {
      String body = localNetworkConnection.execute().body;
      Type type = new SearchTermListType().getType();
      return (ArrayList<SearchTerm>)AppUrls.gson.fromJson(body, type);
    }
    catch (ConnectionException localConnectionException)
    {
      localConnectionException.printStackTrace();
    }
    catch (DataException localDataException)
    {
      localDataException.printStackTrace();
    }
    return null;
  }

  private static ArrayList<BasicNameValuePair> addShopParams(ArrayList<BasicNameValuePair> paramArrayList, String paramString)
  {
    paramArrayList.add(new BasicNameValuePair("keyword", paramString));
    if (!UiUtils.isZero(813))
      paramArrayList.add(new BasicNameValuePair("shopId", "813"));
    return paramArrayList;
  }

  public static abstract interface Condition
  {
    public abstract boolean check();
  }
}
