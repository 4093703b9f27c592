/*
 * Header bar view that inflates its layout into itself and exposes setters for the background, the
 * title text, the more label and the more label's compound drawables. Every constructor runs
 * initViews, so the setters can be used right after construction.
 */
package app.shop;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanix.shop.s000813.R;

public class ShopHeaderView extends LinearLayout {

    private View headerView;
    private TextView titleView;
    private TextView moreView;

    public ShopHeaderView(Context context) {
        super(context);
        initViews();
    }

    public ShopHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public ShopHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        // With attachToRoot true, inflate returns this view as the root, so headerView and later
        // background changes apply to the header itself.
        headerView = LayoutInflater.from(getContext()).inflate(
                R.layout.shopheader_layout, this, true);
        titleView = (TextView) headerView.findViewById(R.id.shopheader_title);
        moreView = (TextView) headerView.findViewById(R.id.shopheader_more);
    }


    public void setBackground(int drawable) {
        headerView.setBackgroundResource(drawable);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setMore(String more) {
        moreView.setText(more);
    }

    /**
     * Arguments are drawable resource ids, 0 for none; from API 17 left and right map to start and
     * end, so they swap in right-to-left layouts.
     */
    public void setMoreDrawable(int left, int top, int right, int bottom) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            moreView.setCompoundDrawablesRelativeWithIntrinsicBounds(left,top,right,bottom);
        } else {
            moreView.setCompoundDrawablesWithIntrinsicBounds(left,top,right,bottom);
        }
    }
}
