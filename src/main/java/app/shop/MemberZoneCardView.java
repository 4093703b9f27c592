/*
 * Member card view that shows a VIP member's card type, total spend and last update time, plus a
 * scannable barcode for location VIP members. Each constructor inflates the layout into the view
 * itself and registers it with EventBus. QrCodeGenerateTask draws the barcode, and the result
 * comes back through the two onEventMainThread handlers rather than as a return value. Detaching
 * from the window unregisters from EventBus and removes the view as a request listener.
 */
package app.shop;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.requestmanager.RequestManager;
import com.google.zxing.BarcodeFormat;
import com.torlanix.data.model.memberzone.VipMemberData;
import com.torlanix.data.model.memberzone.VipMemberDataRoot;
import com.torlanix.shop.s000813.R;

import java.util.ArrayList;

public class MemberZoneCardView extends RelativeLayout implements
		VipMemberView, RequestManager.RequestListener {
	private ShopRequestManager requestManager;
	private ArrayList<Request> pendingRequests;
	private TextView cardTypeText;
	private TextView userNameText;
	private TextView moneyUseText;
	private TextView updateDateText;
	private View barcodeRegion;
	private ImageView barcodeImage;
	private TextView barcodeText;
	private ImageView arrowImage;
	private View lowerBackground;

	public MemberZoneCardView(Context context) {
		super(context);
		initViews();
	}

	public MemberZoneCardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public MemberZoneCardView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	private void initViews() {
		pendingRequests = new ArrayList<Request>();
		requestManager = ShopRequestManager.getInstance(getContext());
		EventBus eventBus = EventBus.getDefault();
		// Registration happens once per instance here and is undone in onDetachedFromWindow.
		eventBus.register(this, eventBus.defaultMethodName, false, 0);
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View rootView = inflater.inflate(R.layout.memberzone_view_layout, this,
				true);
		cardTypeText = (TextView) rootView
				.findViewById(R.id.memberzone_cardtype);
		userNameText = (TextView) rootView
				.findViewById(R.id.memberzone_username);
		moneyUseText = (TextView) rootView
				.findViewById(R.id.memberzone_moneyuse);
		updateDateText = (TextView) rootView
				.findViewById(R.id.memberzone_updatedate);
		barcodeRegion = rootView.findViewById(R.id.memberzone_barcodeRegion);
		barcodeImage = (ImageView) rootView
				.findViewById(R.id.memberzone_barcodeimg);
		barcodeText = (TextView) rootView
				.findViewById(R.id.memberzone_barcodetxt);
		arrowImage = (ImageView) rootView.findViewById(R.id.memberzone_arrow);
		lowerBackground = rootView.findViewById(R.id.lowerbackground);
		ArrowDrawable arrowdraw = new ArrowDrawable(Color.parseColor("#7f7f7f"));
		arrowImage.setImageDrawable(arrowdraw);
	}

	@Override
	public final void showVipMemberData(final VipMemberDataRoot root) {
		VipMemberData data = root.getDatum();
		// A null status type counts as not a location VIP. Only the exact string LocationVip
		// enables the card name, the record link and the barcode.
		final boolean isLocationVip = data.getVipMember().getStatusTypeDef() != null ? data
				.getVipMember().getStatusTypeDef().equals("LocationVip")
				: false;
		if (isLocationVip)
			this.cardTypeText.setText(data.getVipShopMemberCard().getName());

		// Total spend adds the location and mobile trade sums, e.g. 1200 + 300 = 1500, shown
		// formatted at size 30 after the currency label.
		int trades = root.getDatum().getTradesInfo().getLocationTradesSum()
				+ root.getDatum().getTradesInfo().getMobileTradesSum();
		AbsoluteSizeSpanText sizeText = new AbsoluteSizeSpanText(
				new StringTextSource(StringUtils.formatNumber(trades)), 30);
		TextSpanBuilder labelFormatter = new TextSpanBuilder(getContext()
				.getString(R.string.memberzone_dollar), sizeText);
		this.moneyUseText.setText(labelFormatter.getText());
		this.updateDateText.setText(getContext().getString(
				R.string.memberzon_update)
				+ root.getDatum().getTradesInfo()
						.getLastTradesDataUpdatedDateTime());
		if (isLocationVip) {
			arrowImage.setVisibility(View.VISIBLE);
			// Tapping the lower area opens the consumption record for this member's data.
			lowerBackground
					.setOnClickListener(new MemberZoneRecordClickListener(this,
							data));
		} else {
			arrowImage.setVisibility(View.GONE);
		}
		if (isLocationVip) {
			this.setBarCode(data.getVipShopMemberCard().getBarcodeValue(),
					data.getVipShopMemberCard().getBarcodeTypeDef());
		} else {
			barcodeRegion.setVisibility(View.GONE);
		}
	}

	@Override
	public void setUserName(String name) {
		this.userNameText.setText(name);

	}

	/**
	 * The format name is upper-cased and matched against the ZXing BarcodeFormat constants, e.g.
	 * qr_code becomes QR_CODE. A name that matches no constant makes valueOf throw
	 * IllegalArgumentException. The bitmap is sized to the screen width by 200 dp.
	 */
	public void setBarCode(String msg, String format) {
		BarcodeFormat barcodeFormat = com.google.zxing.BarcodeFormat.valueOf(format.toUpperCase());
		QrCodeGenerateTask task = new QrCodeGenerateTask(
				UiUtils.getScreenWidth(), UiUtils.dipToPx(200), barcodeFormat);
		task.execute(msg);

	}
	
	@TargetApi(16)
	public void onEventMainThread(QrCodeGenerateTask.QrCodeResult result){
		// A result without a bitmap leaves the barcode region as it was.
		if (result.bitmap != null) {
			barcodeText.setText(result.content);
			barcodeRegion.setVisibility(View.VISIBLE);
			// setBackground exists only from API 16, so older platforms use setBackgroundDrawable
			// instead.
			if (UiUtils.hasJellyBean()) {
				barcodeImage.setBackground(null);
				barcodeImage.setBackground(new BitmapDrawable(result.bitmap));
			} else {
				barcodeImage.setBackgroundDrawable(null);
				barcodeImage.setBackgroundDrawable(new BitmapDrawable(
						result.bitmap));
			}
		} 
	}
	
	/**
	 * Generation failures hide the barcode region and show the error message as a long toast.
	 */
	public void onEventMainThread(QrCodeGenerateTask.QrCodeError error){
		barcodeRegion.setVisibility(View.GONE);
		Toast.makeText(getContext(), error.message, Toast.LENGTH_LONG).show();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		EventBus.getDefault().unregister(this);
		requestManager.removeRequestListener(this);
	}

	/**
	 * The request callbacks only drop a tracked request from pendingRequests; no result data is
	 * applied to the view.
	 */
	@Override
	public void onRequestFinished(Request request, Bundle resultData) {
		if (pendingRequests.contains(request)) {
			pendingRequests.remove(request);
			request.getRequestType();
		}

	}

	@Override
	public void onRequestConnectionError(Request request, int statusCode) {
		if (this.pendingRequests.contains(request))
			this.pendingRequests.remove(request);

	}

	@Override
	public void onRequestDataError(Request request) {
		if (this.pendingRequests.contains(request))
			this.pendingRequests.remove(request);

	}

	@Override
	public void onRequestCustomError(Request request, Bundle resultData) {
		if (this.pendingRequests.contains(request))
			this.pendingRequests.remove(request);

	}

}
