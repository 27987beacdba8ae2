/*
 * Bottom sheet that lists payment methods in a RecyclerView, one row per entry, each showing the
 * method's name and its icon loaded with Glide. The base dialog calls onCreateView to inflate
 * rootView, and initDialogLogic then calls initView to wire the cancel button and bind the adapter
 * to the list given to the constructor. A row tap sends the row's position to the listener
 * registered through setOnItemClickListener. The listener is read at tap time, so it may be set
 * after the dialog is shown.
 */
package com.lansazo.business.view;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.feiyu.library.witget.dialog.BaseBottomDialog;
import com.lansazo.business.R;
import com.lansazo.business.adapter.AppRecyclerBaseAdapter;
import com.lansazo.business.adapter.ViewHolder;
import com.lansazo.business.common.MRecyclerItemClickListener;
import com.lansazo.business.model.CheckoutPaymentEntity;

import java.util.ArrayList;
import java.util.List;

public class PayTypeDialog extends BaseBottomDialog {
    private Context                                  context;
    private View                                     rootView;
    private ArrayList<CheckoutPaymentEntity.Success.DataBean> dataList;
    /**
     * Left package-private and read inside each row's click handler rather than copied into the
     * adapter.
     */
    MRecyclerItemClickListener listener;

    public PayTypeDialog(Context ctx,
                         List<CheckoutPaymentEntity.Success.DataBean> list) {
        super(ctx);
        this.context = ctx;
        // The list is cast, not copied, so callers must pass an ArrayList or this line throws
        // ClassCastException; later changes to that list are seen by the adapter.
        dataList =  (ArrayList<CheckoutPaymentEntity.Success.DataBean>) list;
    }

    @Override
    public void initDialogLogic() {
        initView();
    }

    @Override
    protected View onCreateView() {
        rootView = View.inflate(mCtx, R.layout.view_pay_type, null);
        return rootView;
    }

    private void initView() {

            // Cancel only dismisses the dialog and sends no callback.
            rootView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            RecyclerView recyclerView=rootView.findViewById(R.id.recycler_buy_list);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            // Each row is inflated from item_pay_type_dialog, and convert fills it from the entry
            // at the same index.
            recyclerView.setAdapter(new AppRecyclerBaseAdapter<CheckoutPaymentEntity.Success.DataBean>(context,R.layout.item_pay_type_dialog,dataList) {




                @Override
                public void convert(ViewHolder holder, CheckoutPaymentEntity.Success.DataBean o, int position) {
                    LinearLayout linear_pay_type=holder.getView(R.id.linear_pay_type);
                    TextView tv_payment_title=holder.getView(R.id.tv_payment_title);
                    ImageView img_payment=holder.getView(R.id.img_payment);
                    tv_payment_title.setText(o.getName());
                    // The icon value is handed straight to Glide, which loads it asynchronously
                    // into the row's image.
                    Glide.with(mCtx).load(o.getIcon()).into(img_payment);
                    linear_pay_type.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener!=null){
                                // The position is the one captured when the row was bound and the
                                // second argument is always 0, so tapping the third row calls
                                // onItemClick(2, 0, v).
                                listener.onItemClick(position,0,v);
                            }
                        }
                    });

                }
            });


    }
    public void  setOnItemClickListener(MRecyclerItemClickListener listener){
        this.listener=listener;
    }

}
