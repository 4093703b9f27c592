// Stand-in for gridlayout-v7's GridLayout: hands everything on to the framework's android.widget.GridLayout
// (same API since API 14); its Spec, LayoutParams and spec() are inherited.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

public class GridLayout extends android.widget.GridLayout {

    public GridLayout(Context context) {
        super(context);
    }

    public GridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
