/*
 * ImageView that loads images through Glide into itself. The URL overloads chain down to one
 * builder that adds a placeholder and error image only for a nonzero id, and a decode size only
 * when both sides are positive. The resource overload can switch to GIF decoding. loadBitmap is a
 * static helper that delivers a decoded Bitmap to a listener instead of a view.
 */
package com.lorvatia.library.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.GenericRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * 用 Glide 加载网络图片的 ImageView；地址按原样加载（调用方自己拼好图片主机）
 */
public class NetImageView extends ImageView {

    public NetImageView(Context context) {
        super(context);
    }

    public NetImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NetImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void loadImage(String url) {
        // 0 means no placeholder or error image.
        loadImage(url, 0);
    }

    /**
     * @param defaultId 加载中和加载失败时显示的图片
     */
    public void loadImage(String url, int defaultId) {
        loadImage(url, defaultId, 0, 0);
    }

    /**
     * width / height 大于 0 时按该尺寸解码
     */
    public void loadImage(String url, int defaultId, int width, int height) {
        // Glide.with(getContext()) ties the request to the lifecycle of this view's context, and
        // into(this) replaces any earlier request on this view.
        DrawableRequestBuilder<String> request = Glide.with(getContext()).load(url);
        if (defaultId != 0) {
            request.placeholder(defaultId).error(defaultId);
        }
        if (width > 0 && height > 0) {
            request.override(width, height);
        }
        request.into(this);
    }

    /**
     * 加载本地资源图片，isGif 为 true 时按 GIF 动图加载
     */
    public void loadImage(int resId, int placeholderId, int errorId, int width, int height, boolean isGif) {
        GenericRequestBuilder request = isGif
                ? Glide.with(getContext()).load(resId).asGif()
                : Glide.with(getContext()).load(resId);
        // Unlike the URL overload, placeholder and error are set even when their ids are 0.
        request.placeholder(placeholderId).error(errorId);
        if (width > 0 && height > 0) {
            request.override(width, height);
        }
        request.into(this);
    }

    /**
     * 把网络图片加载成 Bitmap，结果回调到主线程
     */
    public static void loadBitmap(Context context, String url, final OnLoadBitmapListener listener) {
        // listener is called without a null check, so it must be non-null.
        Glide.with(context).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                listener.loadSuccess(resource);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                listener.loadFailed();
            }
        });
    }

    public interface OnLoadBitmapListener {
        void loadSuccess(Bitmap bitmap);

        void loadFailed();
    }
}
