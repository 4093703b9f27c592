/*
 * Parcelable creator that rebuilds CipherData objects from a Parcel and allocates CipherData
 * arrays of the requested size when unmarshalling.
 */
package app.shop;

import android.os.Parcel;

import com.torlanix.data.aes.CipherData;

public final class CipherDataCreator implements android.os.Parcelable.Creator
{

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new CipherData(parcel);
    }

    @Override
    public final Object[] newArray(int i) {
        return (new CipherData[i]);
    }
}
