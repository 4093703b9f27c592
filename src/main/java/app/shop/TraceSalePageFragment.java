/*
 * Shows the shop's traced sale pages as a list. Every resume sends request type 802 and shows the
 * progress bar until the result replaces the adapter's items and is passed to a FavoriteStore. A
 * row's delete button opens a confirmation dialog whose OK listener receives that row's sale page;
 * a type 803 result that reports success reloads the list and posts an EventBus event. The
 * fragment is also the CartButton add-to-cart listener for the rows: getTrackingLabel shows a
 * progress dialog and getAction closes it.
 */
package app.shop;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.TorlaNixApp;
import com.torlanix.data.model.TraceSalePage;
import com.torlanix.data.model.TraceSalePageList;
import com.torlanix.shop.s000813.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;

public class TraceSalePageFragment extends BaseRequestListFragment
  implements AdapterView.OnItemClickListener, View.OnClickListener, CartButton.AddToCartListener
{
  /**
   * Created in onCreate with this fragment as both the delete-click listener and the add-to-cart
   * listener.
   */
  private TraceSalePageAdapter adapter;
  private ProgressBar progressBar;
  /**
   * Created with each view; getTrackingLabel shows it and getAction dismisses it.
   */
  private ProgressDialog progressDialog;

  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    this.adapter = new TraceSalePageAdapter(getActivity(), this, this);
  }

  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View root = inflater.inflate(R.layout.trace_salepage_list, container, false);
    this.progressDialog = new ProgressDialog(getActivity());
    this.progressBar = ((ProgressBar)root.findViewById(R.id.trace_salepage_progressbar));
    return root;
  }

  public void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
    setListAdapter(this.adapter);
    getListView().setOnItemClickListener(this);
    // Image loading pauses while the list is touch-scrolled but keeps running during a fling.
    getListView().setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, false));
    // The title is set only when this fragment stands alone rather than as a page inside a parent
    // fragment; UiUtils.isZero(813) chooses which title string is used.
    if (getParentFragment() == null)
    {
      UiUtils.setActionBarTitleRes(getSherlockActivity().getSupportActionBar(), getSherlockActivity(), true,
          UiUtils.isZero(813) ? R.string.memberzone_favproduct : R.string.actionbar_title_favgood);
      // When a loadHomeBtn argument is present and false, the title is also set through UrlRouter.
      if ((getArguments() != null) && (getArguments().containsKey("com.torlanix.extra.loadHomeBtn")) && (!getArguments().getBoolean("com.torlanix.extra.loadHomeBtn")))
      {
        UrlRouter.setActionBarTitle(getSherlockActivity(),
            UiUtils.isZero(813) ? R.string.memberzone_favproduct : R.string.actionbar_title_favgood);
      }
    }
  }

  public void onResume()
  {
    super.onResume();
    // Reloads the list on every resume with the memory cache allowed; the same request is rebuilt
    // after a successful delete.
    Request listRequest = new Request(802);
    listRequest.put("com.torlanix.extra.shopId", Integer.toString(813));
    listRequest.setMemoryCacheEnabled(true);
    fireRequest(listRequest);
    this.progressBar.setVisibility(View.VISIBLE);
  }

  public void onPause()
  {
    // Resumes the shared image loader on pause, so leaving mid-scroll does not leave loading
    // paused.
    ImageLoader.getInstance().resume();
    super.onPause();
  }

  /**
   * Ignores requests not in this fragment's pending list and clears the indeterminate progress
   * indicator for the ones it tracked.
   */
  public void onRequestFinished(Request request, Bundle resultData)
  {
    if (!this.pendingRequests.contains(request))
      return;
    getSherlockActivity().setSupportProgressBarIndeterminateVisibility(Boolean.valueOf(false));
    this.pendingRequests.remove(request);
    switch (request.getRequestType())
    {
    case 802:
      this.progressBar.setVisibility(View.GONE);
      // The whole item list is replaced rather than merged, so removed pages disappear; the same
      // list is then handed to FavoriteStore.saveTraceList.
      TraceSalePageList traceList = (TraceSalePageList)resultData.getParcelable("com.torlanix.extra.traceSalePageList");
      TraceSalePageAdapter listAdapter = this.adapter;
      ArrayList<TraceSalePage> salePages = traceList.data;
      listAdapter.items.clear();
      listAdapter.items.addAll(salePages);
      listAdapter.notifyDataSetChanged();
      FavoriteStore favoriteStore = new FavoriteStore(getActivity());
      favoriteStore.saveTraceList(traceList.data);
      return;
    case 803:
      // Only a delete result that reports success triggers the reload and the event; a failed
      // delete leaves the list as it was.
      if (resultData.getBoolean("com.torlanix.extra.traceSalePageDel"))
      {
        Request listRequest = new Request(802);
        listRequest.put("com.torlanix.extra.shopId", Integer.toString(813));
        listRequest.setMemoryCacheEnabled(true);
        fireRequest(listRequest);
        this.progressBar.setVisibility(View.VISIBLE);
        EventBus.getDefault().post("onTraceItemAddOrRemoveSuccess");
      }
      break;
    default:
      break;
    }
  }

  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // id is the row's SalePageId from getItemId, narrowed to int.
    UrlRouter.openSalePage(getActivity(), (int)id, -1, ShopType.Shop);
  }

  public void onClick(View v)
  {
    // The tag is the row's TraceSalePage set in getView. Only the delete button opens the dialog;
    // OK passes the page to TraceSalePageClickListener, and Cancel goes to DialogCancelListener2.
    TraceSalePage salePage = (TraceSalePage)v.getTag();
    if (v.getId() == R.id.trace_salepage_list_item_del_btn)
      new AlertDialog.Builder(getActivity()).setTitle(R.string.notice).setMessage(getString(R.string.confirm_remove_from_trace_list_with_format, new Object[] { salePage.Title })).setPositiveButton(R.string.ok, new TraceSalePageClickListener(this, salePage)).setNegativeButton(R.string.cancel, new DialogCancelListener2(this)).show();
  }

  public final void getTrackingLabel()
  {
    // Shown only when not already showing, so repeated calls do not stack dialogs.
    if ((this.progressDialog != null) && (!this.progressDialog.isShowing()))
    {
      this.progressDialog.setTitle(R.string.add_cart_data_processing);
      this.progressDialog.show();
    }
  }

  public final void getAction()
  {
    // Dismissed only if showing, so calling it with no dialog open is harmless.
    if ((this.progressDialog != null) && (this.progressDialog.isShowing()))
      this.progressDialog.dismiss();
  }

  /**
   * Binds TraceSalePage rows with a recycled view holder; the fragment fills items directly.
   */
  static final class TraceSalePageAdapter extends BaseAdapter
  {
    private CartButton.AddToCartListener addCartListener;
    private View.OnClickListener deleteClickListener;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    ArrayList items = new ArrayList();
    private LayoutInflater mInflater;

    public TraceSalePageAdapter(FragmentActivity activity, TraceSalePageFragment deleteClickListener, TraceSalePageFragment addCartListener)
    {
      this.mInflater = LayoutInflater.from(activity);
      this.deleteClickListener = deleteClickListener;
      this.addCartListener = addCartListener;
    }

    public final int getCount()
    {
      return this.items.size();
    }

    public final Object getItem(int position)
    {
      return this.items.get(position);
    }

    public final long getItemId(int position)
    {
      // The sale page id becomes the row id that onItemClick opens.
      return ((TraceSalePage)this.items.get(position)).SalePageId;
    }

    public final View getView(int position, View convertView, ViewGroup parent)
    {
      TraceSalePageFragment.TraceSalePageAdapter.ViewHolder holder;
      ImageButton deleteButton;
      // Views are looked up and listeners attached only when a row is first inflated; a recycled
      // row reuses the holder stored in its tag.
      if (convertView == null)
      {
        convertView = this.mInflater.inflate(R.layout.trace_salepage_list_item, parent, false);
        holder = new TraceSalePageFragment.TraceSalePageAdapter.ViewHolder();
        holder.shopName = ((TextView)convertView.findViewById(R.id.trace_salepage_list_item_shop_name));
        holder.picture = ((ImageView)convertView.findViewById(R.id.salepage_list_normal_item_pic));
        holder.title = ((TextView)convertView.findViewById(R.id.salepage_list_normal_item_title));
        holder.price = ((TextView)convertView.findViewById(R.id.salepage_list_normal_item_price));
        holder.suggestPrice = ((TextView)convertView.findViewById(R.id.salepage_list_normal_item_suggest_price));
        // strike through the suggested price
        TextView suggestPriceView = holder.suggestPrice;
        // OR-ing with the current flags adds the strike-through and keeps the other paint flags.
        suggestPriceView.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | holder.suggestPrice.getPaintFlags());
        // Promo, free-fee, delivery, low-temperature and favourite widgets from the shared item
        // layout are hidden in this list.
        convertView.findViewById(R.id.salepage_list_normal_item_promo_icon).setVisibility(View.GONE);
        convertView.findViewById(R.id.salepage_list_normal_item_freefee_icon).setVisibility(View.GONE);
        convertView.findViewById(R.id.salepage_list_normal_item_delivery_icon).setVisibility(View.GONE);
        convertView.findViewById(R.id.salepage_list_normal_item_lowtemp_icon).setVisibility(View.GONE);
        convertView.findViewById(R.id.salepage_list_normal_item_fav_chkbox).setVisibility(View.GONE);
        holder.addCartButton = ((CartButton)convertView.findViewById(R.id.trace_salepage_list_item_addcart_btn));
        holder.addCartButton.setMode(new CartButton.AddToCartMode.FavoriteAddToCartMode());
        holder.addCartButton.setonAddShoppingCartListener(this.addCartListener);
        holder.deleteButton = ((ImageButton)convertView.findViewById(R.id.trace_salepage_list_item_del_btn));
        deleteButton = holder.deleteButton;
        View.OnClickListener deleteListener = this.deleteClickListener;
        deleteButton.setOnClickListener(deleteListener);
        convertView.setTag(holder);
      }
      else
      {
        holder = (TraceSalePageFragment.TraceSalePageAdapter.ViewHolder)convertView.getTag();
      }
      // Binding runs on every call, so a recycled row always shows the item at its current
      // position.
      TraceSalePage salePage = (TraceSalePage)this.items.get(position);
      holder.addCartButton.setSalePageId(salePage.SalePageId);
      holder.shopName.setText(salePage.ShopName);
      ImageLoader loader = this.imageLoader;
      String picUrl = "http:" + salePage.PicUrl;
      ImageView pictureView = holder.picture;
      loader.displayImage(picUrl, pictureView);
      holder.title.setText(salePage.Title);
      // Both prices get the dollar-sign prefix and pass through the same number formatting and
      // six-digit truncation.
      holder.price.setText(TorlaNixApp.getAppResources().getString(R.string.dollar_sign) + StringUtils.truncateByDigits(StringUtils.formatNumber(salePage.Price), 6));
      holder.suggestPrice.setText(TorlaNixApp.getAppResources().getString(R.string.dollar_sign) + StringUtils.truncateByDigits(StringUtils.formatNumber(salePage.SuggestPrice), 6));
      // Tags are reset on every bind so the buttons of a recycled row carry this row's page, which
      // the delete and add-to-cart handlers read.
      holder.addCartButton.setTag(salePage);
      deleteButton = holder.deleteButton;
      deleteButton.setTag(salePage);
      return convertView;
    }

    /**
     * Holds the row's views, found once at inflation and kept in the row's tag.
     */
    static final class ViewHolder
    {
      CartButton addCartButton;
      ImageButton deleteButton;
      TextView shopName;
      ImageView picture;
      TextView title;
      TextView price;
      TextView suggestPrice;

      private ViewHolder()
      {
      }
    }
  }
}
