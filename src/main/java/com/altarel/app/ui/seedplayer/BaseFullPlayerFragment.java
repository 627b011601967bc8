/*
 * Abstract base for full-screen player fragments that holds one host-registered listener in a
 * protected field, through which subclasses report playback progress as an int time.
 */
package com.altarel.app.ui.seedplayer;

import com.lorvatia.library.base.fragment.BaseFragment;

public abstract class BaseFullPlayerFragment extends BaseFragment{
    //定义一个 OnFullPlayerListener 的接口,用来通知播放的进度
    public interface OnFullPlayerListener{
        void fullPlayProgress(int time);
    }
    //设置 OnFullPlayerListener 对象
    protected OnFullPlayerListener listener;
    public void setOnFullPlayerListener(OnFullPlayerListener listener){
        this.listener = listener;
    }
}
