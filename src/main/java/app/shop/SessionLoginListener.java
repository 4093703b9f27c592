package app.shop;

import com.facebook.Session;

public final class SessionLoginListener implements FacebookSessionHelper.FbLoginCallback {
    
    final LoginOwner owner;
    
    SessionLoginListener(LoginOwner owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onLogin(Session session) {
        
    }
    
    @Override
    public final void onSessionClosed(Session session) {
        FacebookLoginHelper facebookLoginHelper = this.owner.host.loginHelper; 
        FbLoginListener fbLoginListener = new FbLoginListener(this);
        facebookLoginHelper.sessionHelper.loginListener = fbLoginListener;
        facebookLoginHelper.sessionHelper.
            loginWithPermissions(FacebookLoginHelper.permissions);        
    }
    
    @Override
    public final void onLoginCancel(Session session) {

        
    }

}
