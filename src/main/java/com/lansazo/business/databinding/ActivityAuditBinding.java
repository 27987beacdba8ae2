/*
 * Binds the activity_audit layout to a LinearLayout root, a nested header binding and one
 * TextView, built by bind after inflate. The header is found as a plain view and wrapped in its
 * own HeaderLayoutBinding, so its inner views are reached through the header field rather than
 * through fields here.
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

import com.lansazo.business.R;

public final class ActivityAuditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HeaderLayoutBinding header;

  @NonNull
  public final TextView verifiedLoadingUIMsgTx;

  private ActivityAuditBinding(@NonNull LinearLayout rootView, @NonNull HeaderLayoutBinding header,
      @NonNull TextView verifiedLoadingUIMsgTx) {
    this.rootView = rootView;
    this.header = header;
    this.verifiedLoadingUIMsgTx = verifiedLoadingUIMsgTx;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the root's layout parameters; addView runs only when attachToParent
    // is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_audit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuditBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.header;
      // Found as a plain View and then handed to HeaderLayoutBinding.bind; that binding is made
      // before the next lookup, so it is dropped if the TextView is missing.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      HeaderLayoutBinding binding_header = HeaderLayoutBinding.bind(header);

      // This ID contains an underscore while the field name drops it; a failure message reports
      // the underscore form.
      id = R.id.verifiedLoadingUI_msgTx;
      TextView verifiedLoadingUIMsgTx = ViewBindings.findChildViewById(rootView, id);
      if (verifiedLoadingUIMsgTx == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a LinearLayout.
      return new ActivityAuditBinding((LinearLayout) rootView, binding_header,
          verifiedLoadingUIMsgTx);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
