/*
 * Static helpers shared by the shop screens: Google Play services checks, date formatting from
 * strings holding millisecond numbers, dip/sp/px conversion and screen width, API-level checks,
 * toasts, action bar setup, alert and share dialogs, login form validation, keyboard control,
 * geofence building and id generation. Methods that take no Context reach the application instance
 * for resources and system services, so that instance must exist before they are called. The
 * validators show an alert dialog themselves when a check fails and return a flag the caller uses
 * to stop.
 */
package app.shop;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.location.Geofence;
import com.torlanix.TorlaNixApp;
import com.torlanix.o2ogeo.model.O2OLBSGeoModel;
import com.torlanix.shop.s000813.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class UiUtils {

    /**
     * Matches the first run of digits, with an optional leading minus, so "abc-42x" yields -42.
     */
    private static final Pattern numberPattern = Pattern.compile("-{0,1}\\d+");
    
    public static String salePageType = "SalePage";
    public static String couponType = "Coupon";
    
    /**
     * Returns true when services are available, and also when an update is required, in which case
     * it first shows a long toast asking the user to update; every other status returns false.
     */
    public static boolean checkGooglePlayServices(Context context) {
        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
        
        if (status == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED) {
            Toast.makeText(context, context.getString(R.string.please_update_google_play_service),
                    Toast.LENGTH_LONG).show();
            return true;
        }
        
        return (status == ConnectionResult.SUCCESS);
    }

    /**
     * Takes the first number in each string as epoch milliseconds and formats the range through
     * the application instance with a fixed flag value. Returns null unless both numbers are above
     * zero, so zero, a negative value or a string with no digits on either side gives null; "1000"
     * and "abc" give start 1000, end 0, and so null.
     */
    public static String formatDateRange(String startDate, String endDate, int flags) {
        long start = 0;
        Matcher m;
        m = numberPattern.matcher(startDate);
        if (m.find()) {
            start = Long.parseLong(m.group());
        }
        long end = 0;
        // reset(endDate) reuses the same matcher on the second string, and find() then searches it
        // from its start.
        m.reset(endDate);
        if (m.find()) {
            end = Long.parseLong(m.group());
        }
        if (start > 0 && end > 0) {
            return DateUtils.formatDateRange(TorlaNixApp.getInstance(), start, end, 131153);
        } else {
            return null;
        }
    }

    /**
     * Formats the first number in the string as epoch milliseconds with the given pattern; with no
     * digits it formats 0, the epoch, in the device time zone. An invalid pattern makes
     * SimpleDateFormat throw IllegalArgumentException.
     */
    public static String formatTimestamp(String timestamp, String format) {       
        Matcher m = numberPattern.matcher(timestamp);
        Long millis = 0L;
        if (m.find())
           millis = Long.parseLong(m.group());
        // The boxed Long goes through DateFormat.format(Object), which accepts a Number as
        // milliseconds.
        return new SimpleDateFormat(format).format(millis);
    }

    /**
     * Turns the list's toString form into a comma-joined string by removing the brackets and all
     * whitespace, including whitespace inside elements, so [a, b c] becomes a,bc.
     */
    public static String listToPlainString(ArrayList list) {
        String listString = list.toString();
        return listString.replaceAll("[\\s\\[\\]]", "");
    }
    
    /**
     * use this only if you really need context-independent pixel-level sizes 
     */
    public static int dipToPx(int dip) {
        android.util.DisplayMetrics metrics = TorlaNixApp.getAppResources().getDisplayMetrics();
        // At density 2.0, 10 dip gives 20.0, which is rounded to the nearest int.
        float px = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dip, metrics
        );
        return Math.round(px);
    }
    
    /**
     * Like dipToPx but the user's font scale also applies, so 10 sp at density 2.0 and font scale
     * 1.1 gives 22 px.
     */
    public static int spToPx(int sp) {
        android.util.DisplayMetrics metrics = TorlaNixApp.getAppResources().getDisplayMetrics();
        float px = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, sp, metrics
        );
        return Math.round(px);
    }  
    
    /**
     * Reads density from the default display rather than from app resources; 45 px at density 1.5
     * gives 30 dip, and 44 px gives round(29.33) = 29.
     */
    public static int pxToDip(int px) {
         Display display = ((WindowManager) TorlaNixApp.getInstance().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
         
         android.util.DisplayMetrics metrix = new android.util.DisplayMetrics();
         display.getMetrics(metrix);
         
         float dips  = px / metrix.density;
         
         return  Math.round(dips);
         
    }
    
    /**
     * Screen width minus both paddings, with no lower bound, so paddings wider than the screen
     * give a negative result.
     */
    public static int getAvailableWidth(int paddingLeft, int paddingRight) {
        return getScreenWidth() - paddingLeft - paddingRight;
    }   
       
    /**
     * @return Screen width in pixels
     */
    @SuppressLint("NewApi")
    public static int getScreenWidth() {
        final Display display = ((WindowManager) TorlaNixApp.getInstance().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        // Display.getSize exists from API 13; earlier versions fall back to the deprecated
        // getWidth.
        final boolean newApi = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2);
        final Point size = new Point();
        if (newApi) {
            display.getSize(size);
            return size.x;
        } else {
            return display.getWidth();
        }
    }

    /**
     * SDK version checks used to guard calls to newer framework APIs.
     */
    public static boolean hasJellyBean() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    public static boolean hasIceCreamSandwich() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    public static boolean hasHoneycombMr2() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2;
    }

    public static boolean hasHoneycomb() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }
    
    /**
     * Shared by every caller of the class; counts showThrottledToast calls since the last toast it
     * showed.
     */
    private static int toastCounter = 0;

    /**
     * Calls one to four only count, and the fifth shows a long toast with its own text and resets
     * the count. The application context is used, so the toast holds no reference to the caller's
     * activity.
     */
    public static void showThrottledToast(Context context, CharSequence text) {
        toastCounter += 1;
        if (toastCounter >= 5) {
            Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_LONG).show();
            toastCounter = 0;
        }
    }

    public static void showToast(Context context, CharSequence text) {
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_LONG).show();
    }

    public static void showShortToast(Context context, String message) {
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Calls commit on the navigator and then forces pending fragment transactions to run at once,
     * so the fragments are in place when this returns; must run on the main thread.
     */
    public static void executeTransaction(FragmentActivity fragmentActivity, FragmentNavigator transaction) {
        transaction.commit();
        fragmentActivity.getSupportFragmentManager().executePendingTransactions();
    }

    /**
     * Maps a view mode to the sort type at the same ordinal position, so both enums must list
     * matching constants in the same order and SortType needs at least as many; a null mode throws
     * NullPointerException.
     */
    public static SortType convertSourceType(ViewMode viewMode) {
        for (int i = 0; i < ViewMode.values().length; i++) {
            if (viewMode.equals(ViewMode.values()[i])) {
                return SortType.values()[i];
            }
        }
        return null;
    }
    
    /**
     * Replaces the action bar content with a centered logo image, shows the custom view plus home,
     * and makes the home button clickable.
     */
    public static void setLogoActionBar(ActionBar actionBar, FragmentActivity activity) {
        ImageView logo = new ImageView(activity);
        logo.setImageResource(R.drawable.logo_nav);
        
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.WRAP_CONTENT, 
                ActionBar.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        
        actionBar.setCustomView(logo, layoutParams);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | 
            ActionBar.DISPLAY_SHOW_HOME);
        actionBar.setHomeButtonEnabled(true);    
    }
    
    /**
     * A titleRes of 0 means no title, which leaves the current custom view in place.
     */
    public static void setActionBarTitleRes(ActionBar actionBar,
            FragmentActivity activity, boolean useHomeButton, int titleRes) {
        String title = null;
        if (titleRes != 0) {
            title = activity.getString(titleRes);
        }
        setActionBarTitle(actionBar, activity, useHomeButton, title);
    }
    
    /**
     * Builds a single-line, end-ellipsized title view and centers it as the custom view; with a
     * null title only the display options change, and DISPLAY_SHOW_CUSTOM is cleared.
     * useHomeButton adds DISPLAY_SHOW_HOME and enables the home button; otherwise home is hidden
     * and the button's enabled state is left as it was.
     */
    public static void setActionBarTitle(ActionBar actionBar,
           Context context, boolean useHomeButton, String title) {
        int displayOptions = 0;
        if (title != null) {
            displayOptions = ActionBar.DISPLAY_SHOW_CUSTOM;
            TextView customTitle = new TextView(context);
            customTitle.setPadding(10, 10, 0, 10);
            customTitle.setText(title);
            customTitle.setSingleLine(true);
            customTitle.setEllipsize(TextUtils.TruncateAt.END);
            customTitle.setTextAppearance(context, R.style.MyTitleText);
            
            ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
                    ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            actionBar.setCustomView(customTitle, layoutParams);
        }
        if (useHomeButton) {
            displayOptions |= ActionBar.DISPLAY_SHOW_HOME;
            actionBar.setDisplayOptions(displayOptions);
            actionBar.setHomeButtonEnabled(true);
            return;
        }
        actionBar.setDisplayOptions(displayOptions);
    }

    public static void setBold(TextView textView) {
        textView.getPaint().setFakeBoldText(true);
    }

    /**
     * setFlags replaces every paint flag with strike-through alone, clearing any others the paint
     * had, so anti-alias is turned back on right after.
     */
    public static void setStrikeThrough(TextView textView) {
        textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        textView.getPaint().setAntiAlias(true);
    }

    /**
     * Shows the message in a selectable text view, with selection enabled only from API 13; the OK
     * button calls the given listener, or just dismisses the dialog when the listener is null.
     */
    @SuppressLint("NewApi")
    public static void showAlertDialog(final Context context,
            final String title, 
            final String message, 
            final boolean cancelable, 
            final MainActivityRedirectListener listener) {
        final View view = LayoutInflater.from(context).inflate(R.layout.alert_dialog, null);
        final TextView textView = (TextView) view.findViewById(R.id.text_view);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            textView.setTextIsSelectable(true);
        }
        textView.setText(message);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context)
            .setCancelable(cancelable)
            .setTitle(title)
            .setView(view);
        DialogInterface.OnClickListener notify = new DismissClickListener(listener);
        dialogBuilder.setPositiveButton(context.getText(R.string.ok), notify);
        dialogBuilder.show();
    }
    
    /**
     * Uses the same message layout as showAlertDialog; the dialog is built with context, while the
     * Share button starts a share intent built from the message through activity. The OK button
     * gets an EmptyDialogClickListener.
     */
    @SuppressLint("NewApi")
    public static void showShareDialog(final SherlockFragmentActivity context,
            final String title, 
            final String message, 
            final boolean cancelable,
            FragmentActivity activity) {
        final View view = LayoutInflater.from(context).inflate(R.layout.alert_dialog, null);
        final TextView textView = (TextView) view.findViewById(R.id.text_view);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            textView.setTextIsSelectable(true);
        }
        textView.setText(message);
        
        ShareContent shareContent = new ShareContent(message);
        ShareLauncher sharer = new ShareLauncher(shareContent, activity);
        
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context)
            .setCancelable(true)
            .setTitle(title)
            .setView(view);
        
        ShareClickListener listener = new ShareClickListener(sharer);
        dialogBuilder.setPositiveButton(context.getText(R.string.share), listener);
        dialogBuilder.setNegativeButton(context.getText(R.string.ok), new app.shop.EmptyDialogClickListener());
        dialogBuilder.show();
    }
    
    public static boolean isZero(int quantity) {
        return (quantity == 0);
    }
    
    public static boolean isZeroValue(int value) {
        return (0 == value);
    }

    /**
     * Any non-zero id, negative ones included, returns true.
     */
    public static boolean isBranchEnabled(int shopId) {
        return !isZero(shopId);
    }

    /**
     * Replaces every "/t/" in the URL with "/o/"; a null url throws NullPointerException.
     */
    public static String toOfficialUrl(final String url) {
         return url.replace("/t/","/o/");
    }

    /**
     * Checks only the first two fields and returns true when either is empty, after showing the
     * id-or-password alert; fewer than two fields throws ArrayIndexOutOfBoundsException. Text made
     * only of spaces counts as filled.
     */
    public static boolean validateFieldsNotEmpty(FragmentActivity activity, TextView... fields) {
        for (int i = 0; i < 2; i+=1) {
            TextView item = fields[i];
            if (item.getText().toString().equals("")) {
                final String title = activity.getString(R.string.user_login_id_pwd_isnull);
                UiUtils.showAlertDialog(activity, title, "" , false, null);     
                return true;
            } 
        }
        return false;
    }
    
    /**
     * The pattern comes from a string resource, and String.matches needs the whole id to match it;
     * on failure the alert is shown and focus returns to the field.
     */
    public static boolean validateLoginId(Context context, TextView userLoginId, String title, String message) {
        String loginId = userLoginId.getText().toString();
        if (loginId.matches(context.getString(R.string.user_login_id_validate))) {
             return true;
        } else {
            UiUtils.showAlertDialog(context, title, message, false, null);
            userLoginId.requestFocus();
            return false;
        }
    }
    
    public static boolean validateLoginIdWithAlert(FragmentActivity activity, TextView userLoginId) {
        final String title = activity.getString(R.string.user_login_id_incorrect_alert);
        return validateLoginId(activity, userLoginId, title, "");
    }
    
    /**
     * Accepts 6 to 8 characters inclusive, so 5 or 9 fail with an alert and focus moves back to
     * the password field.
     */
    public static boolean validatePasswordLength(FragmentActivity activity, TextView userLoginPwd) {
        String password = userLoginPwd.getText().toString();
        if (password.length() >= 6 && password.length() <= 8) {
            return true;
        } else {
            final String title = activity.getString(R.string.user_login_pwd_incorrect_alert);
            UiUtils.showAlertDialog(activity, title, "" , false, null);
            userLoginPwd.requestFocus();
            return false;
        } 
    }
    
    /**
     * Exact, case-sensitive comparison; on a mismatch focus moves to the confirmation field.
     */
    public static boolean validatePasswordConfirm(FragmentActivity fragmentActivity, TextView userLoginPwd, TextView userLoginPwdCfm) {
        String password = userLoginPwd.getText().toString();
        String passwordConfirm = userLoginPwdCfm.getText().toString(); 
        if (password.equals(passwordConfirm)) {
            return true;
        } else {
            final String title = fragmentActivity.getString(R.string.user_login_register_pwd_cfm_wrong_alert);
            UiUtils.showAlertDialog(fragmentActivity, title, "" , false, null);
            userLoginPwdCfm.requestFocus();
            return false;
        }
        
    }

    /**
     * SHOW_FORCED keeps the keyboard open until it is hidden explicitly, rather than closing when
     * focus leaves the view.
     */
    public static void showKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }
    
    /**
     * Hides the keyboard for the window holding the text view; flag 0 hides it even when it was
     * forced open.
     */
    public static void hideKeyboard(FragmentActivity context, TextView textbox) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(textbox.getWindowToken(), 0);
    }
    
    @SuppressWarnings("unused")
    public static void checkCallerStack(String prefix) {
        StackTraceElement[] stackTrace = new Throwable().getStackTrace();
        if (stackTrace != null && stackTrace.length > 2) {
            prefix.equals("");
        }
    }

    /**
     * Uses the location id as the request id and parses latitude and longitude from strings, so a
     * non-numeric coordinate throws NumberFormatException and a null radius throws
     * NullPointerException. The radius is truncated to whole metres.
     */
    public static Geofence toGeofence(final O2OLBSGeoModel fence) {
        return new Geofence.Builder()
                .setRequestId(String.valueOf(fence.getLocationId()))
                .setTransitionTypes(fence.getTransitionType())
                .setExpirationDuration(fence.getExpirationDuration())
                .setCircularRegion(Double.parseDouble(fence.getLatitude()),
                        Double.parseDouble(fence.getLongitude()),
                        fence.getRadius().intValue())
                .build();
    }
    
    /**
     * Unchecked cast to the caller's expected type: a wrong type shows up as ClassCastException
     * where the result is assigned, and an unknown id gives null.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(View view, int inflatedView) {
        return (T) view.findViewById(inflatedView);
    }
    
    /**
     * Looks up the parent first; if it is missing, the child lookup throws NullPointerException.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findNestedView(View view, int parentView, int childView) {
        return (T) view.findViewById(parentView).findViewById(childView);
    }
    
    /**
     * Counts tenths of a second between now and midnight on the first day of next month, taking
     * the absolute value because that point lies ahead, and returns the count as an int. Ten days
     * before it gives 864,000,000 ms / 100 = 8,640,000.
     */
    @SuppressLint("SimpleDateFormat")
    public static int generateTimeBasedId() {
        int id = 0;
        try {
        
        int nextMonth;
        String targetMonth;
        long baseTime;
        
        Calendar calendar = Calendar.getInstance();
        // Calendar months are 0-based, so +1 names next month in the 1-based text below; in
        // December this gives month 13, which the lenient default parser rolls into January of the
        // next year.
        nextMonth = calendar.get(Calendar.MONTH) + 1;
        targetMonth =  calendar.get(Calendar.YEAR) + "-" + nextMonth + "-01 00:00:00";
        // Parsed in the default time zone, so the base is local midnight.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = dateFormat.parse(targetMonth);
        baseTime = date.getTime();
        
        long currentTime = System.currentTimeMillis();
        
        System.out.println((currentTime - baseTime)/100);
        
        boolean predefined = false;
        do {
            id = (int) (Math.abs(currentTime - baseTime) / 100);
            predefined = 
                    (id == 268435456) ||
                    (id == 536870912) ||
                    (id == 1073741824) || 
                    (id == 134217728);

        } while (predefined);
        
        }
        catch (ParseException e) {     
            // On a parse failure, falls back to a random int from 0 up to, but not including, the
            // current time in whole seconds.
            e.printStackTrace();
            Random random = new Random();
            id = random.nextInt((int) (System.currentTimeMillis() / 1000));        

        }
            
        return id;
    }
    
    /**
     * Returns the installed versionName read from the package manager, or an empty string when the
     * package lookup fails.
     */
    public static String getAppVersionName() {
        String version = "";
        try {
            PackageInfo packageInfo = TorlaNixApp
                    .getInstance()
                    .getPackageManager()
                    .getPackageInfo(TorlaNixApp.getInstance().getPackageName(), 0);
            
            version = packageInfo.versionName;
            
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
            
        return version;
    }
    
    /**
     * Zero-pads the shop id to six digits after a fixed prefix, so 813 gives a name ending in
     * s000813; ids longer than six digits are kept whole.
     */
    public static String buildShopPackageName(int shopId) {
        return String.format("com.torlanix.shop.s%06d", shopId);
    }
}
