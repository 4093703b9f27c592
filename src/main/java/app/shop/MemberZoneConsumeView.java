/*
 * Compound view that inflates memberzone_consume_view into itself and offers setters for a shop
 * icon, a consumption text and a last-update text. Every constructor calls initViews, so the child
 * views exist before any setter runs.
 */
package app.shop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlanix.shop.s000813.R;

public class MemberZoneConsumeView extends RelativeLayout {

	private ImageView shopIcon;
	private TextView consumeText;
	private TextView lastUpdateText;
	
	public MemberZoneConsumeView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}
	
	public MemberZoneConsumeView(Context context, AttributeSet attrs){
		super(context, attrs);
		initViews();
	}

	public MemberZoneConsumeView(Context context) {
		super(context);
		initViews();
	}
	
	private void initViews(){
		// attachToRoot is true, so the layout's views become children of this RelativeLayout and
		// the lookups below search inside it.
		View v = LayoutInflater.from(getContext()).inflate(R.layout.memberzone_consume_view, this, true);
		shopIcon = (ImageView) v.findViewById(R.id.memberzone_buydetail_shop);
		consumeText = (TextView) v.findViewById(R.id.memberzone_buydetail_shop_consume);
		lastUpdateText = (TextView) v.findViewById(R.id.memberzone_buydetail_shop_update);
	}
	
	public void setIcon(int resid){
		// The drawable is looked up from the resource id on each call through this view's context
		// resources.
		shopIcon.setImageDrawable(getContext().getResources().getDrawable(resid));
	}
	
	public void setShopConsume(String text){
		consumeText.setText(text);
	}
	
	public void setLastUpdate(String text){
		lastUpdateText.setText(text);
	}

}
