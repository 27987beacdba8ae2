/*
 * Stand-in for the Weex SDK's WXFileUtils. Only loadAsset: an asset file's text (UTF-8), null when it is missing.
 */
package com.taobao.weex.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class WXFileUtils {
    private WXFileUtils() {
    }

    public static String loadAsset(String path, Context context) {
        if (path == null || context == null) {
            return null;
        }
        try (InputStream in = context.getAssets().open(path)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }
}
