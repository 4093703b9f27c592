/*
 * Shares text through LINE, SMS and email intents, and keeps snapshots of the feedback and
 * promotion coupon lists in default shared preferences as Gson JSON. The has-new checks compare
 * incoming coupon ids, as strings, against the last saved snapshot. When no snapshot exists, they
 * report new. The check only reads the snapshot, so callers must call the matching save method to
 * mark coupons as seen.
 */
package app.shop;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Telephony;
import android.support.v4.app.FragmentActivity;

import com.torlanix.data.model.ECouponCouponDetail;
import com.torlanix.data.model.ECouponCouponInfo;
import com.torlanix.data.model.ECouponDetail;
import com.torlanix.data.model.ECouponMemberList;
import com.torlanix.data.model.ECouponShopECoupon;
import com.torlanix.data.model.ECouponShopECouponList;
import com.torlanix.shop.s000813.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class LineShareHelper
{
  private ECouponHelper couponStore;
  /**
   * Stays null with the no-argument constructor, so the instance methods need the activity
   * constructor.
   */
  public SharedPreferences prefs;

  public LineShareHelper()
  {
  }

  public LineShareHelper(FragmentActivity activity)
  {
    prefs = PreferenceManager.getDefaultSharedPreferences(activity);
    couponStore = new ECouponHelper();
  }

  /**
   * Replaces any earlier snapshot; commit writes synchronously.
   */
  public final void saveFeedbackCoupons(ECouponMemberList memberList)
  {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString("com.ecouponshare.feedback.coupon", AppUrls.gson.toJson(memberList));
    editor.commit();
  }

  /**
   * The content is appended as given to the resource prefix, and the resulting URI is opened with
   * a VIEW intent.
   */
  public static void shareToLine(FragmentActivity activity, String content)
  {
    String prefix = activity.getString(R.string.line_share_content);
    Uri uri = Uri.parse(prefix + content);
    Intent intent = new Intent("android.intent.action.VIEW", uri);
    activity.startActivity(intent);
  }

  /**
   * Returns null when nothing has been saved yet, which the has-new check treats as all new.
   */
  private ECouponMemberList loadFeedbackCoupons()
  {
    if (prefs.contains("com.ecouponshare.feedback.coupon"))
    {
      String json = prefs.getString("com.ecouponshare.feedback.coupon", "");
      return AppUrls.gson.fromJson(json, ECouponMemberList.class);
    }
    return null;
  }

  /**
   * From API 19 on, sends a plain-text SEND intent aimed at the default SMS app. Earlier versions
   * use the SMS VIEW intent with an sms_body extra.
   */
  @TargetApi(19)
  public static void sendSms(FragmentActivity activity, int messageResId, Object[] formatArgs)
  {
    if (Build.VERSION.SDK_INT >= 19)
    {
      String defaultSmsPackage = Telephony.Sms.getDefaultSmsPackage(activity);
      Intent intent = new Intent("android.intent.action.SEND");
      intent.setType("text/plain");
      intent.putExtra("android.intent.extra.TEXT", activity.getString(messageResId, formatArgs));
      // With no default SMS app, the intent is left open to any handler of plain text.
      if (defaultSmsPackage != null)
      {
        intent.setPackage(defaultSmsPackage);
      }
      activity.startActivity(intent);
      return;
    }
    Intent intent = new Intent("android.intent.action.VIEW");
    intent.setType("vnd.android-dir/mms-sms");
    intent.putExtra("sms_body", activity.getString(messageResId, formatArgs));
    activity.startActivity(intent);
  }

  // Every resulting info shares the same list of feedback coupons.
  private static ECouponMemberList filterFeedbackCoupons(ECouponMemberList memberList)
  {
    new ECouponHelper();
    // Keeps only coupons whose TypeDef is "feedback", ignoring case, and wraps them back in one
    // info per input info.
    ECouponMemberList filteredList = new ECouponMemberList();
    ArrayList<ECouponCouponInfo> infoList = new ArrayList<ECouponCouponInfo>();
    ArrayList<ECouponCouponDetail> feedbackList = new ArrayList<ECouponCouponDetail>();
    Iterator<ECouponCouponInfo> infoIterator = memberList.ECouponList.iterator();
    while (infoIterator.hasNext())
    {
      for (ECouponCouponDetail detail : infoIterator.next().ECouponList)
      {
        // A null TypeDef throws here.
        if (detail.TypeDef.toLowerCase().equals("feedback"))
        {
          feedbackList.add(detail);
        }
      }
      // For example, with two input infos holding feedback coupons A and B, both output infos list
      // A and B.
      ECouponCouponInfo info = new ECouponCouponInfo();
      info.ECouponList = feedbackList;
      infoList.add(info);
    }
    filteredList.ECouponList = infoList;
    return filteredList;
  }

  /**
   * Only feedback coupons from the incoming list are checked, while the stored snapshot is
   * whatever was last saved, unfiltered.
   */
  public final boolean hasNewFeedbackCoupon(ECouponMemberList memberList)
  {
    ECouponMemberList feedbackCoupons = filterFeedbackCoupons(memberList);
    ECouponMemberList storedCoupons = loadFeedbackCoupons();
    if (storedCoupons != null)
    {
      HashMap<String, Integer> knownIds = buildMemberIdMap(storedCoupons);
      Iterator<ECouponCouponInfo> infoIterator = feedbackCoupons.ECouponList.iterator();
      while (infoIterator.hasNext())
      {
        for (ECouponCouponDetail detail : infoIterator.next().ECouponList)
        {
          // For example, stored ids {5, 7} and incoming feedback ids 5 and 9 return true at 9.
          if (!knownIds.containsKey(String.valueOf(detail.Id)))
          {
            return true;
          }
        }
      }
      return false;
    }
    return true;
  }

  /**
   * Only the keys are read by callers; a duplicate id simply overwrites its entry.
   */
  private static HashMap<String, Integer> buildMemberIdMap(ECouponMemberList memberList)
  {
    HashMap<String, Integer> idMap = new HashMap<String, Integer>();
    Iterator<ECouponCouponInfo> infoIterator = memberList.ECouponList.iterator();
    while (infoIterator.hasNext())
    {
      for (ECouponCouponDetail detail : infoIterator.next().ECouponList)
      {
        idMap.put(String.valueOf(detail.Id), detail.Id);
      }
    }
    return idMap;
  }

  /**
   * Sends with an empty recipient list and the message/rfc822 type, and goes through a chooser
   * titled chooserTitle.
   */
  public static void sendEmail(FragmentActivity activity, int subjectResId, Object[] subjectArgs, int textResId, Object[] textArgs, String chooserTitle)
  {
    Intent intent = new Intent("android.intent.action.SEND");
    intent.putExtra("android.intent.extra.EMAIL", new String[0]);
    intent.putExtra("android.intent.extra.SUBJECT", activity.getString(subjectResId, subjectArgs));
    intent.putExtra("android.intent.extra.TEXT", activity.getString(textResId, textArgs));
    intent.setType("message/rfc822");
    Intent chooser = Intent.createChooser(intent, chooserTitle);
    activity.startActivity(chooser);
  }

  public final void savePromotionCoupons(ECouponShopECouponList shopList)
  {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString("com.ecouponshare.promotion", AppUrls.gson.toJson(shopList));
    editor.commit();
  }

  public final ECouponShopECouponList loadPromotionCoupons()
  {
    if (prefs.contains("com.ecouponshare.promotion"))
    {
      String json = prefs.getString("com.ecouponshare.promotion", "");
      return AppUrls.gson.fromJson(json, ECouponShopECouponList.class);
    }
    return null;
  }

  /**
   * Works like hasNewFeedbackCoupon but checks every coupon, with no type filter.
   */
  public final boolean hasNewPromotionCoupon(ECouponShopECouponList shopList)
  {
    ECouponShopECouponList storedList = loadPromotionCoupons();
    if (storedList != null)
    {
      HashMap<String, Integer> knownIds = buildShopIdMap(storedList);
      Iterator<ECouponShopECoupon> shopIterator = shopList.ShopECouponList.iterator();
      while (shopIterator.hasNext())
      {
        for (ECouponDetail detail : shopIterator.next().ECouponList)
        {
          if (!knownIds.containsKey(String.valueOf(detail.Id)))
          {
            return true;
          }
        }
      }
      return false;
    }
    return true;
  }

  // Position, within its shop's coupon list, of the first drawout coupon not stored before; -1 if none.
  public final int findDrawoutIndex(ECouponShopECouponList shopList)
  {
    ECouponShopECouponList storedList = loadPromotionCoupons();
    if (storedList != null)
    {
      HashMap<String, Integer> knownIds = buildShopIdMap(storedList);
      for (ECouponShopECoupon shopCoupon : shopList.ShopECouponList)
      {
        for (int i = 0; i < shopCoupon.ECouponList.size(); i++)
        {
          // Shops are scanned in order, and the first match returns its index within that shop
          // alone. For example, shops [[a, b], [c]] with only c a new drawout return 0.
          if (!knownIds.containsKey(String.valueOf(shopCoupon.ECouponList.get(i).Id))
              && shopCoupon.ECouponList.get(i).TypeDef.toLowerCase().equals("drawout"))
          {
            return i;
          }
        }
      }
    }
    else
    {
      // With no snapshot, every drawout coupon counts as new.
      for (ECouponShopECoupon shopCoupon : shopList.ShopECouponList)
      {
        for (int i = 0; i < shopCoupon.ECouponList.size(); i++)
        {
          if (shopCoupon.ECouponList.get(i).TypeDef.toLowerCase().equals("drawout"))
          {
            return i;
          }
        }
      }
    }
    return -1;
  }

  /**
   * Maps each coupon id, as a string, to itself across all shops, for the has-new and drawout
   * lookups.
   */
  static HashMap<String, Integer> buildShopIdMap(ECouponShopECouponList shopList)
  {
    HashMap<String, Integer> idMap = new HashMap<String, Integer>();
    Iterator<ECouponShopECoupon> shopIterator = shopList.ShopECouponList.iterator();
    while (shopIterator.hasNext())
    {
      for (ECouponDetail detail : shopIterator.next().ECouponList)
      {
        idMap.put(String.valueOf(detail.Id), detail.Id);
      }
    }
    return idMap;
  }
}
