/*
 * Lists sale orders, each with a nested row per purchased item, or a single placeholder row while
 * no orders are held. getItemCount and getItemViewType report one placeholder row of type 0 while
 * the list is null or empty, onCreateViewHolder inflates the layout for that type, and
 * onBindViewHolder fills it in. The order_status given at construction only chooses the empty-list
 * message. For each order, binding resizes the holder's inner LinearLayout to the order's goods
 * count, reusing child views, and then fills every child. Row clicks go to the inherited click
 * listener with the row's layout position.
 */
package com.lansazo.business.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lansazo.business.R;
import com.lansazo.business.model.GoodsEntity;
import com.lansazo.business.model.OrderAmountEntity;
import com.lansazo.business.model.SaleOrderListModel;
import com.lansazo.business.utils.OrderUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义REcyclerview适配器
 */
public class SaleOrderAdapter extends BaseRecycleView {

    private List<SaleOrderListModel.Success.DataBean> mDatas;

    /**
     * Values 0 to 4 each pick their own empty-list message; any other value leaves the message
     * blank.
     */
    private int order_status;

    public SaleOrderAdapter(Context context, int order_status) {
        this.context = context;
        this.order_status = order_status;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the given list itself rather than a copy, so a later addDatas appends into the
     * caller's list.
     */
    public void setDatas(List<SaleOrderListModel.Success.DataBean> datas) {
        this.mDatas = datas;
        notifyDataSetChanged();
    }

    /**
     * A null or empty page is ignored without a refresh, so an empty last page leaves the current
     * rows as they are.
     */
    public void addDatas(List<SaleOrderListModel.Success.DataBean> datas) {
        if (datas != null && datas.size() != 0) {
            if (mDatas == null) {
                mDatas = new ArrayList<>();
            }
            mDatas.addAll(datas);
            notifyDataSetChanged();
        }
    }

    /**
     * Never returns null: a missing list is replaced by a new empty one that later addDatas calls
     * append to.
     */
    public List<SaleOrderListModel.Success.DataBean> getDatas() {
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        return mDatas;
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
            View v = mInflater.inflate(R.layout.item_sale, parent, false);
            return new SaleOrderHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderNullHolder) {
            HeaderNullHolder headerHolder = (HeaderNullHolder) holder;
            // The no-network state takes priority. The status-specific message appears only once
            // isLoaded is set; before that the inherited loading text is shown.
            if (isNoNet) {
                headerHolder.headerNullImg.setImageResource(noNet_imgRes);
                headerHolder.headerNullText.setText(noNet_strRes);
            } else {
                headerHolder.headerNullImg.setImageResource(R.mipmap.ic_no_sell_null);
                if (!isLoaded) {
                    headerHolder.headerNullText.setText(isLoaded_strRes);
                } else {
                    String str = "";
                    switch (order_status) {
                        case 0:
                            str = "您还没有购买记录哦~";
                            break;
                        case 1:
                            str = "您没有待支付的订单~";
                            break;
                        case 2:
                            str = "您没有配送中的订单~";
                            break;
                        case 3:
                            str = "您没有已完成的订单~";
                            break;
                        case 4:
                            str = "您没有已取消的订单~";
                            break;
                    }
                    headerHolder.headerNullText.setText(str);
                }
            }
        } else if (holder instanceof SaleOrderHolder) {
            SaleOrderHolder saleHolder = (SaleOrderHolder) holder;
            SaleOrderListModel.Success.DataBean dataBean = mDatas.get(position);
            OrderAmountEntity amount = dataBean.getAmount();

            saleHolder.timeItemText.setText(dataBean.getCreated_at());
            saleHolder.orderNoText.setText(dataBean.getOrder_no());
            saleHolder.statusTx.setText(dataBean.getStatus_text());
            // For example, num 3 and a total amount of 59.90 show "共 3 件，合计：¥ 59.90". The amount
            // object is read without a null check, so it must be present.
            saleHolder.priceText.setText("共 " + dataBean.getNum() + " 件，合计：¥ " + amount.getTotal_amount());
            saleHolder.statusTx.setTextColor(OrderUtils.getColor(dataBean.getStatus()));
            // The exchange tag is hidden only when is_exchange is exactly "0"; null or any other
            // value shows it.
            if ("0".equals(dataBean.getIs_exchange())) {
                saleHolder.changeTag.setVisibility(View.GONE);
            } else {
                saleHolder.changeTag.setVisibility(View.VISIBLE);
            }

            // The goods list must be non-null, since its size is read directly.
            List<GoodsEntity> goods = dataBean.getGoods();
            int goodsSize = goods.size();
            int childSize = saleHolder.childList.getChildCount();
            // Reuses the child rows of a recycled holder. If it held 3 children and this order has
            // 1 item, removeViews(1, 2) drops the last two; with 1 child and 3 items, the loop
            // inflates two more.
            if (childSize > goodsSize) {
                saleHolder.childList.removeViews(goodsSize, childSize - goodsSize);
            } else {
                while (childSize < goodsSize) {
                    // Inflated without a parent, so the LinearLayout gives the new child its
                    // default layout parameters when adding it.
                    saleHolder.childList.addView(mInflater.inflate(R.layout.item_battery_info, null));
                    childSize += 1;
                }
            }
            // After resizing, the child count equals the goods count, so goods.get(i) stays within
            // range.
            for (int i = 0; i < saleHolder.childList.getChildCount(); i++) {
                View childView = saleHolder.childList.getChildAt(i);
                ImageView imgView = childView.findViewById(R.id.batteryInfoItem_img);
                TextView nameView = childView.findViewById(R.id.batteryInfoItem_nameText);
                TextView priceView = childView.findViewById(R.id.batteryInfoItem_priceText);
                TextView countView = childView.findViewById(R.id.batteryInfoItem_countText);
                // A null picture is passed to Glide as an empty string. The placeholder and the
                // error image are the same, so a missing picture still shows the loading image.
                Glide.with(context)
                        .load(goods.get(i).getPicture() == null ? "" : goods.get(i).getPicture())
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .dontAnimate()
                        .placeholder(R.mipmap.ic_commodity_loading)
                        .error(R.mipmap.ic_commodity_loading)
                        .into(imgView);
                nameView.setText(goods.get(i).getName());
                priceView.setText("¥ " + goods.get(i).getPrice());
                countView.setText("x " + goods.get(i).getNum());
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
     * Caches the order header views and the LinearLayout that holds one inflated child per item.
     */
    class SaleOrderHolder extends RecyclerView.ViewHolder {

        private TextView orderNoText;
        private TextView statusTx;
        private TextView timeItemText;
        private TextView priceText;
        private TextView changeTag;
        private LinearLayout childList;

        public SaleOrderHolder(View itemView) {
            super(itemView);
            orderNoText = itemView.findViewById(R.id.orderSaleItem_orderNoTx);
            statusTx = itemView.findViewById(R.id.orderSaleItem_statusTx);
            timeItemText = itemView.findViewById(R.id.orderSaleItem_timeItemTx);
            priceText = itemView.findViewById(R.id.orderSaleItem_priceTx);
            changeTag = itemView.findViewById(R.id.orderSaleItem_changeTag);
            childList = itemView.findViewById(R.id.orderSaleItem_childList);
            // Reports the row's layout position with 0 as the second argument; the two wallet
            // adapters pass 1.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickListener != null) {
                        mClickListener.onItemClick(getLayoutPosition(), 0);
                    }
                }
            });
        }
    }
}
