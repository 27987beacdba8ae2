/*
 * Generic base for adapters in which every row uses one layout id. onCreateViewHolder gets a
 * holder from ViewHolder.get using the stored context and layout. onBindViewHolder passes the
 * holder, the item at that position and the position itself to the subclass's convert.
 * getItemCount calls mData.size(), so the list must be set before the RecyclerView asks for the
 * count.
 */
package com.lansazo.business.adapter;

import android.content.Context;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

public abstract class AppRecyclerBaseAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    protected LayoutInflater mInflater;
    protected Context mContext;
    protected List<T> mData;//对应的数据list
    private int mLayoutId;//对应的layoutId
    Fragment fragment;

    public void setData(List<T> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    public int getLayoutId() {
        return mLayoutId;
    }


    /**
     * @param layoutId 子项布局id
     * @param mData    数据集
     */
    public AppRecyclerBaseAdapter(Fragment fragment, int layoutId, List<T> mData) {
        // The context is the fragment's activity, so the fragment should already be attached when
        // this constructor runs.
        mContext = fragment.getActivity();
        this.fragment = fragment;
        mInflater = LayoutInflater.from(fragment.getActivity());
        mLayoutId = layoutId;
        this.mData = mData;
    }

    public AppRecyclerBaseAdapter(Context context, int layoutId, List<T> mData) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mLayoutId = layoutId;
        this.mData = mData;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ViewHolder.get(mContext, parent, mLayoutId);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        convert(holder, mData.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Subclasses fill one row's views from its item here.
     */
    public abstract void convert(ViewHolder holder, T t, int position);
}
