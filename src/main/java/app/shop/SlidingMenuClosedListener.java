package app.shop;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.torlanix.MainActivity;
import com.torlanix.event.SlidingMenuCloseEvent;

public final class SlidingMenuClosedListener implements SlidingMenu.OnClosedListener {
    private MainActivity activity;

    public SlidingMenuClosedListener(final MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClosed() {
        EventBus.getInstance().post(new SlidingMenuCloseEvent());
    }
}
