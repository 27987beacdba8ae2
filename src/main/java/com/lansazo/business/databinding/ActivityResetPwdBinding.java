/*
 * Wraps the reset-password screen's layout so callers reach its button, two password fields, logo,
 * container and nested header through typed final fields instead of repeated id lookups. Callers
 * either inflate, which builds the view tree from R.layout.activity_reset_pwd and hands it to
 * bind, or call bind on an existing tree. bind looks up each required child and throws if any is
 * absent, so a constructed instance always has every field set.
 */
package com.lansazo.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lansazo.business.R;

public final class ActivityResetPwdBinding implements ViewBinding {
  /**
   * Held privately and exposed through getRoot, whose return type narrows to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnResetPwd;

  @NonNull
  public final EditText etConfirmPwd;

  @NonNull
  public final EditText etNewPwd;

  @NonNull
  public final HeaderLayoutBinding header;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final LinearLayout layoutPwdContainer;

  /**
   * Private, so bind is the only way to build an instance; it only stores the views it is given.
   */
  private ActivityResetPwdBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnResetPwd,
      @NonNull EditText etConfirmPwd, @NonNull EditText etNewPwd,
      @NonNull HeaderLayoutBinding header, @NonNull ImageView ivLogo,
      @NonNull LinearLayout layoutPwdContainer) {
    this.rootView = rootView;
    this.btnResetPwd = btnResetPwd;
    this.etConfirmPwd = etConfirmPwd;
    this.etNewPwd = etNewPwd;
    this.header = header;
    this.ivLogo = ivLogo;
    this.layoutPwdContainer = layoutPwdContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResetPwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResetPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater size the root from the parent's layout parameters, while
    // false keeps it detached so attaching happens once, below, and only when asked.
    View root = inflater.inflate(R.layout.activity_reset_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResetPwdBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnResetPwd;
      Button btnResetPwd = ViewBindings.findChildViewById(rootView, id);
      if (btnResetPwd == null) {
        break missingId;
      }

      id = R.id.etConfirmPwd;
      EditText etConfirmPwd = ViewBindings.findChildViewById(rootView, id);
      if (etConfirmPwd == null) {
        break missingId;
      }

      id = R.id.etNewPwd;
      EditText etNewPwd = ViewBindings.findChildViewById(rootView, id);
      if (etNewPwd == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header child is wrapped in its own binding before the later lookups run, and any
      // exception from HeaderLayoutBinding.bind propagates out of this method unchanged.
      HeaderLayoutBinding binding_header = HeaderLayoutBinding.bind(header);

      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.layoutPwdContainer;
      LinearLayout layoutPwdContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutPwdContainer == null) {
        break missingId;
      }

      // The cast requires the passed root to be a ConstraintLayout; any other root type fails here
      // with ClassCastException even though every lookup succeeded.
      return new ActivityResetPwdBinding((ConstraintLayout) rootView, btnResetPwd, etConfirmPwd,
          etNewPwd, binding_header, ivLogo, layoutPwdContainer);
    }
    // Turns the numeric id into its resource name, so a missing etNewPwd produces a message naming
    // that entry rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
