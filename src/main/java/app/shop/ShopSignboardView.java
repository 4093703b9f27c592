/*
 * Shows a shop's signboard: picture, favourite checkbox, title, app icon and button, logo and
 * total count, all taken from the shop_signboard layout inflated into this view. Pressing the app
 * button launches the shop's app when appInstalled is true and a launch intent exists for
 * packageName, and otherwise opens that package's store page. Callers set packageName,
 * appInstalled and shopInfo directly through the public fields.
 */
package app.shop;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlanix.TorlaNixApp;
import com.torlanix.data.model.ShopIntroduceEntity;
import com.torlanix.shop.s000813.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ShopSignboardView extends RelativeLayout implements View.OnClickListener {

    public String packageName;
    public boolean appInstalled;
    public ShopIntroduceEntity shopInfo;

    public ImageLoader imageLoader = ImageLoader.getInstance();
    public RatioImageView256 shopPicView;
    public CheckBox favCheckBox;
    public TextView titleView;
    public ImageView appIconView;
    public ImageButton appButton;

    public LinearLayout infoContainer;
    public ImageView logoView;
    public TextView totalCountView;

    public ShopSignboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with attachToRoot true adds the layout's views under this RelativeLayout, so
        // the findViewById calls below can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.shop_signboard, this,
                true);

        shopPicView = (RatioImageView256) this.findViewById(R.id.shop_signboard_pic);
        favCheckBox = (CheckBox) this.findViewById(R.id.shop_signboard_fav_chkbox);
        titleView = (TextView) this.findViewById(R.id.shop_signboard_title);
        appIconView = (ImageView) this.findViewById(R.id.shop_signboard_app_icon);
        appButton = (ImageButton) this.findViewById(R.id.shop_signboard_app_btn);
        // Only the app button is wired to onClick; the other children get no listener here.
        appButton.setOnClickListener(this);

        infoContainer = (LinearLayout) this.findViewById(R.id.shop_signboard_info_container);
        // Logo and total count are looked up inside infoContainer, so they must stay children of
        // that container in the layout.
        logoView = (ImageView) infoContainer.findViewById(R.id.shop_signboard_logo);
        totalCountView = (TextView) infoContainer
                .findViewById(R.id.shop_signboard_totalcount);
    }

    @Override
    public void onClick(View view) {
        // When appInstalled is false the press does nothing, not even opening the store.
        if (appInstalled == true) {
            Intent intent = TorlaNixApp.getLaunchIntent(packageName);
            if (intent != null) {
                // 应用已安装，launch它
                getContext().startActivity(intent);
 
            } else {
 
                //应用还没安装，打开此应用在应用商店的页面
                Intent intentGP = new Intent(Intent.ACTION_VIEW);
                // Reached when appInstalled is true but no launch intent exists for packageName;
                // opens the store details page for that package.
                intentGP.setData(Uri.parse("market://details?id="+packageName));
                getContext().startActivity(intentGP);
            }
        }
    }
}
