package com.torlanix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GCMIntentServiceTest {

    @Test
    public void aSalePagePushOpensTheProductPage() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        AppTestSupport.startMain();
        Notification n = AppTestSupport.receivePush("The Knit Cardigan is now NT$1,290", "p", "1003");
        System.out.println("NOTIF text=" + shadowOf(n).getContentText() + " title=" + shadowOf(n).getContentTitle());
        android.content.Intent saved = shadowOf(n.contentIntent).getSavedIntent();
        System.out.println("SAVED " + saved + " " + saved.getExtras());
        Activity target = AppTestSupport.openNotification(n);
        System.out.println("TARGET " + target.getClass() + " " + target.getIntent().getExtras());
    }
}
