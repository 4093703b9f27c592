/*
 * Compound text field that inflates a layout holding an EditText into itself, sets a clear icon as
 * the field's right-hand compound drawable, and hands touches on the field to a ClearTouchListener
 * built with this view. Each constructor runs initView, so editText is already set when setHint
 * and setText delegate to it.
 */
package app.shop;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.torlanix.shop.s000813.R;

public class ClearableEditText extends RelativeLayout{
	private LayoutInflater inflater = null;
	public EditText editText;
    Drawable clearDrawable;
    View.OnClickListener cancelClickListener;
    public ClearableEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
                
        initView();
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        initView();
    }

    public ClearableEditText(Context context)
    {
        super(context);
        
        initView();
    }
    
    public void setHint(CharSequence hint){
    	editText.setHint(hint);
    }

    public void setOnCancelClickListener(OnClickListener oc){
    	cancelClickListener = oc;
    }
    
    private void initView(){
        inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        // Attaching to this view puts the layout's children directly inside it, which is why
        // findViewById on this view can find clearable_edit.
        inflater.inflate(R.layout.ecoupon_clearable_edittext,
                this, true);

        editText = (EditText)findViewById(R.id.clearable_edit);

        clearDrawable = getResources().getDrawable(com.actionbarsherlock.R.drawable.abs__ic_clear_holo_light);
        // setCompoundDrawables draws with the drawable's own bounds, which start empty, so they
        // are set to the intrinsic size first or the icon would not show.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        editText.setCompoundDrawables(null, null, clearDrawable, null);

        editText.setOnTouchListener(new ClearTouchListener(this));
    }
    
    public void setText(CharSequence charSequence){
    	editText.setText(charSequence);
    	
    }

    // Width of the clear icon, taken from the bitmap when there is one
    int getClearDrawableWidth(){
        if (clearDrawable instanceof BitmapDrawable) {
            // The bitmap width is the raw pixel count, whereas the intrinsic width can be scaled
            // for screen density.
            return ((BitmapDrawable) clearDrawable).getBitmap().getWidth();
        }
        return clearDrawable.getIntrinsicWidth();
    }

}
