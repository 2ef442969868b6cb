package com.yj.yanjiu.ui.view;

import android.widget.ImageView;

/**
 * Implementations load url into imageView; radius is passed unchanged.
 */
public interface IImageLoader {

    /**
     * 图片加载
     * @param url
     * @param imageView
     * @param radius
     */
    void loadImage(String url, ImageView imageView, int radius);
}
