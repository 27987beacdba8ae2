/*
 * Wraps the verifation_code_item layout. inflate builds its tree, and bind resolves the tv_code
 * EditText and a plain View with ID view, keeping both with the root LinearLayout. A missing child
 * makes bind throw a NullPointerException naming that child's resource.
 */
package com.lansazo.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lansazo.business.R;

public final class VerifationCodeItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText tvCode;

  /**
   * Typed only as View, so callers get no widget-specific methods without a cast.
   */
  @NonNull
  public final View view;

  private VerifationCodeItemBinding(@NonNull LinearLayout rootView, @NonNull EditText tvCode,
      @NonNull View view) {
    this.rootView = rootView;
    this.tvCode = tvCode;
    this.view = view;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VerifationCodeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VerifationCodeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached; the parent, if given, only shapes layout parameters until
    // the explicit addView below.
    View root = inflater.inflate(R.layout.verifation_code_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VerifationCodeItemBinding bind(@NonNull View rootView) {
    int id;
    // tv_code is checked before view, so when both are absent the message names tv_code.
    missingId: {
      id = R.id.tv_code;
      EditText tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      return new VerifationCodeItemBinding((LinearLayout) rootView, tvCode, view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
