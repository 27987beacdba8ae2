/*
 * Wraps the activity_main layout: a LinearLayout root holding a FrameLayout and three tab
 * RadioButtons for account, home and sell. inflate creates that tree and calls bind, which finds
 * each child by id, stops at the first missing one and throws an exception naming it.
 */
package com.lansazo.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lansazo.business.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by id framelayout; the binding only holds the reference and places nothing in it.
   */
  @NonNull
  public final FrameLayout framelayout;

  @NonNull
  public final RadioButton rbTabAccount;

  @NonNull
  public final RadioButton rbTabHome;

  @NonNull
  public final RadioButton rbTabSell;

  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout framelayout,
      @NonNull RadioButton rbTabAccount, @NonNull RadioButton rbTabHome,
      @NonNull RadioButton rbTabSell) {
    this.rootView = rootView;
    this.framelayout = framelayout;
    this.rbTabAccount = rbTabAccount;
    this.rbTabHome = rbTabHome;
    this.rbTabSell = rbTabSell;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is always called with attachToRoot false so it returns the inflated root rather than
    // the parent; that root is what bind needs.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.framelayout;
      FrameLayout framelayout = ViewBindings.findChildViewById(rootView, id);
      if (framelayout == null) {
        break missingId;
      }

      // Resource ids use snake case (rb_tab_account) while the fields are camel case; the lookup
      // order framelayout, account, home, sell decides which id an error reports.
      id = R.id.rb_tab_account;
      RadioButton rbTabAccount = ViewBindings.findChildViewById(rootView, id);
      if (rbTabAccount == null) {
        break missingId;
      }

      id = R.id.rb_tab_home;
      RadioButton rbTabHome = ViewBindings.findChildViewById(rootView, id);
      if (rbTabHome == null) {
        break missingId;
      }

      id = R.id.rb_tab_sell;
      RadioButton rbTabSell = ViewBindings.findChildViewById(rootView, id);
      if (rbTabSell == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException if bind was given a differently
      // typed root.
      return new ActivityMainBinding((LinearLayout) rootView, framelayout, rbTabAccount, rbTabHome,
          rbTabSell);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
