/*
 * Empties the internal and external cache folders by deleting their contents depth first, leaving
 * the two folders themselves in place.
 */
package com.yj.yanjiu.util;

import android.content.Context;

import java.io.File;

public class DataCleanManager {

    /**
     * Deletes everything in the app's internal and external cache folders.
     */
    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        deleteDir(context.getExternalCacheDir());
    }

    private static void deleteDir(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteDir(file);
            }
            // Runs after the recursion so that a folder is already empty when it is deleted;
            // failed deletions are ignored.
            file.delete();
        }
    }
}
