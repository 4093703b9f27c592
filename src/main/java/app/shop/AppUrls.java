/*
 * Builds the app's base addresses and the full page URLs it opens, each page URL assembled once at
 * class load from mainUrl, a path and the shared tracking query utmParams. Java runs field
 * initializers and static blocks in source order, so utmParams must be set before any block that
 * appends it; a block moved above it would append the text null. Each value is computed once, so
 * reassigning mainUrl or utmParams later leaves the derived URLs unchanged.
 */
package app.shop;

import com.google.gson.Gson;

public final class AppUrls {

    public static final Gson gson = new Gson();
	
    public static String mainUrl = "https://tw.shop.example/";
    public static String webApiUrl = "https://webapi.shop.example/";
    public static String apiUrl = "https://api2.shop.example/";
    public static String ecouponUrl = "http://ecoupon.shop.example/";
    /**
     * Copies the value mainUrl holds at load time; later changes to mainUrl do not reach
     * webShopUrl.
     */
    public static String webShopUrl = mainUrl;
    
    public static String utmParams = null;
    static {
        // The query string depends on UiUtils.isZero(813); in the else branch %06d zero-pads 813
        // to six digits, giving utm_medium=s000813 and act=s000813A.
        if (UiUtils.isZero(813)) {
            utmParams = "utm_source=MallApp&utm_medium=Mall&utm_campaign=Android&act=MallAppA";
        } else {
            utmParams = String.format("utm_source=ShopApp&utm_medium=s%06d&utm_campaign=Android&act=s%06dA", 813, 813);
        }
    }
    
    public static String         homeUrl                = null;
    static {
        homeUrl = mainUrl + "?" + utmParams;
    }
    public static String         aboutUrl               = null;
    static {
        aboutUrl = mainUrl + "Help/About?" + utmParams;
    }
    public static String         customerServiceUrl     = null;
    static {
        customerServiceUrl = mainUrl + "Question/CustomerServiceCenter?" + utmParams;
    }
    public static String         openShopUrl            = null;
    static {
        openShopUrl = mainUrl + "home/ShopOpenlanding?" + utmParams;
    }
    public static String         registerUrl            = null;
    static {
        // registerUrl, ecouponHowToPlayUrl and ecouponHowToUseUrl are the only page URLs here
        // built without utmParams.
        registerUrl = mainUrl + "Login/RegisterInfo";
    }
    public static String         shopIntroUrlType1      = null;
    public static String         shopIntroUrlType3      = null;
    static {
        // With t=1 this yields mainUrl + "shop/introduce/813?t=1&" followed by utmParams; the
        // Type3 URL differs only in t=3.
        shopIntroUrlType1 = String.format("%sshop/introduce/%d?t=%d&", mainUrl, 813, 1) + utmParams;
        shopIntroUrlType3 = String.format("%sshop/introduce/%d?t=%d&", mainUrl, 813, 3) + utmParams;
    }
    static {
        // return value is not used
        UiUtils.isZero(813);
    }
    public static String         orderListUrl           = null;
    static {
        orderListUrl = mainUrl + "TradesOrder/TradesOrderList?" + utmParams;
    }
    public static String         changePwdUrl           = null;
    static {
        changePwdUrl = mainUrl + "MyAccount/ChangePwd?" + utmParams;
    }
    public static String         locationBooksUrl       = null;
    static {
        locationBooksUrl = mainUrl + "MyAccount/LocationBooks?" + utmParams;
    }
    public static String         invoiceListUrl         = null;
    static {
        invoiceListUrl = mainUrl + "MyAccount/InvoiceList?" + utmParams;
    }
    public static String         forgetPwdUrl           = null;
    static {
        forgetPwdUrl = mainUrl + "login/ForgetPwd?" + utmParams;
    }
    public static String         loginInfoUrl           = null;
    static {
        loginInfoUrl = mainUrl + "Login/LoginInfo?" + utmParams;
    }
    public static String         orderDetailUrl         = null;
    static {
        // The three %s placeholders (tid, sid, seq) are left unfilled and must be substituted
        // before the URL is opened; the trailing & lets utmParams follow them.
        orderDetailUrl = mainUrl + "TradesOrder/tradesOrderDetail?tid=%s&sid=%s&seq=%s&" + utmParams;
    }
    public static String         invoiceUrl             = null;
    static {
        // Five %s placeholders, in the order ts, tid, sid, seq, src, are left for substitution
        // ahead of utmParams.
        invoiceUrl = mainUrl + "Invoice/Invoice?ts=%s&tid=%s&sid=%s&seq=%s&src=%s&" + utmParams;
    }
    public static String         ecouponHowToPlayUrl    = null;
    static {
        ecouponHowToPlayUrl = mainUrl + "ecoupon/howtoplay";
    }
    public static String         ecouponHowToUseUrl     = null;
    static {
        ecouponHowToUseUrl = mainUrl + "ecoupon/howtouse";
    }
    public static String         privacyUrl     = null;
    static {
        privacyUrl = mainUrl + "privacy.html?" + utmParams;
    }
}
