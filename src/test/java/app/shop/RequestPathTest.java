package app.shop;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.requestmanager.RequestManager;
import com.torlanix.AppTestSupport;
import com.torlanix.data.model.ShopIntroduction;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shopapi.ShopApiServer;

/**
 * The request path: ShopRequestManager.execute -> OperationRouterService -> the operation -> the server -> the
 * listener's callback on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestPathTest {

    /** What the listener was told. */
    private static final class Outcome implements RequestManager.RequestListener {
        String kind;
        Bundle data;
        int statusCode;

        @Override
        public void onRequestFinished(Request request, Bundle resultData) {
            kind = "finished";
            data = resultData;
        }

        @Override
        public void onRequestConnectionError(Request request, int code) {
            kind = "connection";
            statusCode = code;
        }

        @Override
        public void onRequestDataError(Request request) {
            kind = "data";
        }

        @Override
        public void onRequestCustomError(Request request, Bundle resultData) {
            kind = "custom";
            data = resultData;
        }
    }

    private static Outcome send(Request request) {
        ShopApiServer.start();
        final Outcome outcome = new Outcome();
        ShopRequestManager.getInstance(RuntimeEnvironment.getApplication()).execute(request, outcome);
        AppTestSupport.waitFor(new Callable<String>() {
            @Override
            public String call() {
                return outcome.kind;
            }
        });
        return outcome;
    }

    /** 1101 (ShopIntroductionOperation): the server's shop introduction reaches onRequestFinished. */
    @Test
    public void replyReachesTheListener() {
        Request request = new Request(1101);
        request.put("com.torlanix.extra.shopId", "813");
        Outcome outcome = send(request);
        assertEquals("finished", outcome.kind);
        ShopIntroduction intro = outcome.data.getParcelable("com.torlanix.extra.shopIntroduction");
        assertEquals("Demo Select Shop", intro.ShopIntroduceEntity_2.ShopName);
    }

    /** An HTTP error status and an unknown host are connection errors; a reply that is not JSON is a data error. */
    @Test
    public void failuresReachTheirCallbacks() {
        Request token = new Request(1700);
        token.put("fb.appid", "YOUR_FACEBOOK_APP_ID");
        token.put("fb.appsecrete", "not-the-secret");
        Outcome refused = send(token);
        assertEquals("connection", refused.kind);
        assertEquals(400, refused.statusCode);

        Request list = new Request(1601);
        list.put("infoModuleListUrl", "https://nowhere.invalid/o2o/api/article/list/");
        list.put("infoModuleListId", "813");
        assertEquals("connection", send(list).kind);

        // the Graph API answers /<id>/picture with the picture itself, where FacebookPhotosOperation expects JSON
        Request photos = new Request(1703);
        photos.put("fb.id", "demoshoppage");
        photos.put("fb.token", "token");
        assertEquals("data", send(photos).kind);
    }
}
