package app.shop;

import android.content.Intent;

import com.torlanix.MainActivity;
import com.torlanix.WelcomePageActivity;

/**
 * 裝置註冊 (與 deep link 初始化) 完成後離開歡迎頁: 開啟通知指定的頁面 (需要時其下放 MainActivity),
 * 否則帶著啟動 Intent 的 data 與 extras 開啟 MainActivity.
 */
public final class ContinueRunnable implements Runnable {
    private WelcomePageActivity activity;

    public ContinueRunnable(WelcomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Intent launchIntent = activity.getIntent();
        if (WelcomePageActivity.hasTargetExtra(activity)) {
            Intent targetIntent = new Intent(activity, WelcomePageActivity.getTargetClass(activity));
            targetIntent.putExtras(launchIntent.getExtras());
            if (WelcomePageActivity.hasAltTargetExtra(activity)) {
                // the target opens on top of the main screen
                Intent mainIntent = new Intent(activity, MainActivity.class);
                activity.startActivities(new Intent[] { mainIntent, targetIntent });
            } else {
                activity.startActivity(targetIntent);
            }
        } else {
            Intent mainIntent = new Intent(activity, MainActivity.class);
            mainIntent.setData(launchIntent.getData());
            if (launchIntent.getExtras() != null) {
                mainIntent.putExtras(launchIntent.getExtras());
            }
            activity.startActivity(mainIntent);
        }
        activity.finish();
    }
}
