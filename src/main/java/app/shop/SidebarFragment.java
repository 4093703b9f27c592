/*
 * Builds and keeps up to date the sidebar menu. onCreate adds fixed entries, records where the
 * mall categories will go and adds a section header there, then adds the about-mall entries.
 * onResume sets the cart badge, fires category request 101 until categories have arrived, and
 * registers with EventBus; onPause unregisters. onRequestFinished splices the categories in at the
 * recorded offset and rebuilds the section headers, or sets traced-shop and traced-sale-page
 * badges from results 805 and 801. String events and cart-count events from EventBus refresh the
 * badges or fire new count requests.
 */
package app.shop;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.MallCategory;
import com.torlanix.data.model.MallCategoryList;
import com.torlanix.event.ShoppingCartCountEvent;
import com.torlanix.shop.s000813.R;
import com.torlanix.sidebar.SidebarAdapter;
import com.torlanix.sidebar.SimpleSectionedListAdapter;

import java.util.ArrayList;
import java.util.List;

public final class SidebarFragment extends BaseListFragment {

    /**
     * Becomes true only when a category response holds at least one entry; until then, each
     * onResume fires request 101 again.
     */
    private boolean categoriesLoaded = false;
    /**
     * Adapter position where the first category is inserted, taken as the item count right after
     * the fixed top entries are added.
     */
    private int categoryOffset;
    private CartCountHelper cartCounter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.cartCounter = new CartCountHelper(getActivity(), this);

        Bundle args = new Bundle();
        // One args object is given to every entry except the fan page entry.
        args.putBoolean("com.torlanix.extra.loadHomeBtn", true);

        // The search and home entries use the same key string, "com.torlanix.sidebar.home".
        this.sidebarController.adapter.items.add(new SidebarAdapter.SidebarItem(0, "com.torlanix.sidebar.home",
                getString(R.string.btn_text_searcheither), R.drawable.icon_side_search, false, SearchFragment.class, args));

        this.sidebarController.adapter.items.add(new SidebarAdapter.SidebarItem(0, "com.torlanix.sidebar.home",
                getString(R.string.sidebar_mall_home), R.drawable.icon_side_home, false, MallMainFragment.class, args));

        this.sidebarController.adapter.items.add(new SidebarAdapter.SidebarItem(0, "com.torlanix.sidebar.notify",
                getString(R.string.sidebar_notify), R.drawable.icon_side_message, false, NotifyListFragment.class, args));

        // Written into the shared args object after three entries already hold it, so the login
        // entry and every entry added later receive this key.
        args.putString("com.torlanix.extra.realFragmentName", MallMainFragment.class.getName());
        this.sidebarController.adapter.items.add(new SidebarAdapter.SidebarItem(0, "com.torlanix.sidebar.user",
                getString(R.string.sidebar_user_login), R.drawable.icon_side_member, false, LoginTabFragment.class, args));

        this.sidebarController.adapter.items.add(new SidebarAdapter.SidebarItem(0, "com.torlanix.sidebar.cart",
                getString(R.string.sidebar_cart), R.drawable.icon_side_cart, true, CartFragment.class, args));

        this.sidebarController.adapter.items.add(new SidebarAdapter.SidebarItem(0, "com.torlanix.sidebar.order",
                getString(R.string.sidebar_trade), R.drawable.icon_side_order, true,
                OrderFragment.class, args));
        this.sidebarController.adapter.items.add(new SidebarAdapter.SidebarItem(0, "com.torlanix.sidebar.traceShopList",
                getString(R.string.actionbar_title_favshop), R.drawable.icon_side_fav, false, TraceShopListFragment.class, args));
        this.sidebarController.adapter.items.add(new SidebarAdapter.SidebarItem(0, "com.torlanix.sidebar.ecoupon",
                getString(R.string.sidebar_ecoupon), R.drawable.icon_side_ecoupon, false, DialogFactory.class, args));
        this.sidebarController.adapter.items.add(new SidebarAdapter.SidebarItem(0, "com.torlanix.sidebar.couponSection",
                getString(R.string.sidebar_coupon_list), R.drawable.icon_side_coupon, false, CouponListFragment2.class, args));
        this.sidebarController.adapter.items.add(new SidebarAdapter.SidebarItem(0, "com.torlanix.sidebar.promotion",
                getString(R.string.sidebar_promotion), R.drawable.icon_side_offer, false, PromotionFragment.class, args));



        // Section header at the position where the categories get inserted
        this.categoryOffset = this.sidebarController.adapter.getCount();
        // The about-mall header sits at categoryOffset because no categories exist yet;
        // onRequestFinished replaces it once they arrive.
        SimpleSectionedListAdapter.Section section = new SimpleSectionedListAdapter.Section(this.categoryOffset,
                getString(R.string.sidebar_about_mall));
        // Clears any sections the adapter already holds, so this header is the only one.
        this.sectionAdapter.sections.clear();
        // With no earlier headers, the sectioned position equals the plain position.
        section.sectionedPosition = section.position;
        this.sectionAdapter.sections.append(section.sectionedPosition, section);
        this.sectionAdapter.notifyDataSetChanged();

        // About mall items
        this.sidebarController.adapter.items.add(new SidebarAdapter.SidebarItem(0, "com.torlanix.sidebar.intro",
                getString(R.string.sidebar_about_mall), R.drawable.icon_side_info, false, AboutFragment.class, args));
        this.sidebarController.adapter.items.add(new SidebarAdapter.SidebarItem(0, "com.torlanix.sidebar.info",
                getString(R.string.sidebar_open_shop), R.drawable.icon_side_openshop, false, OpenShopFragment.class, args));
        // The fan page entry gets its own Bundle carrying only the ismodifytitle flag instead of
        // args.
        Bundle bundle2=new Bundle();
        bundle2.putBoolean("bundle.ismodifytitle", true);
        this.sidebarController.adapter.items.add(new SidebarAdapter.SidebarItem(0, "com.torlanix.sidebar.fanpage",
                getString(R.string.sidebar_mallfanpage), R.drawable.icon_side_fans, false, FanPageFragment.class, bundle2));
        this.sidebarController.adapter.items.add(new SidebarAdapter.SidebarItem(0, "com.torlanix.sidebar.settings",
                getString(R.string.sidebar_setting), R.drawable.icon_side_setting, false, NotifySettingsFragment.class, args));


        // Notifies once, after all fixed entries are in place.
        this.sidebarController.adapter.notifyDataSetChanged();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sidebar, container, false);
    }

    @Override
    public final void onResume() {
        super.onResume();

        this.reloadSidebar();

        // The cart badge is set from the count the reader already holds; no request is made here.
        int animalTrackFoodCount = this.cartCounter.cartCountReader.getCount();
        this.sidebarController.setBadgeCount("com.torlanix.sidebar.cart", animalTrackFoodCount);

        if (!this.categoriesLoaded) { // Categories are not loaded, fire request!
            Request mallCategoryListRequest = new Request(101);
            // Memory caching lets a repeated category request be answered from the request
            // manager's cache.
            mallCategoryListRequest.setMemoryCacheEnabled(true);
            this.fireRequest(mallCategoryListRequest);
        }

        EventBus eventDispatcher = EventBus.getInstance();
        // Registering here and unregistering in onPause means events reach this fragment only
        // while it is resumed.
        eventDispatcher.register(this, eventDispatcher.defaultMethodName, true, 0);
    }

    @Override
    public final void onPause() {
        EventBus.getInstance().unregister(this);
        super.onPause();
    }

    @Override
    public final void onRequestFinished(Request request, Bundle responseData) {
    	// Results for requests this fragment did not fire, or has already handled, are ignored.
    	if (!(pendingRequests.contains(request))) {
    		return;
    	}
    	
        this.getSherlockActivity().setSupportProgressBarIndeterminateVisibility(false);
        this.pendingRequests.remove(request);
        switch (request.getRequestType()) {
            case 101:
                // The headers are rebuilt from scratch: "all category" at categoryOffset, and
                // about-mall moved to just after the categories. For example, with offset 10 and 5
                // categories, the categories fill positions 10 to 14 and the headers sit at 10 and
                // 15.
                List<SimpleSectionedListAdapter.Section> sectionList = new ArrayList<SimpleSectionedListAdapter.Section>();
                sectionList.add(new SimpleSectionedListAdapter.Section(this.categoryOffset,
                        getString(R.string.sidebar_all_category)));
                {
                    MallCategoryList mallCategoryList =
                            responseData.getParcelable("com.torlanix.extra.mallCategoryList");

                    int index = this.categoryOffset;
                    for (MallCategory category : mallCategoryList.data) {
                        // Inserting at a rising index keeps the categories in server order, ahead
                        // of the about-mall entries.
                        this.sidebarController.adapter.items.add(index, category);
                        index++;
                    }

                    // An empty list leaves categoriesLoaded false, so the next onResume asks
                    // again.
                    if (mallCategoryList.data.size() > 0) {
                        this.categoriesLoaded = true;
                    }

                    this.sidebarController.adapter.notifyDataSetChanged();
                    sectionList.add(new SimpleSectionedListAdapter.Section(this.categoryOffset +
                            mallCategoryList.data.size(), getString(R.string.sidebar_about_mall)));

                    // The array is sized to the list, so toArray fills it instead of allocating a
                    // new one.
                    SimpleSectionedListAdapter.Section[] dummy =
                            new SimpleSectionedListAdapter.Section[sectionList.size()];

                    this.sectionAdapter.setSections(sectionList.toArray(dummy));
                }

                break;
            // Sets the badge of the traced-shop entry from the count in the result.
            case 805:
                {
                    int count = responseData.getInt("com.torlanix.extra.traceShopCount");
                    this.sidebarController.setBadgeCount("com.torlanix.sidebar.traceShopList", count);
                    break;
                }
            // Sets the traced-sale-page badge; the request that produces this result carries shop
            // id 813.
            case 801:
                {
                    int count = responseData.getInt("com.torlanix.extra.traceSalePageCount");
                    this.sidebarController.setBadgeCount("com.torlanix.sidebar.traceSalePageList", count);
                    break;
                }
        }
    }

    @Override
    public final void onListItemClick(final ListView l, final View v, final int position, final long id) {
        /**
         * Clear history fragment (status stored before SlidingMenu open)
         * Only clear history when click item on sidebar,
         * otherwise we shouldn't clear because when calling Fragment.onResume() the history
         * fragments also got reloaded.
         */
        this.getActivity().getSupportFragmentManager().popBackStackImmediate(null,
                FragmentManager.POP_BACK_STACK_INCLUSIVE);

        // The back stack is emptied first, then the base class handles the click.
        super.onListItemClick(l, v, position, id);
    }

    /**
     * Events arrive as plain strings, and each branch below matches one name; unknown names are
     * ignored.
     */
    public final void onEventMainThread(final String eventName) {
        int animalTrackFoodCount;
        /* On Sliding Menu open : update traced shop / sale page counts */
        if (eventName.equals("onSlidingMenuOpened")) {
            Request request = new Request(805);
            request.setMemoryCacheEnabled(true);
            this.fireRequest(request);

            Request request2 = new Request(801);
            request2.put("com.torlanix.extra.shopId", Integer.toString(813));
            request2.setMemoryCacheEnabled(true);
            this.fireRequest(request2);
        } else if (eventName.equals("onUserLoggedIn") ||
                eventName.equals("onResetHttpCookies")) {
                /* On user logged in or cookies reset : update cart and traced shop / sale page counts */
            animalTrackFoodCount = this.cartCounter.cartCountReader.getCount();
            this.sidebarController.setBadgeCount("com.torlanix.sidebar.cart", animalTrackFoodCount);

            Request fannsInDBRequest = new Request(805);
            fannsInDBRequest.setMemoryCacheEnabled(true);
            this.fireRequest(fannsInDBRequest);

            Request request = new Request(801);
            request.put("com.torlanix.extra.shopId", Integer.toString(813));
            request.setMemoryCacheEnabled(true);
            this.fireRequest(request);
        } else if (eventName.equals("onCartAddItemSuccess")) { // add item to cart
            // Here the helper is asked to fetch a new cart count, rather than the cached count
            // being read as in the other branches.
            this.cartCounter.requestCartCount();
            // Removes the sticky copy so the event is not handled again on a later registration.
            EventBus.getInstance().removeStickyEvent(eventName);
        } else if (eventName.equals("onUserDataAvailable")) {
            this.reloadSidebar();
            EventBus.getInstance().removeStickyEvent("onUserDataAvailable");
        } else if (eventName.equals("onTraceItemAddOrRemoveSuccess")) {
            //handle ItemTraceList badge number
            Request request = new Request(801);
            request.put("com.torlanix.extra.shopId", Integer.toString(813));
            request.setMemoryCacheEnabled(true);
            this.fireRequest(request);

        } else if (eventName.equals("onTraceShopAddOrRemoveSuccess")) {
            //handle ShopTraceList badge number
            Request fannsInDBRequest = new Request(805);
            fannsInDBRequest.setMemoryCacheEnabled(true);
            this.fireRequest(fannsInDBRequest);
        } else if (eventName.equals("onUserLoggedOut")) {
            // On logout the cart badge is reset from the reader, and then the sidebar is reloaded.
            int count = this.cartCounter.cartCountReader.getCount();
            this.sidebarController.setBadgeCount("com.torlanix.sidebar.cart", count);
            this.reloadSidebar();
        }
    }

    /**
     * The event's own contents are not used; the badge is taken from the reader's current count.
     */
    public final void onEventMainThread(ShoppingCartCountEvent event) {
        int itemCount = this.cartCounter.cartCountReader.getCount();
        this.sidebarController.setBadgeCount("com.torlanix.sidebar.cart", itemCount);
    }
}
