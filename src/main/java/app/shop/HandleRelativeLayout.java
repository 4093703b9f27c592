package app.shop;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class HandleRelativeLayout extends RelativeLayout {
	public boolean handleEnabled = true;

	public HandleRelativeLayout(Context context, AttributeSet attrs){
		super(context, attrs);
	}
	
	public void setIsHandle(boolean isHandle ){
		this.handleEnabled = isHandle;
	}
}
