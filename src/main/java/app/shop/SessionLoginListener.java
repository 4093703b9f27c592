/*
 * Facebook login callback that acts only when the session closes. It sets a new FbLoginListener on
 * the host presenter's session helper and starts a fresh login with
 * FacebookLoginHelper.permissions. The login and cancel callbacks do nothing.
 */
package app.shop;

import com.facebook.Session;

public final class SessionLoginListener implements FacebookSessionHelper.FbLoginCallback {
    
    final FbLoginClickListener owner;
    
    SessionLoginListener(FbLoginClickListener owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onLogin(Session session) {
        
    }
    
    @Override
    public final void onSessionClosed(Session session) {
        FacebookLoginHelper facebookLoginHelper = this.owner.host.presenter; 
        FbLoginListener fbLoginListener = new FbLoginListener(this);
        facebookLoginHelper.sessionHelper.listener = fbLoginListener;
        facebookLoginHelper.sessionHelper.
            loginWithPermissions(FacebookLoginHelper.permissions);        
    }
    
    @Override
    public final void onLoginCancel(Session session) {

        
    }

}
