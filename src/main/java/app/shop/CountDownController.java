package app.shop;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Timer;

/**
 * 優惠券兌換後的倒數計時 (id_countdown): 每秒減一並顯示「分：秒」, 到 0 時呼叫 finishListener
 * (預設為通知 setUICommunicator 設定的畫面 refresh()).
 */
public class CountDownController extends TextView {

    /** 倒數結束 */
    public interface OnFinishListener {
        void onFinish();
    }

    Timer timer;
    int remainingTicks;
    Handler handler;
    OnFinishListener finishListener;
    ContextTask firstRequest;
    ContextTask secondRequest;
    ContextTask thirdRequest;

    private int startTime;
    private boolean countingDown;
    private RefreshListener communicator;
    private RefreshListener defaultReceiver;

    public CountDownController(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.handler = new CountDownHandler(this);
        this.firstRequest = new CountDownDefaultImpl(this, context);
        this.secondRequest = new CountDownDefaultImpl(this, context);
        this.thirdRequest = new CountDownDefaultImpl(this, context);
        this.finishListener = new OnFinishListener() {
            @Override
            public void onFinish() {
                if (communicator != null) {
                    communicator.refresh();
                }
            }
        };
    }

    /** 倒數的秒數 */
    public final void setStartTime(int seconds) {
        this.startTime = seconds;
        this.remainingTicks = seconds;
    }

    public final void startCountDown() {
        if (this.timer != null) {
            this.timer.cancel();
        }
        this.remainingTicks = this.startTime;
        setCountDown(true);
        getDefaultCountDownReceiver().refresh();
        this.timer = new Timer();
        this.timer.schedule(new CountdownTimerTask(this), 1000L, 1000L);
    }

    public final synchronized void setCountDown(boolean countingDown) {
        this.countingDown = countingDown;
    }

    public final synchronized boolean isCountingDown() {
        return this.countingDown;
    }

    public final void setUICommunicator(RefreshListener communicator) {
        this.communicator = communicator;
    }

    /** 每秒重畫剩餘時間 */
    final RefreshListener getDefaultCountDownReceiver() {
        if (this.defaultReceiver == null) {
            this.defaultReceiver = new RefreshListener() {
                @Override
                public void refresh() {
                    setText(CouponDetailBaseFragment.formatCountDown(null, remainingTicks));
                }
            };
        }
        return this.defaultReceiver;
    }
}
