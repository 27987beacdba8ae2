/*
 * An address picker that shows a map, locates the device and returns the address the user chooses
 * to the caller. Once the map loads, a single location fix is requested. The fix moves the camera,
 * and each camera stop sends the map centre to reverse geocoding. Each resulting position feeds a
 * nearby POI search through PoiSearchApp. onPoiResult sends the results either to the search list
 * or to the fragment of the current tab, depending on the shared title field. Picking an item
 * writes resultAddress, latitude and longitude into the activity's intent and finishes with
 * RESULT_OK.
 */
package com.lansazo.business.activity

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.amap.api.maps.AMap
import com.amap.api.maps.AMapOptions
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.CameraUpdate
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.LocationSource
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.poisearch.PoiResult
import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.tabs.TabLayout
import com.lansazo.business.R
import com.lansazo.business.adapter.MapAddressListAdapter
import com.lansazo.business.adapter.PoiListAdapter
import com.lansazo.business.base.BaseActivity
import com.lansazo.business.bean.PositionEntity
import com.lansazo.business.databinding.ActivityAddressSelectBinding
import com.lansazo.business.fragment.PoiListFragment
import com.lansazo.business.listener.OnLocationGetListener
import com.lansazo.business.utils.LocationTask
import com.lansazo.business.utils.PoiSearchApp
import com.lansazo.business.utils.RegeocodeTask

class AddressSelectActivity : BaseActivity(), AMap.OnMapLoadedListener, AMap.OnCameraChangeListener,
    LocationSource,
    OnLocationGetListener {

    /**
     * This is assigned only in getLayoutRes, so reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityAddressSelectBinding

    override fun getLayoutRes(): View {
        binding = ActivityAddressSelectBinding.inflate(this.layoutInflater)
        return binding.root
    }

    // === 地图相关 ===
    private var mapView: MapView? = null
    /**
     * This is kept so that initView can pass it to mapView.onCreate.
     */
    private var savedInstanceState: Bundle? = null// 保存Activity状态
    private var aMap: AMap? = null

    private var mLocationTask: LocationTask? = null//定位
    private var mRegeocodeTask: RegeocodeTask? = null
    private var onLocationChangedListener: LocationSource.OnLocationChangedListener? =
        null// 定位图层的变化监听
    /**
     * This is the last position from a location fix or from reverse geocoding, and it is the
     * centre for every POI search. While it is null, typing in the search box starts no search.
     */
    private var positionEntity: PositionEntity? = null // 当前选择的下面定位信息

    // === 搜索相关 ===
    private var poiSearch: PoiSearchApp? = null

    /**
     * This panel takes the place of mapLayout while search mode is on, and tvCancel swaps them
     * back.
     */
    private var searchResultLayout: LinearLayout? = null
    private var adapter: MapAddressListAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.savedInstanceState = savedInstanceState
    }

    override fun initView() {
        // 地图定位展示相关
        mapView = binding.mapView
        mapView?.onCreate(savedInstanceState)// 创建地图
        binding.tvCancel.visibility = View.GONE
        searchResultLayout = binding.llSearchResultContainer // 搜索结果列表布局
        initMapView()
        initRecycleView()
        val tabLayout: TabLayout = binding.tabLayout
        val viewPager2: ViewPager = binding.viewPager2
        // One fragment is created per title, and the title goes in the "title" argument.
        // fragmentList follows the order of addressTitle, so a ViewPager page index selects both
        // the tab title and the fragment that gets its results.
        for (i in addressTitle) {
            fragment = PoiListFragment()
            var bundle = Bundle()
            bundle.putString("title", i)
            fragment!!.arguments = bundle
            fragmentList.add(fragment!!)
        }
        val adapter = PoiListAdapter(supportFragmentManager, fragmentList, addressTitle)
        viewPager2.adapter = adapter
        //绑定ViewPager
        tabLayout.setupWithViewPager(viewPager2)
        //TabLayout选项改变时触发的事件
        viewPager2.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            // The page index is stored in currentPosition so that onPoiResult hands later results
            // to this page's fragment. A new nearby search for the chosen tab's title then starts
            // at the current position.
            override fun onPageSelected(position: Int) {
                Log.e("Dong", "position" + position + " ,,, " + positionEntity.toString())
                // These literals repeat addressTitle in the same order, and any index from 3 up
                // falls to the last one. If the tab list changes, both must change together.
                title = when (position) {
                    0 -> "全部"
                    1 -> "写字楼"
                    2 -> "小区"
                    else -> "学校"
                }
                currentPosition = position
                if (null != poiSearch) {
                    poiSearch!!.setPoiStr(positionEntity, title) // 搜索该定位地址点的周边地址
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }


        })
    }

    /**
     * These labels serve as the tab titles and as the title passed to setPoiStr for nearby
     * searches.
     */
    private var addressTitle = arrayOf("全部", "写字楼", "小区", "学校")
    /**
     * This holds either a tab title or the literal "搜索" while the search panel is open.
     * onPoiResult uses that value to decide where results go.
     */
    private var title = "全部"
    private var fragment: PoiListFragment? = null

    private var currentPosition = 0
    private val fragmentList = ArrayList<PoiListFragment>()

    /**
     * This is passed as the radius to setPoiStrContent. The 500 m snap-back in
     * onCameraChangeFinish applies only when it is greater than 0.
     */
    private var distance: Int = 0
    /**
     * The null check on aMap means the style, listeners and zoom are set only once, but the
     * location, geocode and POI helpers are rebuilt on every call.
     */
    private fun initMapView() { // 初始化地图
        // 初始化 Amap 对象
        if (aMap == null) {
            aMap = mapView?.map
            // 定位样式
            val myLocationStyle = MyLocationStyle()
            myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_location_marker))
            //定位图标资源
            myLocationStyle.strokeWidth(0f)
            // Color.alpha(0) returns 0, a fully transparent colour, so neither the fill nor the
            // outline of the accuracy circle is drawn.
            myLocationStyle.radiusFillColor(Color.alpha(0))//设置圆形的填充颜色
            myLocationStyle.strokeColor(Color.alpha(0))//设置圆形的边框颜色
            aMap?.myLocationStyle = myLocationStyle
            // With the activity as LocationSource, the map calls activate and deactivate here, and
            // those calls set onLocationChangedListener.
            aMap?.setLocationSource(this)// 设置定位监听
            aMap?.uiSettings?.isMyLocationButtonEnabled = true// 是否显示定位按钮
            aMap?.isMyLocationEnabled = true // 是否可触发定位并显示定位层
            // The starting zoom is 17, and onLocationGet keeps whatever zoom is current when it
            // moves the camera.
            aMap?.moveCamera(CameraUpdateFactory.zoomTo(17f))
            //设置缩放按钮
            aMap?.uiSettings?.isZoomControlsEnabled = false// 隐藏缩放按钮
            aMap?.setOnMapLoadedListener(this)// 设置地图加载监听
            aMap?.setOnCameraChangeListener(this)
            aMap?.uiSettings?.setLogoPosition(AMapOptions.LOGO_POSITION_BOTTOM_RIGHT) // logo 放在右下角
        }

        // 初始化高德获取定位 类
        mLocationTask = LocationTask.getInstance(this)
        poiSearch = PoiSearchApp(this) // 初始化 高德获取 pio 类
        // The listener passed here is whatever onLocationChangedListener holds at this moment. It
        // is null unless activate has already run.
        mLocationTask!!.setOnLocationGetListener(this, onLocationChangedListener)
        mRegeocodeTask = RegeocodeTask(this)
        poiSearch!!.setOnPoiSearchListener(this) // pio 搜索回调监听
    }


    /**
     * 初始化 recyclerview 数据
     */
    private fun initRecycleView() {
        val searchResultList = binding.rvSearchResult
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = RecyclerView.VERTICAL
        searchResultList.setHasFixedSize(false)
        searchResultList.isNestedScrollingEnabled = false
        searchResultList.layoutManager = linearLayoutManager
        // The adapter starts with the empty poiList, and onPoiResult replaces its contents through
        // setList.
        adapter = MapAddressListAdapter(R.layout.item_map_select_address, poiList)
        searchResultList.adapter = adapter
    }

    /**
     * This saves the tab title from when search mode was entered, so that Cancel can put title
     * back to it.
     */
    private var tabTitle: String? = null
    override fun initListener() {
        binding.tvCancel.setOnClickListener {
            if (tabTitle != null) title = tabTitle!!
            searchResultLayout!!.visibility = View.GONE
            binding.tvCancel.visibility = View.GONE
            binding.mapLayout.visibility = View.VISIBLE
            // Clearing the text fires afterTextChanged, which runs an empty-key search if a
            // position is known.
            binding.etSearchLocation.setText("")
            closeKeyboard(this, binding.etSearchLocation)
        }
        binding.ivClear.setOnClickListener {
            binding.etSearchLocation.setText("")
        }

        binding.ivBack.setOnClickListener {
            finish()
        }

        // 点击搜索框  切换地图和 搜索结果界面
        binding.etSearchLocation.setOnClickListener {
            // The tab title is saved only on the switch from map to search, and never when title
            // already holds the search marker. Repeated clicks therefore cannot overwrite the
            // saved tab with "搜索".
            if (searchResultLayout!!.visibility != View.VISIBLE) { // 搜索
                if (("搜索" != title)) {
                    if (title != tabTitle) {
                        tabTitle = title
                    }
                }
                // 地址列表搜索
                searchResultLayout!!.visibility = View.VISIBLE
                binding.tvCancel.visibility = View.VISIBLE
                binding.mapLayout.visibility = View.GONE
            }
            // Every click sets the search marker, so later POI results go to the search list
            // adapter and not to a tab fragment.
            title = "搜索"
        }
        // 搜索地址框的字符改变监听
        binding.etSearchLocation.addTextChangedListener(object : TextWatcher {
            // Each text change starts a keyword search centred on positionEntity within distance.
            // An empty key hides the clear button but still searches.
            override fun afterTextChanged(s: Editable?) {
                if (null != positionEntity) {
                    val key = s.toString()
                    if (key.isNotEmpty()) {
                        binding.ivClear.visibility = View.VISIBLE // 键入搜索框字符 不为空，展示清除按钮
                    } else {
                        binding.ivClear.visibility = View.GONE // 键入搜索框字符 为空，不展示清除按钮
                    }
                    poiSearch!!.setPoiStrContent(
                        key,
                        LatLng(positionEntity!!.latitude, positionEntity!!.longitude),
                        distance,
                        positionEntity
                    )
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })


        // 地址列表 item 点击事件
        if (null != adapter) {
            // The clicked PoiItem's title and coordinates are written onto this activity's own
            // intent and returned with RESULT_OK.
            adapter!!.setOnItemClickListener { adapter, view, position ->
                // 获取当前点击的地址信息
                val item: PoiItem = adapter.getItem(position) as PoiItem
                val locationPoint: LatLonPoint = item.latLonPoint // 当前选择的地址的经纬度
                val latitude = locationPoint.latitude // 当前选择的地址的纬度
                val longitude = locationPoint.longitude // 当前选择的地址的经度

                intent.putExtra("resultAddress", item.title)
                intent.putExtra("latitude", latitude)
                intent.putExtra("longitude", longitude)
                setResult(RESULT_OK, intent)
                finish()
            }
        }
    }

    /**
     * This returns a result with the same three extras keys as the list item click, then finishes.
     */
    fun setResultData(title: String, latitude: Double, longitude: Double) {

        intent.putExtra("resultAddress", title)
        intent.putExtra("latitude", latitude)
        intent.putExtra("longitude", longitude)
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onDestroy() {
        super.onDestroy()
        // MapView needs each lifecycle event passed on. The !! here means initView must have run
        // before this point.
        mapView!!.onDestroy()
        mLocationTask!!.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        mapView!!.onResume()
    }

    override fun onPause() {
        super.onPause()
        mapView!!.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView!!.onSaveInstanceState(outState)
    }

    /**
     * 实现 LocationSource 接口方法
     */
    override fun activate(onLocationChangedListener: LocationSource.OnLocationChangedListener?) {
        // The map supplies this listener when its location layer turns on. deactivate clears it.
        this.onLocationChangedListener = onLocationChangedListener
    }

    override fun deactivate() {
        this.onLocationChangedListener = null

    }

    // 地图加载完成，方法
    override fun onMapLoaded() {
        //开始定位
        mLocationTask!!.startSingleLocate()
        // The marker is pinned to the pixel centre of the map view, so it stays centred as the map
        // pans. The camera target under it is the point that onCameraChangeFinish
        // reverse-geocodes.
        val markerOption = MarkerOptions()
        markerOption.anchor(0.5f, 0.5f) // 设置Marker覆盖物的锚点比例。
        markerOption.position(LatLng(0.0, 0.0)) // 设置Marker覆盖物的位置坐标。
        // 将Bitmap设为Marker图标
        markerOption.icon(
            BitmapDescriptorFactory.fromBitmap(
                BitmapFactory.decodeResource(
                    resources,
                    R.mipmap.icon_loaction_start
                )
            )
        )
        val marker = aMap!!.addMarker(markerOption)  //在地图上添加一个点标记
        marker.setPositionByPixels(mapView!!.width / 2, mapView!!.height / 2) // 移动marker到屏幕中心
    }

    /**
     * 地图位置改变的监听
     */

    override fun onCameraChange(cameraPosition: CameraPosition?) {

    }

    override fun onCameraChangeFinish(cameraPosition: CameraPosition?) {
        // The target is the point under the centre marker.
        val latLng: LatLng = cameraPosition!!.target
        // Before any position exists, the target is compared with itself, which gives a distance
        // of 0.
        val locatedLatLng = positionEntity?.let { LatLng(it.latitude, it.longitude) } ?: latLng // 尚未定位时不比较距离
        val distanceFromLocation: Float = AMapUtils.calculateLineDistance(latLng, locatedLatLng) // 两点之间距离
        // If distance is above 0 and the target is more than 500 m from the known position, the
        // camera returns there. Otherwise the target is reverse-geocoded, and the result arrives
        // in onRegecodeGet.
        if (distance > 0 && distanceFromLocation > 500) {
            ToastUtils.showLong("您选的位置与定位信息相差太大!")
            aMap!!.moveCamera(CameraUpdateFactory.changeLatLng(locatedLatLng))
        } else {
            // The listener is set again before each search, so the result always returns to this
            // activity.
            mRegeocodeTask!!.setOnLocationGetListener(this)
            mRegeocodeTask!!.search(latLng.latitude, latLng.longitude) // 逆地址编码
        }
    }

    override fun initData() {
    }

    /**
     * 设置高德地图中心位置的经纬度
     */
    override fun onLocationGet(positionEntity: PositionEntity?) {
        // The camera moves to the fix at the current zoom, for example staying at 17 after
        // initMapView.
        this.positionEntity = positionEntity
        val loactionLatLng: LatLng? = if (null != positionEntity) {
            LatLng(positionEntity.latitude, positionEntity.longitude)
        } else {
            null
        }
        val originalCameraPosition: CameraPosition? = aMap!!.cameraPosition
        // 按原缩放级别移到新的经纬度坐标
        var changedCameraPosition: CameraUpdate? = null
        if (null != originalCameraPosition) {
            changedCameraPosition =
                CameraUpdateFactory.newLatLngZoom(loactionLatLng, originalCameraPosition.zoom)
        }
        aMap!!.animateCamera(changedCameraPosition)//移动地图到地址位置
        // A nearby search for the current title starts from the new fix.
        poiSearch!!.setPoiStr(positionEntity, title) // 搜索该定位地址点的周边地址
    }

    override fun onLocationError(code: Int) {
    }

    override fun onRegecodeGet(positionEntity: PositionEntity?) {
        // The geocoded map centre replaces the stored position, so later keyword searches and tab
        // changes centre on it.
        this.positionEntity = positionEntity
        poiSearch!!.setPoiStr(positionEntity, title) // 搜索该定位地址点的周边地址
    }

    private var poiList = listOf<PoiItem>()
    override fun onPoiResult(poiResult: PoiResult?) {
        // 更新 PoiItem 列表
        if (null != poiResult) {
            // In search mode the list adapter shows the results. Otherwise the fragment at
            // currentPosition receives them, and that index starts at 0, the first tab.
            if ("搜索" == title) {
                poiList = poiResult.pois
                if (null != adapter) {
                    adapter!!.setList(poiList)
                }
            } else {
                val fragment = fragmentList[currentPosition]
                // 获取周边地址信息
                fragment.setPoiData(poiResult.pois)
            }
        }
    }

    companion object {
        /**
         * This launches the picker with startActivity, without a request code.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, AddressSelectActivity::class.java))
        }
    }
}
