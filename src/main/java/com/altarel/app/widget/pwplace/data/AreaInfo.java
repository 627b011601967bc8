/*
 * Holds one district's name, exposed only through a getter.
 */
package com.altarel.app.widget.pwplace.data;

/**
 * 区 数据实体类
 */
public class AreaInfo {

    /** 区名 */
    private String name;

    public String getName() {
        return name;
    }
}
