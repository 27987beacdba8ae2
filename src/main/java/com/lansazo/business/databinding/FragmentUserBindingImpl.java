/*
 * Binds a user profile screen to a view model. The constructor collects 39 views from the inflated
 * layout, hands them to the base binding and schedules a first pass. Setting the view model, or a
 * change it reports for all properties or for its user data, sets a bit in mDirtyFlags and
 * requests a rebind. executeBindings then takes and clears those bits and reads the user data
 * once. It writes store name, mobile, total assets, integral and coupon count into text views,
 * shows or hides the VIP icon, and passes the avatar to loadImage. Each read or write of
 * mDirtyFlags inside the methods happens under synchronized(this).
 */
package com.lansazo.business.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;

import com.lansazo.business.R;

public class FragmentUserBindingImpl extends FragmentUserBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Null means the layout has no included sub-layouts for mapBindings to resolve.
        sIncludes = null;
        // Maps view IDs that carry no binding expression to their slot in the bindings array,
        // covering slots 8 to 38. Slot 0 (the root) and slots 1 to 7 (the views that
        // executeBindings writes) have no entry here and are found through their layout tags
        // instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.userFrag_refreshLayout, 8);
        sViewsWithIds.put(R.id.userFrag_accountLayout, 9);
        sViewsWithIds.put(R.id.userFrag_msgLayout, 10);
        sViewsWithIds.put(R.id.userFrag_msgImg, 11);
        sViewsWithIds.put(R.id.userFrag_msgNumText, 12);
        sViewsWithIds.put(R.id.userFrag_walletLayout, 13);
        sViewsWithIds.put(R.id.userFrag_giftIntegralLayout, 14);
        sViewsWithIds.put(R.id.userFrag_couponLayout, 15);
        sViewsWithIds.put(R.id.userFrag_saleOrderLayout, 16);
        sViewsWithIds.put(R.id.userFrag_saleOrderPayLayout, 17);
        sViewsWithIds.put(R.id.userFrag_saleOrderPayChildLayout, 18);
        sViewsWithIds.put(R.id.userFrag_saleOrderPayNumText, 19);
        sViewsWithIds.put(R.id.userFrag_saleOrderSendLayout, 20);
        sViewsWithIds.put(R.id.userFrag_saleOrderSendChildLayout, 21);
        sViewsWithIds.put(R.id.userFrag_saleOrderSendNumText, 22);
        sViewsWithIds.put(R.id.userFrag_saleOrderFinishedLayout, 23);
        sViewsWithIds.put(R.id.userFrag_recycleOrderLayout, 24);
        sViewsWithIds.put(R.id.userFrag_recycleOrderWaitLayout, 25);
        sViewsWithIds.put(R.id.userFrag_recycleOrderWaitChildLayout, 26);
        sViewsWithIds.put(R.id.userFrag_recycleOrderWaitNumText, 27);
        sViewsWithIds.put(R.id.userFrag_recycleOrderPayLayout, 28);
        sViewsWithIds.put(R.id.userFrag_recycleOrderPayChildLayout, 29);
        sViewsWithIds.put(R.id.userFrag_recycleOrderPayNumText, 30);
        sViewsWithIds.put(R.id.userFrag_recycleOrderFinishedLayout, 31);
        sViewsWithIds.put(R.id.userFrag_integralMallLayout, 32);
        sViewsWithIds.put(R.id.userFrag_giftLayout, 33);
        sViewsWithIds.put(R.id.userFrag_addressLayout, 34);
        sViewsWithIds.put(R.id.userFrag_afterSaleLayout, 35);
        sViewsWithIds.put(R.id.userFrag_messageLayout, 36);
        sViewsWithIds.put(R.id.userFrag_messagePoint, 37);
        sViewsWithIds.put(R.id.userFrag_settingLayout, 38);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentUserBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 39 is the size of the bindings array, one slot for each index 0 to 38 used by the
        // private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds));
    }
    private FragmentUserBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves a single observed-object slot, which updateRegistration(0, ...) uses for
        // the view model. Each cast must match the view type in the layout, or construction throws
        // ClassCastException.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[34]
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[33]
            , (com.feiyu.library.view.RoundImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.LinearLayout) bindings[36]
            , (android.widget.ImageView) bindings[37]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.RelativeLayout) bindings[28]
            , (android.widget.TextView) bindings[30]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.RelativeLayout) bindings[25]
            , (android.widget.TextView) bindings[27]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.TextView) bindings[19]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.TextView) bindings[22]
            , (android.widget.LinearLayout) bindings[38]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[13]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // The tags on the root and on the seven bound views were needed only to locate them during
        // mapping, so they are reset to null. setRootTag then tags the root with this binding.
        this.mboundView0.setTag(null);
        this.userFragAccountNameTx.setTag(null);
        this.userFragAccountPhoneTx.setTag(null);
        this.userFragAccountVipImg.setTag(null);
        this.userFragBalanceTx.setTag(null);
        this.userFragHeadImg.setTag(null);
        this.userFragPrepaymentsTx.setTag(null);
        this.userFragSpecialTx.setTag(null);
        setRootTag(root);
        // The first pass fills every view even before a view model is set. With no model, the
        // texts end up empty and the VIP icon stays visible.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment rather than an OR, so it replaces the all-ones starting
                // value. 0x4 falls inside the 0x7 mask that executeBindings tests, so every view
                // is refreshed.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means a rebind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 2: userViewModel
        if (2 == variableId) {
            setUserViewModel((com.lansazo.business.viewModel.UserViewModel) variable);
        }
        else {
            // Any other ID leaves the binding untouched and reports false, so the caller can tell
            // the variable does not belong to this layout.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUserViewModel(@Nullable com.lansazo.business.viewModel.UserViewModel UserViewModel) {
        // Registers the new model in observer slot 0 and drops any earlier one, so its later
        // property changes reach onFieldChange with localFieldId 0. Passing null just stops
        // observing.
        updateRegistration(0, UserViewModel);
        this.mUserViewModel = UserViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of this binding itself that variable 2 changed. The rebind request
        // then runs executeBindings later, not inline.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is ever registered, so any other slot falls through to false and triggers no
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeUserViewModel((com.lansazo.business.viewModel.UserViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeUserViewModel(com.lansazo.business.viewModel.UserViewModel UserViewModel, int fieldId) {
        // 0: all properties, 1: userData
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
            // Takes a snapshot of the flags and clears them under the lock. A change arriving
            // while the views are being written then sets fresh bits and schedules another pass
            // instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String userDataVip = null;
        java.lang.String userViewModelUserDataMobile = null;
        java.lang.String userDataTotal_assets = null;
        java.lang.String userDataIntegral = null;
        java.lang.String userViewModelUserDataCoupon_num = null;
        java.lang.String userDataStore_name = null;
        java.lang.String userViewModelUserDataAvatar = null;
        com.lansazo.business.viewModel.UserViewModel userViewModel = mUserViewModel;
        boolean userDatavipEquals0JavaLangStringBooleanFalse = false;
        com.lansazo.business.model.UserModel.Success.DataBean userData = null;
        int vipviewVISIBLEViewGONE = 0;

        // All three flag bits share the 0x7 mask. Any change, even one only to userData, therefore
        // reloads every field and rewrites all seven views.
        if ((dirtyFlags & 0x7L) != 0) {



                // A null view model or a null userData leaves every string null and the VIP flag
                // false.
                if (userViewModel != null) {
                    // read userViewModel.userData
                    userData = userViewModel.getUserData();
                }


                if (userData != null) {
                    if ((dirtyFlags & 0x7L) != 0) {
                        // read userViewModel.userData.avatar
                        userViewModelUserDataAvatar = userData.getAvatar();
                    }
                    // read userViewModel.userData.mobile
                    userViewModelUserDataMobile = userData.getMobile();
                    // read userViewModel.userData.total_assets
                    userDataTotal_assets = userData.getTotal_assets();
                    // read userViewModel.userData.store_name
                    userDataStore_name = userData.getStore_name();
                    // read userViewModel.userData.vip
                    userDataVip = userData.getVip();
                    // read userViewModel.userData.integral
                    userDataIntegral = userData.getIntegral();
                    // read userViewModel.userData.coupon_num
                    userViewModelUserDataCoupon_num = userData.getCoupon_num();
                }


                // Example: vip "0" gives true and hides the icon. "1", an empty string or null
                // gives false and shows it.
                if (userDataVip != null) {
                    // read (userViewModel.userData.vip).equals("0")
                    userDatavipEquals0JavaLangStringBooleanFalse = (userDataVip).equals(("0"));
                }
            if((dirtyFlags & 0x7L) != 0) {
                if(userDatavipEquals0JavaLangStringBooleanFalse) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read (userViewModel.userData.vip).equals("0") ? View.GONE : View.VISIBLE
                vipviewVISIBLEViewGONE = ((userDatavipEquals0JavaLangStringBooleanFalse) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // A null string here leaves the text view empty.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.userFragAccountNameTx, userDataStore_name);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.userFragAccountPhoneTx, userViewModelUserDataMobile);
            this.userFragAccountVipImg.setVisibility(vipviewVISIBLEViewGONE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.userFragBalanceTx, userDataTotal_assets);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.userFragPrepaymentsTx, userDataIntegral);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.userFragSpecialTx, userViewModelUserDataCoupon_num);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The avatar string, which may be null, goes to the view model's static loadImage
            // together with the round head image view.
            com.lansazo.business.viewModel.UserViewModel.loadImage(this.userFragHeadImg, userViewModelUserDataAvatar);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): userViewModel
        flag 1 (0x2L): userViewModel.userData
        flag 2 (0x4L): null
        flag 3 (0x8L): userViewModel.userData.vip.equals("0") ? View.GONE : View.VISIBLE
        flag 4 (0x10L): userViewModel.userData.vip.equals("0") ? View.GONE : View.VISIBLE
    flag mapping end*/
}
