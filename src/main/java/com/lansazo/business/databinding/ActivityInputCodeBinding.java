/*
 * Binds the activity_input_code layout: a code-login Button, a header binding, three TextViews for
 * countdown, mobile and send-SMS text, and a Verificationcode view, all under a LinearLayout root.
 * inflate produces the tree and calls bind, which resolves the six children by id in declaration
 * order and throws on the first one absent; the constructor is private, so a binding exists only
 * once every view has been found.
 */
package com.lansazo.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lansazo.business.R;
import com.lansazo.business.widget.Verificationcode;

public final class ActivityInputCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCodeLogin;

  @NonNull
  public final HeaderLayoutBinding header;

  @NonNull
  public final TextView tvCountDown;

  @NonNull
  public final TextView tvMobile;

  @NonNull
  public final TextView tvSendSMS;

  /**
   * Holds the project's own Verificationcode widget; a view of another class under the
   * verificationCode id fails with ClassCastException at the assignment in bind.
   */
  @NonNull
  public final Verificationcode verificationCode;

  private ActivityInputCodeBinding(@NonNull LinearLayout rootView, @NonNull Button btnCodeLogin,
      @NonNull HeaderLayoutBinding header, @NonNull TextView tvCountDown,
      @NonNull TextView tvMobile, @NonNull TextView tvSendSMS,
      @NonNull Verificationcode verificationCode) {
    this.rootView = rootView;
    this.btnCodeLogin = btnCodeLogin;
    this.header = header;
    this.tvCountDown = tvCountDown;
    this.tvMobile = tvMobile;
    this.tvSendSMS = tvSendSMS;
    this.verificationCode = verificationCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInputCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInputCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the root's layout params come from parent;
    // addView below then attaches it once.
    View root = inflater.inflate(R.layout.activity_input_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInputCodeBinding bind(@NonNull View rootView) {
    int id;
    // A labeled block replaces six nested ifs: any break skips the return and falls through to the
    // exception, with id still set to the view that was not found.
    missingId: {
      id = R.id.btnCodeLogin;
      Button btnCodeLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnCodeLogin == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      HeaderLayoutBinding binding_header = HeaderLayoutBinding.bind(header);

      id = R.id.tvCountDown;
      TextView tvCountDown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountDown == null) {
        break missingId;
      }

      id = R.id.tvMobile;
      TextView tvMobile = ViewBindings.findChildViewById(rootView, id);
      if (tvMobile == null) {
        break missingId;
      }

      id = R.id.tvSendSMS;
      TextView tvSendSMS = ViewBindings.findChildViewById(rootView, id);
      if (tvSendSMS == null) {
        break missingId;
      }

      id = R.id.verificationCode;
      Verificationcode verificationCode = ViewBindings.findChildViewById(rootView, id);
      if (verificationCode == null) {
        break missingId;
      }

      return new ActivityInputCodeBinding((LinearLayout) rootView, btnCodeLogin, binding_header,
          tvCountDown, tvMobile, tvSendSMS, verificationCode);
    }
    // For example, a layout without tvSendSMS reaches here with id equal to the tvSendSMS id and
    // reports its package:id/tvSendSMS name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
