package app.shop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.torlanix.AppTestSupport;
import com.torlanix.MainActivity;
import com.torlanix.shop.s000813.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotifyListFragmentTest {

    @Test
    public void newsShowsTheShopNoteAndTheNotices() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        MainActivity main = AppTestSupport.startMain();
        AppTestSupport.tapSidebar(main, "News");
        final NotifyListFragment news = (NotifyListFragment) AppTestSupport.content(main);
        final ListView list = news.getListView();
        AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 5);
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(String.join(" | ", AppTestSupport.texts(list.getAdapter().getView(i, null, list))));
        }
        System.out.println("ROWS " + rows);
        System.out.println("HEADER " + AppTestSupport.texts(news.getView()));
    }
}
