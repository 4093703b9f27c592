/*
 * Dialog button listener for BrowserViewClient's error dialog: any button press immediately pops
 * the fragment back stack of the activity that holds the browser fragment.
 */
package app.shop;

import android.content.DialogInterface;

final class PopBackStackListener implements DialogInterface.OnClickListener
{
    private BrowserFragment.BrowserViewClient viewClient;
    PopBackStackListener(BrowserFragment.BrowserViewClient viewClient)
    {
        this.viewClient = viewClient;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        viewClient.browserFragment.getActivity().getSupportFragmentManager().popBackStackImmediate();
    }

}
