/*
 * Acts as a Parcelable creator that rebuilds SidebarAdapter.SidebarItem objects from a Parcel and
 * allocates arrays of that item type.
 */
package app.shop;

import android.os.Parcel;
import android.os.Parcelable;

import com.torlanix.sidebar.SidebarAdapter;

public final class SidebarItemCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel source) { return new SidebarAdapter.SidebarItem(source); }

    @Override
    public final Object[] newArray(int size) {
        return new SidebarAdapter.SidebarItem[size];
    }
}
