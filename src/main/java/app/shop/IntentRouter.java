package app.shop;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.torlanix.data.model.NotifyMessage;
import com.torlanix.shop.s000813.R;

/**
 * 開啟通知 (GCM 推播、Geofence、商城 app 帶來的訊息) 所指向的頁面.
 */
public final class IntentRouter {
    private FragmentActivity holder;
    private FragmentNavigator navigator;

    public IntentRouter(FragmentActivity holder, FragmentNavigator navigator) {
        this.holder = holder;
        this.navigator = navigator;
    }

    /**
     * @return true: intent 帶有通知訊息並已開啟其頁面; false: 沒有通知訊息, 由呼叫者處理
     */
    public final boolean route(Intent intent) {
        if (intent == null || intent.getExtras() == null) {
            return false;
        }
        NotifyMessage message;
        if (intent.hasExtra("com.torlanix.gcm.notify.message")) {
            message = intent.getParcelableExtra("com.torlanix.gcm.notify.message");
        } else if (intent.hasExtra("com.torlanix.o2o.notify.message")) {
            message = intent.getParcelableExtra("com.torlanix.o2o.notify.message");
        } else {
            return false;
        }

        UrlRouter.openNotifyTarget(holder, message, navigator);

        // the target was another activity (or nothing): an empty holder has nothing to show
        holder.getSupportFragmentManager().executePendingTransactions();
        if (holder.getSupportFragmentManager().findFragmentById(R.id.content_frame) == null) {
            holder.finish();
        }
        return true;
    }
}
