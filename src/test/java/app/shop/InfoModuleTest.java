package app.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubePlayerView;
import com.torlanix.AppTestSupport;
import com.torlanix.shop.s000813.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The shop's articles, videos and albums. This build has no Article/Video/Album sidebar entries or
 * home tabs, so they open from the shop's notifications (list and detail targets), as the code routes them.
 */
@RunWith(RobolectricTestRunner.class)
public class InfoModuleTest {

    @Test
    public void theArticleListShowsTheArticlesNewestFirstAndOneOpensWithItsProducts() {
        AppTestSupport.startMain();
        Activity holder = AppTestSupport.openNotification(AppTestSupport.receivePush("Read our articles", "atl", ""));
        final ArticleListFragment articles = (ArticleListFragment) AppTestSupport.content(holder);
        final ListView list = articles.getListView();
        AppTestSupport.waitFor(() -> list.getAdapter().getCount() == 2);
        List<String> rows = AppTestSupport.rows(list);
        assertTrue(rows.toString(), rows.get(0).startsWith("How to care for linen Washing, drying, ironing 20"));
        assertTrue(rows.toString(), rows.get(1).startsWith("Five kitchen tools we use every day From our staff 20"));

        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        final InfomoduleDetailFragment article = (InfomoduleDetailFragment) AppTestSupport.content(holder);
        final GridView products = (GridView) article.getView().findViewById(R.id.infomodule_detail_inc_products);
        AppTestSupport.waitFor(() -> products.getAdapter().getCount() == 3);
        assertEquals("Five kitchen tools we use every day", text(article, R.id.infomodule_detail_title_tv));
        assertTrue(AppTestSupport.rows(products).get(0).contains("Enamel Mug"));
    }

    @Test
    public void aVideoPlaysOnYouTubeWithTheVideosId() {
        AppTestSupport.startMain();
        Activity holder = AppTestSupport.openNotification(AppTestSupport.receivePush("A new video", "vid", "603"));
        final InfomoduleDetailFragment video = (InfomoduleDetailFragment) AppTestSupport.content(holder);
        AppTestSupport.waitFor(() -> "Behind the scenes at Xinyi".equals(text(video, R.id.infomodule_detail_title_tv)));

        video.getView().findViewById(R.id.infomodule_detail_child_frame_img).performClick();
        Intent play = shadowOf(holder).getNextStartedActivity();
        assertEquals("M7lc1UVf-VE", play.getStringExtra("videoName"));
        final YouTubePlayerView player = (YouTubePlayerView) AppTestSupport.start(play).findViewById(R.id.youtubeplayerview);
        assertEquals("M7lc1UVf-VE", AppTestSupport.waitFor(() -> player.getVideoId()));
    }

    @Test
    public void anAlbumPagesThroughItsPicturesAndShowsItsIntroduction() {
        AppTestSupport.startMain();
        Activity holder = AppTestSupport.openNotification(AppTestSupport.receivePush("Autumn lookbook", "alb", "604"));
        final InfomoduleDetailFragment album = (InfomoduleDetailFragment) AppTestSupport.content(holder);
        AppTestSupport.waitFor(() -> "1/3".equals(text(album, R.id.infomodule_txt_index)));
        assertEquals("Six looks for autumn.", text(album, R.id.infomodule_detail_introduction_tv));

        ((ViewPager) album.getView().findViewById(R.id.infomodule_detail_album_viewpager)).setCurrentItem(1);
        assertEquals("2/3", text(album, R.id.infomodule_txt_index));
    }

    private static String text(InfomoduleDetailFragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }
}
