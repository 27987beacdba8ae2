/*
 * Plain stand-in for the AMap search SDK's PoiSearch (com.amap.api:search, which needs AMap's servers), holding only
 * the members the app calls. searchPOIAsyn() searches the stand-in's local set of places (core.LocalPlaces) by the
 * query's keyword and types, within the bound's radius of its centre (nearest first unless the bound says otherwise)
 * or else in the query's city, and hands one page (numbered from 1; default size 20) to the listener asynchronously
 * on the main thread, as the SDK does. A query with neither keyword nor types fails as in the SDK: a null result with
 * the code 1901.
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.LocalPlaces;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    /**
     * Never throws here, unlike the SDK, which throws AMapException when privacy consent has not
     * been set.
     */
    public PoiSearch(Context context, Query query) throws AMapException {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void searchPOIAsyn() {
        Query query = this.query;
        SearchBound bound = this.bound;
        OnPoiSearchListener listener = this.listener;
        handler.post(() -> {
            if (listener == null) {
                return;
            }
            if (query == null || (query.getQueryString().trim().isEmpty() && query.getCategory().trim().isEmpty())) {
                listener.onPoiSearched(null, AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER);
                return;
            }
            List<PoiItem> found = bound == null
                    ? LocalPlaces.search(query.getQueryString(), query.getCategory(), query.getCity(), null, 0, false)
                    : LocalPlaces.search(query.getQueryString(), query.getCategory(), query.getCity(), bound.getCenter(),
                    bound.getRange(), bound.isDistanceSort());
            int size = query.getPageSize();
            int from = Math.min(found.size(), (Math.max(query.getPageNum(), 1) - 1) * size);
            ArrayList<PoiItem> page = new ArrayList<>(found.subList(from, Math.min(found.size(), from + size)));
            int pageCount = (found.size() + size - 1) / size;
            listener.onPoiSearched(new PoiResult(pageCount, page), AMapException.CODE_AMAP_SUCCESS);
        });
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String queryString;
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 1;

        public Query(String query, String ctgr, String city) {
            this.queryString = query == null ? "" : query;
            this.category = ctgr == null ? "" : ctgr;
            this.city = city == null ? "" : city;
        }

        public String getQueryString() {
            return queryString;
        }

        public String getCategory() {
            return category;
        }

        public String getCity() {
            return city;
        }

        public void setPageSize(int size) {
            pageSize = Math.max(size, 1);
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public int getPageNum() {
            return pageNum;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int range;
        private final boolean distanceSort;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this(center, radiusInMeters, true);
        }

        public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
            this.center = center;
            this.range = radiusInMeters;
            this.distanceSort = isDistanceSort;
        }

        public LatLonPoint getCenter() {
            return center;
        }

        public int getRange() {
            return range;
        }

        public boolean isDistanceSort() {
            return distanceSort;
        }
    }
}
