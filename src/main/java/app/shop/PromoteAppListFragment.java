/*
 * Shows a list of partner apps that is passed in through the fragment arguments. newInstance
 * stores the list in a Bundle; onCreate builds the adapter and copies the list into it;
 * onActivityCreated attaches the adapter to the list. The adapter takes one snapshot of installed
 * package names when it is built, and uses it to pick each row's button image. Row clicks go to
 * two listener classes, each holding the adapter and the row's item.
 */
package app.shop;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockListFragment;
import com.torlanix.TorlaNixApp;
import com.torlanix.data.model.PromoteApp;
import com.torlanix.shop.s000813.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 夥伴APP
 *
 */
public final class PromoteAppListFragment extends SherlockListFragment {

    /**
     * @param promoteAppList the list of the promote app. That will be displayed in the list.
     * @return a fragment instance.
     */
    public static final PromoteAppListFragment newInstance(ArrayList<PromoteApp> promoteAppList) {
        // Passing the list through setArguments rather than a constructor lets Android rebuild the
        // fragment with the same list after recreation.
        PromoteAppListFragment fragment = new PromoteAppListFragment();

        Bundle args = new Bundle();
        // This key must match the one read back in onCreate.
        args.putParcelableArrayList("com.torlanix.extra.promoteAppList", promoteAppList);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Created in onCreate and attached in onActivityCreated, so it exists before setListAdapter
     * runs.
     */
    private PromoteAppAdapter adapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getActivity is already set here because the fragment is attached before onCreate runs.
        adapter = new PromoteAppAdapter(getActivity());

        ArrayList<PromoteApp> list = getArguments().getParcelableArrayList("com.torlanix.extra.promoteAppList");
        // If the arguments hold no list under the key, the adapter stays empty and getCount
        // returns 0.
        if (list != null) {
            adapter.items.clear();
            adapter.items.addAll(list);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.promote_app_activity_list, container, false);
        return view;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is attached here, after onCreateView has inflated the layout. A custom
        // ListFragment layout must contain a ListView with the standard list id for this call to
        // find it.
        setListAdapter(adapter);
    }

    /**
     * The adapter for promote app item.
     *
     * An example of promote app item like below.
     *
     * <pre>
     * |------------------------------------------------|
     * | |-----|                                        |
     * | |     |  title                                 |
     * | | pic |  category                              |
     * | |     |                                        |
     * | |_____|                                   [btn]|
     * \------------------------------------------------/
     *
     * Clicking the pic opens the shop home page.
     * If app had installed, btn shows the "turn on" image. User goes to the app directly.
     * If app hasn't installed, btn shows the "download" image. User goes to the Google Play page of the app.
     * </pre>
     */
    final class PromoteAppAdapter extends BaseAdapter {

        /**
         * Package-visible so PromoteAppOpenOrInstallListener can start the store page from this
         * activity.
         */
        FragmentActivity activity;
        /**
         * The fragment fills this list directly, so it must call notifyDataSetChanged after
         * changing it.
         */
        ArrayList<PromoteApp> items = new ArrayList<PromoteApp>();

        /**
         * Package name maps to itself and is only queried with containsKey, so the map acts as a
         * set. It is filled once in the constructor, so apps installed or removed later are not
         * reflected until a new adapter is built.
         */
        private HashMap<String, String> installedPackages;
        private ImageLoader imageLoader = ImageLoader.getInstance();
        private LayoutInflater inflater;

        public PromoteAppAdapter(FragmentActivity activity) {
            this.activity = activity;

            inflater = LayoutInflater.from(this.activity);

            // cache the installed package names
            PackageManager packageManager = TorlaNixApp.getInstance().getPackageManager();
            // Flag 0 asks only for basic package info, which is enough to read packageName.
            List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
            installedPackages = new HashMap<String, String>();
            for (PackageInfo info : packageInfos) {
                installedPackages.put(info.packageName, info.packageName);
            }
        }

        /**
         * @return the fragment that owns this adapter.
         */
        PromoteAppListFragment getFragment() {
            // ShopHomeClickListener calls this to reach the fragment's current activity.
            return PromoteAppListFragment.this;
        }

        @Override
        public final int getCount() {
            return items.size();
        }

        @Override
        public final Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public final long getItemId(int position) {
            // The id is just the position, so ids are not stable if the list changes.
            return position;
        }

        /**
         * A holder for single record.
         */
        final class ViewHolder {
            public ImageView icon;
            public TextView title;
            public TextView category;
            public ImageButton actionButton;

            private PromoteAppAdapter outer = PromoteAppAdapter.this;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            View view = null;
            // With no recycled row, a new row is inflated and its child views are looked up once.
            // A recycled row reuses the holder stored in its tag.
            if (convertView == null) {
                view = inflater.inflate(R.layout.promote_app_list_item, parent, false);

                holder = new ViewHolder();
                holder.icon = (ImageView) view.findViewById(R.id.promote_app_list_item_icon);
                holder.title = (TextView) view.findViewById(R.id.promote_app_list_item_title);
                holder.category = (TextView) view.findViewById(R.id.promote_app_list_item_category);
                holder.actionButton = (ImageButton) view.findViewById(R.id.promote_app_list_item_app_btn);

                // Storing the holder in the tag lets later binds of this row skip findViewById.
                view.setTag(holder);
            }
            else {
                holder = (ViewHolder) convertView.getTag();
                view = convertView;
            }

            final PromoteApp item = items.get(position);
            imageLoader.displayImage(item.IconURL, holder.icon);
            // New listeners are set on every bind, so a recycled row always acts on the item at
            // its current position.
            holder.icon.setOnClickListener(new ShopHomeClickListener(this, item));
            holder.title.setText(item.AppName);
            holder.category.setText(item.CategoryName);
            // Example: a row whose PackageName is in the startup snapshot shows the turn-on image,
            // and any other row shows the download image.
            if (installedPackages.containsKey(item.PackageName)) {
                holder.actionButton.setBackgroundResource(R.drawable.btn_apppromo_turnon);
            }
            else {
                holder.actionButton.setBackgroundResource(R.drawable.btn_apppromo_download);
            }
            holder.actionButton.setOnClickListener(new PromoteAppOpenOrInstallListener(this, item));
            return view;
        }
    }
}
