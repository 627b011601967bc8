/*
 * Describes one color choice of a product and the nested second-level entries under it, plus a
 * checked flag that starts false and changes only through setChecked.
 */
package com.altarel.app.api.data.discover.mall;

import java.util.List;

/**
 * 商品详情 数据实体类
 * 颜色数据实体类 第一层
 */
public class ColorListInfo {

    /** 颜色名称 */
    private String color;
    /** 尺寸数据实体类 第二层 */
    private List<ColorInfo> value;
    /** item点击状态 */
    private boolean checked = false;

    public String getColor() {
        return color;
    }

    public List<ColorInfo> getValue() {
        return value;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
