// Stand-in for HListView's view helper (HListViewAdapter): holds the list it helps; the app only creates it.
package app.shop;

import it.sephiroth.android.library.widget.AbsHListView;

public class HListViewAdapter {
    protected final AbsHListView view;

    public HListViewAdapter(AbsHListView view) {
        this.view = view;
    }
}
