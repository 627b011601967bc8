/*
 * Holds the user record returned by login, with every field stored as a string and some getters
 * converting it on read. The status-like fields isWatch, isLive, isTeachingLive, state and uidFrom
 * come back as int, and redCurrency comes back as double. Each of these defaults to 0 when the
 * stored text is null or empty, and throws NumberFormatException when the text does not parse.
 * vipDate falls back to the string "0", while the remaining getters return the raw string, which
 * may be null.
 */
package com.altarel.app.api.data.registerandlogin;

import android.text.TextUtils;

/**
 * 登录
 * <p/>
 */

public class UserLoginInfo {

    private String bindState;
    private String createTime;
    private String id;
    private String identifier;
    private String isLive;
    private String isTeachingLive;
    private String isWatch;
    private String logoPath;
    private String nickName;
    private String pwd;
    private String redCurrency;
    private String sigDate;
    private String state;
    private String uidFrom;
    private String userName;
    private String userSig;
    private String userTag;
    private String userTagType;
    private String vipDate;

    /**
     * Null or empty reads as 0, so an absent flag and an explicit "0" look the same to callers.
     */
    public int getIsWatch() {
        return TextUtils.isEmpty(isWatch) ? 0 : Integer.valueOf(isWatch);
    }

    /**
     * Unlike the other setters, this takes an int and stores its decimal text. For example,
     * setIsWatch(1) stores "1", and getIsWatch() then returns 1.
     */
    public void setIsWatch(int isWatch) {
        this.isWatch = String.valueOf(isWatch);
    }

    public String getBindState() {
        return bindState;
    }

    public void setBindState(String bindState) {
        this.bindState = bindState;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public int getIsLive() {
        return TextUtils.isEmpty(isLive) ? 0 : Integer.valueOf(isLive);
    }

    public void setIsLive(String isLive) {
        this.isLive = isLive;
    }

    public int getIsTeachingLive() {
        return TextUtils.isEmpty(isTeachingLive) ? 0 : Integer.valueOf(isTeachingLive);
    }

    public void setIsTeachingLive(String isTeachingLive) {
        this.isTeachingLive = isTeachingLive;
    }

    public String getLogoPath() {
        return logoPath;
    }

    public void setLogoPath(String logoPath) {
        this.logoPath = logoPath;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    /**
     * Parsed as a double, so a stored "12.50" reads as 12.5; null or empty gives 0.0.
     */
    public double getRedCurrency() {
        return TextUtils.isEmpty(redCurrency) ? 0 : Double.valueOf(redCurrency);
    }

    public void setRedCurrency(String redCurrency) {
        this.redCurrency = redCurrency;
    }

    public String getSigDate() {
        return sigDate;
    }

    public void setSigDate(String sigDate) {
        this.sigDate = sigDate;
    }

    /**
     * Integer.valueOf rejects surrounding whitespace and decimals, so " 1" or "1.0" throws instead
     * of falling back to 0.
     */
    public int getState() {
        return TextUtils.isEmpty(state) ? 0 : Integer.valueOf(state);
    }

    public void setState(String state) {
        this.state = state;
    }

    public int getUidFrom() {
        return TextUtils.isEmpty(uidFrom) ? 0 : Integer.valueOf(uidFrom);
    }

    public void setUidFrom(String uidFrom) {
        this.uidFrom = uidFrom;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserSig() {
        return userSig;
    }

    public void setUserSig(String userSig) {
        this.userSig = userSig;
    }

    public String getUserTag() {
        return userTag;
    }

    public void setUserTag(String userTag) {
        this.userTag = userTag;
    }

    public String getUserTagType() {
        return userTagType;
    }

    public void setUserTagType(String userTagType) {
        this.userTagType = userTagType;
    }

    /**
     * Returns the text "0" rather than null when no date is stored, so callers can compare or
     * parse the result without a null check.
     */
    public String getVipDate() {
        return TextUtils.isEmpty(vipDate) ? "0" : vipDate;
    }

    public void setVipDate(String vipDate) {
        this.vipDate = vipDate;
    }
}
