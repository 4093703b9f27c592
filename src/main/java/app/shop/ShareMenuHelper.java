/*
 * Adds a share action to a fragment's options menu and shares coupon content through Facebook's
 * share dialog, LINE, SMS or e-mail. The fragment must pass its onCreate, onResume, onPause,
 * onActivityResult and onDestroy calls on to this class, because they drive the FacebookHelper's
 * UI helper created in onCreate. createOptionsMenu registers the share action view for a context
 * menu and makes a tap open it. onCreateContextMenu fills that menu, and onItemSelected handles
 * the choice using content from shareDataProvider. Static helpers launch an Intent or a fragment
 * navigation and open a URI.
 */
package app.shop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Telephony;
import android.support.v4.app.FragmentActivity;
import android.view.ContextMenu;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.facebook.widget.FacebookDialog;
import com.torlanix.data.model.ECouponIncludeDetail;
import com.torlanix.shop.s000813.R;

public class ShareMenuHelper {

    /**
     * Source of share content. showCoupon gives it the coupon, the share cases read their text,
     * link and image from it, and setShareListener replaces it.
     */
    ShareDataProvider shareDataProvider;
    BaseFragment fragment;
    /**
     * Created in onCreate. onResume, onPause and onActivityResult use it without checking, while
     * onDestroy checks it for null.
     */
    FacebookHelper fragmentHelper;
    /**
     * Set by createOptionsMenu, which must have run before setShareVisible is called.
     */
    MenuItem shareMenuItem;


    /**
     * Leaves the fragment and the provider unset; both must be assigned before onCreate or any
     * menu call.
     */
    public ShareMenuHelper() {

    }

    public ShareMenuHelper(ECouponDetailFragment fragment, ShareDataProvider.DrawOutOption shareDataSource) {
        this.fragment = fragment;
        this.shareDataProvider = shareDataSource;
    }


    /**
     * Accepts an Intent, which is started as an activity, or a FragmentNavigator. A navigator is
     * committed, then the pending fragment transactions are run at once so the change applies
     * before this returns. Null or any other type does nothing.
     */
    public static void launch(FragmentActivity activity, Object data) {


        if (data == null) {
            return;
        }


        if (data instanceof Intent) {
            activity.startActivity((Intent) data);
        } else if (data instanceof FragmentNavigator) {
            ((FragmentNavigator) data).commit();
            activity.getSupportFragmentManager().executePendingTransactions();
        }
    }

    public static boolean isFragmentTarget(Object data) {
        return data instanceof FragmentNavigator;
    }


    /**
     * Ignores a string whose parsed URI has no path. Otherwise it opens the URI with ACTION_VIEW
     * and the system picks the handler.
     */
    public static void openUri(FragmentActivity activity, String urlString) {
        Uri uri = Uri.parse(urlString);
        if (uri == null || uri.getPath() == null) {
            return;
        }

        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    public void onCreate(Bundle savedInstanceState) {
        fragment.setHasOptionsMenu(true);
        fragmentHelper = new FacebookHelper(fragment.getActivity());
        fragmentHelper.uiHelper.onCreate(savedInstanceState);
    }

    public void onCreateContextMenu(ContextMenu menu) {
        fragment.getActivity().getMenuInflater().inflate(R.menu.salepage_share_type, menu);

    }

    public void onResume() {
        fragmentHelper.uiHelper.onResume();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        fragmentHelper.uiHelper.onActivityResult(requestCode, resultCode, data, fragmentHelper.callback);
    }

    public void onPause() {
        fragmentHelper.uiHelper.onPause();
    }

    public void onDestroy() {
        if (fragmentHelper != null && fragmentHelper.uiHelper != null) {
            fragmentHelper.uiHelper.onDestroy();
        }
    }


    public void createOptionsMenu(Menu menu, MenuInflater inflater) {

        inflater.inflate(R.menu.action_share, menu);

        //建立分享選單
        shareMenuItem = menu.findItem(R.id.action_share);
        fragment.registerForContextMenu(shareMenuItem.getActionView());//需要先註冊ActivityForContextMenu來讓之後的View.showContextMenu有效果

        shareMenuItem.getActionView().setOnClickListener(new ShareMenuClickListener(this));

    }

    public boolean onItemSelected(android.view.MenuItem menuItem) {
        // Returns false while the fragment is not visible to the user, so a hidden fragment does
        // not handle the item.
        if (!fragment.getUserVisibleHint()) {
            return false;
        }

        switch (menuItem.getItemId()) {

            case R.id.share_fb:

                ECouponShareContent shareContent = shareDataProvider.createPrimary();
                FacebookDialog.ShareDialogBuilder builder = new FacebookDialog.ShareDialogBuilder(fragment.getActivity())
                        .setName(shareContent.getShareTitle())
                        .setCaption(shareContent.getShopName())
                        .setLink(shareContent.getShareUrl())
                        .setDescription(shareContent.getMessage());

                if (!StringUtils.isBlank(shareContent.getImageUrl())) {
                    builder.setPicture(shareContent.getImageUrl());
                }


                FacebookDialog shareDialog = builder.build();
                // The UI helper tracks the dialog call so that its result comes back through
                // onActivityResult.
                fragmentHelper.uiHelper.trackPendingDialogCall(shareDialog.present());
                return true;

            case R.id.share_line:
                ECouponMessage lineShareContent = shareDataProvider.createSecondary();
                LineShareHelper.shareToLine(fragment.getActivity(), lineShareContent.getMessage());
                return true;

            case R.id.share_sms: {
                SmsShareContent smsShareContent = shareDataProvider.createShareMessage();
                Activity activity = fragment.getActivity();
                String message = smsShareContent.getShareMessage();
                // On KitKat and later, it sends plain text with ACTION_SEND, pinned to the default
                // SMS app when one is set. Older versions open the SMS app through the mms-sms
                // type and the sms_body extra.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    String defaultSmsPackage = Telephony.Sms.getDefaultSmsPackage(activity);
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_TEXT, message);
                    if (defaultSmsPackage != null) {
                        intent.setPackage(defaultSmsPackage);
                    }
                    activity.startActivity(intent);
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setType("vnd.android-dir/mms-sms");
                    intent.putExtra("sms_body", message);
                    activity.startActivity(intent);
                }

                return true;
            }

            case R.id.share_mail: {

                MailShareContent mailShareContent = shareDataProvider.createThird();
                Activity activity = fragment.getActivity();
                String title = mailShareContent.getTitle();
                String message = mailShareContent.getMessage();
                String chooserTitle = mailShareContent.getChooserTitle();
                Intent intent = new Intent(Intent.ACTION_SEND);
                // An empty recipient list leaves the To field blank. The rfc822 type limits the
                // chooser to mail apps, and the chooser is titled with the content's chooser
                // title.
                intent.putExtra(Intent.EXTRA_EMAIL, new String[0]);
                intent.putExtra(Intent.EXTRA_SUBJECT, title);
                intent.putExtra(Intent.EXTRA_TEXT, message);
                intent.setType("message/rfc822");
                activity.startActivity(Intent.createChooser(intent, chooserTitle));
                return true;
            }

            default:
                // Any other item id is passed to the fragment's context-item handler, and its
                // result is returned.
                boolean onOptionsItemSelected = fragment.onContextItemSelected(menuItem);
                return onOptionsItemSelected;
        }
    }

    /**
     * Only stores the coupon in the provider; the share content is built from it when a share item
     * is chosen.
     */
    public void showCoupon(ECouponIncludeDetail coupon) {
        shareDataProvider.setData(coupon);
    }

    public void setShareVisible(boolean flag) {
        shareMenuItem.setVisible(flag);
    }

    public void setShareListener(ShareDataProvider.DrawOutEvent shareDataListener) {
        this.shareDataProvider = shareDataListener;
    }

}
