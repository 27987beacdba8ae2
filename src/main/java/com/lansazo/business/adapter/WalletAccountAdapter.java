/*
 * Lists bound bank accounts, or a single placeholder row while no accounts are held. getItemCount
 * and getItemViewType report one placeholder row of type 0 while the list is null or empty,
 * onCreateViewHolder inflates the layout for that type, and onBindViewHolder fills it in. Each
 * account row shows the bank name, a location line built from province and city, the card number
 * and the bank image loaded through Glide. Row clicks go to the inherited click listener.
 */
package com.lansazo.business.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lansazo.business.R;
import com.lansazo.business.model.BankAccountListModel;
import com.lansazo.business.utils.InputFormatUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义REcyclerview适配器
 */
public class WalletAccountAdapter extends BaseRecycleView {

    private List<BankAccountListModel.Success.DataBean> mDatas;

    public WalletAccountAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the given list itself, not a copy; this adapter has no paging append, so each call
     * replaces the whole list and refreshes.
     */
    public void setDatas(List<BankAccountListModel.Success.DataBean> datas) {
        this.mDatas = datas;
        notifyDataSetChanged();
    }

    /**
     * Never returns null: a missing list is replaced by a new empty one.
     */
    public List<BankAccountListModel.Success.DataBean> getDatas() {
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        return mDatas;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type, so type 0 appears only for the placeholder row of an
        // empty list.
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
            View v = mInflater.inflate(R.layout.item_wallet_account, parent, false);
            return new BankCardHolder(v);
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderNullHolder) {
            HeaderNullHolder headerNullHolder = (HeaderNullHolder) holder;
            // The no-network state takes priority. The empty-account message appears only once
            // isLoaded is set; before that the inherited loading text is shown.
            if (isNoNet) {
                headerNullHolder.headerNullImg.setImageResource(noNet_imgRes);
                headerNullHolder.headerNullText.setText(noNet_strRes);
            } else {
                headerNullHolder.headerNullImg.setImageResource(R.mipmap.ic_no_card_null);
                if (!isLoaded) {
                    headerNullHolder.headerNullText.setText(isLoaded_strRes);
                } else {
                    headerNullHolder.headerNullText.setText("您还没有绑定收款账户哦~");
                }
            }
        } else if (holder instanceof BankCardHolder) {
            BankCardHolder bankCardHolder = (BankCardHolder) holder;
            BankAccountListModel.Success.DataBean dataBean = mDatas.get(position);
            bankCardHolder.bankNameTx.setText(dataBean.getBank());
            // Builds the location line from the two values. Province "X" with city "Y" gives "X
            // Y", and a city equal to its province gives just "X". The city is also left out when
            // it is "吉林", and empty parts are skipped.
            String province = dataBean.getProvince();
            String city = dataBean.getCity();
            StringBuffer sb = new StringBuffer();
            if (!InputFormatUtils.isEmpty(province)) {
                sb.append(province);
            }
            if (!InputFormatUtils.isEmpty(city)) {
                if (!"吉林".equals(city) && !city.equals(province)) {
                    sb.append(" ");
                    sb.append(city);
                }
            }
            bankCardHolder.cityText.setText(sb.toString());
            bankCardHolder.cardNoTx.setText(dataBean.getCard_number());
            // A null picture is passed to Glide as an empty string. The placeholder and the error
            // image are the same, so a missing picture still shows the loading image.
            Glide.with(context)
                    .load(dataBean.getPicture() == null ? "" : dataBean.getPicture())
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .dontAnimate()
                    .placeholder(R.mipmap.ic_commodity_loading)
                    .error(R.mipmap.ic_commodity_loading)
                    .into(bankCardHolder.bankImg);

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
     * Caches the row's views, which are looked up once per inflated row.
     */
    class BankCardHolder extends RecyclerView.ViewHolder {

        private ImageView bankImg;
        private TextView bankNameTx, cityText, cardTypeTx, cardNoTx;

        public BankCardHolder(View itemView) {
            super(itemView);
            bankImg = itemView.findViewById(R.id.walletAccountItem_bankImg);
            bankNameTx = itemView.findViewById(R.id.walletAccountItem_bankNameTx);
            cityText = itemView.findViewById(R.id.walletAccountItem_cityTx);
            cardTypeTx = itemView.findViewById(R.id.walletAccountItem_cardTypeTx);
            cardNoTx = itemView.findViewById(R.id.walletAccountItem_cardNoTx);
            // Reports the row's layout position with 1 as the second argument.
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
