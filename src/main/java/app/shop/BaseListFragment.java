package app.shop;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.torlanix.MainActivity;
import com.torlanix.shop.s000813.R;
import com.torlanix.sidebar.SidebarAdapter.SidebarEntry;
import com.torlanix.sidebar.SidebarAdapter.SidebarItem;
import com.torlanix.sidebar.SimpleSectionedListAdapter;

/**
 * 側邊欄清單的基底: 項目 ({@link SidebarController}) 與區段標題 ({@link SimpleSectionedListAdapter}),
 * 點選項目時在 MainActivity 的內容區開啟對應頁面並關閉側邊欄.
 */
public abstract class BaseListFragment extends BaseRequestListFragment {
    public SidebarController sidebarController;
    public SimpleSectionedListAdapter sectionAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sidebarController = new SidebarController(getActivity());
        sectionAdapter = new SimpleSectionedListAdapter(getActivity(), R.layout.sidebar_section_header,
                sidebarController.adapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setListAdapter(sectionAdapter);
    }

    /**
     * 依登入狀態更新會員項目 (登入後顯示會員名稱與照片) 並重繪側邊欄.
     */
    public final void reloadSidebar() {
        int index = sidebarController.indexOfTag("com.torlanix.sidebar.user");
        if (index >= 0 && sidebarController.adapter.items.get(index) instanceof SidebarItem) {
            SidebarItem userItem = (SidebarItem) sidebarController.adapter.items.get(index);
            SharedPreferences prefs = getActivity().getSharedPreferences("com.torlanix.shared.preference", 0);
            if (SessionManager.getInstance(getActivity()).isLoggedIn() && prefs.contains("com.torlanix.user.name")) {
                userItem.title = prefs.getString("com.torlanix.user.name", "");
                userItem.pictureUrl = prefs.getString("com.torlanix.user.pic", null);
            } else {
                userItem.title = getString(R.string.sidebar_user_login);
                userItem.pictureUrl = null;
            }
        }
        sidebarController.adapter.notifyDataSetChanged();
    }

    @Override
    public void onListItemClick(ListView lv, View view, int position, long id) {
        SidebarEntry entry = (SidebarEntry) lv.getItemAtPosition(position);
        FragmentActivity activity = getActivity();
        MainActivity mainActivity = (MainActivity) activity;

        Fragment current = activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        if (!entry.clickToRefreshContent() && current != null && current.getClass().equals(entry.getContentClss())) {
            // the screen is already shown
            mainActivity.getSlidingMenu().showContent();
            return;
        }

        Fragment fragment;
        if (entry.isNeedLogin() && !SessionManager.getInstance(activity).isLoggedIn()) {
            fragment = LoginTabFragment.newInstance(entry.getContentClss().getName(), entry.getArgs(), true);
        } else if (entry.getTag().equals("com.torlanix.sidebar.user") && SessionManager.getInstance(activity).isLoggedIn()) {
            // once logged in, the member item opens the member zone
            fragment = new MemberCardPanel();
        } else if (entry.getSubentryClss() != null) {
            fragment = Fragment.instantiate(activity, entry.getSubentryClss().getName(), entry.getArgs());
        } else if (Activity.class.isAssignableFrom(entry.getContentClss())) {
            Intent intent = new Intent(activity, entry.getContentClss());
            if (entry.getArgs() != null) {
                intent.putExtras(entry.getArgs());
            }
            startActivity(intent);
            mainActivity.getSlidingMenu().showContent();
            return;
        } else {
            fragment = Fragment.instantiate(activity, entry.getContentClss().getName(), entry.getArgs());
        }

        new FragmentNavigator(activity).setFragment(fragment).commit();
        mainActivity.getSlidingMenu().showContent();
    }
}
