/*
 * Carries one delivery address, including the shipping fee for it, and is Parcelable so it can be
 * put into an Intent or Bundle. writeToParcel and the protected Parcel constructor form a pair,
 * and CREATOR calls that constructor to rebuild an instance from what writeToParcel wrote.
 */
package com.altarel.app.api.data.personalcenter;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 收货地址 数据实体类
 */
public class ReceiptAddressInfo implements Parcelable {

    /** 地址id */
    private String id;
    /** 收货人 */
    private String nickName;
    /** 收货人电话 */
    private String phone;
    /** 省 */
    private String province;
    /** 市 */
    private String city;
    /** 区 */
    private String district;
    /** 详细地址 */
    private String addr;
    /** 该地址的运费 */
    private String price;

    public String getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPhone() {
        return phone;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddr() {
        return addr;
    }

    public String getPrice() {
        return price;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor or other special object.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the eight strings in a fixed order; the Parcel constructor reads them back in
        // exactly this order, so adding or moving a field means changing both places the same way,
        // or values land in the wrong fields.
        dest.writeString(this.id);
        dest.writeString(this.nickName);
        dest.writeString(this.phone);
        dest.writeString(this.province);
        dest.writeString(this.city);
        dest.writeString(this.district);
        dest.writeString(this.addr);
        dest.writeString(this.price);
    }

    /**
     * Plain constructor for building an instance outside a Parcel; all fields stay null.
     */
    public ReceiptAddressInfo() {
    }

    protected ReceiptAddressInfo(Parcel in) {
        this.id = in.readString();
        this.nickName = in.readString();
        this.phone = in.readString();
        this.province = in.readString();
        this.city = in.readString();
        this.district = in.readString();
        this.addr = in.readString();
        this.price = in.readString();
    }

    /**
     * Must be a public static field named CREATOR for Parcelable; newArray returns an array of the
     * requested size holding only nulls.
     */
    public static final Creator<ReceiptAddressInfo> CREATOR = new Creator<ReceiptAddressInfo>() {
        @Override
        public ReceiptAddressInfo createFromParcel(Parcel source) {
            return new ReceiptAddressInfo(source);
        }

        @Override
        public ReceiptAddressInfo[] newArray(int size) {
            return new ReceiptAddressInfo[size];
        }
    };
}
