/*
 * Shows the details of one physical store, which is passed in as a PhpLocationItem argument. The
 * screen has a header with picture, name, phone, address and service icons, then business hours,
 * an HTML introduction with up to three gallery pictures, and an optional HTML note. onCreateView
 * only inflates the layout, finds the views and sets the section titles. onResume reads the store
 * from the arguments and fills every view, so the data is bound again on each resume. Tapping the
 * address opens a map fragment for this single store when Google Play services is available.
 */
package app.shop;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.foxykeep.datadroid.requestmanager.Request;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.torlanix.data.model.php.PhpLocationItem;
import com.torlanix.shop.s000813.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class OfflineStoreDetailFragment extends BaseFragment implements View.OnClickListener
{
	private static final String logTag = OfflineStoreDetailFragment.class.getCanonicalName();
	/**
	 * Set in onAttach and used for string lookups, the Play services check and fragment
	 * instantiation, so those steps need the fragment to be attached.
	 */
	private Activity activity;
	private View contentView;

	private ImageView headerPicIcon;
	private ImageView creditCardIcon;
	private ImageView wifiIcon;
	private ImageView parkingIcon;
	/**
	 * Three slots, filled in onCreateView from the top, middle and bottom gallery images.
	 * loadGalleryImages shows at most this many pictures.
	 */
	private ImageView[] galleryImages = new ImageView[3];

	private View bizHoursSection;
	private View introSection;
	private View galleryView;
	private View noteSection;

	/**
	 * Read from the arguments in onResume and null before the first resume, which onClick checks
	 * before use.
	 */
	private PhpLocationItem storeItem;

	/**
	 * Stores the store under the "o2oStore" key that onResume reads back, so the fragment needs to
	 * be created through this method for its arguments to exist.
	 */
	public static final OfflineStoreDetailFragment newInstance(PhpLocationItem o2OStore)
	{
		final OfflineStoreDetailFragment f = new OfflineStoreDetailFragment();
		final Bundle args = new Bundle();
		args.putParcelable("o2oStore", o2OStore);
		f.setArguments(args);
		return f;
	}

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		UiUtils.checkCallerStack(logTag + "onCreate!!!");
	}

	@SuppressWarnings("deprecation")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		contentView = inflater.inflate(R.layout.o2o_store_detail, container, false);

		this.headerPicIcon = (ImageView)contentView.findViewById(R.id.o2o_store_detail_header_pic);
		this.creditCardIcon = (ImageView)contentView.findViewById(R.id.o2o_store_detail_header_creditcard);
		this.wifiIcon = (ImageView)contentView.findViewById(R.id.o2o_store_detail_header_wifi);
		this.parkingIcon = (ImageView)contentView.findViewById(R.id.o2o_store_detail_header_parking);

		this.bizHoursSection = contentView.findViewById(R.id.o2o_store_detail_bizhours_section);
		this.introSection = contentView.findViewById(R.id.o2o_store_detail_intro_section);
		this.noteSection = contentView.findViewById(R.id.o2o_store_detail_note_section);

		((TextView)this.bizHoursSection.findViewById(R.id.o2o_store_detail_section_title))
			.setText(getResources().getString(R.string.business_hours));
		((TextView)this.introSection.findViewById(R.id.o2o_store_detail_section_title))
			.setText(getResources().getString(R.string.store_intro));
		((TextView)this.noteSection.findViewById(R.id.o2o_store_detail_section_title))
			.setText(getResources().getString(R.string.note));

		// 各區塊隱藏不使用的欄位
		this.bizHoursSection.findViewById(R.id.o2o_store_detail_section_wv).setVisibility(View.GONE);
		// The intro and note sections keep their web views but lose the time rows, the reverse of
		// the hours section above.
		this.introSection.findViewById(R.id.o2o_store_detail_section_open_time).setVisibility(View.GONE);
		this.noteSection.findViewById(R.id.o2o_store_detail_section_open_time).setVisibility(View.GONE);


		// A ViewStub can be inflated only once, so the gallery is inflated here and not in
		// onResume.
		ViewStub galleryStub = (ViewStub)this.introSection.findViewById(R.id.o2o_store_detail_section_gallery);
		galleryView = galleryStub.inflate();
		this.galleryImages[0] = (ImageView)galleryView.findViewById(R.id.id_img_shop_section_pic_top);
		this.galleryImages[1] = (ImageView)galleryView.findViewById(R.id.id_img_shop_section_pic_middle);
		this.galleryImages[2] = (ImageView)galleryView.findViewById(R.id.id_img_shop_section_pic_bottom);

		// The address text is the only view wired to onClick, which checks for this id.
		contentView.findViewById(R.id.o2o_store_detail_addr).setOnClickListener(this);

		return contentView;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onResume()
	{
		super.onResume();
		// Arguments are read again on every resume. storeItem must be non-null here, because its
		// location is read right after.
		this.storeItem = getArguments().getParcelable("o2oStore");

		UiUtils.setActionBarTitleRes(getSherlockActivity().getSupportActionBar(), getSherlockActivity(), false, R.string.actionbar_title_physicalstore_info);
		getSherlockActivity().setSupportProgressBarIndeterminateVisibility(Boolean.FALSE);

		TextView tvTitle = (TextView)contentView.findViewById(R.id.o2o_store_detail_header_title);
		tvTitle.setText(storeItem.location.name);

		TextView tvTel = (TextView)contentView.findViewById(R.id.o2o_store_detail_header_tel);
		PhpLocationItem telItem = this.storeItem;
		// The phone is built as "(prefix)number", with each part added only when it is not blank.
		// For example, prefix 02 and number 1234 give "(02)1234", and a number alone gives "1234".
		StringBuffer tel = new StringBuffer();
		if (telItem != null) {
			if (!StringUtils.isBlank(telItem.location.tel_prepend)) {
				tel.append("(" + telItem.location.tel_prepend + ")");
			}
			if (!StringUtils.isBlank(telItem.location.tel)) {
				tel.append(telItem.location.tel);
			}
		}
		tvTel.setText(tel.length() > 0 ? tel.toString() : "");

		// Blank address, hours and time fields are shown as empty text, so a time row with no
		// value shows just its label.
		String addr = StringUtils.isBlank(storeItem.location.address) ? "" : storeItem.location.address;
		((TextView)contentView.findViewById(R.id.o2o_store_detail_addr)).setText(addr);

		String normalTime = StringUtils.isBlank(storeItem.location.normal_time) ? "" : storeItem.location.normal_time;
		String weekendTime = StringUtils.isBlank(storeItem.location.weekend_time) ? "" : storeItem.location.weekend_time;
		String operationTime = StringUtils.isBlank(storeItem.location.operation_time) ? "" : storeItem.location.operation_time;
		
		((TextView) this.bizHoursSection.findViewById(R.id.id_tv_o2o_shop_normal_time)).setText(activity.getString(R.string.o2o_shop_normal_time) + normalTime);
		((TextView) this.bizHoursSection.findViewById(R.id.id_tv_o2o_shop_weekend_time)).setText(activity.getString(R.string.o2o_shop_weekend_time) + weekendTime);
		((TextView) this.bizHoursSection.findViewById(R.id.id_tv_o2o_shop_operation_time)).setText(activity.getString(R.string.o2o_shop_others_time)+ operationTime);

		((WebView)introSection.findViewById(R.id.o2o_store_detail_section_wv)).getSettings().setBuiltInZoomControls(true);
		((WebView)introSection.findViewById(R.id.o2o_store_detail_section_wv)).getSettings().setSupportZoom(false);
		((WebView)introSection.findViewById(R.id.o2o_store_detail_section_wv)).getSettings().setJavaScriptEnabled(false);
		((WebView)introSection.findViewById(R.id.o2o_store_detail_section_wv)).loadDataWithBaseURL(null, storeItem.content.introduction, "text/html", "UTF-8", null);
		// The intro above always loads content.introduction, with JavaScript off and zoom off. The
		// note loads remark the same way, but only when remark is not blank; otherwise the whole
		// note section is removed from the layout.
		if(!StringUtils.isBlank(storeItem.location.remark)) {
			((WebView)noteSection.findViewById(R.id.o2o_store_detail_section_wv)).getSettings().setBuiltInZoomControls(true);
			((WebView)noteSection.findViewById(R.id.o2o_store_detail_section_wv)).getSettings().setSupportZoom(false);
			((WebView)noteSection.findViewById(R.id.o2o_store_detail_section_wv)).getSettings().setJavaScriptEnabled(false);
			((WebView)noteSection.findViewById(R.id.o2o_store_detail_section_wv)).loadDataWithBaseURL(null, storeItem.location.remark, "text/html", "UTF-8", null);
		} else {
			// This looks up the same view that noteSection holds, found by the same id within
			// contentView.
			contentView.findViewById(R.id.o2o_store_detail_note_section).setVisibility(View.GONE);
		}
		
		// Both branches set the visibility, so the other-hours row follows operation_time on every
		// resume.
		if (StringUtils.isBlank(storeItem.location.operation_time)) {
			bizHoursSection.findViewById(R.id.id_tv_o2o_shop_operation_time).setVisibility(
					View.GONE);
		} else {
			bizHoursSection.findViewById(R.id.id_tv_o2o_shop_operation_time).setVisibility(
					View.VISIBLE);
		}

		// content.uuid is handed to the image loader as the header picture's URI.
		ImageLoader.getInstance().displayImage(this.storeItem.content.uuid, this.headerPicIcon);

		this.loadGalleryImages(storeItem.location.gallery);
		bindServiceStatus(this.storeItem);
	}

	/**
	 * With null or no URLs, the whole gallery is hidden. Otherwise URL i goes to slot i, and slots
	 * past the URL count are hidden. For example, two URLs fill top and middle and hide bottom,
	 * while five URLs fill all three slots and the rest are ignored.
	 */
	private void loadGalleryImages(ArrayList<String> rUrls) {
		if(rUrls == null || rUrls.size() == 0) {
			galleryView.setVisibility(View.GONE);
		} else {
			for(int rIndex = 0; rIndex < rUrls.size() && rIndex < this.galleryImages.length; rIndex++) {
				ImageLoader.getInstance().displayImage(rUrls.get(rIndex), this.galleryImages[rIndex]);
			}

			// 其他影像不顯示
			for (int rIndex = this.galleryImages.length -1; rIndex > rUrls.size() - 1; rIndex--) {
				this.galleryImages[rIndex].setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Each icon is visible only when its flag is exactly 1, and any other value hides it. A null
	 * item leaves all three icons as they were.
	 */
	private void bindServiceStatus(PhpLocationItem rStoreItem)
	{
		if(rStoreItem != null)
		{
			if(rStoreItem.location.credit_card == 1)
			{
				this.creditCardIcon.setVisibility(View.VISIBLE);
			} else 
			{
				this.creditCardIcon.setVisibility(View.GONE);
			}

			if(rStoreItem.location.wifi == 1)
			{
				this.wifiIcon.setVisibility(View.VISIBLE);
			} else
			{ 
				this.wifiIcon.setVisibility(View.GONE);
			}

			if(rStoreItem.location.parking == 1)
			{
				this.parkingIcon.setVisibility(View.VISIBLE);
			} else
			{
				this.parkingIcon.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Nothing in this fragment sends a request, so this callback has no work.
	 */
	@Override
	public void onRequestFinished(Request rRequest, Bundle rResultData) {
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View view)
	{
		// Only the address view is handled. If Play services does not report SUCCESS, the tap does
		// nothing.
		if(view.getId() == R.id.o2o_store_detail_addr)
		{
			if(storeItem == null) return;
			boolean isGooglePlayServiceAvailable = 
					(GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity) == ConnectionResult.SUCCESS);

			if(isGooglePlayServiceAvailable)
			{
				// The map fragment takes a list, so this single store is wrapped in a one-item
				// list and tagged with the detail shop type.
				ArrayList<PhpLocationItem> shopList = new ArrayList<PhpLocationItem>();
				shopList.add(storeItem);

				Bundle args = new Bundle();
				args.putParcelableArrayList("com.torlanix.o2oshop.shopList", shopList);
				args.putString("shopType", ShopMapFragment.ShopType.SHOP_TYPE_DETAIL.label);
				
				SherlockFragmentActivity sherlockActivity = getSherlockActivity();
				FragmentNavigator fn = new FragmentNavigator(getActivity());
				// Fragment.instantiate gives the map fragment args as its arguments. Adding it to
				// the back stack lets Back return to this screen.
				fn.fragment = Fragment.instantiate(activity, ShopMapFragment.class.getName(), args);
				fn.addToBackStack = true;

				UiUtils.executeTransaction(sherlockActivity, fn);
			}
		}
	}
}
