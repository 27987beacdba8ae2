/*
 * Binds the registration screen to typed references. These cover two buttons, a protocol checkbox,
 * four edit fields for mobile, code and two passwords, two text links and a nested header, all
 * under a ConstraintLayout root. inflate creates the tree and passes it to bind. bind resolves all
 * ten children in alphabetical order of the field names, so when several are missing only the
 * first is reported. Callers read input and attach listeners through the public fields after
 * getRoot has been given to the activity.
 */
package com.lansazo.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lansazo.business.R;

public final class ActivityRegisterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnGetCode;

  @NonNull
  public final Button btnRegister;

  @NonNull
  public final CheckBox cbProtocol;

  @NonNull
  public final EditText etConfirmPwd;

  @NonNull
  public final EditText etMobile;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etVerifyCode;

  @NonNull
  public final HeaderLayoutBinding header;

  /**
   * Bound to the resource id registerUI_pactText. The underscore is dropped and the following
   * letter capitalized in the field name.
   */
  @NonNull
  public final TextView registerUIPactText;

  /**
   * Bound to the resource id tv_privacy_policy, so search the layout file by that id.
   */
  @NonNull
  public final TextView tvPrivacyPolicy;

  /**
   * Positional arguments with several of the same type, such as four EditTexts in a row. The call
   * in bind must keep this order, or etMobile and etPassword could be swapped with no compile
   * error.
   */
  private ActivityRegisterBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnGetCode,
      @NonNull Button btnRegister, @NonNull CheckBox cbProtocol, @NonNull EditText etConfirmPwd,
      @NonNull EditText etMobile, @NonNull EditText etPassword, @NonNull EditText etVerifyCode,
      @NonNull HeaderLayoutBinding header, @NonNull TextView registerUIPactText,
      @NonNull TextView tvPrivacyPolicy) {
    this.rootView = rootView;
    this.btnGetCode = btnGetCode;
    this.btnRegister = btnRegister;
    this.cbProtocol = cbProtocol;
    this.etConfirmPwd = etConfirmPwd;
    this.etMobile = etMobile;
    this.etPassword = etPassword;
    this.etVerifyCode = etVerifyCode;
    this.header = header;
    this.registerUIPactText = registerUIPactText;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params during inflation, and attaching happens only through the
    // explicit addView below. attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so a break leaves id naming the failed view. For example,
    // if etVerifyCode is missing after the first six are found, the header and the two text views
    // are never looked up.
    missingId: {
      id = R.id.btnGetCode;
      Button btnGetCode = ViewBindings.findChildViewById(rootView, id);
      if (btnGetCode == null) {
        break missingId;
      }

      id = R.id.btnRegister;
      Button btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.cbProtocol;
      CheckBox cbProtocol = ViewBindings.findChildViewById(rootView, id);
      if (cbProtocol == null) {
        break missingId;
      }

      id = R.id.etConfirmPwd;
      EditText etConfirmPwd = ViewBindings.findChildViewById(rootView, id);
      if (etConfirmPwd == null) {
        break missingId;
      }

      id = R.id.etMobile;
      EditText etMobile = ViewBindings.findChildViewById(rootView, id);
      if (etMobile == null) {
        break missingId;
      }

      id = R.id.etPassword;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.etVerifyCode;
      EditText etVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (etVerifyCode == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Bound immediately after the header is found, before the two remaining text views are
      // checked.
      HeaderLayoutBinding binding_header = HeaderLayoutBinding.bind(header);

      // The id keeps its original spelling, registerUI_pactText, while the Java field drops the
      // underscore.
      id = R.id.registerUI_pactText;
      TextView registerUIPactText = ViewBindings.findChildViewById(rootView, id);
      if (registerUIPactText == null) {
        break missingId;
      }

      id = R.id.tv_privacy_policy;
      TextView tvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      // Reached only when all ten children exist. The root must be a ConstraintLayout for the cast
      // to succeed.
      return new ActivityRegisterBinding((ConstraintLayout) rootView, btnGetCode, btnRegister,
          cbProtocol, etConfirmPwd, etMobile, etPassword, etVerifyCode, binding_header,
          registerUIPactText, tvPrivacyPolicy);
    }
    // Converts the numeric id into its package:id/name form so the exception text names the view,
    // for example one ending in id/etVerifyCode.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
