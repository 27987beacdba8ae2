/*
 * Shows the banks a user can pick from, each with a name and a logo loaded through Glide, or a
 * single placeholder row when the list is null or empty. The row count and view type depend only
 * on whether mDatas has entries. The placeholder shows offline, loading or empty-list content
 * according to the isNoNet and isLoaded flags from BaseRecycleView. Row taps reach the shared
 * click listener with code 1.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lansazo.business.R;
import com.lansazo.business.model.BankListModel;

import java.util.ArrayList;
import java.util.List;

public class BankAdapter extends BaseRecycleView {


    /**
     * Backing list; null or empty shows one placeholder row.
     */
    private List<BankListModel.Success.DataBean> mDatas;

    public BankAdapter(Context context) {
        super();
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Stores the caller's list itself and redraws every row.
     */
    public void setDatas(List<BankListModel.Success.DataBean> mDatas) {
        this.mDatas = mDatas;
        this.notifyDataSetChanged();
    }

    /**
     * Never returns null: creates and stores an empty list when none is set.
     */
    public List<BankListModel.Success.DataBean> getDatas() {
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
            viewHolder = new BankHolder(mInflater.inflate(R.layout.item_bank, viewGroup, false));
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof HeaderNullHolder) {
            HeaderNullHolder headerNullHolder = (HeaderNullHolder) viewHolder;
            // Offline takes priority. Otherwise a card image is shown, with the loading text until
            // setLoaded(true) is called and the fixed empty-list message after that.
            if (isNoNet) {
                headerNullHolder.headerNullImg.setImageResource(noNet_imgRes);
                headerNullHolder.headerNullText.setText(noNet_strRes);
            } else {
                headerNullHolder.headerNullImg.setImageResource(R.mipmap.ic_no_card_null);
                if (!isLoaded) {
                    headerNullHolder.headerNullText.setText(isLoaded_strRes);
                } else {
                    headerNullHolder.headerNullText.setText("当前没有可选银行~");
                }
            }
        } else if (viewHolder instanceof BankHolder) {
            BankHolder bankHolder = (BankHolder) viewHolder;
            // The position indexes mDatas directly, because no placeholder row exists while there
            // is data.
            BankListModel.Success.DataBean dataBean = mDatas.get(position);
            // Glide then loads the logo. A null picture becomes an empty string, so the request
            // ends on the error image. DiskCacheStrategy.RESOURCE caches the decoded image on
            // disk. dontAnimate swaps images in recycled rows without a fade. The loading image
            // serves as both placeholder and error image.
            bankHolder.bankNameTx.setText(dataBean.getName());

            //加载图片
            Glide.with(context)
                    .load(dataBean.getPicture() == null ? "" : dataBean.getPicture())
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .dontAnimate()
                    .placeholder(R.mipmap.ic_commodity_loading)
                    .error(R.mipmap.ic_commodity_loading)
                    .into(bankHolder.bankImg);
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

    class BankHolder extends RecyclerView.ViewHolder {
        private TextView bankNameTx;

        private ImageView bankImg;

        public BankHolder(@NonNull View itemView) {
            super(itemView);
            bankImg = itemView.findViewById(R.id.bankItem_bankImg);
            bankNameTx = itemView.findViewById(R.id.bankItemItem_bankNameTx);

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
