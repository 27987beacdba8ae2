/*
 * Holds typed references to the views of the activity_add_account layout, whose root is a
 * LinearLayout. The static inflate methods build the view tree from that layout and pass it to
 * bind. bind looks up each required child by id and returns a binding only when every one is
 * found. The included header is wrapped in its own HeaderLayoutBinding. All fields are final and
 * set once in the private constructor, so a binding always matches the tree it was bound from.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lansazo.business.R;

public final class ActivityAddAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Snake_case ids such as et_company_bank_card become camelCase fields; bind keeps the original
   * id spelling.
   */
  @NonNull
  public final EditText etCompanyBankCard;

  @NonNull
  public final EditText etIdCardNo;

  @NonNull
  public final EditText etMobile;

  @NonNull
  public final EditText etUnionpayNo;

  /**
   * A nested binding over the included header rather than a raw View, so the header's own children
   * are reachable through it.
   */
  @NonNull
  public final HeaderLayoutBinding header;

  @NonNull
  public final ImageView ivBankLogo;

  @NonNull
  public final ImageView ivBankLogo2;

  @NonNull
  public final ImageView ivCompanyCamera;

  @NonNull
  public final ImageView ivPersonalCamera;

  @NonNull
  public final LinearLayout layout1;

  @NonNull
  public final LinearLayout layoutCompanyAccountTypeContainer;

  @NonNull
  public final LinearLayout layoutCompanyContainer;

  @NonNull
  public final LinearLayout layoutPersonalTypeContainer;

  @NonNull
  public final TextView tvAccountType;

  @NonNull
  public final TextView tvCompanyAccountTypeName;

  @NonNull
  public final TextView tvCompanyName;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvQueryUnionpayNo;

  @NonNull
  public final TextView tvSave;

  /**
   * Private, so instances come only from bind, after every view has been found; no field is ever
   * null.
   */
  private ActivityAddAccountBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etCompanyBankCard, @NonNull EditText etIdCardNo, @NonNull EditText etMobile,
      @NonNull EditText etUnionpayNo, @NonNull HeaderLayoutBinding header,
      @NonNull ImageView ivBankLogo, @NonNull ImageView ivBankLogo2,
      @NonNull ImageView ivCompanyCamera, @NonNull ImageView ivPersonalCamera,
      @NonNull LinearLayout layout1, @NonNull LinearLayout layoutCompanyAccountTypeContainer,
      @NonNull LinearLayout layoutCompanyContainer,
      @NonNull LinearLayout layoutPersonalTypeContainer, @NonNull TextView tvAccountType,
      @NonNull TextView tvCompanyAccountTypeName, @NonNull TextView tvCompanyName,
      @NonNull TextView tvName, @NonNull TextView tvQueryUnionpayNo, @NonNull TextView tvSave) {
    this.rootView = rootView;
    this.etCompanyBankCard = etCompanyBankCard;
    this.etIdCardNo = etIdCardNo;
    this.etMobile = etMobile;
    this.etUnionpayNo = etUnionpayNo;
    this.header = header;
    this.ivBankLogo = ivBankLogo;
    this.ivBankLogo2 = ivBankLogo2;
    this.ivCompanyCamera = ivCompanyCamera;
    this.ivPersonalCamera = ivPersonalCamera;
    this.layout1 = layout1;
    this.layoutCompanyAccountTypeContainer = layoutCompanyAccountTypeContainer;
    this.layoutCompanyContainer = layoutCompanyContainer;
    this.layoutPersonalTypeContainer = layoutPersonalTypeContainer;
    this.tvAccountType = tvAccountType;
    this.tvCompanyAccountTypeName = tvCompanyAccountTypeName;
    this.tvCompanyName = tvCompanyName;
    this.tvName = tvName;
    this.tvQueryUnionpayNo = tvQueryUnionpayNo;
    this.tvSave = tvSave;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout, so callers get the root without
   * casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the XML root's layout_ attributes are not resolved against any
   * container and nothing is attached.
   */
  @NonNull
  public static ActivityAddAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so inflate returns the new root itself; attaching is done by hand below.
    // attachToParent set to true needs a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_add_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose descendants hold these ids. The root itself must be a LinearLayout, or
   * the cast in the return throws ClassCastException.
   */
  @NonNull
  public static ActivityAddAccountBinding bind(@NonNull View rootView) {
    // id holds the last id tried, so after a break it names the view that was not found.
    int id;
    // Each lookup breaks out of this labelled block on the first null. Only when all of them pass
    // does the block return, so falling through means a view is missing.
    missingId: {
      id = R.id.et_company_bank_card;
      // findChildViewById searches the root's children and their descendants for the id and
      // returns null when none matches.
      EditText etCompanyBankCard = ViewBindings.findChildViewById(rootView, id);
      if (etCompanyBankCard == null) {
        break missingId;
      }

      id = R.id.etIdCardNo;
      EditText etIdCardNo = ViewBindings.findChildViewById(rootView, id);
      if (etIdCardNo == null) {
        break missingId;
      }

      id = R.id.etMobile;
      EditText etMobile = ViewBindings.findChildViewById(rootView, id);
      if (etMobile == null) {
        break missingId;
      }

      id = R.id.et_unionpay_no;
      EditText etUnionpayNo = ViewBindings.findChildViewById(rootView, id);
      if (etUnionpayNo == null) {
        break missingId;
      }

      id = R.id.header;
      // Fetched as a plain View because the included layout's root type is not fixed here;
      // HeaderLayoutBinding.bind then binds its children.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      HeaderLayoutBinding binding_header = HeaderLayoutBinding.bind(header);

      id = R.id.ivBankLogo;
      ImageView ivBankLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivBankLogo == null) {
        break missingId;
      }

      id = R.id.ivBankLogo2;
      ImageView ivBankLogo2 = ViewBindings.findChildViewById(rootView, id);
      if (ivBankLogo2 == null) {
        break missingId;
      }

      id = R.id.ivCompanyCamera;
      ImageView ivCompanyCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivCompanyCamera == null) {
        break missingId;
      }

      id = R.id.ivPersonalCamera;
      ImageView ivPersonalCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivPersonalCamera == null) {
        break missingId;
      }

      id = R.id.layout1;
      LinearLayout layout1 = ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) {
        break missingId;
      }

      id = R.id.layout_company_account_type_container;
      LinearLayout layoutCompanyAccountTypeContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutCompanyAccountTypeContainer == null) {
        break missingId;
      }

      id = R.id.layout_company_container;
      LinearLayout layoutCompanyContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutCompanyContainer == null) {
        break missingId;
      }

      id = R.id.layout_personal_type_container;
      LinearLayout layoutPersonalTypeContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutPersonalTypeContainer == null) {
        break missingId;
      }

      id = R.id.tvAccountType;
      TextView tvAccountType = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountType == null) {
        break missingId;
      }

      id = R.id.tv_company_account_type_name;
      TextView tvCompanyAccountTypeName = ViewBindings.findChildViewById(rootView, id);
      if (tvCompanyAccountTypeName == null) {
        break missingId;
      }

      id = R.id.tv_company_name;
      TextView tvCompanyName = ViewBindings.findChildViewById(rootView, id);
      if (tvCompanyName == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_query_unionpay_no;
      TextView tvQueryUnionpayNo = ViewBindings.findChildViewById(rootView, id);
      if (tvQueryUnionpayNo == null) {
        break missingId;
      }

      id = R.id.tvSave;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      // Every lookup succeeded; the cast assumes the layout's root element is a LinearLayout.
      return new ActivityAddAccountBinding((LinearLayout) rootView, etCompanyBankCard, etIdCardNo,
          etMobile, etUnionpayNo, binding_header, ivBankLogo, ivBankLogo2, ivCompanyCamera,
          ivPersonalCamera, layout1, layoutCompanyAccountTypeContainer, layoutCompanyContainer,
          layoutPersonalTypeContainer, tvAccountType, tvCompanyAccountTypeName, tvCompanyName,
          tvName, tvQueryUnionpayNo, tvSave);
    }
    // getResourceName turns the numeric id into package:type/name form for the message. For
    // example, a missing tvSave reports com.lansazo.business:id/tvSave.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so a layout that drops any of these views fails at bind
    // time instead of later on first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
