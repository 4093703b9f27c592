// Stand-in for Facebook SDK 3's FacebookDialog: the native share / message dialogs, which hand over to the Facebook
// or Messenger app. No such app is on the device: canPresent() is false, and present() starts nothing and returns
// the PendingCall; a result for it only comes if a test hands one to UiLifecycleHelper.onActivityResult.
package com.facebook.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.UUID;

public class FacebookDialog {

    private final Activity activity;
    private final Bundle params;

    private FacebookDialog(Activity activity, Bundle params) {
        this.activity = activity;
        this.params = params;
    }

    public static boolean canPresentMessageDialog(Context context, MessageDialogFeature... features) {
        return false;
    }

    public PendingCall present() {
        return new PendingCall(PendingCall.DEFAULT_REQUEST_CODE);
    }

    public enum MessageDialogFeature {
        MESSAGE_DIALOG
    }

    public interface Callback {
        void onComplete(PendingCall pendingCall, Bundle data);

        void onError(PendingCall pendingCall, Exception error, Bundle data);
    }

    public static class PendingCall {
        static final int DEFAULT_REQUEST_CODE = 0xfacf;

        private final UUID callId = UUID.randomUUID();
        private final int requestCode;

        PendingCall(int requestCode) {
            this.requestCode = requestCode;
        }

        public UUID getCallId() {
            return callId;
        }

        public int getRequestCode() {
            return requestCode;
        }
    }

    public abstract static class Builder<CONCRETE extends Builder<?>> {
        protected final Activity activity;
        protected final Bundle params = new Bundle();

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public boolean canPresent() {
            return false;
        }

        public FacebookDialog build() {
            return new FacebookDialog(activity, new Bundle(params));
        }

        @SuppressWarnings("unchecked")
        protected CONCRETE put(String key, String value) {
            params.putString(key, value);
            return (CONCRETE) this;
        }
    }

    public abstract static class ShareDialogBuilderBase<CONCRETE extends ShareDialogBuilderBase<?>>
            extends Builder<CONCRETE> {

        public ShareDialogBuilderBase(Activity activity) {
            super(activity);
        }

        public CONCRETE setName(String name) {
            return put("name", name);
        }

        public CONCRETE setCaption(String caption) {
            return put("caption", caption);
        }

        public CONCRETE setDescription(String description) {
            return put("description", description);
        }

        public CONCRETE setLink(String link) {
            return put("link", link);
        }

        public CONCRETE setPicture(String picture) {
            return put("picture", picture);
        }
    }

    public static class ShareDialogBuilder extends ShareDialogBuilderBase<ShareDialogBuilder> {
        public ShareDialogBuilder(Activity activity) {
            super(activity);
        }
    }

    public static class MessageDialogBuilder extends ShareDialogBuilderBase<MessageDialogBuilder> {
        public MessageDialogBuilder(Activity activity) {
            super(activity);
        }
    }
}
