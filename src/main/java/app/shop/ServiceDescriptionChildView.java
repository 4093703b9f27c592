/*
 * Compound view for one service-description item: a head, a description and a reference link, all
 * read from XML attributes. Each constructor calls readAttributes, which loads the three strings
 * and then inflates the layout and fills its text views. setOnRefClickListener works only after
 * that step, since refLink is assigned in initViews.
 */
package app.shop;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlanix.shop.s000813.R;

/**
 * 
 * Description: 服務說明，子項
 * 
 */
public class ServiceDescriptionChildView extends RelativeLayout {

    private String head;
    private String description;
    private String refText;
    TextView refLink;

    public ServiceDescriptionChildView(Context context) {
        super(context);
        readAttributes(null, 0);
    }

    public ServiceDescriptionChildView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs, 0);
    }

    public ServiceDescriptionChildView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs, defStyle);
    }

    private void readAttributes(AttributeSet attrs, int defStyle) {
        TypedArray array = getContext().obtainStyledAttributes(attrs,
                R.styleable.ServiceDescriptionChildView, defStyle, 0);
        // The raw indices 0 to 2 must match the positions of the three attributes in the styleable
        // array. getString returns null for an unset attribute, and setText then shows nothing.
        head = array.getString(0);
        description = array.getString(1);
        refText = array.getString(2);
        // The array is recycled once the strings are copied out, because it must not be used after
        // recycle.
        array.recycle();
        initViews();
    }

    private void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(
                R.layout.service_description_child_view, this, true);
        TextView tvHead = (TextView) view.findViewById(R.id.service_description_child_head);
        TextView tvDescription = (TextView) view.findViewById(R.id.service_description_child_des);
        refLink = (TextView) view.findViewById(R.id.service_description_child_ref);
        tvHead.setText(head);
        tvDescription.setText(description);
        refLink.setText(refText);
    }

    public void setOnRefClickListener(View.OnClickListener listener) {
        refLink.setOnClickListener(listener);
    }
}
