package com.torlanix.data.model.php;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The week days on which an LBS notification may be sent (1 = on).
 */
public final class PhpLbsScheduleOfWeek implements Parcelable {

    public int mon;
    public int tue;
    public int wed;
    public int thu;
    public int fri;
    public int sat;
    public int sun;

    public PhpLbsScheduleOfWeek() {
    }

    private PhpLbsScheduleOfWeek(Parcel in) {
        mon = in.readInt();
        tue = in.readInt();
        wed = in.readInt();
        thu = in.readInt();
        fri = in.readInt();
        sat = in.readInt();
        sun = in.readInt();
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mon);
        dest.writeInt(tue);
        dest.writeInt(wed);
        dest.writeInt(thu);
        dest.writeInt(fri);
        dest.writeInt(sat);
        dest.writeInt(sun);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public static final Creator<PhpLbsScheduleOfWeek> CREATOR = new Creator<PhpLbsScheduleOfWeek>() {
        public PhpLbsScheduleOfWeek createFromParcel(Parcel in) {
            return new PhpLbsScheduleOfWeek(in);
        }

        public PhpLbsScheduleOfWeek[] newArray(int size) {
            return new PhpLbsScheduleOfWeek[size];
        }
    };
}
