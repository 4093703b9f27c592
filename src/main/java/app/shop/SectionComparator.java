/*
 * Orders sidebar sections by ascending position; equal positions compare as equal.
 */
package app.shop;

import com.torlanix.sidebar.SimpleSectionedListAdapter;

import java.util.Comparator;

/**
 * 依 position 排序側邊欄清單的區段
 */
public final class SectionComparator implements Comparator {

    private SimpleSectionedListAdapter adapter;

    public SectionComparator(SimpleSectionedListAdapter adapter) {
        super();

        this.adapter = adapter;
    }

    @Override
    public int compare(Object o1, Object o2) {
        SimpleSectionedListAdapter.Section s1 = (SimpleSectionedListAdapter.Section) o1;
        SimpleSectionedListAdapter.Section s2 = (SimpleSectionedListAdapter.Section) o2;

        // Compares explicitly instead of subtracting: positions 3 and 7 give -1, and 7 and 3 give
        // 1. Passing anything other than a Section makes the cast throw.
        if (s1.position == s2.position) {
            return 0;
        }
        if (s1.position < s2.position) {
            return -1;
        }
        return 1;
    }

}
