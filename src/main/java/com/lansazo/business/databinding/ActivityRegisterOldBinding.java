/*
 * Holds the views of the old registration layout as public fields, plus one data-binding variable:
 * the RegisterActivity stored in mAty. The constructor only hands the root to ViewDataBinding and
 * keeps the views it is given. It looks nothing up itself. The class is abstract, so the variable
 * is set through an implementing subclass's setAty, which is where a new mAty reaches the layout's
 * expressions.
 */
package com.lansazo.business.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lansazo.business.ui.RegisterActivity;

public abstract class ActivityRegisterOldBinding extends ViewDataBinding {
  @NonNull
  public final ImageView registerUIBackImg;

  @NonNull
  public final Button registerUICommitButton;

  @NonNull
  public final EditText registerUIConfirmPassEdit;

  @NonNull
  public final CheckBox registerUIPactCheck;

  @NonNull
  public final TextView registerUIPactText;

  @NonNull
  public final EditText registerUIPassEdit;

  @NonNull
  public final ImageView registerUIPasswordEditVisImg;

  @NonNull
  public final EditText registerUIPhoneEdit;

  @NonNull
  public final Button registerUIVerifyCodeButton;

  @NonNull
  public final EditText registerUIVerifyCodeEdit;

  @NonNull
  public final TextView registerUIVerifyVoiceButton;

  @Bindable
  protected RegisterActivity mAty;

  protected ActivityRegisterOldBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView registerUIBackImg, Button registerUICommitButton,
      EditText registerUIConfirmPassEdit, CheckBox registerUIPactCheck, TextView registerUIPactText,
      EditText registerUIPassEdit, ImageView registerUIPasswordEditVisImg,
      EditText registerUIPhoneEdit, Button registerUIVerifyCodeButton,
      EditText registerUIVerifyCodeEdit, TextView registerUIVerifyVoiceButton) {
    // Passes the binding component, root and _localFieldCount to ViewDataBinding before storing
    // the views; the @NonNull marks are not enforced here, so callers must pass real views.
    super(_bindingComponent, _root, _localFieldCount);
    this.registerUIBackImg = registerUIBackImg;
    this.registerUICommitButton = registerUICommitButton;
    this.registerUIConfirmPassEdit = registerUIConfirmPassEdit;
    this.registerUIPactCheck = registerUIPactCheck;
    this.registerUIPactText = registerUIPactText;
    this.registerUIPassEdit = registerUIPassEdit;
    this.registerUIPasswordEditVisImg = registerUIPasswordEditVisImg;
    this.registerUIPhoneEdit = registerUIPhoneEdit;
    this.registerUIVerifyCodeButton = registerUIVerifyCodeButton;
    this.registerUIVerifyCodeEdit = registerUIVerifyCodeEdit;
    this.registerUIVerifyVoiceButton = registerUIVerifyVoiceButton;
  }

  public abstract void setAty(@Nullable RegisterActivity aty);
}
