// Stand-in for the image picker's com.lzy.imagepicker.view.CropImageView (small working
// replacement): only its Style enum is used; ImageGridActivity crops without a crop view.
package com.lzy.imagepicker.view;

public class CropImageView {
    public enum Style {
        RECTANGLE, CIRCLE
    }
}
