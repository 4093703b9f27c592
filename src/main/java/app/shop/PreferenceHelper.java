/*
 * Wraps the activity's default SharedPreferences to save an ad tracking id with an expiry time,
 * and offers a static lookup from a drop-down display text to its value.
 */
package app.shop;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;

import com.torlanix.data.model.memberzone.VipKeyInDropDownEntity;
import com.torlanix.data.model.memberzone.VipMemberItemCommon;

import java.util.List;

/**
 * 使用 {@link SharedPreferences} 紀錄需要寫入的資料
 */
public class PreferenceHelper {
	public SharedPreferences pref;
	public PreferenceHelper(FragmentActivity activity) {
		pref = PreferenceManager.getDefaultSharedPreferences(activity);
	}
	
	/**
	 * Leaves pref null, so only the static method works for an instance built this way.
	 */
	public PreferenceHelper() {		
	}
	
	/**
	 * 儲存從 ad 傳入的資料至本機
	 */
	public final void saveAdTrackId(String adtrackid) {
		SharedPreferences.Editor editor = pref.edit();
		
		editor.putString("AdTrackingHelper.adtrackid", adtrackid); 
		// The expiry is now plus 86400000 ms, i.e. 24 hours; commit writes synchronously.
		editor.putLong("AdTrackingHelper.timekey", System.currentTimeMillis() + 86400000L);
		editor.commit();
	}
	
	/**
	 * 依顯示文字找出下拉選項的值，找不到時回傳空字串
	 */
	public static String findDropDownValue(String displayValue, VipMemberItemCommon phpEntity) {
		final List<VipKeyInDropDownEntity> dropDownEntities = phpEntity.getDisplay().getDropDownEntities();
		// Linear scan with an exact, case-sensitive match; the first entity with that desc wins.
		for (VipKeyInDropDownEntity entity : dropDownEntities)
			if (entity.getDesc().equals(displayValue))
				return entity.getValue();
		return "";
	}
}
