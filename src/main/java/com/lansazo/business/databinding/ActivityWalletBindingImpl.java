/*
 * Keeps five money TextViews of the wallet layout in step with the user data of a UserViewModel,
 * after finding every view once at construction. Setting the model, or a change notification from
 * it, sets bits in mDirtyFlags and requests a rebind; executeBindings later reads and clears those
 * bits and, if any of the three known bits was set, copies five strings from userData into the
 * TextViews. The flag field is shared between the caller that changes the model and the binding
 * pass, so each read and write of it is synchronized on this object.
 */
package com.lansazo.business.databinding;

import android.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;

import com.lansazo.business.R;

public class ActivityWalletBindingImpl extends ActivityWalletBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps each view id to its slot in the bindings array; slots 0 to 5 are absent because those
   * views are found through their tags, which the constructor clears afterwards.
   */
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.walletUI_bottomLayout, 6);
    sViewsWithIds.put(R.id.walletUI_withdrawLayout, 7);
    sViewsWithIds.put(R.id.walletUI_rechargeLayout, 8);
    sViewsWithIds.put(R.id.walletUI_bottomLayout_line, 9);
    sViewsWithIds.put(R.id.walletUI_refreshLayout, 10);
    sViewsWithIds.put(R.id.walletUI_scrollLayout, 11);
    sViewsWithIds.put(R.id.walletUI_topLayout, 12);
    sViewsWithIds.put(R.id.walletUI_totalMoneyTitleTx, 13);
    sViewsWithIds.put(R.id.walletUI_specialLayout, 14);
    sViewsWithIds.put(R.id.walletUI_weightLayout, 15);
    sViewsWithIds.put(R.id.walletUI_toolLayout01, 16);
    sViewsWithIds.put(R.id.walletUI_toolLayout02, 17);
    sViewsWithIds.put(R.id.walletUI_titleLayout, 18);
    sViewsWithIds.put(R.id.walletUI_titleText, 19);
    sViewsWithIds.put(R.id.walletUI_backImg, 20);
    sViewsWithIds.put(R.id.walletUI_ruleImg, 21);
    sViewsWithIds.put(R.id.walletUI_titleLayout_line, 22);
  }

  // views
  @NonNull
  private final android.widget.RelativeLayout mboundView0;

  public ActivityWalletBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 23 is the size of the bindings array, covering slots 0 through 22 that the private
    // constructor reads.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
  }
  private ActivityWalletBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 tells the base class to track one observable, the view model, which setUserViewModel
    // registers in slot 0.
    super(bindingComponent, root, 1
        , (android.widget.ImageView) bindings[20]
        , (android.widget.LinearLayout) bindings[6]
        , (android.view.View) bindings[9]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.LinearLayout) bindings[8]
        , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[10]
        , (android.widget.ImageView) bindings[21]
        , (com.lansazo.business.view.ObservableScrollView) bindings[11]
        , (android.widget.LinearLayout) bindings[14]
        , (android.widget.RelativeLayout) bindings[18]
        , (android.view.View) bindings[22]
        , (android.widget.TextView) bindings[19]
        , (android.widget.LinearLayout) bindings[16]
        , (android.widget.LinearLayout) bindings[17]
        , (android.widget.LinearLayout) bindings[12]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[1]
        , (android.widget.LinearLayout) bindings[15]
        , (android.widget.LinearLayout) bindings[7]
        );
    // The root RelativeLayout has no public field; it is kept here so its tag can be cleared.
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    // Clearing the tags that were used to locate these views leaves them free for other use.
    this.mboundView0.setTag(null);
    this.walletUIMoneyTx01.setTag(null);
    this.walletUIMoneyTx02.setTag(null);
    this.walletUIMoneyTx03.setTag(null);
    this.walletUIMoneyTx04.setTag(null);
    this.walletUITotalMoneyTx.setTag(null);
    // Attaches this binding to the root view so a later bind on the same view can find it.
    setRootTag(root);
    // Marks everything dirty so the first binding pass sets the TextViews even before a model is
    // set, then with null text.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs: bit 0x4 alone is enough, since 0x4 & 0x7 is nonzero and
        // executeBindings then refreshes every text.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any set bit, including ones outside 0x7, counts as pending.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 2 is the only variable id this binding accepts, the same id passed to notifyPropertyChanged
    // in the setter; any other id leaves the binding untouched and returns false.
    if (2 == variableId) {
      setUserViewModel((com.lansazo.business.viewModel.UserViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setUserViewModel(@Nullable com.lansazo.business.viewModel.UserViewModel UserViewModel) {
    // Moves the listener in slot 0 from the old model to the new one, so later changes from the
    // new model arrive in onFieldChange.
    updateRegistration(0, UserViewModel);
    this.mUserViewModel = UserViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Tells listeners on this binding that the variable changed, then schedules executeBindings.
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only slot 0 is registered, so notifications for any other slot are ignored and return false.
    switch (localFieldId) {
      case 0 :
        return onChangeUserViewModel((com.lansazo.business.viewModel.UserViewModel) object, fieldId);
    }
    return false;
  }
  private boolean onChangeUserViewModel(com.lansazo.business.viewModel.UserViewModel UserViewModel, int fieldId) {
    // fieldId 0 is the data binding library's id for a change to all properties and is treated
    // like a new model; fieldId 1 sets the userData bit per the flag mapping below. Returning
    // false for other ids means no rebind is requested.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == 1) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and zeroing under the lock means a change that arrives during this pass sets fresh
      // bits and triggers another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.lansazo.business.viewModel.UserViewModel userViewModel = mUserViewModel;
    java.lang.String userViewModelUserDataSpecialBalance = null;
    java.lang.String userViewModelUserDataAdvanceBalance = null;
    java.lang.String userViewModelUserDataExchangeWeight = null;
    com.lansazo.business.model.UserModel.Success.DataBean userViewModelUserData = null;
    java.lang.String userViewModelUserDataTotalAssets = null;
    java.lang.String userViewModelUserDataBalance = null;

    // Any of the three bits refreshes all five texts; for example a userData change alone gives
    // 0x2 & 0x7 = 0x2, which is nonzero.
    if ((dirtyFlags & 0x7L) != 0) {



        // A null model or null userData leaves all five strings null, so the TextViews are set
        // with null text.
        if (userViewModel != null) {
          // read userViewModel.userData
          userViewModelUserData = userViewModel.getUserData();
        }


        if (userViewModelUserData != null) {
          // read userViewModel.userData.specialBalance
          userViewModelUserDataSpecialBalance = userViewModelUserData.getSpecial_balance();
          // read userViewModel.userData.advanceBalance
          userViewModelUserDataAdvanceBalance = userViewModelUserData.getAdvance_balance();
          // read userViewModel.userData.exchangeWeight
          userViewModelUserDataExchangeWeight = userViewModelUserData.getExchange_weight();
          // read userViewModel.userData.totalAssets
          userViewModelUserDataTotalAssets = userViewModelUserData.getTotal_assets();
          // read userViewModel.userData.balance
          userViewModelUserDataBalance = userViewModelUserData.getBalance();
        }
    }
    // Uses the same mask as the read above, so the views are written exactly when the values were
    // just read.
    if ((dirtyFlags & 0x7L) != 0) {

      android.databinding.adapters.TextViewBindingAdapter.setText(this.walletUIMoneyTx01, userViewModelUserDataBalance);
      android.databinding.adapters.TextViewBindingAdapter.setText(this.walletUIMoneyTx02, userViewModelUserDataAdvanceBalance);
      android.databinding.adapters.TextViewBindingAdapter.setText(this.walletUIMoneyTx03, userViewModelUserDataSpecialBalance);
      android.databinding.adapters.TextViewBindingAdapter.setText(this.walletUIMoneyTx04, userViewModelUserDataExchangeWeight);
      android.databinding.adapters.TextViewBindingAdapter.setText(this.walletUITotalMoneyTx, userViewModelUserDataTotalAssets);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): userViewModel
      flag 1 (0x2L): userViewModel.userData
      flag 2 (0x4L): invalidate all
    flag mapping end*/
}
