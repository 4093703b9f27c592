package app.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.torlanix.AppTestSupport;
import com.torlanix.MainActivity;
import com.torlanix.shop.s000813.R;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The member zone of a logged-in member: log out, the VIP card, opening a card and filling in member data. */
@RunWith(RobolectricTestRunner.class)
public class MemberZoneTest {

    /** "Log out" in the member zone, confirmed: the main screen starts over for a visitor. */
    @Test
    public void logOut() {
        MainActivity main = AppTestSupport.startMain();
        AppTestSupport.logInFromSidebar(main, "0912345678", "amy12345");
        View zone = openMemberZone(main);

        zone.findViewById(R.id.memberzone_logout).performClick();
        AlertDialog confirm = (AlertDialog) AppTestSupport.dialogWith("Log out now?");
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MainActivity restarted = (MainActivity) AppTestSupport.follow(main);

        assertFalse(SessionManager.getInstance(main).isLoggedIn());
        List<String> sidebar = AppTestSupport.sidebarEntries(restarted);
        assertTrue(sidebar.contains("Log in"));
        assertFalse(sidebar.contains("Hello"));
        AppTestSupport.tapSidebar(restarted, "Orders");
        assertTrue(AppTestSupport.content(restarted) instanceof LoginTabFragment);
    }

    /** Amy's store VIP card (card name, barcode, total spent), her purchase history by channel and her welcome gift. */
    @Test
    public void vipCardAndPurchaseHistory() {
        MainActivity main = AppTestSupport.startMain();
        AppTestSupport.logInFromSidebar(main, "0912345678", "amy12345");
        final View zone = openMemberZone(main);
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AppTestSupport.texts(zone).contains("VIP5001");
            }
        });

        List<String> card = AppTestSupport.texts(zone.findViewById(R.id.memberzone_card_frame));
        assertEquals("Demo Select Member Card", card.get(0));
        assertTrue(card.contains("Hello"));
        assertTrue(card.contains("3,670 dollars"));
        assertTrue(card.toString(), card.get(card.size() - 1).matches("Updated: \\d{4}-\\d{2}-\\d{2} .*"));
        assertEquals(View.VISIBLE, zone.findViewById(R.id.memberzone_filldata).getVisibility());
        assertEquals(View.GONE, zone.findViewById(R.id.memberzone_opencard).getVisibility());

        zone.findViewById(R.id.lowerbackground).performClick();
        Activity history = AppTestSupport.follow(main);
        List<String> texts = AppTestSupport.texts(history.findViewById(R.id.content_frame));
        assertTrue(texts.contains("3,670 dollars"));
        assertTrue(texts.contains("Spent in stores: $1,290 dollars"));
        assertTrue(texts.contains("Spent online: $2,380 dollars"));

        zone.findViewById(R.id.memberzone_activation_gift).performClick();
        final Activity gift = AppTestSupport.follow(main);
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AppTestSupport.texts(gift.findViewById(R.id.content_frame)).contains("Members: NT$150 off NT$1,500");
            }
        });
    }

    /**
     * Ben has no card; "Get your member card" leads through the store-data page to the card application, which
     * refuses an empty required field before asking and then opens the card; the member zone then offers his data.
     */
    @Test
    public void openVipCard() {
        MainActivity main = AppTestSupport.startMain();
        AppTestSupport.logInFromSidebar(main, "0987654321", "ben12345");
        View zone = openMemberZone(main);
        assertEquals(View.GONE, zone.findViewById(R.id.memberzone_filldata).getVisibility());

        zone.findViewById(R.id.memberzone_opencard).performClick();
        final Activity storeData = AppTestSupport.follow(main);
        click(storeData, "I want to become a member");
        final Activity openCard = AppTestSupport.follow(storeData);
        TextView name = field(openCard, "Name");
        openCard.findViewById(R.id.settingcard_save).performClick();
        AppTestSupport.dialogWith("Please fill in: Name");

        name.setText("Ben Lin");
        openCard.findViewById(R.id.settingcard_save).performClick();
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return openCard.isFinishing();
            }
        });
        assertTrue(ShadowToast.showedToast("Member data updated"));
        zone = openMemberZone(main);
        assertEquals(View.VISIBLE, zone.findViewById(R.id.memberzone_filldata).getVisibility());
        assertEquals(View.GONE, zone.findViewById(R.id.memberzone_opencard).getVisibility());
    }

    /** Amy changes her name in "Fill in member data"; the server keeps it (the form shows it when opened again). */
    @Test
    public void fillInMemberData() {
        MainActivity main = AppTestSupport.startMain();
        AppTestSupport.logInFromSidebar(main, "0912345678", "amy12345");
        View zone = openMemberZone(main);
        zone.findViewById(R.id.memberzone_filldata).performClick();
        final Activity form = AppTestSupport.follow(main);
        assertEquals("Amy Chen", field(form, "Name").getText().toString());

        field(form, "Name").setText("Amy Chen-Lee");
        form.findViewById(R.id.settingcard_save).performClick();
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return form.isFinishing();
            }
        });
        assertTrue(ShadowToast.showedToast("Saved"));
        zone.findViewById(R.id.memberzone_filldata).performClick();
        assertEquals("Amy Chen-Lee", field(AppTestSupport.follow(main), "Name").getText().toString());
    }

    /** Taps the sidebar's member entry (the logged-in member's name) and waits for the member zone to load. */
    private static View openMemberZone(final MainActivity main) {
        AppTestSupport.tapSidebar(main, main.getSharedPreferences("com.torlanix.shared.preference", 0)
                .getString("com.torlanix.user.name", null));
        final View zone = AppTestSupport.content(main).getView();
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return zone.findViewById(R.id.memberzone_progressbar).getVisibility() == View.GONE;
            }
        });
        return zone;
    }

    /** The edit field of the member-data form row named so, once the form has loaded. */
    private static TextView field(final Activity form, final String name) {
        return AppTestSupport.waitFor(new Callable<TextView>() {
            @Override
            public TextView call() {
                android.view.ViewGroup rows = (android.view.ViewGroup) form.findViewById(R.id.memberzone_scrollview_root);
                for (int i = 0; rows != null && i < rows.getChildCount(); i++) {
                    View row = rows.getChildAt(i);
                    TextView label = (TextView) row.findViewById(R.id.opencard_name);
                    if (label != null && name.contentEquals(label.getText())) {
                        return (TextView) row.findViewById(R.id.opencard_edit);
                    }
                }
                return null;
            }
        });
    }

    /** Taps the view of the screen that reads the text, once it is there. */
    private static void click(final Activity screen, final String text) {
        AppTestSupport.waitFor(new Callable<View>() {
            @Override
            public View call() {
                List<View> found = new java.util.ArrayList<View>();
                screen.getWindow().getDecorView().findViewsWithText((java.util.ArrayList<View>) found, text,
                        View.FIND_VIEWS_WITH_TEXT);
                return found.isEmpty() ? null : found.get(0);
            }
        }).performClick();
    }
}
