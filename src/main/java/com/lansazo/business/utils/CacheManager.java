/*
 * Measures and empties the app's internal and external cache directories. Sizes are summed by
 * walking each tree, and anything listFiles() cannot list is counted as a file by its length. The
 * total is shown in KB, MB or GB with two decimals, using the device locale.
 */
package com.lansazo.business.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

public class CacheManager {

    public static String getTotalCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        // Example: 1,536,000 bytes is 1500 KB, which is at least 1024, so it becomes 1500 / 1024
        // and is shown as 1.46MB.
        double kb = size / 1024.0;
        if (kb < 1) {
            // Any total under 1024 bytes is shown as 0KB.
            return "0KB";
        }
        if (kb < 1024) {
            return String.format(Locale.getDefault(), "%.2fKB", kb);
        }
        double mb = kb / 1024;
        if (mb < 1024) {
            return String.format(Locale.getDefault(), "%.2fMB", mb);
        }
        return String.format(Locale.getDefault(), "%.2fGB", mb / 1024);
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long getFolderSize(File file) {
        // getExternalCacheDir() returns null when external storage is unavailable, so null counts
        // as zero bytes.
        if (file == null) {
            return 0;
        }
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += getFolderSize(child);
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Children are emptied before they are deleted, because File.delete() fails on a
            // non-empty directory; the top directory itself is kept.
            deleteContents(child);
            child.delete();
        }
    }
}
