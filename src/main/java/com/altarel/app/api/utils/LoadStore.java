/*
 * Wraps a BaseSPF store named AppBasicData with typed getters and setters, one fixed key per
 * value. The values are the first-start and login flags, social binding flags, ids, profile
 * strings, the serialized user record, credentials, last location and chat identity. getInstances
 * hands out one lazily created instance, and UserUtils reads and clears values through it.
 */
package com.altarel.app.api.utils;

import com.lorvatia.library.spf.BaseSPF;

/**
 * 本地存储
 */

public class LoadStore extends BaseSPF {
    private static LoadStore loadStore = null;
    /**
     * The constructor is public, so code may also create extra instances; each one passes the same
     * store name to BaseSPF.
     */
    public LoadStore(){
        super("AppBasicData");
    }
    public static LoadStore getInstances(){
        if(loadStore == null){
            loadStore = new LoadStore();
        }
        return loadStore;
    }
    public void setFirstStart(boolean isFirst){
        writeBoolean("firstStart",isFirst);
    }
    public boolean getFirstStart(){
      // Defaults to true, so a store that has never been written reports a first start.
      return  readBoolean("firstStart", true);
    }
    public void setIsLogin(boolean isl){
        writeBoolean("isLogin",isl);
    }
    public boolean isLogin(){
        return readBoolean("isLogin");
    }
    public void setWXBinding(boolean isBn){
        writeBoolean("isWXBinding",isBn);
    }
    public boolean isWXBinding(){
        return readBoolean("isWXBinding");
    }

    public void setQQBinding(boolean isBn){
        writeBoolean("isQQBinding",isBn);
    }
    public boolean isQQBinding(){
        return readBoolean("isQQBinding");
    }
    /**
     * UserUtils.clearUserData overwrites this with an empty string.
     */
    public void setUid(String uid){
        writeString("uid",uid);
    }
    //OpenId
    public void setOpenId(String OpenId){
        writeString("OpenId",OpenId);
    }
    public String getOpenId(){
        return readString("OpenId");
    }
       //WXid
    public void setWXid(String WXid){
        writeString("WXid",WXid);
    }

    public String getWXid(){
        return readString("WXid");
    }
    //QQid
    public void setQQid(String QQid){
        writeString("QQid",QQid);
    }

    public String getQQid(){
        return readString("QQid");
    }

    public void setNickName(String nickName){
        writeString("nickName",nickName);
    }
    public void setHeadUrl(String headUrl){
        writeString("headUrl",headUrl);
    }
    public String getNickName(){
        return readString("nickName");
    }
    public String getHeadUrl(){
        return readString("headUrl");
    }
    public String getUid(){
        return readString("uid");
    }
    /**
     * Holds the user record as JSON text; UserUtils.getUserInfo parses it when its cache is empty,
     * and clearUserData sets it to an empty string.
     */
    public void setUserInfoStr(String str){
        writeString("userInfoStr",str);
    }
    public String getUserInfoStr(){
        return readString("userInfoStr");
    }
    /**
     * The setter spells acount but writes the key account, which getAccount reads.
     */
    public void setAcount(String acount){
        writeString("account",acount);
    }
    public String getAccount(){
        return readString("account");
    }
    public void setPwd(String pwd){
        writeString("pwd",pwd);
    }
    public String getPwd(){
        return readString("pwd");
    }
    /**
     * Latitude and longitude are stored under separate keys, so a reader gets a matching pair only
     * if both setters were called.
     */
    public void setLatitude(double latitude){
        writeDouble("latitude",latitude);;
    }
    public double getLatitude(){
        return readDouble("latitude");
    }
    public void setLongitude(double longitude){
        writeDouble("longitude",longitude);
    }
    public double getLongitude(){
        return readDouble("longitude");
    }
    public void setImChatId(String id){
        writeString("imChatId",id);
    }
    public String getImChatId(){
        return readString("imChatId");
    }
    public void setImChatUserSig(String sig){
        writeString("imChatUserSig",sig);
    }
    public String getImChatUserSig(){
        return readString("imChatUserSig");
    }
}
