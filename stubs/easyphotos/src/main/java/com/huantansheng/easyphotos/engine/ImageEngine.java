/*
 * Stand-in for EasyPhotos' ImageEngine: minimal replacement of the members this app calls; not
 * the original library. The album shows each file's thumbnail through it.
 */
package com.huantansheng.easyphotos.engine;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

public interface ImageEngine {
    void loadPhoto(Context context, Uri uri, ImageView imageView);
}
