/*
 * Holds the student details entered for an offline course order, with setters so a form can fill
 * it and Parcelable support so it can be passed between Android components. writeToParcel and the
 * Parcel constructor handle the four strings in the same order: name, phone, ID card, address.
 */
package com.altarel.app.api.data.discover.offlinecourse;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 线下课程 学员信息
 */
public class StudentInfo implements Parcelable {

    /** 学员姓名 */
    private String name;
    /** 学员电话 */
    private String phone;
    /** 学员身份证 */
    private String idcard;
    /** 学员地址 */
    private String address;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.phone);
        dest.writeString(this.idcard);
        dest.writeString(this.address);
    }

    /**
     * Starts with all four fields null; the setters fill them one by one.
     */
    public StudentInfo() {
    }

    protected StudentInfo(Parcel in) {
        this.name = in.readString();
        this.phone = in.readString();
        this.idcard = in.readString();
        this.address = in.readString();
    }

    /**
     * Android calls createFromParcel to rebuild a student and newArray to allocate arrays of them.
     */
    public static final Creator<StudentInfo> CREATOR = new Creator<StudentInfo>() {
        @Override
        public StudentInfo createFromParcel(Parcel source) {
            return new StudentInfo(source);
        }

        @Override
        public StudentInfo[] newArray(int size) {
            return new StudentInfo[size];
        }
    };
}
