/*
 * Lets the user pick an address by dragging an AMap map under a pin fixed at the centre of the
 * view. When the map loads, one location fix is requested, and that fix moves the camera and
 * starts a nearby POI search. Each time the camera stops, the new centre is reverse-geocoded, and
 * the result replaces the stored position and triggers another POI search. The stored position is
 * shared by these callbacks, so later drags are measured against the last geocoded point rather
 * than the first fix.
 */
package com.lansazo.business.activity;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.poisearch.PoiResult;
import com.blankj.utilcode.util.ToastUtils;
import com.lansazo.business.R;
import com.lansazo.business.bean.PositionEntity;
import com.lansazo.business.databinding.ActivityAddressSelectBinding;
import com.lansazo.business.listener.OnLocationGetListener;
import com.lansazo.business.utils.LocationTask;
import com.lansazo.business.utils.PoiSearchApp;
import com.lansazo.business.utils.RegeocodeTask;

public class AddressSelectActivity1 extends FragmentActivity implements
        LocationSource, AMap.OnMapLoadedListener,
        AMap.OnCameraChangeListener, OnLocationGetListener {

    private ActivityAddressSelectBinding binding;
    private MapView mapView;
    private AMap mAmap;
    /**
     * The map sets this in activate when its location layer is enabled, and deactivate clears it.
     */
    private LocationSource.OnLocationChangedListener onLocationChangedListener;

    /**
     * Category string sent with every POI search.
     */
    private String title = "全部";
    /**
     * Null until the first fix or reverse-geocode result arrives, and onCameraChangeFinish skips
     * its distance check while it is null.
     */
    private PositionEntity positionEntity;

    private LocationTask mLocationTask;//定位
    private PoiSearchApp poiSearch;//周边搜索
    private RegeocodeTask mRegeocodeTask;//逆地址编码

    /**
     * The 500 metre pull-back in onCameraChangeFinish only runs while this is above zero.
     */
    private int distance = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAddressSelectBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        mapView = binding.mapView;
        // The map view gets the saved state here, before initView calls getMap on it.
        mapView.onCreate(savedInstanceState);

        initView();
    }

    /**
     * 初始化地图及相关设置
     */
    private void initView() {
        // Stops the map from being set up twice, but the task and search objects below are still
        // created on every call.
        if (mAmap == null) {
            mAmap = mapView.getMap();

            //设置定位蓝点效果
            MyLocationStyle myLocationStyle = new MyLocationStyle();
            myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_location_marker));
            myLocationStyle.strokeWidth(0);
            // Color.alpha(0) yields 0, a fully transparent colour, so with zero stroke width no
            // accuracy circle is drawn around the location icon.
            myLocationStyle.radiusFillColor(Color.alpha(0));
            myLocationStyle.strokeColor(Color.alpha(0));
            mAmap.setMyLocationStyle(myLocationStyle);

            // 设置定位监听
            mAmap.setLocationSource(this);
            // 设置默认定位按钮是否显示
            mAmap.getUiSettings().setMyLocationButtonEnabled(true);
            // 是否可触发定位并显示定位图层
            mAmap.setMyLocationEnabled(true);
            // 设置默认缩放等级
            CameraUpdate cameraupdate = CameraUpdateFactory
                    .zoomTo(17);
            // The map starts at zoom 17, and onLocationGet later keeps whatever zoom the camera
            // has then.
            mAmap.moveCamera(cameraupdate);
            // 取消放大缩小按钮
            mAmap.getUiSettings().setZoomControlsEnabled(false);
            // 添加地图加载完成监听
            mAmap.setOnMapLoadedListener(this);
            // 添加 移动完成后监听
            mAmap.setOnCameraChangeListener(this);

            //高德logo显示位置
            mAmap.getUiSettings().setLogoPosition(AMapOptions.LOGO_POSITION_BOTTOM_RIGHT);
        }
        //定位
        this.mLocationTask = LocationTask.getInstance(getApplicationContext());
        //周边搜索
        poiSearch = new PoiSearchApp(getApplicationContext());
        //定位成功后回调
        mLocationTask.setOnLocationGetListener(this,onLocationChangedListener);
        //逆地址编码
        mRegeocodeTask = new RegeocodeTask(this);
        // Search results come back through onPoiResult.
        poiSearch.setOnPoiSearchListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The MapView needs each lifecycle event passed on so it can resume, pause, save and
        // release its map.
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    /**
     * 地图拖动离开后获取地址
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // The camera target is the point under the fixed centre pin.
        LatLng position = cameraPosition.target;// 当前缩放级别的中心点距离经纬度
        // With no stored position there is nothing to measure against, so the centre is geocoded
        // directly.
        if (positionEntity == null) {
            // 尚未定位，无法比较距离，直接逆地址编码
            mRegeocodeTask.setOnLocationGetListener(this);
            mRegeocodeTask.search(position.latitude, position.longitude);
            return;
        }
        LatLng latLng = new LatLng(positionEntity.getLatitude(), positionEntity.getLongitude());
        // Straight-line distance in metres between the new centre and the stored position.
        float distanceDiff = AMapUtils.calculateLineDistance(position, latLng);//判断距离
        // For example, with distance above zero, a drag that ends 600 m from the stored point
        // shows a toast and moves the camera back, while one that ends 300 m away is geocoded.
        if (distance > 0 && distanceDiff > 500){
            ToastUtils.showLong("您选的位置与定位信息相差太大!");
            mAmap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
        }else {
            //用户拖动地图后，调用逆地址编码回调
            mRegeocodeTask.setOnLocationGetListener(this);
            mRegeocodeTask.search(position.latitude, position.longitude);
        }
    }

    @Override
    public void onLocationError(int code) {
    }

    /**
     * 当地图加载完成后，定位一次
     */
    @Override
    public void onMapLoaded() {
        // Asks for one fix, which arrives in onLocationGet.
        mLocationTask.startSingleLocate();

        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.anchor(0.5f, 0.5f);
        // These coordinates are replaced by the screen-pixel position set below, which keeps the
        // marker at the view centre while the map pans underneath.
        markerOptions.position(new LatLng(0, 0));
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_loaction_start)));
        Marker marker = mAmap.addMarker(markerOptions);
        // On a 1080 by 1920 view the marker sits at pixel (540, 960), and the 0.5, 0.5 anchor
        // centres the icon on that pixel.
        marker.setPositionByPixels(mapView.getWidth() / 2, mapView.getHeight() / 2);
    }

    /**
     * 定位监听
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        this.onLocationChangedListener = listener;
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        onLocationChangedListener = null;
    }

    /**
     * 定位成功，调用POI接口
     */
    @Override
    public void onLocationGet(PositionEntity entity) {
        // Storing the fix makes it the reference point for the next drag check.
        this.positionEntity = entity;
        // Reading the current zoom keeps the user's zoom level while the camera animates to the
        // fix.
        float zoom = mAmap.getCameraPosition().zoom;
        CameraUpdate cameraupdate = CameraUpdateFactory
                .newLatLngZoom(new LatLng(entity.getLatitude(), entity.getLongitude()), zoom);
        mAmap.animateCamera(cameraupdate);
        //poi接口
        poiSearch.setPoiStr(entity, title);
    }

    /**
     * 逆地址编码成功，调用POI接口
     */
    @Override
    public void onRegecodeGet(PositionEntity positionEntity) {
        // Replaces the reference point, so the next drag is measured from this geocoded centre.
        this.positionEntity = positionEntity;
        //poi接口
        poiSearch.setPoiStr(positionEntity, title);
    }

    /**
     * 得到Poi成功后的回调(周边建筑)
     */
    @Override
    public void onPoiResult(PoiResult result) {
        // Only logs the POI list and page count, and nothing is shown to the user.
        Log.e("Dong", "===== " + result.getPois());
        Log.e("Dong", "===== " + result.getPageCount());
    }


}
