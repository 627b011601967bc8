/*
 * Holds one province, city and area choice as three names plus the list positions they were picked
 * at, so a picker can be reopened on the same entries. The object is Parcelable: writeToParcel
 * writes the three strings and then the three ints, and the parcel constructor reads them back in
 * that same order.
 */
package com.altarel.app.widget.pwplace;

import android.os.Parcel;
import android.os.Parcelable;

public class PlaceSelectedInfo implements Parcelable {
    /** 省名 */
    private String province = "";
    /** 市名 */
    private String city = "";
    /** 区名 */
    private String area = "";

    /** 选择Province 位置 */
    private int selectProvince = 0;
    /** 选择City 位置 */
    private int selectCity = 0;
    /** 选择Area 位置 */
    private int selectArea = 0;
    /**
     * Starts with empty names and position 0 at each level, which is the state before any pick.
     */
    public PlaceSelectedInfo() {
    }

    /**
     * Must read the values in exactly the order writeToParcel writes them; swapping two reads
     * would put a city name into province or mix up the positions without any error.
     */
    protected PlaceSelectedInfo(Parcel in) {
        province = in.readString();
        city = in.readString();
        area = in.readString();

        selectProvince = in.readInt();
        selectCity = in.readInt();
        selectArea = in.readInt();
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public int getSelectProvince() {
        return selectProvince;
    }

    public void setSelectProvince(int selectProvince) {
        this.selectProvince = selectProvince;
    }

    public int getSelectCity() {
        return selectCity;
    }

    public void setSelectCity(int selectCity) {
        this.selectCity = selectCity;
    }

    public int getSelectArea() {
        return selectArea;
    }

    public void setSelectArea(int selectArea) {
        this.selectArea = selectArea;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the object holds only strings and ints and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(area);

        dest.writeInt(selectProvince);
        dest.writeInt(selectCity);
        dest.writeInt(selectArea);
    }

    /**
     * Android rebuilds instances from a Parcel through this field, which Parcelable requires to be
     * public, static and named CREATOR.
     */
    public static final Creator<PlaceSelectedInfo> CREATOR = new Creator<PlaceSelectedInfo>() {
        @Override
        public PlaceSelectedInfo createFromParcel(Parcel source) {
            return new PlaceSelectedInfo(source);
        }

        @Override
        public PlaceSelectedInfo[] newArray(int size) {
            return new PlaceSelectedInfo[size];
        }
    };
}
