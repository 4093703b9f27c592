package com.torlanix.sidebar;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.torlanix.shop.s000813.R;

import java.util.ArrayList;

import app.shop.SidebarItemCreator;

/**
 * 側邊欄的清單項目: 圖示、標題與數字徽章.
 */
public class SidebarAdapter extends BaseAdapter {

	/**
	 * 側邊欄的一個項目; 點選後開啟 {@link #getContentClss()} (需要登入時先登入).
	 */
	public interface SidebarEntry extends Parcelable {
		String getTag();

		String getTitle();

		int getDrawableID();

		String getPictureUrl();

		boolean isNeedLogin();

		ArrayList<? extends SidebarEntry> getChildEntry();

		Class<?> getContentClss();

		Class<?> getSubentryClss();

		boolean clickToRefreshContent();

		Bundle getArgs();

		void setBadgeNum(int n);
	}

	/**
	 * 一般的側邊欄項目 (沒有子項目).
	 */
	public static class SidebarItem implements SidebarEntry {
		public static final Parcelable.Creator CREATOR = new SidebarItemCreator();

		private int badgeNum;
		private String tag;
		public String title;
		private int drawableId;
		public String pictureUrl;
		private boolean needLogin;
		private Class<?> contentClass;
		private Bundle args;

		public SidebarItem(int badgeNum, String tag, String title, int drawableId, boolean needLogin,
				Class<?> contentClass, Bundle args) {
			this.badgeNum = badgeNum;
			this.tag = tag;
			this.title = title;
			this.drawableId = drawableId;
			this.needLogin = needLogin;
			this.contentClass = contentClass;
			this.args = args;
		}

		public SidebarItem(Parcel in) {
			badgeNum = in.readInt();
			tag = in.readString();
			title = in.readString();
			drawableId = in.readInt();
			pictureUrl = in.readString();
			needLogin = in.readInt() == 1;
			contentClass = (Class<?>) in.readSerializable();
			args = in.readBundle();
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			out.writeInt(badgeNum);
			out.writeString(tag);
			out.writeString(title);
			out.writeInt(drawableId);
			out.writeString(pictureUrl);
			out.writeInt(needLogin ? 1 : 0);
			out.writeSerializable(contentClass);
			out.writeBundle(args);
		}

		@Override
		public String getTag() {
			return tag == null ? "" : tag;
		}

		@Override
		public String getTitle() {
			return title;
		}

		@Override
		public int getDrawableID() {
			return drawableId;
		}

		@Override
		public String getPictureUrl() {
			return pictureUrl;
		}

		@Override
		public boolean isNeedLogin() {
			return needLogin;
		}

		@Override
		public ArrayList<? extends SidebarEntry> getChildEntry() {
			return null;
		}

		@Override
		public Class<?> getContentClss() {
			return contentClass;
		}

		@Override
		public Class<?> getSubentryClss() {
			return null;
		}

		@Override
		public boolean clickToRefreshContent() {
			// the promotion items share one screen (PromotionDetailFragment), each with its own promotion
			return "com.torlanix.categoryPromotion".equals(tag);
		}

		@Override
		public Bundle getArgs() {
			return args;
		}

		@Override
		public void setBadgeNum(int n) {
			badgeNum = n;
		}

		public int getBadgeNum() {
			return badgeNum;
		}
	}

	public ArrayList<SidebarEntry> items = new ArrayList<SidebarEntry>();
	private LayoutInflater inflater;

	public SidebarAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = inflater.inflate(R.layout.sidebar_item, parent, false);
		}
		SidebarEntry entry = items.get(position);

		ImageView icon = (ImageView) view.findViewById(R.id.sidebar_item_icon);
		String pictureUrl = entry.getPictureUrl();
		if (pictureUrl != null && pictureUrl.length() > 0) {
			// the Facebook picture is stored without its scheme
			ImageLoader.getInstance().displayImage(pictureUrl.startsWith("//") ? "https:" + pictureUrl : pictureUrl, icon);
		} else {
			ImageLoader.getInstance().cancelDisplayTask(icon);
			icon.setImageResource(entry.getDrawableID());
		}

		((TextView) view.findViewById(R.id.sidebar_item_title)).setText(entry.getTitle());

		TextView badge = (TextView) view.findViewById(R.id.sidebar_item_badge);
		int badgeNum = entry instanceof SidebarItem ? ((SidebarItem) entry).getBadgeNum() : 0;
		if (badgeNum > 0) {
			badge.setText(String.valueOf(badgeNum));
			badge.setVisibility(View.VISIBLE);
		} else {
			badge.setVisibility(View.GONE);
		}
		return view;
	}
}
