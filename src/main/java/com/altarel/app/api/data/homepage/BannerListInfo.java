/*
 * Builds one banner entry from a JSONObject. The constructor copies five string fields, then uses
 * videoTag to pick which one of four payload types to build from the nested "data" object, leaving
 * the other payload fields null. The getters and setters only read or replace the stored values.
 */
package com.altarel.app.api.data.homepage;

import com.altarel.app.api.http.request.GsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 轮播 数据实体类
 */
public class BannerListInfo {

    /** 列表ID */
    private String id;
    /** 封面地址 */
    private String logoPath;
    /** 子视频标签 */
    private String videoTag;
    /** 标题 */
    private String content;
    /** 预告视频 */
    private HpTrailerInfo trailerInfo;
    /**
     * The constructor fills at most one of these three fields and trailerInfo, chosen by videoTag.
     */
    private HpChoiceListInfo hpChoiceListInfo;
    private HpPlayBackListInfo hpPlayBackListInfo;
    private HpSeedingListInfo hpSeedingListInfo;
    /** 创建时间 */
    private String createTime;

    /**
     * Missing keys give empty strings, so videoTag is never null and the string switch below
     * cannot fail on a null value. If "data" is absent or JSON null, no payload is built. For
     * example, videoTag "回放视频" with a data object fills only hpPlayBackListInfo.
     */
    public BannerListInfo(JSONObject object) throws JSONException {
        id = object.optString("id","");
        content = object.optString("content","");
        logoPath = object.optString("logoPath","");
        createTime = object.optString("createTime","");
        videoTag = object.optString("videoTag","");
        if (!object.isNull("data")) {
            /*从json里面剥离出data字段的数据*/
            switch (videoTag) {
                // A tag that matches none of the four cases falls through the switch, and every
                // payload field stays null.
                case "精彩预告":
                    GsonUtils<HpTrailerInfo> trailerData = new GsonUtils<>();
                    // optJSONObject returns null when "data" is not a JSON object, such as an
                    // array or a plain string. That null is passed on to analysisInfo as is.
                    trailerInfo = trailerData.analysisInfo(object.optJSONObject("data"), HpTrailerInfo.class);
                    break;
                case "精选视频":
                    GsonUtils<HpChoiceListInfo> choiceData = new GsonUtils<>();
                    hpChoiceListInfo = choiceData.analysisInfo(object.optJSONObject("data"), HpChoiceListInfo.class);
                    break;
                case "回放视频":
                    GsonUtils<HpPlayBackListInfo> playBackData = new GsonUtils<>();
                    hpPlayBackListInfo = playBackData.analysisInfo(object.optJSONObject("data"), HpPlayBackListInfo.class);
                    break;
                case "正在直播":
                    GsonUtils<HpSeedingListInfo> seedingData = new GsonUtils<>();
                    hpSeedingListInfo = seedingData.analysisInfo(object.optJSONObject("data"), HpSeedingListInfo.class);
                    break;
            }
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * getCotent and setCotent read and write the content field.
     */
    public String getCotent() {
        return content;
    }

    public void setCotent(String cotent) {
        this.content = cotent;
    }

    public String getLogoPath() {
        return logoPath;
    }

    public void setLogoPath(String logoPath) {
        this.logoPath = logoPath;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getVideoTag() {
        return videoTag;
    }

    public void setVideoTag(String videoTag) {
        this.videoTag = videoTag;
    }

    public HpTrailerInfo getTrailerInfo() {
        return trailerInfo;
    }

    public void setTrailerInfo(HpTrailerInfo trailerInfo) {
        this.trailerInfo = trailerInfo;
    }

    public HpChoiceListInfo getHpChoiceListInfo() {
        return hpChoiceListInfo;
    }

    public void setHpChoiceListInfo(HpChoiceListInfo hpChoiceListInfo) {
        this.hpChoiceListInfo = hpChoiceListInfo;
    }

    public HpPlayBackListInfo getHpPlayBackListInfo() {
        return hpPlayBackListInfo;
    }

    public void setHpPlayBackListInfo(HpPlayBackListInfo hpPlayBackListInfo) {
        this.hpPlayBackListInfo = hpPlayBackListInfo;
    }

    public HpSeedingListInfo getHpSeedingListInfo() {
        return hpSeedingListInfo;
    }

    public void setHpSeedingListInfo(HpSeedingListInfo hpSeedingListInfo) {
        this.hpSeedingListInfo = hpSeedingListInfo;
    }
}
