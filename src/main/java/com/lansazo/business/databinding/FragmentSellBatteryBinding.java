/*
 * Binds the fragment_sell_battery layout: a subscribe button, two ConstraintLayout containers, a
 * weight field, a LinearLayout container, two RecyclerViews, a SmartRefreshLayout and two
 * TextViews, all required. Both inflate overloads hand the inflated root to bind. bind finds each
 * view by id in a fixed order and builds the binding only when all ten are found. Otherwise it
 * throws a NullPointerException naming the first missing id. The root must be a LinearLayout,
 * since bind casts it.
 */
package com.lansazo.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lansazo.business.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentSellBatteryBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, typed as LinearLayout to match the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSubscribe;

  @NonNull
  public final ConstraintLayout clAddressContainer;

  @NonNull
  public final ConstraintLayout clNormalBusinessContainer;

  @NonNull
  public final EditText etWeight;

  @NonNull
  public final LinearLayout layoutVisitorContainer;

  @NonNull
  public final RecyclerView recycleView;

  /**
   * A second list with its own id, recycleView2. It is looked up after recycleView, so swapping
   * the two ids in the layout would swap the fields without any error.
   */
  @NonNull
  public final RecyclerView recycleView2;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvUserInfo;

  /**
   * Only bind calls this private constructor, and only after every lookup has succeeded, so none
   * of the final fields is null.
   */
  private FragmentSellBatteryBinding(@NonNull LinearLayout rootView, @NonNull Button btnSubscribe,
      @NonNull ConstraintLayout clAddressContainer,
      @NonNull ConstraintLayout clNormalBusinessContainer, @NonNull EditText etWeight,
      @NonNull LinearLayout layoutVisitorContainer, @NonNull RecyclerView recycleView,
      @NonNull RecyclerView recycleView2, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull TextView tvAddress, @NonNull TextView tvUserInfo) {
    this.rootView = rootView;
    this.btnSubscribe = btnSubscribe;
    this.clAddressContainer = clAddressContainer;
    this.clNormalBusinessContainer = clNormalBusinessContainer;
    this.etWeight = etWeight;
    this.layoutVisitorContainer = layoutVisitorContainer;
    this.recycleView = recycleView;
    this.recycleView2 = recycleView2;
    this.refreshLayout = refreshLayout;
    this.tvAddress = tvAddress;
    this.tvUserInfo = tvUserInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSellBatteryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSellBatteryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses parent for layout params but never attaches; with attachToParent true, a null
    // parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_sell_battery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSellBatteryBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is btnSubscribe, clAddressContainer, clNormalBusinessContainer, etWeight,
    // layoutVisitorContainer, recycleView, recycleView2, refreshLayout, tvAddress, tvUserInfo. If
    // both etWeight and tvAddress are absent, the error names etWeight, because the block breaks
    // at the first failure.
    missingId: {
      id = R.id.btnSubscribe;
      // findChildViewById returns an unchecked generic type, so a view of the wrong class under a
      // known id fails here with ClassCastException, not with the missing-id message.
      Button btnSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (btnSubscribe == null) {
        break missingId;
      }

      id = R.id.clAddressContainer;
      // Lookup is by id only, so a container that is present but hidden still passes; only a view
      // absent from the hierarchy fails the check.
      ConstraintLayout clAddressContainer = ViewBindings.findChildViewById(rootView, id);
      if (clAddressContainer == null) {
        break missingId;
      }

      id = R.id.clNormalBusinessContainer;
      ConstraintLayout clNormalBusinessContainer = ViewBindings.findChildViewById(rootView, id);
      if (clNormalBusinessContainer == null) {
        break missingId;
      }

      id = R.id.etWeight;
      EditText etWeight = ViewBindings.findChildViewById(rootView, id);
      if (etWeight == null) {
        break missingId;
      }

      id = R.id.layoutVisitorContainer;
      LinearLayout layoutVisitorContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutVisitorContainer == null) {
        break missingId;
      }

      id = R.id.recycleView;
      RecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.recycleView2;
      RecyclerView recycleView2 = ViewBindings.findChildViewById(rootView, id);
      if (recycleView2 == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvUserInfo;
      TextView tvUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvUserInfo == null) {
        break missingId;
      }

      return new FragmentSellBatteryBinding((LinearLayout) rootView, btnSubscribe,
          clAddressContainer, clNormalBusinessContainer, etWeight, layoutVisitorContainer,
          recycleView, recycleView2, refreshLayout, tvAddress, tvUserInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
