/*
 * Hosts an in-app WebView that loads a URL taken from the fragment arguments and intercepts link
 * clicks, sending them to native screens, dialogs, other apps or analytics instead of loading
 * them. onCreate reads the URL and home-button flag, onCreateView configures the WebView with
 * BrowserViewClient and FullscreenChromeClient and wires the back, forward and refresh buttons,
 * and onResume loads the URL only when nothing has been loaded yet. BrowserViewClient tries its
 * checks in a fixed order in shouldOverrideUrlLoading, and the first one that matches consumes the
 * URL. FullscreenChromeClient swaps the WebView for a fullscreen custom view and sets the action
 * bar title, sharing the customView and customViewCallback fields with onStop.
 */
package app.shop;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.MainActivity;
import com.torlanix.shop.s000813.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BrowserFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Starts as the home URL, is replaced by the "url" argument in onCreate, and is loaded by
     * onResume.
     */
    protected String url = AppUrls.homeUrl;
    /**
     * When non-null, onReceivedTitle shows this instead of the page's own title, except on the map
     * pages it titles itself.
     */
    protected String titleOverride;

    /**
     * When true, shouldOverrideUrlLoading asks UrlRouter to resolve each URL before its scheme
     * checks for tel, mailto and store links.
     */
    protected boolean handleExternalLinks = true;

    /**
     * Substring that, when a clicked URL contains it and no auth cookie is stored, opens a content
     * fragment instead of the page.
     */
    protected String blockedUrlPart;

    /**
     * Chooses which of the two action bar title helpers setActionBarTitle uses.
     */
    protected boolean showHomeButton = false;

    public static BrowserFragment newInstance(final String url) {
        return newInstance(url, false);
    }

    /**
     * The flag is written both to the field and to the arguments bundle; onCreate reads it back
     * from the bundle, so the value survives when the system recreates the fragment.
     */
    public final static BrowserFragment newInstance(final String url, final boolean showHome) {

        BrowserFragment browserFragment = new BrowserFragment();

        browserFragment.showHomeButton = showHome;

        Bundle args = new Bundle();
        args.putString("com.torlanix.extra.url", url);
        args.putBoolean("com.torlanix.extra.loadHomeBtn", showHome);
        browserFragment.setArguments(args);

        return browserFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        
        // Sets the isDisplayHeader cookie to "false" for the main URL before any page loads; this
        // runs on every onCreate.
        UrlRouter.setWebCookie(AppUrls.mainUrl,"isDisplayHeader","false","mall.example","/");

        // Each argument overrides its field only if its key is present, so a bundle without the
        // url key keeps the home URL.
        if (this.getArguments() != null) {

            if (this.getArguments().containsKey("com.torlanix.extra.url")) {

                this.url = this.getArguments().getString("com.torlanix.extra.url");
            }

            if (this.getArguments().containsKey("com.torlanix.extra.loadHomeBtn")) {

                this.showHomeButton = this.getArguments().getBoolean("com.torlanix.extra.loadHomeBtn");
            }
        }
    }

    private ProgressBar progressBar;
    private FrameLayout fullscreenContainer;

    private ImageButton backButton;
    private ImageButton forwardButton;
    private ImageButton refreshButton;

    @SuppressLint({"SetJavaScriptEnabled", "HandlerLeak"})
    @Override
    public View onCreateView(
                    LayoutInflater inflater,
                    ViewGroup container,
                    Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.webview_with_control, container,
                        false);
        this.progressBar = (ProgressBar) v.findViewById(R.id.progress_bar);
        this.fullscreenContainer = (FrameLayout) v.findViewById(R.id.framelayout);

        this.webView = (WebView) v.findViewById(R.id.webview_wv);
        // Set true here and false in onDestroyView, so it tracks whether the view hierarchy
        // exists.
        this.isActive = true;

        this.webView.requestFocus(View.FOCUS_DOWN);
        this.webView.getSettings().setSupportZoom(true);
        this.webView.getSettings().setBuiltInZoomControls(true);
        // JavaScript and DOM storage are needed by the pages, and the JsKeyboardBridge registered
        // below is exposed to page scripts under the name "Android".
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setDomStorageEnabled(true);
        this.webView.setWebViewClient(new BrowserViewClient());
        this.webView.setWebChromeClient(new FullscreenChromeClient());
        this.webView.addJavascriptInterface(new JsKeyboardBridge(this.webView), "Android");

        this.backButton = (ImageButton) v.findViewById(R.id.webview_back_btn);
        this.backButton.setOnClickListener(this);
        this.forwardButton = (ImageButton) v.findViewById(R.id.webview_forward_btn);
        this.forwardButton.setOnClickListener(this);
        this.refreshButton = (ImageButton) v.findViewById(R.id.webview_refresh_btn);
        this.refreshButton.setOnClickListener(this);

        return v;
    }

    @Override
    public void onResume() {

        // The WebView is resumed before super.onResume so it is running by the time the base class
        // resume logic runs.
        this.webView.onResume();

        super.onResume();

        // getOriginalUrl is null only before the first load, so coming back to the fragment keeps
        // the current page and its history instead of reloading the start URL.
        if (this.webView.getOriginalUrl() == null) {

            this.webView.loadUrl(this.url);
        }

    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onPause() {

        super.onPause();
        this.webView.onPause();
    }

    @Override
    public void onStop() {

        super.onStop();

        // If a fullscreen view is still showing when the fragment stops, its callback is told it
        // was hidden and the reference is dropped so a later onShowCustomView is accepted.
        if (this.customView != null) {

            if (this.customViewCallback != null)
                this.customViewCallback.onCustomViewHidden();

            this.customView = null;
        }
    }

    boolean isActive;

    private WebChromeClient.CustomViewCallback customViewCallback;
    private View customView;

    @Override
    public void onDestroyView() {

        this.isActive = false;

        super.onDestroyView();
    }

    /**
     * The WebView is destroyed and nulled here, so onResume or onClick must not run after
     * onDestroy.
     */
    @Override
    public void onDestroy() {

        if (this.webView != null) {

            this.webView.removeAllViews();
            this.webView.destroy();
            this.webView = null;
        }

        super.onDestroy();
    }

    /**
     * With the home button, the support action bar gets the title with home enabled; otherwise
     * UrlRouter sets the title on the activity.
     */
    protected final void setActionBarTitle(final String title) {

        if (this.showHomeButton) {

            UiUtils.setActionBarTitle(this.getSherlockActivity()
                            .getSupportActionBar(),
                            this.getActivity(), true, title);
        } else {
            UrlRouter.setActionBarTitle(this.getSherlockActivity(),
                            title);
        }
    }

    public final class BrowserViewClient extends WebViewClient {

        /**
         * Exposes the outer fragment so PopBackStackListener can reach its activity through this
         * client.
         */
        final BrowserFragment browserFragment = BrowserFragment.this;

        /**
         * Rebuilt on every onPageStarted and read at the end of shouldOverrideUrlLoading to decide
         * whether a click should become a share.
         */
        private FlaggedUrl pageMarker;

        /*
         * Page finished
         */
        @Override
        public final void onPageFinished(final WebView view, final String url) {

            super.onPageFinished(view, url);

            CookieManager.getInstance().getCookie(url);
            FlagHolder state = this.loginState;
            // Once a page whose URL contains the forgot-password path finishes loading, loginState
            // stays enabled for the life of this client, and every later http link to the mall
            // host goes to the main fragment (see the loginState check below).
            if (url.indexOf("https://mall.example/login/ForgetPwd?") >= 0) {
                state.enabled = true;
            }
        }

        private FlagHolder loginState = new FlagHolder();

        /*
         * Page start
         */
        @Override
        public final void onPageStarted(final WebView view, final String url,
                        final Bitmap favicon) {

            Log.e("ShopApp", "onPageStarted ---> MyWebViewClient/ onPageStarted() url: " + url);
            // Records whether the starting URL contains the share-content string resource and, if
            // so, the URL with that marker removed.
            this.pageMarker = new FlaggedUrl(url, BrowserFragment.this
                    .getActivity().getString(R.string.line_share_content));

            // Made visible for each new page and hidden by onProgressChanged at 100.
            BrowserFragment.this.progressBar.setVisibility(View.VISIBLE);
        }

        /*
         * Load page
         */
        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true consumes the URL and the WebView does not load it; false lets it
            // load. Checks run top to bottom and the first one that returns wins.
            Uri uri = Uri.parse(url);
            // URLs with the analytics scheme are swallowed silently.
            if (uri.getScheme().equals("analytics")) {
                return true;
            }
            // Referral links are handled only when UiUtils.isZero(813) is false; a mallhome link
            // launches the share option with 0, and a shophome link launches it with the shop id
            // taken from the path.
            if (!UiUtils.isZero(813) && !StringUtils.isBlank(url)) {
                String urlPatent = "http://mall.example/ref/\\d+/mallhome.*";
                if (url.matches(urlPatent)) {
                    ECouponShareOptions.ShopAppOption.launch(BrowserFragment.this.getActivity(), 0);

                    return true;
                } else {
                    urlPatent = "http://mall.example/ref/\\d+/shophome/(\\d+).*";
                    if (url.matches(urlPatent)) {
                        // matches() has already checked the whole URL; the same pattern is
                        // compiled again only to read group 1, e.g. a path /ref/5/shophome/123/x
                        // yields "123" and launches with 123.
                        Pattern p = Pattern.compile(urlPatent);
                        Matcher m = p.matcher(url);
                        if (m.find()) {
                            String shopId = m.group(1);
                            // A digit run too long for an int makes parseInt throw
                            // NumberFormatException.
                            int shopIdInt = Integer.parseInt(shopId);
                            ECouponShareOptions.ShopAppOption.launch(BrowserFragment.this.getActivity(), shopIdInt);

                            return true;
                        }

                    }
                }
            }
            if (url.startsWith("http://mall.example/")
                            || url.startsWith("https://mall.example/")) {

                // Everything after the last "errMsg=" up to the end of the URL is decoded, later
                // parameters included; for example "errMsg=Card%20declined" shows "Card declined"
                // in the dialog, and OK pops the back stack.
                int errMsgIndex = url.lastIndexOf("errMsg=");
                if (errMsgIndex > 0) {

                    final String tmp = "errMsg=";
                    String errMsg = "";
                    try {
                        errMsg = URLDecoder.decode(
                                        url.substring(errMsgIndex + tmp.length()),
                                        "UTF-8");
                        new AnnouncementOperation.ErrorDialogBuilder(
                                        BrowserFragment.this.getActivity())
                                        .setTitleRes(R.string.attention)
                                        .setMessage(errMsg)
                                        .setPositiveListener(
                                                        new PopBackStackListener(this))
                                        .show3();
                    } catch (UnsupportedEncodingException e1) {
                        e1.printStackTrace();
                    }

                    // Returns true even when decoding failed, so a URL carrying errMsg is never
                    // loaded.
                    return true;
                }
                else if (url.lastIndexOf("err") > 0) {

                    // Any other mall URL containing "err" pops the back stack only if there is an
                    // entry; with an empty stack it falls through to the later checks.
                    if (BrowserFragment.this.getActivity()
                                    .getSupportFragmentManager()
                                    .getBackStackEntryCount() > 0) {

                        BrowserFragment.this
                                        .getActivity()
                                        .getSupportFragmentManager()
                                        .popBackStackImmediate();

                        return true;
                    }
                }

                // The cart preview page is never loaded here: a target fragment is notified
                // through onActivityResult with request 0 and result 1, otherwise CartFragment is
                // shown without being added to the back stack.
                if (url.contains("/ShoppingCart/Preview")) {
                    if (BrowserFragment.this.getTargetFragment() != null) {
                        BrowserFragment.this.getTargetFragment().onActivityResult(
                                        0,
                                        1,
                                        null);

                    } else {
                        FragmentActivity activity = BrowserFragment.this.getActivity();
                        FragmentNavigator navigator = new FragmentNavigator(
                                        BrowserFragment.this.getActivity());
                        navigator.fragment = new CartFragment();
                        navigator.addToBackStack = false;
                        UiUtils.executeTransaction(activity, navigator);

                    }

                    return true;
                }

                if (url.contains("/Pay?k=")) {
                    // The checkout type argument picks which analytics screen name is sent; an
                    // unknown or missing type sends none.
                    if (BrowserFragment.this.getArguments() != null
                                    && BrowserFragment.this.getArguments().getString("shoppingCartCheckoutType") != null) {
                        String cartCheckoutTypeAnalytics = BrowserFragment.this.getArguments().getString("shoppingCartCheckoutType");
                        if (cartCheckoutTypeAnalytics.equals(PaymentMethod.CreditCardOnce.name())) {
                            UrlRouter.sendScreenViewWithCustomData("填寫/確認資料_信用卡");

                        } else if (cartCheckoutTypeAnalytics.equals(PaymentMethod.CreditCardInstallment.name())) {
                            UrlRouter.sendScreenViewWithCustomData("填寫/確認資料_信用卡分期");

                        } else if (cartCheckoutTypeAnalytics.equals(PaymentMethod.Shop.name())) {
                            UrlRouter.sendScreenViewWithCustomData("填寫/確認資料_超商取貨");

                        }
                    }

                    // Rather than letting the WebView follow the link, the same URL is loaded
                    // again with the UTM parameters appended.
                    view.loadUrl(this.appendQueryParam(uri));
                    return true;
                }

                if (url.contains("/Pay/Finish")) {
                    UrlRouter.sendScreenViewWithCustomData("訂購完成頁");

                    // After an order finishes, the cart count is requested again so this fragment
                    // gets the updated count.
                    new CartCountHelper(BrowserFragment.this.getActivity(),
                                    BrowserFragment.this).requestCartCount();

                    view.loadUrl(this.appendQueryParam(uri));

                    return true;
                }

            }
            if (url.startsWith("http://mall.example/")
                            || url.startsWith("https://mall.example/")) {

                // A mall link containing ref=home leaves the WebView and opens MainActivity, with
                // CLEAR_TOP removing the activities above it.
                if (url.contains("ref=home")) {

                    Intent intent = new Intent(BrowserFragment.this.getActivity(), MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    BrowserFragment.this.startActivity(intent);

                    return true;

                }
            }



            if (BrowserFragment.this.blockedUrlPart != null) {

                if (url.contains(BrowserFragment.this.blockedUrlPart)) {

                    // A user counts as logged in when an auth cookie value is stored in the
                    // session preferences.
                    boolean loggedInState = (SessionManager.getInstance(
                             BrowserFragment.this.getActivity()).cookieStore.preferences
                             .getString("com.torlanix.cookie.auth", null) != null);

                    if (loggedInState == false) {

                        // When not logged in, a content fragment is opened with null arguments
                        // instead of the blocked page; logged-in users fall through to the later
                        // checks.
                        UrlRouter.openContentFragment(
                                        BrowserFragment.this.getActivity(),
                                        null,
                                        null, false, 0);
                        return true;
                    }

                }
            }

            if (BrowserFragment.this.handleExternalLinks) {
                // A URL that UrlRouter resolves to a target goes to ShareMenuHelper.launch;
                // otherwise a known path is opened through ShareMenuHelper.openUri, and anything
                // else continues below.
                Object target = UrlRouter.resolveUrl(BrowserFragment.this
                                .getActivity(), url);
                if (target != null) {
                    ShareMenuHelper.launch(BrowserFragment.this.getActivity(),
                        target);

                    return true;

                } else {
                    
                    if(UrlRouter.isKnownPath(url, false)){
                        
                        ShareMenuHelper.openUri(BrowserFragment.this.getActivity(), url);
                        return true;
                    }
                }

            }


            if (this.loginState.enabled
                    && url.indexOf("http://mall.example/") >= 0) {

                FragmentActivity activity = BrowserFragment.this.getActivity();
                FragmentNavigator navigator = new FragmentNavigator(BrowserFragment.this.getActivity());
                // UiUtils.isZero(813) chooses MallMainFragment or ShopMainFragment, the same
                // choice made for the bare host check that follows.
                navigator.fragment = UiUtils.isZero(813)
                        ? new MallMainFragment() : new ShopMainFragment();
                UiUtils.executeTransaction(activity, navigator);

                return true;
            }

            // matches() treats the string as a regex that must cover the whole URL, so only the
            // bare host root is caught here, with each dot matching any character.
            if (url.matches("http://mall.example/")
                            || url.matches("https://mall.example/")) {

                FragmentActivity activity = BrowserFragment.this.getActivity();
                FragmentNavigator navigator = new FragmentNavigator(BrowserFragment.this.getActivity());
                navigator.fragment = UiUtils.isZero(813)
                        ? new MallMainFragment() : new ShopMainFragment();
                UiUtils.executeTransaction(activity, navigator);
                return true;

            }

            // Phone links open the dialer with the number filled in rather than placing the call.
            if (url.startsWith("tel:")) {

                BrowserFragment.this.startActivity(new Intent(Intent.ACTION_DIAL,
                        Uri.parse(url)));
                return true;
            }

            if (url.startsWith("http://line.naver.jp/ti/p/")) {

                BrowserFragment.this.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(url)));
                return true;
            }

            if (url.startsWith("mailto:")) {

                BrowserFragment.this.startActivity(new Intent(Intent.ACTION_SENDTO,
                        Uri.parse(url)));
                return true;
            }

            if (url.matches("\\S+play.google.com\\S+|market://\\S+")) {

                BrowserFragment.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                        .parse(url)));
                return true;
            }

            // If the current page's starting URL carried the share marker, a click shares the
            // stripped URL instead of navigating; otherwise the WebView loads the link itself.
            if (this.pageMarker.matched) {

                LineShareHelper.shareToLine(BrowserFragment.this.getActivity(),
                        this.pageMarker.strippedUrl);

                return true;

            } else {

                return false;
            }

        }

        /**
         * Appends the UTM parameters to any existing query, e.g. a query "k=1" becomes "k=1&"
         * followed by the parameters, and a URL without a query gets the parameters alone.
         * encodedQuery inserts the text as given, so the parameters must already be URL-encoded.
         */
        private String appendQueryParam(Uri uri) {
            String extraQuery = AppUrls.utmParams;
            Uri.Builder builder;
            if (uri.getQuery() != null) {
                builder = uri.buildUpon().encodedQuery(uri.getQuery() + "&" + extraQuery);
            }
            else {
                builder = uri.buildUpon().encodedQuery(extraQuery);
            }
            return builder.build().toString();
        }

        @Override
        public final void onReceivedSslError(final WebView view,
                        final SslErrorHandler handler, final SslError error) {

            // Every SSL error cancels the load; the user gets no prompt and the page does not
            // load.
            handler.cancel();
        }

    }

    final class FullscreenChromeClient extends WebChromeClient {

        @Override
        public final void onShowCustomView(View view,
                        CustomViewCallback callback) {
            // Only one custom view may show at a time; a second request is refused at once through
            // its own callback.
            if (BrowserFragment.this.customView != null) {

                callback.onCustomViewHidden();
                return;
            }

            // The custom view goes into the fullscreen container, and the WebView is hidden until
            // onHideCustomView reverses these steps.
            BrowserFragment.this.fullscreenContainer.addView(view);
            BrowserFragment.this.customView = view;
            BrowserFragment.this.customViewCallback = callback;
            BrowserFragment.this.webView.setVisibility(View.GONE);
            BrowserFragment.this.fullscreenContainer.setVisibility(View.VISIBLE);
            BrowserFragment.this.fullscreenContainer.bringToFront();
        }

        @Override
        public final void onHideCustomView() {

            super.onHideCustomView();
            if (BrowserFragment.this.customView != null) {

                BrowserFragment.this.customView.setVisibility(View.GONE);
                BrowserFragment.this.fullscreenContainer.removeView(BrowserFragment.this.customView);
                BrowserFragment.this.customView = null;
            }

            // Visibility is restored even if onStop has already cleared customView, so the WebView
            // always becomes visible again here.
            BrowserFragment.this.fullscreenContainer.setVisibility(View.GONE);
            BrowserFragment.this.webView.setVisibility(View.VISIBLE);
            if (BrowserFragment.this.customViewCallback != null)
                BrowserFragment.this.customViewCallback.onCustomViewHidden();
        }

        @Override
        public final void onProgressChanged(final WebView view, final int newProgress) {

            // The bar is hidden only at exactly 100; lower values leave it as onPageStarted set
            // it.
            if (newProgress == 100) {

                BrowserFragment.this.progressBar.setVisibility(View.INVISIBLE);
            }

        }

        @Override
        public final void onReceivedTitle(WebView view, String title) {

            view.getUrl();

            String newTitle;
            // The first map host is checked in the lowercased full URL; the other two map paths
            // are checked in the lowercased scheme-specific part, which leaves out the scheme and
            // fragment.
            String lowercase = view.getUrl().toLowerCase();

            boolean isFamilymall = lowercase.indexOf("mfme.map.com") >= 0;

            if (isFamilymall) {

                newTitle = BrowserFragment.this
                                .getString(R.string.shopping_cart_select_family);

            } else {

                String b = Uri.parse(view.getUrl()).getSchemeSpecificPart()
                    .toLowerCase();
                String[] arr = {
                        "emap.shopping7.com.tw/emap",
                    "emap.pcsc.com.tw/mobilemap"
                };
                boolean flag = false;
                // Because of the break, flag ends true on the first matching path and false
                // otherwise.
                for (String str : arr) {
                    if (b.contains(str)) {
                        flag = true;
                        break;
                    }
                    else {
                        flag = false;
                    }
                }

                if (flag) {
                    newTitle = "選擇7-11取貨門市";
                }
                else {
                    // Off the map pages, titleOverride wins over the page's own title when it is
                    // set.
                    newTitle = BrowserFragment.this.titleOverride != null ? BrowserFragment.this.titleOverride
                            : title;
                }
            }
            BrowserFragment.this.setActionBarTitle(newTitle);
        }
    }

    /**
     * Holds whether a URL contains a given part; strippedUrl is the URL with every occurrence of
     * that part removed, e.g. part "#s" in "a/b#s" gives "a/b", and it stays empty when there is
     * no match.
     */
    static final class FlaggedUrl {

        String strippedUrl = "";
        boolean matched = false;

        public FlaggedUrl(String url, String urlPart) {

            boolean matchesUrl = url.indexOf(urlPart) >= 0;

            if (matchesUrl) {
                this.matched = true;
                this.strippedUrl = url.replace(urlPart, "");
            }

        }
    }

    WebView webView;

    @Override
    public void onClick(View v) {
        // Buttons are told apart by view id; back and forward do nothing when the history has no
        // entry in that direction.
        if (v.getId() == this.backButton.getId()) {
            if (this.webView.canGoBack()) {
                this.webView.goBack();
            }
        } else if (v.getId() == this.forwardButton.getId()) {
            if (this.webView.canGoForward()) {
                this.webView.goForward();
            }
        } else if (v.getId() == this.refreshButton.getId()) {
            this.webView.reload();
        }
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        // Only requests tracked in requestList turn off the indeterminate progress spinner and are
        // removed from the list; other requests are ignored.
        if (this.requestList.contains(request)) {
            this.getSherlockActivity().setSupportProgressBarIndeterminateVisibility(Boolean.FALSE);
            this.requestList.remove(request);
        }
    }
}
