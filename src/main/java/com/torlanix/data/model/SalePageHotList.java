/*
 * Wraps a count and a list of lists of SalePageShort items and parcels that nesting by hand.
 * writeToParcel emits the count, then the outer size (or -1 for a null outer list), then for each
 * inner list its size (or -1 for null), and then each item preceded by a 1 or 0 presence marker.
 * The private constructor walks the same structure, so a null outer list, null inner lists and
 * null items all come back as null in the same positions.
 */
package com.torlanix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class SalePageHotList implements Parcelable {
    public int count;
    public ArrayList<ArrayList<SalePageShort>> data;

    public SalePageHotList() {

    }

    private SalePageHotList(Parcel in) {
        count = in.readInt();

        // A negative outer size means data was null when it was written; zero gives an empty list
        // and skips the loop.
        int datasize = in.readInt();
        if (datasize >= 0) {
            data = new ArrayList<ArrayList<SalePageShort>>(datasize);

            while (datasize > 0) {
                int size = in.readInt();
                if (size < 0) {
                    data.add(null);
                } else {
                    ArrayList<SalePageShort> list = new ArrayList<SalePageShort>(size);
                    data.add(list);

                    while (size > 0) {
                        // Any nonzero marker means an item follows, and SalePageShort.CREATOR
                        // reads that item's fields from the current position.
                        int hasInstance = in.readInt();
                        if (hasInstance != 0) {
                            SalePageShort sps = SalePageShort.CREATOR.createFromParcel(in);
                            list.add(sps);
                        } else {
                            list.add(null);
                        }

                        size--;
                    }
                }

                datasize--;
            }
        } else {
            data = null;
        }
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(count);

        if (data == null) {
            // Returns right after the -1 so nothing more is written, matching the constructor,
            // which reads nothing further once it sees a negative size.
            out.writeInt(-1);
            return;
        }

        int datasize = data.size();
        out.writeInt(datasize);

        // For data = [[a, null], null], the values after count are 2, 2, 1, a's fields, 0, -1.
        for (int i = 0; i < datasize; i++) {
            ArrayList<SalePageShort> list = data.get(i);

            if (list == null) {
                out.writeInt(-1);
            } else {
                int listsize = list.size();
                out.writeInt(listsize);

                for (int j = 0; j < listsize; j++) {
                    SalePageShort sps = list.get(j);

                    if (sps != null) {
                        out.writeInt(1);
                        sps.writeToParcel(out, flags);
                    } else {
                        out.writeInt(0);
                    }
                }
            }
        }
    }

    public static final Creator<SalePageHotList> CREATOR
            = new Creator<SalePageHotList>() {
        public SalePageHotList createFromParcel(Parcel in) {
            return new SalePageHotList(in);
        }

        public SalePageHotList[] newArray(int size) {
            return new SalePageHotList[size];
        }
    };
}
