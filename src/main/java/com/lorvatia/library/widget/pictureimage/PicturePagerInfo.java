/*
 * Serializable bundle passed through an Intent extra: an optional host prefix, image paths,
 * per-page titles and the starting page.
 */
package com.lorvatia.library.widget.pictureimage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片浏览的参数：图片地址（有 hostUrl 时拼在前面）、每页标题、打开时的页
 */
public class PicturePagerInfo implements Serializable {

    private String hostUrl;
    /**
     * Declared as ArrayList, not List, so the fields themselves are serializable.
     */
    private ArrayList<String> imagesList = new ArrayList<>();
    private ArrayList<String> titleList = new ArrayList<>();
    private int currentItem;

    public String getHostUrl() {
        return hostUrl;
    }

    public void setHostUrl(String hostUrl) {
        this.hostUrl = hostUrl;
    }

    public List<String> getImagesList() {
        return imagesList;
    }

    public void setImagesList(List<String> imagesList) {
        // Copies the caller's list, so later changes to it do not reach this object; the getters,
        // however, return the stored list itself. A null list throws NullPointerException.
        this.imagesList = new ArrayList<>(imagesList);
    }

    public List<String> getTitleList() {
        return titleList;
    }

    public void setTitleList(List<String> titleList) {
        this.titleList = new ArrayList<>(titleList);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
    }
}
