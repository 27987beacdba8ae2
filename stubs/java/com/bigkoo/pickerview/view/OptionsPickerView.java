/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview.view.OptionsPickerView), which the registry does not serve.
 * Only the members the app calls: a bottom dialog with the custom layout, whose WheelViews options1/2/3 show the
 * three linked levels; returnData() hands the chosen indexes (and the layout's root view) to the select listener.
 */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.view.WheelView;

import java.util.List;

/**
 * Wheels are NumberPicker-based, found by the ids options1/2/3 in the caller's layout; turning one
 * wheel reloads the next wheel's list and resets it to index 0, and the picker is a plain bottom
 * Dialog.
 */
public class OptionsPickerView<T> {
    private final Dialog dialog;
    private final View contentView;
    private final WheelView wvOption1;
    private final WheelView wvOption2;
    private final WheelView wvOption3;
    private final OnOptionsSelectListener optionsSelectListener;
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;

    public OptionsPickerView(Context context, int layoutRes, CustomListener customListener,
                             OnOptionsSelectListener optionsSelectListener) {
        this.optionsSelectListener = optionsSelectListener;
        contentView = LayoutInflater.from(context).inflate(layoutRes, null);
        Resources res = context.getResources();
        String pkg = context.getPackageName();
        wvOption1 = contentView.findViewById(res.getIdentifier("options1", "id", pkg));
        wvOption2 = contentView.findViewById(res.getIdentifier("options2", "id", pkg));
        wvOption3 = contentView.findViewById(res.getIdentifier("options3", "id", pkg));
        wvOption1.setOnValueChangedListener((picker, oldVal, newVal) -> setOption2(newVal));
        wvOption2.setOnValueChangedListener((picker, oldVal, newVal) -> setOption3(wvOption1.getCurrentItem(), newVal));
        customListener.customLayout(contentView);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(contentView);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Each level list must be non-null; a null options2Items or options3Items throws in
     * setOption2, whereas the library accepts null lists and hides the unused wheels.
     */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        wvOption1.setItems(options1Items);
        setOption2(0);
    }

    private void setOption2(int option1) {
        wvOption2.setItems(options2Items.get(option1));
        setOption3(option1, 0);
    }

    private void setOption3(int option1, int option2) {
        wvOption3.setItems(options3Items.get(option1).get(option2));
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void returnData() {
        optionsSelectListener.onOptionsSelect(wvOption1.getCurrentItem(), wvOption2.getCurrentItem(),
                wvOption3.getCurrentItem(), contentView);
    }
}
