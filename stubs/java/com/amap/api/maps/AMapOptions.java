/*
 * Plain stand-in for the AMap map SDK's AMapOptions (a native renderer that can't run here), holding only the
 * constants the app uses.
 */
package com.amap.api.maps;

public class AMapOptions {
    public static final int LOGO_POSITION_BOTTOM_RIGHT = 2;
}
