/*
 * Offers two dialogs: a static helper that builds a centered Dialog from a layout, with one flag
 * controlling both back-press and outside-touch cancelling, and a province/city/area picker built
 * with the pickerview library. The picker reports to the MyOnClickListener passed to
 * setOnClickListener, so that must be set before the user confirms or cancels, or a
 * NullPointerException follows. getInstance returns a new object on every call, so the listener
 * and the picker belong to that one object.
 */
package com.lansazo.business.utils;

import android.app.Dialog;
import android.content.Context;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.lansazo.business.R;
import com.lansazo.business.bean.ProvinceCityBean;
import com.lansazo.business.databinding.PickerviewCustomOptionsBinding;
import com.lansazo.business.widget.MyOnClickListener;

import java.util.List;

public class BaseDialog {
    private MyOnClickListener listener;
    private OptionsPickerView<Object> pvOptions;

    public static BaseDialog getInstance() {
        return new BaseDialog();
    }

    public static Dialog showCenterDialog(Context context, int layoutRes, boolean cancelable) {
        // The dialog is only built here; the caller still has to call show() on it.
        Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
        dialog.setContentView(layoutRes);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        return dialog;
    }

    public void setOnClickListener(MyOnClickListener listener) {
        this.listener = listener;
    }

    // 省市区选择器：确认时回调 "省/市/区" 和 "省id/市id/区id"（无区时只有省市）
    public OptionsPickerView<Object> showProvinceDialog(Context context, List<Object> options1Items,
                                                       List<List<Object>> options2Items,
                                                       List<List<List<Object>>> options3Items) {
        // The three selected indices walk the nested lists in step: level two is per province and
        // level three is per province and city, so options2Items.get(2) must hold the cities of
        // options1Items.get(2).
        pvOptions = new OptionsPickerBuilder(context, (options1, options2, options3, v) -> {
            // The casts assume ProvinceCityBean, ChildrenBean and ChildrenBeanDto at levels one to
            // three; any other element type throws ClassCastException.
            ProvinceCityBean province = (ProvinceCityBean) options1Items.get(options1);
            ProvinceCityBean.ChildrenBean city = (ProvinceCityBean.ChildrenBean) options2Items.get(options1).get(options2);
            String value = province.name + "/" + city.name;
            String ids = province.id + "/" + city.id;
            List<Object> areas = options3Items.get(options1).get(options2);
            // An empty area list skips options3, so for a city without areas the result is value
            // "A/B" with ids "1/2" instead of "A/B/C" and "1/2/3".
            if (!areas.isEmpty()) {
                ProvinceCityBean.ChildrenBean.ChildrenBeanDto area =
                        (ProvinceCityBean.ChildrenBean.ChildrenBeanDto) areas.get(options3);
                value += "/" + area.name;
                ids += "/" + area.id;
            }
            listener.onConfirm(v, value, ids);
        }).setLayoutRes(R.layout.pickerview_custom_options, v -> {
            // The custom layout replaces the library's own buttons, so confirm has to call
            // returnData() for the select callback above to run.
            PickerviewCustomOptionsBinding binding = PickerviewCustomOptionsBinding.bind(v);
            binding.tvConfirm.setOnClickListener(view -> {
                // pvOptions is read when the button is clicked, after build() has assigned it, so
                // the field is set by then.
                pvOptions.returnData();
                pvOptions.dismiss();
            });
            binding.tvDissmissDatepicker.setOnClickListener(view -> {
                pvOptions.dismiss();
                // Cancel dismisses without returnData(), so the select callback does not run and
                // only onCancel is told.
                listener.onCancel(view);
            });
        }).build();
        // The same three lists that the select callback indexes into, so the picker's choices and
        // the callback's lookups match.
        pvOptions.setPicker(options1Items, options2Items, options3Items);
        return pvOptions;
    }
}
