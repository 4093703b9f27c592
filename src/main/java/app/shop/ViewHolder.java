/*
 * Plain holder of view references for one list row. It has package-private fields and no
 * behaviour, so whoever binds a row fills and reads the fields directly.
 */
package app.shop;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class ViewHolder {
    View divider;
    View panel;
    LinkTextView contentHolder;
    TextView title;
    TextView subtitle;
    TextView price;
    ImageView thumbnail;
    ImageView icon;
    ImageView image;
    RelativeLayout root;
    ImageButton deleteButton;
    RelativeLayout footer;
}
