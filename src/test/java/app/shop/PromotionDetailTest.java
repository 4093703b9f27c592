package app.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.torlanix.AppTestSupport;
import com.torlanix.MainActivity;
import com.torlanix.product.ProductTabActivity;
import com.torlanix.shop.s000813.R;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersBaseAdapter;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersBaseAdapterWrapper;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A shop promotion's detail page, from its sidebar entry. */
@RunWith(RobolectricTestRunner.class)
public class PromotionDetailTest {

    @Test
    public void aPromotionListsItsSalePagesUnderItsRulesAndOpensThemAndTheirCategory() {
        MainActivity main = AppTestSupport.startMain();
        AppTestSupport.tapSidebar(main, "Buy 2 items, save NT$150");
        StickyGridHeadersGridView grid = promotionGrid(main);
        assertEquals(Arrays.asList("滿件折扣"), AppTestSupport.texts(main.getSupportActionBar().getCustomView()));
        List<List<String>> headers = headers(grid);
        assertEquals(Arrays.asList("Buy 2 tops, save NT$150", "Promotion: Buy 2 items, save NT$150"), headers.get(0).subList(0, 2));
        assertEquals(Arrays.asList("Tops", "More"), headers.get(1));
        assertEquals(Arrays.asList("Linen Shirt $890", "Cotton Tee $390", "Knit Cardigan $1,290", "Rain Jacket $1,680"),
                AppTestSupport.rows(grid));

        int row = 0;
        while (!AppTestSupport.texts(grid.getAdapter().getView(row, null, grid)).contains("Cotton Tee")) {
            row++;
        }
        grid.performItemClick(grid.getAdapter().getView(row, null, grid), row, grid.getAdapter().getItemId(row));
        Intent product = shadowOf(main).getNextStartedActivity();
        assertEquals(ProductTabActivity.class.getName(), product.getComponent().getClassName());
        assertEquals(1002, product.getIntExtra("com.torlanix.product.extra.salePageId", 0));

        tapHeader(grid, "Tops");
        Fragment category = AppTestSupport.content(AppTestSupport.start(shadowOf(main).getNextStartedActivity()));
        assertEquals(Arrays.asList("$890 Linen Shirt", "$390 Cotton Tee", "$1,290 Knit Cardigan", "$1,680 Rain Jacket"),
                SalePageListTest.rowsOf(category, R.id.salepage_list_large_gv, 4));
    }

    @Test
    public void aShopWidePromotionGroupsItsSalePagesByCategoryAndAPickAnyOneHasNoCategoryLinks() {
        MainActivity main = AppTestSupport.startMain();
        AppTestSupport.tapSidebar(main, "Spend NT$1000, save NT$100");
        StickyGridHeadersGridView grid = promotionGrid(main);
        List<List<String>> headers = headers(grid);
        List<String> names = new ArrayList<String>();
        for (List<String> header : headers.subList(1, headers.size())) {
            names.add(header.get(0));
        }
        assertEquals(Arrays.asList("Tops", "Bottoms", "Kitchen", "Bedding", "Gifts"), names);
        assertEquals(14, AppTestSupport.rows(grid).size());
        tapHeader(grid, "Bedding");
        Fragment bedding = AppTestSupport.content(AppTestSupport.start(shadowOf(main).getNextStartedActivity()));
        assertEquals(Arrays.asList("$1,880 Cotton Duvet Cover", "$980 Feather Pillow"),
                SalePageListTest.rowsOf(bedding, R.id.salepage_list_large_gv, 2));

        AppTestSupport.tapSidebar(main, "Any 3 items for NT$799");
        grid = promotionGrid(main);
        assertEquals(Arrays.asList("任選優惠"), AppTestSupport.texts(main.getSupportActionBar().getCustomView()));
        assertEquals(Arrays.asList("Kitchen", "More"), headers(grid).get(1));
        tapHeader(grid, "Kitchen");
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** The texts of each header of the grid, in order. */
    private static List<List<String>> headers(StickyGridHeadersGridView grid) {
        StickyGridHeadersBaseAdapter adapter = ((StickyGridHeadersBaseAdapterWrapper) grid.getAdapter()).getWrappedAdapter();
        List<List<String>> out = new ArrayList<List<String>>();
        for (int h = 0; h < adapter.getNumHeaders(); h++) {
            out.add(AppTestSupport.texts(adapter.getHeaderView(h, null, grid)));
        }
        return out;
    }

    /**
     * A tap on the header showing the text. Robolectric draws nothing, so the grid's touch handling finds no header on
     * screen; its click goes as the grid sends it: the header's view and, as id, the header's number.
     */
    private static void tapHeader(StickyGridHeadersGridView grid, String text) {
        StickyGridHeadersBaseAdapter adapter = ((StickyGridHeadersBaseAdapterWrapper) grid.getAdapter()).getWrappedAdapter();
        for (int h = 0; h < adapter.getNumHeaders(); h++) {
            View header = adapter.getHeaderView(h, null, grid);
            if (AppTestSupport.texts(header).contains(text)) {
                grid.performHeaderClick(header, h);
                return;
            }
        }
        throw new AssertionError("no header " + text);
    }

    private static StickyGridHeadersGridView promotionGrid(MainActivity main) {
        final Fragment detail = AppTestSupport.content(main);
        assertTrue(String.valueOf(detail), detail instanceof PromotionDetailFragment);
        return AppTestSupport.waitFor(new Callable<StickyGridHeadersGridView>() {
            @Override
            public StickyGridHeadersGridView call() {
                StickyGridHeadersGridView grid = (StickyGridHeadersGridView) detail.getView().findViewById(R.id.promotion_list);
                return grid.getAdapter() != null && grid.getAdapter().getCount() > 0 ? grid : null;
            }
        });
    }
}
