/*
 * Groups a member's info, shop member card, trades summary and member record, each filled by Gson
 * from its own key. writeToParcel stores each part with writeParcelable, which records the class
 * name before the contents. The Parcel constructor reads the parts back in the same order, passing
 * each part's class loader so that the name can be resolved to its CREATOR.
 */
package com.torlanix.data.model.memberzone;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class VipMemberData implements Parcelable {

    @SerializedName("VipMemberInfo")
    private VipMemberInfo mVipMemberInfo;

    public VipMemberInfo getVipMemberInfo() {
        return mVipMemberInfo;
    }

    @SerializedName("VipShopMemberCard")
    private VipShopMemberCard mVipShopMemberCard;

    public VipShopMemberCard getVipShopMemberCard() {
        return mVipShopMemberCard;
    }

    @SerializedName("TradesInfo")
    private TradesInfo mTradesInfo;

    public TradesInfo getTradesInfo() {
        return mTradesInfo;
    }

    @SerializedName("VipMember")
    private VipMember mVipMember;

    public VipMember getVipMember() {
        return mVipMember;
    }

    public VipMemberData() {
    }

    public VipMemberData(Parcel in) {
        // The order must stay info, card, trades, member, exactly as written below. Each
        // readParcelable consumes the next entry, so a swap would hand one part's data to another
        // part's reader.
        mVipMemberInfo = in.readParcelable(VipMemberInfo.class.getClassLoader());
        mVipShopMemberCard = in.readParcelable(VipShopMemberCard.class.getClassLoader());
        mTradesInfo = in.readParcelable(TradesInfo.class.getClassLoader());
        mVipMember = in.readParcelable(VipMember.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The incoming flags are passed on unchanged to each nested part.
        out.writeParcelable(mVipMemberInfo, flags);
        out.writeParcelable(mVipShopMemberCard, flags);
        out.writeParcelable(mTradesInfo, flags);
        out.writeParcelable(mVipMember, flags);
    }

    public static final Creator<VipMemberData> CREATOR = new Creator<VipMemberData>() {
        public VipMemberData createFromParcel(Parcel in) {
            return new VipMemberData(in);
        }

        public VipMemberData[] newArray(int size) {
            return new VipMemberData[size];
        }
    };

}
