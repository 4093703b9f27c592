/*
 * Holds one location entry (name, phone, address with city and area ids, coordinates, opening
 * hours, service flags and display names) and moves it across an Android Parcel. The private
 * constructor reads the fields in exactly the order writeToParcel writes them. CREATOR exposes
 * that constructor so container models can rebuild entries, as PhpLocationItem does.
 */
package com.torlanix.data.model.php;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class PhpLocationElement extends AbstractBaseModel implements Parcelable {

    public int domestic;
    /**
     * 顯示的客服中心名稱
     */
    public String name;
    /**
     * 客服中心的照片
     */
    public ArrayList<String> gallery;
    /**
     * 客服中心電話的國際碼
     */
    public String tel_prepend;
    /**
     * 客服中心電話
     */
    public String tel;
    /**
     * 地址
     */
    public String address;
    /**
     * 地址 (縣市)
     */
    public int city_id;
    /**
     * 地址 (地區)
     */
    public int area_id;
    /**
     * 座標經度
     */
    public String longitude;
    /**
     * 座標緯度
     */
    public String latitude;
    /**
     * 一般營業時間
     */
    public String normal_time;
    /**
     * 週末營業時間
     */
    public String weekend_time;
    /**
     * 其他營業時間
     */
    public String operation_time;
    /**
     * 是否提供刷卡服務
     */
    public int credit_card;
    /**
     * 是否提供WiFi服務
     */
    public int wifi;
    /**
     * 是否提供停車服務
     */
    public int parking;
    /**
     * 其他補充資訊
     */
    public String remark;
    /**
     * 是否顯示為預設值
     */
    public int is_default;
    public String city_name;
    public String area_name;

    public PhpLocationElement() {
    }

    /**
     * Reads values back in writeToParcel's order. Adding, removing or reordering a field in one
     * method but not the other shifts every later value and corrupts the rebuilt object.
     */
    private PhpLocationElement(Parcel in) {
        domestic = in.readInt();
        name = in.readString();
        // createStringArrayList pairs with writeStringList, so a null gallery is restored as null
        // rather than as an empty list.
        gallery = in.createStringArrayList();
        tel_prepend = in.readString();
        tel = in.readString();
        address = in.readString();
        city_id = in.readInt();
        area_id = in.readInt();
        // Coordinates travel as strings, so nothing is parsed here and any text set on the object
        // comes back unchanged.
        longitude = in.readString();
        latitude = in.readString();
        normal_time = in.readString();
        weekend_time = in.readString();
        operation_time = in.readString();
        // The yes/no flags stay raw ints; unlike PhpLocationList's boolean, no 0/1 mapping is
        // applied, so whatever int was set is restored as is.
        credit_card = in.readInt();
        wifi = in.readInt();
        parking = in.readInt();
        remark = in.readString();
        is_default = in.readInt();
        city_name = in.readString();
        area_name = in.readString();
    }

    @Override
    public int describeContents() {
        // Nothing written here is a file descriptor, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(domestic);
        out.writeString(name);
        out.writeStringList(gallery);
        out.writeString(tel_prepend);
        out.writeString(tel);
        out.writeString(address);
        out.writeInt(city_id);
        out.writeInt(area_id);
        out.writeString(longitude);
        out.writeString(latitude);
        out.writeString(normal_time);
        out.writeString(weekend_time);
        out.writeString(operation_time);
        out.writeInt(credit_card);
        out.writeInt(wifi);
        out.writeInt(parking);
        out.writeString(remark);
        out.writeInt(is_default);
        out.writeString(city_name);
        out.writeString(area_name);
    }

    public static final Parcelable.Creator<PhpLocationElement> CREATOR = new Parcelable.Creator<PhpLocationElement>() {

        @Override
        public PhpLocationElement createFromParcel(Parcel source) {
            return new PhpLocationElement(source);
        }

        @Override
        public PhpLocationElement[] newArray(int size) {
            return new PhpLocationElement[size];
        }
    };
}
