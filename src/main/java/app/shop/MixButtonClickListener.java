/*
 * Sends a tap on the mix button to the shake fragment's onShake, so a tap acts like a detected
 * shake.
 */
package app.shop;

import android.view.View;

final class MixButtonClickListener implements View.OnClickListener {
    private ECouponShakeFragment shakeFragment;
    MixButtonClickListener(ECouponShakeFragment fragment) {this.shakeFragment = fragment;}

    @Override
    public final void onClick(View v) {
        this.shakeFragment.onShake();
    }
}
