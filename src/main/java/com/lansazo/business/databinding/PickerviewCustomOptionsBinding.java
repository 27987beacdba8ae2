/*
 * Wraps the pickerview_custom_options layout. inflate builds the view tree from that resource, and
 * bind resolves six required children into public final fields next to the root LinearLayout:
 * three WheelView columns, the optionspicker LinearLayout and two TextViews. The lookups run in a
 * fixed order, and the first one that finds nothing stops the binding with an exception. A binding
 * object therefore exists only when all six views were found.
 */
package com.lansazo.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.contrarywind.view.WheelView;
import com.lansazo.business.R;

public final class PickerviewCustomOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WheelView options1;

  @NonNull
  public final WheelView options2;

  @NonNull
  public final WheelView options3;

  @NonNull
  public final LinearLayout optionspicker;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvDissmissDatepicker;

  private PickerviewCustomOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull WheelView options1, @NonNull WheelView options2, @NonNull WheelView options3,
      @NonNull LinearLayout optionspicker, @NonNull TextView tvConfirm,
      @NonNull TextView tvDissmissDatepicker) {
    this.rootView = rootView;
    this.options1 = options1;
    this.options2 = options2;
    this.options3 = options3;
    this.optionspicker = optionspicker;
    this.tvConfirm = tvConfirm;
    this.tvDissmissDatepicker = tvDissmissDatepicker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickerviewCustomOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout parameters are not generated against any container and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickerviewCustomOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; the root is added by hand below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.pickerview_custom_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickerviewCustomOptionsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its ID to id before searching, so breaking out leaves the failed ID
    // behind. For example, with options1 and options2 present but options3 absent, the message
    // names the options3 resource and the later views are never searched.
    missingId: {
      id = R.id.options1;
      WheelView options1 = ViewBindings.findChildViewById(rootView, id);
      if (options1 == null) {
        break missingId;
      }

      id = R.id.options2;
      WheelView options2 = ViewBindings.findChildViewById(rootView, id);
      if (options2 == null) {
        break missingId;
      }

      id = R.id.options3;
      WheelView options3 = ViewBindings.findChildViewById(rootView, id);
      if (options3 == null) {
        break missingId;
      }

      id = R.id.optionspicker;
      LinearLayout optionspicker = ViewBindings.findChildViewById(rootView, id);
      if (optionspicker == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_dissmiss_datepicker;
      TextView tvDissmissDatepicker = ViewBindings.findChildViewById(rootView, id);
      if (tvDissmissDatepicker == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout whose top view is another type fails here
      // with a ClassCastException.
      return new PickerviewCustomOptionsBinding((LinearLayout) rootView, options1, options2,
          options3, optionspicker, tvConfirm, tvDissmissDatepicker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
