/*
 * Dialog button handler that immediately pops the top entry of the host activity's fragment back
 * stack; the shake screen uses it after a failed mix.
 */
package app.shop;

import android.content.DialogInterface;

final class PopBackClickListener implements DialogInterface.OnClickListener {
    private ECouponShakeFragment fragment;
    PopBackClickListener(ECouponShakeFragment fragment) {this.fragment = fragment;}

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.fragment.getActivity().getSupportFragmentManager().popBackStackImmediate();
    }
}
