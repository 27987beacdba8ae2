/*
 * Shows a list of area names in which selected entries are highlighted, or a single placeholder
 * row when the list is null or empty. The row count and view type depend only on whether mDatas
 * has entries. Only the offline state rewrites the placeholder; otherwise it keeps what its layout
 * defines. Selection is read from each entry's isSelect flag, so a caller changes those flags and
 * then refreshes. Row taps reach the shared click listener with code 1.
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
import com.lansazo.business.model.AreaListModel;

import java.util.ArrayList;
import java.util.List;

public class AreaAdapter extends BaseRecycleView {


    /**
     * Backing list; null or empty shows one placeholder row.
     */
    private List<AreaListModel.Success.DataBean> mDatas;

    public AreaAdapter(Context context) {
        super();
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Stores the caller's list itself and redraws every row.
     */
    public void setDatas(List<AreaListModel.Success.DataBean> mDatas) {
        this.mDatas = mDatas;
        this.notifyDataSetChanged();
    }

    /**
     * Never returns null: creates and stores an empty list when none is set.
     */
    public List<AreaListModel.Success.DataBean> getDatas() {
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        return mDatas;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0, the placeholder, only when there is no data; otherwise every row is type 1.
        if (mDatas == null || mDatas.size() == 0) {
            return 0;
        } else {
            return 1;
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == 0) {
            viewHolder = new HeaderNullHolder(mInflater.inflate(R.layout.item_header_null, viewGroup, false));
        } else {
            viewHolder = new AreaHolder(mInflater.inflate(R.layout.item_area, viewGroup, false));
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof HeaderNullHolder) {
            HeaderNullHolder headerNullHolder = (HeaderNullHolder) viewHolder;
            // Unlike the other adapters, no loading or empty-list text is set here, so outside the
            // offline state the placeholder keeps its layout's default image and text.
            if (isNoNet) {
                headerNullHolder.headerNullImg.setImageResource(noNet_imgRes);
                headerNullHolder.headerNullText.setText(noNet_strRes);
            }
        } else if (viewHolder instanceof AreaHolder) {
            AreaHolder areaHolder = (AreaHolder) viewHolder;
            AreaListModel.Success.DataBean dataBean = mDatas.get(position);
            areaHolder.nameTx.setText(dataBean.getName());
            // A selected row shows the check image and theme-colored text. Other rows hide the
            // image with INVISIBLE, which keeps its space so the names stay aligned.
            if (dataBean.isSelect()) {
                areaHolder.selectImg.setVisibility(View.VISIBLE);
                areaHolder.nameTx.setTextColor(context.getResources().getColor(R.color.themeColor));
            } else {
                areaHolder.selectImg.setVisibility(View.INVISIBLE);
                areaHolder.nameTx.setTextColor(context.getResources().getColor(R.color.textColor));
            }
        }
    }

    @Override
    public int getItemCount() {
        // Reports one row when empty so the placeholder is shown.
        if (mDatas == null || mDatas.size() == 0) {
            return 1;
        } else {
            return mDatas.size();
        }
    }

    class AreaHolder extends RecyclerView.ViewHolder {
        private TextView nameTx;
        private ImageView selectImg;

        public AreaHolder(@NonNull View itemView) {
            super(itemView);
            nameTx = itemView.findViewById(R.id.areaItemItem_nameTx);
            selectImg = itemView.findViewById(R.id.areaItem_selectImg);

            // Reports the current layout position with code 1. Taps are ignored while no listener
            // is set.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickListener != null) {
                        mClickListener.onItemClick(getLayoutPosition(), 1);
                    }
                }
            });
        }
    }

}
