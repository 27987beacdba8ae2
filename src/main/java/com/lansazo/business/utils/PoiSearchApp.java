/*
 * Runs asynchronous AMap POI searches around a point and hands each result page to one registered
 * OnLocationGetListener. Both search methods build a PoiSearch.Query, bind it to a new PoiSearch
 * with this object as the result callback, and start the search; onPoiSearched then forwards the
 * PoiResult. The listener must be set through setOnPoiSearchListener before a search completes,
 * because onPoiSearched forwards to it directly.
 */
package com.lansazo.business.utils;

import android.content.Context;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.lansazo.business.bean.PositionEntity;
import com.lansazo.business.listener.OnLocationGetListener;

public class PoiSearchApp implements PoiSearch.OnPoiSearchListener {
    private Context context;
    /**
     * The single receiver for results from both search methods; setOnPoiSearchListener replaces it
     * rather than adding another.
     */
    private OnLocationGetListener onGetLocationListener;

    public PoiSearchApp(Context context) {
        this.context = context;
    }

    /**
     * Searches near the position in locationData within its city. type must be one of the four
     * literals compared below, and it picks the keyword, the category filter and the radius: "全部"
     * gives an empty keyword with a 2500 m radius, and the other three keep 5000 m.
     */
    public void setPoiStr(PositionEntity locationData, String type) {
        //构造检索对象
        PoiSearch.Query query = null;

        // No position or no city means no search starts and the listener is not called.
        if(locationData == null || locationData.getCity() == null){
            //没有定位数据时不检索
            return;
        }
        LatLonPoint centerPoint = new LatLonPoint(locationData.getLatitude(), locationData.getLongitude());
        int radius = 5000;
        if (type.equals("全部")) {
            radius = 2500;
            //全部
            query = new PoiSearch.Query("", "商务住宅|地名地址信息", locationData.getCity());
        } else if (type.equals("写字楼")) {
            query = new PoiSearch.Query("写字楼", "商务住宅|科教文化服务|公司企业|通行设施", locationData.getCity());
        } else if (type.equals("小区")) {
            query = new PoiSearch.Query("小区", "190403|120201|120000|120200|120201|120202|120100|120203|120301|120302|141200|141201|141204|141203|141202", locationData.getCity());
        } else if (type.equals("学校")) {
            query = new PoiSearch.Query("学校", "190403|120201|120000|120200|120201|120202|120100|120203|120301|120302|141200|141201|141204|141203|141202", locationData.getCity());
        }
        query.setPageSize(10); // 设置每页最多返回多少条poiitem
        query.setPageNum(0);    //设置查询页码
        PoiSearch poiSearch = null;
        try {
            poiSearch = new PoiSearch(context, query);
        } catch (AMapException e) {
            // An AMapException from construction is rethrown unchecked, so callers of this method
            // need not declare it.
            throw new RuntimeException(e);
        }
        //设置周边搜索的中心点以及区域
        poiSearch.setBound(new PoiSearch.SearchBound(centerPoint, radius, false));

        //设置数据返回的监听器
        poiSearch.setOnPoiSearchListener(this);
        //开始搜索
        poiSearch.searchPOIAsyn();
    }

    /**
     * Searches by keyword within the province of position, not its city, and asks for up to 50
     * items on page 1. A radius of 0 sets no bound, so the search is not limited around
     * centerLatLng. Any other radius limits it to that many metres around the point. Unlike
     * setPoiStr, an AMapException goes to the caller.
     */
    public void setPoiStrContent(String keyword, LatLng centerLatLng, int radius, PositionEntity position) throws AMapException {
        PoiSearch.Query query = new PoiSearch.Query(keyword, "", position.getProvince());
        query.setPageSize(50);
        query.setPageNum(1);
        PoiSearch poiSearch = new PoiSearch(context, query);
        if (radius != 0) {
            poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(centerLatLng.latitude, centerLatLng.longitude), radius));
        }
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    /**
     * 实现获取检索结果的接口
     */
    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        // rCode is not passed on, so the listener receives only the PoiResult.
        onGetLocationListener.onPoiResult(poiResult);
    }

    /**
     * This class starts no single-item lookups, so nothing is handled here.
     */
    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {

    }

    public void setOnPoiSearchListener(OnLocationGetListener onGetLocationListener) {
        this.onGetLocationListener = onGetLocationListener;

    }
}
