/*
 * Lists the user's coupons, or a single placeholder row while no coupons are held. getItemCount
 * and getItemViewType report one placeholder row of type 0 while the list is null or empty,
 * onCreateViewHolder inflates the layout for that type, and onBindViewHolder fills it in. Each
 * coupon row shows the amount, name, condition and end time. The background pair follows the
 * item's selected flag and a status icon follows its status code. setDatas replaces the list and
 * addDatas appends pages, and row clicks go to the inherited click listener.
 */
package com.lansazo.business.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lansazo.business.R;
import com.lansazo.business.model.CouponListModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义REcyclerview适配器
 */
public class WalletCouponAdapter extends BaseRecycleView {

    private List<CouponListModel.Success.DataBean> mDatas;

    public WalletCouponAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the given list itself rather than a copy, so a later addDatas appends into the
     * caller's list. Null or an empty list brings back the placeholder row.
     */
    public void setDatas(List<CouponListModel.Success.DataBean> datas) {
        this.mDatas = datas;
        notifyDataSetChanged();
    }

    /**
     * Never returns null: a missing list is replaced by a new empty one that later addDatas calls
     * append to.
     */
    public List<CouponListModel.Success.DataBean> getDatas() {
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        return mDatas;
    }

    /**
     * A null or empty page is ignored without a refresh, so an empty last page leaves the current
     * rows as they are.
     */
    public void addDatas(List<CouponListModel.Success.DataBean> couponList) {
        if (couponList != null && couponList.size() != 0) {
            if (mDatas == null) {
                mDatas = new ArrayList<>();
            }
            mDatas.addAll(couponList);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type, so type 0 appears only for the single placeholder row
        // of an empty list.
        if (mDatas != null && mDatas.size() != 0) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View v = mInflater.inflate(R.layout.item_header_null, parent, false);
            return new HeaderNullHolder(v);
        } else {
            View v = mInflater.inflate(R.layout.item_wallet_coupon, parent, false);
            return new CouponHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderNullHolder) {
            HeaderNullHolder headerHolder = (HeaderNullHolder) holder;
            // The no-network state takes priority. The empty-coupon message appears only once
            // isLoaded is set; before that the inherited loading text is shown.
            if (isNoNet) {
                headerHolder.headerNullImg.setImageResource(noNet_imgRes);
                headerHolder.headerNullText.setText(noNet_strRes);
            } else {
                headerHolder.headerNullImg.setImageResource(R.mipmap.ic_no_coupon_null);
                if (!isLoaded) {
                    headerHolder.headerNullText.setText(isLoaded_strRes);
                } else {
                    headerHolder.headerNullText.setText("您还没有优惠券哦~");
                }
            }
        } else if (holder instanceof CouponHolder) {
            CouponHolder couponHolder = (CouponHolder) holder;
            CouponListModel.Success.DataBean dataBean = mDatas.get(position);
            // For example, an amount of 10 and end time "T" show "¥10" and "有效期至：T". The condition
            // follows the "适用商品：" prefix.
            couponHolder.moneyTx.setText("¥" + dataBean.getAmount());
            couponHolder.descTx.setText(dataBean.getName());
            couponHolder.rangeTx.setText("适用商品：" + dataBean.getCondition());
            couponHolder.timeTx.setText("有效期至：" + dataBean.getEnd_time());

            // Both backgrounds are set on every bind, because recycled holders keep the previous
            // row's look. Which coupon is selected comes only from the data item's flag, so a
            // selection change needs a refresh to show.
            if (dataBean.isSelected()) {
                couponHolder.leftLayout.setBackgroundResource(R.mipmap.coupon_left_sel_bg);
                couponHolder.rightLayout.setBackgroundResource(R.mipmap.coupon_right_sel_bg);
            } else {
                couponHolder.leftLayout.setBackgroundResource(R.mipmap.coupon_left_bg);
                couponHolder.rightLayout.setBackgroundResource(R.mipmap.coupon_right_bg);
            }

            // Status "1" shows the used icon and "2" the expired icon. Any other value, null
            // included, hides the icon, which also clears the icon a recycled holder may still
            // show.
            if ("1".equals(dataBean.getStatus())) {
                couponHolder.statsImg.setVisibility(View.VISIBLE);
                couponHolder.statsImg.setImageResource(R.mipmap.ic_coupon_used);
            } else if ("2".equals(dataBean.getStatus())) {
                couponHolder.statsImg.setVisibility(View.VISIBLE);
                couponHolder.statsImg.setImageResource(R.mipmap.ic_coupon_expired);
            } else {
                couponHolder.statsImg.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        if (mDatas != null && mDatas.size() != 0) {
            return mDatas.size();
        } else {
            return 1;
        }
    }

    /**
     * Caches the two background layouts, the four text views and the status icon, looked up once
     * per inflated row.
     */
    class CouponHolder extends RecyclerView.ViewHolder {
        private LinearLayout leftLayout;
        private RelativeLayout rightLayout;
        private TextView moneyTx, descTx, rangeTx, timeTx;

        private ImageView statsImg;

        public CouponHolder(View itemView) {
            super(itemView);
            leftLayout = itemView.findViewById(R.id.walletCouponItem_leftLayout);
            rightLayout = itemView.findViewById(R.id.walletCouponItem_rightLayout);

            moneyTx = itemView.findViewById(R.id.walletCouponItem_moneyTx);
            descTx = itemView.findViewById(R.id.walletCouponItem_descTx);
            rangeTx = itemView.findViewById(R.id.walletCouponItem_rangeTx);
            timeTx = itemView.findViewById(R.id.walletCouponItem_timeTx);

            statsImg = itemView.findViewById(R.id.walletCouponItem_statsImg);

            // Reports the row's layout position with 1 as the second argument; the listener's
            // owner maps that position back through getDatas.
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
