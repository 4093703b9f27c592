// Stand-in for DataDroid's RequestManager: runs each Request through the Operation that the app's RequestService
// subclass names for its type, on a pool of getMaximumNumberOfThreads() worker threads, and calls the request's
// listeners on the main thread with the result or with the error callback that matches the operation's exception;
// it keeps the results of requests that enable the memory cache.
package com.foxykeep.datadroid.requestmanager;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.foxykeep.datadroid.exception.ConnectionException;
import com.foxykeep.datadroid.exception.CustomRequestException;
import com.foxykeep.datadroid.exception.DataException;
import com.foxykeep.datadroid.service.RequestService;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class RequestManager {

    private static final String TAG = "RequestManager";

    public interface RequestListener {
        void onRequestFinished(Request request, Bundle resultData);

        void onRequestConnectionError(Request request, int statusCode);

        void onRequestDataError(Request request);

        void onRequestCustomError(Request request, Bundle resultData);
    }

    private static final int FINISHED = 0;
    private static final int CONNECTION_ERROR = 1;
    private static final int DATA_ERROR = 2;
    private static final int CUSTOM_ERROR = 3;

    private final Context mContext;
    private final RequestService mService;
    private final ExecutorService mExecutor;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    // Requests in progress, each with the listeners still waiting for it.
    private final HashMap<Request, ArrayList<RequestListener>> mListeners =
            new HashMap<Request, ArrayList<RequestListener>>();
    // Results of finished requests that enabled the memory cache, for callListenerWithCachedData.
    private final HashMap<Request, Bundle> mMemoryCache = new HashMap<Request, Bundle>();

    protected RequestManager(Context context, Class<? extends RequestService> requestService) {
        Context appContext = context.getApplicationContext();
        mContext = appContext != null ? appContext : context;
        try {
            mService = requestService.getDeclaredConstructor().newInstance();
            Method threads = RequestService.class.getDeclaredMethod("getMaximumNumberOfThreads");
            threads.setAccessible(true);
            int count = Math.max(1, (Integer) threads.invoke(mService));
            mExecutor = Executors.newFixedThreadPool(count, new ThreadFactory() {
                public Thread newThread(Runnable runnable) {
                    Thread thread = new Thread(runnable, "RequestManager worker");
                    thread.setDaemon(true);
                    return thread;
                }
            });
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create " + requestService.getName(), e);
        }
    }

    public void execute(final Request request, RequestListener listener) {
        synchronized (mListeners) {
            ArrayList<RequestListener> listeners = mListeners.get(request);
            if (listeners != null) {
                // The same request is already running: its result goes to this listener too.
                if (listener != null && !listeners.contains(listener)) {
                    listeners.add(listener);
                }
                return;
            }
            listeners = new ArrayList<RequestListener>();
            if (listener != null) {
                listeners.add(listener);
            }
            mListeners.put(request, listeners);
        }
        mExecutor.execute(new Runnable() {
            public void run() {
                mHandler.post(runOperation(request));
            }
        });
    }

    public boolean isRequestInProgress(Request request) {
        synchronized (mListeners) {
            return mListeners.containsKey(request);
        }
    }

    public void addRequestListener(RequestListener listener, Request request) {
        synchronized (mListeners) {
            ArrayList<RequestListener> listeners = mListeners.get(request);
            if (listeners != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void callListenerWithCachedData(RequestListener listener, Request request) {
        Bundle data;
        synchronized (mListeners) {
            data = mMemoryCache.get(request);
        }
        if (data != null) {
            listener.onRequestFinished(request, data);
        }
    }

    public void removeRequestListener(RequestListener listener) {
        synchronized (mListeners) {
            for (ArrayList<RequestListener> listeners : mListeners.values()) {
                listeners.remove(listener);
            }
        }
    }

    public void removeRequestListener(RequestListener listener, Request request) {
        synchronized (mListeners) {
            ArrayList<RequestListener> listeners = mListeners.get(request);
            if (listeners != null) {
                listeners.remove(listener);
            }
        }
    }

    private Outcome runOperation(Request request) {
        RequestService.Operation operation = mService.getOperationForType(request.getRequestType());
        if (operation == null) {
            Log.e(TAG, "No operation for request type " + request.getRequestType());
            return new Outcome(request, DATA_ERROR, null, 0);
        }
        try {
            return new Outcome(request, FINISHED, operation.execute(mContext, request), 0);
        } catch (ConnectionException e) {
            Log.w(TAG, "Request " + request.getRequestType() + ": " + e.getMessage());
            return new Outcome(request, CONNECTION_ERROR, null, e.getStatusCode());
        } catch (DataException e) {
            Log.w(TAG, "Request " + request.getRequestType() + ": " + e.getMessage());
            return new Outcome(request, DATA_ERROR, null, 0);
        } catch (CustomRequestException e) {
            return new Outcome(request, CUSTOM_ERROR, e.getData(), 0);
        } catch (RuntimeException e) {
            Log.e(TAG, "Request " + request.getRequestType() + " failed", e);
            return new Outcome(request, DATA_ERROR, null, 0);
        }
    }

    /** What an operation gave, handed to the request's listeners on the main thread. */
    private final class Outcome implements Runnable {
        private final Request mRequest;
        private final int mKind;
        private final Bundle mData;
        private final int mStatusCode;

        Outcome(Request request, int kind, Bundle data, int statusCode) {
            mRequest = request;
            mKind = kind;
            mData = data;
            mStatusCode = statusCode;
        }

        public void run() {
            ArrayList<RequestListener> listeners;
            synchronized (mListeners) {
                listeners = mListeners.remove(mRequest);
                if (mKind == FINISHED && mRequest.isMemoryCacheEnabled()) {
                    mMemoryCache.put(mRequest, mData);
                }
            }
            if (listeners == null) {
                return;
            }
            for (RequestListener listener : listeners) {
                switch (mKind) {
                    case FINISHED:
                        listener.onRequestFinished(mRequest, mData);
                        break;
                    case CONNECTION_ERROR:
                        listener.onRequestConnectionError(mRequest, mStatusCode);
                        break;
                    case DATA_ERROR:
                        listener.onRequestDataError(mRequest);
                        break;
                    default:
                        listener.onRequestCustomError(mRequest, mData);
                        break;
                }
            }
        }
    }
}
