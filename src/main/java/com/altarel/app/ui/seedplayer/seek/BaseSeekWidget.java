/*
 * Abstract base for seek widgets. Each of the three constructors calls init() right after the
 * RelativeLayout super constructor, so subclasses build their views there. A subclass field
 * initializer runs only after init() returns, so giving such a field an initializer would
 * overwrite whatever init() set.
 */
package com.altarel.app.ui.seedplayer.seek;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public abstract class BaseSeekWidget extends RelativeLayout {

    public BaseSeekWidget(Context context) {
        super(context);
        init();
    }

    public BaseSeekWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseSeekWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 初始化
     */
    public abstract void init();

    /**
     * 设置进度
     */
    public abstract void setProgress(int progress);

    /**
     * 设置播放时间
     */
    public abstract void setStartTime(int time);

    /**
     * 设置总时长
     */
    public abstract void setTotalTime(int duration);
}
