/*
 * Puts a keyword search box in the action bar and opens a sale-page list for the chosen term.
 * onActivityCreated installs the custom action view and attaches the suggestion adapter and key
 * listener. A picked suggestion, a click, or Enter through SearchKeyListener all lead to
 * startSearch. The keyboard is shown on resume and hidden on pause, and startSearch puts the
 * results fragment into the content frame on the back stack.
 */
package app.shop;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragment;
import com.torlanix.data.model.SearchTerm;
import com.torlanix.shop.s000813.R;

public class SearchFragment2 extends SherlockFragment implements AdapterView.OnItemClickListener, View.OnClickListener {

	AutoCompleteTextView searchInput;
	private final String tag = this.getClass().getSimpleName();
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

        ActionBar actionBar = getSherlockActivity().getSupportActionBar();
		// Only home and the custom view are shown, so the search field takes the place of the
		// default title.
		actionBar.setDisplayOptions(
				ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setCustomView(R.layout.action_view_shop_search);
		
		View view = actionBar.getCustomView();
		searchInput = (AutoCompleteTextView) view.findViewById(R.id.shop_search_keyword_field);
		
		final SearchTermAdapter searchTermAdapter = new SearchTermAdapter(this.getActivity(), R.layout.popupmenu_textview);
		searchInput.setAdapter(searchTermAdapter);
		searchInput.setOnItemClickListener(this);
		searchInput.setOnKeyListener(new SearchKeyListener(this));
	}
	
	@Override
	public void onStart() {
		super.onStart();
    	UrlRouter.sendScreenViewWithCustomData("搜尋頁");
	}

	@Override
	public void onResume() {
		super.onResume();
		UiUtils.showKeyboard(this.getActivity(), searchInput);
	}

	@Override
	public void onPause() {
		UiUtils.hideKeyboard(this.getActivity(), searchInput);
		super.onPause();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		SearchTerm st = (SearchTerm) parent.getItemAtPosition(position);
		startSearch(st.SalePageTermText);
	}

	@Override
	public void onClick(View v) {
		startSearch(searchInput.getText().toString());
		
	}
	
	final void startSearch(String key){
		FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
		ft.setCustomAnimations(R.anim.enter_right, R.anim.leave_left, R.anim.enter_left, R.anim.leave_right);

		// The list fragment is built from the key as typed. Nothing here trims or checks it, so an
		// empty string is passed on as well.
		Fragment fragment = SalePageListMainFragment.newInstanceBySearch(key,ShopType.Shop,813);
		
		ft.replace(R.id.content_frame, fragment);
		ft.addToBackStack(null);
		ft.commit();
		// The transaction runs at once instead of on a later main-loop pass, so the new fragment
		// is attached by the time startSearch returns.
		getActivity().getSupportFragmentManager().executePendingTransactions();
	}

}
