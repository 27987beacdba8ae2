/*
 * Shows a list of map POIs given by the host and, on a tap, sends the chosen item's title and
 * coordinates to AddressSelectActivity. The list starts empty. setPoiData replaces it and pushes
 * it to the adapter. If it is called before initView, the adapter is still null, so the data waits
 * in poiList and is used when the adapter is created.
 */
package com.lansazo.business.fragment

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.amap.api.services.core.PoiItem
import com.lansazo.business.R
import com.lansazo.business.activity.AddressSelectActivity
import com.lansazo.business.adapter.MapAddressListAdapter
import com.lansazo.business.base.BaseFragment
import com.lansazo.business.databinding.FragmentPoiListBinding

class PoiListFragment : BaseFragment() {

    private lateinit var binding: FragmentPoiListBinding
    private var adapter: MapAddressListAdapter? = null

    private var poiList: List<PoiItem> = mutableListOf()
    private var title = ""

    override fun getLayoutRes(container: ViewGroup): View {
        binding = FragmentPoiListBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initView() {
        // If the argument is missing, toString on the null result gives the text "null", not an
        // empty value.
        title = arguments?.getString("title").toString()
        val recycleView = binding.recycleView
        val manager = LinearLayoutManager(activity)
        manager.orientation = LinearLayoutManager.VERTICAL
        recycleView.setHasFixedSize(false)
        recycleView.isNestedScrollingEnabled = false
        recycleView.layoutManager = manager
        adapter = MapAddressListAdapter(R.layout.item_map_select_address, poiList)
        recycleView.adapter = adapter
    }

    fun setPoiData(pois: ArrayList<PoiItem>){
        poiList = pois
        // Does nothing to the view while the adapter is null; the stored list is picked up in
        // initView.
        adapter?.setList(poiList)
    }

    override fun initListener() {
        // The listener is attached only if the adapter already exists when this runs.
        adapter?.setOnItemClickListener { adapter, view, position ->
            val poiItem = adapter.getItem(position) as PoiItem
            val latLonPoint = poiItem.latLonPoint
            val latitude = latLonPoint.latitude
            val longitude = latLonPoint.longitude
            // Only an AddressSelectActivity host gets the result; in any other activity the tap
            // does nothing.
            if (activity is AddressSelectActivity){
                (activity as AddressSelectActivity)
                    .setResultData(poiItem.title, latitude, longitude)
            }
        }
    }

    override fun initData() {
    }
}
