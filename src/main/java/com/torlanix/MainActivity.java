package com.torlanix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.facebook.Session;
import com.foxykeep.datadroid.requestmanager.Request;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.torlanix.data.model.Announcement;
import com.torlanix.data.model.AnnouncementAction;
import com.torlanix.shop.s000813.R;

import app.shop.AnnouncementActionHandler;
import app.shop.AnnouncementOperation;
import app.shop.AppPrIconController;
import app.shop.CancelFinishListener;
import app.shop.ECouponDialogController;
import app.shop.EventBus;
import app.shop.ExitDialogListener;
import app.shop.FacebookLoginHelper;
import app.shop.FacebookSessionHelper;
import app.shop.FragmentNavigator;
import app.shop.IntentRouter;
import app.shop.MallMainFragment;
import app.shop.NoOpClickListener;
import app.shop.O2OLBSService;
import app.shop.PromoteAppMainFragment;
import app.shop.RequestActivity;
import app.shop.RequestManagerHelper;
import app.shop.ShopMainFragment;
import app.shop.SidebarFragment;
import app.shop.SidebarFragment2;
import app.shop.SlidingMenuClosedListener;
import app.shop.SlidingMenuOpenListener;
import app.shop.UiUtils;
import app.shop.UrlRouter;

/**
 * 主畫面: 左側滑出的側邊欄 (SidebarFragment2, 商城為 SidebarFragment) 與內容區 (首頁 ShopMainFragment, 商城為 MallMainFragment).
 * <p>
 * 啟動時取得 App 公告; 回到主畫面的 Intent (FLAG_ACTIVITY_CLEAR_TOP) 回到首頁並關閉側邊欄;
 * Intent 帶有通知訊息或 deep link 時開啟其頁面.
 * </p>
 */
public class MainActivity extends RequestActivity implements AppPrIconController,
        AnnouncementActionHandler.AnnouncementListener {

    private SlidingMenu slidingMenu;
    private FacebookLoginHelper sessionComponents;
    private AnnouncementActionHandler announcementHandler;
    private ECouponDialogController eCouponDialogController;

    /** 首頁正在顯示 */
    private boolean prIconShown = false;
    /** 有 App 推薦的廣告 (MallAppIcon) */
    private boolean prIconAvailable = false;

    /** 公告的「更新」按鈕: 開啟 Google Play 並結束. */
    static final class MarketClickListener implements DialogInterface.OnClickListener {
        private Activity activity;

        MarketClickListener(Activity activity) {
            this.activity = activity;
        }

        @Override
        public final void onClick(DialogInterface dialog, int which) {
            activity.startActivity(AnnouncementOperation.ErrorDialogBuilder.createMarketIntent(activity));
            activity.finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.sessionComponents = new FacebookLoginHelper(this);
        this.sessionComponents.sessionHelper.openSession(savedInstanceState);

        setContentView(R.layout.content_frame);

        slidingMenu = new SlidingMenu(this);
        slidingMenu.setMode(SlidingMenu.LEFT);
        slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
        slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
        slidingMenu.setShadowDrawable(R.drawable.shadow);
        slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        slidingMenu.setFadeDegree(0.35f);
        slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
        slidingMenu.setMenu(R.layout.menu_frame);
        slidingMenu.setOnOpenedListener(new SlidingMenuOpenListener(this));
        slidingMenu.setOnClosedListener(new SlidingMenuClosedListener(this));

        announcementHandler = new AnnouncementActionHandler(this, this);

        eCouponDialogController = new ECouponDialogController(this);
        eCouponDialogController.restoreState(savedInstanceState);

        if (savedInstanceState == null) {
            Fragment sidebar = UiUtils.isZero(813) ? new SidebarFragment() : new SidebarFragment2();
            getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame, sidebar).commit();
            showHome();

            Request request = new Request(2000);
            request.put("com.torlanix.extra.platform", "Android");
            request.put("com.torlanix.extra.shopId", Integer.toString(813));
            request.put("com.torlanix.extra.appver", UiUtils.getAppVersionName());
            request.put("com.torlanix.extra.osver", Build.VERSION.RELEASE);
            fireRequest(request);

            // the nearby-store geofence service (it checks the LBS flavour itself)
            startService(new Intent(this, O2OLBSService.class));

            // the e-coupon prompt (new e-coupons, gifts from friends), unless the user chose not to see it again
            if (!eCouponDialogController.dialogHelper.prefs.getBoolean("com.ecouponshare.never.mention", false)) {
                eCouponDialogController.fetchECouponList();
            }

            routeIntent(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);

        showHome();
        slidingMenu.showContent();
        routeIntent(intent);
    }

    @Override
    public void onStart() {
        super.onStart();

        FacebookSessionHelper sessionHelper = this.sessionComponents.sessionHelper;
        Session.getActiveSession().addCallback(sessionHelper);
    }

    @Override
    public void onResume() {
        super.onResume();

        EventBus eventBus = EventBus.getDefault();
        eventBus.register(this, eventBus.defaultMethodName, false, 0);
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();

        FacebookSessionHelper sessionHelper = this.sessionComponents.sessionHelper;
        Session.getActiveSession().removeCallback(sessionHelper);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        FacebookSessionHelper sessionHelper = this.sessionComponents.sessionHelper;
        Session.getActiveSession().onActivityResult((Activity) sessionHelper.activity, requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        eCouponDialogController.saveState(outState);
    }

    @Override
    protected void onDestroy() {
        eCouponDialogController.unregister();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (slidingMenu.isMenuShowing()) {
            slidingMenu.showContent();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getSupportMenuInflater().inflate(R.menu.main, menu);
        menu.findItem(R.id.action_app_pr).setVisible(prIconShown && prIconAvailable);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            slidingMenu.toggle();
            return true;
        } else if (item.getItemId() == R.id.action_app_pr) {
            new FragmentNavigator(this).setFragment(new PromoteAppMainFragment()).setAddToBackStack(true).commit();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public SlidingMenu getSlidingMenu() {
        return slidingMenu;
    }

    /**
     * 回到首頁: 清除返回堆疊, 內容區不是首頁時換成首頁.
     */
    private void showHome() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        Fragment current = fragmentManager.findFragmentById(R.id.content_frame);
        if (current instanceof ShopMainFragment || current instanceof MallMainFragment) {
            return;
        }
        Fragment home = UiUtils.isZero(813) ? new MallMainFragment() : new ShopMainFragment();
        new FragmentNavigator(this).setFragment(home).commit();
    }

    /**
     * 開啟 Intent 帶來的通知訊息 (推播、Geofence、商城 app) 或 deep link 所指的頁面, 返回時回到首頁.
     */
    private void routeIntent(Intent intent) {
        IntentRouter intentRouter = new IntentRouter(this, new FragmentNavigator(this).setAddToBackStack(true));
        if (intentRouter.route(intent)) {
            return;
        }

        Uri data = intent.getData();
        if (data != null) {
            Object target = UrlRouter.resolveUrl(this, data.toString());
            if (target instanceof FragmentNavigator) {
                ((FragmentNavigator) target).commit();
            } else if (target instanceof Intent
                    && !MainActivity.class.getName().equals(((Intent) target).getComponent().getClassName())) {
                startActivity((Intent) target);
            }
        }
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        if (!mRequestList.contains(request)) {
            return;
        }

        setSupportProgressBarIndeterminateVisibility(false);
        mRequestList.remove(request);

        switch (request.getRequestType()) {
            case 2000:
                Announcement announcement = resultData.getParcelable("com.torlanix.extra.mix.member");
                if (announcement != null && announcement.getActions() != null && announcement.getActions().size() > 0) {
                    announcementHandler.handleAction(announcement, 0);
                }
                break;

            default:
                break;
        }
    }

    /**
     * 顯示公告: Code 2 是此版本需要更新 (更新或離開), 其他為一般訊息.
     */
    @Override
    public void handleAction(Announcement announcement, int actionIndex) {
        AnnouncementAction action = announcement.getActions().get(actionIndex);
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setMessage(action.getMessage());
        if (action.getCode() != null && action.getCode() == 2) {
            builder.setPositiveButton(R.string.announcement_update, new MarketClickListener(this))
                    .setNegativeButton(R.string.announcement_exit, new ExitDialogListener(this))
                    .setOnCancelListener(new CancelFinishListener(this));
        } else {
            builder.setPositiveButton(R.string.ok, new NoOpClickListener(this));
        }
        builder.show();
    }

    @Override
    public void showIcon() {
        prIconShown = true;
        supportInvalidateOptionsMenu();
    }

    @Override
    public void hideIcon() {
        prIconShown = false;
        supportInvalidateOptionsMenu();
    }

    public void onEventMainThread(RequestManagerHelper.TemplateEvent event) {
        prIconAvailable = event.value;
        supportInvalidateOptionsMenu();
    }
}
