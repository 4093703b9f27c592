package app.shop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.torlanix.shop.s000813.R;

public final class HistoryFragment extends SalePageListMainFragment {
    private int tabBarState2;
    private LinearLayout tabBar2;

    public HistoryFragment() {
        super();
        tabBarState2 = 1;
    }

    public static final HistoryFragment newInstance() {
        HistoryFragment fragment = new HistoryFragment();
        Bundle arguments = new Bundle();
        arguments.putBoolean("com.torlanix.extra.historyMode", true);
        arguments.putSerializable("com.torlanix.extra.categoryType", ShopType.Shop);
        arguments.putSerializable("com.torlanix.extra.listMode", ImageSize.s);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View rootView;
        rootView = inflater.inflate(R.layout.salepage_list_history, container, false);
        tabBar2 = (LinearLayout) rootView.findViewById(R.id.salepage_list_history_tabbar);

        View clearButton = rootView.findViewById(R.id.salepage_list_history_clear_button);
        clearButton.setOnClickListener(new ClearHistoryClickListener(this));
        return rootView;
    }

    @Override
    public final void showTabBar() {
        Animation animation = AnimationUtils.loadAnimation(this.getActivity(), R.anim.enter_top);
        tabBar2.startAnimation(animation);
        tabBarState2 = 1;
    }

    @Override
    public final void hideTabBar() {
        Animation animation = AnimationUtils.loadAnimation(this.getActivity(), R.anim.leave_top);
        tabBar2.startAnimation(animation);
        tabBarState2 = 2;
    }

    @Override
    public final int getTabBarState() {
        return tabBarState2;
    }
}
