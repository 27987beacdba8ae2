/*
 * Binds the change-password screen: original, new and confirmation password fields, a submit
 * button, three LinearLayout rows, a TextView and a nested header. inflate builds the tree from
 * R.layout.activity_update_pwd and passes it to bind. bind resolves all nine children in
 * alphabetical order of field name and throws on the first one missing, so no instance exists with
 * a null field. The root must be a ConstraintLayout.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lansazo.business.R;

public final class ActivityUpdatePwdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnUpdatePwd;

  @NonNull
  public final EditText etConfirmPwd;

  @NonNull
  public final EditText etNewPwd;

  @NonNull
  public final EditText etOriginalPwd;

  @NonNull
  public final HeaderLayoutBinding header;

  /**
   * layout1 to layout3 are bound only as plain containers; which inputs each one wraps is decided
   * by the layout resource, not by this class.
   */
  @NonNull
  public final LinearLayout layout1;

  @NonNull
  public final LinearLayout layout2;

  @NonNull
  public final LinearLayout layout3;

  @NonNull
  public final TextView textView1;

  /**
   * Private; bind is the only caller, and it passes views already checked for null.
   */
  private ActivityUpdatePwdBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnUpdatePwd,
      @NonNull EditText etConfirmPwd, @NonNull EditText etNewPwd, @NonNull EditText etOriginalPwd,
      @NonNull HeaderLayoutBinding header, @NonNull LinearLayout layout1,
      @NonNull LinearLayout layout2, @NonNull LinearLayout layout3, @NonNull TextView textView1) {
    this.rootView = rootView;
    this.btnUpdatePwd = btnUpdatePwd;
    this.etConfirmPwd = etConfirmPwd;
    this.etNewPwd = etNewPwd;
    this.etOriginalPwd = etOriginalPwd;
    this.header = header;
    this.layout1 = layout1;
    this.layout2 = layout2;
    this.layout3 = layout3;
    this.textView1 = textView1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpdatePwdBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload that inflates with no parent and leaves the root detached for the
    // caller to attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpdatePwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then calling addView keeps the parent's layout
    // parameters on the root while letting this method decide attachment; attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_update_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpdatePwdBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnUpdatePwd;
      Button btnUpdatePwd = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdatePwd == null) {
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

      id = R.id.etOriginalPwd;
      EditText etOriginalPwd = ViewBindings.findChildViewById(rootView, id);
      if (etOriginalPwd == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The nested binding is built as soon as the header view is found, ahead of layout1 through
      // textView1, so those later views are only checked if it completes.
      HeaderLayoutBinding binding_header = HeaderLayoutBinding.bind(header);

      id = R.id.layout1;
      LinearLayout layout1 = ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) {
        break missingId;
      }

      id = R.id.layout2;
      LinearLayout layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      id = R.id.layout3;
      LinearLayout layout3 = ViewBindings.findChildViewById(rootView, id);
      if (layout3 == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      // All nine views are non-null at this point; the root cast requires a ConstraintLayout and
      // throws ClassCastException otherwise.
      return new ActivityUpdatePwdBinding((ConstraintLayout) rootView, btnUpdatePwd, etConfirmPwd,
          etNewPwd, etOriginalPwd, binding_header, layout1, layout2, layout3, textView1);
    }
    // If etOriginalPwd is absent, id still holds R.id.etOriginalPwd from its assignment, and the
    // message shows that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
