/*
 * Plain stand-in for the AMap search SDK's PoiResult (com.amap.api:search, which needs AMap's servers), holding only
 * the members the app calls: one page of a search's places.
 */
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

public final class PoiResult {
    private final int pageCount;
    private final ArrayList<PoiItem> pois;

    PoiResult(int pageCount, ArrayList<PoiItem> pois) {
        this.pageCount = pageCount;
        this.pois = pois;
    }

    public final int getPageCount() {
        return pageCount;
    }

    public final ArrayList<PoiItem> getPois() {
        return pois;
    }
}
