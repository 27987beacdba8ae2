/*
 * Shows sold recycle orders grouped by month, with a month heading on the first order of each
 * month and no bottom line under the last. Whenever data is set or appended, setKeyFirstSets
 * parses every created_at time again and records the first and last list index for each year-month
 * key. onBindViewHolder compares the row position with those indices. A null or empty list becomes
 * one placeholder row whose image and text depend on the no-network and loaded flags inherited
 * from BaseRecycleView. Tapping an order reports its position with code 0.
 */
package com.lansazo.business.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lansazo.business.R;
import com.lansazo.business.model.RecycleOrderListModel;
import com.lansazo.business.utils.OrderUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 回收订单列表适配器，按月份分组显示
 */

public class RecycleOrderAdapter extends BaseRecycleView {
    private List<RecycleOrderListModel.Success.DataBean> mDatas;

    /**
     * Parses created_at. A value that does not match this pattern makes its row skip the date
     * handling.
     */
    private SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Formats a date into the year-month key used by both maps.
     */
    private SimpleDateFormat simpleFormat=new SimpleDateFormat("yyyy-MM");

    /**
     * Maps a year-month key to the first and last index of an order in that month. For example,
     * months A, A, B at indices 0, 1, 2 give first {A:0, B:2} and last {A:1, B:2}.
     */
    private Map<String,Integer> keyFirstSets=new HashMap<>();
    private Map<String,Integer> keyLastSets=new HashMap<>();

    public RecycleOrderAdapter(Context context) {
        this.context=context;
        this.mInflater= LayoutInflater.from(context);
    }

    public void setDatas(List<RecycleOrderListModel.Success.DataBean> mDatas) {
        this.mDatas = mDatas;
        // Both maps are cleared before rebuilding, so keys from the old list do not survive.
        keyFirstSets.clear();
        keyLastSets.clear();
        // A null list makes size() throw inside setKeyFirstSets, where the exception is caught,
        // leaving both maps empty.
        setKeyFirstSets(mDatas);
        notifyDataSetChanged();
    }

    public void addDatas(List<RecycleOrderListModel.Success.DataBean> datas) {
        // An empty page adds nothing and skips the rebuild.
        if (datas==null||datas.size()==0){
            return;
        }
        if (mDatas==null){
            mDatas=new ArrayList<>();
        }
        // Appends into the same list object last passed to setDatas. Both maps are then rebuilt
        // over the whole list, because the indices span all pages.
        mDatas.addAll(datas);
        keyFirstSets.clear();
        keyLastSets.clear();
        setKeyFirstSets(mDatas);
        notifyDataSetChanged();
    }

    // 记录每个月份第一条和最后一条数据的位置
    private void setKeyFirstSets(List<RecycleOrderListModel.Success.DataBean> datas) {
        try {
            // Keys are met in list order, so first holds the lowest index and last the highest. If
            // a month's orders are not adjacent, only its lowest index gets the heading and only
            // its highest loses the bottom line.
            for (int i=0;i<datas.size();i++){
                RecycleOrderListModel.Success.DataBean dataBean=datas.get(i);
                // A parse failure leaves the loop through the catch below, so later orders get no
                // keys: their heading stays hidden and their bottom line shown.
                Date date=dateFormat.parse(dataBean.getCreated_at());
                String key=simpleFormat.format(date);
                if (!keyFirstSets.containsKey(key)){
                    keyFirstSets.put(key,i);
                }
                keyLastSets.put(key,i);
            }
        }catch (Exception ex){

        }
    }

    public List<RecycleOrderListModel.Success.DataBean> getDatas() {
        if (mDatas==null){
            mDatas=new ArrayList<>();
        }
        return mDatas;
    }

    @Override
    public int getItemViewType(int position) {
        if (mDatas==null||mDatas.size()==0){
            return 0;
        }
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType==0){
            return new HeaderNullHolder(mInflater.inflate(R.layout.item_header_null,parent,false));
        }
        return new RecycleOrderHolder(mInflater.inflate(R.layout.item_recycle,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderNullHolder){
            HeaderNullHolder headerHolder=(HeaderNullHolder)holder;
            // No network takes precedence. Otherwise the empty-state image is shown, and the text
            // depends on whether loading has finished.
            if (isNoNet){
                headerHolder.headerNullImg.setImageResource(noNet_imgRes);
                headerHolder.headerNullText.setText(noNet_strRes);
            }else {
                headerHolder.headerNullImg.setImageResource(R.mipmap.ic_no_recycle_null);
                if (!isLoaded){
                    headerHolder.headerNullText.setText(isLoaded_strRes);
                }else {
                    headerHolder.headerNullText.setText("您还没有卖出记录哦");
                }
            }
        }else if (holder instanceof RecycleOrderHolder){
            RecycleOrderHolder orderHolder=(RecycleOrderHolder)holder;
            RecycleOrderListModel.Success.DataBean dataBean=mDatas.get(position);

            try {
                // Rows whose created_at cannot be parsed skip this whole block, so their date
                // texts and visibilities stay as the recycled view had them.
                Date date=dateFormat.parse(dataBean.getCreated_at());
                Calendar calendar=Calendar.getInstance();
                calendar.setTime(date);
                int year=calendar.get(Calendar.YEAR);
                int month=calendar.get(Calendar.MONTH)+1;  //注意Calendar在取“月份”数据时从0开始数的
                int day=calendar.get(Calendar.DAY_OF_MONTH);

                String monthStr="";
                String dayStr="";

                //小于10的，前面需要加“0”
                if (month<10){
                    // Example: month 3 gives "03" and day 12 gives "12", so the item time reads
                    // "03/12".
                    monthStr="0"+month;
                }else {
                    monthStr=""+month;
                }
                if (day<10){
                    dayStr="0"+day;
                }else {
                    dayStr=""+day;
                }

                orderHolder.dateTitleText.setText(year+"年"+monthStr+"月");
                orderHolder.timeItemText.setText(monthStr+"/"+dayStr);

                String key=simpleFormat.format(date);

                // The null check covers months missing from the map. The Integer is unboxed, so
                // the comparison is by value.
                if (keyFirstSets.get(key)!=null&&keyFirstSets.get(key)==position){
                    orderHolder.dateTitleText.setVisibility(View.VISIBLE);
                }else {
                    orderHolder.dateTitleText.setVisibility(View.GONE);
                }

                // Only the last order of a month has its bottom line hidden; all other rows show
                // it.
                if (keyLastSets.get(key)!=null&&keyLastSets.get(key)==position){
                    orderHolder.bottomLine.setVisibility(View.GONE);
                }else {
                    orderHolder.bottomLine.setVisibility(View.VISIBLE);
                }

            }catch (ParseException ex){

            }

            // Type "1" shows an estimate label instead of an amount. Any other value, null
            // included, shows the total price.
            if ("1".equals(dataBean.getType())){//预估状态
                orderHolder.priceText.setText("预估");
            }else {
                orderHolder.priceText.setText("总计 ¥ "+dataBean.getPrice());
            }
            orderHolder.weightText.setText(dataBean.getWeight()+"公斤");
            orderHolder.orderNoText.setText("订单号："+dataBean.getOrder_no());
            orderHolder.statusText.setText(dataBean.getStatus_text());
            // OrderUtils picks the status colour from the style value.
            orderHolder.statusText.setTextColor(OrderUtils.getRecycleColor(dataBean.getStatus_style()));
            // Only "0" hides the tag; any other value, null included, shows it. The exchange tag
            // below follows the same rule.
            if ("0".equals(dataBean.getIs_settlement())){//延时
                orderHolder.delayTag.setVisibility(View.GONE);
            }else {
                orderHolder.delayTag.setVisibility(View.VISIBLE);
            }
            if ("0".equals(dataBean.getIs_exchange())){//换货
                orderHolder.changeTag.setVisibility(View.GONE);
            }else {
                orderHolder.changeTag.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        if (mDatas==null||mDatas.size()==0){
            // Null or empty data still gives one row, the placeholder.
            return 1;
        }
        return mDatas.size();
    }

    class RecycleOrderHolder extends RecyclerView.ViewHolder{
         private TextView dateTitleText;
         private View topLine;
        private View bottomLine;
         private TextView statusText;
         private TextView timeItemText;
         private TextView priceText;
         private TextView weightText;
         private TextView orderNoText;
         private TextView delayTag;
         private TextView changeTag;
        public RecycleOrderHolder(View itemView) {
            super(itemView);
            dateTitleText=itemView.findViewById(R.id.orderRecycleItem_dateTitleTx);
            topLine=itemView.findViewById(R.id.orderRecycleItem_topLine);
            bottomLine=itemView.findViewById(R.id.orderRecycleItem_bottomLine);
            statusText=itemView.findViewById(R.id.orderRecycleItem_statusTx);
            timeItemText=itemView.findViewById(R.id.orderRecycleItem_timeItemTx);
            priceText=itemView.findViewById(R.id.orderRecycleItem_priceTx);
            weightText=itemView.findViewById(R.id.orderRecycleItem_weightTx);
            orderNoText=itemView.findViewById(R.id.orderRecycleItem_orderNoTx);
            changeTag=itemView.findViewById(R.id.orderRecycleItem_changeTag);
            delayTag=itemView.findViewById(R.id.orderRecycleItem_delayTag);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickListener!=null){
                        // Sends code 0 with the position as laid out at the moment of the tap.
                        mClickListener.onItemClick(getLayoutPosition(),0);
                    }
                }
            });
        }
    }
}
