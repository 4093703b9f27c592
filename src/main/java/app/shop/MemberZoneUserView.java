/*
 * Relative layout that inflates the member zone user layout into itself and shows a user name in
 * it; VIP member data is ignored.
 */
package app.shop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlanix.data.model.memberzone.VipMemberDataRoot;
import com.torlanix.shop.s000813.R;

/**
 * Displays a {@link TextView} with MemberZone user data.
 */
public class MemberZoneUserView extends RelativeLayout implements VipMemberView {
    /**
     * Field initializers run after the super constructor in every constructor, so each instance
     * inflates the layout once; because the layout is attached to this view, findViewById searches
     * the inflated children.
     */
    private TextView usernameView = (TextView) LayoutInflater.from(getContext())
            .inflate(R.layout.memberzone_mallview_layout, this, true).findViewById(R.id.memberzone_username);

    public MemberZoneUserView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MemberZoneUserView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MemberZoneUserView(Context context) {
        super(context);
    }

    @Override
    public final void showVipMemberData(VipMemberDataRoot data) {
        // nop.
    }

    @Override
    public void setUserName(String userName) {
        usernameView.setText(userName);
    }
}
