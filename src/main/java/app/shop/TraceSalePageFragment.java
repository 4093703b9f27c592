package app.shop;

import android.app.AlertDialog;
import android.app.ProgressDialog;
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
  private TraceSalePageAdapter adapter;
  private ProgressBar progressBar;
  private ProgressDialog progressDialog;

  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    this.adapter = new TraceSalePageAdapter(getActivity(), this, this);
  }

  public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    View localView = paramLayoutInflater.inflate(R.layout.trace_salepage_list, paramViewGroup, false);
    this.progressDialog = new ProgressDialog(getActivity());
    this.progressBar = ((ProgressBar)localView.findViewById(R.id.trace_salepage_progressbar));
    return localView;
  }

  public void onActivityCreated(Bundle paramBundle)
  {
    super.onActivityCreated(paramBundle);
    setListAdapter(this.adapter);
    getListView().setOnItemClickListener(this);
    getListView().setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, false));
    if (getParentFragment() == null)
    {
      UiUtils.setActionBarTitleRes(getSherlockActivity().getSupportActionBar(), getSherlockActivity(), true,
          UiUtils.isZero(813) ? R.string.memberzone_favproduct : R.string.actionbar_title_favgood);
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
    Request localRequest = new Request(802);
    localRequest.put("com.torlanix.extra.shopId", Integer.toString(813));
    localRequest.setMemoryCacheEnabled(true);
    fireRequest(localRequest);
    this.progressBar.setVisibility(0);
  }

  public void onPause()
  {
    ImageLoader.getInstance().resume();
    super.onPause();
  }

  public void onRequestFinished(Request paramRequest, Bundle paramBundle)
  {
    if (!this.pendingRequests.contains(paramRequest))
      return;
    getSherlockActivity().setSupportProgressBarIndeterminateVisibility(Boolean.valueOf(false));
    this.pendingRequests.remove(paramRequest);
    switch (paramRequest.getRequestType())
    {
    case 802:
      this.progressBar.setVisibility(8);
      TraceSalePageList localTraceSalePageList = (TraceSalePageList)paramBundle.getParcelable("com.torlanix.extra.traceSalePageList");
      TraceSalePageAdapter localAdapter = this.adapter;
      ArrayList<TraceSalePage> localArrayList = localTraceSalePageList.data;
      localAdapter.items.clear();
      localAdapter.items.addAll(localArrayList);
      localAdapter.notifyDataSetChanged();
      FavoriteStore localFavoriteManager = new FavoriteStore(getActivity());
      localFavoriteManager.saveTraceList(localTraceSalePageList.data);
      return;
    case 803:
      if (paramBundle.getBoolean("com.torlanix.extra.traceSalePageDel"))
      {
        Request localRequest = new Request(802);
        localRequest.put("com.torlanix.extra.shopId", Integer.toString(813));
        localRequest.setMemoryCacheEnabled(true);
        fireRequest(localRequest);
        this.progressBar.setVisibility(0);
        EventBus.getDefault().post("onTraceItemAddOrRemoveSuccess");
      }
      break;
    default:
      break;
    }
  }

  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    UrlRouter.openSalePage(getActivity(), (int)paramLong, -1, ShopType.Shop);
  }

  public void onClick(View paramView)
  {
    TraceSalePage localTraceSalePage = (TraceSalePage)paramView.getTag();
    if (paramView.getId() == R.id.trace_salepage_list_item_del_btn)
      new AlertDialog.Builder(getActivity()).setTitle(R.string.notice).setMessage(getString(R.string.confirm_remove_from_trace_list_with_format, new Object[] { localTraceSalePage.Title })).setPositiveButton(R.string.ok, new TraceSalePageClickListener(this, localTraceSalePage)).setNegativeButton(R.string.cancel, new DialogCancelListener2(this)).show();
  }

  public final void getTrackingLabel()
  {
    if ((this.progressDialog != null) && (!this.progressDialog.isShowing()))
    {
      this.progressDialog.setTitle(R.string.add_cart_data_processing);
      this.progressDialog.show();
    }
  }

  public final void getAction()
  {
    if ((this.progressDialog != null) && (this.progressDialog.isShowing()))
      this.progressDialog.dismiss();
  }

  static final class TraceSalePageAdapter extends BaseAdapter
  {
    private CartButton.AddToCartListener addCartListener;
    private View.OnClickListener deleteClickListener;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    ArrayList items = new ArrayList();
    private LayoutInflater mInflater;

    public TraceSalePageAdapter(FragmentActivity paramFragmentActivity, TraceSalePageFragment paramTraceSalePageFragment1, TraceSalePageFragment paramTraceSalePageFragment2)
    {
      this.mInflater = LayoutInflater.from(paramFragmentActivity);
      this.deleteClickListener = paramTraceSalePageFragment1;
      this.addCartListener = paramTraceSalePageFragment2;
    }

    public final int getCount()
    {
      return this.items.size();
    }

    public final Object getItem(int paramInt)
    {
      return this.items.get(paramInt);
    }

    public final long getItemId(int paramInt)
    {
      return ((TraceSalePage)this.items.get(paramInt)).SalePageId;
    }

    public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
    {
      TraceSalePageFragment.TraceSalePageAdapter.ViewHolder localViewHolder;
      ImageButton localImageButton;
      if (paramView == null)
      {
        paramView = this.mInflater.inflate(R.layout.trace_salepage_list_item, paramViewGroup, false);
        localViewHolder = new TraceSalePageFragment.TraceSalePageAdapter.ViewHolder();
        localViewHolder.shopName = ((TextView)paramView.findViewById(R.id.trace_salepage_list_item_shop_name));
        localViewHolder.picture = ((ImageView)paramView.findViewById(R.id.salepage_list_normal_item_pic));
        localViewHolder.title = ((TextView)paramView.findViewById(R.id.salepage_list_normal_item_title));
        localViewHolder.price = ((TextView)paramView.findViewById(R.id.salepage_list_normal_item_price));
        localViewHolder.suggestPrice = ((TextView)paramView.findViewById(R.id.salepage_list_normal_item_suggest_price));
        // strike through the suggested price
        TextView localTextView = localViewHolder.suggestPrice;
        localTextView.setPaintFlags(16 | localViewHolder.suggestPrice.getPaintFlags());
        paramView.findViewById(R.id.salepage_list_normal_item_promo_icon).setVisibility(8);
        paramView.findViewById(R.id.salepage_list_normal_item_freefee_icon).setVisibility(8);
        paramView.findViewById(R.id.salepage_list_normal_item_delivery_icon).setVisibility(8);
        paramView.findViewById(R.id.salepage_list_normal_item_lowtemp_icon).setVisibility(8);
        paramView.findViewById(R.id.salepage_list_normal_item_fav_chkbox).setVisibility(8);
        localViewHolder.addCartButton = ((CartButton)paramView.findViewById(R.id.trace_salepage_list_item_addcart_btn));
        localViewHolder.addCartButton.setMode(new CartButton.AddToCartMode.FavoriteAddToCartMode());
        localViewHolder.addCartButton.setonAddShoppingCartListener(this.addCartListener);
        localViewHolder.deleteButton = ((ImageButton)paramView.findViewById(R.id.trace_salepage_list_item_del_btn));
        localImageButton = localViewHolder.deleteButton;
        View.OnClickListener localOnClickListener = this.deleteClickListener;
        localImageButton.setOnClickListener(localOnClickListener);
        paramView.setTag(localViewHolder);
      }
      else
      {
        localViewHolder = (TraceSalePageFragment.TraceSalePageAdapter.ViewHolder)paramView.getTag();
      }
      TraceSalePage localTraceSalePage = (TraceSalePage)this.items.get(paramInt);
      localViewHolder.addCartButton.setSalePageId(localTraceSalePage.SalePageId);
      localViewHolder.shopName.setText(localTraceSalePage.ShopName);
      ImageLoader localImageLoader = this.imageLoader;
      String str = "http:" + localTraceSalePage.PicUrl;
      ImageView localImageView = localViewHolder.picture;
      localImageLoader.displayImage(str, localImageView);
      localViewHolder.title.setText(localTraceSalePage.Title);
      localViewHolder.price.setText(TorlaNixApp.getAppResources().getString(R.string.dollar_sign) + StringUtils.truncateByDigits(StringUtils.formatNumber(localTraceSalePage.Price), 6));
      localViewHolder.suggestPrice.setText(TorlaNixApp.getAppResources().getString(R.string.dollar_sign) + StringUtils.truncateByDigits(StringUtils.formatNumber(localTraceSalePage.SuggestPrice), 6));
      localViewHolder.addCartButton.setTag(localTraceSalePage);
      localImageButton = localViewHolder.deleteButton;
      localImageButton.setTag(localTraceSalePage);
      return paramView;
    }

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
