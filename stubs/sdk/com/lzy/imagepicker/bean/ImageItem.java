// Stand-in for the image picker's com.lzy.imagepicker.bean.ImageItem (small working replacement):
// one picked picture.
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {
    /** 图片的路径 */
    public String path;
    /** 图片的名字 */
    public String name;
}
