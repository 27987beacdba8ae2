/*
 * Gives the user screen typed access to the views of the fragment_user layout and holds one
 * bindable UserViewModel. The static inflate and bind methods hand the layout id to
 * DataBindingUtil, which builds a subclass; that subclass passes each view to the protected
 * constructor, which stores it in the final field of the same name. The view references stay fixed
 * after construction, while the model can be swapped through the abstract setter, whose
 * implementation decides which views it updates. Outside code reaches the views through the public
 * fields, for example to attach click listeners or set content.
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

import com.feiyu.library.view.RoundImageView;
import com.lansazo.business.R;
import com.lansazo.business.viewModel.UserViewModel;

/**
 * Abstract: it declares the view fields and factory methods, and leaves storing the view model and
 * reacting to it to a subclass.
 */
public abstract class FragmentUserBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout userFragAccountLayout;

  @NonNull
  public final TextView userFragAccountNameTx;

  @NonNull
  public final TextView userFragAccountPhoneTx;

  @NonNull
  public final ImageView userFragAccountVipImg;

  @NonNull
  public final LinearLayout userFragAddressLayout;

  @NonNull
  public final LinearLayout userFragAfterSaleLayout;

  @NonNull
  public final TextView userFragBalanceTx;

  @NonNull
  public final LinearLayout userFragCouponLayout;

  @NonNull
  public final LinearLayout userFragGiftIntegralLayout;

  @NonNull
  public final LinearLayout userFragGiftLayout;

  /**
   * Typed as RoundImageView rather than ImageView, so the subclass must pass an instance of that
   * class and callers reach its members without a cast.
   */
  @NonNull
  public final RoundImageView userFragHeadImg;

  @NonNull
  public final LinearLayout userFragIntegralMallLayout;

  @NonNull
  public final LinearLayout userFragMessageLayout;

  @NonNull
  public final ImageView userFragMessagePoint;

  @NonNull
  public final ImageView userFragMsgImg;

  @NonNull
  public final RelativeLayout userFragMsgLayout;

  @NonNull
  public final TextView userFragMsgNumText;

  @NonNull
  public final TextView userFragPrepaymentsTx;

  @NonNull
  public final LinearLayout userFragRecycleOrderFinishedLayout;

  @NonNull
  public final LinearLayout userFragRecycleOrderLayout;

  @NonNull
  public final LinearLayout userFragRecycleOrderPayChildLayout;

  @NonNull
  public final RelativeLayout userFragRecycleOrderPayLayout;

  @NonNull
  public final TextView userFragRecycleOrderPayNumText;

  @NonNull
  public final LinearLayout userFragRecycleOrderWaitChildLayout;

  @NonNull
  public final RelativeLayout userFragRecycleOrderWaitLayout;

  @NonNull
  public final TextView userFragRecycleOrderWaitNumText;

  /**
   * Held as a SwipeRefreshLayout so callers can set its refresh listener and turn the refreshing
   * indicator on or off.
   */
  @NonNull
  public final SwipeRefreshLayout userFragRefreshLayout;

  @NonNull
  public final LinearLayout userFragSaleOrderFinishedLayout;

  @NonNull
  public final LinearLayout userFragSaleOrderLayout;

  @NonNull
  public final LinearLayout userFragSaleOrderPayChildLayout;

  @NonNull
  public final RelativeLayout userFragSaleOrderPayLayout;

  @NonNull
  public final TextView userFragSaleOrderPayNumText;

  @NonNull
  public final LinearLayout userFragSaleOrderSendChildLayout;

  @NonNull
  public final RelativeLayout userFragSaleOrderSendLayout;

  @NonNull
  public final TextView userFragSaleOrderSendNumText;

  @NonNull
  public final LinearLayout userFragSettingLayout;

  @NonNull
  public final TextView userFragSpecialTx;

  @NonNull
  public final LinearLayout userFragWalletLayout;

  @Bindable
  protected UserViewModel mUserViewModel;

  /**
   * Every view argument is stored in the field of the same name, so the subclass must pass the
   * views in exactly this order; a swapped pair of the same type, such as two TextViews, would
   * still compile but point the fields at the wrong views. _localFieldCount tells ViewDataBinding
   * how many observable objects the subclass will watch.
   */
  protected FragmentUserBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, LinearLayout userFragAccountLayout, TextView userFragAccountNameTx,
      TextView userFragAccountPhoneTx, ImageView userFragAccountVipImg,
      LinearLayout userFragAddressLayout, LinearLayout userFragAfterSaleLayout,
      TextView userFragBalanceTx, LinearLayout userFragCouponLayout,
      LinearLayout userFragGiftIntegralLayout, LinearLayout userFragGiftLayout,
      RoundImageView userFragHeadImg, LinearLayout userFragIntegralMallLayout,
      LinearLayout userFragMessageLayout, ImageView userFragMessagePoint, ImageView userFragMsgImg,
      RelativeLayout userFragMsgLayout, TextView userFragMsgNumText, TextView userFragPrepaymentsTx,
      LinearLayout userFragRecycleOrderFinishedLayout, LinearLayout userFragRecycleOrderLayout,
      LinearLayout userFragRecycleOrderPayChildLayout,
      RelativeLayout userFragRecycleOrderPayLayout, TextView userFragRecycleOrderPayNumText,
      LinearLayout userFragRecycleOrderWaitChildLayout,
      RelativeLayout userFragRecycleOrderWaitLayout, TextView userFragRecycleOrderWaitNumText,
      SwipeRefreshLayout userFragRefreshLayout, LinearLayout userFragSaleOrderFinishedLayout,
      LinearLayout userFragSaleOrderLayout, LinearLayout userFragSaleOrderPayChildLayout,
      RelativeLayout userFragSaleOrderPayLayout, TextView userFragSaleOrderPayNumText,
      LinearLayout userFragSaleOrderSendChildLayout, RelativeLayout userFragSaleOrderSendLayout,
      TextView userFragSaleOrderSendNumText, LinearLayout userFragSettingLayout,
      TextView userFragSpecialTx, LinearLayout userFragWalletLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.userFragAccountLayout = userFragAccountLayout;
    this.userFragAccountNameTx = userFragAccountNameTx;
    this.userFragAccountPhoneTx = userFragAccountPhoneTx;
    this.userFragAccountVipImg = userFragAccountVipImg;
    this.userFragAddressLayout = userFragAddressLayout;
    this.userFragAfterSaleLayout = userFragAfterSaleLayout;
    this.userFragBalanceTx = userFragBalanceTx;
    this.userFragCouponLayout = userFragCouponLayout;
    this.userFragGiftIntegralLayout = userFragGiftIntegralLayout;
    this.userFragGiftLayout = userFragGiftLayout;
    this.userFragHeadImg = userFragHeadImg;
    this.userFragIntegralMallLayout = userFragIntegralMallLayout;
    this.userFragMessageLayout = userFragMessageLayout;
    this.userFragMessagePoint = userFragMessagePoint;
    this.userFragMsgImg = userFragMsgImg;
    this.userFragMsgLayout = userFragMsgLayout;
    this.userFragMsgNumText = userFragMsgNumText;
    this.userFragPrepaymentsTx = userFragPrepaymentsTx;
    this.userFragRecycleOrderFinishedLayout = userFragRecycleOrderFinishedLayout;
    this.userFragRecycleOrderLayout = userFragRecycleOrderLayout;
    this.userFragRecycleOrderPayChildLayout = userFragRecycleOrderPayChildLayout;
    this.userFragRecycleOrderPayLayout = userFragRecycleOrderPayLayout;
    this.userFragRecycleOrderPayNumText = userFragRecycleOrderPayNumText;
    this.userFragRecycleOrderWaitChildLayout = userFragRecycleOrderWaitChildLayout;
    this.userFragRecycleOrderWaitLayout = userFragRecycleOrderWaitLayout;
    this.userFragRecycleOrderWaitNumText = userFragRecycleOrderWaitNumText;
    this.userFragRefreshLayout = userFragRefreshLayout;
    this.userFragSaleOrderFinishedLayout = userFragSaleOrderFinishedLayout;
    this.userFragSaleOrderLayout = userFragSaleOrderLayout;
    this.userFragSaleOrderPayChildLayout = userFragSaleOrderPayChildLayout;
    this.userFragSaleOrderPayLayout = userFragSaleOrderPayLayout;
    this.userFragSaleOrderPayNumText = userFragSaleOrderPayNumText;
    this.userFragSaleOrderSendChildLayout = userFragSaleOrderSendChildLayout;
    this.userFragSaleOrderSendLayout = userFragSaleOrderSendLayout;
    this.userFragSaleOrderSendNumText = userFragSaleOrderSendNumText;
    this.userFragSettingLayout = userFragSettingLayout;
    this.userFragSpecialTx = userFragSpecialTx;
    this.userFragWalletLayout = userFragWalletLayout;
  }

  /**
   * Implementations store the model and refresh the views that depend on it; the annotation allows
   * null.
   */
  public abstract void setUserViewModel(@Nullable UserViewModel userViewModel);

  @Nullable
  public UserViewModel getUserViewModel() {
    // Returns the model last stored, or null before any set, without touching the views.
    return mUserViewModel;
  }
@NonNull
  public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default DataBindingComponent from
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
@NonNull
  public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // DataBindingUtil uses R.layout.fragment_user to choose the binding class; with attachToRoot
    // false, root only supplies layout params, which suits a fragment's onCreateView, where the
    // fragment manager attaches the returned view itself.
    return (FragmentUserBinding)DataBindingUtil.<FragmentUserBinding>inflate(inflater, R.layout.fragment_user, root, attachToRoot, bindingComponent);
  }
@NonNull
  public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent at all, so the root gets no layout params from a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
@NonNull
  public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Passes a null root and attachToRoot false, so the caller must attach the returned root view
    // itself.
    return (FragmentUserBinding)DataBindingUtil.<FragmentUserBinding>inflate(inflater, R.layout.fragment_user, null, false, bindingComponent);
  }
  public static FragmentUserBinding bind(@NonNull View view) {
    // Binds a view tree that was inflated elsewhere, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static FragmentUserBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The layout id selects the binding class that wraps the view, so the view should be the root
    // of a fragment_user tree.
    return (FragmentUserBinding)bind(bindingComponent, view, R.layout.fragment_user);
  }
}
