/*
 * Builds the shop's navigation sidebar in three stages. onCreate adds the fixed items, plus
 * optional ones gated by keys in a flavor map that is read through reflection, and records the
 * indices where promotions and categories will go. onResume then requests the shop introduction
 * (type 1101). Its response inserts promotion items and requests the categories (type 100), which
 * are inserted at the recorded index together with their section headers. Later type 1102
 * responses refresh promotions once a stored timestamp expires, and string events on the event bus
 * update badges or add a LINE item.
 */
package app.shop;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.ShopCategory;
import com.torlanix.data.model.ShopCategoryList;
import com.torlanix.data.model.ShopIntroduction;
import com.torlanix.event.ShoppingCartCountEvent;
import com.torlanix.shop.s000813.R;
import com.torlanix.sidebar.SidebarAdapter.SidebarEntry;
import com.torlanix.sidebar.SidebarAdapter.SidebarItem;
import com.torlanix.sidebar.SimpleSectionedListAdapter;
import com.torlanix.sidebar.SimpleSectionedListAdapter.Section;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

public final class SidebarFragment2 extends BaseListFragment {
    /**
     * Set only when a category response has at least one category; onResume sends the timed 1102
     * refresh only after that.
     */
    private boolean hasCategories = false;
    /**
     * Last introduction received from a 1101 or 1102 response; addPromotionItems reads its
     * promotion list.
     */
    private ShopIntroduction shopIntroduction;
    private PromotionCategoryTagger promotionTagger;
    private CbcTimeStore cbcTimeStore;
    private CartCountHelper cartCountManager;
    private DialogState dialogState;

    private boolean hasShopIntroduction = false;
    /**
     * Adapter index just after the coupon items, where promotions are inserted in order; fixed
     * once onCreate has run.
     */
    private int promotionStartIndex;
    /**
     * Adapter index where categories go; it starts equal to promotionStartIndex and moves down by
     * the number of promotions inserted on the first introduction load.
     */
    private int categoryStartIndex;
    private UnusedPlaceholder placeholder;

    /**
     * Position and state of the new coupon section, which may be added or
     * removed again when the shop introduction is reloaded.
     */
    private boolean newCouponSectionAdded = false;
    /**
     * Adapter count after the base and info-module items and before any coupon item, so the new
     * coupon header sits directly above the coupon entries.
     */
    private int baseItemCount;
    /**
     * Pending section headers; they reach sectionAdapter only through setSections in the category
     * response, which replaces the About us header seeded in onCreate.
     */
    private ArrayList<Section> sections = new ArrayList<Section>();

    /**
     * Items are appended in display order, so each index recorded here assumes the adapter holds
     * exactly the items added above that point.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Flavor lookups go through reflection; its checked exceptions are rethrown unchanged.
        try {
            // The base class runs first, because sidebarController and sectionAdapter are used
            // right after and come from it.
            super.onCreate(savedInstanceState);

            promotionTagger = new PromotionCategoryTagger();
            cbcTimeStore = new CbcTimeStore(getActivity());
            cartCountManager = new CartCountHelper(getActivity(), this);
            dialogState = new DialogState(getActivity());
            placeholder = new UnusedPlaceholder();

            // Most items share this one bundle, which tells the opened screen to show a Home
            // button in the action bar.
            Bundle loadHomeBtnBundle = new Bundle();
            /* all other items in sidebar should show Home button in action bar */
            loadHomeBtnBundle.putBoolean("com.torlanix.extra.loadHomeBtn", true);

            sidebarController.adapter.items.add(new SidebarItem(
                    0,
                    "com.torlanix.sidebar.home",
                    getString(R.string.btn_text_searchitem),
                    R.drawable.icon_side_search,
                    false,
                    SearchFragment2.class,
                    loadHomeBtnBundle));

            /* Sidebar with both Home and Shop Home */
            sidebarController.adapter.items.add(new SidebarItem(
                    0,
                    "com.torlanix.sidebar.home",
                    getString(R.string.sidebar_shop_home),
                    R.drawable.icon_side_home,
                    false,
                    ShopMainFragment.class,
                    loadHomeBtnBundle));

            sidebarController.adapter.items.add(new SidebarItem(
                    0,
                    "com.torlanix.sidebar.notify",
                    getString(R.string.sidebar_notify_announce),
                    R.drawable.icon_side_message,
                    false,
                    NotifyListFragment.class,
                    loadHomeBtnBundle));

            String isShowShopHome = ShopMainFragment.class.getName();
            // The shop-home class name is put into the shared bundle only after the first three
            // items were built with it.
            loadHomeBtnBundle.putString("com.torlanix.extra.realFragmentName", isShowShopHome);
            sidebarController.adapter.items.add(new SidebarItem(
                    0,
                    "com.torlanix.sidebar.user",
                    getString(R.string.sidebar_user_login),
                    R.drawable.icon_side_member,
                    false,
                    LoginTabFragment.class,
                    loadHomeBtnBundle));

            sidebarController.adapter.items.add(new SidebarItem(
                    0,
                    "com.torlanix.sidebar.cart",
                    getString(R.string.sidebar_cart),
                    R.drawable.icon_side_cart,
                    true,
                    ShoppingCartFragment.class,
                    loadHomeBtnBundle));

            sidebarController.adapter.items.add(new SidebarItem(
                    0,
                    "com.torlanix.sidebar.order",
                    getString(R.string.sidebar_trade),
                    R.drawable.icon_side_order,
                    true,
                    OrderFragment.class,
                    loadHomeBtnBundle));

            sidebarController.adapter.items.add(new SidebarItem(
                    0,
                    "com.torlanix.sidebar.traceSalePageList",
                    getString(R.string.sidebar_trace_salepage),
                    R.drawable.icon_side_fav,
                    false,
                    TraceSalePageFragment.class,
                    loadHomeBtnBundle));

            // The coupon-matching item is added only when the flavor map contains the
            // "LocationWizard" key.
            if (((Map) AuX.ClassFinder.find("o.AuX").getField("\u02cb").get(null)).containsKey("LocationWizard")) {
                sidebarController.adapter.items.add(new SidebarItem(
                    0,
                    "com.torlanix.crmCoupon",
                    getString(R.string.sidebar_crm_coupon),
                    R.drawable.icon_side_match,
                    true,
                    LocationWizardPairFragment.class,
                    loadHomeBtnBundle));
            }

            // The three info-module items below (Article, Album, Video) each need their own flavor
            // key. They share list id 813 and differ only in type and title.
            if (!UiUtils.isZero(813)) {
                Bundle infomoduleListBundle = new Bundle();
                if (((Map) AuX.ClassFinder.find("o.AuX").getField("\u02cb").get(null)).containsKey("Article")) {
                    int infomoduleId = 813;
                    infomoduleListBundle.putInt("infomoduleListId", infomoduleId);
                    infomoduleListBundle.putString("infomoduleType", PageType.Article.name().toLowerCase());
                    // The action bar title and the sidebar label both come from the flavor map
                    // value for the key, and fall back to an empty string when the value is null.
                    Object actionBarTitle = ((Map) AuX.ClassFinder.find("o.AuX").getField("\u02cb").get(null))
                            .get("Article");
                    infomoduleListBundle.putString(
                            "actionBarTitle", actionBarTitle == null ? "" : (String) actionBarTitle);
                    infomoduleListBundle.putBoolean("isShowActionBarTitle", true);

                    Object itemTitle;
                    sidebarController.adapter.items.add(new SidebarItem(
                            0,
                            "com.torlanix.sidebar.couponSection",
                            (itemTitle = ((Map) AuX.ClassFinder.find("o.AuX").getField("\u02cb").get(null))
                                    .get("Article")) == null ? "" : (String) itemTitle,
                            R.drawable.icon_side_article,
                            false,
                            ArticleListFragment.class,
                            infomoduleListBundle));
                }
                if (((Map) AuX.ClassFinder.find("o.AuX").getField("\u02cb").get(null)).containsKey("Album")) {
                    // A fresh bundle is needed here, because the Article item above still holds
                    // the previous one.
                    infomoduleListBundle = new Bundle();
                    int infomoduleId = 813;
                    infomoduleListBundle.putInt("infomoduleListId", infomoduleId);
                    infomoduleListBundle.putString("infomoduleType", PageType.Album.name().toLowerCase());
                    Object actionBarTitle = ((Map) AuX.ClassFinder.find("o.AuX").getField("\u02cb").get(null))
                            .get("Album");
                    infomoduleListBundle.putString(
                            "actionBarTitle", actionBarTitle == null ? "" : (String) actionBarTitle);
                    infomoduleListBundle.putBoolean("isShowActionBarTitle", true);

                    Object itemTitle;
                    sidebarController.adapter.items.add(new SidebarItem(
                            0,
                            "com.torlanix.sidebar.couponSection",
                            (itemTitle = ((Map) AuX.ClassFinder.find("o.AuX").getField("\u02cb").get(null))
                                    .get("Album")) == null ? "" : (String) itemTitle,
                            R.drawable.icon_side_album,
                            false,
                            ArticleListFragment.class,
                            infomoduleListBundle));
                }
                if (((Map) AuX.ClassFinder.find("o.AuX").getField("\u02cb").get(null)).containsKey("Video")) {
                    infomoduleListBundle = new Bundle();
                    int infomoduleId = 813;
                    infomoduleListBundle.putInt("infomoduleListId", infomoduleId);
                    infomoduleListBundle.putString("infomoduleType", PageType.Video.name().toLowerCase());

                    Object actionBarTitle = ((Map) AuX.ClassFinder.find("o.AuX").getField("\u02cb").get(null))
                            .get("Video");
                    infomoduleListBundle.putString(
                            "actionBarTitle", actionBarTitle == null ? "" : (String) actionBarTitle);
                    infomoduleListBundle.putBoolean("isShowActionBarTitle", true);
                    Object itemTitle;
                    sidebarController.adapter.items.add(new SidebarItem(
                            0,
                            "com.torlanix.sidebar.couponSection",
                            (itemTitle = ((Map) AuX.ClassFinder.find("o.AuX").getField("\u02cb").get(null))
                                    .get("Video")) == null ? "" : (String) itemTitle,
                            R.drawable.icon_side_video,
                            false,
                            ArticleListFragment.class,
                            infomoduleListBundle));
                }
            }

            // Captured before any coupon item is added, so this count is the header position used
            // both here and in addNewCouponSection.
            baseItemCount = sidebarController.adapter.getCount();
            // The same three-way test is repeated in the 1102 branch to decide whether the header
            // stays when no promotions remain.
            boolean showNewCouponTag = UiUtils.isZero(813)
                    || ((Map) AuX.ClassFinder.find("o.AuX").getField("\u02cb").get(null)).containsKey("ECoupon")
                    || ((Map) AuX.ClassFinder.find("o.AuX").getField("\u02cb").get(null)).containsKey("LBS");
            if (showNewCouponTag) {
                sections.add(new Section(baseItemCount, getString(R.string.sidebar_newcoupon_tag)));
                newCouponSectionAdded = true;
            }

            // The e-coupon item shares its first two conditions with the header test. The
            // coupon-list item below needs LBS alone.
            if (UiUtils.isZero(813)
                    || ((Map) AuX.ClassFinder.find("o.AuX").getField("\u02cb").get(null)).containsKey("ECoupon")) {
                sidebarController.adapter.items.add(new SidebarItem(
                        0,
                        "com.torlanix.sidebar.ecoupon",
                        getString(R.string.sidebar_ecoupon),
                        R.drawable.icon_side_ecoupon,
                        false,
                        DialogFactory.class,
                        loadHomeBtnBundle));
            }

            if (((Map) AuX.ClassFinder.find("o.AuX").getField("\u02cb").get(null)).containsKey("LBS")) {
                sidebarController.adapter.items.add(new SidebarItem(
                        0,
                        "com.torlanix.sidebar.couponSection",
                        getString(R.string.sidebar_coupon_list),
                        R.drawable.icon_side_coupon,
                        false,
                        CouponListFragment2.class,
                        loadHomeBtnBundle));
            }

            /* Mark down the position to insert */
            promotionStartIndex = sidebarController.adapter.getCount();
            // Both indices are equal at this point. For example, with 12 items so far both are 12,
            // and 2 promotions later move only categoryStartIndex to 14.
            categoryStartIndex = sidebarController.adapter.getCount();
            /* About us section title */
            Section aboutUsSection = new Section(categoryStartIndex, getString(R.string.sidebar_aboutus));
            // sectionAdapter is seeded with just the About us header at categoryStartIndex. Its
            // sectioned position equals its raw position because no other header is registered
            // yet.
            sectionAdapter.sections.clear();
            aboutUsSection.sectionedPosition = aboutUsSection.position;
            sectionAdapter.sections.append(aboutUsSection.sectionedPosition, aboutUsSection);
            sectionAdapter.notifyDataSetChanged();

            sidebarController.adapter.items.add(new SidebarItem(
                    0,
                    "com.torlanix.sidebar.intro",
                    getString(R.string.sidebar_intro),
                    R.drawable.icon_side_info,
                    false,
                    AboutShopFragment.class,
                    loadHomeBtnBundle));

            /* LBS flavor added to Sidebar Item Layer */
            if (((Map) AuX.ClassFinder.find("o.AuX").getField("\u02cb").get(null)).containsKey("LBS")) {
                sidebarController.adapter.items.add(new SidebarItem(
                        0,
                        "com.torlanix.sidebar.physicalStoreInfo",
                        getString(R.string.sidebar_physicalstore_info),
                        R.drawable.icon_side_location,
                        false,
                        ConfirmDialogFragment3.class,
                        loadHomeBtnBundle));
            }

            // Remembers the title of the last item so far (the physical store item with LBS,
            // otherwise the intro item). The LINE item is later inserted right after the item with
            // this title.
            dialogState.title = sidebarController.adapter.items
                    .get(sidebarController.adapter.getCount() - 1).getTitle();

            sidebarController.adapter.items.add(new SidebarItem(
                    0,
                    "com.torlanix.sidebar.qaService",
                    getString(R.string.sidebar_shop_qa_service),
                    R.drawable.icon_side_qahistory,
                    true,
                    QuestionActivity.class,
                    loadHomeBtnBundle));

            // The fan page item gets its own bundle, which carries only the modify-title flag and
            // not the Home button flag.
            if (((Map) AuX.ClassFinder.find("o.AuX").getField("\u02cb").get(null)).containsKey("FacebookPage")) {
                Bundle fanPageGundle = new Bundle();
                fanPageGundle.putBoolean("bundle.ismodifytitle", true);
                sidebarController.adapter.items.add(new SidebarItem(
                        0,
                        "com.torlanix.sidebar.fanpage",
                        getString(R.string.sidebar_fanpage),
                        R.drawable.icon_side_fans,
                        false,
                        FanPageFragment.class,
                        fanPageGundle));
            }

            sidebarController.adapter.items.add(new SidebarItem(
                    0,
                    "com.torlanix.sidebar.settings",
                    getString(R.string.sidebar_setting),
                    R.drawable.icon_side_setting,
                    false,
                    NotifySettingsFragment.class,
                    loadHomeBtnBundle));

            // A single refresh after all the adds makes the list draw once with every item.
            sidebarController.adapter.notifyDataSetChanged();
        } catch (Throwable thrown) {
            // sneakyThrow lets the reflective lookups' checked exceptions leave this method
            // without a throws clause, and keeps their original type.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Returns the sidebar layout without attaching it, because the fragment framework attaches
        // the view itself.
        return inflater.inflate(R.layout.sidebar, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume so that login-dependent items reflect the current user before the
        // badge and the requests.
        this.reloadSidebar();

        // The cart badge is shown from the helper's current count, with no network call.
        sidebarController.setBadgeCount("com.torlanix.sidebar.cart", cartCountManager.cartCountReader.getCount());

        // Extra Data: [Shop Introduce, Promotion]
        if (!hasShopIntroduction) {
            // The introduction is requested only until one has been received; after that,
            // hasShopIntroduction stops repeat 1101 requests on later resumes.
            Request request = new Request(1101);
            request.put("com.torlanix.extra.shopId", Integer.toString(813));
            request.setMemoryCacheEnabled(true);
            fireRequest(request);
        }

        // Refresh the shop introduction once the saved request time has expired
        if (hasCategories) {
            Date now = new Date();
            boolean isExpired;
            // A missing timestamp counts as expired. With a saved time of 1000 and a current time
            // of 5000, the elapsed 4000 ms is compared against CACHE_DURATION.
            if (cbcTimeStore.prefs.contains("CBC.time")) {
                Long savedTime = cbcTimeStore.prefs.getLong("CBC.time", 0L);
                isExpired = now.getTime() - savedTime.longValue() > CbcTimeStore.CACHE_DURATION;
            } else {
                isExpired = true;
            }
            if (isExpired) {
                Request request = new Request(1102);
                request.put("com.torlanix.extra.shopId", Integer.toString(813));
                request.setMemoryCacheEnabled(true);
                fireRequest(request);
            }
        }

        EventBus eventBus = EventBus.getDefault();
        // Registration here pairs with unregister in onPause, so the event handlers run only while
        // the fragment is resumed.
        eventBus.register(this, eventBus.defaultMethodName, true, 0);
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        // Flavor lookups go through reflection; its checked exceptions are rethrown unchanged.
        try {
            // Responses to requests this fragment is not waiting for are dropped, and the progress
            // indicator and the pending list stay as they are.
            if (!pendingRequests.contains(request)) {
                return;
            }

            // The spinner is hidden and the request cleared before dispatch, so every handled type
            // ends the busy state.
            getSherlockActivity().setSupportProgressBarIndeterminateVisibility(Boolean.FALSE);
            pendingRequests.remove(request);

            ShopCategoryList list;
            switch (request.getRequestType()) {
                // The trace response only updates the badge on the trace item.
                case 801:
                    int count = resultData.getInt("com.torlanix.extra.traceSalePageCount");
                    sidebarController.setBadgeCount("com.torlanix.sidebar.traceSalePageList", count);
                    break;
                case 1101:
                    // The time is stamped on each introduction response, so onResume's expiry
                    // check measures from the last load.
                    cbcTimeStore.saveCurrentTime();

                    shopIntroduction = resultData.getParcelable("com.torlanix.extra.shopIntroduction");
                    hasShopIntroduction = true;

                    // Add Promotion
                    // Mark down the position of the Promotion
                    if (shopIntroduction.ShopIntroduceEntity_2.PromotionList != null
                            && shopIntroduction.ShopIntroduceEntity_2.PromotionList.size() > 0) {
                        addPromotionItems();

                        /* Shift the position of Category */
                        sidebarController.adapter.notifyDataSetChanged();
                        // For example, with categoryStartIndex 12 and 3 promotions inserted at 12
                        // to 14, the categories will start at 15.
                        this.categoryStartIndex += shopIntroduction.ShopIntroduceEntity_2.PromotionList.size();
                    }
                    // The tagger is loaded before the category request, so each category arriving
                    // in case 100 can be tagged against these promotions.
                    promotionTagger.loadPromotions(shopIntroduction);

                    // Request the shop categories if they haven't been loaded yet
                    if (!hasCategories) {
                        Request requestCategory = new Request(100);
                        requestCategory.setMemoryCacheEnabled(true);
                        requestCategory.put("com.torlanix.extra.shopId", Integer.toString(813));
                        fireRequest(requestCategory);
                    }
                    break;
                // This is the timed refresh sent by onResume once categories exist. It can add
                // promotions that were absent, or remove them all, and then retags the categories.
                case 1102:

                    cbcTimeStore.saveCurrentTime();
                    shopIntroduction = resultData.getParcelable("com.torlanix.extra.shopIntroduction");

                    boolean hasPromotion = shopIntroduction.ShopIntroduceEntity_2.PromotionList != null
                            && shopIntroduction.ShopIntroduceEntity_2.PromotionList.size() > 0;
                    if (hasPromotion) {
                        // New promotions are inserted only when no promotion-tagged item exists
                        // yet; existing promotion items are kept unchanged.
                        int promotionIndex = SidebarController.findIndexOfTag(
                                "com.torlanix.categoryPromotion", sidebarController.adapter.items);
                        boolean hasPromotionItem = promotionIndex >= 0;
                        if (!hasPromotionItem) {
                            // Sparse array keys are kept in ascending order, so index 0 holds the
                            // lowest header position.
                            int newCouponPosition = sectionAdapter.sections.keyAt(0);

                            addPromotionItems();

                            /* Shift the sections from the new coupon section on down by the number of promotions */
                            SimpleSectionedListAdapter adapter = sectionAdapter;
                            int shift = shopIntroduction.ShopIntroduceEntity_2.PromotionList.size();
                            SparseArray<Section> shiftedSections = new SparseArray<>();
                            // Headers at or after that position move down by the promotion count.
                            // For example, keys 9 and 12 with 2 promotions become 11 and 14, and
                            // each Section's sectionedPosition is updated to match.
                            for (int i = 0; i < adapter.sections.size(); i++) {
                                if (newCouponPosition <= adapter.sections.keyAt(i)) {
                                    Section movedSection = adapter.sections.valueAt(i);
                                    movedSection.sectionedPosition = adapter.sections.keyAt(i) + shift;
                                    shiftedSections.append(adapter.sections.keyAt(i) + shift, movedSection);
                                } else {
                                    shiftedSections.append(adapter.sections.keyAt(i), adapter.sections.valueAt(i));
                                }
                            }
                            // The adapter's header map is replaced outright. Notification happens
                            // after the shared retagging below.
                            adapter.sections = shiftedSections;
                        }
                    } else {
                        /*
                         * Without promotions, the new coupon section is only
                         * kept when coupon items are shown.
                         */
                        boolean showNewCouponTag = UiUtils.isZero(813)
                                || ((Map) AuX.ClassFinder.find("o.AuX").getField("\u02cb").get(null))
                                        .containsKey("ECoupon")
                                || ((Map) AuX.ClassFinder.find("o.AuX").getField("\u02cb").get(null))
                                        .containsKey("LBS");

                        // The header is re-added if coupon items are shown; addNewCouponSection
                        // does nothing when it is already flagged as added.
                        if (showNewCouponTag) {
                            this.addNewCouponSection();
                        } else {
                            // The header is taken out of the pending list, and the flag is cleared
                            // so a later promotion load can add it again.
                            if (newCouponSectionAdded) {
                                Section newCouponSection = new Section(baseItemCount,
                                        getString(R.string.sidebar_newcoupon_tag));
                                sections.remove(newCouponSection);
                                newCouponSectionAdded = false;
                            }
                        }

                        /*
                         * Remove the old promotion items as well.
                         */
                        int promotionStartIndex = sidebarController.indexOfTag("com.torlanix.categoryPromotion");
                        // Each pass removes the first remaining promotion-tagged item and the
                        // header at that index, then looks again. The loop ends when the lookup
                        // returns a negative index.
                        boolean hasPromotionItem = promotionStartIndex >= 0;
                        while (hasPromotionItem) {
                            sidebarController.adapter.items.remove(promotionStartIndex);
                            sectionAdapter.removeSection(promotionStartIndex);
                            promotionStartIndex = sidebarController.indexOfTag("com.torlanix.categoryPromotion");
                            hasPromotionItem = promotionStartIndex >= 0;
                        }

                    }

                    // Every ShopCategory entry in the adapter is retagged against the current
                    // promotions and copied into a new list, which replaces the adapter's items
                    // before both adapters are notified.
                    promotionTagger.loadPromotions(shopIntroduction);
                    ArrayList<SidebarEntry> entries = new ArrayList<SidebarEntry>();
                    for (SidebarEntry entry : sidebarController.adapter.items) {
                        if (entry instanceof ShopCategory) {
                            promotionTagger.tagCategories((ShopCategory)entry);
                        }
                        entries.add(entry);
                    }
                    sidebarController.adapter.items = entries;
                    sidebarController.adapter.notifyDataSetChanged();
                    sectionAdapter.notifyDataSetChanged();
                    break;
                case 100:
                    // The category header is always added to the pending list. It reaches the
                    // adapter only when the list below is non-empty.
                    Section section = new Section(
                            categoryStartIndex,
                            getString(R.string.sidebar_shop_category));
                    sections.add(section);

                    // Show shop categories if not empty
                    list = resultData.getParcelable("com.torlanix.extra.shopCategoryList");
                    if (list.List != null && list.List.size() > 0) {
                        hasCategories = true;

                        // Categories are inserted one after another from categoryStartIndex,
                        // keeping their response order. With a start of 15 and 3 categories they
                        // land at 15, 16 and 17.
                        int index = categoryStartIndex;
                        for (ShopCategory category : list.List) {
                            promotionTagger.tagCategories(category);
                            sidebarController.adapter.items.add(index, category);
                            index++;
                        }
                        sidebarController.adapter.notifyDataSetChanged();

                        // About us then moves to just past the last category; in the example above
                        // that is position 18.
                        int aboutUsPosition = categoryStartIndex + list.List.size();
                        Section aboutUsSection = new Section(
                                aboutUsPosition,
                                getString(R.string.sidebar_aboutus));
                        sections.add(aboutUsSection);

                        Section[] sectionArray = new Section[sections.size()];
                        // The whole pending list replaces the adapter's sections, including the
                        // About us header seeded in onCreate.
                        sectionAdapter.setSections(sections.toArray(sectionArray));
                    }
                    break;

            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Makes sure the new coupon header exists, then inserts one item per promotion at
     * promotionStartIndex plus its list position. The promotion order is kept, and each item's
     * bundle carries that promotion's id and title. The adapter is not notified here; both callers
     * refresh it afterwards.
     */
    private void addPromotionItems() {

        this.addNewCouponSection();

        // Insert the promotion items at the marked position
        for (int i = 0; i < shopIntroduction.ShopIntroduceEntity_2.PromotionList.size(); i++) {
            Bundle promotionBundle = new Bundle();
            promotionBundle.putInt(
                    "promotionId",
                    shopIntroduction.ShopIntroduceEntity_2.PromotionList.get(i).Id);
            promotionBundle.putBoolean(
                    "showShopCategory",
                    true);
            promotionBundle.putBoolean(
                    "com.torlanix.extra.loadHomeBtn",
                    true);
            promotionBundle.putString(
                    "customtitle",
                    shopIntroduction.ShopIntroduceEntity_2.PromotionList.get(i).PromotionString);

            sidebarController.adapter.items.add(
                    promotionStartIndex + i,
                    new SidebarItem(
                            0,
                            "com.torlanix.categoryPromotion",
                            shopIntroduction.ShopIntroduceEntity_2.PromotionList.get(i).PromotionString,
                            R.drawable.icon_side_offer,
                            false,
                            PromotionDetailFragment.class,
                            promotionBundle));

        }
    }

    /**
     * Idempotent: the flag allows only one header at baseItemCount to be added to the pending
     * list.
     */
    private void addNewCouponSection() {

        if (!newCouponSectionAdded) {
            Section newCouponSection = new Section(baseItemCount, getString(R.string.sidebar_newcoupon_tag));
            sections.add(newCouponSection);
            newCouponSectionAdded = true;
        }
    }

    /**
     * The LINE item opens an external view instead of a fragment; every other item clears the back
     * stack and then lets the base class open its screen.
     */
    @Override
    public void onListItemClick(ListView lv, View view, int position,
            long id) {
        SidebarEntry entry = (SidebarEntry) lv.getItemAtPosition(position);
        if ("com.torlanix.sidebar.line".equals(entry.getTag())) {
            SharedPreferences pref = this.getActivity().getSharedPreferences(
                    "com.torlanix.shared.preference", Context.MODE_PRIVATE);
            // Nothing happens on tap until a CRM code has been saved in the shared preferences.
            if (pref.contains("com.torlanix.shop.onlineCRMCode")) {
                String lineCode = pref.getString("com.torlanix.shop.onlineCRMCode", "");
                // The stored code is appended to a fixed URL prefix and opened with ACTION_VIEW.
                Uri uri = Uri.parse("http://line.naver.jp/ti/p/" + lineCode);
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }

        } else {
            /* Sidebar with both Home and Shop Home */
            FragmentManager fragManager = getActivity().getSupportFragmentManager();
            // A null name with POP_BACK_STACK_INCLUSIVE pops every back stack entry, so the chosen
            // screen starts from an empty stack.
            fragManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

            super.onListItemClick(lv, view, position, id);
        }
    }

    /**
     * Dispatches on the event name; any string not matched below is ignored.
     */
    public void onEventMainThread(String event) {
        if (event.equals("onSlidingMenuOpened")) {
            // Opening the menu refreshes the trace badge through a type 801 request.
            Request req = new Request(801);
            req.put("com.torlanix.extra.shopId", Integer.toString(813));
            req.setMemoryCacheEnabled(true);
            fireRequest(req);
        } else if (event.equals("onUserLoggedIn") || event.equals("onResetHttpCookies")) {
            // Logging in or resetting cookies refreshes the cart badge, re-requests the trace
            // count and rebuilds the sidebar for the new user state.
            sidebarController.setBadgeCount("com.torlanix.sidebar.cart", cartCountManager.cartCountReader.getCount());

            Request req = new Request(801);
            req.put("com.torlanix.extra.shopId", Integer.toString(813));
            req.setMemoryCacheEnabled(true);
            fireRequest(req);

            this.reloadSidebar();
        } else if (event.equals("onCartAddItemSuccess")) {
            cartCountManager.requestCartCount();

            // The sticky copy is removed, so the same event is not delivered again when the
            // fragment next registers.
            EventBus.getDefault().removeStickyEvent(event);
        } else if (event.equals("onUserDataAvailable")) {
            this.reloadSidebar();

            EventBus.getDefault().removeStickyEvent("onUserDataAvailable");

        } else if (event.equals("onTraceItemAddOrRemoveSuccess")) {
            Request req = new Request(801);
            req.put("com.torlanix.extra.shopId", Integer.toString(813));
            req.setMemoryCacheEnabled(true);
            fireRequest(req);

        } else if (event.equals("onOnlineCRMCodeAvailable")) {
            // Add the LINE item once, right after the remembered anchor item
            DialogState lineState = this.dialogState;
            SidebarController controller = sidebarController;
            // The item is added at most once per DialogState, and only when a CRM code is stored.
            if (!lineState.lineItemAdded && lineState.context.getSharedPreferences("com.torlanix.shared.preference", 0)
                    .getString("com.torlanix.shop.onlineCRMCode", null) != null) {
                int insertIndex = controller.adapter.getCount();
                // The last item whose title matches the remembered title wins, and the LINE item
                // goes right after it. With no match it is appended at the end.
                for (int i = 0; i < controller.adapter.getCount(); i++) {
                    if (controller.adapter.items.get(i).getTitle().equals(lineState.title)) {
                        insertIndex = i + 1;
                    }
                }
                SidebarItem lineItem = new SidebarItem(0, "com.torlanix.sidebar.line",
                        lineState.context.getString(R.string.sidebar_add_shop_line), R.drawable.icon_side_line,
                        false, null, null);
                controller.adapter.items.add(insertIndex, lineItem);
                controller.adapter.notifyDataSetChanged();
                lineState.lineItemAdded = true;
            }
        } else if (event.equals("onUserLoggedOut")) {
            // Logging out only rebuilds the sidebar; the badges are left as they are.
            this.reloadSidebar();
        }
    }

    /**
     * Only the event's type matters here: the badge is reread from the helper, and the event's
     * fields are never read.
     */
    public void onEventMainThread(ShoppingCartCountEvent empty) {
        sidebarController.setBadgeCount("com.torlanix.sidebar.cart", cartCountManager.cartCountReader.getCount());
    }

    /**
     * T is inferred as RuntimeException at each call site, so the compiler accepts throwing a
     * checked Throwable. Because the cast is erased, the original object is thrown unchanged. The
     * return type exists only so callers can write "throw sneakyThrow(...)".
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
