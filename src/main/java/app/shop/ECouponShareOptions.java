/*
 * Dialog choice sets for sharing or pushing an e-coupon: each implementation returns its labels
 * from getItems, and the caller passes the chosen index back to onSelect, which acts on it.
 * FriendShareOption offers navigation to the e-coupon screen, an acknowledgement or muting the
 * prompt. ShopAppOption offers one navigation item plus static helpers that open a shop app or its
 * store page. ECouponPushOptions builds a channel list that depends on what the device supports.
 * Push actions log a tracking event through UrlRouter before acting.
 */
package app.shop;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.ClipboardManager;
import android.widget.Toast;

import com.facebook.FacebookException;
import com.facebook.widget.FacebookDialog;
import com.facebook.widget.WebDialog;
import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.TorlaNixApp;
import com.torlanix.data.model.ECouponDetail;
import com.torlanix.shop.s000813.R;

import java.util.ArrayList;
import java.util.List;

public interface ECouponShareOptions {
    /**
     * Three labels: go to the e-coupon screen, acknowledge, and never mention again; this order
     * fixes the indexes that onSelect checks.
     */
    public static class FriendShareOption implements ECouponShareOptions {

        private FragmentActivity activity;
        private ArrayList<String> items;

        public FriendShareOption() {
        }

        /**
         * getItems and onSelect dereference activity, so instances used for the dialog must come
         * from this constructor.
         */
        public FriendShareOption(FragmentActivity fragmentActivity) {
            activity = fragmentActivity;
        }

        @Override
        public String[] getItems() {
            items = new ArrayList<String>();
            items.add(activity.getString(R.string.ecoupon_dialog_friendshare_goto));
            items.add(activity.getString(R.string.ecoupon_dialog_i_know));
            items.add(activity.getString(R.string.ecoupon_dialog_never_mention));
            return items.toArray(new String[items.size()]);
        }

        @Override
        public void onSelect(int which) {
            // Index 0 swaps in the e-coupon fragment created with arguments 0 and false; index 1
            // has no branch and so takes no action.
            if (which == 0) {
                FragmentNavigator action = new FragmentNavigator(activity);
                action.fragment = DialogFactory.createEcouponFragment(0, false);
                UiUtils.executeTransaction(activity, action);
            } else if (which == 2) {
                // Index 2 writes the never-mention flag into the preferences exposed by
                // LineShareHelper; commit writes synchronously, so the flag is stored before
                // onSelect returns.
                LineShareHelper helper = new LineShareHelper(activity);
                SharedPreferences.Editor editor = helper.prefs.edit();
                editor.putBoolean("com.ecouponshare.never.mention", true);
                editor.commit();
            }
        }
    }

    public static class ShopAppOption implements ECouponShareOptions {
        private FragmentActivity activity;
        private ArrayList<String> items;

        public ShopAppOption() {
        }

        public ShopAppOption(FragmentActivity fragmentActivity) {
            this.activity = fragmentActivity;
        }

        @Override
        public String[] getItems() {
            items = new ArrayList<String>();
            items.add(this.activity.getString(R.string.ecoupon_dialog_right_away));
            return items.toArray(new String[items.size()]);
        }

        @Override
        public void onSelect(int which) {
            // Same navigation as FriendShareOption's first item, but with addToBackStack set,
            // which the friend option leaves unset.
            if (which == 0) {
                FragmentNavigator action = new FragmentNavigator(activity);
                action.fragment = DialogFactory.createEcouponFragment(0, false);
                action.addToBackStack = true;
                UiUtils.executeTransaction(activity, action);
            }
        }

        /**
         * Maps a shop id to its app package: zero gives the mall app, and any other id is
         * zero-padded to six digits, so 813 gives com.torlanix.shop.s000813; longer ids keep all
         * their digits.
         */
        public static String packageNameFor(int shopId) {
            String packageName;
            if (UiUtils.isZero(shopId)) {
                packageName = "com.torlanix.mall";
            } else {
                packageName = "com.torlanix.shop.s" + String.format("%06d", shopId);
            }
            return packageName;
        }

        /**
         * Walks every installed package and compares names, returning true on the first match and
         * false when none matches.
         */
        public static boolean isAppInstalled(String installingPackageName) {
            PackageManager packageManager = TorlaNixApp.getInstance().getPackageManager();
            for (PackageInfo packageInfo : packageManager.getInstalledPackages(0)) {
                if (packageInfo.packageName.equals(installingPackageName)) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Starts the installed app through its launch intent; otherwise opens the store listing
         * for the same package through a market: URI with FLAG_ACTIVITY_NEW_TASK. packageNameFor
         * is recomputed on each use and gives the same name every time.
         */
        public static void launch(FragmentActivity fragmentActivity, int shopId) {
            if (isAppInstalled(packageNameFor(shopId))) {
                Intent intent = fragmentActivity.getPackageManager().getLaunchIntentForPackage(packageNameFor(shopId));
                fragmentActivity.startActivity(intent);
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse("market://details?id=" + packageNameFor(shopId)));
                fragmentActivity.startActivity(intent);
            }
        }
    }

    /**
     * Push options for one coupon detail and one target user; the constructor prepares the limited
     * share factory and the messenger content once, and onSelect reuses them for every choice.
     */
    public static final class ECouponPushOptions implements ECouponShareOptions,WebDialog.OnCompleteListener{

        private FragmentActivity activity;
        private ShopRequestManager manager;
        private ArrayList<Request> requests;
        private ECouponDetail detail;
        private ShareDataProvider.LimitedFactory shareContent;
        private ECouponShareContent.ECouponMessengerShare messengerContent;
        private String toUser;

        public ECouponPushOptions(FragmentActivity activity, ECouponDetail detail, String toUser) {
            this.activity = activity;
            this.manager = ShopRequestManager.getInstance(TorlaNixApp.getInstance());
            this.requests = new ArrayList<Request>();
            this.detail = detail;
            this.shareContent = new ShareDataProvider.LimitedFactory();
            this.shareContent.setData(this.detail);
            this.messengerContent = new ECouponShareContent.ECouponMessengerShare(this.detail);
            this.toUser = toUser;

        }

        @Override
        public String[] getItems() {
            // The list varies per device: the notify label always comes first and the copy-link
            // label always last. Messenger appears only when the Facebook message dialog can be
            // presented, and LINE only when jp.naver.line.android is installed.
            List<String> items = new ArrayList<String>();
            items.add(this.activity.getString(R.string.ecoupon_push_notify));
            if (FacebookDialog.canPresentMessageDialog(activity, FacebookDialog.MessageDialogFeature.MESSAGE_DIALOG)) {
                items.add(this.activity.getString(R.string.ecoupon_push_messenger));
            }
            if (isPackageInstalled("jp.naver.line.android", activity)) {
                items.add(this.activity.getString(R.string.ecoupon_push_line));
            }
            items.add(this.activity.getString(R.string.ecoupon_push_copy_paste));
            return items.toArray(new String[items.size()]);
        }

        /**
         * getPackageInfo throws NameNotFoundException for a package that is not installed, and
         * that exception is turned into false.
         */
        private static boolean isPackageInstalled(String packagename, FragmentActivity context) {
            PackageManager pm = context.getPackageManager();
            try {
                pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        @TargetApi(11)
        @Override
        public void onSelect(int i) {
            // Optional items shift positions, so the index is resolved by rebuilding the list and
            // comparing labels rather than by fixed numbers. For example, without Messenger but
            // with LINE, index 1 is the LINE label. getItems is rebuilt for each branch test.
            if (getItems()[i].equals(this.activity.getString(R.string.ecoupon_push_notify))) {
                this.sendPushEventTracking("send_push", "催一下_貼塗鴨牆");

                // Feed dialog built from the primary content and addressed to toUser; this local
                // shadows the factory field of the same name.
                ECouponShareContent shareContent= this.shareContent.createPrimary();
                WebDialog.FeedDialogBuilder builder = new WebDialog.FeedDialogBuilder(activity);
                builder.setName(shareContent.getShareTitle())
                .setCaption(shareContent.getShopName())
                        .setLink(shareContent.getShareUrl())
                        .setTo(toUser)
                        .setDescription(shareContent.getMessage());
                // A picture is set only when the image URL is not blank, so a coupon without an
                // image still gets a dialog.
                if (!StringUtils.isBlank(shareContent.getImageUrl())) {
                    builder.setPicture(shareContent.getImageUrl());
                }
                builder.build().show();

            } else if (getItems()[i].equals(this.activity.getString(R.string.ecoupon_push_messenger))) {
                this.sendPushEventTracking("send_push", "催一下_私訊");
                FacebookDialog.MessageDialogBuilder builder = new FacebookDialog.MessageDialogBuilder(activity);
                builder.setName(messengerContent.getShareTitle())
                        .setCaption(messengerContent.getShopName())
                        .setLink(messengerContent.getShareUrl())
                        .setPicture(messengerContent.getImageUrl())
                        .setDescription(messengerContent.getMessage());
                // Nothing is shown when the builder reports that it cannot present, yet the
                // tracking event above has already been sent.
                if (builder.canPresent()) {
                    FacebookDialog dialog = builder.build();
                    dialog.present();
                }

            } else if (getItems()[i].equals(this.activity.getString(R.string.ecoupon_push_line))) {
                this.sendPushEventTracking("send_push", "催一下_LINE");
                // LINE receives only the message text from the secondary content.
                ECouponMessage shareMessage = this.shareContent.createSecondary();
                LineShareHelper.shareToLine(this.activity, shareMessage.getMessage());
            } else if (getItems()[i].equals(this.activity.getString(R.string.ecoupon_push_copy_paste))) {
                this.sendPushEventTracking("send_push", "催一下_複製連結");
                // Below API level 11 only the text-based android.text.ClipboardManager exists;
                // from 11 on, the ClipData API is used. Both paths copy the same referral link
                // ending in the coupon Id, so Id 42 gives a link ending in /ecoupon/42.
                if (Build.VERSION.SDK_INT < 11) {
                    ClipboardManager clipboardManager=(ClipboardManager)activity.getSystemService(
                            Context.CLIPBOARD_SERVICE);
                    clipboardManager.setText("http://tw.shopmall.example/ref/813/ecoupon/"+String.valueOf(detail.Id));
                } else {
                    android.content.ClipboardManager clipboardManager=(android.content.ClipboardManager)activity.getSystemService(
                            Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("label", "http://tw.shopmall.example/ref/813/ecoupon/"+String.valueOf(detail.Id));
                    clipboardManager.setPrimaryClip(clip);
                }
                // The confirmation toast follows either clipboard path.
                Toast.makeText(activity, this.activity.getString(R.string.ecoupon_push_copy_paste_complete), Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        public void onComplete(Bundle values, FacebookException error) {
        }

        /**
         * Every branch logs under category ecoupon_log with action send_push and a label that
         * names the channel.
         */
        private void sendPushEventTracking(String action, String label) {
            UrlRouter.sendEvent("ecoupon_log", action, label);
        }
    }

    /**
     * Labels to show; the position of the chosen label is the index later passed to onSelect.
     */
    public String[] getItems();

    public void onSelect(int which);
}
