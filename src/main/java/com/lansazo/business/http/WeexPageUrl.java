package com.lansazo.business.http;

import com.lansazo.business.net.HttpManager;
import com.lansazo.business.net.NetUrl;

/**
 * Where the Weex pages' bundles are served: under the old client's prefix on the backend.
 */
public class WeexPageUrl {

    /**
     * The system property, when set, overrides NetUrl.COMURL as the base. The base must end with a
     * slash, since "old/" is appended directly.
     */
    public static String getFullUrl(String path) {
        return System.getProperty(HttpManager.BASE_URL_PROPERTY, NetUrl.COMURL) + "old/weex/" + path;
    }

    /** The bundle of a page named by its key, e.g. "article.index": app/article/index.weex. */
    public static String getWeexUrl(String key) {
        return getFullUrl("app/" + key.replace('.', '/') + ".weex");
    }
}
