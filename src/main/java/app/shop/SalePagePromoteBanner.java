/*
 * Banner view that inflates its layout into itself and fills two text views, one with a prefixed
 * list of rules and one with a time range.
 */
package app.shop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlanix.shop.s000813.R;

public class SalePagePromoteBanner extends RelativeLayout{
	private TextView rulesView;
	private TextView timesView;
	
	public SalePagePromoteBanner(Context context){
		super(context);
		initView();
	} 
	public SalePagePromoteBanner(Context context, AttributeSet attrs) { 
		super(context, attrs);
		initView();
	}
	
	public SalePagePromoteBanner(Context context, AttributeSet attrs, int defStyle) {
	    super(context, attrs, defStyle);
	    initView();
	}
	
	private void initView(){
	     View view = LayoutInflater.from(getContext()).inflate(R.layout.salepage_promote_banner, this, true);
	     rulesView = (TextView)view.findViewById(R.id.salepage_promote_rules);
	     timesView = (TextView)view.findViewById(R.id.salepage_promote_times);
	}
	
	/**
	 * Joins the rules with slashes after a fixed prefix string, so {"A", "B", "C"} gives the
	 * prefix followed by A/B/C; an empty array leaves only the prefix.
	 */
	public void setRules(String[] rules){
		StringBuilder builder = new StringBuilder("");
		builder.append(this.getContext().getString(R.string.sale_page_section_item));
		for(int i = 0 ; i < rules.length ; i++){
			builder.append(rules[i]);
			if( i <rules.length -1 ) builder.append("/");
		}
		rulesView.setText(builder);
	}
	
	public void setTimes(String startTime, String endTime){
		// Shows start~end; a null argument appears as the text null.
		timesView.setText(startTime+"~"+endTime);
	}

}
