/*
 * Callback contract for location work: a resolved PositionEntity, a POI search result, an integer
 * error code, and a second PositionEntity through onRegecodeGet.
 */
package com.lansazo.business.listener;

import com.amap.api.services.poisearch.PoiResult;
import com.lansazo.business.bean.PositionEntity;

public interface OnLocationGetListener {
    void onLocationGet(PositionEntity loactionBean);

    void onPoiResult(PoiResult poiResult);

    void onLocationError(int errCode);

    void onRegecodeGet(PositionEntity addressEntity);
}
