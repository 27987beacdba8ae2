/*
 * A code-entry widget that shows codeNumber character boxes (4 by default) over one EditText that
 * takes the actual input. Every text change is mirrored by showCode. Box i shows character i, and
 * the underline of the next empty box takes the focus colour. The listener gets onSucess when the
 * text reaches full length and onInput otherwise. The EditText's length filter caps input at
 * codeNumber characters, so onSucess fires exactly when the last box is filled.
 */
package com.lansazo.business.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.lansazo.business.R;
import com.lansazo.business.databinding.VerifationCodeItemBinding;
import com.lansazo.business.databinding.VerificationCodeBinding;

import java.util.ArrayList;
import java.util.List;

public class Verificationcode extends RelativeLayout {

    private final List<VerifationCodeItemBinding> items = new ArrayList<>();
    private final int codeNumber;
    private final int lineColorDefault;
    private final int lineColorFocus;
    private OnInputListener onInputListener;

    public Verificationcode(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Verificationcode);
        // codeNumber fixes both the number of boxes and the maximum input length. It is read once
        // at inflation, and it cannot change afterwards.
        codeNumber = a.getInt(R.styleable.Verificationcode_code_number, 4);
        lineColorDefault = a.getColor(R.styleable.Verificationcode_line_color_default, ContextCompat.getColor(context, R.color.lineGray));
        lineColorFocus = a.getColor(R.styleable.Verificationcode_line_color_focus, ContextCompat.getColor(context, R.color.themeColor));

        LayoutInflater inflater = LayoutInflater.from(context);
        VerificationCodeBinding binding = VerificationCodeBinding.inflate(inflater, this, true);
        for (int i = 0; i < codeNumber; i++) {
            // Boxes are inflated into llCodeContent in order, so index i in items matches
            // character i of the code.
            VerifationCodeItemBinding item = VerifationCodeItemBinding.inflate(inflater, binding.llCodeContent, true);
            // Text colour and size are applied only when set in XML; otherwise the item layout's
            // own values stay. The size uses COMPLEX_UNIT_PX because getDimension already returns
            // pixels.
            if (a.hasValue(R.styleable.Verificationcode_code_text_color)) {
                item.tvCode.setTextColor(a.getColor(R.styleable.Verificationcode_code_text_color, Color.BLACK));
            }
            if (a.hasValue(R.styleable.Verificationcode_code_text_size)) {
                item.tvCode.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimension(R.styleable.Verificationcode_code_text_size, 0));
            }
            items.add(item);
        }
        // The array is recycled only after the loop, because the loop still reads the text
        // attributes from it.
        a.recycle();

        binding.etCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(codeNumber)});
        binding.etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showCode(s.toString());
            }
        });
        // Paints the empty boxes with the first underline highlighted. No listener can be set yet,
        // so no callback fires.
        showCode("");
    }

    private void showCode(String code) {
        for (int i = 0; i < codeNumber; i++) {
            VerifationCodeItemBinding item = items.get(i);
            // Boxes past the end of the text are cleared, so deleting a character empties its box.
            item.tvCode.setText(i < code.length() ? String.valueOf(code.charAt(i)) : "");
            // Only the box at index code.length() is highlighted. For example, "12" in 4 boxes
            // highlights the third box, and a full code highlights none.
            item.view.setBackgroundColor(i == code.length() ? lineColorFocus : lineColorDefault);
        }
        // Without a listener the boxes still update; only the callbacks are skipped.
        if (onInputListener == null) {
            return;
        }
        // Every change that leaves the text short of full length fires onInput, including
        // deletions.
        if (code.length() == codeNumber) {
            onInputListener.onSucess(code);
        } else {
            onInputListener.onInput();
        }
    }

    public void setOnInputListener(OnInputListener onInputListener) {
        this.onInputListener = onInputListener;
    }

    public interface OnInputListener {
        void onSucess(String code);

        void onInput();
    }
}
