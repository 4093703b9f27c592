package app.shop;

import android.content.Context;

import com.foxykeep.datadroid.requestmanager.RequestManager;

/**
 * RequestManager with Singleton pattern.
 */
public final class ShopRequestManager extends RequestManager {

    /**
     * Get the RequestManager's instance.
     *
     * @param context the context of the Application or Activity.
     * @return the RequestManager's instance
     */
    public static synchronized ShopRequestManager getInstance(Context context) {
        // Lazy creation inside a synchronized method, so only one instance is ever built. The
        // context from the first call is used, and later contexts are ignored.
        if (instance == null) {
            instance = new ShopRequestManager(context);
        }

        return instance;
    }

    private ShopRequestManager(Context context) {
        super(context, OperationRouterService.class);
    }

    private static ShopRequestManager instance;
}
