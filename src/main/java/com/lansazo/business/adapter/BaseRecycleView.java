/*
 * Base adapter that holds what the list adapters in this package share: the inflater, context,
 * click listener and empty-state flags. AddressAdapter, AreaAdapter and BankAdapter extend it and
 * override creation, binding and counting; each builds its placeholder row from the
 * HeaderNullHolder defined here. The flags are set from outside through setNoNet and setLoaded and
 * read when a placeholder is bound.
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

public class BaseRecycleView extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected LayoutInflater mInflater;
    protected Context context;
    protected MRecyclerItemClickListener mClickListener;

    /**
     * Image and text that subclasses put on the placeholder when isNoNet is true.
     */
    protected int noNet_imgRes = R.mipmap.ic_no_net_null;
    protected String noNet_strRes = "请检查网络连接";
    /**
     * Placeholder text that subclasses show while isLoaded is false.
     */
    protected String isLoaded_strRes = "加载中，请稍后~";
    protected boolean isNoNet = false;
    protected boolean isLoaded = false;
    protected boolean isClickAble = false;

    public void setMClickListener(MRecyclerItemClickListener clickListener) {
        mClickListener = clickListener;
    }

    /**
     * Only switching to offline forces a redraw. Switching back takes effect at the next refresh,
     * such as a setDatas call.
     */
    public void setNoNet(boolean noNet) {
        isNoNet = noNet;
        if (isNoNet) {
            notifyDataSetChanged();
        }
    }

    /**
     * Never triggers a redraw itself; the new value is used the next time a placeholder is bound.
     */
    public void setLoaded(boolean loaded) {
        isLoaded = loaded;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // AddressAdapter, AreaAdapter and BankAdapter each override this method and the two below.
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }

    /**
     * Placeholder row used by subclasses when they have no data; the single row that shows it sits
     * at position 0.
     */
    class HeaderNullHolder extends RecyclerView.ViewHolder{
        ImageView headerNullImg;
        TextView headerNullText;
        public HeaderNullHolder(@NonNull View itemView) {
            super(itemView);
            headerNullImg = itemView.findViewById(R.id.headerNullItem_emptyImg);
            headerNullText = itemView.findViewById(R.id.headerNullItem_emptyText);

            // A tap on the placeholder reports code -10, so the listener can tell it apart from
            // tapping a data row. Taps are ignored while no listener is set.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickListener != null) {
                        mClickListener.onItemClick(getLayoutPosition(), -10);
                    }
                }
            });
        }
    }
}
