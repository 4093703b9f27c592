package app.shop;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.TextView;

import com.torlanix.shop.s000813.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SalePagePromoteBannerTest {

    @Test
    public void rulesFollowTheSectionLabelSeparatedBySlashes() {
        Application app = RuntimeEnvironment.getApplication();
        SalePagePromoteBanner banner = new SalePagePromoteBanner(app);
        banner.setRules(new String[] {"Buy 2 get 10% off", "Buy 3 get 20% off"});
        banner.setTimes("2014/01/01", "2014/01/31");

        TextView rules = (TextView) banner.findViewById(R.id.salepage_promote_rules);
        TextView times = (TextView) banner.findViewById(R.id.salepage_promote_times);
        assertEquals(app.getString(R.string.sale_page_section_item) + "Buy 2 get 10% off/Buy 3 get 20% off",
                rules.getText().toString());
        assertEquals("2014/01/01~2014/01/31", times.getText().toString());
    }
}
