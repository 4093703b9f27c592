package app.shop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.AppTestSupport;
import com.torlanix.MainActivity;
import com.torlanix.shop.s000813.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowInstrumentation;

/** The shop's Facebook fan page (app token 1700, posts 1701, a post's photos 1702). */
@RunWith(RobolectricTestRunner.class)
public class FanPageTest {

    private static final String LINK = "https://tw.shop.example/813/salepage/1001";

    @Test
    public void fanPageListsThePostsAndTheLinkInAPostOpensItsPage() {
        final MainActivity main = AppTestSupport.startMain();
        ListView list = fanPage(main);
        assertEquals(Arrays.asList("Demo Select Shop Dec New linen shirts are in! " + LINK,
                "Demo Select Shop Dec Kitchen week starts today Kitchen week",
                "Demo Select Shop Dec Our Xinyi store opens at 10:00 this Saturday.",
                "Demo Select Shop Dec Behind the scenes Behind the scenes at Xinyi"), AppTestSupport.rows(list));

        TextView message = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.fanpage_title);
        ClickableSpan link = links(message)[0];
        Spanned text = (Spanned) message.getText();
        assertEquals(LINK, text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString());
        link.onClick(message);
        Fragment page = AppTestSupport.waitFor(() -> AppTestSupport.content(main) instanceof FacebookPageFragment
                ? AppTestSupport.content(main) : null);
        assertEquals(LINK, page.getArguments().getString("com.torlanix.extra.url"));
    }

    @Test
    public void onlyLinksAreClickableAPhotoPostPagesItsPhotosAndAVideoPostPlaysOnYouTube() {
        final MainActivity main = AppTestSupport.startMain();
        ListView list = fanPage(main);
        assertEquals(0, links((TextView) row(list, 2).findViewById(R.id.fanpage_title)).length);

        row(list, 3).findViewById(R.id.fanpage_img).performClick();
        Intent video = shadowOf(main).getNextStartedActivity();
        assertEquals(YouTubeVideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("M7lc1UVf-VE", video.getStringExtra("videoName"));

        // the user leaves and comes back while the photos (1702) are on their way: they still come
        row(list, 0).findViewById(R.id.fanpage_img).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        final FacebookPhotoFragment photos = (FacebookPhotoFragment) AppTestSupport.content(main);
        final Request request = photos.requestList.get(0);
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(main);
        AppTestSupport.waitFor(() -> !ShopRequestManager.getInstance(main).isRequestInProgress(request));
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(main);
        AppTestSupport.waitFor(() -> photos.adapter != null);
        assertEquals("1/2", photos.pageText.getText().toString());
        ((android.support.v4.view.ViewPager) photos.getView().findViewById(R.id.product_salepage_large_picture_pager)).setCurrentItem(1);
        assertEquals("2/2", photos.pageText.getText().toString());
    }

    private static ListView fanPage(MainActivity main) {
        AppTestSupport.tapSidebar(main, main.getString(R.string.sidebar_fanpage));
        final FanPageFragment fanPage = (FanPageFragment) AppTestSupport.content(main);
        AppTestSupport.waitFor(() -> fanPage.getListAdapter() != null);
        return fanPage.getListView();
    }

    private static ClickableSpan[] links(TextView view) {
        Spanned text = (Spanned) view.getText();
        return text.getSpans(0, text.length(), ClickableSpan.class);
    }

    /** The list's row at the position, scrolled into view and laid out. */
    private static View row(final ListView list, final int position) {
        list.setSelection(position);
        return AppTestSupport.waitFor(() -> position >= list.getFirstVisiblePosition() && position <= list.getLastVisiblePosition()
                ? list.getChildAt(position - list.getFirstVisiblePosition()) : null);
    }
}
