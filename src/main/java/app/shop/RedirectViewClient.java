/*
 * WebViewClient for InfomoduleDetailFragment that never lets the WebView load a clicked URL itself
 * and sends it elsewhere through UrlRouter. A resolved Intent is started directly. A resolved
 * FragmentNavigator for the shop or mall main screen restarts MainActivity, and any other fragment
 * is opened in ContentFragmentHolder from its class name and arguments. Unresolved known paths go
 * to ShareMenuHelper, and any other URL opens in BrowserFragment inside ContentFragmentHolder.
 */
package app.shop;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torlanix.ContentFragmentHolder;
import com.torlanix.MainActivity;

final class RedirectViewClient extends WebViewClient
{
    private InfomoduleDetailFragment fragment;

    RedirectViewClient(InfomoduleDetailFragment page)
    {
        super();
        this.fragment = page;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public final boolean shouldOverrideUrlLoading(final WebView view, String url)
    {

        Object target = UrlRouter.resolveUrl(this.fragment.getActivity(),url);
        if (target != null)
        {
            FragmentActivity activity = this.fragment.getActivity();

            if (target != null)
            {
                if (target instanceof Intent)
                {

                    activity.startActivity((Intent) target);

                } else if (target instanceof FragmentNavigator)
                {
                    // Main screens are recognised by class name; the current activity is finished
                    // and MainActivity is started with CLEAR_TOP.
                    if (
                        ((FragmentNavigator) target).fragment.getClass().getName().equals(ShopMainFragment.class.getName())
                            || ((FragmentNavigator) target).fragment.getClass().getName().equals(MallMainFragment.class.getName())) {

                        activity.finish();
                        Intent i = new Intent(activity, MainActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(i);

                    } else {

                        // ContentFragmentHolder is given the fragment's class name and its
                        // arguments bundle, from which it rebuilds the fragment.
                        Intent redirect = new Intent(activity,
                                        ContentFragmentHolder.class);

                        redirect.setAction("com.torlanix.CONTENT_REDIRECT");
                        redirect.putExtra(
                                        "com.torlanix.extra.targetName",
                                        ((FragmentNavigator) target).fragment.getClass()
                                                        .getName());
                        redirect.putExtra("com.torlanix.extra.targetArguments",
                                        ((FragmentNavigator) target).fragment.getArguments());
                        activity.startActivity(redirect);
                    }
                }
            }

        } else
        {
            if (UrlRouter.isKnownPath(url,
                            false))
            {

                ShareMenuHelper.openUri(this.fragment.getActivity(),
                        url);
            } else
            {

                // open the url in the in-app browser
                Intent redirect = new Intent(this.fragment.getActivity(),
                                ContentFragmentHolder.class);
                redirect.setAction("com.torlanix.CONTENT_REDIRECT");
                redirect.putExtra("com.torlanix.extra.targetName",
                        BrowserFragment.class.getName());

                Bundle targetArgs = new Bundle();
                // Stored under the same url key that BrowserFragment.onCreate reads, so the new
                // browser loads this URL.
                targetArgs.putString("com.torlanix.extra.url", url);
                redirect.putExtra("com.torlanix.extra.targetArguments", targetArgs);
                this.fragment.getActivity().startActivity(redirect);

            }
        }

        // Always true, so this WebView never navigates away from its own content.
        return true;
    }
}
