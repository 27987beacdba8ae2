/*
 * Binds the activity_address_list layout, whose ConstraintLayout root holds an add-address button,
 * the included header, a RecyclerView and a SmartRefreshLayout around it. inflate builds the tree
 * and calls bind. bind finds each view by id and returns the binding, or throws naming the first
 * id not found.
 */
package com.lansazo.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lansazo.business.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityAddressListBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnAddAddress;

  @NonNull
  public final HeaderLayoutBinding header;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Private, so only bind creates instances, and only after every view was found.
   */
  private ActivityAddressListBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnAddAddress, @NonNull HeaderLayoutBinding header,
      @NonNull RecyclerView recycleView, @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.btnAddAddress = btnAddAddress;
    this.header = header;
    this.recycleView = recycleView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddressListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddressListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the root is returned; it is added to parent afterwards
    // only on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_address_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddressListBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and the first null breaks here, so only the earliest missing id
    // is reported.
    missingId: {
      id = R.id.btnAddAddress;
      Button btnAddAddress = ViewBindings.findChildViewById(rootView, id);
      if (btnAddAddress == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Wraps the included header view in its own binding so its children are typed fields.
      HeaderLayoutBinding binding_header = HeaderLayoutBinding.bind(header);

      id = R.id.recycleView;
      RecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      // The refresh container is looked up like any other child; its type comes from the external
      // SmartRefreshLayout library.
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout assumes that is the layout's top element; any other
      // root type throws ClassCastException.
      return new ActivityAddressListBinding((ConstraintLayout) rootView, btnAddAddress,
          binding_header, recycleView, refreshLayout);
    }
    // Resolves the failed id to its resource name, such as com.lansazo.business:id/refreshLayout,
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
