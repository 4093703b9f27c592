// Stand-in for HListView's view helper (HListViewAdapterApi16): holds the list it helps; the app only creates it.
package app.shop;

import it.sephiroth.android.library.widget.AbsHListView;

public class HListViewAdapterApi16 extends HListViewAdapterApi14 {
    public HListViewAdapterApi16(AbsHListView view) {
        super(view);
    }
}
