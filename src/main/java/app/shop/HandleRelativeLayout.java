package app.shop;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class HandleRelativeLayout extends RelativeLayout {
	public boolean handleEnabled = true;

	public HandleRelativeLayout(Context paramContext, AttributeSet paramAttributeSet){
		super(paramContext, paramAttributeSet);
	}
	
	public void setIsHandle(boolean paramBoolean ){
		this.handleEnabled = paramBoolean;
	}
}
