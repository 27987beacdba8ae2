/*
 * Binds the settings screen layout to typed fields: a nested header, six LinearLayout rows or
 * containers, and two TextViews for cache size and version. inflate builds the tree from
 * R.layout.activity_setting and delegates to bind. bind resolves the nine required children in a
 * fixed order and either returns a fully populated instance or throws, naming the first child it
 * could not find. The root must be a ConstraintLayout for the final cast to succeed.
 */
package com.lansazo.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lansazo.business.R;

public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HeaderLayoutBinding header;

  @NonNull
  public final LinearLayout layoutClearMemory;

  @NonNull
  public final LinearLayout layoutOff;

  @NonNull
  public final LinearLayout layoutPhoneContainer;

  @NonNull
  public final LinearLayout registerUIPactText;

  /**
   * The field name drops the underscore of its resource id, settingUI_codeNumberLayout, so a text
   * search by field name will not match the id used in the layout.
   */
  @NonNull
  public final LinearLayout settingUICodeNumberLayout;

  @NonNull
  public final TextView tvCacheSize;

  /**
   * Declared and looked up as a LinearLayout despite the tv prefix, so code must treat it as a row
   * container and cannot call TextView methods on it.
   */
  @NonNull
  public final LinearLayout tvPrivacyPolicy;

  @NonNull
  public final TextView tvVersion;

  private ActivitySettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull HeaderLayoutBinding header, @NonNull LinearLayout layoutClearMemory,
      @NonNull LinearLayout layoutOff, @NonNull LinearLayout layoutPhoneContainer,
      @NonNull LinearLayout registerUIPactText,
      @NonNull LinearLayout settingUICodeNumberLayout, @NonNull TextView tvCacheSize,
      @NonNull LinearLayout tvPrivacyPolicy, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.header = header;
    this.layoutClearMemory = layoutClearMemory;
    this.layoutOff = layoutOff;
    this.layoutPhoneContainer = layoutPhoneContainer;
    this.registerUIPactText = registerUIPactText;
    this.settingUICodeNumberLayout = settingUICodeNumberLayout;
    this.tvCacheSize = tvCacheSize;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout parameters from a container and stays
    // detached; callers attach it themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here; the tree is attached below solely when
    // attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Wrapping happens as soon as the header is found, so an exception from
      // HeaderLayoutBinding.bind stops the method before layoutClearMemory is checked.
      HeaderLayoutBinding binding_header = HeaderLayoutBinding.bind(header);

      id = R.id.layoutClearMemory;
      LinearLayout layoutClearMemory = ViewBindings.findChildViewById(rootView, id);
      if (layoutClearMemory == null) {
        break missingId;
      }

      id = R.id.layoutOff;
      LinearLayout layoutOff = ViewBindings.findChildViewById(rootView, id);
      if (layoutOff == null) {
        break missingId;
      }

      id = R.id.layoutPhoneContainer;
      LinearLayout layoutPhoneContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutPhoneContainer == null) {
        break missingId;
      }

      id = R.id.registerUIPactText;
      LinearLayout registerUIPactText = ViewBindings.findChildViewById(rootView, id);
      if (registerUIPactText == null) {
        break missingId;
      }

      id = R.id.settingUI_codeNumberLayout;
      LinearLayout settingUICodeNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingUICodeNumberLayout == null) {
        break missingId;
      }

      id = R.id.tvCacheSize;
      TextView tvCacheSize = ViewBindings.findChildViewById(rootView, id);
      if (tvCacheSize == null) {
        break missingId;
      }

      id = R.id.tvPrivacyPolicy;
      // Looked up as a LinearLayout; if the layout declares another view type under this id, the
      // assignment fails with ClassCastException rather than taking the null branch.
      LinearLayout tvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.tvVersion;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      return new ActivitySettingBinding((ConstraintLayout) rootView, binding_header,
          layoutClearMemory, layoutOff, layoutPhoneContainer, registerUIPactText,
          settingUICodeNumberLayout, tvCacheSize, tvPrivacyPolicy, tvVersion);
    }
    // Only reached through a break, so id holds the first absent view; if both layoutOff and
    // tvVersion are missing, the message names layoutOff because it is checked earlier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
