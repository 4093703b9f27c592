/*
 * Browser fragment for the payment-finish page. On creation it carries the stored ad tracking id
 * into a web cookie, and it answers back presses on the finish page with a thank-you dialog.
 * newInstance packs the URL and checkout type into the arguments.
 */
package app.shop;

import android.os.Bundle;

import com.torlanix.shop.s000813.R;

public final class PaymentFinishFragment extends BrowserFragment implements
    BackPressInterceptor {

  public static final PaymentFinishFragment newInstance(final String url, String shoppingCartCheckoutType) {

    PaymentFinishFragment fragment = new PaymentFinishFragment();

    Bundle args = new Bundle();

    args.putString("com.torlanix.extra.url", url);
    args.putString("shoppingCartCheckoutType", shoppingCartCheckoutType);
    fragment.setArguments(args);
    return fragment;
  }

  // A stored ad tracking id only counts while its expiry time lies in the future.
  private static boolean adTrackingCookieContainsInWebview(PreferenceHelper prefHelper) {
    if (!prefHelper.pref.contains("AdTrackingHelper.adtrackid")) {
      return false;
    }
    // A missing time reads as -1 and counts as expired, as does any time not later than now.
    long expireTime = prefHelper.pref.getLong("AdTrackingHelper.timekey", -1L);
    if (expireTime != -1L && expireTime > System.currentTimeMillis()) {
      return true;
    } else {
      return false;
    }
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    PreferenceHelper prefHelper = new PreferenceHelper(getActivity());
    // Cookies are cleared first and the trace-fr cookie is set afterwards, all before
    // super.onCreate runs.
    UrlRouter.clearAllCookies(getActivity());
    if (adTrackingCookieContainsInWebview(prefHelper)) {
      final String adTrackId = prefHelper.pref.getString("AdTrackingHelper.adtrackid", "");
      UrlRouter.setWebCookie(AppUrls.mainUrl, "trace-fr", adTrackId, "tw.shop.example", "/");
    }
    super.onCreate(savedInstanceState);
  }

  private boolean cartPageBackPress() {

    // The web view counts only while the fragment is active. On a URL containing /Pay/Finish the
    // dialog is shown and true consumes the back press; otherwise false leaves the press to the
    // caller.
    if ((isActive ? webView : null) != null && (isActive ? webView : null).getUrl() != null
        && (isActive ? webView : null).getUrl().contains("/Pay/Finish")) {

      AlertDialogBuilder adb = new AlertDialogBuilder(getActivity());

      adb.setTitle("感謝您的訂購！");
      adb.setMessage("您可以隨時在側欄選單的訂單查詢內查看本筆訂單的處理進度");
      adb.setPositiveButton("返回首頁", new GoToMainOnClickListener(this));
      adb.setNegativeButton(R.string.cancel, new DismissClickListener2(this));
      adb.show2();

      return true;
    } else {
      return false;
    }
  }

  @Override
  public final boolean handleBackPress() {
    return cartPageBackPress();
  }
}
