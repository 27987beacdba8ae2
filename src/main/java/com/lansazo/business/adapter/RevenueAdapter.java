/*
 * Shows balance records as income or expense rows, or a single placeholder row while no records
 * are held. The record list, the inherited no-network and loaded flags, and the constructor's
 * action and type together decide what each row shows. getItemCount and getItemViewType report one
 * placeholder row of type 0 while the list is null or empty, onCreateViewHolder inflates the
 * layout for that type, and onBindViewHolder fills it in. setDatas replaces the list and addDatas
 * appends further pages, each followed by a full refresh.
 */
package com.lansazo.business.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lansazo.business.R;
import com.lansazo.business.model.BalanceListModel;
import com.lansazo.business.utils.InputFormatUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 自定义REcyclerview适配器
 */
public class RevenueAdapter extends BaseRecycleView {

    private List<BalanceListModel.Success.DataBean> mDatas;

    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private int type;
    private String action;

    /**
     * action sets the sign of every amount: "income" gives "+" and any other value, null included,
     * gives "-". A type of 2 switches rows from money amounts to weights.
     */
    public RevenueAdapter(Context context, String action, int type) {
        this.context = context;
        this.type = type;
        this.action = action;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the given list itself rather than a copy, so a later addDatas appends into the
     * caller's list. Passing null or an empty list brings back the placeholder row.
     */
    public void setDatas(List<BalanceListModel.Success.DataBean> datas) {
        this.mDatas = datas;
        notifyDataSetChanged();
    }

    /**
     * A null or empty page is ignored without a refresh, so an empty last page leaves the current
     * rows as they are.
     */
    public void addDatas(List<BalanceListModel.Success.DataBean> datas) {
        if (datas != null && datas.size() != 0) {
            if (mDatas == null) {
                mDatas = new ArrayList<>();
            }
            mDatas.addAll(datas);
            notifyDataSetChanged();
        }
    }

    /**
     * Never returns null: a missing list is replaced by a new empty one, and later addDatas calls
     * append to that same list.
     */
    public List<BalanceListModel.Success.DataBean> getDatas() {
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        return mDatas;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type, 1 when records exist and 0 otherwise, matching the
        // single placeholder row that getItemCount counts for an empty list.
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
            View v = mInflater.inflate(R.layout.item_revenue, parent, false);
            return new RevenueHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderNullHolder) {
            HeaderNullHolder headerHolder = (HeaderNullHolder) holder;
            // The no-network state takes priority. The empty-record message appears only once
            // isLoaded is set; before that the inherited loading text is shown.
            if (isNoNet) {
                headerHolder.headerNullImg.setImageResource(noNet_imgRes);
                headerHolder.headerNullText.setText(noNet_strRes);
            } else {
                headerHolder.headerNullImg.setImageResource(R.mipmap.ic_no_record_null);
                if (!isLoaded) {
                    headerHolder.headerNullText.setText(isLoaded_strRes);
                } else {
                    headerHolder.headerNullText.setText("income".equals(action) ? "您还没有收入记录哦~" : "您还没有支出记录哦~");
                }
            }
        } else if (holder instanceof RevenueHolder) {
            RevenueHolder revenueHolder = (RevenueHolder) holder;
            BalanceListModel.Success.DataBean datasBean = mDatas.get(position);
            if ("income".equals(action)) {
                String order_no = datasBean.getOrder_no();
                // The order number row must be hidden or shown on every bind, because a recycled
                // holder keeps the previous row's visibility; an empty value or "0" hides it.
                if (InputFormatUtils.isEmpty(order_no) || "0".equals(order_no)) {
                    revenueHolder.orderNoTx.setVisibility(View.GONE);
                } else {
                    revenueHolder.orderNoTx.setVisibility(View.VISIBLE);
                    revenueHolder.orderNoTx.setText("订单编号:" + order_no);
                }
                revenueHolder.timeTx.setText(datasBean.getCreated_at());
                // For type 2, a weight of 12 shows "+12kg" after the remark and order type text.
                // Otherwise an amount of 3.50 shows "+3.50元" beside the description.
                if (type == 2) {
                    revenueHolder.contentTx.setText(datasBean.getRemark() + "（" + datasBean.getOrder_type_text() + "）");
                    revenueHolder.priceTx.setText("+" + datasBean.getWeight() + "kg");
                } else {
                    //加钱
                    revenueHolder.contentTx.setText(datasBean.getDescription());
                    revenueHolder.priceTx.setText("+" + datasBean.getAmount() + "元");
                }
            } else {
                // Mirrors the income branch field for field, except that every value gets the "-"
                // prefix.
                String order_no = datasBean.getOrder_no();
                if (InputFormatUtils.isEmpty(order_no) || "0".equals(order_no)) {
                    revenueHolder.orderNoTx.setVisibility(View.GONE);
                } else {
                    revenueHolder.orderNoTx.setVisibility(View.VISIBLE);
                    revenueHolder.orderNoTx.setText("订单编号:" + order_no);
                }
                revenueHolder.timeTx.setText(datasBean.getCreated_at());
                if (type == 2) {
                    revenueHolder.contentTx.setText(datasBean.getRemark() + "（" + datasBean.getOrder_type_text() + "）");
                    revenueHolder.priceTx.setText("-" + datasBean.getWeight() + "kg");
                } else {
                    //减钱
                    revenueHolder.contentTx.setText(datasBean.getDescription());
                    revenueHolder.priceTx.setText("-" + datasBean.getAmount() + "元");
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        if (mDatas != null && mDatas.size() != 0) {
            // An empty list still reports a count of 1, so that the placeholder row is created and
            // bound.
            return mDatas.size();
        } else {
            return 1;
        }
    }

    /**
     * Looks up the four text views once per inflated row, so binding does not search the layout
     * again.
     */
    class RevenueHolder extends RecyclerView.ViewHolder {

        private TextView orderNoTx;
        private TextView contentTx, timeTx, priceTx;

        public RevenueHolder(View itemView) {
            super(itemView);
            orderNoTx = itemView.findViewById(R.id.revenueItem_orderNoTx);
            contentTx = itemView.findViewById(R.id.revenueItem_contentTx);
            timeTx = itemView.findViewById(R.id.revenueItem_timeTx);
            priceTx = itemView.findViewById(R.id.revenueItem_priceTx);
        }
    }
}
