package com.yj.yanjiu.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {
    /**
     * Longest side, in pixels, that a compressed image keeps (larger images are scaled down by
     * powers of two while decoding).
     */
    private static final int MAX_SIDE = 1280;

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Writes the image as a JPEG (quality 80) into the cache folder on a worker thread and hands
     * the new file to the listener on the main thread. A file that cannot be decoded as an image is
     * handed back unchanged.
     */
    public static void getCompressionFile(final Context context, final File file, final OnCompressionListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final File result = compress(context, file);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.getFile(result);
                    }
                });
            }
        }).start();
    }

    private static File compress(Context context, File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return file;
        }
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        if (bitmap == null) {
            return file;
        }
        File out = new File(context.getCacheDir(), "compress_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        } catch (IOException e) {
            return file;
        } finally {
            bitmap.recycle();
        }
        return out;
    }

    public interface OnCompressionListener {
        void getFile(File file);
    }
}
