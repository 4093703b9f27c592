/*
 * Parcelable creator that rebuilds a PromoteTargetListHelper through its Parcel constructor and
 * makes typed arrays of the requested size.
 */
package app.shop;

import android.os.Parcel;
import android.os.Parcelable;

import com.torlanix.promote.PromoteTargetListHelper;

public final class PromoteTargetListHelperCreator implements Parcelable.Creator<PromoteTargetListHelper> {
    @Override
    public final PromoteTargetListHelper createFromParcel(Parcel source) {
        return new PromoteTargetListHelper(source);
    }

    @Override
    public final PromoteTargetListHelper[] newArray(int size) {
        return new PromoteTargetListHelper[size];
    }
}
