/*
 * Shows the saved delivery addresses in a RecyclerView, or a single placeholder row when the list
 * is null or empty. Whether mDatas holds anything decides both the row count and the view type.
 * Type 0 builds a HeaderNullHolder, whose image and text follow the isNoNet and isLoaded flags
 * from BaseRecycleView. Type 1 builds an AddressHolder filled from the entry at that position.
 * Taps on a row, or on its default, delete and edit areas, go to the shared click listener with a
 * separate code for each area.
 */
package com.lansazo.business.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lansazo.business.R;
import com.lansazo.business.model.AddressListModel;
import com.lansazo.business.utils.InputFormatUtils;

import java.util.ArrayList;
import java.util.List;

public class AddressAdapter extends BaseRecycleView {


    /**
     * Backing list; null or empty means exactly one placeholder row is shown. setDatas stores the
     * caller's list itself, so later changes the caller makes to it appear on the next refresh.
     */
    private List<AddressListModel.Success.DataBean> mDatas;

    public AddressAdapter(Context context) {
        super();
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the list outright, null included, and redraws every row.
     */
    public void setDatas(List<AddressListModel.Success.DataBean> mDatas) {
        this.mDatas = mDatas;
        this.notifyDataSetChanged();
    }

    /**
     * Appends a page of entries, creating the backing list first if it is null so addAll has a
     * target. A null or empty page returns before any refresh. Example: 3 existing entries plus 2
     * new ones give 5 rows.
     */
    public void addDatas(List<AddressListModel.Success.DataBean> list) {
        if (list == null || list.size() == 0) return;
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        mDatas.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Never returns null: when no list is set it creates and stores an empty one, so callers can
     * add to it directly. Such adds only show after something triggers a refresh.
     */
    public List<AddressListModel.Success.DataBean> getDatas() {
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        return mDatas;
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on whether there is data, not on position. With no data the single
        // row is type 0, the placeholder; otherwise every row is type 1.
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
        // Type 0 inflates the shared placeholder layout; any other type inflates an address row.
        if (viewType == 0) {
            viewHolder = new HeaderNullHolder(mInflater.inflate(R.layout.item_header_null, viewGroup, false));
        } else {
            viewHolder = new AddressHolder(mInflater.inflate(R.layout.item_address, viewGroup, false));
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof HeaderNullHolder) {
            HeaderNullHolder headerNullHolder = (HeaderNullHolder) viewHolder;
            // The offline state takes priority over the loading state, and its image and text come
            // from the base class fields.
            if (isNoNet) {
                headerNullHolder.headerNullImg.setImageResource(noNet_imgRes);
                headerNullHolder.headerNullText.setText(noNet_strRes);
            } else {
                headerNullHolder.headerNullImg.setImageResource(R.mipmap.ic_no_address_null);
                // Until setLoaded(true) is called the placeholder shows the loading text; after
                // that it shows the fixed empty-list message.
                if (!isLoaded) {
                    headerNullHolder.headerNullText.setText(isLoaded_strRes);
                } else {
                    headerNullHolder.headerNullText.setText("您还没有设置收货地址哦~");
                }
            }

        } else if (viewHolder instanceof AddressHolder) {
            AddressHolder addressHolder = (AddressHolder) viewHolder;
            // The position indexes mDatas directly, because no placeholder row exists while there
            // is data.
            AddressListModel.Success.DataBean dataBean = mDatas.get(position);
            addressHolder.nameText.setText(dataBean.getContact());
            addressHolder.phoneText.setText(dataBean.getTel());
            String province = dataBean.getProvince();
            String city = dataBean.getCity();
            String county = dataBean.getCounty();
            String town = dataBean.getTown();
            String building = dataBean.getBuilding();
            String address = dataBean.getAddress();
            // The parts are joined with no separator in the order province, city, county, town,
            // building, address, skipping any that InputFormatUtils.isEmpty reports. Example:
            // province "A", a null city, county "B" and address "C" give "ABC".
            StringBuffer stringBuffer = new StringBuffer();
            if (!InputFormatUtils.isEmpty(province)) {
                stringBuffer.append(province);
            }
            if (!InputFormatUtils.isEmpty(city)) {
                stringBuffer.append(city);
            }
            if (!InputFormatUtils.isEmpty(county)) {
                stringBuffer.append(county);
            }
            if (!InputFormatUtils.isEmpty(town)) {
                stringBuffer.append(town);
            }
            if (!InputFormatUtils.isEmpty(building)) {
                stringBuffer.append(building);
            }
            if (!InputFormatUtils.isEmpty(address)) {
                stringBuffer.append(address);
            }
            addressHolder.addressText.setText("收货地址：" + stringBuffer.toString());
            // Only the exact string "1" marks the default address. Calling equals on the literal
            // also treats a null value as not default.
            if ("1".equals(dataBean.getIs_default())) {
                addressHolder.defaultImg.setImageResource(R.mipmap.ic_check_yes);
            } else {
                addressHolder.defaultImg.setImageResource(R.mipmap.ic_check_no);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Reports one row when there is no data so the placeholder appears; otherwise reports one
        // row per entry.
        if (mDatas == null || mDatas.size() == 0) {
            return 1;
        } else {
            return mDatas.size();
        }
    }

    /**
     * Address row. The row and its three action areas each report taps with their own code: 1 for
     * the whole row, 10 for the default area, 11 for delete and 12 for edit.
     */
    class AddressHolder extends RecyclerView.ViewHolder {
        private TextView nameText, phoneText, addressText;
        private LinearLayout defaultLayout, deleteLayout, editLayout;
        private ImageView defaultImg;

        public AddressHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.addressItem_nameText);
            phoneText = itemView.findViewById(R.id.addressItem_phoneText);
            addressText = itemView.findViewById(R.id.addressItem_addressText);
            defaultLayout = itemView.findViewById(R.id.addressItem_defaultLayout);
            defaultImg = itemView.findViewById(R.id.addressItem_defaultImg);
            deleteLayout = itemView.findViewById(R.id.addressItem_deleteLayout);
            editLayout = itemView.findViewById(R.id.addressItem_editLayout);

            // getLayoutPosition is read at tap time, so the listener gets the row's current
            // position rather than the one it had when bound. The null check means taps made
            // before setMClickListener is called are ignored.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickListener != null) {
                        mClickListener.onItemClick(getLayoutPosition(), 1);
                    }
                }
            });

            defaultLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickListener != null) {
                        mClickListener.onItemClick(getLayoutPosition(), 10);
                    }
                }
            });
            deleteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickListener != null) {
                        mClickListener.onItemClick(getLayoutPosition(), 11);
                    }
                }
            });

            editLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickListener != null) {
                        mClickListener.onItemClick(getLayoutPosition(), 12);
                    }
                }
            });
        }
    }

}
