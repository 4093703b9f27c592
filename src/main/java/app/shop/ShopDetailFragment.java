package app.shop;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockListFragment;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.torlanix.data.model.ShopCategory;
import com.torlanix.data.model.ShopIntroduceEntity;
import com.torlanix.shop.s000813.R;

import java.util.ArrayList;

/**
 * 商城內商店的分類頁 (商店頁的分類鍵): 商店介紹、實體門市 (有 LBS 時) 與商店分類; 點選分類開啟其子分類或商品清單.
 */
public class ShopDetailFragment extends SherlockListFragment {

	int shopId;
	private ShopIntroduceEntity shopIntro;
	private ShopCategory parentCategory;
	private ArrayList<ShopCategory> categories;

	public ShopDetailFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);

		shopId = getArguments().getInt("shopId");
		shopIntro = getArguments().getParcelable("shopIntro");
		parentCategory = getArguments().getParcelable("parentCategory");
		categories = parentCategory != null && parentCategory.ChildList != null ? parentCategory.ChildList
				: new ArrayList<ShopCategory>();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		UiUtils.setActionBarTitle(getSherlockActivity().getSupportActionBar(), getActivity(), false,
				parentCategory != null ? parentCategory.getTitle() : null);

		View header = LayoutInflater.from(getActivity()).inflate(R.layout.shop_detail_header, null);
		TextView intro = (TextView) header.findViewById(R.id.shop_detail_intro);
		intro.setText(R.string.sidebar_aboutus);
		intro.setOnClickListener(new ShopIntroClickListener(this));
		TextView storeList = (TextView) header.findViewById(R.id.shop_detail_store_list);
		storeList.setText(R.string.sidebar_physicalstore_info);
		if (shopIntro != null && shopIntro.IsLBS) {
			storeList.setOnClickListener(new ShopListClickListener(this));
		} else {
			storeList.setVisibility(View.GONE);
		}
		getListView().addHeaderView(header, null, false);
		setListAdapter(new CategoryAdapter());
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.shop_detail, menu);
		MenuItem cartItem = menu.findItem(R.id.action_shop_cart);
		cartItem.getActionView().setOnClickListener(new OptionsItemClickListener(this, cartItem));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_shop_cart) {
			UrlRouter.openShoppingCart(getActivity(), shopId, shopIntro != null ? shopIntro.ShopName : null);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		ShopCategory category = categories.get(position - l.getHeaderViewsCount());
		Fragment fragment;
		if (category.getSubentryClss() != null) {
			fragment = Fragment.instantiate(getActivity(), ShopCategorySubFragment.class.getName(), category.getArgs());
		} else {
			fragment = SalePageListMainFragment.newInstanceByCategory(category.getId(), ShopType.Shop);
		}
		FragmentNavigator navigator = new FragmentNavigator(getActivity());
		navigator.fragment = fragment;
		navigator.addToBackStack = true;
		UiUtils.executeTransaction(getActivity(), navigator);
	}

	final class CategoryAdapter extends ArrayAdapter<ShopCategory> {
		CategoryAdapter() {
			super(getActivity(), android.R.layout.simple_list_item_1, categories);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView view = (TextView) super.getView(position, convertView, parent);
			ShopCategory category = getItem(position);
			view.setText(category.getTitle());
			// 參加促銷活動的分類 (CategoryPromotionTagger) 加上優惠圖示
			view.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					"com.torlanix.categoryPromotion".equals(category.getTag()) ? R.drawable.icon_side_offer : 0, 0);
			return view;
		}
	}
}
