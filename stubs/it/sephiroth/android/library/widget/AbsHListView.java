// Stand-in for HListView's AbsHListView (it.sephiroth): only the type and its saved state, which the app's leftovers name.
package it.sephiroth.android.library.widget;

import android.content.Context;
import android.os.Parcel;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

public abstract class AbsHListView extends AdapterView<ListAdapter> {

    public AbsHListView(Context context) {
        super(context);
    }

    public static class SavedState extends View.BaseSavedState {
        public SavedState(Parcel in, byte unused) {
            super(in);
        }
    }
}
