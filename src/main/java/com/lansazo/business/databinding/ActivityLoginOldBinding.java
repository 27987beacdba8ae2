/*
 * Declares, for data binding, typed references to six views of a login form and a bindable mAty
 * variable of type LoginActivity; concrete subclasses must implement setAty.
 */
package com.lansazo.business.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lansazo.business.ui.LoginActivity;

public abstract class ActivityLoginOldBinding extends ViewDataBinding {
  @NonNull
  public final TextView loginUIForgetPassButton;

  @NonNull
  public final Button loginUILoginButton;

  @NonNull
  public final EditText loginUIPasswordEdit;

  @NonNull
  public final ImageView loginUIPasswordEditVisImg;

  @NonNull
  public final TextView loginUIRegisterButton;

  @NonNull
  public final EditText loginUIUsernameEdit;

  @Bindable
  protected LoginActivity mAty;

  protected ActivityLoginOldBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView loginUIForgetPassButton, Button loginUILoginButton,
      EditText loginUIPasswordEdit, ImageView loginUIPasswordEditVisImg,
      TextView loginUIRegisterButton, EditText loginUIUsernameEdit) {
    // ViewDataBinding receives the binding component, the root view and the number of observable
    // local fields; the view references are then stored as final fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.loginUIForgetPassButton = loginUIForgetPassButton;
    this.loginUILoginButton = loginUILoginButton;
    this.loginUIPasswordEdit = loginUIPasswordEdit;
    this.loginUIPasswordEditVisImg = loginUIPasswordEditVisImg;
    this.loginUIRegisterButton = loginUIRegisterButton;
    this.loginUIUsernameEdit = loginUIUsernameEdit;
  }

  public abstract void setAty(@Nullable LoginActivity aty);
}
