package com.torlanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;

import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.torlanix.shop.s000813.R;

import app.shop.SalePageListMainFragment;

/** The main screen's announcement, its sliding sidebar and the shop's LINE entry. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private static final String NOTICE = "Our stores close at 18:00 on national holidays.";

    /** The server's announcement for this platform and version shows once the main screen is up. */
    @Test
    public void announcementFromTheServerShows() {
        MainActivity main = AppTestSupport.startMain();
        AlertDialog dialog = (AlertDialog) AppTestSupport.dialogWith(NOTICE);
        assertEquals(main.getString(R.string.ok), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
    }

    /** The announcement's "once" rule: the next start does not show an announcement already seen (its id, 300, is compared by value). */
    @Test
    public void onceAnnouncementShowsOnlyOnce() {
        AppTestSupport.startMain();
        AppTestSupport.dialogWith(NOTICE);
        final MainActivity again = AppTestSupport.startMain();
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return again.mRequestList.isEmpty();
            }
        });
        int shown = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            shown += AppTestSupport.texts(dialog.getWindow().getDecorView()).contains(NOTICE) ? 1 : 0;
        }
        assertEquals(1, shown);
    }

    /** The home button slides the sidebar out; its entries come from the server; a tap opens that screen. */
    @Test
    public void sidebarListsTheShopsDataAndOpensAnEntry() {
        MainActivity main = AppTestSupport.startMain();
        shadowOf(main).clickMenuItem(android.R.id.home);
        assertTrue(main.getSlidingMenu().isMenuShowing());
        assertTrue(AppTestSupport.sidebarEntries(main).containsAll(
                Arrays.asList("Spend NT$1000, save NT$100", "Clothing", "Gifts")));

        AppTestSupport.tapSidebar(main, "Gifts");
        assertTrue(AppTestSupport.content(main) instanceof SalePageListMainFragment);
        assertFalse(main.getSlidingMenu().isMenuShowing());
    }

    /** The shop has a LINE code (OnlineCRMCode), so the sidebar offers it; a tap opens LINE on that account. */
    @Test
    public void lineEntryOpensTheShopsLineAccount() {
        final MainActivity main = AppTestSupport.startMain();
        final String line = main.getString(R.string.sidebar_add_shop_line);
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AppTestSupport.sidebarEntries(main).contains(line);
            }
        });
        AppTestSupport.tapSidebar(main, line);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://line.naver.jp/ti/p/@demoselect", intent.getDataString());
    }
}
