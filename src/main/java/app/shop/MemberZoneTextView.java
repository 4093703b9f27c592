/*
 * Row view made of a label, a badge, a trailing arrow and a bottom divider line, configured from
 * MemberZoneTextView XML attributes. Every constructor reads the attributes first and then
 * inflates and styles the child views, so the attribute fields are already set when initViews uses
 * them. The public setters later change only the label, badge and arrow.
 */
package app.shop;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlanix.shop.s000813.R;

public class MemberZoneTextView extends RelativeLayout {
    private String tagText;
    private String textColor;
    private int marginStart;
    private int marginEnd;
    private int arrowVisibility;
    private int textSize;
    private int paddingLeft;

    private TextView textView;
    private TextView badgeView;
    private ImageView arrowView;
    private ImageView bottomLine;

    public MemberZoneTextView(Context context) {
        super(context);
        initAttributes(null, 0);

    }

    public MemberZoneTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs, 0);

    }

    public MemberZoneTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs, defStyle);
    }

    /**
     * Attributes are read by index 0 to 6, which follows the order of the MemberZoneTextView
     * styleable. Every dimension defaults to 0, and the TypedArray is recycled before the views
     * are built.
     */
    private void initAttributes(AttributeSet attrs, int defStyle) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MemberZoneTextView, defStyle, 0);
        tagText = a.getString(0);
        textColor = a.getString(1);
        marginStart = a.getDimensionPixelSize(2, 0);
        marginEnd = a.getDimensionPixelSize(3, 0);
        arrowVisibility = a.getInteger(4, 0);
        textSize = a.getDimensionPixelSize(5, 0);
        paddingLeft = a.getDimensionPixelSize(6, 0);
        a.recycle();
        initViews();


    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View rootView = inflater.inflate(R.layout.memberzone_textview, this, true);
        textView = (TextView) rootView.findViewById(R.id.memberzone_textview_txt);
        arrowView = (ImageView) rootView.findViewById(R.id.memberzone_textview_arrow);
        badgeView = (TextView) rootView.findViewById(R.id.memberzone_badge);
        bottomLine = (ImageView) rootView.findViewById(R.id.memberzone_bottomline);
        textView.setText(tagText);
        // textColor has no default, so it must be a color string that Color.parseColor accepts,
        // e.g. #333333.
        textView.setTextColor(Color.parseColor(textColor));
        textView.setPadding(paddingLeft, 0, 0, 0);
        // A text size of 0 means the attribute was absent, and the layout's own size is kept; any
        // other value is applied in pixels.
        if (textSize != 0)
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        ArrowDrawable arrowDrawable = new ArrowDrawable(Color.parseColor("#999999"));
        arrowView.setImageDrawable(arrowDrawable);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bottomLine.getLayoutParams();
        layoutParams.setMargins(marginStart, 0, marginEnd, 0);
        bottomLine.setLayoutParams(layoutParams);
        // arrowVisibility is passed straight through, so XML values must be View constants: 0
        // visible, 4 invisible, 8 gone.
        arrowView.setVisibility(arrowVisibility);

    }

    public void setBadge(String badgeString) {
        this.badgeView.setText(badgeString);
        this.badgeView.setVisibility(View.VISIBLE);
    }

    /**
     * Only a positive count shows the badge; 0 or less leaves the badge unchanged rather than
     * hiding it.
     */
    public void setBadge(int count) {
        if (count > 0) {
            this.badgeView.setText(String.valueOf(count));
            this.badgeView.setVisibility(View.VISIBLE);
        }
    }

    public void setArrowVisibility(int visibility) {
        this.arrowView.setVisibility(visibility);
    }

    public void setTagName(String name) {
        this.textView.setText(name);
    }

    public void setSingleLine() {
        this.textView.setSingleLine(true);
    }

    public void setEllipsize(TextUtils.TruncateAt end) {
        this.textView.setEllipsize(end);
    }
}
