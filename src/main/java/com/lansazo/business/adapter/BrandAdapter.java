/*
 * Shows a list of brands and highlights the one whose id equals selecteTag. It extends
 * RecyclerView.Adapter directly, not BaseRecycleView, so an empty list shows zero rows instead of
 * a placeholder. It also keeps its own click listener. Every row uses the same layout, and taps
 * report the row position with code 0.
 */
package com.lansazo.business.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansazo.business.R;
import com.lansazo.business.common.MRecyclerItemClickListener;
import com.lansazo.business.model.CommodityBrandModel;

import java.util.ArrayList;
import java.util.List;

public class BrandAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater mInflater;
    private MRecyclerItemClickListener mItemClickListener;
    /**
     * Backing list; setDatas stores the caller's list itself and redraws every row.
     */
    private List<CommodityBrandModel.Success.DataBean> mDatas;

    /**
     * Id of the brand to highlight. onBindViewHolder calls equals on it, so it must be set before
     * any row is bound. Changing it redraws nothing by itself, so a refresh is needed for the
     * change to show.
     */
    private String selecteTag;

    public BrandAdapter(Context context) {
        super();
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setDatas(List<CommodityBrandModel.Success.DataBean> mDatas) {
        this.mDatas = mDatas;
        this.notifyDataSetChanged();
    }

    /**
     * Never returns null: creates and stores an empty list when none is set.
     */
    public List<CommodityBrandModel.Success.DataBean> getDatas() {
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        return mDatas;
    }

    public void setSelecteTag(String selecteTag) {
        this.selecteTag = selecteTag;
    }

    public void setMItemClickListener(MRecyclerItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new BrandHolder(mInflater.inflate(R.layout.item_brand_selected, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        BrandHolder brandHolder = (BrandHolder) viewHolder;
        CommodityBrandModel.Success.DataBean dataBean = mDatas.get(position);
        brandHolder.nameTx.setText(dataBean.getName());
        // Ids are compared by string content, and only an exact match gets the theme color and the
        // visible check image. All other rows use textColor_02 and hide the image with INVISIBLE,
        // which keeps its space.
        if (!selecteTag.equals(dataBean.getId())) {
            brandHolder.nameTx.setTextColor(context.getResources().getColor(R.color.textColor_02));
            brandHolder.selectImg.setVisibility(View.INVISIBLE);
        } else {
            brandHolder.nameTx.setTextColor(context.getResources().getColor(R.color.themeColor));
            brandHolder.selectImg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list is replaced with an empty one, so the count is 0 instead of failing.
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        return mDatas.size();
    }

    class BrandHolder extends RecyclerView.ViewHolder {
        TextView nameTx;
        ImageView selectImg;

        public BrandHolder(@NonNull View itemView) {
            super(itemView);
            nameTx = itemView.findViewById(R.id.brandSelectItem_nameTx);
            selectImg = itemView.findViewById(R.id.brandSelectItem_selectImg);

            // The listener is called with no null check, so setMItemClickListener must run before
            // any row can be tapped. The code is always 0, and the position is read at tap time.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemClickListener.onItemClick(getLayoutPosition(), 0);
                }
            });
        }
    }

}
