/*
 * Keeps a local cache of JS bundle files under the app's external files directory, keyed by the
 * names listed in a JSON catalog. refreshBundleFile downloads a new catalog, deletes cached files
 * whose catalog value changed, writes the new catalog over the old one and then signals a Handler.
 * md5Url builds hex keys from page URLs, and the get*File methods resolve the catalog and cache
 * paths through the application instance.
 */
package com.lansazo.business.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.lansazo.business.application.MyApplication;
import com.lansazo.business.http.RxRequestApi;
import com.lansazo.business.http.util.ProgressSubscriber;
import com.litesuits.common.io.FileUtils;
import com.litesuits.common.utils.MD5Util;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.ResponseBody;

public class WeexPageHelper {

    public static final String BUNDLE_CATALOG_PATH = "js_bundle";
    public static final String BUNDLE_FILE_PATH = "js_bundle/files";
    public static final String BUNDLE_CATALOG_NAME = "catalog";

    /**
     * Returns the lowercase hex MD5 of pageUrl, two characters per digest byte.
     */
    public static String md5Url(String pageUrl) {
        String key = "";
        byte[] md5 = MD5Util.md5(pageUrl);
        for (byte b : md5) {
            // Masking with 0xFF stops sign extension, so byte -1 becomes "ff" rather than
            // "ffffffff"; a one-digit result such as "a" for 0x0A is padded to "0a".
            String hex = Integer.toHexString(b & 0xFF);
            if (hex.length() == 1) {
                key += "0" + hex;
            } else {
                key += hex;
            }
        }
        return key;
    }

    public static File getCatalogFile() {
        return new File(MyApplication.getMyApplication().getExternalFilesDir(BUNDLE_CATALOG_PATH), BUNDLE_CATALOG_NAME);
    }

    public static File getBundleCacheDir(){
        return MyApplication.getMyApplication().getExternalFilesDir(BUNDLE_FILE_PATH);
    }

    /**
     * Resolves a cached bundle by key inside the same directory getBundleCacheDir returns; the
     * file may not exist yet.
     */
    public static File getBundleCacheFile(String key) {
        return new File(MyApplication.getMyApplication().getExternalFilesDir(BUNDLE_FILE_PATH), key);
    }

    public static void refreshBundleFile(Context context, final Handler handler,boolean isCheck) {
        final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit();
        RxRequestApi.getInstance().updateJsBundle().subscribe(new ProgressSubscriber<ResponseBody>(context, false) {
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(final ResponseBody data) {
                // Reading the body and the file work run on a new thread rather than in the
                // subscriber's callback.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String fileJson = "{}";
                        try {
                            fileJson = data.string();
                        } catch (IOException e) {
                            e.printStackTrace();
                            // A failed body read stops here, leaving the old catalog, the cache
                            // and the stored time untouched.
                            return;
                        }
                        try {
                            JSONObject catalogJSON = JSONObject.parseObject(fileJson);
                            File catalog = getCatalogFile();
                            if (catalog.exists()) {
                                JSONObject bundleParams = JSONObject.parseObject(FileUtils.readFileToString(catalog));
                                // A stored catalog that parses to null is treated as empty, so no
                                // cached file is deleted.
                                if (bundleParams == null) bundleParams = new JSONObject();
                                // Only keys present in both catalogs with differing values lose
                                // their cached file; a key dropped from the new catalog keeps its
                                // file.
                                for (Map.Entry<String, Object> entry : bundleParams.entrySet()) {
                                    if (catalogJSON.getString(entry.getKey()) != null) {
                                        if (!TextUtils.equals(catalogJSON.getString(entry.getKey()), entry.getValue().toString())) {
                                            File file = getBundleCacheFile(entry.getKey());
                                            file.delete();
                                        }
                                    }
                                }
                            }else{
                                //目录文件不存在 清理缓存文件夹
                                catalog = getBundleCacheDir();
                                if(catalog.exists()) {
                                    FileUtils.cleanDirectory(catalog);
                                }
                            }
                            // The new catalog is written only after stale files are removed; then
                            // the refresh time is stored under "updateTime" and message 1 is sent.
                            // Any exception earlier skips all three steps.
                            FileUtils.write(getCatalogFile(), fileJson);
                            editor.putLong("updateTime", System.currentTimeMillis());
                            editor.commit();
                            handler.sendEmptyMessage(1);
                        } catch (Exception e) {
                        }

                    }
                }).start();
            }
        });
    }
}
