/*
 * Declares the view fields and the user variable for the user-info screen layout, plus the static
 * entry points that inflate or bind that layout to get an instance. A subclass supplies the
 * constructor arguments from the inflated views and implements setUser. mUser is what getUser
 * returns and what the subclass reads when binding. Each overload without a component passes the
 * library's default component to the matching overload that takes one, and all of them use
 * R.layout.activity_user_info.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.feiyu.library.view.RoundImageView;
import com.lansazo.business.R;
import com.lansazo.business.viewModel.UserViewModel;

public abstract class ActivityUserInfoBinding extends ViewDataBinding {

    @NonNull
    public final TextView userInfoUIPhotoNumTx;
    @NonNull
    public final TextView userInfoUIShopNameTx;
    @NonNull
    public final TextView userInfoUIContactTx;
    @NonNull
    public final LinearLayout userInfoUIPhotoLayout;
    @NonNull
    public final TextView userInfoUIScopeTx;
    @NonNull
    public final LinearLayout userInfoUIScopeLayout;
    @NonNull
    public final RoundImageView userInfoUIHeadImg;
    @NonNull
    public final LinearLayout userInfoUIHeadLayout;
    @NonNull
    public final LinearLayout userInfoUIContactLayout;
    @NonNull
    public final LinearLayout userInfoUICertificationLayout;
    @NonNull
    public final LinearLayout userInfoUIChangePassLayout;
    @NonNull
    public final LinearLayout userInfoUIShopNameLayout;
    @NonNull
    public final ImageView userInfoUIBackImg;
    @NonNull
    public final TextView userInfoUIAddressTx;
    @NonNull
    public final LinearLayout userInfoUIAddressLayout;
    @NonNull
    public final TextView userInfoUICertificationTx;
    @Bindable
    protected UserViewModel mUser;

    /**
     * _localFieldCount tells the base class how many observable slots to track. The view arguments
     * come in alphabetical order of their names, not in layout order, so a subclass must pass them
     * in exactly this sequence or views end up in the wrong fields.
     */
    protected ActivityUserInfoBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
        LinearLayout userInfoUIAddressLayout, TextView userInfoUIAddressTx,
        ImageView userInfoUIBackImg, LinearLayout userInfoUICertificationLayout,
        TextView userInfoUICertificationTx, LinearLayout userInfoUIChangePassLayout,
        LinearLayout userInfoUIContactLayout, TextView userInfoUIContactTx,
        RoundImageView userInfoUIHeadImg, LinearLayout userInfoUIHeadLayout,
        LinearLayout userInfoUIPhotoLayout, TextView userInfoUIPhotoNumTx,
        LinearLayout userInfoUIScopeLayout, TextView userInfoUIScopeTx,
        LinearLayout userInfoUIShopNameLayout, TextView userInfoUIShopNameTx) {
        super(_bindingComponent, _root, _localFieldCount);
        this.userInfoUIAddressLayout = userInfoUIAddressLayout;
        this.userInfoUIAddressTx = userInfoUIAddressTx;
        this.userInfoUIBackImg = userInfoUIBackImg;
        this.userInfoUICertificationLayout = userInfoUICertificationLayout;
        this.userInfoUICertificationTx = userInfoUICertificationTx;
        this.userInfoUIChangePassLayout = userInfoUIChangePassLayout;
        this.userInfoUIContactLayout = userInfoUIContactLayout;
        this.userInfoUIContactTx = userInfoUIContactTx;
        this.userInfoUIHeadImg = userInfoUIHeadImg;
        this.userInfoUIHeadLayout = userInfoUIHeadLayout;
        this.userInfoUIPhotoLayout = userInfoUIPhotoLayout;
        this.userInfoUIPhotoNumTx = userInfoUIPhotoNumTx;
        this.userInfoUIScopeLayout = userInfoUIScopeLayout;
        this.userInfoUIScopeTx = userInfoUIScopeTx;
        this.userInfoUIShopNameLayout = userInfoUIShopNameLayout;
        this.userInfoUIShopNameTx = userInfoUIShopNameTx;
    }
    /**
     * Left to the subclass, which decides how a new model, or null, reaches the views.
     */
    public abstract void setUser(@Nullable UserViewModel User);

    @Nullable
    public UserViewModel getUser() {
        return mUser;
    }

    @NonNull
    public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast relies on the layout id being fixed to this screen, so DataBindingUtil returns
        // a binding of this type.
        return (ActivityUserInfoBinding)DataBindingUtil.inflate(inflater, R.layout.activity_user_info, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // view itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityUserInfoBinding)DataBindingUtil.<ActivityUserInfoBinding>inflate(inflater, R.layout.activity_user_info, null, false, bindingComponent);
    }
    /**
     * Wraps a view that was already inflated from this layout, using the default component.
     */
    public static ActivityUserInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityUserInfoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Passes R.layout.activity_user_info so the base class bind maps the given view against
        // this layout.
        return (ActivityUserInfoBinding)bind(bindingComponent, view, R.layout.activity_user_info);
    }
}
