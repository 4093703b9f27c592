package app.shop;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockListFragment;
import com.torlanix.data.model.ShopCategory;
import com.torlanix.shop.s000813.R;

import java.util.ArrayList;

/**
 * 有子分類的商店分類: 列出子分類; 點選仍有子分類者再開一層, 否則開啟該分類的商品清單.
 */
public class ShopCategorySubFragment extends SherlockListFragment {

	private ArrayList<ShopCategory> categories;

	public ShopCategorySubFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		categories = getArguments().getParcelableArrayList(ShopCategory.Key.Data);
		if (categories == null) {
			categories = new ArrayList<ShopCategory>();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		UiUtils.setActionBarTitle(getSherlockActivity().getSupportActionBar(), getActivity(),
				getArguments().getBoolean(ShopCategory.Key.LoadHomeBtn, false),
				getArguments().getString(ShopCategory.Key.Title));
		setListAdapter(new CategoryAdapter());
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		ShopCategory category = categories.get(position);
		Fragment fragment;
		if (category.getSubentryClss() != null) {
			fragment = Fragment.instantiate(getActivity(), ShopCategorySubFragment.class.getName(), category.getArgs());
		} else {
			fragment = SalePageListMainFragment.newInstanceByCategory(category.getId(), ShopType.Shop);
		}
		new FragmentNavigator(getActivity()).setFragment(fragment).setAddToBackStack(true).commit();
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
			// 有促銷活動的分類加上優惠圖示
			view.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					"com.torlanix.categoryPromotion".equals(category.getTag()) ? R.drawable.icon_side_offer : 0, 0);
			return view;
		}
	}
}
