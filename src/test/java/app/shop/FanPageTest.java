package app.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torlanix.AppTestSupport;
import com.torlanix.MainActivity;
import com.torlanix.shop.s000813.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 52: the shop's Facebook fan page (app token 1700, posts 1701, a post's photos 1702). */
@RunWith(RobolectricTestRunner.class)
public class FanPageTest {

    @Test
    public void fanPageListsThePostsAndALinkInAPostOpensItsPage() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        MainActivity main = AppTestSupport.startMain();
        AppTestSupport.tapSidebar(main, "Fan page");
        final FanPageFragment fanPage = (FanPageFragment) AppTestSupport.content(main);
        AppTestSupport.waitFor(() -> fanPage.getListAdapter() != null);
        ListView list = fanPage.getListView();
        List<String> rows = AppTestSupport.rows(list);
        System.out.println("ROWS " + rows);
        View first = list.getAdapter().getView(0, null, list);
        TextView message = (TextView) first.findViewById(R.id.fanpage_title);
        Spanned text = (Spanned) message.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        System.out.println("LINKS " + links.length + " " + (links.length > 0 ? text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])) : ""));
        links[0].onClick(message);
        final MainActivity m = main;
        Fragment page = AppTestSupport.waitFor(() -> AppTestSupport.content(m) instanceof FacebookPageFragment ? AppTestSupport.content(m) : null);
        System.out.println("PAGE " + page.getArguments());
    }

    @Test
    public void photosVideo() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        final MainActivity main = AppTestSupport.startMain();
        AppTestSupport.tapSidebar(main, "Fan page");
        final FanPageFragment fanPage = (FanPageFragment) AppTestSupport.content(main);
        AppTestSupport.waitFor(() -> fanPage.getListAdapter() != null);
        ListView list = fanPage.getListView();
        View status = list.getAdapter().getView(2, null, list);
        Spanned text = (Spanned) ((TextView) status.findViewById(R.id.fanpage_title)).getText();
        System.out.println("STATUS LINKS " + text.getSpans(0, text.length(), ClickableSpan.class).length);
        final ListView l = list;
        AppTestSupport.waitFor(() -> l.getChildCount() > 0);
        System.out.println("CHILDREN " + l.getChildCount() + " first " + l.getFirstVisiblePosition());
        row(l, 3).findViewById(R.id.fanpage_img).performClick();
        Intent yt = shadowOf(main).getNextStartedActivity();
        System.out.println("VIDEO " + yt + " " + yt.getExtras());
        row(l, 0).findViewById(R.id.fanpage_img).performClick();
        final FacebookPhotoFragment photos = AppTestSupport.waitFor(() -> AppTestSupport.content(main) instanceof FacebookPhotoFragment ? (FacebookPhotoFragment) AppTestSupport.content(main) : null);
        AppTestSupport.waitFor(() -> photos.adapter != null);
        System.out.println("PAGETEXT " + photos.pageText.getText());
    }

    /** The list's row at the position, scrolled into view and laid out. */
    private static View row(final ListView list, final int position) {
        list.setSelection(position);
        return AppTestSupport.waitFor(() -> position >= list.getFirstVisiblePosition() && position <= list.getLastVisiblePosition()
                ? list.getChildAt(position - list.getFirstVisiblePosition()) : null);
    }
}
