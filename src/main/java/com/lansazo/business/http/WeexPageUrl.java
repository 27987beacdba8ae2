package com.lansazo.business.http;

import com.lansazo.business.net.HttpManager;
import com.lansazo.business.net.NetUrl;

/**
 * Where the Weex pages' bundles are served: under the old client's prefix on the backend.
 */
public class WeexPageUrl {

    public static String getFullUrl(String path) {
        return System.getProperty(HttpManager.BASE_URL_PROPERTY, NetUrl.COMURL) + "old/weex/" + path;
    }
}
