/*
 * Turns links, home-layout template entries and push notification messages into something the app
 * can open: either an Intent, or a FragmentNavigator wrapping a Fragment. It also binds
 * home-layout templates to views, sends analytics hits to two trackers, manages auth cookies and
 * builds DataDroid Request objects. resolveUrl and resolveLayoutTarget both hand their chosen
 * target to resolveIntentTarget, and resolveLayoutTarget calls back into resolveUrl for Custom and
 * Search entries that carry a link. The cookie helpers share the process-wide CookieHandler
 * default and install a java.net.CookieManager when none is set. Most open helpers start
 * ContentFragmentHolder with CONTENT_REDIRECT_ACTION plus a fragment class name and an optional
 * argument bundle, and screens needing a signed-in user go through openContentFragment.
 */
package app.shop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.CookieSyncManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.crashlytics.android.Crashlytics;
import com.foxykeep.datadroid.requestmanager.Request;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.torlanix.ContentFragmentHolder;
import com.torlanix.MainActivity;
import com.torlanix.TorlaNixApp;
import com.torlanix.data.model.LayoutTemplateCodeAndData;
import com.torlanix.data.model.LayoutTemplateData;
import com.torlanix.data.model.LayoutTemplateDataShort;
import com.torlanix.data.model.NotifyMessage;
import com.torlanix.data.model.NotifyProfileInputData;
import com.torlanix.data.model.NotifyProfileReturnCode;
import com.torlanix.data.model.SalePageData;
import com.torlanix.data.model.ShoppingCartData;
import com.torlanix.data.model.TargetInfo;
import com.torlanix.data.model.apiparams.ShoppingCartUpdateQtyValue;
import com.torlanix.mallapp.MallShopHomePageActivity;
import com.torlanix.product.LargePicturePagerActivity;
import com.torlanix.product.ProductTabActivity;
import com.torlanix.shop.s000813.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Type;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Helpers for routing urls and layout targets, analytics, cookies and requests.
 */
public class UrlRouter implements Continuation {

    /**
     * Plain holder for one route: a title, a subtitle, a target Uri and a category. All four
     * fields are private and are set only by the four-argument constructor, so code outside
     * UrlRouter cannot read or change them.
     */
    public static class RouteInfo {
        private String title, subtitle;
        private Uri uri;
        private String category;

        /**
         * Leaves all four fields null.
         */
        public RouteInfo() {
        }

        /**
         * Stores the four values exactly as given, without any null checks or copying.
         */
        public RouteInfo(String title, String subtitle, Uri uri, String category) {
            this.title = title;
            this.subtitle = subtitle;
            this.uri = uri;
            this.category = category;
        }
    }

    /**
     * Parses a JSON array of layout template entries with the shared Gson instance and stores the
     * resulting list in a fresh Bundle under the all-home-layout-list key. The list type passed to
     * putParcelableArrayList must hold Parcelable elements for this to compile, so whatever reads
     * the bundle gets LayoutTemplateCodeAndData objects back through getParcelableArrayList with
     * the same key.
     */
    public static Bundle createHomeLayoutBundle(String layoutListJson) {
        // The Type from HomeLayoutListType carries the full generic list type, so Gson can build
        // LayoutTemplateCodeAndData elements. A plain class literal would lose the element type to
        // erasure.
        Type homeLayoutListType = new HomeLayoutListType().getType();
        ArrayList<LayoutTemplateCodeAndData> homeLayoutList = AppUrls.gson.fromJson(layoutListJson, homeLayoutListType);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("com.torlanix.extra.allHomeLayoutList", homeLayoutList);
        return bundle;
    }

    /**
     * Looks up the string resource and then does the same work as the String overload below. A
     * resource id that does not exist makes getString throw before the action bar is touched.
     */
    public static void setActionBarTitle(SherlockFragmentActivity activity, int titleResId) {
        String title = activity.getString(titleResId);
        ActionBar actionBar = activity.getSupportActionBar();
        // WRAP_CONTENT layout params with Gravity.CENTER keep the custom title view centred in the
        // bar rather than stretched across it.
        actionBar.setCustomView(createTitleView((Activity) activity, title), new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // The single-argument setDisplayOptions replaces every option flag. DISPLAY_SHOW_TITLE is
        // therefore cleared, and only the custom view shows the title, next to the home logo.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_USE_LOGO);
    }

    /**
     * Makes the ViewStub that matches a template code visible, which inflates it in place inside
     * the given view. Codes that match none of the branches, including MobileHome_SpImage, change
     * nothing. Once a stub is inflated it leaves the hierarchy, so a second call for the same view
     * gets null from findViewById; the cast then throws NullPointerException, which the catch
     * below swallows. A null templateCode also ends in that catch, because equals throws first.
     */
    public static void inflateTemplateStub(View view, String templateCode) {
        try {
            // The banner needs an exact match, while the theme and hotspot stubs match by prefix.
            // For example, MobileHome_SpThemeAPd and MobileHome_SpThemeAAd both inflate the theme
            // A stub.
            if (templateCode.equals("MobileHome_SpBanner")) {
                ((ViewStub) view.findViewById(R.id.stub_banner)).setVisibility(View.VISIBLE);
            } else if (templateCode.startsWith("MobileHome_SpThemeA")) {
                ((ViewStub) view.findViewById(R.id.stub_theme_a)).setVisibility(View.VISIBLE);
            } else if (templateCode.startsWith("MobileHome_SpThemeB")) {
                ((ViewStub) view.findViewById(R.id.stub_theme_b)).setVisibility(View.VISIBLE);
            } else if (templateCode.startsWith("MobileHome_SpThemeC")) {
                ((ViewStub) view.findViewById(R.id.stub_theme_c)).setVisibility(View.VISIBLE);
            } else if (templateCode.startsWith("MobileHome_SpThemeD")) {
                ((ViewStub) view.findViewById(R.id.stub_theme_d)).setVisibility(View.VISIBLE);
            } else if (templateCode.startsWith("MobileHome_SpHotSpotA")) {
                ((ViewStub) view.findViewById(R.id.stub_hotspot_a)).setVisibility(View.VISIBLE);
            } else if (templateCode.startsWith("MobileHome_SpHotSpotB")) {
                ((ViewStub) view.findViewById(R.id.stub_hotspot_b)).setVisibility(View.VISIBLE);
            } else if (templateCode.startsWith("MobileHome_SpHotSpotE")) {
                ((ViewStub) view.findViewById(R.id.stub_hotspot_e)).setVisibility(View.VISIBLE);
            } else if (templateCode.startsWith("MobileHome_SpHotSpotF")) {
                ((ViewStub) view.findViewById(R.id.stub_hotspot_f)).setVisibility(View.VISIBLE);
            }
        } catch (NullPointerException e) {
            // the stub is no longer in the layout once it has been inflated
        }
    }

    /**
     * Uses the given text as a centred custom title view and replaces the display options with
     * show-custom, show-home and use-logo. It is the same pair of calls as the resource overload
     * above.
     */
    public static void setActionBarTitle(SherlockFragmentActivity activity, String title) {
        ActionBar actionBar = activity.getSupportActionBar();
        actionBar.setCustomView(createTitleView((Activity) activity, title), new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_USE_LOGO);
    }

    /**
     * Builds a single-line TextView that ellipsizes at the end, so a long title is cut with an
     * ellipsis instead of wrapping. It is styled with the MyTitleText text appearance.
     */
    public static TextView createTitleView(Activity activity, String title) {
        TextView view = new TextView(activity);
        view.setText(title);
        view.setSingleLine(true);
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setTextAppearance(activity, R.style.MyTitleText);
        return view;
    }

    /**
     * Fills an already inflated template view with layout data according to templateCode, choosing
     * a child container per family. Every bound image or text view gets its LayoutTemplateData as
     * its tag and the shared listener, so one click handler can read the clicked entry from
     * getTag(). Looping branches bind min(list size, child count) rows and leave extra children
     * untouched. Single-image branches read list.get(0), so they need a non-empty list. Call
     * inflateTemplateStub first, because the containers only exist once their stub has been
     * inflated.
     */
    public static void bindTemplate(View view, String templateCode, ArrayList<LayoutTemplateData> list,
            View.OnClickListener listener) {
        // ImageLoader is a process-wide singleton, so display tasks started here share its cache
        // and queue with the rest of the app.
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (templateCode.equals("MobileHome_SpImage")) {
            ImageView signboard = (ImageView) view.findViewById(R.id.shop_signboard_pic);
            signboard.setTag(list.get(0));
            signboard.setOnClickListener(listener);
            // Cancelling any pending load for this ImageView first stops an earlier request on a
            // reused view from overwriting the new signboard image.
            imageLoader.cancelDisplayTask(signboard);
            // The url from UiUtils.toOfficialUrl gets the http: scheme prepended before loading.
            imageLoader.displayImage("http:" + UiUtils.toOfficialUrl(list.get(0).PicturePath_2.FullUrl), signboard);
            return;
        }
        if (templateCode.equals("MobileHome_SpBanner")) {
            ViewGroup banner = (ViewGroup) view.findViewById(R.id.sp_banner);
            // Taking the smaller count means surplus data entries are ignored and surplus banner
            // slots keep their previous state.
            int count = Math.min(list.size(), banner.getChildCount());
            for (int i = 0; i < count; i++) {
                LayoutTemplateData data = list.get(i);
                ImageView bannerImage = (ImageView) banner.getChildAt(i);
                // banner pictures are laid out for a 640 px wide screen
                float scale = 640.0F / data.PicHeight;
                // This gives height = screenWidth * PicHeight / 640. For example, PicHeight 320
                // gives scale 2.0, and a 1080 px screen gives height 540. A PicHeight of 0 makes
                // the float scale Infinity, and the height rounds to 0.
                int height = Math.round(UiUtils.getScreenWidth() / scale);
                // Changing the existing LayoutParams object in place, without calling
                // setLayoutParams, relies on the layout pass that follows the visibility change
                // below.
                bannerImage.getLayoutParams().height = height;
                bannerImage.setVisibility(View.VISIBLE);
                imageLoader.displayImage("http:" + UiUtils.toOfficialUrl(data.PicturePath_2.FullUrl), bannerImage);
                bannerImage.setTag(data);
                bannerImage.setOnClickListener(listener);
            }
            return;
        }
        // Each theme letter has its own container. The code must end in Ad or Pd after the letter,
        // otherwise theme stays null and the findViewById calls below throw NullPointerException.
        if (templateCode.startsWith("MobileHome_SpTheme")) {
            ViewGroup theme = null;
            // matches() tests the whole string. Only MobileHome_SpThemeA followed by A or P and
            // then d is accepted, for example MobileHome_SpThemeAPd.
            if (templateCode.matches("MobileHome_SpThemeA[AP]d")) {
                theme = (ViewGroup) view.findViewById(R.id.sp_theme_a);
            } else if (templateCode.matches("MobileHome_SpThemeB[AP]d")) {
                theme = (ViewGroup) view.findViewById(R.id.sp_theme_b);
            } else if (templateCode.matches("MobileHome_SpThemeC[AP]d")) {
                theme = (ViewGroup) view.findViewById(R.id.sp_theme_c);
            } else if (templateCode.matches("MobileHome_SpThemeD[AP]d")) {
                theme = (ViewGroup) view.findViewById(R.id.sp_theme_d);
            }
            // Any code not ending in Ad is treated as a product layout: up to three product cells
            // in a row, each with picture, title and price.
            if (!templateCode.endsWith("Ad")) {
                ViewGroup container = (ViewGroup) theme.findViewById(R.id.sp_theme_template_pd_container);
                container.setVisibility(View.VISIBLE);
                // Each cell gets a third of the available width. For example, an available width
                // of 1080 px gives 360 px per cell, and the picture width below is that minus the
                // right margin.
                int itemWidth = UiUtils.getAvailableWidth(container.getPaddingLeft(), 0) / 3;
                int count = Math.min(list.size(), container.getChildCount());
                for (int i = 0; i < count; i++) {
                    LayoutTemplateData data = list.get(i);
                    View item = container.getChildAt(i);
                    ImageView picture = (ImageView) item.findViewById(R.id.salepage_list_small_item_pic);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) picture.getLayoutParams();
                    // The 5 dp right margin is subtracted from the width on the next line, so
                    // margin plus picture still fill exactly one third of the width.
                    layoutParams.rightMargin = UiUtils.dipToPx(5);
                    layoutParams.width = itemWidth - layoutParams.rightMargin;
                    imageLoader.displayImage("http:" + data.PicturePath_2.FullUrl, picture);
                    picture.setTag(data);
                    picture.setOnClickListener(listener);
                    TextView title = (TextView) item.findViewById(R.id.salepage_list_small_item_title);
                    title.setSingleLine();
                    title.setText(data.Title);
                    title.setTag(data);
                    title.setOnClickListener(listener);
                    TextView price = (TextView) item.findViewById(R.id.salepage_list_small_item_price);
                    // The price text is the dollar-sign resource followed by
                    // StringUtils.formatNumber of the price.
                    price.setText(TorlaNixApp.getAppResources().getString(R.string.dollar_sign)
                            + StringUtils.formatNumber(data.Price));
                    price.setTag(data);
                    price.setOnClickListener(listener);
                }
                return;
            }
            // The ad variant shows only the first entry, so the list must hold at least one
            // element.
            LayoutTemplateData data = list.get(0);
            ImageView ad = (ImageView) theme.findViewById(R.id.sp_theme_template_ad);
            ad.setVisibility(View.VISIBLE);
            imageLoader.displayImage("http:" + UiUtils.toOfficialUrl(data.PicturePath_2.FullUrl), ad);
            ad.setTag(data);
            ad.setOnClickListener(listener);
        } else if (templateCode.startsWith("MobileHome_SpHotSpot")) {
            ViewGroup hotSpot = null;
            // The code must continue after the letter A, B, E or F with at least one word
            // character, as in MobileHome_SpHotSpotBText. Other hotspot codes bind nothing.
            if (templateCode.matches("MobileHome_SpHotSpot[ABEF]\\w+")) {
                if (templateCode.startsWith("MobileHome_SpHotSpotA")) {
                    hotSpot = (ViewGroup) view.findViewById(R.id.sp_hotspot_a);
                } else if (templateCode.startsWith("MobileHome_SpHotSpotB")) {
                    hotSpot = (ViewGroup) view.findViewById(R.id.sp_hotspot_b);
                } else if (templateCode.startsWith("MobileHome_SpHotSpotE")) {
                    hotSpot = (ViewGroup) view.findViewById(R.id.sp_hotspot_e);
                } else if (templateCode.startsWith("MobileHome_SpHotSpotF")) {
                    hotSpot = (ViewGroup) view.findViewById(R.id.sp_hotspot_f);
                }
                // The ad container's children are cast straight to ImageView, so each child in
                // that layout must be an ImageView.
                if (templateCode.matches("MobileHome_SpHotSpot[ABEF]Ad")) {
                    ViewGroup container = (ViewGroup) hotSpot.findViewById(R.id.pm_hotspot_1_template_ad_container);
                    container.setVisibility(View.VISIBLE);
                    int count = Math.min(list.size(), container.getChildCount());
                    for (int i = 0; i < count; i++) {
                        LayoutTemplateData data = list.get(i);
                        ImageView ad = (ImageView) container.getChildAt(i);
                        imageLoader.displayImage("http:" + data.PicturePath_2.FullUrl, ad);
                        ad.setTag(data);
                        ad.setOnClickListener(listener);
                    }
                    return;
                }
                // Text items start hidden and become visible one by one, so rows past the data
                // count stay hidden. DisplayDef must be non-null, because equals is called on it.
                if (templateCode.matches("MobileHome_SpHotSpot[ABEF]Text")) {
                    ViewGroup container = (ViewGroup) hotSpot.findViewById(R.id.pm_hotspot_1_template_txt_container);
                    int count = Math.min(list.size(), container.getChildCount());
                    for (int i = 0; i < count; i++) {
                        LayoutTemplateData data = list.get(i);
                        View item = container.getChildAt(i);
                        item.setVisibility(View.VISIBLE);
                        TextView title = (TextView) item.findViewById(R.id.sp_template_txt_title);
                        // Only HighLight switches the colour to red. Other values keep whatever
                        // colour the view already has.
                        if (data.DisplayDef.equals("HighLight")) {
                            title.setTextColor(TorlaNixApp.getAppResources().getColor(R.color.home_text_red));
                        }
                        title.setText(data.Title);
                        title.setTag(data);
                        title.setOnClickListener(listener);
                    }
                }
            }
        }
    }

    /**
     * Reports whether a url's lower-cased path matches one of the patterns RefPathMatcher knows.
     * The checks are tried in order and the first hit returns true. A malformed url, or one
     * without a path, gives false, while a null urlString is not accepted by URI.create.
     * resolveUrl calls this with checkShopId true before running its second chain of /ref/813/
     * prefixes.
     */
    public static boolean isKnownPath(String urlString, boolean checkShopId) {
        URI uri;
        try {
            // URI.create wraps a URISyntaxException in IllegalArgumentException, which is reported
            // here as an unknown path.
            uri = URI.create(urlString);
        } catch (IllegalArgumentException e) {
            return false;
        }
        if (uri == null)
            return false;
        // Opaque URIs such as tel:123 have a null path, so they are rejected here instead of
        // failing in toLowerCase.
        if (uri.getPath() == null)
            return false;

        // Lower-casing makes the pattern checks case-insensitive, which matches resolveUrl's own
        // lower-casing of the whole url.
        String path = uri.getPath().toLowerCase();

        RefPathMatcher matcher = new RefPathMatcher();
        // When checkShopId is false, the matcher is used without any shop id set.
        if (checkShopId)
            matcher.setShopId(813);

        // handling specific patterns
        if (matcher.isRefPath(path, "salepage"))
            return true;
        if (matcher.isShopPath(path))
            return true;
        if (matcher.isRefPath(path, "mallsalepagecategory"))
            return true;
        if (matcher.isRefPath(path, "shopsalepagecategory"))
            return true;
        // locationlist, couponlist and the three list pages go through matchesRefPath with false,
        // while the other names go through isRefPath.
        if (matcher.matchesRefPath(path, "locationlist", false))
            return true;
        if (matcher.matchesRefPath(path, "couponlist", false))
            return true;
        if (matcher.isRefPath(path, "coupon"))
            return true;
        if (matcher.isRefPath(path, "article"))
            return true;
        if (matcher.isRefPath(path, "video"))
            return true;
        if (matcher.isRefPath(path, "album"))
            return true;
        if (matcher.isRefPath(path, "ecoupon"))
            return true;
        if (matcher.isRefPath(path, "ecouponlist"))
            return true;
        if (matcher.isRefPath(path, "myecoupon"))
            return true;
        if (matcher.isRefPath(path, "mallhotsaledaily"))
            return true;
        if (matcher.isRefPath(path, "shophotsaleweekly"))
            return true;
        if (matcher.isRefPath(path, "shophotsaleweekly"))
            return true;
        if (matcher.isRefPath(path, "shophome"))
            return true;
        if (matcher.matchesRefPath(path, "articlelist", false))
            return true;
        if (matcher.matchesRefPath(path, "videolist", false))
            return true;
        if (matcher.matchesRefPath(path, "albumlist", false))
            return true;

        return false;
    }

    /**
     * Maps a url to a screen in two passes. The first pass is an if-else chain over plain paths
     * such as /salepage/index/ and /shop/home/. Then, if isKnownPath accepts the url, a second
     * chain over /ref/813/ paths runs. A hit in the second chain overwrites the first result; a
     * miss there keeps it. The chosen Fragment or Intent goes through resolveIntentTarget, and an
     * unmatched path yields null. Most id parsing is unguarded, so a NumberFormatException, like
     * the reflective lookup failures, reaches the caller unchanged through sneakyThrow.
     */
    public static Object resolveUrl(FragmentActivity ctx, String urlString) {
        try {
            if (urlString != null) {
                // The whole url is lower-cased, including ids and query values. A search link
                // therefore delivers its q value in lower case, and query keys such as shopid only
                // match because they are lower-cased too.
                urlString = urlString.toLowerCase();
            }
            URI uri;
            try {
                uri = URI.create(urlString);
            } catch (IllegalArgumentException e) {
                return null;
            }
            if (uri == null)
                return null;
            if (uri.getPath() == null)
                return null;

            // A url without a host, such as a bare path, passes this check. So does any host whose
            // name contains the mall host name.
            if (uri.getHost() != null && uri.getHost().indexOf("tw.shop.example") < 0) {
                // only urls on the mall host are routed, links to other hosts are left alone
                return null;
            }

            String path = uri.getPath();

            Object target = null;
            // Example: /salepage/index/12345/ leaves 12345/ after the prefix. Stripping slashes
            // gives 12345, which opens ProductTabActivity with category -1 and ShopType.Shop.
            if (path.startsWith("/salepage/index/")) { // specific product page
                String productIdString = "" + path.substring("/salepage/index/".length()).replaceAll("/", "");
                int productId = Integer.parseInt(productIdString);
                Bundle bundle = new Bundle();
                bundle.putInt("com.torlanix.product.extra.salePageId", productId);
                bundle.putInt("com.torlanix.product.extra.categoryId", -1);
                bundle.putSerializable("com.torlanix.product.extra.categoryType", ShopType.Shop);
                Intent intent = new Intent(ctx, ProductTabActivity.class);
                intent.putExtras(bundle);
                target = intent;
            } else if (path.startsWith("/shop/home/")) { // specific shop page
                if (UiUtils.isZero(813)) {
                    String shopIdString = "" + path.substring("/shop/home/".length()).replaceAll("/", "");
                    Intent intent = new Intent(ctx, MallShopHomePageActivity.class);
                    intent.putExtra("com.torlanix.mallapp.extra.shopId", Integer.parseInt(shopIdString));
                    target = intent;
                } else {
                    Intent intent = new Intent(ctx, MainActivity.class);
                    // CLEAR_TOP finishes any activities above an existing MainActivity in the task
                    // and brings that MainActivity to the front, instead of stacking a second one.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    target = intent;
                }
            } else if (path.startsWith("/home/salepagecategory/")) { // specific mall category
                String categoryIdString = "" + path.substring("/home/salepagecategory/".length()).replaceAll("/", "");
                int categoryId = Integer.parseInt(categoryIdString);
                // Mall categories open with ImageSize.s and SortType.c. The null first argument is
                // passed straight to newInstanceWithOptions.
                target = SalePageListMainFragment.newInstanceWithOptions(null, categoryId, ShopType.Mall,
                        ImageSize.s, SortType.c, false);
            } else if (path.startsWith("/shop/salepagecategory/")) { // specific product category
                String categoryIdString = "" + path.substring("/shop/salepagecategory/".length()).replaceAll("/", "");
                int categoryId = Integer.parseInt(categoryIdString);
                target = SalePageListMainFragment.newInstanceWithOptions(null, categoryId, ShopType.Shop,
                        ImageSize.s, SortType.c, false);
            } else if (path.startsWith("/coupon/detail/")) { // specific coupon
                String couponIdString = "" + path.substring("/coupon/detail/".length()).replaceAll("/", "");
                int couponId = Integer.parseInt(couponIdString);
                // The coupon detail screen is chosen by UiUtils.isZero(813): CouponDetailFragment2
                // when it is false, CouponDetailFragment when it is true.
                target = (!UiUtils.isZero(813))
                        ? CouponDetailFragment2.newInstance(couponId)
                        : CouponDetailFragment.newInstance(couponId);
            } else if (path.startsWith("/coupon/list")) { // coupon list
                // This returns an Intent rather than a Fragment, so resolveIntentTarget hands it
                // back unchanged.
                target = createCouponListIntent(ctx);
            } else if (path.startsWith("/article/detail/")) { // specific article
                String infomoduleIdString = "" + path.substring("/article/detail/".length()).replaceAll("/", "");
                int infomoduleId = Integer.parseInt(infomoduleIdString);
                target = InfomoduleDetailFragment.newInstance("article", infomoduleId);
            } else if (path.startsWith("/video/detail/")) { // specific video
                String infomoduleIdString = "" + path.substring("/video/detail/".length()).replaceAll("/", "");
                int infomoduleId = Integer.parseInt(infomoduleIdString);
                target = InfomoduleDetailFragment.newInstance("video", infomoduleId);
            } else if (path.startsWith("/album/detail/")) { // specific album
                String infomoduleIdString = "" + path.substring("/album/detail/".length()).replaceAll("/", "");
                int infomoduleId = Integer.parseInt(infomoduleIdString);
                target = InfomoduleDetailFragment.newInstance("album", infomoduleId);
            } else if (path.startsWith("/search")) { // search page
                Uri searchUrl = Uri.parse(urlString);
                String searchString = searchUrl.getQueryParameter("q");
                String searchShopId = searchUrl.getQueryParameter("shopid");

                ShopType category;
                int shopId = 0;
                // A missing, empty or literal null shopid, or one UiUtils.isZero accepts, searches
                // the whole mall with shop id 0. Any other value searches that shop. A non-numeric
                // shopid throws NumberFormatException from Integer.valueOf.
                if (searchShopId == null || searchShopId.isEmpty() || searchShopId.equals("null")
                        || UiUtils.isZero(Integer.valueOf(searchShopId))) {
                    category = ShopType.Mall;
                    shopId = 0;
                } else {
                    category = ShopType.Shop;
                    shopId = Integer.valueOf(searchShopId);
                }
                target = SalePageListMainFragment.newInstanceBySearch(searchString, category, shopId);
            } else if (path.startsWith("/ecoupon/list")) { // ecoupon list
                // The first argument selects the ecoupon tab: 0 here for the list, 1 further down
                // for the user's own ecoupons.
                target = DialogFactory.createEcouponFragment(0, false);
            } else if (path.startsWith("/ecoupon/detail/")) { // specific ecoupon
                String eCouponIdString = "" + path.substring("/ecoupon/detail/".length()).replaceAll("/", "");
                // Only this branch and the numeric shop branch catch a bad id. Here a non-numeric
                // ecoupon id just leaves target null, so the method returns null unless the second
                // pass matches.
                try {
                    int eCouponId = Integer.parseInt(eCouponIdString);
                    target = ECouponDetailFragment.newInstance(eCouponId, false);
                } catch (NumberFormatException e1) {
                    // not a valid ecoupon id, no target
                }
            } else if (path.startsWith("/ecoupon/myecoupon")) { // my ecoupon list
                target = DialogFactory.createEcouponFragment(1, false);
            } else if (path.startsWith("/hotsaleranking/")) { // Hot Sale Ranking
                String eCouponIdString = "" + path.substring("/hotsaleranking/".length()).replaceAll("/", "");
                // The segment after the prefix must be an exact RankingPeriod constant name. For
                // example, /hotsaleranking/daily gives tab 0, and any other constant gives tab 1.
                // An unknown name such as monthly makes valueOf throw IllegalArgumentException,
                // which reaches the caller.
                if (EcouponTabFragment.RankingPeriod.valueOf(eCouponIdString)
                        .equals(EcouponTabFragment.RankingPeriod.daily)) {
                    target = EcouponTabFragment.newInstance(0, false);
                } else {
                    target = EcouponTabFragment.newInstance(1, false);
                }
            } else if (path.startsWith("/shop/hotsaleranking/")) { // Hot Sale Ranking
                String shopIdString = "" + path.substring("/shop/hotsaleranking/".length()).replaceAll("/", "");

                // The shop ranking shows the weekly period for the shop id in the path, limited to
                // 20 entries. Only the title resource depends on UiUtils.isZero(813).
                Bundle bundle = new Bundle();
                bundle.putString("com.torlanix.hotsaleranking.period",
                        EcouponTabFragment.RankingPeriod.weekly.toString());
                bundle.putInt("com.torlanix.hotsaleranking.shopid", Integer.parseInt(shopIdString));
                bundle.putInt("com.torlanix.hotsaleranking.count", 20);
                if (UiUtils.isZero(813)) {
                    bundle.putString("com.torlanix.shop.title",
                            ctx.getString(R.string.ranking_shop_home_title));
                } else {
                    bundle.putString("com.torlanix.shop.title",
                            ctx.getString(R.string.ranking_mall_home_title));
                }

                target = HotSaleRankingFragment.newInstance(bundle);
            } else if (path.matches("/shop/\\d+/{0,1}")) { // specific shop page
                String shopIdString = "" + path.substring("/shop/".length()).replaceAll("/", "");
                if (UiUtils.isZero(813)) {
                    try {
                        Intent intent = new Intent(ctx, MallShopHomePageActivity.class);
                        intent.putExtra("com.torlanix.mallapp.extra.shopId", Integer.parseInt(shopIdString));
                        target = intent;
                    } catch (NumberFormatException e1) {
                        // not a valid shop id, no target
                    }
                } else {
                    Intent intent = new Intent(ctx, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    target = intent;
                }
            } else if (path.startsWith("/shop/storelist/")) { // store list
                String shopIdString = "" + path.substring("/shop/storelist/".length()).replaceAll("/", "");
                target = ConfirmDialogFragment3.newInstance(Integer.parseInt(shopIdString));
            } else if (path.matches("/{0,1}")) { // home page
                Intent intent = new Intent(ctx, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                target = intent;
            } else if (path.matches("/shop/articledetail/\\d+/\\d+/{0,1}")) { // shop article
                // The pattern finds the two numbers after the type segment, and only the second
                // one is used as the infomodule id. Example: /shop/articledetail/12/345/ matches
                // 12/345/ once, group 2 is 345, and the shop id 12 is ignored. The loop keeps the
                // last match found.
                Pattern p = Pattern.compile("(\\d+)/(\\d+)/{0,1}");
                Matcher m = p.matcher(path);
                while (m.find()) {
                    target = InfomoduleDetailFragment.newInstance("article", Integer.valueOf(m.group(2)));
                }
            } else if (path.matches("/shop/videodetail/\\d+/\\d+/{0,1}")) { // shop video
                Pattern p = Pattern.compile("(\\d+)/(\\d+)/{0,1}");
                Matcher m = p.matcher(path);
                while (m.find()) {
                    target = InfomoduleDetailFragment.newInstance("video", Integer.valueOf(m.group(2)));
                }
            } else if (path.matches("/shop/albumdetail/\\d+/\\d+/{0,1}")) { // shop album
                Pattern p = Pattern.compile("(\\d+)/(\\d+)/{0,1}");
                Matcher m = p.matcher(path);
                while (m.find()) {
                    target = InfomoduleDetailFragment.newInstance("album", Integer.valueOf(m.group(2)));
                }
            }

            // This re-parses the same lower-cased url with the shop id check turned on. Paths it
            // accepts but that match no branch below keep whatever the first chain produced.
            if (isKnownPath(urlString, true)) {
                // handling specific patterns
                if (path.startsWith("/ref/813/salepage/")) { // specific product page
                    String productIdString = "" + path.substring("/ref/813/salepage/".length()).replaceAll("/", "");
                    int productId = Integer.parseInt(productIdString);
                    Bundle bundle = new Bundle();
                    bundle.putInt("com.torlanix.product.extra.salePageId", productId);
                    bundle.putInt("com.torlanix.product.extra.categoryId", -1);
                    bundle.putSerializable("com.torlanix.product.extra.categoryType", ShopType.Shop);
                    Intent intent = new Intent(ctx, ProductTabActivity.class);
                    intent.putExtras(bundle);
                    target = intent;
                } else if (path.startsWith("/ref/813/mallsalepagecategory/")) { // specific mall category
                    String categoryIdString = "" + path.substring("/ref/813/mallsalepagecategory/".length())
                            .replaceAll("/", "");
                    int categoryId = Integer.parseInt(categoryIdString);
                    target = SalePageListMainFragment.newInstanceWithOptions(null, categoryId, ShopType.Mall,
                            ImageSize.s, SortType.c, false);
                } else if (path.startsWith("/ref/813/shopsalepagecategory/")) { // specific product category
                    String categoryIdString = "" + path.substring("/ref/813/shopsalepagecategory/".length())
                            .replaceAll("/", "");
                    int categoryId = Integer.parseInt(categoryIdString);
                    target = SalePageListMainFragment.newInstanceWithOptions(null, categoryId, ShopType.Shop,
                            ImageSize.s, SortType.c, false);
                } else if (path.startsWith("/ref/813/locationlist")) { // location
                    // The location list uses the fixed shop id 813, not a value taken from the
                    // path.
                    target = ConfirmDialogFragment3.newInstance(813);
                } else if (path.startsWith("/ref/813/couponlist")) { // coupon list
                    target = createCouponListIntent(ctx);
                } else if (path.startsWith("/ref/813/coupon/")) { // coupon detail
                    String couponIdString = ""
                            + path.substring("/ref/813/coupon/".length()).replaceAll("/", "");
                    int couponId = Integer.parseInt(couponIdString);
                    target = (!UiUtils.isZero(813))
                            ? CouponDetailFragment2.newInstance(couponId)
                            : CouponDetailFragment.newInstance(couponId);
                } else if (path.startsWith("/ref/813/article/")) { // specific article
                    String infomoduleIdString = ""
                            + path.substring("/ref/813/article/".length()).replaceAll("/", "");
                    int infomoduleId = Integer.parseInt(infomoduleIdString);
                    target = InfomoduleDetailFragment.newInstance("article", infomoduleId);
                } else if (path.startsWith("/ref/813/video/")) { // specific video
                    String infomoduleIdString = ""
                            + path.substring("/ref/813/video/".length()).replaceAll("/", "");
                    int infomoduleId = Integer.parseInt(infomoduleIdString);
                    target = InfomoduleDetailFragment.newInstance("video", infomoduleId);
                } else if (path.startsWith("/ref/813/album/")) { // specific album
                    String infomoduleIdString = ""
                            + path.substring("/ref/813/album/".length()).replaceAll("/", "");
                    int infomoduleId = Integer.parseInt(infomoduleIdString);
                    target = InfomoduleDetailFragment.newInstance("album", infomoduleId);
                } else if (path.startsWith("/ref/813/ecoupon/")) { // specific ecoupon
                    String eCouponIdString = ""
                            + path.substring("/ref/813/ecoupon/".length()).replaceAll("/", "");
                    int eCouponId = Integer.parseInt(eCouponIdString);
                    target = ECouponDetailFragment.newInstance(eCouponId, false);
                } else if (path.startsWith("/ref/813/ecouponlist")) { // ecoupon list
                    target = DialogFactory.createEcouponFragment(0, false);
                } else if (path.startsWith("/ref/813/myecoupon")) { // my ecoupon list
                    target = DialogFactory.createEcouponFragment(1, false);
                } else if (path.startsWith("/ref/813/hotsaledaily")) {// hot sale daily
                    if (UiUtils.isZero(813)) {
                        target = EcouponTabFragment.newInstance(0, false);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("com.torlanix.hotsaleranking.period",
                                EcouponTabFragment.RankingPeriod.daily.toString());
                        bundle.putInt("com.torlanix.hotsaleranking.shopid", 813);
                        bundle.putInt("com.torlanix.hotsaleranking.count", 20);
                        if (UiUtils.isZero(813)) {
                            bundle.putString("com.torlanix.shop.title",
                                    ctx.getString(R.string.ranking_shop_home_title));
                        } else {
                            bundle.putString("com.torlanix.shop.title",
                                    ctx.getString(R.string.ranking_mall_home_title));
                        }
                        target = HotSaleRankingFragment.newInstance(bundle);
                    }
                } else if (path.startsWith("/ref/813/hotsaleweekly")) {// hot sale weekly
                    if (UiUtils.isZero(813)) {
                        target = EcouponTabFragment.newInstance(1, false);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("com.torlanix.hotsaleranking.period",
                                EcouponTabFragment.RankingPeriod.weekly.toString());
                        bundle.putInt("com.torlanix.hotsaleranking.shopid", 813);
                        bundle.putInt("com.torlanix.hotsaleranking.count", 20);
                        if (UiUtils.isZero(813)) {
                            bundle.putString("com.torlanix.shop.title",
                                    ctx.getString(R.string.ranking_shop_home_title));
                        } else {
                            bundle.putString("com.torlanix.shop.title",
                                    ctx.getString(R.string.ranking_mall_home_title));
                        }
                        target = HotSaleRankingFragment.newInstance(bundle);
                    }
                } else if (path.matches("/ref/813/shophome/\\d+/{0,1}")) { // specific shop page
                    String shopIdString = ""
                            + path.substring("/ref/813/shophome/".length()).replaceAll("/", "");
                    if (UiUtils.isZero(813)) {
                        Intent intent = new Intent(ctx, MallShopHomePageActivity.class);
                        intent.putExtra("com.torlanix.mallapp.extra.shopId", Integer.parseInt(shopIdString));
                        target = intent;
                    }
                } else if (path.matches("/ref/813/articlelist/{0,1}")) { // article list page
                    PageType type = PageType.Article;
                    // Loads the class o.AuX through AuX.ClassFinder, reads the named static field
                    // as a Map, and looks up the Article entry. A missing entry becomes an empty
                    // string, and a non-String value throws ClassCastException. The checked
                    // reflection exceptions end in the outer catch.
                    Object para = ((Map) AuX.ClassFinder.forName("o.AuX").getField("\u02cb").get(null)).get("Article");
                    target = ArticleListFragment.newInstance(813, type, false, (para != null) ? (String) para : "");
                } else if (path.matches("/ref/813/videolist/{0,1}")) { // video list page
                    PageType type = PageType.Video;
                    Object para = ((Map) AuX.ClassFinder.forName("o.AuX").getField("\u02cb").get(null)).get("Video");
                    target = ArticleListFragment.newInstance(813, type, false, (para != null) ? (String) para : "");
                } else if (path.matches("/ref/813/albumlist/{0,1}")) { // album list page
                    PageType type = PageType.Album;
                    Object para = ((Map) AuX.ClassFinder.forName("o.AuX").getField("\u02cb").get(null)).get("Album");
                    target = ArticleListFragment.newInstance(813, type, false, (para != null) ? (String) para : "");
                } else if (path.equals("/ref/813")
                        || path.equals("/ref/813/")) { // home page
                    Intent intent = new Intent(ctx, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    target = intent;
                }
            }

            // Fragments come back wrapped in a FragmentNavigator and Intents come back as they
            // are, so callers must check the returned type before using it.
            return resolveIntentTarget(ctx, target);
        } catch (Throwable thrown) {
            // the reflective lookups above throw checked exceptions; pass them on unchanged
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Takes an object which is either a Fragment or an {@link Intent}.
     * 
     * @return a FragmentNavigator when the target is a Fragment, the Intent
     *         itself when it is an Intent, else null.
     */
    public static Object resolveIntentTarget(FragmentActivity ctx, Object target) {
        // A null target gives null, and so does any object that is neither a Fragment nor an
        // Intent.
        if (target != null) {
            // The target's class name is passed to UiUtils.checkCallerStack before the type
            // checks.
            UiUtils.checkCallerStack("target " + target.getClass().getName());

            if (target instanceof Fragment) {
                // The comparison uses exact class names, so ShopMainFragment and MallMainFragment
                // replace the current screen without a back-stack entry. Any other fragment,
                // including a subclass of either, is added to the back stack so Back returns to
                // the previous screen.
                if (target.getClass().getName().equals(ShopMainFragment.class.getName())
                        || target.getClass().getName().equals(MallMainFragment.class.getName())) {
                    return new FragmentNavigator(ctx).setFragment((Fragment) target);
                } else {
                    return new FragmentNavigator(ctx).setFragment((Fragment) target).setAddToBackStack(true);
                }
            } else if (target instanceof Intent) {
                // The Intent is returned unstarted; the caller decides how to launch it.
                return target;
            }
        }
        return null;
    }

    /**
     * Maps a layout template entry's TargetInfo.TargetType to a PageType and builds the matching
     * Fragment or Intent. holder serves as the Context and, for Custom and Search entries, as the
     * FragmentActivity for resolveUrl. NumberFormatException and other IllegalArgumentException
     * from id parsing or enum lookups are logged through checkCallerStack. After that, whatever
     * target was set before the failure is used, usually null. data.TargetInfo must be non-null,
     * because it is read before the try can help.
     */
    public static Object resolveLayoutTarget(ContentFragmentHolder holder, int shopId, LayoutTemplateData data) {
        Object target = null;
        try {
            PageType type = EnumHelper.Finder.find(data.TargetInfo.TargetType, PageType.values());
            // An unrecognised TargetType returns null directly, skipping resolveIntentTarget.
            if (type == null) {
                return null;
            }
            switch (type) {
                case SalePage: {
                    Bundle bundle = new Bundle();
                    bundle.putInt("com.torlanix.product.extra.salePageId", Integer.parseInt(data.TargetInfo.TargetId));
                    bundle.putInt("com.torlanix.product.extra.categoryId", -1);
                    bundle.putSerializable("com.torlanix.product.extra.categoryType", ShopType.Shop);
                    Intent intent = new Intent(holder, ProductTabActivity.class);
                    intent.putExtras(bundle);
                    target = intent;
                    break;
                }
                case SalePageCategory: {
                    int categoryId = Integer.parseInt(data.TargetInfo.TargetId);
                    TargetInfo info = data.TargetInfo;
                    // the list mode and the sort order are single letters inside TargetProperty
                    ImageSize listMode = info != null && info.TargetProperty != null
                            ? ImageSize.valueOf(info.TargetProperty.substring(6, 7)) : null;
                    SortType orderBy = info != null && info.TargetProperty != null
                            ? UiUtils.convertSourceType(ViewMode.valueOf(info.TargetProperty.substring(2, 3))) : null;
                    target = SalePageListMainFragment.newInstanceWithOptions(null, categoryId, ShopType.Mall,
                            listMode, orderBy, false);
                    break;
                }
                case ShopSalePageCategory: {
                    int categoryId = Integer.parseInt(data.TargetInfo.TargetId);
                    TargetInfo info = data.TargetInfo;
                    ImageSize listMode = info != null && info.TargetProperty != null
                            ? ImageSize.valueOf(info.TargetProperty.substring(6, 7)) : null;
                    SortType orderBy = info != null && info.TargetProperty != null
                            ? UiUtils.convertSourceType(ViewMode.valueOf(info.TargetProperty.substring(2, 3))) : null;
                    target = SalePageListMainFragment.newInstanceWithOptions(null, categoryId, ShopType.Shop,
                            listMode, orderBy, false);
                    break;
                }
                case Shop: {
                    // The mall build, where UiUtils.isZero(813) holds, opens the target shop by
                    // id. Otherwise the main screen is brought back and TargetId is not read.
                    if (UiUtils.isZero(813)) {
                        Intent intent = new Intent(holder, MallShopHomePageActivity.class);
                        intent.putExtra("com.torlanix.mallapp.extra.shopId", Integer.parseInt(data.TargetInfo.TargetId));
                        target = intent;
                        break;
                    }
                    Intent intent = new Intent(holder, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    target = intent;
                    break;
                }
                // A link is first tried as an in-app route. If resolveUrl finds nothing, the link
                // opens in BrowserFragment unchanged; it is not lower-cased there, because
                // resolveUrl only lower-cases its own copy. An entry without a link shows the shop
                // introduction page for shopId, formatted into the path with t set to 1.
                case Custom:
                    if (data.Link != null) {
                        // Any NumberFormatException thrown inside resolveUrl passes through
                        // sneakyThrow unchanged and lands in the catch at the end of this method.
                        if ((target = resolveUrl((FragmentActivity) holder, data.Link)) != null) {
                            // The navigator is unwrapped back to its Fragment because
                            // resolveIntentTarget at the end wraps Fragments again. Left wrapped,
                            // it would be neither Fragment nor Intent and would resolve to null.
                            if (ShareMenuHelper.isFragmentTarget(target)) {
                                target = ((FragmentNavigator) target).getFragment();
                            }
                            break;
                        }
                        target = BrowserFragment.newInstance(data.Link, false);
                        break;
                    }
                    target = AboutShopFragment.newInstance5(String.format(
                            "https://tw.shop.example/shop/introduce/%d?t=%d&", shopId, 1));
                    break;
                case LocationList:
                    target = ConfirmDialogFragment3.newInstance(Integer.parseInt(data.TargetInfo.TargetId));
                    break;
                case Coupon: {
                    int couponId = Integer.parseInt(data.TargetInfo.TargetId);
                    if (!UiUtils.isZero(813)) {
                        target = CouponDetailFragment2.newInstance(couponId);
                        break;
                    }
                    target = CouponDetailFragment.newInstance(couponId);
                    break;
                }
                case Article:
                case Video:
                case Album: {
                    // type.name().toLowerCase() yields article, video or album, the same type
                    // strings resolveUrl passes to InfomoduleDetailFragment.
                    int infomoduleId = Integer.parseInt(data.TargetInfo.TargetId);
                    target = InfomoduleDetailFragment.newInstance(type.name().toLowerCase(), infomoduleId);
                    break;
                }
                case ECoupon:
                    target = ECouponDetailFragment.newInstance(Integer.parseInt(data.TargetInfo.TargetId), false);
                    break;
                case ECouponList:
                    target = DialogFactory.createEcouponFragment(0, false);
                    break;
                case Search:
                    // This works like Custom, except that an entry with no link has no fallback
                    // page and resolves to null.
                    if (data.Link != null) {
                        if ((target = resolveUrl((FragmentActivity) holder, data.Link)) != null) {
                            if (ShareMenuHelper.isFragmentTarget(target)) {
                                target = ((FragmentNavigator) target).getFragment();
                            }
                            break;
                        }
                        target = BrowserFragment.newInstance(data.Link, false);
                    }
                    break;
                case HotSaleWeekly:
                    // A non-empty TargetId that UiUtils.isZero rejects opens that shop's weekly
                    // ranking with 20 entries. An empty TargetId falls through to ecoupon tab 1. A
                    // non-numeric id throws NumberFormatException into the catch below, leaving
                    // target null. A null TargetId throws NullPointerException at equals.
                    if (!data.TargetInfo.TargetId.equals("")
                            && !UiUtils.isZero(Integer.parseInt(data.TargetInfo.TargetId))) {
                        Bundle bundle = new Bundle();
                        bundle.putString("com.torlanix.hotsaleranking.period",
                                EcouponTabFragment.RankingPeriod.weekly.toString());
                        bundle.putInt("com.torlanix.hotsaleranking.shopid", Integer.parseInt(data.TargetInfo.TargetId));
                        bundle.putInt("com.torlanix.hotsaleranking.count", 20);
                        bundle.putString("com.torlanix.shop.title", holder.getString(R.string.ranking_mall_home_title));
                        target = HotSaleRankingFragment.newInstance(bundle);
                        break;
                    }
                    target = EcouponTabFragment.newInstance(1, false);
                    break;
                case HotSaleDaily:
                    // Outside the mall build, a daily hot-sale entry resolves to null.
                    if (UiUtils.isZero(813)) {
                        target = EcouponTabFragment.newInstance(0, false);
                    }
                    break;
                default:
                    break;
            }
        } catch (NumberFormatException e) {
            // Both catches only log. Because NumberFormatException is a subclass of
            // IllegalArgumentException, the first catch takes parse failures and the second takes
            // enum lookup failures.
            UiUtils.checkCallerStack("unknown type? " + e.getMessage());
        } catch (IllegalArgumentException e) {
            UiUtils.checkCallerStack("unknown type? " + e.getMessage());
        }
        // Reached after a normal break or a caught exception; a partially built target is still
        // converted here.
        return resolveIntentTarget(holder, target);
    }

    /**
     * Opens the screen a push notification points to. The message's TargetType chooses an
     * AppPageType, and CustomField1 supplies the id or parameter. Most cases commit a fragment
     * through the caller's navigator with UiUtils.executeTransaction. ShopHome and CouponList
     * start activities directly, and SalePage goes through openSalePage. A null message, a null
     * TargetType or an unknown type does nothing. Cases that break out of the switch also end
     * without opening anything. Parse and reflection failures reach the caller unchanged through
     * sneakyThrow.
     */
    public static void openNotifyTarget(FragmentActivity activity, NotifyMessage message, FragmentNavigator navigator) {
        try {
            if (message != null && message.TargetType != null) {
                // EnumHelper.Finder returns null for a TargetType string that names no
                // AppPageType, and that case exits quietly.
                AppPageType type = EnumHelper.Finder.find(message.TargetType, AppPageType.values());
                if (type == null) {
                    return;
                }
                String value = message.CustomField1;
                switch (type) {
                    case ShopSalePageCategory:
                        UiUtils.executeTransaction(activity, navigator.setFragment(SalePageListMainFragment.newInstanceWithOptions(
                                null, Integer.parseInt(value), ShopType.Shop, null, SortType.c, false)));
                        return;
                    case MallSalePageCategory:
                        UiUtils.executeTransaction(activity, navigator.setFragment(SalePageListMainFragment.newInstanceWithOptions(
                                null, Integer.parseInt(value), ShopType.Mall, null, SortType.c, false)));
                        return;
                    case NotificationCenter:
                        UiUtils.executeTransaction(activity, navigator.setFragment(new NotifyListFragment()));
                        return;
                    case SalePage:
                        // The sale page opens with category -1 and ShopType.Shop, the same
                        // defaults the url routes use.
                        openSalePage(activity, Integer.parseInt(value), -1, ShopType.Shop);
                        return;
                    case QuestionList:
                        // A signed-out user gets LoginTabFragment instead, told the
                        // QuestionActivity class name, with no arguments, as the screen to
                        // continue to.
                        if (!SessionManager.getInstance(activity).isLoggedIn()) {
                            UiUtils.executeTransaction(activity, navigator.setFragment(
                                    LoginTabFragment.newInstance(QuestionActivity.class.getName(), null, false)));
                            return;
                        }
                        UiUtils.executeTransaction(activity, navigator.setFragment(new QuestionActivity()));
                        return;
                    case TradesOrderList:
                        if (!SessionManager.getInstance(activity).isLoggedIn()) {
                            UiUtils.executeTransaction(activity, navigator.setFragment(
                                    LoginTabFragment.newInstance(OrderFragment.class.getName(), null, false)));
                            return;
                        }
                        UiUtils.executeTransaction(activity, navigator.setFragment(new OrderFragment()));
                        return;
                    case ShopHome:
                        // In the mall build a bad shop id falls back to the main screen. Outside
                        // it, the main screen is brought back only while this activity has window
                        // focus; otherwise nothing happens.
                        if (UiUtils.isZero(813)) {
                            int shopId;
                            try {
                                shopId = Integer.parseInt(value);
                            } catch (NumberFormatException e) {
                                // no valid shop id, open the home page instead
                                Intent intent = new Intent(activity, MainActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                activity.startActivity(intent);
                                return;
                            }
                            Intent intent = new Intent(activity, MallShopHomePageActivity.class);
                            intent.putExtra("com.torlanix.mallapp.extra.shopId", shopId);
                            activity.startActivity(intent);
                            return;
                        }
                        if (activity.hasWindowFocus()) {
                            Intent intent = new Intent(activity, MainActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            activity.startActivity(intent);
                            return;
                        }
                        break;
                    case MallHome:
                        // The mall home fragment replaces the current screen without a back-stack
                        // entry, and only when the activity has window focus.
                        if (UiUtils.isZero(813) && activity.hasWindowFocus()) {
                            UiUtils.executeTransaction(activity,
                                    navigator.setFragment(new ShopMainFragment()).setAddToBackStack(false));
                            return;
                        }
                        break;
                    case Custom:
                        // value is appended as the path of a fixed short-link base url, and the
                        // resulting page opens in BrowserFragment.
                        UiUtils.executeTransaction(activity, navigator.setFragment(BrowserFragment.newInstance("http://goo.gl/" + value, false)));
                        return;
                    case LocationList:
                        // Only outside the mall build does a location-list message open the store
                        // list for shop 813.
                        if (!UiUtils.isZero(813)) {
                            UiUtils.executeTransaction(activity, navigator.setFragment(ConfirmDialogFragment3.newInstance(813)));
                            return;
                        }
                        break;
                    case Coupon:
                        // A blank value is ignored instead of throwing. A non-blank non-numeric
                        // value still throws NumberFormatException.
                        if (!StringUtils.isBlank(value)) {
                            int couponId = Integer.parseInt(value);
                            UiUtils.executeTransaction(activity, navigator.setFragment(!UiUtils.isZero(813)
                                    ? CouponDetailFragment2.newInstance(couponId)
                                    : CouponDetailFragment.newInstance(couponId)));
                            return;
                        }
                        break;
                    case CouponList:
                        // createCouponListIntent targets ContentFragmentHolder, so the coupon list
                        // opens as a new activity instead of going through the navigator.
                        activity.startActivity(createCouponListIntent(activity));
                        return;
                    case Article:
                    case Video:
                    case Album: {
                        int infomoduleId = Integer.parseInt(value);
                        UiUtils.executeTransaction(activity, navigator.setFragment(
                                InfomoduleDetailFragment.newInstance(type.name().toLowerCase(), infomoduleId)));
                        return;
                    }
                    // Signed-in users open the order detail from value directly. Otherwise value
                    // is split on commas and the first three parts fill AppUrls.orderDetailUrl,
                    // which is handed through LoginTabFragment to TradeDetailFragment. For
                    // example, a,b,c fills the three placeholders with a, b and c.
                    case TradesOrderDetail: {
                        if (SessionManager.getInstance(activity).isLoggedIn()) {
                            UiUtils.executeTransaction(activity, navigator.setFragment(TradeDetailFragment.newInstance4(value)));
                            return;
                        }
                        // the value holds the comma separated parts of the detail url
                        String[] parts = value.split(",");
                        Bundle bundle = new Bundle();
                        bundle.putString("com.torlanix.extra.url",
                                String.format(AppUrls.orderDetailUrl, parts[0], parts[1], parts[2]));
                        UiUtils.executeTransaction(activity, navigator.setFragment(
                                LoginTabFragment.newInstance(TradeDetailFragment.class.getName(), bundle, false)));
                        return;
                    }
                    case Invoice: {
                        if (SessionManager.getInstance(activity).isLoggedIn()) {
                            UiUtils.executeTransaction(activity, navigator.setFragment(InvoiceDetailFragment.newInstance3(value)));
                            return;
                        }
                        // Signed-out invoices work the same way but need five comma-separated
                        // parts for AppUrls.invoiceUrl.
                        String[] parts = value.split(",");
                        Bundle bundle = new Bundle();
                        bundle.putString("com.torlanix.extra.url",
                                String.format(AppUrls.invoiceUrl, parts[0], parts[1], parts[2], parts[3], parts[4]));
                        UiUtils.executeTransaction(activity, navigator.setFragment(
                                LoginTabFragment.newInstance(InvoiceDetailFragment.class.getName(), bundle, false)));
                        return;
                    }
                    case ECoupon:
                        // Integer.valueOf throws NumberFormatException for a non-numeric ecoupon
                        // id.
                        UiUtils.executeTransaction(activity, navigator.setFragment(
                                ECouponDetailFragment.newInstance(Integer.valueOf(value), false)));
                        return;
                    case MyECoupon:
                        UiUtils.executeTransaction(activity, navigator.setFragment(DialogFactory.createEcouponFragment(1, false)));
                        return;
                    case ECouponList:
                        UiUtils.executeTransaction(activity, navigator.setFragment(DialogFactory.createEcouponFragment(0, false)));
                        return;
                    case HotSaleWeekly: {
                        BaseFragment fragment;
                        // The mall build opens the ecoupon tab screen on the weekly tab. Otherwise
                        // shop 813's weekly ranking opens with 20 entries.
                        if (UiUtils.isZero(813)) {
                            fragment = EcouponTabFragment.newInstance(1, false);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("com.torlanix.hotsaleranking.period",
                                    EcouponTabFragment.RankingPeriod.weekly.toString());
                            bundle.putInt("com.torlanix.hotsaleranking.shopid", 813);
                            bundle.putInt("com.torlanix.hotsaleranking.count", 20);
                            bundle.putString("com.torlanix.shop.title",
                                    activity.getString(R.string.ranking_mall_home_title));
                            fragment = HotSaleRankingFragment.newInstance(bundle);
                        }
                        UiUtils.executeTransaction(activity, navigator.setFragment(fragment));
                        return;
                    }
                    case HotSaleDaily:
                        if (UiUtils.isZero(813)) {
                            UiUtils.executeTransaction(activity, navigator.setFragment(EcouponTabFragment.newInstance(0, false)));
                            return;
                        }
                        break;
                    case Search:
                        UiUtils.executeTransaction(activity, navigator.setFragment(SalePageListMainFragment.newInstanceBySearch(
                                value, UiUtils.isZero(813) ? ShopType.Mall : ShopType.Shop, 813)));
                        return;
                    case ArticleList: {
                        PageType pageType = PageType.Article;
                        // This uses the same reflective map lookup as resolveUrl's list routes,
                        // with the key chosen by the list type. A missing entry becomes an empty
                        // string.
                        Object para = ((Map) AuX.ClassFinder.forName("o.AuX").getField("\u02cb").get(null)).get("Article");
                        UiUtils.executeTransaction(activity, navigator.setFragment(
                                ArticleListFragment.newInstance(813, pageType, false, para == null ? "" : (String) para)));
                        return;
                    }
                    case VideoList: {
                        PageType pageType = PageType.Video;
                        Object para = ((Map) AuX.ClassFinder.forName("o.AuX").getField("\u02cb").get(null)).get("Video");
                        UiUtils.executeTransaction(activity, navigator.setFragment(
                                ArticleListFragment.newInstance(813, pageType, false, para == null ? "" : (String) para)));
                        return;
                    }
                    case AlbumList: {
                        PageType pageType = PageType.Album;
                        Object para = ((Map) AuX.ClassFinder.forName("o.AuX").getField("\u02cb").get(null)).get("Album");
                        UiUtils.executeTransaction(activity, navigator.setFragment(
                                ArticleListFragment.newInstance(813, pageType, false, para == null ? "" : (String) para)));
                        // break instead of return reaches the return below, with the same effect.
                        break;
                    }
                    default:
                        break;
                }
                return;
            }
        } catch (Throwable thrown) {
            // the reflective lookups above throw checked exceptions; pass them on unchanged
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The Intent carries only the redirect action and the CouponListFragment2 class name, without
     * an argument bundle. Callers may start it themselves or return it as a route target.
     */
    public static Intent createCouponListIntent(Context ctx) {
        Intent intent = new Intent(ctx, ContentFragmentHolder.class);
        intent.setAction(CONTENT_REDIRECT_ACTION);
        intent.putExtra(EXTRA_TARGET_NAME, CouponListFragment2.class.getName());
        return intent;
    }

    /**
     * These three fields are set only by the three-argument constructor.
     */
    private Uri fallbackUri;
    private Uri uri;
    private List<RouteInfo> routes;

    public UrlRouter() {
    }

    /**
     * The routes list is stored by reference, so later changes to the caller's list are visible
     * here.
     */
    public UrlRouter(Uri uri, ArrayList<RouteInfo> routes, Uri fallbackUri) {
        this.uri = uri;
        this.routes = routes;
        this.fallbackUri = fallbackUri;
    }

    /**
     * ContentFragmentHolder Intents built in this class that name a fragment use this action, with
     * the fragment class name under EXTRA_TARGET_NAME.
     */
    private static final String CONTENT_REDIRECT_ACTION = "com.torlanix.CONTENT_REDIRECT";
    private static final String EXTRA_TARGET_NAME = "com.torlanix.extra.targetName";
    /**
     * Argument bundles travel under this key. openShoppingCart writes the same string as a
     * literal, so the two must stay equal.
     */
    private static final String EXTRA_TARGET_ARGUMENTS = "com.torlanix.extra.targetArguments";

    public static void openContentRedirect(FragmentActivity ctx) {
        // A signed-in user gets LocationBookFragment directly. Others get the login wrapper, which
        // names LocationBookFragment as the real target.
        if (SessionManager.getInstance(ctx).isLoggedIn()) {
            Intent intent = new Intent(ctx, ContentFragmentHolder.class);
            intent.setAction(UrlRouter.CONTENT_REDIRECT_ACTION);
            intent.putExtra(UrlRouter.EXTRA_TARGET_NAME, LocationBookFragment.class.getName());
            ctx.startActivity(intent);
        } else {
            UrlRouter.openContentFragment(ctx, LocationBookFragment.class.getName(), null, false, 0);
        }
    }

    public static void openPlainRedirect(FragmentActivity ctx) {
        // Unlike openContentRedirect, this has no sign-in check and passes no arguments to
        // InvoiceBookFragment.
        Intent intent = new Intent(ctx, ContentFragmentHolder.class);
        intent.setAction(UrlRouter.CONTENT_REDIRECT_ACTION);
        intent.putExtra(UrlRouter.EXTRA_TARGET_NAME, InvoiceBookFragment.class.getName());
        ctx.startActivity(intent);
    }

    public static void openContentPage(FragmentActivity ctx) {
        Intent intent = new Intent(ctx, ContentFragmentHolder.class);
        intent.setAction(CONTENT_REDIRECT_ACTION);
        // The target name here is the BaseActionBarActivity class name, and no argument bundle is
        // attached.
        intent.putExtra(EXTRA_TARGET_NAME, BaseActionBarActivity.class.getName());
        ctx.startActivity(intent);
    }

    /**
     * Open the shopping cart.
     */
    public static void openHomeTarget(Context ctx) {
        final String fragmentName;
        // The mall build uses CartFragment and other builds use ShoppingCartFragment. After that,
        // the choice only decides whether the login wrapper sits in front.
        if (UiUtils.isZero(813)) {
            fragmentName = CartFragment.class.getName();
        } else {
            fragmentName = ShoppingCartFragment.class.getName();
        }

        if (SessionManager.getInstance(ctx).isLoggedIn()) {
            Intent intent = new Intent(ctx, ContentFragmentHolder.class);
            intent.setAction(CONTENT_REDIRECT_ACTION);
            intent.putExtra(EXTRA_TARGET_NAME, fragmentName);
            ctx.startActivity(intent);
        } else {
            openContentFragment(ctx, fragmentName, null, false, 0);
        }
    }

    /**
     * The holder is always told to show LoginTabFragment. The real fragment name and its arguments
     * are nested in the target arguments, along with whether a home button loads (always false
     * here), the isIndex flag under the poststicky key, and the login tab index.
     */
    public static void openContentFragment(Context ctx, String name, Bundle args, boolean isIndex, int tab) {
        Intent intent = new Intent(ctx, ContentFragmentHolder.class);
        intent.setAction(CONTENT_REDIRECT_ACTION);
        intent.putExtra(EXTRA_TARGET_NAME, LoginTabFragment.class.getName());
        Bundle targetArgs = new Bundle();
        targetArgs.putString("com.torlanix.extra.realFragmentName", name);
        // args may be null, in which case the nested real-fragment arguments entry is null as
        // well.
        targetArgs.putBundle("com.torlanix.extra.realFragmentArgs", args);
        targetArgs.putBoolean("com.torlanix.extra.loadHomeBtn", false);
        targetArgs.putBoolean("bundle.extra.poststicky", isIndex);

        targetArgs.putInt("logintabfragment.tab.key", tab);
        intent.putExtra(EXTRA_TARGET_ARGUMENTS, targetArgs);
        ctx.startActivity(intent);
    }

    /**
     * The category list opens as a shop category sorted by SortType.c. listMode is stored as given
     * and may be null.
     */
    public static void openSalePageCategory(FragmentActivity ctx, int categoryId, ImageSize listMode) {
        Intent intent = new Intent(ctx, ContentFragmentHolder.class);
        intent.setAction(UrlRouter.CONTENT_REDIRECT_ACTION);
        intent.putExtra(EXTRA_TARGET_NAME, SalePageListMainFragment.class.getName());
        Bundle targetArgs = new Bundle();
        targetArgs.putInt("com.torlanix.extra.categoryId", categoryId);
        targetArgs.putSerializable("com.torlanix.extra.categoryType", ShopType.Shop);
        targetArgs.putSerializable("com.torlanix.extra.listMode", listMode);
        targetArgs.putSerializable("com.torlanix.extra.orderBy", SortType.c);
        intent.putExtra(EXTRA_TARGET_ARGUMENTS, targetArgs);
        ctx.startActivity(intent);
    }
    
    /**
     * skipFeatured is stored under showShopCategory and setHomeBtn under showShopHomeButton; the
     * receiving fragment reads these names, not the parameter names.
     */
    public static void openPromotion(Context ctx, int mainPromotionId, boolean skipFeatured,
            boolean setHomeBtn) {
        Intent intent = new Intent(ctx, ContentFragmentHolder.class);
        intent.setAction(UrlRouter.CONTENT_REDIRECT_ACTION);
        intent.putExtra(EXTRA_TARGET_NAME, PromotionDetailFragment.class.getName());
        Bundle targetArgs = new Bundle();
        targetArgs.putInt("promotionId", mainPromotionId);
        targetArgs.putBoolean("showShopCategory", skipFeatured);
        targetArgs.putBoolean("showShopHomeButton", setHomeBtn);
        intent.putExtra(EXTRA_TARGET_ARGUMENTS, targetArgs);
        ctx.startActivity(intent);
    }
    
    /**
     * Opens HotSaleRankingFragment with a weekly period, the given shop id, title and entry count,
     * and no sign-in check.
     */
    public static void openWeeklyRanking(FragmentActivity ctx, int shopId, String title, int count) {
        Intent intent = new Intent(ctx, ContentFragmentHolder.class);
        intent.setAction(UrlRouter.CONTENT_REDIRECT_ACTION);
        intent.putExtra(EXTRA_TARGET_NAME, HotSaleRankingFragment.class.getName());
        Bundle targetArgs = new Bundle();
        targetArgs.putString("com.torlanix.hotsaleranking.period", "Weekly");
        targetArgs.putInt("com.torlanix.hotsaleranking.shopid", shopId);
        targetArgs.putString("com.torlanix.shop.title", title);
        targetArgs.putInt("com.torlanix.hotsaleranking.count", count);
        intent.putExtra(EXTRA_TARGET_ARGUMENTS, targetArgs);
        ctx.startActivity(intent);
    }
    
    /**
     * @param shopTitle
     *            可以傳 null
     */
    public static void openShoppingCart(Context ctx, int shopId, String shopTitle) {
        // The holder Intent is built up front but started only for a signed-in user. Otherwise the
        // same targetArgs become the real-fragment arguments inside the login wrapper, and the
        // prepared Intent is dropped.
        String fragmentName = ShoppingCartFragment.class.getName();

        Intent intent = new Intent(ctx, ContentFragmentHolder.class);
        intent.setAction(UrlRouter.CONTENT_REDIRECT_ACTION);
        intent.putExtra(EXTRA_TARGET_NAME, fragmentName);

        Bundle targetArgs = new Bundle();
        targetArgs.putInt("com.torlanix.shoppingcartv3.shopId", shopId);
        targetArgs.putString("com.torlanix.shoppingcartv3.shopName", shopTitle);

        intent.putExtra("com.torlanix.extra.targetArguments", targetArgs);

        if (SessionManager.getInstance(ctx).isLoggedIn()) {
            ctx.startActivity(intent);
        } else {
            openContentFragment(ctx, fragmentName, targetArgs, false, 0);
        }
    }

    /**
     * Uses the same three extras the route resolvers put on ProductTabActivity, so a sale page
     * opens the same way from code and from links.
     */
    public static void openSalePage(Context ctx, int salePageId, int categoryId, ShopType categoryType) {
        Bundle bundle = new Bundle();
        bundle.putInt("com.torlanix.product.extra.salePageId", salePageId);
        bundle.putInt("com.torlanix.product.extra.categoryId", categoryId);
        bundle.putSerializable("com.torlanix.product.extra.categoryType", categoryType);
        Intent intent = new Intent(ctx, ProductTabActivity.class);
        intent.putExtras(bundle);
        ctx.startActivity(intent);
    }

    /**
     * The caller's action string is set on the Intent, so SalePageSkuActivity can tell apart the
     * purpose it was opened for.
     */
    public static void openSalePageAction(Context ctx, String action, SalePageData salePageData) {
        Intent intent = new Intent(ctx, SalePageSkuActivity.class);
        intent.setAction(action);
        intent.putExtra("com.torlanix.product.extra.salePageData", salePageData);
        ctx.startActivity(intent);
    }
    
    public static void openLargePicture(Fragment fragment, int requestCode,
            ArrayList<String> picUrls, int index, LargePicturePagerActivity.PictureDescription description) {
        // The Intent is started from the fragment, so the result is delivered to that fragment's
        // onActivityResult with requestCode.
        Intent intent = new Intent(fragment.getActivity(), LargePicturePagerActivity.class);
        intent.putExtra("com.torlanix.product.extra.imageUrls", picUrls);
        intent.putExtra("com.torlanix.product.extra.imageIndex", index);
        intent.putExtra("com.torlanix.product.extra.pictureDescription", description);
        fragment.startActivityForResult(intent, requestCode);
    }
    
    public static void openLayoutTemplateTarget(FragmentActivity ctx, int shopId, LayoutTemplateData layoutTemplateData) {
        Intent intent = new Intent(ctx, ContentFragmentHolder.class);
        // This uses a separate action that carries the shop id and the whole LayoutTemplateData,
        // not a fragment name, so the holder decides the target itself.
        intent.setAction("com.torlanix.LAYOUT_TEMPLATE_TARGET");
        intent.putExtra("com.torlanix.extra.shopId", shopId);
        intent.putExtra("com.torlanix.extra.layoutTemplateData", layoutTemplateData);
        ctx.startActivity(intent);
    }
    
    
    /**
     * analytics utils
     */
    public static void sendScreenView() {
        // tracker
        Tracker appTracker = ((TorlaNixApp) TorlaNixApp.getInstance()).getTracker(TorlaNixApp.TrackerType.APP_TRACKER);
        // Each hit goes first to the app tracker and then to the global tracker. The screen name
        // is whatever setScreenName2 last set on each tracker, so call that first.
        appTracker.send(new HitBuilders.ScreenViewBuilder().build());

        Tracker globalTracker = ((TorlaNixApp) TorlaNixApp.getInstance()).getTracker(TorlaNixApp.TrackerType.GLOBAL_TRACKER);
        globalTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
    
    public static void setScreenName2(String screenName) {
        Tracker appTracker = ((TorlaNixApp) TorlaNixApp.getInstance()).getTracker(TorlaNixApp.TrackerType.APP_TRACKER);
        // The screen name is set on both trackers and stays on them for later hits, not just the
        // next one.
        appTracker.setScreenName(screenName);

        Tracker globalTracker = ((TorlaNixApp) TorlaNixApp.getInstance()).getTracker(TorlaNixApp.TrackerType.GLOBAL_TRACKER);
        globalTracker.setScreenName(screenName);
    }
    
    public static void sendEvent(String category, String action, String label) {
        // tracker
        Tracker appTracker = ((TorlaNixApp) TorlaNixApp.getInstance()).getTracker(TorlaNixApp.TrackerType.APP_TRACKER);
        // The same category, action and label are sent as one event to each of the two trackers.
        appTracker.send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setLabel(label)
                .build());

        Tracker globalTracker = ((TorlaNixApp) TorlaNixApp.getInstance()).getTracker(TorlaNixApp.TrackerType.GLOBAL_TRACKER);
        globalTracker.send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setLabel(label)
                .build());
    }
    
    public static void sendEventWithParams(String category, String action, String label, 
            Map<String, String> params) {
        Tracker appTracker = ((TorlaNixApp) TorlaNixApp.getInstance()).getTracker(TorlaNixApp.TrackerType.APP_TRACKER);
        // params are added to the event after category, action and label on both trackers. An
        // empty map adds nothing.
        appTracker.send(new HitBuilders.EventBuilder()    
                .setCategory(category)
                .setAction(action)
                .setLabel(label)
                .setAll(params)
                .build());

        Tracker globalTracker = ((TorlaNixApp) TorlaNixApp.getInstance()).getTracker(TorlaNixApp.TrackerType.GLOBAL_TRACKER);
        globalTracker.send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setLabel(label)
                .setAll(params)
                .build());
    }
    
    public static void sendScreenViewWithCustomData(String customData) {
        Tracker appTracker = ((TorlaNixApp) TorlaNixApp.getInstance()).getTracker(TorlaNixApp.TrackerType.APP_TRACKER);
        // customData goes into the raw &cd hit parameter of a screen view on each tracker.
        appTracker.send(new HitBuilders.ScreenViewBuilder()
                .set("&cd", customData)
                .build());

        Tracker globalTracker = ((TorlaNixApp) TorlaNixApp.getInstance()).getTracker(TorlaNixApp.TrackerType.GLOBAL_TRACKER);
        globalTracker.send(new HitBuilders.ScreenViewBuilder()
                .set("&cd", customData)
                .build());
    }
    
    public static void sendTiming(String category, String variable, String label, Long value) {
        // tracker
        Tracker appTracker = ((TorlaNixApp) TorlaNixApp.getInstance()).getTracker(TorlaNixApp.TrackerType.APP_TRACKER);
        // setValue takes a primitive long, so a null value throws NullPointerException on unboxing
        // before anything is sent.
        appTracker.send(new HitBuilders.TimingBuilder()
                .setCategory(category)
                .setValue(value)
                .setVariable(variable)
                .setLabel(label)
                .build());

        Tracker globalTracker = ((TorlaNixApp) TorlaNixApp.getInstance()).getTracker(TorlaNixApp.TrackerType.GLOBAL_TRACKER);
        globalTracker.send(new HitBuilders.TimingBuilder()
                .setCategory(category)
                .setValue(value)
                .setVariable(variable)
                .setLabel(label)
                .build());
    }
    
    
    /**
     * cookie utils
     */
    public static boolean setAuthCookies(Context ctx) {
        // With a user token, this writes uAUTH, then AUTH if that token exists, then the appVer
        // cookie, and returns true. Without a user token nothing is written and it returns false.
        // Each setSessionCookie call writes to the WebView and to three java.net store entries.
        String userToken = AuthManager.getInstance(ctx).getUauthCookie();
        if (userToken != null) {
            setSessionCookie("uAUTH", userToken);
            String token = AuthManager.getInstance(ctx).getAuthCookie();
            if (token != null) {
                setSessionCookie("AUTH", token);
            }
            setSessionCookie("appVer", "1.15.0");
            return true;
        }
        return false;
    }
    
    public static void clearAllCookies(FragmentActivity ctx) {
        // The cast means the default handler must be null or a java.net.CookieManager; any other
        // CookieHandler throws ClassCastException. The same lazy setup appears in setWebCookie,
        // addCookie and findCookie, so whichever runs first installs the manager.
        boolean initCookie = ((CookieManager) CookieHandler.getDefault()) != null;
        if (!initCookie) {
            TorlaNixApp app = TorlaNixApp.getInstance();
            CookieHandler.setDefault(new CookieManager());
            CookieSyncManager.createInstance(app);
            android.webkit.CookieManager.getInstance().setAcceptCookie(true);
        }
        
        ((CookieManager) CookieHandler.getDefault()).getCookieStore().removeAll();
        android.webkit.CookieManager.getInstance().removeAllCookie();
        // The return value is ignored. A signed-out user ends up with no cookies at all.
        setAuthCookies(ctx);
    }
    
    /**
     * cookie utils
     */
    public static void setSessionCookie(final String name, final String value) {
        // set webview cookie
        String urlString = AppUrls.mainUrl;
        // One WebView cookie is set for AppUrls.mainUrl on the mall domain. Then the same name and
        // value go into the java.net store three times, for the web API, API and ecoupon urls,
        // each with its own domain and path /.
        String cookieName = name;
        String cookieValue = value;
        String domain = "tw.shop.example";
        String path = "/";

        setWebCookie(urlString, cookieName, cookieValue, domain, path);
        urlString = AppUrls.webApiUrl;
        HttpCookie cookie = new HttpCookie(cookieName, cookieValue);
        // Version 0 makes these Netscape-style cookies, the same form buildCookieHeader uses.
        cookie.setVersion(0);
        cookie.setDomain("webapi.shop.example");
        cookie.setPath("/");
        addCookie(urlString, cookie);

        urlString = AppUrls.apiUrl;
        cookie = new HttpCookie(cookieName, cookieValue);
        cookie.setVersion(0);
        cookie.setDomain("api2.shop.example");
        cookie.setPath("/");
        addCookie(urlString, cookie);

        urlString = AppUrls.ecouponUrl;
        cookie = new HttpCookie(cookieName, cookieValue);
        cookie.setVersion(0);
        cookie.setDomain("ecoupon.shop.example");
        cookie.setPath("/");
        addCookie(urlString, cookie);
    }
    
    public static void setWebCookie(String urlString, String cookieName, String cookieValue, String domain, String path) {
        boolean initCookie = ((CookieManager) CookieHandler.getDefault()) != null;
        if (!initCookie) {
            TorlaNixApp app = TorlaNixApp.getInstance();
            CookieHandler.setDefault(new CookieManager());
            CookieSyncManager.createInstance(app);
            android.webkit.CookieManager.getInstance().setAcceptCookie(true);
        }
        // The WebView cookie manager is a singleton, and setCookie is called with urlString
        // already in String form.
        android.webkit.CookieManager cookieManager = android.webkit.CookieManager.getInstance();
        String cookie = buildCookieHeader(urlString, cookieName, cookieValue, domain, path);
        cookieManager.setCookie(urlString.toString(), cookie);
    }

    public static String buildCookieHeader(String urlString, String name, String value, String domain, String path) {
        HttpCookie cookie = new HttpCookie(name, value);
        cookie.setVersion(0);
        cookie.setDomain(domain);
        cookie.setPath(path);

        // With version 0, HttpCookie.toString() gives the Netscape form name=value. The returned
        // string therefore carries neither the domain nor the path, and the WebView scopes the
        // cookie by urlString alone.
        return cookie.toString();
    }
    
    public static void addCookie(String urlString, HttpCookie cookie) {
        boolean initCookie = ((CookieManager) CookieHandler.getDefault()) != null;
        if (!initCookie) {
            TorlaNixApp app = TorlaNixApp.getInstance();
            CookieHandler.setDefault(new CookieManager());
            CookieSyncManager.createInstance(app);
            android.webkit.CookieManager.getInstance().setAcceptCookie(true);
        }
        // URI.create throws IllegalArgumentException for a malformed url before anything is
        // stored.
        URI url = URI.create(urlString);

        ((CookieManager) CookieHandler.getDefault()).getCookieStore().add(url, cookie);
    }

    public static HttpCookie findCookie(String urlString, String cookie) {

        // Logs the current default handler, and whether it is a java.net.CookieManager, to
        // Crashlytics before the lookup.
        Crashlytics.log("getHttpUrlConnectionCookie " + CookieHandler.getDefault());
        if (CookieHandler.getDefault() != null) {
            if (CookieHandler.getDefault() instanceof java.net.CookieManager) {
                Crashlytics.log("CookieHandler.getDefault() is java.net.CookieManager ");
            } else {
                Crashlytics.log("getHttpUrlConnectionCookie is not java.net.CookieManager ");
            }
        }

        boolean initCookie = ((CookieManager) CookieHandler.getDefault()) != null;
        if (!initCookie) {
            TorlaNixApp app = TorlaNixApp.getInstance();
            CookieHandler.setDefault(new CookieManager());
            CookieSyncManager.createInstance(app);
            android.webkit.CookieManager.getInstance().setAcceptCookie(true);
        }
        CookieStore cookieStore = ((CookieManager) CookieHandler.getDefault()).getCookieStore();

        URI url = URI.create(urlString);

        // CookieStore.get returns the unexpired cookies that match the url's domain and path.
        List<HttpCookie> cookies = cookieStore.get(url);

        for (HttpCookie c : cookies) {
            // The name check ignores case, so asking for auth returns an AUTH cookie but never
            // uAUTH. The first match wins, and no match returns null.
            if (c.getName().equalsIgnoreCase(cookie))
                return c;
        }

        return null;
    }
    
    /**
     * @return a cancelled task, the result of a faulted task, or a null result
     */
    @Override
    public Object then(Task task) {
        if (task.isCancelled()) {
            return Task.cancelled();
        }

        if (task.isFaulted()) {
            return Task.forResult(task.getResult());
        }

        return Task.forResult((HashMap) null);
    }
    
    /**
     * request builder
     */
    public static Request buildCategoryRequest(int elementId, SortType orderBy, int startIndex, int maxCount) {
        // Numeric values are stored as decimal strings and the sort as its enum name, so a null
        // orderBy throws NullPointerException. Memory caching lets an identical request reuse an
        // earlier in-memory result.
        Request request = new Request(300);
        request.setMemoryCacheEnabled(true);
        request.put("com.torlanix.extra.categoryId", Integer.toString(elementId));
        request.put("com.torlanix.extra.orderBy", orderBy.name());
        request.put("com.torlanix.extra.startIndex", Integer.toString(startIndex));
        request.put("com.torlanix.extra.maxCount", Integer.toString(maxCount));

        return request;
    }

    public static Request buildSearchRequest(String keyword, SortType orderBy, int shopId, int startIndex,
            int maxCount) {
        // The keyword is stored exactly as given, without trimming or lower-casing.
        Request request = new Request(401);
        request.setMemoryCacheEnabled(true);
        request.put("com.torlanix.extra.keyword", keyword);
        request.put("com.torlanix.extra.shopId", String.valueOf(shopId));
        request.put("com.torlanix.extra.orderBy", orderBy.name());
        request.put("com.torlanix.extra.startIndex", Integer.toString(startIndex));
        request.put("com.torlanix.extra.maxCount", Integer.toString(maxCount));
        return request;
    }
    
    public static Request buildSalePageListRequest(int elementId, SortType orderBy, int startIndex, int maxCount) {
        // The keys are the same as in buildCategoryRequest; only the request type number differs.
        Request request = new Request(301);
        request.setMemoryCacheEnabled(true);
        request.put("com.torlanix.extra.categoryId", Integer.toString(elementId));
        request.put("com.torlanix.extra.orderBy", orderBy.name());
        request.put("com.torlanix.extra.startIndex", Integer.toString(startIndex));
        request.put("com.torlanix.extra.maxCount", Integer.toString(maxCount));

        return request;
    }

    public static Request buildRequestWithMember(int shopId, String idKey, int id, String key, String value) {
        // The caller supplies both key names. Only the id, as a decimal string, and the key/value
        // pair go into the request.
        Request request = new Request(1602);
        request.put(idKey, String.valueOf(id));
        request.put(key, value);
        request.setMemoryCacheEnabled(true);
        return request;
    }

    public static Request buildRequestWithBonusListHistoryKey(int shopId, String idKey, int id, String skipKey,
            int skip, String takeKey, int take, String key, String value) {
        // The same as buildRequestWithMember, plus skip and take values under caller-chosen keys
        // for paging, stored as decimal strings.
        Request request = new Request(1601);
        request.put(idKey, String.valueOf(id));
        request.put(key, value);
        request.put(skipKey, String.valueOf(skip));
        request.put(takeKey, String.valueOf(take));
        request.setMemoryCacheEnabled(true);
        return request;
    }

    public static Request buildSpecTypeRequest(int shopId) {
        Request request = new Request(3000);
        // The shop id key always receives the fixed string 813.
        request.put("bundle.extra.shop.id", "813");
        request.setMemoryCacheEnabled(true);
        return request;
    }

    public static Request buildSpecRequest(int shopId) {
        // Unlike buildSpecTypeRequest, the caller's shop id is converted to a string and stored.
        String shopId_S = String.valueOf(shopId);
        Request request = new Request(3011);
        request.put("bundle.extra.shop.id", shopId_S);
        request.setMemoryCacheEnabled(true);
        return request;
    }

    public static Request buildFieldRequest(int eCouponId) {
        String eCouponIdKey = ECouponDetailOperation2.extraId;
        Request request = new Request(3001);
        // This uses the int overload of put, so the value stays an int, unlike the
        // string-converted ids elsewhere. The reading side must use the matching typed getter.
        request.put(eCouponIdKey, eCouponId);
        request.setMemoryCacheEnabled(true);
        return request;
    }

    public static Request buildFbRequest(int shopId) {
        String shopIdKey = ECouponWithoutCodeOperation.shopIdExtra;
        Request request = new Request(3003);
        request.put(shopIdKey, shopId);
        request.setMemoryCacheEnabled(true);
        return request;
    }

    public static Request buildECouponDetailRequest(int eCouponId, String userToken) {
        // Both key names come from ECouponDetailOperation constants, so changing them there
        // changes this request too.
        String eCouponIdKey = ECouponDetailOperation.eCouponIdKey;
        String userTokenKey = ECouponDetailOperation.guidKey;

        Request request = new Request(3002);
        request.put(eCouponIdKey, eCouponId);
        request.put(userTokenKey, userToken);
        request.setMemoryCacheEnabled(true);
        return request;
    }

    /**
     * Names the referee of this device (InsertRefereeOperation).
     */
    public static Request buildMemberListRequest(int shopId, String name, String guid) {
        // All three values are stored as strings under fixed keys; name and guid are stored as
        // given.
        Request request = new Request(1900);
        request.put("com.torlanix.extra.shopId", String.valueOf(shopId));
        request.put("com.torlanix.extra.name", name);
        request.put("com.torlanix.extra.guid", guid);
        request.setMemoryCacheEnabled(true);
        return request;
    }

    public static Request buildCouponRequest(int shopId, String couponId, String userToken) {
        String shopIdKey = CouponKeys.SHOP_ID_KEY;
        String couponIdKey = CouponKeys.CODE_KEY;
        String userTokenKey = CouponKeys.GUID_KEY;

        Request couponRequest = new Request(3004);
        // The shop id is the fixed int 813, stored through the int overload, while the coupon id
        // and user token are strings.
        couponRequest.put(shopIdKey, 813);
        couponRequest.put(couponIdKey, couponId);
        couponRequest.put(userTokenKey, userToken);
        couponRequest.setMemoryCacheEnabled(true);
        return couponRequest;
    }

    public static Request buildFbReceiverRequest(String fbId, int shopId_I) {
        Request request = new Request(3007);
        request.put("com.FBReceiver.id", fbId);
        // The shop id is the fixed string 813 beside the facebook id.
        request.put("com.shop.id", "813");
        request.setMemoryCacheEnabled(true);

        return request;
    }

    public static Request buildMemberListSearchRequest(String memberList, String fbId) {
        Request request = new Request(3008);
        // Both values are stored exactly as the caller passes them.
        request.put("com.member.list.string", memberList);
        request.put("com.member.list.fb.id", fbId);
        request.setMemoryCacheEnabled(true);

        return request;
    }

    public static Request buildFbMemberRequest(String fbId, int shopId) {
        Request request = new Request(3009);
        request.put("com.member.list.fb.id", fbId);
        // As in buildFbReceiverRequest, the shop id is the fixed string 813.
        request.put("com.member.list.shopId", "813");
        request.setMemoryCacheEnabled(true);

        return request;
    }

    public static Request buildDateRangeRequest(int shopId_I, int eCouponId_I, long senderFB_long, long receiverFB_long) {
        // The local names do not match the keys: shopId_I goes under ECOUPON_ID_KEY and
        // eCouponId_I under GIFT_ID_KEY. All four values are stored as decimal strings; for
        // example, senderFB_long 100200300 becomes 100200300.
        String shopIdKey = SetMemberReceiveCouponGiftOperation.ECOUPON_ID_KEY;
        String shopIdValue = String.valueOf(shopId_I);
        String eCouponIdKey = SetMemberReceiveCouponGiftOperation.GIFT_ID_KEY;
        String eCouponIdValue = String.valueOf(eCouponId_I);
        String senderKey = SetMemberReceiveCouponGiftOperation.SENDER_FB_ID_KEY;
        String senderValue = String.valueOf(senderFB_long);
        String receiverKey = SetMemberReceiveCouponGiftOperation.RECEIVER_FB_ID_KEY;
        String receiverValue = String.valueOf(receiverFB_long);
        Request request = new Request(3010);
        request.put(shopIdKey, shopIdValue);
        request.put(eCouponIdKey, eCouponIdValue);
        request.put(senderKey, senderValue);
        request.put(receiverKey, receiverValue);
        request.setMemoryCacheEnabled(true);

        return request;
    }

    public static Request buildRequest(int requestType, String intKey, int intValue, String key, String value) {
        Request request = new Request(requestType);
        // The int goes in through the int overload and the other value as a string. The caller
        // picks the request type and both keys.
        request.put(intKey, intValue);
        request.put(key, value);
        request.setMemoryCacheEnabled(true);
        return request;
    }

    public static Request buildAppVersionRequest(int shopId, String platform, int appverCode) {
        Request request = new Request(5000);
        // The version code is stored as a decimal string beside the platform name and the shop id.
        request.put("com.torlanix.extra.appver", String.valueOf(appverCode));
        request.put("com.torlanix.extra.platform", platform);
        request.put("com.torlanix.extra.shopId", String.valueOf(shopId));
        request.setMemoryCacheEnabled(true);
        return request;
    }

    public static Request buildGeofenceRequest(int shopId, double lat, double lon) {
        Request request = new Request(1302);
        // The shop id under the geofence key is the fixed string 813. The coordinates use
        // Double.toString, so 25.03 becomes 25.03, and very small values such as 1.0E-4 appear in
        // exponent form.
        request.put("com.torlanix.extra.shopId.geofence", "813");
        request.put("lat", String.valueOf(lat));
        request.put("lon", String.valueOf(lon));
        request.setMemoryCacheEnabled(true);
        return request;
    }

    public static Request buildShopLocationRequest(int shopId, double lat, double lon) {
        Request request = new Request(1301);
        // The caller's shop id and the coordinates are stored as strings under the plain shop id,
        // lat and lon keys.
        request.put("com.torlanix.extra.shopId", Integer.toString(shopId));
        request.put("lat", String.valueOf(lat));
        request.put("lon", String.valueOf(lon));
        request.setMemoryCacheEnabled(true);
        return request;
    }

    public static Request buildCartSyncRequest(ShoppingCartData data) {
        Request request = new Request(904);
        // The whole cart is serialized to JSON with the shared Gson instance, so the reading side
        // must parse it back with a compatible model.
        request.put("com.torlanix.extra.shoppingCart", AppUrls.gson.toJson(data));
        request.setMemoryCacheEnabled(true);
        return request;
    }

    public static Request buildUpdateCartQtyRequest(ShoppingCartUpdateQtyValue updateValue) {
        Request request = new Request(903);
        // The quantity update is sent as JSON, not as a plain number.
        request.put("com.torlanix.extra.qty", AppUrls.gson.toJson(updateValue));
        request.setMemoryCacheEnabled(true);
        return request;
    }

    public static Request buildAddToCartRequest(int shopId, int salePageId, int skuId, int quantity) {
        Request request = new Request(900);
        // All four ids and the quantity are stored as decimal strings.
        request.put("com.torlanix.extra.shopId", Integer.toString(shopId));
        request.put("com.torlanix.extra.salePageId", Integer.toString(salePageId));
        request.put("com.torlanix.extra.saleProductSKUId", Integer.toString(skuId));
        request.put("com.torlanix.extra.qty", Integer.toString(quantity));
        request.setMemoryCacheEnabled(true);
        return request;
    }
    
    public static Request buildShopLocationRequestSalePage(int salePageId, int shopId) {
        Request request = new Request(803);
        // Sale page and shop ids are stored as decimal strings.
        request.put("com.torlanix.extra.salePageId", Integer.toString(salePageId));
        request.put("com.torlanix.extra.shopId", Integer.toString(shopId));
        request.setMemoryCacheEnabled(true);

        return request;
    }
    
    public static Request buildLocationWizardRequest(String uuid_s, String majorId_s, String minorId_s,
            String locationId, String userToken, String eventType, int eCouponId_I) {

        Request request = new Request(8001);
        request.setMemoryCacheEnabled(true);

        request.put("com.torlanix.extra.locationwizard.uuid", uuid_s);
        request.put("com.torlanix.extra.locationwizard.major", majorId_s);
        request.put("com.torlanix.extra.locationwizard.minor", minorId_s);
        request.put("com.torlanix.extra.locationwizard.locationId", locationId);
        request.put("com.torlanix.extra.locationwizard.memberId", userToken);
        request.put("com.torlanix.extra.locationwizard.requestType", eventType);
        // The coupon id goes in as an int, while every other value is a string stored as given.
        request.put("com.torlanix.extra.locationwizard.couponId", eCouponId_I);

        return request;
    }

    public static Request buildNotifyProfileRequest(NotifyProfileReturnCode returnCode, LoginType loginType) {
        Request request = new Request(703);
        request.setMemoryCacheEnabled(true);
        NotifyProfileInputData notifyProfileInputData = new NotifyProfileInputData();
        // Only the push profile list is copied from the return code into a new input object, which
        // is serialized to JSON. returnCode.Data must be non-null.
        notifyProfileInputData.appPushProfileDataEntites = returnCode.Data.APPPushProfileList;
        request.put("com.torlanix.extra.post.text", AppUrls.gson.toJson(notifyProfileInputData));
        // The login type is stored as its toString() value under the action key.
        request.put("com.torlanix.extra.action", loginType.toString());
        return request;

    }

    public static Request buildCouponUseRequest(int couponId, double lat, double lon) {
        Request request = new Request(1504);
        // The coupon id and both coordinates are stored as strings.
        request.put("com.torlanix.data.operation.coupon.use.couponId", String.valueOf(couponId));
        request.put("lat", String.valueOf(lat));
        request.put("lon", String.valueOf(lon));
        request.setMemoryCacheEnabled(true);
        return request;
    }

    public static Request buildAdRequest(String code, LayoutTemplateDataShort layoutTemplateDataShort) {
        Request request = new Request(201);
        request.setMemoryCacheEnabled(true);
        request.put("com.torlanix.extra.adCode", code);
        // The cast picks the Parcelable overload of put, so the short layout template is carried
        // as a Parcelable.
        request.put("com.torlanix.extra.shortLayoutTemplate", (Parcelable) layoutTemplateDataShort);
        return request;
    }

    /**
     * Rethrows any Throwable, checked or not, without wrapping it. The generic cast is erased, so
     * no cast check happens at run time and the original exception object propagates. Callers
     * write throw sneakyThrow(t) so that Java's checked-exception rules and flow analysis treat
     * the result as a RuntimeException, even though the call itself always throws.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
