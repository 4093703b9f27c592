/*
 * Handles a tap on a partner app's action button. If the app's package is installed, it starts
 * that app's launch intent. Otherwise it opens the app's details page on the Play Store.
 */
package app.shop;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.torlanix.TorlaNixApp;
import com.torlanix.data.model.PromoteApp;

final class PromoteAppOpenOrInstallListener implements View.OnClickListener {
    private PromoteAppListFragment.PromoteAppAdapter adapter;
    private PromoteApp promoteApp;

    PromoteAppOpenOrInstallListener(PromoteAppListFragment.PromoteAppAdapter promoteAppAdapter, PromoteApp promoteApp) {
        this.adapter = promoteAppAdapter;
        this.promoteApp = promoteApp;
    }

    @Override
    public final void onClick(View v) {
        // The installed check here goes through InstalledAppHelper at tap time, not through the
        // adapter's startup snapshot.
        if (InstalledAppHelper.isAppInstalled(promoteApp.PackageName)) {
            Context context = TorlaNixApp.getInstance();
            
            UiUtils.checkCallerStack("packageName " + promoteApp.PackageName);
            Intent intent = TorlaNixApp.getInstance().getPackageManager().getLaunchIntentForPackage(promoteApp.PackageName);
            context.startActivity(intent);
        }
        else {
            UiUtils.checkCallerStack("packageName " + promoteApp.PackageName);
            // An ACTION_VIEW intent with an https URL lets the system choose which handler opens
            // the store page.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + promoteApp.PackageName));
            adapter.activity.startActivity(intent);
        }
    }
}
