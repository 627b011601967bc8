/*
 * Represents a mall product category with an id, a display name and a selection flag, and every
 * field has a setter so callers can build or change instances directly.
 */
package com.altarel.app.api.data.discover.mall;

/**
 * 商城 商品分类 数据实体类
 */
public class ProductCategoryInfo {

    /** 分类id */
    private String id;
    /** 分类名称 */
    private String itemName;
    /** 选中状态 */
    private boolean selected = false;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Each new instance starts unselected, and nothing here keeps only one category selected at a
     * time.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
