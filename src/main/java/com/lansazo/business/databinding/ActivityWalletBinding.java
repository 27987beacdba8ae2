/*
 * Gives the wallet screen typed access to the views of the activity_wallet layout and to one
 * bindable UserViewModel. Callers get an instance through the static inflate or bind methods,
 * which hand the layout id to DataBindingUtil; that utility builds the concrete subclass, whose
 * constructor passes each view reference up into the final fields here. The view fields are fixed
 * once construction ends, while the view model can be replaced at any time through the abstract
 * setter, which the subclass implements to refresh the views.
 */
package com.lansazo.business.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lansazo.business.R;
import com.lansazo.business.view.ObservableScrollView;
import com.lansazo.business.viewModel.UserViewModel;

/**
 * Abstract: it declares the view fields, the getter and the factory methods, and leaves storing
 * the view model and updating the views to a subclass.
 */
public abstract class ActivityWalletBinding extends ViewDataBinding {
  @NonNull
  public final ImageView walletUIBackImg;

  @NonNull
  public final LinearLayout walletUIBottomLayout;

  @NonNull
  public final View walletUIBottomLayoutLine;

  @NonNull
  public final TextView walletUIMoneyTx01;

  @NonNull
  public final TextView walletUIMoneyTx02;

  @NonNull
  public final TextView walletUIMoneyTx03;

  @NonNull
  public final TextView walletUIMoneyTx04;

  @NonNull
  public final LinearLayout walletUIRechargeLayout;

  @NonNull
  public final SwipeRefreshLayout walletUIRefreshLayout;

  @NonNull
  public final ImageView walletUIRuleImg;

  @NonNull
  public final ObservableScrollView walletUIScrollLayout;

  @NonNull
  public final LinearLayout walletUISpecialLayout;

  @NonNull
  public final RelativeLayout walletUITitleLayout;

  @NonNull
  public final View walletUITitleLayoutLine;

  @NonNull
  public final TextView walletUITitleText;

  @NonNull
  public final LinearLayout walletUIToolLayout01;

  @NonNull
  public final LinearLayout walletUIToolLayout02;

  @NonNull
  public final LinearLayout walletUITopLayout;

  @NonNull
  public final TextView walletUITotalMoneyTitleTx;

  @NonNull
  public final TextView walletUITotalMoneyTx;

  @NonNull
  public final LinearLayout walletUIWeightLayout;

  @NonNull
  public final LinearLayout walletUIWithdrawLayout;

  @Bindable
  protected UserViewModel mUserViewModel;

  /**
   * Each view argument lands in the public field of the same name, so a subclass must pass the
   * views in exactly this parameter order; _localFieldCount tells ViewDataBinding how many
   * observable objects the subclass will track.
   */
  protected ActivityWalletBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView walletUIBackImg, LinearLayout walletUIBottomLayout,
      View walletUIBottomLayoutLine, TextView walletUIMoneyTx01, TextView walletUIMoneyTx02,
      TextView walletUIMoneyTx03, TextView walletUIMoneyTx04, LinearLayout walletUIRechargeLayout,
      SwipeRefreshLayout walletUIRefreshLayout, ImageView walletUIRuleImg,
      ObservableScrollView walletUIScrollLayout, LinearLayout walletUISpecialLayout,
      RelativeLayout walletUITitleLayout, View walletUITitleLayoutLine, TextView walletUITitleText,
      LinearLayout walletUIToolLayout01, LinearLayout walletUIToolLayout02,
      LinearLayout walletUITopLayout, TextView walletUITotalMoneyTitleTx,
      TextView walletUITotalMoneyTx, LinearLayout walletUIWeightLayout,
      LinearLayout walletUIWithdrawLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.walletUIBackImg = walletUIBackImg;
    this.walletUIBottomLayout = walletUIBottomLayout;
    this.walletUIBottomLayoutLine = walletUIBottomLayoutLine;
    this.walletUIMoneyTx01 = walletUIMoneyTx01;
    this.walletUIMoneyTx02 = walletUIMoneyTx02;
    this.walletUIMoneyTx03 = walletUIMoneyTx03;
    this.walletUIMoneyTx04 = walletUIMoneyTx04;
    this.walletUIRechargeLayout = walletUIRechargeLayout;
    this.walletUIRefreshLayout = walletUIRefreshLayout;
    this.walletUIRuleImg = walletUIRuleImg;
    this.walletUIScrollLayout = walletUIScrollLayout;
    this.walletUISpecialLayout = walletUISpecialLayout;
    this.walletUITitleLayout = walletUITitleLayout;
    this.walletUITitleLayoutLine = walletUITitleLayoutLine;
    this.walletUITitleText = walletUITitleText;
    this.walletUIToolLayout01 = walletUIToolLayout01;
    this.walletUIToolLayout02 = walletUIToolLayout02;
    this.walletUITopLayout = walletUITopLayout;
    this.walletUITotalMoneyTitleTx = walletUITotalMoneyTitleTx;
    this.walletUITotalMoneyTx = walletUITotalMoneyTx;
    this.walletUIWeightLayout = walletUIWeightLayout;
    this.walletUIWithdrawLayout = walletUIWithdrawLayout;
  }

  /**
   * Implementations store the model and schedule a rebind; the annotation allows null, which
   * clears the model.
   */
  public abstract void setUserViewModel(@Nullable UserViewModel userViewModel);

  @Nullable
  public UserViewModel getUserViewModel() {
    return mUserViewModel;
  }

  @NonNull
  public static ActivityWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent from DataBindingUtil; a custom component can be passed
    // only through the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // Passing R.layout.activity_wallet lets DataBindingUtil pick the binding class for this
    // layout; with attachToRoot true the inflated tree is also added to root.
    return (ActivityWalletBinding)DataBindingUtil.<ActivityWalletBinding>inflate(inflater, R.layout.activity_wallet, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityWalletBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the new root gets no layout params from a container and is
    // attached nowhere; the caller must add it itself, for example with setContentView.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return (ActivityWalletBinding)DataBindingUtil.<ActivityWalletBinding>inflate(inflater, R.layout.activity_wallet, null, false, bindingComponent);
  }

  public static ActivityWalletBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityWalletBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Wraps a view tree that already exists instead of inflating a new one; the layout id selects
    // the binding class, so the view should be the root of an activity_wallet tree.
    return (ActivityWalletBinding)bind(bindingComponent, view, R.layout.activity_wallet);
  }
}
