/*
 * Container that inflates shopbrandlayout into itself and derives its height from the width it is
 * given, keeping a fixed width-to-height ratio. Each constructor inflates the same layout and
 * leaves the view GONE, so it stays hidden until other code calls setVisibility on it.
 */
package app.shop;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.torlanix.shop.s000813.R;

public class BrandLayout extends LinearLayout{
	
	private LayoutInflater inflater;
	private FragmentActivity navigatorActivity;

	@TargetApi(11)
	public BrandLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		inflater = LayoutInflater.from(getContext());
		inflater.inflate(R.layout.shopbrandlayout, this);
		this.setVisibility(View.GONE);
	}
	
	public BrandLayout(Context context, AttributeSet attrs){
		super(context, attrs);
		inflater = LayoutInflater.from(getContext());
		inflater.inflate(R.layout.shopbrandlayout, this);
		this.setVisibility(View.GONE);
	}
	
	public BrandLayout(Context context){
		super(context);
		inflater = LayoutInflater.from(getContext());
		inflater.inflate(R.layout.shopbrandlayout, this);
		this.setVisibility(View.GONE);
	}

	
	public void setNavigatorActivity(FragmentActivity activity){
		navigatorActivity = activity;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
		int width = MeasureSpec.getSize(widthMeasureSpec);
        float ratio = 4.740741f;
        
        int height = Math.round(width / ratio);
        
        super.onMeasure(
                widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(height,
                        MeasureSpec.EXACTLY));
	}
}
