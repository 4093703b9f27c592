// Stand-in for Facebook SDK 3's WebDialog: the feed and requests dialogs, web pages on m.facebook.com. Nothing can
// be loaded or sent, so show() puts up nothing and reports the dialog as canceled to its OnCompleteListener
// (values null, a FacebookOperationCanceledException), on the main thread.
package com.facebook.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Session;

public class WebDialog extends Dialog {

    private final String action;
    private final Bundle params;
    private final OnCompleteListener listener;

    public interface OnCompleteListener {
        void onComplete(Bundle values, FacebookException error);
    }

    WebDialog(Context context, String action, Bundle params, OnCompleteListener listener) {
        super(context);
        this.action = action;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public void show() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onComplete(null, new FacebookOperationCanceledException("User canceled the " + action + " dialog."));
                }
            }
        });
    }

    public static class BuilderBase<CONCRETE extends BuilderBase<?>> {
        private final Context context;
        private final String action;
        protected final Bundle params = new Bundle();
        private OnCompleteListener listener;

        protected BuilderBase(Context context, String action) {
            this.context = context;
            this.action = action;
        }

        @SuppressWarnings("unchecked")
        public CONCRETE setOnCompleteListener(OnCompleteListener listener) {
            this.listener = listener;
            return (CONCRETE) this;
        }

        public WebDialog build() {
            return new WebDialog(context, action, new Bundle(params), listener);
        }
    }

    public static class FeedDialogBuilder extends BuilderBase<FeedDialogBuilder> {
        public FeedDialogBuilder(Context context) {
            super(context, "feed");
        }

        public FeedDialogBuilder setTo(String id) {
            params.putString("to", id);
            return this;
        }

        public FeedDialogBuilder setName(String name) {
            params.putString("name", name);
            return this;
        }

        public FeedDialogBuilder setCaption(String caption) {
            params.putString("caption", caption);
            return this;
        }

        public FeedDialogBuilder setDescription(String description) {
            params.putString("description", description);
            return this;
        }

        public FeedDialogBuilder setLink(String link) {
            params.putString("link", link);
            return this;
        }

        public FeedDialogBuilder setPicture(String picture) {
            params.putString("picture", picture);
            return this;
        }
    }

    public static class RequestsDialogBuilder extends BuilderBase<RequestsDialogBuilder> {
        public RequestsDialogBuilder(Context context, Session session) {
            super(context, "apprequests");
            if (session == null || !session.isOpened()) {
                throw new FacebookException("Attempted to use a Session that was not open.");
            }
        }

        public RequestsDialogBuilder setMessage(String message) {
            params.putString("message", message);
            return this;
        }

        public RequestsDialogBuilder setTo(String id) {
            params.putString("to", id);
            return this;
        }

        public RequestsDialogBuilder setTitle(String title) {
            params.putString("title", title);
            return this;
        }
    }
}
