/*
 * Lists AMap points of interest, one row each, showing the point's title on the title line and its
 * snippet on the address line.
 */
package com.lansazo.business.adapter;

import androidx.annotation.NonNull;

import com.amap.api.services.core.PoiItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lansazo.business.R;

import java.util.ArrayList;
import java.util.List;

public class MapAddressListAdapter extends BaseQuickAdapter<PoiItem, BaseViewHolder> {

    public MapAddressListAdapter(int layoutResId, List<PoiItem> data) {
        // The given list is copied, so the adapter's later additions or removals leave the
        // caller's list untouched.
        super(layoutResId, new ArrayList<>(data));
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, PoiItem item) {
        holder.setText(R.id.mapAddressSelectItem_titleText, item.getTitle())
                .setText(R.id.mapAddressSelectItem_addressText, item.getSnippet());
    }
}
