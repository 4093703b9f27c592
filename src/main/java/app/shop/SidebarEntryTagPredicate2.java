/*
 * Matches a sidebar entry whose tag equals the given tag, using a case-sensitive equals. Its code
 * is the same as SidebarEntryTagPredicate, and any object passed in must be a SidebarEntry.
 */
package app.shop;

import com.torlanix.sidebar.SidebarAdapter;

import org.apache.commons.collections.Predicate;

final class SidebarEntryTagPredicate2 implements Predicate {

    private SidebarController adapter;
    private String tag;

    SidebarEntryTagPredicate2(SidebarController adapter, String tag) {
        this.adapter = adapter;
        this.tag = tag;
    }

    @Override
    public final boolean evaluate(Object object) {
        return ((SidebarAdapter.SidebarEntry) object).getTag().equals(tag);
    }

}
