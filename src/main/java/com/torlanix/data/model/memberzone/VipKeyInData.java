/*
 * Wraps the list of member field entries that Gson reads from the "Member" key. It passes the list
 * through a Parcel as a typed list, and each element is written and rebuilt through
 * VipMemberItemCommon.CREATOR.
 */
package com.torlanix.data.model.memberzone;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class VipKeyInData implements Parcelable {

    @SerializedName("Member")
    private List<VipMemberItemCommon> mMembers;

    public List<VipMemberItemCommon> getMembers() {
        return mMembers;
    }

    public VipKeyInData() {
    }

    public VipKeyInData(Parcel in) {
        // readTypedList fills the list it is given instead of returning a new one, so the list
        // must exist before the call.
        mMembers = new ArrayList<VipMemberItemCommon>();
        in.readTypedList(mMembers, VipMemberItemCommon.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // writeTypedList writes a count and then each element's own fields, with no class names,
        // which is why the reader must name the element CREATOR.
        out.writeTypedList(mMembers);
    }

    public static final Creator<VipKeyInData> CREATOR = new Creator<VipKeyInData>() {
        @Override
        public VipKeyInData createFromParcel(Parcel in) {
            return new VipKeyInData(in);
        }

        @Override
        public VipKeyInData[] newArray(int size) {
            return new VipKeyInData[size];
        }
    };

}
