/*
 * Holds one announcement action, made of two nullable Integer fields and four strings, and parcels
 * them. Each Integer is preceded by a presence byte so that null stays distinct from zero.
 */
package com.torlanix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AnnouncementAction implements Parcelable {

    private Integer Code;

    public Integer getCode() {
        return Code;
    }

    private String Message;

    public String getMessage() {
        return Message;
    }

    private Integer AnnouncementId;

    public Integer getAnnouncementId() {
        return AnnouncementId;
    }

    private String Frequency;

    public String getFrequency() {
        return Frequency;
    }

    private String AnnouncedStart;
    private String AnnouncedEnd;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes Code, Message, AnnouncementId, Frequency, AnnouncedStart and AnnouncedEnd in that
     * order; the parcel constructor reads them back in the same order, so a change to one must be
     * made to the other.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // For example, a Code of 7 writes byte 1 then int 7, while a null Code writes byte 0 and
        // no int, so the reader must check the byte before reading an int.
        if (Code == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(Code);
        }
        dest.writeString(Message);
        if (AnnouncementId == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(AnnouncementId);
        }
        dest.writeString(Frequency);
        dest.writeString(AnnouncedStart);
        dest.writeString(AnnouncedEnd);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<AnnouncementAction> CREATOR = new Parcelable.Creator<AnnouncementAction>() {
        @Override
        public AnnouncementAction createFromParcel(Parcel in) {
            return new AnnouncementAction(in);
        }

        @Override
        public AnnouncementAction[] newArray(int size) {
            return new AnnouncementAction[size];
        }
    };

    /**
     * Any nonzero flag byte is taken as meaning a value follows.
     */
    protected AnnouncementAction(Parcel in) {
        if (in.readByte() == 0x00) {
            Code = null;
        } else {
            Code = in.readInt();
        }
        Message = in.readString();
        if (in.readByte() == 0x00) {
            AnnouncementId = null;
        } else {
            AnnouncementId = in.readInt();
        }
        Frequency = in.readString();
        AnnouncedStart = in.readString();
        AnnouncedEnd = in.readString();
    }
}
