/*
 * Lists the business scope choices, each with a name and a checked or unchecked mark, and shows a
 * single placeholder row when there are none. The context, inflater, click listener and no-network
 * settings are inherited from BaseRecycleView. setDatas replaces the list and redraws it. Tapping
 * a scope row reports its position with code 1; the adapter itself never changes an entity's check
 * state.
 */
package com.lansazo.business.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansazo.business.R;
import com.lansazo.business.bean.ScopeEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺经营范围的添加
 */

public class BusinessScopeAdapter extends BaseRecycleView {
    /**
     * Null and empty both mean the placeholder row is shown.
     */
    private List<ScopeEntity> mDatas;

    public BusinessScopeAdapter(Context context) {
        this.context=context;
        mInflater= LayoutInflater.from(context);
    }

    public void setDatas(List<ScopeEntity> mDatas) {
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }

    public List<ScopeEntity> getDatas() {
        // Creates and keeps an empty list on the first call, so callers never get null. Adding to
        // this list does not notify the view.
        if (mDatas==null){
            mDatas=new ArrayList<>();
        }
        return mDatas;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the placeholder and type 1 a scope row. All positions share one type at any
        // time.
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
        return new ScopeHolder(mInflater.inflate(R.layout.item_business_scope,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderNullHolder){
            HeaderNullHolder headerNullHolder=(HeaderNullHolder)holder;
            // The placeholder is changed only for the no-network case. Otherwise the layout's own
            // image and text stay.
            if (isNoNet){
                headerNullHolder.headerNullImg.setImageResource(noNet_imgRes);
                headerNullHolder.headerNullText.setText(noNet_strRes);
            }
        }else if (holder instanceof ScopeHolder){
            ScopeHolder scopeHolder=(ScopeHolder)holder;
            ScopeEntity scopeEntity=mDatas.get(position);
            scopeHolder.nameTx.setText(scopeEntity.getName());
            // Both branches set the image, so a recycled row does not keep the previous row's
            // mark.
            if (scopeEntity.isCheck()){
                scopeHolder.checkImg.setImageResource(R.mipmap.ic_check_yes);
            }else {
                scopeHolder.checkImg.setImageResource(R.mipmap.ic_check_no);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Returns one row for the placeholder when there is no data, so the empty state stays
        // visible.
        if (mDatas==null||mDatas.size()==0){
            return 1;
        }
        return mDatas.size();
    }

    class ScopeHolder extends RecyclerView.ViewHolder{
         private TextView nameTx;
         private ImageView checkImg;
        public ScopeHolder(View itemView) {
            super(itemView);
            nameTx=itemView.findViewById(R.id.businessScopeItem_nameTx);
            checkImg=itemView.findViewById(R.id.businessScopeItem_checkImg);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickListener!=null){
                        // getLayoutPosition is read at click time, so the position matches the row
                        // as it is currently laid out.
                        mClickListener.onItemClick(getLayoutPosition(),1);
                    }
                }
            });

        }
    }
}
