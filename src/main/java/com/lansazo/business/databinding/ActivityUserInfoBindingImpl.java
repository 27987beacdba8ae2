/*
 * Fills the user-info screen from a UserViewModel: the shop name, contact, scope, address and
 * photo count text views, plus the head image. setUser registers the model as observed field 0,
 * and onFieldChange turns its change notices into dirty bits. executeBindings then reads
 * user.getUserData() and hands each value to a text setter or a helper. Bit 0x1 stands for the
 * model itself, 0x2 for its userData property and 0x4 for a full refresh. Every view update tests
 * the combined mask 0x7, so any of the three refreshes all six views.
 */
package com.lansazo.business.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;

import com.lansazo.business.R;
import com.lansazo.business.viewModel.UserViewModel;

public class ActivityUserInfoBindingImpl extends ActivityUserInfoBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 7–16 hold views that are only looked up by id. Together with the root at slot 0
        // and six bound views at slots 1–6, they make the 17 slots passed to mapBindings.
        // certificationTx is in this list, so no value from the model is written to it here.
        sViewsWithIds.put(R.id.userInfoUI_backImg, 7);
        sViewsWithIds.put(R.id.userInfoUI_headLayout, 8);
        sViewsWithIds.put(R.id.userInfoUI_shopNameLayout, 9);
        sViewsWithIds.put(R.id.userInfoUI_contactLayout, 10);
        sViewsWithIds.put(R.id.userInfoUI_scopeLayout, 11);
        sViewsWithIds.put(R.id.userInfoUI_addressLayout, 12);
        sViewsWithIds.put(R.id.userInfoUI_photoLayout, 13);
        sViewsWithIds.put(R.id.userInfoUI_certificationLayout, 14);
        sViewsWithIds.put(R.id.userInfoUI_certificationTx, 15);
        sViewsWithIds.put(R.id.userInfoUI_changePassLayout, 16);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityUserInfoBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivityUserInfoBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is 1 local field, the UserViewModel itself at id 0. Each slot must follow the
        // alphabetical parameter order of the superclass constructor: slot 12, the address layout,
        // comes first and slot 2, the shop name text, comes last.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[3]
            , (com.feiyu.library.view.RoundImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.userInfoUIAddressTx.setTag(null);
        this.userInfoUIContactTx.setTag(null);
        this.userInfoUIHeadImg.setTag(null);
        this.userInfoUIPhotoNumTx.setTag(null);
        this.userInfoUIScopeTx.setTag(null);
        this.userInfoUIShopNameTx.setTag(null);
        setRootTag(root);
        // Sets bit 0x4 so the first pass binds every view even before setUser is called; with no
        // model yet, the views receive null.
        invalidateAll();
    }

    /**
     * Bit 0x4 is part of the 0x7 mask, so one pass refreshes every view. Assigning drops any other
     * pending bits, and nothing is lost because the full refresh covers them.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only id 5, the user variable, is handled. Any other id returns false and leaves the binding
     * as it was.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // variable id of "user"
        if (5 == variableId) {
            setUser((UserViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Registers the new model under local field id 0 before storing it, which replaces the
     * listener on the previous model. A null model drops that listener, and the next pass writes
     * null to every view. Bit 0x1 then schedules the refresh.
     */
    @Override
    public void setUser(@Nullable UserViewModel User) {
        updateRegistration(0, User);
        this.mUser = User;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    /**
     * Local field 0 is the only one. Any other id returns false, so no rebind is requested.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeUser((UserViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 means the whole model changed and sets bit 0x1. fieldId 1 sets bit 0x2. Any other
     * property id of the model returns false and causes no refresh.
     */
    private boolean onChangeUser(UserViewModel User, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // field id of "userData"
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
        // Takes and clears the flags under the lock, so changes that arrive during the pass are
        // kept for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String userUserDataAvatar = null;
        java.lang.String userUserDataBuilding = null;
        com.lansazo.business.viewModel.UserViewModel user = mUser;
        java.lang.String userUserDataOwnerName = null;
        java.util.List<com.lansazo.business.bean.ScopeEntity> userUserDataScope = null;
        com.lansazo.business.model.UserModel.Success.DataBean userData = null;
        java.lang.String userUserDataStoreName = null;
        java.util.List<java.lang.String> userUserDataPhotos = null;

        // If user or its userData is null, every value stays null, and the text views and helpers
        // below receive null.
        if ((dirtyFlags & 0x7L) != 0) {



                if (user != null) {
                    // read user.userData
                    userData = user.getUserData();
                }


                if (userData != null) {
                    // read user.userData.building
                    userUserDataBuilding = userData.getBuilding();
                    // read user.userData.ownerName
                    userUserDataOwnerName = userData.getOwner_name();
                    // read user.userData.scope
                    userUserDataScope = userData.getScope();
                    // read user.userData.storeName
                    userUserDataStoreName = userData.getStore_name();
                    // read user.userData.photos
                    userUserDataPhotos = userData.getPhotos();
                }
        }
        // The avatar is read in its own step under the same 0x7 test, fetching userData from the
        // model again.
        if ((dirtyFlags & 0x7L) != 0) {



                if (user != null) {
                    // read user.userData
                    userData = user.getUserData();
                }


                if (userData != null) {
                    // read user.userData.avatar
                    userUserDataAvatar = userData.getAvatar();
                }
        }
        // The photo and scope lists go, together with their target TextView, to BindinggUtils,
        // which decides what text those views show. The other three fields are set as plain text.
        if ((dirtyFlags & 0x7L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.userInfoUIAddressTx, userUserDataBuilding);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.userInfoUIContactTx, userUserDataOwnerName);
            com.lansazo.business.model.BindinggUtils.setArrayList(this.userInfoUIPhotoNumTx, userUserDataPhotos);
            com.lansazo.business.model.BindinggUtils.loadScope(this.userInfoUIScopeTx, userUserDataScope);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.userInfoUIShopNameTx, userUserDataStoreName);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The avatar string, which may be null, is passed with the head image view to
            // UserViewModel.loadImage.
            com.lansazo.business.viewModel.UserViewModel.loadImage(this.userInfoUIHeadImg, userUserDataAvatar);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): user
        flag 1 (0x2L): user.userData
        flag 2 (0x4L): null
    flag mapping end*/
}
