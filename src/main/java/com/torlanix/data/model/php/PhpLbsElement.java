/*
 * Holds a location-triggered entry: a name, a weekly schedule, start and end time strings, a
 * delay, a coupon id, a notification int and a list of locations. writeToParcel writes them in
 * that order, writing schedule_of_week inline through its own writeToParcel and location as a
 * typed list. The private constructor reads the same order using PhpLbsScheduleOfWeek.CREATOR and
 * PhpLocationElement.CREATOR. PhpLbsItem in turn embeds this element inline.
 */
package com.torlanix.data.model.php;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class PhpLbsElement extends AbstractBaseModel implements Parcelable {

    public PhpLbsElement() {
        super();
    }

    private PhpLbsElement(Parcel in) {
        super();
        name = in.readString();
        // The weekly schedule has no null marker in front of it, so schedule_of_week must be set
        // before writing, and its bytes sit between name and the start time.
        schedule_of_week = PhpLbsScheduleOfWeek.CREATOR.createFromParcel(in);
        schedule_of_start_time = in.readString();
        schedule_of_end_time = in.readString();
        schedule_of_delay = in.readInt();
        coupon_id = in.readInt();
        notification = in.readInt();
        // The locations are decoded with PhpLocationElement.CREATOR; a null list, written as -1,
        // reads back as null.
        location = in.createTypedArrayList(PhpLocationElement.CREATOR);
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        schedule_of_week.writeToParcel(dest, flags);
        dest.writeString(schedule_of_start_time);
        dest.writeString(schedule_of_end_time);
        dest.writeInt(schedule_of_delay);
        dest.writeInt(coupon_id);
        dest.writeInt(notification);
        dest.writeTypedList(location);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public static final Creator<PhpLbsElement> CREATOR = new Creator<PhpLbsElement>() {
        public PhpLbsElement createFromParcel(Parcel in) {
            return new PhpLbsElement(in);
        }

        public PhpLbsElement[] newArray(int size) {
            return new PhpLbsElement[size];
        }
    };

    public String name;
    public PhpLbsScheduleOfWeek schedule_of_week;
    public String schedule_of_start_time;
    public String schedule_of_end_time;
    public int schedule_of_delay;
    public int coupon_id;
    public int notification;
    public ArrayList<PhpLocationElement> location;
}
