/*
 * Forwards any click on the view it is attached to into the dialog fragment's showStoreMap,
 * whichever view was clicked.
 */
package app.shop;

import android.view.View;

final class FragmentClickListener implements View.OnClickListener {

    FragmentClickListener(ConfirmDialogFragment3 baseDialogFragment) {
        super();
        this.fragment = baseDialogFragment;
    }

    @Override
    public void onClick(View view) {

        fragment.showStoreMap();
    }

    private ConfirmDialogFragment3 fragment;
}
