/*
 * Holds a province's name, with its cities kept in two forms: as raw JSON text in content and as a
 * parsed list in cityList.
 */
package com.altarel.app.widget.pwplace.data;

import java.util.List;

/**
 * 省 数据实体类
 * 市区数据以json字符串保存在content中，选择时再解析为cityList
 */
public class ProvinceInfo {

    /** 省名 */
    private String name;
    /** 市区数据（json字符串） */
    private String content;
    /** 市 数据实体类 */
    private List<CityInfo> cityList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Null until setCityList is called, so check it before use.
     */
    public List<CityInfo> getCityList() {
        return cityList;
    }

    public void setCityList(List<CityInfo> cityList) {
        this.cityList = cityList;
    }
}
