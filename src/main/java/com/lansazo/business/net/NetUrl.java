/*
 * Holds the base URL that HttpUploadManager hands to Retrofit, which resolves every ApiService
 * path against it.
 */
package com.lansazo.business.net;

public class NetUrl {
    public static final String COMURL = "https://backend.example/business/v1/";
}
