/*
 * Holds a city's name and its list of districts, both exposed only through getters.
 */
package com.altarel.app.widget.pwplace.data;

import java.util.List;

/**
 * 市 数据实体类
 */
public class CityInfo {

    /** 市名 */
    private String name;
    /** 区 数据实体类 */
    private List<AreaInfo> child;

    public String getName() {
        return name;
    }

    public List<AreaInfo> getChild() {
        return child;
    }
}
