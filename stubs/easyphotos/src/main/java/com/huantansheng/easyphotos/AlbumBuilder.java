/*
 * Part of the EasyPhotos stand-in (not the original library): the settings of one album or camera
 * run; start opens EasyPhotosActivity for a result.
 */
package com.huantansheng.easyphotos;

import android.app.Activity;
import android.content.Intent;

import com.huantansheng.easyphotos.engine.ImageEngine;
import com.huantansheng.easyphotos.ui.EasyPhotosActivity;

public class AlbumBuilder {

    private final Activity activity;
    private final boolean camera;
    private final boolean showCamera;
    private final ImageEngine imageEngine;
    private int count = 1;
    private String fileProviderAuthority;
    private String filter = "image";

    AlbumBuilder(Activity activity, boolean camera, boolean showCamera, ImageEngine imageEngine) {
        this.activity = activity;
        this.camera = camera;
        this.showCamera = showCamera;
        this.imageEngine = imageEngine;
    }

    /**
     * The stand-in has no puzzle menu; the app only turns it off.
     */
    public AlbumBuilder setPuzzleMenu(boolean shouldShow) {
        return this;
    }

    /**
     * The stand-in has no clean menu; the app only turns it off.
     */
    public AlbumBuilder setCleanMenu(boolean shouldShow) {
        return this;
    }

    /**
     * How many files the user picks (default 1); the album returns once that many are tapped.
     */
    public AlbumBuilder setCount(int count) {
        this.count = count;
        return this;
    }

    /**
     * The FileProvider authority of the file the camera writes.
     */
    public AlbumBuilder setFileProviderAuthority(String fileProviderAuthority) {
        this.fileProviderAuthority = fileProviderAuthority;
        return this;
    }

    /**
     * "video" lists video files (and records a video from the camera row); anything else images.
     */
    public AlbumBuilder filter(String type) {
        this.filter = type;
        return this;
    }

    public void start(int requestCode) {
        EasyPhotosActivity.imageEngine = imageEngine;
        Intent intent = new Intent(activity, EasyPhotosActivity.class)
                .putExtra(EasyPhotosActivity.EXTRA_CAMERA, camera)
                .putExtra(EasyPhotosActivity.EXTRA_SHOW_CAMERA, showCamera)
                .putExtra(EasyPhotosActivity.EXTRA_COUNT, count)
                .putExtra(EasyPhotosActivity.EXTRA_AUTHORITY, fileProviderAuthority)
                .putExtra(EasyPhotosActivity.EXTRA_FILTER, filter);
        activity.startActivityForResult(intent, requestCode);
    }
}
