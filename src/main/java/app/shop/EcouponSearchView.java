/*
 * Action-bar header with two modes: mode 2 shows the invite-friend title and a search button, and
 * mode 1 shows a clearable search field. Tapping the search button switches to mode 1; a click
 * carrying the search field's id, which this view also receives as the field's cancel listener,
 * switches back to mode 2. setMode swaps the visibilities, changes the field's layout weight and
 * records the mode in the public field.
 */
package app.shop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlanix.shop.s000813.R;

public final class EcouponSearchView extends RelativeLayout implements
        View.OnClickListener {
    /**
     * Set to 2 in initViews without calling setMode, so the starting visibilities come from the
     * inflated layout.
     */
    public int mode;
    public ClearableEditText searchView;
    private TextView titleView;
    private ImageView searchButton;

    public EcouponSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public EcouponSearchView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        mode = 2;
        // Inflated without attaching; the child views are looked up first and the whole view is
        // added with addView afterwards.
        View v = LayoutInflater.from(getContext()).inflate(
                R.layout.actionbar_ecoupon_friend, this, false);
        titleView = (TextView) v.findViewById(R.id.ecoupon_title);
        searchView = (ClearableEditText) v.findViewById(R.id.ecoupon_search);
        searchButton = (ImageView) v.findViewById(R.id.ecoupon_searchbtn);
        searchButton.setOnClickListener(this);
        searchView.setOnCancelClickListener(this);
        titleView.setText(getContext().getString(R.string.ecoupon_invite_friend));
        addView(v);
        // The hint begins with a single space whose span draws the search icon in its place,
        // followed by the search text.
        SpannableStringBuilder ssb = new SpannableStringBuilder(" ");
        Bitmap icon = BitmapFactory.decodeResource(getResources(),
                R.drawable.icon_side_search);
        ssb.setSpan(new ImageSpan(getContext(), icon), 0, ssb.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        searchView.setHint(TextUtils.concat(ssb, getContext().getString(R.string.ecoupon_search_friend)));
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.ecoupon_searchbtn)
            setMode(1);
        else if (v.getId() == R.id.ecoupon_search)
            setMode(2);
    }

    public final void setMode(int mode) {
        if (mode == 2) {
            titleView.setVisibility(View.VISIBLE);
            searchButton.setVisibility(View.VISIBLE);
            searchView.setVisibility(View.INVISIBLE);
            // Leaving search mode clears any typed query.
            searchView.setText("");
            // The cast requires the field's parent in the inflated layout to be a LinearLayout;
            // any other parent type throws ClassCastException.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) searchView
                .getLayoutParams();
            // The field gets weight 8 in title mode and 10 in search mode, so it widens when the
            // title and button step aside.
            layoutParams.weight = 8.0F;
            searchView.setLayoutParams(layoutParams);
        } else if (mode == 1) {
            titleView.setVisibility(View.INVISIBLE);
            searchButton.setVisibility(View.GONE);
            searchView.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) searchView
                .getLayoutParams();
            layoutParams.weight = 10.0F;
            searchView.setLayoutParams(layoutParams);
            searchView.requestFocus();
            // After focusing the field, action 0 (ACTION_DOWN) and then action 1 (ACTION_UP) at
            // (0, 0) deliver a synthetic tap to it, as if the user had touched it.
            searchView.dispatchTouchEvent(MotionEvent.obtain(
                    SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                    0, 0.0F, 0.0F, 0));
            searchView.dispatchTouchEvent(MotionEvent.obtain(
                    SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                    1, 0.0F, 0.0F, 0));
        }
        // Any value other than 1 or 2 is stored without changing the views.
        this.mode = mode;
    }

}
