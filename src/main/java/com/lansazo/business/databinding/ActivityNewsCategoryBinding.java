/*
 * Binds the activity_news_category layout, a LinearLayout root holding a header, a TabLayout and a
 * pager, into one object. Both inflate overloads end in bind, which finds header, tabLayout and
 * viewPager2 in that order and throws a NullPointerException naming the first one missing.
 */
package com.lansazo.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lansazo.business.R;

public final class ActivityNewsCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HeaderLayoutBinding header;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Typed as the androidx ViewPager, not ViewPager2, even though the field and its id are named
   * viewPager2.
   */
  @NonNull
  public final ViewPager viewPager2;

  private ActivityNewsCategoryBinding(@NonNull LinearLayout rootView,
      @NonNull HeaderLayoutBinding header, @NonNull TabLayout tabLayout,
      @NonNull ViewPager viewPager2) {
    this.rootView = rootView;
    this.header = header;
    this.tabLayout = tabLayout;
    this.viewPager2 = viewPager2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewsCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewsCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null only when attachToParent is false; otherwise addView below is called on
    // null.
    View root = inflater.inflate(R.layout.activity_news_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewsCategoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Built as a nested binding before the remaining lookups, so header children are reached as
      // header fields, not as fields of this class.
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

      return new ActivityNewsCategoryBinding((LinearLayout) rootView, binding_header, tabLayout,
          viewPager2);
    }
    // getResourceName gives the package:type/entry form of id for the message and throws
    // Resources.NotFoundException if id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
