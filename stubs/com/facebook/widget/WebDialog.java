// Stand-in for Facebook SDK 3's WebDialog: the feed and requests dialogs, web pages on m.facebook.com. The page
// itself cannot be loaded, so the dialog shows what that page asks of the user: the dialog's title and message (and,
// for a request, to whom it goes) with the page's two choices, "Send" and "Cancel". Send completes it as Facebook
// does (a request: its id and the recipients as to[0], to[1] ...; a feed post: its post id); Cancel, back or
// dismissing it reports a FacebookOperationCanceledException. The listener is called on the main thread.
package com.facebook.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Session;

import java.util.concurrent.atomic.AtomicLong;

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

    /** Ids that Facebook would give the requests and posts made through these dialogs. */
    private static final AtomicLong NEXT_ID = new AtomicLong(System.currentTimeMillis());

    private boolean completed;

    @Override
    public void show() {
        LinearLayout page = new LinearLayout(getContext());
        page.setOrientation(LinearLayout.VERTICAL);
        for (String key : new String[] { "title", "name", "message", "description", "to" }) {
            if (params.getString(key) != null) {
                TextView text = new TextView(getContext());
                text.setText(key.equals("to") ? "To: " + params.getString(key) : params.getString(key));
                page.addView(text);
            }
        }
        Button send = new Button(getContext());
        send.setText(action.equals("feed") ? "Share" : "Send");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle values = new Bundle();
                if (action.equals("feed")) {
                    values.putString("post_id", params.getString("to", "me") + "_" + NEXT_ID.incrementAndGet());
                } else {
                    values.putString("request", String.valueOf(NEXT_ID.incrementAndGet()));
                    String to = params.getString("to", "");
                    int n = 0;
                    for (String id : to.split(",")) {
                        if (id.trim().length() > 0) {
                            values.putString("to[" + (n++) + "]", id.trim());
                        }
                    }
                }
                complete(values, null);
            }
        });
        page.addView(send);
        Button cancel = new Button(getContext());
        cancel.setText("Cancel");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        page.addView(cancel);
        setContentView(page);
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                complete(null, new FacebookOperationCanceledException("User canceled the " + action + " dialog."));
            }
        });
        super.show();
    }

    private void complete(Bundle values, FacebookException error) {
        if (completed) {
            return;
        }
        completed = true;
        dismiss();
        if (listener != null) {
            listener.onComplete(values, error);
        }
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
