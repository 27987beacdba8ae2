/*
 * Holds the views and the bindable UserViewModel for the activity_change_param layout: a back
 * image, a commit button, a name edit field and a title text. The static inflate overloads inflate
 * that layout through DataBindingUtil, and the bind overloads attach to a view that already
 * exists. Both use the default binding component when the caller gives none. The concrete subclass
 * decides what setting the user does, while getUser just returns the stored field.
 */
package com.lansazo.business.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansazo.business.R;
import com.lansazo.business.viewModel.UserViewModel;

public abstract class ActivityChangeParamBinding extends ViewDataBinding {
  @NonNull
  public final ImageView changeParamsUIBackImg;

  @NonNull
  public final Button changeParamsUICommitButton;

  @NonNull
  public final EditText changeParamsUIEditName;

  @NonNull
  public final TextView changeParamsUITitleName;

  @Bindable
  protected UserViewModel mUser;

  /**
   * Keeps the four view references passed in by the subclass. The component, root and local
   * observable-field count go to ViewDataBinding.
   */
  protected ActivityChangeParamBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView changeParamsUIBackImg, Button changeParamsUICommitButton,
      EditText changeParamsUIEditName, TextView changeParamsUITitleName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.changeParamsUIBackImg = changeParamsUIBackImg;
    this.changeParamsUICommitButton = changeParamsUICommitButton;
    this.changeParamsUIEditName = changeParamsUIEditName;
    this.changeParamsUITitleName = changeParamsUITitleName;
  }

  /**
   * Abstract, so each concrete binding chooses whether storing a user also marks views dirty or
   * schedules a rebind.
   */
  public abstract void setUser(@Nullable UserViewModel user);

  @Nullable
  public UserViewModel getUser() {
    return mUser;
  }

  @NonNull
  public static ActivityChangeParamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload, using the application-wide default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityChangeParamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // The cast needs DataBindingUtil to return a binding of this type for activity_change_param;
    // any other type throws ClassCastException here.
    return (ActivityChangeParamBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_change_param, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityChangeParamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityChangeParamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Passes a null parent and attachToRoot false, so the caller must add the returned root view
    // to a hierarchy itself.
    return (ActivityChangeParamBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_change_param, null, false, component);
  }

  public static ActivityChangeParamBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityChangeParamBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Uses ViewDataBinding's static bind with the layout id, which must match the layout the view
    // was inflated from for the cast to hold.
    return (ActivityChangeParamBinding)bind(component, view, R.layout.activity_change_param);
  }
}
