/*
 * Binds the receipt-account list screen, a ConstraintLayout holding a header, a RecyclerView, a
 * SmartRefreshLayout and an add button, to typed references. inflate creates the view tree, then
 * bind looks up the four children in order. If any child is absent, bind throws a
 * NullPointerException that names the first missing id.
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

public final class ActivityReceiptAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HeaderLayoutBinding header;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Typed as Button even though its name starts with tv. The lookup in bind returns it as a
   * Button, so the layout must declare a Button or one of its subclasses there.
   */
  @NonNull
  public final Button tvAddAccount;

  private ActivityReceiptAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull HeaderLayoutBinding header, @NonNull RecyclerView recycleView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull Button tvAddAccount) {
    this.rootView = rootView;
    this.header = header;
    this.recycleView = recycleView;
    this.refreshLayout = refreshLayout;
    this.tvAddAccount = tvAddAccount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReceiptAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReceiptAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the new view parent's layout params. The
    // addView call below then attaches it only on request, and that call requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_receipt_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReceiptAccountBinding bind(@NonNull View rootView) {
    int id;
    // After a break, id names the view that was not found. For example, if header, recycleView and
    // refreshLayout are present but tvAddAccount is not, the message names tvAddAccount.
    missingId: {
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      HeaderLayoutBinding binding_header = HeaderLayoutBinding.bind(header);

      id = R.id.recycleView;
      RecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tvAddAccount;
      Button tvAddAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAddAccount == null) {
        break missingId;
      }

      // Runs only when every lookup succeeded. The root must be a ConstraintLayout, or the cast
      // throws ClassCastException.
      return new ActivityReceiptAccountBinding((ConstraintLayout) rootView, binding_header,
          recycleView, refreshLayout, tvAddAccount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
