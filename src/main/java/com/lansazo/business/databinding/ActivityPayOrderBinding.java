/*
 * Inflates or binds R.layout.activity_pay_order and resolves its header, tab layout and pager into
 * final fields. Both inflate overloads end in bind, which either returns a fully populated binding
 * or throws naming the first missing id.
 */
package com.lansazo.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lansazo.business.R;

public final class ActivityPayOrderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HeaderLayoutBinding header;

  /**
   * Only the reference is stored, and no tabs or pager linkage are set up in this class.
   */
  @NonNull
  public final TabLayout tabLayout;

  /**
   * bind assigns the view with id viewPager2 to a ViewPager variable, so a view of another class
   * under that id causes a ClassCastException.
   */
  @NonNull
  public final ViewPager viewPager2;

  private ActivityPayOrderBinding(@NonNull ConstraintLayout rootView,
      @NonNull HeaderLayoutBinding header, @NonNull TabLayout tabLayout,
      @NonNull ViewPager viewPager2) {
    this.rootView = rootView;
    this.header = header;
    this.tabLayout = tabLayout;
    this.viewPager2 = viewPager2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPayOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPayOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the new root for bind to search. Attaching happens
    // afterwards only if requested, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_pay_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPayOrderBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // The header is checked first, so if both it and tabLayout are missing, the message names
      // header.
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      HeaderLayoutBinding binding_header = HeaderLayoutBinding.bind(header);

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager2;
      ViewPager viewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout with another top-level class fails here.
      return new ActivityPayOrderBinding((ConstraintLayout) rootView, binding_header, tabLayout,
          viewPager2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
