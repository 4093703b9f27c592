package app.shop;

import android.content.Context;
import android.view.View;

final class OpenDialogClickListener implements View.OnClickListener {
    private ServiceDescriptionFragment fragment;

    OpenDialogClickListener(final ServiceDescriptionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        UrlRouter.openHomeTarget((Context) this.fragment.getActivity());
    }
}
