/*
 * List adapter that shows notification messages from its package-visible list, one row per message
 * with an icon, content text and a formatted time. Rows reuse recycled views through a ViewHolder
 * stored as the view tag. The icon comes from matching the message type case-insensitively against
 * the HomeMenuType constants. The time is parsed from a millisecond value wrapped inside the
 * message's date string.
 */
package app.shop;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanix.TorlaNixApp;
import com.torlanix.data.model.NotifyMessage;
import com.torlanix.shop.s000813.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public final class NotifyMessageAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Filled by other code in the package and read directly by getCount, getItem and getView, so
	 * the adapter must be notified after the list changes.
	 */
	ArrayList<NotifyMessage> messages = new ArrayList<NotifyMessage>();

	/**
	 * The US locale keeps the AM/PM marker in English; the pattern places it before the 12-hour
	 * time, and formatting uses the default time zone.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy.MM.dd aa hh:mm", Locale.US);

	public NotifyMessageAdapter(FragmentActivity activity) {
		inflater = LayoutInflater.from(activity);
	}

	static final class ViewHolder {
		ImageView icon;
		TextView contentText;
		TextView timeText;
	}

	@Override
	public final int getCount() {
		return messages.size();
	}

	@Override
	public final Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The row position doubles as the id, so ids do not stay stable when the list changes.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View v;
		ViewHolder holder;
		// Child views are looked up only when a row is new; recycled rows get their holder back
		// from the tag.
		if (convertView == null) {
			v = inflater.inflate(R.layout.notify_list_item, parent, false);

			holder = new ViewHolder();
			holder.icon = (ImageView) v
					.findViewById(R.id.notify_list_item_icon);
			holder.contentText = (TextView) v
					.findViewById(R.id.notify_list_item_content);
			holder.timeText = (TextView) v
					.findViewById(R.id.notify_list_item_time);
			v.setTag(holder);
		} else {
			v = convertView;
			holder = (ViewHolder) v.getTag();
		}

		NotifyMessage msg = messages.get(position);

		// Cleared first so a recycled row never keeps the previous message's icon; a type with no
		// match leaves it empty.
		holder.icon.setImageDrawable(null);

		HomeMenuType function = null;
		for (HomeMenuType f : HomeMenuType.values()) {
			// Compares against each constant's toString, ignoring case, and stops at the first
			// match.
			if (msg.Type.equalsIgnoreCase(f.toString())) {
				function = f;
				break;
			}
		}

		if (function != null) {
			switch (function) {
			case AllAct:
			case ShopAct:
			case MallAct:
			case TraceListNewest:
					holder.icon.setImageDrawable(TorlaNixApp.getAppResources()
							.getDrawable(R.drawable.icon_common_sale));
				break;
			case TradesOrderDetail:
					holder.icon.setImageDrawable(TorlaNixApp.getAppResources()
							.getDrawable(R.drawable.icon_common_progress));
				break;
			case TraceListPriceReduction:
					holder.icon
							.setImageDrawable(TorlaNixApp.getAppResources()
									.getDrawable(R.drawable.icon_common_pricedrop));
				break;
			case MyECoupon:
			case ECoupon:
			case EcouponList:
				holder.icon
						.setImageDrawable(TorlaNixApp.getAppResources()
								.getDrawable(R.drawable.icon_ecoupon_price));
			break;
			case Invoice:
					holder.icon.setImageDrawable(TorlaNixApp.getAppResources()
							.getDrawable(R.drawable.icon_common_winning));
				break;
			case CustomerService:
					holder.icon.setImageDrawable(TorlaNixApp.getAppResources()
							.getDrawable(R.drawable.icon_common_qa));
				break;
			case SmartWiFi:
					holder.icon
							.setImageDrawable(TorlaNixApp.getAppResources()
									.getDrawable(R.drawable.icon_buydetail_shop));
				break;
			// Matched types not listed above get no icon.
			default:
				break;
			}
		}
		holder.contentText.setText(msg.Content);

		String dateTimeValue = msg.DateTime;
		try {
			int dateTimeLength = dateTimeValue.length();
			// Drops the first six and last two characters and parses the rest as epoch
			// milliseconds; for example "/Date(1000)/" has length 12, so substring(6, 10) yields
			// "1000".
			String dateTimeString = dateTimeValue.substring(6, dateTimeLength - 2);
			long dateTime = Long.parseLong(dateTimeString);
			holder.timeText.setText(
					this.dateFormat.format(
							new Date(dateTime)));
		} catch (Exception e) {
			// A null, too short or non-numeric value lands here, and the time text for this row is
			// hidden.
			e.printStackTrace();
			holder.timeText.setVisibility(View.INVISIBLE);
		}

		return v;
	}

}
