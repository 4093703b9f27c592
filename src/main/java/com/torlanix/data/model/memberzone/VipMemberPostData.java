/*
 * Carries a map of member field values with a shop id and a member card id, both converted to
 * strings when the object is built. Parceling writes the map as a Serializable and then the two
 * strings. The private Parcel constructor reads them back in that order and is reached only
 * through CREATOR.
 */
package com.torlanix.data.model.memberzone;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class VipMemberPostData implements Parcelable{

    private HashMap<String, String> vipMemberInfo;

    private String ShopId;

    private String memberCardId;

    public VipMemberPostData(HashMap<String, String> vipMemberInfo, int shopId, Long memberCardId){
        this.vipMemberInfo = vipMemberInfo;
        // String.valueOf on an int gives its decimal text. For example, 42 becomes "42".
        this.ShopId = String.valueOf(shopId);
        // memberCardId is a boxed Long, so String.valueOf(Object) is called. A null argument gives
        // the text "null" rather than throwing, and 1005L gives "1005".
        this.memberCardId = String.valueOf(memberCardId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The HashMap goes in whole as a Serializable and comes back from readSerializable with an
        // unchecked cast.
        out.writeSerializable(vipMemberInfo);
        out.writeString(ShopId);
        out.writeString(memberCardId);
    }

    public static final Parcelable.Creator<VipMemberPostData> CREATOR
            = new Parcelable.Creator<VipMemberPostData>() {

        public VipMemberPostData createFromParcel(Parcel in) {
            return new VipMemberPostData(in);
        }

        public VipMemberPostData[] newArray(int size) {
            return new VipMemberPostData[size];
        }
    };

    private VipMemberPostData(Parcel in) {
        vipMemberInfo = (HashMap<String, String>) in.readSerializable();
        ShopId = in.readString();
        memberCardId = in.readString();
    }

}
