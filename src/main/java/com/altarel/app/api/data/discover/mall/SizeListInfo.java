/*
 * Groups SizeInfo entries under one size name and keeps its own selection flag. That flag starts
 * false and is independent of the flags on the entries it holds.
 */
package com.altarel.app.api.data.discover.mall;

import java.util.List;

/**
 * 商品详情 数据实体类
 * 尺寸数据实体类 第一层
 */
public class SizeListInfo {

    /** 尺寸名称 */
    private String size;
    /** 颜色数据实体类 第二层 */
    private List<SizeInfo> value;
    /** item点击状态 */
    private boolean isChecked = false;

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    /**
     * Returns the stored list itself, which is null if never set.
     */
    public List<SizeInfo> getValue() {
        return value;
    }

    public void setValue(List<SizeInfo> value) {
        this.value = value;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
