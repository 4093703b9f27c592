package app.shop;

import android.view.View;

import com.torlanix.shop.s000813.R;

final class ClearHistoryClickListener implements View.OnClickListener {
    final HistoryFragment fragment;

    ClearHistoryClickListener(final HistoryFragment historyFragment) {
        this.fragment = historyFragment;
    }

    @Override
    public final void onClick(View view) {
        AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(this.fragment.getActivity());
        dialogBuilder.setTitle(R.string.history_dialog_clear_title);
        dialogBuilder.setMessageRes(R.string.history_dialog_clear_message);
        dialogBuilder.setPositiveButton(R.string.clear_all, new ClearBrowseRecordListener(this));
        dialogBuilder.setNegativeButton(android.R.string.cancel, null);
        dialogBuilder.show2();
    }
}
