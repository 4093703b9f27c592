// Stand-in for HListView's view helper (HListViewAdapterApi14): holds the list it helps; the app only creates it.
package app.shop;

import it.sephiroth.android.library.widget.AbsHListView;

public class HListViewAdapterApi14 extends HListViewAdapter {
    public HListViewAdapterApi14(AbsHListView view) {
        super(view);
    }
}
