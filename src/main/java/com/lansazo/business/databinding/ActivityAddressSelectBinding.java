/*
 * Gives typed, non-null access to the views of the activity_address_select layout. Each inflate
 * overload inflates the layout and passes its root to bind. bind looks up every required child by
 * ID and throws on the first absent one; otherwise it builds the binding through the private
 * constructor. The public fields and getRoot then stay fixed for the binding's lifetime, so
 * callers read views from it instead of searching the tree themselves.
 */
package com.lansazo.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.amap.api.maps.MapView;
import com.google.android.material.tabs.TabLayout;
import com.lansazo.business.R;

public final class ActivityAddressSelectBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed through getRoot; bind casts it to
   * LinearLayout, so the layout's top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSearchLocation;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final LinearLayout llSearchResultContainer;

  @NonNull
  public final LinearLayout mapLayout;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final RecyclerView rvSearchResult;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvCancel;

  /**
   * The field's type is the classic ViewPager whatever its name says, so callers work with it
   * through the ViewPager API.
   */
  @NonNull
  public final ViewPager viewPager2;

  /**
   * Private so that instances come only from bind, after all ten views have been found; each
   * argument is stored as given.
   */
  private ActivityAddressSelectBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etSearchLocation, @NonNull ImageView ivBack, @NonNull ImageView ivClear,
      @NonNull LinearLayout llSearchResultContainer, @NonNull LinearLayout mapLayout,
      @NonNull MapView mapView, @NonNull RecyclerView rvSearchResult,
      @NonNull TabLayout tabLayout, @NonNull TextView tvCancel, @NonNull ViewPager viewPager2) {
    this.rootView = rootView;
    this.etSearchLocation = etSearchLocation;
    this.ivBack = ivBack;
    this.ivClear = ivClear;
    this.llSearchResultContainer = llSearchResultContainer;
    this.mapLayout = mapLayout;
    this.mapView = mapView;
    this.rvSearchResult = rvSearchResult;
    this.tabLayout = tabLayout;
    this.tvCancel = tvCancel;
    this.viewPager2 = viewPager2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddressSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the layout parameters on the XML root are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddressSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout parameters can be generated; attaching is
    // left to the check below, so the inflater itself never adds the view.
    View root = inflater.inflate(R.layout.activity_address_select, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddressSelectBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // The labelled block lets a failed lookup jump past the constructor call to the error path,
    // with id still holding the ID that failed.
    missingId: {
      // Lookups run in field-name order, so if ivBack and tvCancel were both absent the message
      // would name ivBack.
      id = R.id.etSearchLocation;
      EditText etSearchLocation = ViewBindings.findChildViewById(rootView, id);
      if (etSearchLocation == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivClear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.llSearchResultContainer;
      LinearLayout llSearchResultContainer = ViewBindings.findChildViewById(rootView, id);
      if (llSearchResultContainer == null) {
        break missingId;
      }

      id = R.id.mapLayout;
      LinearLayout mapLayout = ViewBindings.findChildViewById(rootView, id);
      if (mapLayout == null) {
        break missingId;
      }

      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.rvSearchResult;
      RecyclerView rvSearchResult = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchResult == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.viewPager2;
      ViewPager viewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new ActivityAddressSelectBinding((LinearLayout) rootView, etSearchLocation, ivBack,
          ivClear, llSearchResultContainer, mapLayout, mapView, rvSearchResult, tabLayout, tvCancel,
          viewPager2);
    }
    // getResourceName turns the numeric ID into its full resource name, so the message shows the
    // XML id rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
