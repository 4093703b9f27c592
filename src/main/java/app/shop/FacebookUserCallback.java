package app.shop;

import android.view.View;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.model.GraphUser;

/**
 * Stores the fetched Facebook user in the authManager, sets the Facebook
 * login flag through {@link LoginFragment#setFbLoginFlag(LoginFragment, boolean)}
 * and continues once the fragment is ready.
 *
 */
final class FacebookUserCallback implements Request.GraphUserCallback {
    private LoginFragment fragment;

    FacebookUserCallback(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCompleted(GraphUser user, Response response) {
        this.fragment.authManager.user = user;
        this.fragment.isAuthReady = true;
        // Navigation happens only when isReadyToFinish agrees. Otherwise this call only records
        // the user and sets the ready flag.
        if (this.fragment.isReadyToFinish()) {
            this.fragment.progressBar.setVisibility(View.GONE);
            this.fragment.navigateToRealFragment();
        }
    }
}
