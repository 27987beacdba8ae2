/*
 * Binds the activity_certification_loading layout: a LinearLayout root with an edit-shop-info
 * button, the included header, an image and a message label. inflate builds the tree and passes it
 * to bind, which finds each view by id and returns the binding, or throws naming the first id not
 * found.
 */
package com.lansazo.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lansazo.business.R;

public final class ActivityCertificationLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnEditShopInfo;

  @NonNull
  public final HeaderLayoutBinding header;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final TextView tvMsgInfo;

  /**
   * Private, so bind is the only way to create one, and only once all four views exist.
   */
  private ActivityCertificationLoadingBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnEditShopInfo, @NonNull HeaderLayoutBinding header,
      @NonNull ImageView ivLoading, @NonNull TextView tvMsgInfo) {
    this.rootView = rootView;
    this.btnEditShopInfo = btnEditShopInfo;
    this.header = header;
    this.ivLoading = ivLoading;
    this.tvMsgInfo = tvMsgInfo;
  }

  /**
   * Returns the root as a LinearLayout rather than the plain View in ViewBinding.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCertificationLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCertificationLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by inflate itself; it is added to parent only when attachToParent
    // is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_certification_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCertificationLoadingBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out of this block, skipping the return and reaching the throw with id
    // set to the failed view.
    missingId: {
      id = R.id.btnEditShopInfo;
      Button btnEditShopInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnEditShopInfo == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Wraps the included header so its own views are reachable as typed fields.
      HeaderLayoutBinding binding_header = HeaderLayoutBinding.bind(header);

      id = R.id.ivLoading;
      ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.tvMsgInfo;
      TextView tvMsgInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgInfo == null) {
        break missingId;
      }

      // All four lookups succeeded; the cast assumes a LinearLayout root.
      return new ActivityCertificationLoadingBinding((LinearLayout) rootView, btnEditShopInfo,
          binding_header, ivLoading, tvMsgInfo);
    }
    // Builds a readable name such as com.lansazo.business:id/tvMsgInfo from the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
