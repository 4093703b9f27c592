/*
 * Search screen with its keyword field in the action bar as a custom view. A radio button in the
 * body chooses between searching sale pages and searching shops. Suggestions come from a
 * SearchTermAdapter that reads the same radio button through SalePageFilterCheck. Picking a
 * suggestion calls search, which pushes the matching result fragment onto the back stack. The
 * keyboard is shown on resume and hidden on pause.
 */
package app.shop;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.RadioButton;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragment;
import com.torlanix.data.model.SearchTerm;
import com.torlanix.shop.s000813.R;

public class SearchFragment extends SherlockFragment implements AdapterView.OnItemClickListener {

    AutoCompleteTextView keywordField;
    RadioButton salePageFilter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.mall_search, container, false);
        this.salePageFilter = (RadioButton) root.findViewById(R.id.mall_search_filter_salepage);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ActionBar bar = this.getSherlockActivity().getSupportActionBar();

        // Shows only the home icon and the custom view; the title option is left out, so the title
        // is hidden.
        bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_CUSTOM);
        bar.setHomeButtonEnabled(true);
        bar.setCustomView(R.layout.action_view_search);

        // The field is looked up in the action bar's view, not in the fragment's root, because it
        // belongs to the custom view set just above.
        this.keywordField = (AutoCompleteTextView) bar.getCustomView().findViewById(R.id.mall_search_keyword_field);
        this.keywordField.setAdapter(new SearchTermAdapter(getActivity(), R.layout.popupmenu_textview, new SalePageFilterCheck(this)));
        // A threshold of 1 starts suggestions after the first typed character.
        this.keywordField.setThreshold(1);
        this.keywordField.setOnItemClickListener(this);
        this.keywordField.setOnKeyListener(new EnterKeyListener(this));
    }

    @Override
    public void onStart() {
        super.onStart();
        UrlRouter.sendScreenViewWithCustomData("搜尋頁");
    }

    @Override
    public void onResume() {
        super.onResume();
        // keywordField is assigned in onActivityCreated, which runs before onResume, so it is
        // already set here.
        UiUtils.showKeyboard(this.getActivity(), this.keywordField);
    }

    @Override
    public void onPause() {
        UiUtils.hideKeyboard(this.getActivity(), this.keywordField);
        super.onPause();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SearchTerm item = (SearchTerm) parent.getItemAtPosition(position);

        // Each suggestion carries two texts. The one sent to search matches the current filter,
        // and search checks the filter again to pick the result screen.
        if (this.salePageFilter.isChecked()) {
            this.search(item.SalePageTermText);
        } else {
            this.search(item.ShopTermText);
        }
    }

    final void search(String keyword) {
        if(this.salePageFilter.isChecked()) {
            FragmentActivity activity = this.getActivity();
            FragmentNavigator action = new FragmentNavigator(this.getActivity());
            // 813 is the shop id
            action.fragment = SalePageListMainFragment.newInstanceBySearch(keyword, ShopType.Mall, 813);
            // Both branches add the transaction to the back stack, so Back returns to this search
            // screen.
            action.addToBackStack = true;
            UiUtils.executeTransaction(activity, action);
        } else {

            FragmentActivity activity = this.getActivity();
            FragmentNavigator action = new FragmentNavigator(this.getActivity());
            action.fragment = ShopSearchResultFragment.newInstance(keyword);
            action.addToBackStack = true;
            UiUtils.executeTransaction(activity, action);

        }

    }
}
