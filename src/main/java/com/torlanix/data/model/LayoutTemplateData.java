package com.torlanix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 首頁或廣告版型的一個項目 (圖片、標題、價格與點擊目標).
 */
public final class LayoutTemplateData implements Parcelable {
    public String Title;
    @SerializedName("PicturePath")
    public PicturePath PicturePath_2;
    public int PicHeight; // 以 640 px 寬計的圖高
    public int Price;
    public int SuggestPrice;
    public String DisplayDef;
    public String Link;
    public TargetInfo TargetInfo;

    public LayoutTemplateData() {
    }

    private LayoutTemplateData(Parcel in) {
        Title = in.readString();
        PicturePath_2 = in.readParcelable(PicturePath.class.getClassLoader());
        PicHeight = in.readInt();
        Price = in.readInt();
        SuggestPrice = in.readInt();
        DisplayDef = in.readString();
        Link = in.readString();
        TargetInfo = in.readParcelable(TargetInfo.class.getClassLoader());
    }

    public int describeContents() {
        return 0;
    }

    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(Title);
        parcel.writeParcelable(PicturePath_2, flags);
        parcel.writeInt(PicHeight);
        parcel.writeInt(Price);
        parcel.writeInt(SuggestPrice);
        parcel.writeString(DisplayDef);
        parcel.writeString(Link);
        parcel.writeParcelable(TargetInfo, flags);
    }

    public static final Parcelable.Creator<LayoutTemplateData> CREATOR = new Parcelable.Creator<LayoutTemplateData>() {
        public final LayoutTemplateData createFromParcel(Parcel parcel) {
            return new LayoutTemplateData(parcel);
        }

        public final LayoutTemplateData[] newArray(int size) {
            return new LayoutTemplateData[size];
        }
    };
}
