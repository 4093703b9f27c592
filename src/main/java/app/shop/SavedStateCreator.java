/*
 * Parcelable creator that rebuilds AbsHListView.SavedState objects from a parcel and allocates
 * typed arrays of them for the platform's unparceling.
 */
package app.shop;

import android.os.Parcel;
import android.os.Parcelable;

import it.sephiroth.android.library.widget.AbsHListView;

public final class SavedStateCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel in) {
        return new AbsHListView.SavedState(in, (byte) 0);
    }

    @Override
    public final Object[] newArray(int size) {
        return new AbsHListView.SavedState[size];
    }

}
