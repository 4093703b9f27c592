package com.torlanix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Answer of Location/GetMemberInfo: the member code and cell phone the store staff check.
 */
public final class LocationWizardMemberInfoRoot implements Parcelable {

    public static final Parcelable.Creator<LocationWizardMemberInfoRoot> CREATOR = new Parcelable.Creator<LocationWizardMemberInfoRoot>() {
        public LocationWizardMemberInfoRoot createFromParcel(Parcel source) {
            return new LocationWizardMemberInfoRoot(source);
        }

        public LocationWizardMemberInfoRoot[] newArray(int size) {
            return new LocationWizardMemberInfoRoot[size];
        }
    };

    private String ReturnCode;
    private String Message;
    private CrmMemberInfo CrmMemberInfo;

    public LocationWizardMemberInfoRoot() {
    }

    private LocationWizardMemberInfoRoot(Parcel in) {
        this.ReturnCode = in.readString();
        this.Message = in.readString();
        this.CrmMemberInfo = in.readParcelable(CrmMemberInfo.class.getClassLoader());
    }

    public String getReturnCode() {
        return ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public CrmMemberInfo getCrmMemberInfo() {
        return CrmMemberInfo;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ReturnCode);
        dest.writeString(this.Message);
        dest.writeParcelable(this.CrmMemberInfo, flags);
    }

    public static final class CrmMemberInfo implements Parcelable {

        public static final Parcelable.Creator<CrmMemberInfo> CREATOR = new Parcelable.Creator<CrmMemberInfo>() {
            public CrmMemberInfo createFromParcel(Parcel source) {
                return new CrmMemberInfo(source);
            }

            public CrmMemberInfo[] newArray(int size) {
                return new CrmMemberInfo[size];
            }
        };

        private String MemberCode;
        private String MemberCellPhone;

        public CrmMemberInfo() {
        }

        private CrmMemberInfo(Parcel in) {
            this.MemberCode = in.readString();
            this.MemberCellPhone = in.readString();
        }

        public String getMemberCode() {
            return MemberCode;
        }

        public String getMemberCellPhone() {
            return MemberCellPhone;
        }

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public final void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.MemberCode);
            dest.writeString(this.MemberCellPhone);
        }
    }
}
