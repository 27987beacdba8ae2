/*
 * Binds the activity_auth_real layout, whose root is a ConstraintLayout, to typed fields: four
 * EditTexts, six ImageViews, five LinearLayouts, two TextViews, a Button and a nested header
 * binding. inflate creates the view tree and passes its root to bind. bind resolves all nineteen
 * required children by ID in field-name order and throws on the first absent one; otherwise it
 * hands them to the private constructor. Callers then read input and reach each section through
 * these fields rather than searching the tree themselves.
 */
package com.lansazo.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lansazo.business.R;

public final class ActivityAuthRealBinding implements ViewBinding {
  /**
   * Private root handed back by getRoot; bind casts the inflated root to ConstraintLayout, so the
   * layout's top element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCommitCompanyInfo;

  @NonNull
  public final EditText etCompanyCode;

  @NonNull
  public final EditText etCompanyName;

  @NonNull
  public final EditText etIdCardNo;

  @NonNull
  public final EditText etUsername;

  /**
   * Binding for the included header, built by HeaderLayoutBinding.bind from the view with ID
   * header; the header's own child views are reached through it.
   */
  @NonNull
  public final HeaderLayoutBinding header;

  @NonNull
  public final ImageView ivBackCard;

  @NonNull
  public final ImageView ivCompanyImg;

  @NonNull
  public final ImageView ivDelete1;

  @NonNull
  public final ImageView ivDelete2;

  @NonNull
  public final ImageView ivDelete3;

  @NonNull
  public final ImageView ivFrontCard;

  @NonNull
  public final LinearLayout layoutCompanyInfoContainer;

  @NonNull
  public final LinearLayout layoutCompanyPicContainer;

  @NonNull
  public final LinearLayout layoutIdCardBackContainer;

  @NonNull
  public final LinearLayout layoutIdCardFrontContainer;

  @NonNull
  public final LinearLayout layoutPersonInfoContainer;

  @NonNull
  public final TextView tvPicInfo;

  @NonNull
  public final TextView tvTxtInfo;

  private ActivityAuthRealBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCommitCompanyInfo, @NonNull EditText etCompanyCode,
      @NonNull EditText etCompanyName, @NonNull EditText etIdCardNo, @NonNull EditText etUsername,
      @NonNull HeaderLayoutBinding header, @NonNull ImageView ivBackCard,
      @NonNull ImageView ivCompanyImg, @NonNull ImageView ivDelete1, @NonNull ImageView ivDelete2,
      @NonNull ImageView ivDelete3, @NonNull ImageView ivFrontCard,
      @NonNull LinearLayout layoutCompanyInfoContainer,
      @NonNull LinearLayout layoutCompanyPicContainer,
      @NonNull LinearLayout layoutIdCardBackContainer,
      @NonNull LinearLayout layoutIdCardFrontContainer,
      @NonNull LinearLayout layoutPersonInfoContainer, @NonNull TextView tvPicInfo,
      @NonNull TextView tvTxtInfo) {
    this.rootView = rootView;
    this.btnCommitCompanyInfo = btnCommitCompanyInfo;
    this.etCompanyCode = etCompanyCode;
    this.etCompanyName = etCompanyName;
    this.etIdCardNo = etIdCardNo;
    this.etUsername = etUsername;
    this.header = header;
    this.ivBackCard = ivBackCard;
    this.ivCompanyImg = ivCompanyImg;
    this.ivDelete1 = ivDelete1;
    this.ivDelete2 = ivDelete2;
    this.ivDelete3 = ivDelete3;
    this.ivFrontCard = ivFrontCard;
    this.layoutCompanyInfoContainer = layoutCompanyInfoContainer;
    this.layoutCompanyPicContainer = layoutCompanyPicContainer;
    this.layoutIdCardBackContainer = layoutIdCardBackContainer;
    this.layoutIdCardFrontContainer = layoutIdCardFrontContainer;
    this.layoutPersonInfoContainer = layoutPersonInfoContainer;
    this.tvPicInfo = tvPicInfo;
    this.tvTxtInfo = tvTxtInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the concrete ConstraintLayout type, so callers need no cast to use
    // constraint-specific features of the root.
    return rootView;
  }

  @NonNull
  public static ActivityAuthRealBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's XML layout parameters are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthRealBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to generate the root's layout parameters; attachment happens in the
    // check below, never inside the inflater.
    View root = inflater.inflate(R.layout.activity_auth_real, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuthRealBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Breaking out of this labelled block skips the constructor call and leaves id set to the ID
    // whose lookup failed.
    missingId: {
      // This ID and the next two are snake_case while the field names are camelCase; a failure
      // message reports the ID form, such as btn_commit_company_info.
      id = R.id.btn_commit_company_info;
      Button btnCommitCompanyInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnCommitCompanyInfo == null) {
        break missingId;
      }

      id = R.id.et_company_code;
      EditText etCompanyCode = ViewBindings.findChildViewById(rootView, id);
      if (etCompanyCode == null) {
        break missingId;
      }

      id = R.id.et_company_name;
      EditText etCompanyName = ViewBindings.findChildViewById(rootView, id);
      if (etCompanyName == null) {
        break missingId;
      }

      id = R.id.etIdCardNo;
      EditText etIdCardNo = ViewBindings.findChildViewById(rootView, id);
      if (etIdCardNo == null) {
        break missingId;
      }

      id = R.id.etUsername;
      EditText etUsername = ViewBindings.findChildViewById(rootView, id);
      if (etUsername == null) {
        break missingId;
      }

      id = R.id.header;
      // Found as a plain View and wrapped by HeaderLayoutBinding.bind; that binding is made before
      // the thirteen remaining lookups, so it is dropped if any of them fails.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      HeaderLayoutBinding binding_header = HeaderLayoutBinding.bind(header);

      id = R.id.ivBackCard;
      ImageView ivBackCard = ViewBindings.findChildViewById(rootView, id);
      if (ivBackCard == null) {
        break missingId;
      }

      id = R.id.ivCompanyImg;
      ImageView ivCompanyImg = ViewBindings.findChildViewById(rootView, id);
      if (ivCompanyImg == null) {
        break missingId;
      }

      id = R.id.ivDelete1;
      ImageView ivDelete1 = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete1 == null) {
        break missingId;
      }

      id = R.id.ivDelete2;
      ImageView ivDelete2 = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete2 == null) {
        break missingId;
      }

      id = R.id.ivDelete3;
      ImageView ivDelete3 = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete3 == null) {
        break missingId;
      }

      id = R.id.ivFrontCard;
      ImageView ivFrontCard = ViewBindings.findChildViewById(rootView, id);
      if (ivFrontCard == null) {
        break missingId;
      }

      id = R.id.layoutCompanyInfoContainer;
      LinearLayout layoutCompanyInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutCompanyInfoContainer == null) {
        break missingId;
      }

      id = R.id.layoutCompanyPicContainer;
      LinearLayout layoutCompanyPicContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutCompanyPicContainer == null) {
        break missingId;
      }

      id = R.id.layoutIdCardBackContainer;
      LinearLayout layoutIdCardBackContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutIdCardBackContainer == null) {
        break missingId;
      }

      id = R.id.layoutIdCardFrontContainer;
      LinearLayout layoutIdCardFrontContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutIdCardFrontContainer == null) {
        break missingId;
      }

      id = R.id.layoutPersonInfoContainer;
      LinearLayout layoutPersonInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutPersonInfoContainer == null) {
        break missingId;
      }

      id = R.id.tvPicInfo;
      TextView tvPicInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvPicInfo == null) {
        break missingId;
      }

      id = R.id.tvTxtInfo;
      TextView tvTxtInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvTxtInfo == null) {
        break missingId;
      }

      // Reached only after all nineteen lookups succeeded; the wrapped header binding, not the raw
      // header view, is passed as the header argument, and the cast throws ClassCastException for
      // a root that is not a ConstraintLayout.
      return new ActivityAuthRealBinding((ConstraintLayout) rootView, btnCommitCompanyInfo,
          etCompanyCode, etCompanyName, etIdCardNo, etUsername, binding_header, ivBackCard,
          ivCompanyImg, ivDelete1, ivDelete2, ivDelete3, ivFrontCard, layoutCompanyInfoContainer,
          layoutCompanyPicContainer, layoutIdCardBackContainer, layoutIdCardFrontContainer,
          layoutPersonInfoContainer, tvPicInfo, tvTxtInfo);
    }
    // Converts the failed numeric ID to its full resource name, so the exception names the XML id
    // rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
