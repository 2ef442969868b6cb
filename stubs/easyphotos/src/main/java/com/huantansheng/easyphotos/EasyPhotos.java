/*
 * Stand-in for EasyPhotos (com.huantansheng.easyphotos): minimal replacement of the members this
 * app calls; not the original library. The picked files come back to the caller's
 * onActivityResult as an ArrayList of Photo in the extra "keyOfEasyPhotosResult".
 */
package com.huantansheng.easyphotos;

import android.app.Activity;

import com.huantansheng.easyphotos.engine.ImageEngine;

public class EasyPhotos {

    public static final String RESULT_PHOTOS = "keyOfEasyPhotosResult";

    /**
     * A list of the image files on the device to pick from.
     *
     * @param isShowCamera a first row that takes a new photo (or video) instead
     * @param useWidth     accepted as the app passes it; this stand-in's Photo has no size
     */
    public static AlbumBuilder createAlbum(Activity activity, boolean isShowCamera, boolean useWidth, ImageEngine imageEngine) {
        return new AlbumBuilder(activity, false, isShowCamera, imageEngine);
    }

    /**
     * Takes one photo with the camera app; needs setFileProviderAuthority.
     *
     * @param useWidth accepted as the app passes it; this stand-in's Photo has no size
     */
    public static AlbumBuilder createCamera(Activity activity, boolean useWidth) {
        return new AlbumBuilder(activity, true, false, null);
    }
}
