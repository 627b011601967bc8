/*
 * Saves a shipping address. The caller fills the fields through the setters, setRequestPostValue
 * adds them with the stored uid, and parseResponse reads nothing from the reply. Only id decides
 * between updating an address and adding one: it starts as an empty string and is posted only when
 * a caller gives it a non-empty value.
 */
package com.altarel.app.api.http.request.personalcenter;

import android.text.TextUtils;

import com.altarel.app.api.http.HttpUrlManager;
import com.altarel.app.api.utils.LoadStore;
import com.lorvatia.library.api.http.AsyncHttpRequest;
import com.lorvatia.library.api.http.BaseResponse;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保存收货地址
 */
public class SaveAddressRequest extends AsyncHttpRequest {

    // 请求参数
    private String id = "";
    private String province;// 省份
    private String city;// 市
    private String district;// 区县
    private String address;
    private String phone;
    private String nickName;
    /**
     * Posted as decimal text and stays 0 unless setIsDefault is called.
     */
    private int isDefault;

    @Override
    public String getRequestUrl() {
        return HttpUrlManager.saveAddressUrl;
    }

    @Override
    public boolean getUnifiedAnalyticalStandard() {
        return true;
    }

    /**
     * Leaves the response data unset, so callers get no saved record back from this request.
     */
    @Override
    public void parseResponse(BaseResponse response, JSONObject dataJson)
            throws JSONException {
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> postValue) {
        // TextUtils.isEmpty covers both null and "", so setId(null) also leaves out the id pair.
        if (!TextUtils.isEmpty(id)) {
            postValue.add(new BasicNameValuePair("id", id));
        }
        postValue.add(new BasicNameValuePair("uid", LoadStore.getInstances().getUid()));
        postValue.add(new BasicNameValuePair("province", province));
        postValue.add(new BasicNameValuePair("city", city));
        postValue.add(new BasicNameValuePair("district", district));
        // The address field is sent under the key "addr", not "address".
        postValue.add(new BasicNameValuePair("addr", address));
        postValue.add(new BasicNameValuePair("phone", phone));
        // nickName is filled by setName, so the setter name and the posted key differ.
        postValue.add(new BasicNameValuePair("nickName", nickName));
        postValue.add(new BasicNameValuePair("isDefault", String.valueOf(isDefault)));
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * This is the only setter that writes nickName.
     */
    public void setName(String name) {
        this.nickName = name;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }
}
