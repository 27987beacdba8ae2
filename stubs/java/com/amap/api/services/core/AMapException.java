/*
 * Plain stand-in for the AMap search SDK's AMapException (com.amap.api:search, which needs AMap's servers), holding
 * only the members the app calls (nothing here throws it): the SDK's codes for success and for an invalid query.
 */
package com.amap.api.services.core;

public class AMapException extends Exception {
    public static final int CODE_AMAP_SUCCESS = 1000;
    public static final int CODE_AMAP_CLIENT_INVALID_PARAMETER = 1901;
}
