/*
 * Shows a description string resource, rendered as HTML, in the layout's text view, with the
 * action-bar title set from another string resource through UrlRouter.
 */
package app.shop;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.torlanix.shop.s000813.R;

public class CalculateDescriptionActivity extends SherlockFragmentActivity {
    private TextView descriptionView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflate the layout for this activity
		this.setContentView(R.layout.shoppingcart_calculate_description_layout);
		UrlRouter.setActionBarTitle(CalculateDescriptionActivity.this,
				this.getString(R.string.shoppingcart_select_coupon_calculate_method));

        this.descriptionView = (TextView)findViewById(R.id.shoppingcart_calculate_textview);

        String description = getString(R.string.select_coupon_caculate_description);
        // Html.fromHtml turns tags in the resource into styled spans; plain setText would show the
        // markup literally.
        descriptionView.setText(Html.fromHtml(description));
	}

}
