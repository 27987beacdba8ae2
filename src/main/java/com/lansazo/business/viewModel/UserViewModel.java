/*
 * Holds the current user's data in one shared, lazily created instance so data-binding layouts can
 * observe it; setUserData stores the bean and calls notifyChange so bound views refresh. A static
 * binding adapter for the headUrl attribute loads an avatar URL into a RoundImageView through
 * Glide, showing a placeholder until the image arrives.
 */
package com.lansazo.business.viewModel;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.databinding.BindingAdapter;

import com.bumptech.glide.Glide;
import com.feiyu.library.view.RoundImageView;
import com.lansazo.business.R;
import com.lansazo.business.application.MyApplication;
import com.lansazo.business.model.UserModel;

public class UserViewModel extends BaseObservable {
    private static UserViewModel userViewModel;
    private  UserModel.Success.DataBean userData;

    private UserViewModel() {
    }

    public static UserViewModel getInstance() {
        // Created on the first call; every later call returns the same object, so all bindings
        // observe one user.
        if (userViewModel == null) {
            userViewModel = new UserViewModel();
        }
        return userViewModel;
    }


    @Bindable
    public UserModel.Success.DataBean getUserData() {
        return this.userData;
    }

    public void setUserData(UserModel.Success.DataBean userData) {
        this.userData = userData;
        // notifyChange rather than a single-field notify, so any binding expression that reads the
        // bean is re-evaluated.
        notifyChange();
    }

    @BindingAdapter(value = {"headUrl"})
    public static void loadImage(RoundImageView imageView, String headUrl) {
        // Uses the application context, so the request is not tied to an activity's lifecycle;
        // dontAnimate turns off Glide's default crossfade.
        Glide.with(MyApplication.getMyApplication())
                .load(headUrl)
                .dontAnimate()
                .placeholder(R.mipmap.ic_user_headimg)
                .into(imageView);
    }
}
