/*
 * Turns the fragment_mine layout into one object whose final fields hold typed references to its
 * views, so callers reach them without their own id lookups. The inflate overloads build the view
 * tree from the layout resource, optionally attach it to a parent, and always finish in bind. bind
 * walks a fixed list of ids and stops at the first one it cannot find. Only after every lookup
 * succeeds does the private constructor store the views, so a returned instance never holds a null
 * field. The root itself must be a SmartRefreshLayout and doubles as the refreshLayout field.
 */
package com.lansazo.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.lansazo.business.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private;
 * every field is final, so a binding keeps exactly the views it found when it was created.
 */
public final class FragmentMineBinding implements ViewBinding {
  /**
   * Top of the bound tree, returned by getRoot; it is the very same object as refreshLayout, since
   * bind passes the root in for both.
   */
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView3;

  /**
   * Typed as the Material ShapeableImageView, so the view under img_head in the layout must be of
   * that class or a subclass of it.
   */
  @NonNull
  public final ShapeableImageView imgHead;

  @NonNull
  public final ImageView ivAuthStatus;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final LinearLayout layout2;

  @NonNull
  public final LinearLayout layout3;

  @NonNull
  public final LinearLayout layoutAboutUs;

  @NonNull
  public final LinearLayout layoutAccount;

  @NonNull
  public final LinearLayout layoutAuthContainer;

  @NonNull
  public final LinearLayout layoutAuthContainer2;

  @NonNull
  public final LinearLayout layoutBalance;

  /**
   * One of three RelativeLayout fields, with layoutCompleteContainer and layoutRecycleContainer;
   * the other layout fields are LinearLayouts, and the types declared in bind must match the views
   * in the layout.
   */
  @NonNull
  public final RelativeLayout layoutBeSettled;

  @NonNull
  public final LinearLayout layoutCompleteCircle;

  @NonNull
  public final RelativeLayout layoutCompleteContainer;

  @NonNull
  public final LinearLayout layoutConfirmCircle;

  @NonNull
  public final LinearLayout layoutContract;

  @NonNull
  public final LinearLayout layoutLogout;

  @NonNull
  public final LinearLayout layoutMotifyPwd;

  @NonNull
  public final LinearLayout layoutNumCount;

  @NonNull
  public final LinearLayout layoutQuestions;

  @NonNull
  public final LinearLayout layoutRecycleCircle;

  @NonNull
  public final RelativeLayout layoutRecycleContainer;

  @NonNull
  public final LinearLayout layoutTopBg;

  @NonNull
  public final LinearLayout layoutUserInfo;

  @NonNull
  public final LinearLayout layoutWallet;

  /**
   * Not a child view: bind casts the root itself into this field, so this field and getRoot() give
   * the same SmartRefreshLayout.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView tvAuthStatus;

  @NonNull
  public final TextView tvAuthStatus2;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvBalance2;

  @NonNull
  public final TextView tvComplete;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvMobile;

  @NonNull
  public final TextView tvRecycleCount;

  @NonNull
  public final TextView tvShopName;

  private FragmentMineBinding(@NonNull SmartRefreshLayout rootView, @NonNull ImageView imageView1,
      @NonNull ImageView imageView2, @NonNull ImageView imageView3,
      @NonNull ShapeableImageView imgHead, @NonNull ImageView ivAuthStatus,
      @NonNull ImageView ivSetting, @NonNull LinearLayout layout2, @NonNull LinearLayout layout3,
      @NonNull LinearLayout layoutAboutUs, @NonNull LinearLayout layoutAccount,
      @NonNull LinearLayout layoutAuthContainer, @NonNull LinearLayout layoutAuthContainer2,
      @NonNull LinearLayout layoutBalance, @NonNull RelativeLayout layoutBeSettled,
      @NonNull LinearLayout layoutCompleteCircle, @NonNull RelativeLayout layoutCompleteContainer,
      @NonNull LinearLayout layoutConfirmCircle, @NonNull LinearLayout layoutContract,
      @NonNull LinearLayout layoutLogout, @NonNull LinearLayout layoutMotifyPwd,
      @NonNull LinearLayout layoutNumCount, @NonNull LinearLayout layoutQuestions,
      @NonNull LinearLayout layoutRecycleCircle, @NonNull RelativeLayout layoutRecycleContainer,
      @NonNull LinearLayout layoutTopBg, @NonNull LinearLayout layoutUserInfo,
      @NonNull LinearLayout layoutWallet, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull TextView tvAuthStatus, @NonNull TextView tvAuthStatus2, @NonNull TextView tvBalance,
      @NonNull TextView tvBalance2, @NonNull TextView tvComplete, @NonNull TextView tvConfirm,
      @NonNull TextView tvMobile, @NonNull TextView tvRecycleCount, @NonNull TextView tvShopName) {
    this.rootView = rootView;
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.imgHead = imgHead;
    this.ivAuthStatus = ivAuthStatus;
    this.ivSetting = ivSetting;
    this.layout2 = layout2;
    this.layout3 = layout3;
    this.layoutAboutUs = layoutAboutUs;
    this.layoutAccount = layoutAccount;
    this.layoutAuthContainer = layoutAuthContainer;
    this.layoutAuthContainer2 = layoutAuthContainer2;
    this.layoutBalance = layoutBalance;
    this.layoutBeSettled = layoutBeSettled;
    this.layoutCompleteCircle = layoutCompleteCircle;
    this.layoutCompleteContainer = layoutCompleteContainer;
    this.layoutConfirmCircle = layoutConfirmCircle;
    this.layoutContract = layoutContract;
    this.layoutLogout = layoutLogout;
    this.layoutMotifyPwd = layoutMotifyPwd;
    this.layoutNumCount = layoutNumCount;
    this.layoutQuestions = layoutQuestions;
    this.layoutRecycleCircle = layoutRecycleCircle;
    this.layoutRecycleContainer = layoutRecycleContainer;
    this.layoutTopBg = layoutTopBg;
    this.layoutUserInfo = layoutUserInfo;
    this.layoutWallet = layoutWallet;
    this.refreshLayout = refreshLayout;
    this.tvAuthStatus = tvAuthStatus;
    this.tvAuthStatus2 = tvAuthStatus2;
    this.tvBalance = tvBalance;
    this.tvBalance2 = tvBalance2;
    this.tvComplete = tvComplete;
    this.tvConfirm = tvConfirm;
    this.tvMobile = tvMobile;
    this.tvRecycleCount = tvRecycleCount;
    this.tvShopName = tvShopName;
  }

  /**
   * Narrows ViewBinding's View return type to SmartRefreshLayout, so callers can use
   * refresh-layout methods on the root without a cast.
   */
  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is not attached and its own layout_ attributes get no
   * parent to apply to; the caller must add getRoot() to a container itself.
   */
  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null whenever attachToParent is true, since it is
   * dereferenced in that branch; with false, parent may be null and is used only for layout
   * params.
   */
  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params that suit the parent's type,
    // while the branch below decides whether to attach.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) {
      // Attaching happens before bind, so if a required view is missing, the root is already
      // inside parent when the NullPointerException is thrown.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order of the fields, and the first missing id ends the search, so when
   * several views are absent only the earliest is reported. Example: if both tvMobile and
   * tvShopName are missing, the message names tvMobile, because its lookup comes first.
   */
  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so once the block is left by break it still holds the id that
    // failed; the throw after the block depends on this.
    int id;
    // A labeled block rather than a loop: break missingId jumps past the return to the error path,
    // and reaching the return means every view was found. Labels have their own namespace, so the
    // String local of the same name declared below does not clash.
    missingId: {
      id = R.id.imageView1;
      // The generic lookup takes ImageView from the assignment, so a view of another class under
      // this id throws ClassCastException here instead of giving null.
      ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      // The resource id is spelled img_head while the field is imgHead; renaming the id in the
      // layout removes R.id.img_head, and this line then fails to compile.
      id = R.id.img_head;
      ShapeableImageView imgHead = ViewBindings.findChildViewById(rootView, id);
      if (imgHead == null) {
        break missingId;
      }

      id = R.id.ivAuthStatus;
      ImageView ivAuthStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivAuthStatus == null) {
        break missingId;
      }

      id = R.id.ivSetting;
      ImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.layout2;
      LinearLayout layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      id = R.id.layout3;
      LinearLayout layout3 = ViewBindings.findChildViewById(rootView, id);
      if (layout3 == null) {
        break missingId;
      }

      id = R.id.layoutAboutUs;
      LinearLayout layoutAboutUs = ViewBindings.findChildViewById(rootView, id);
      if (layoutAboutUs == null) {
        break missingId;
      }

      id = R.id.layoutAccount;
      LinearLayout layoutAccount = ViewBindings.findChildViewById(rootView, id);
      if (layoutAccount == null) {
        break missingId;
      }

      id = R.id.layoutAuthContainer;
      LinearLayout layoutAuthContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutAuthContainer == null) {
        break missingId;
      }

      id = R.id.layoutAuthContainer2;
      LinearLayout layoutAuthContainer2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutAuthContainer2 == null) {
        break missingId;
      }

      id = R.id.layoutBalance;
      LinearLayout layoutBalance = ViewBindings.findChildViewById(rootView, id);
      if (layoutBalance == null) {
        break missingId;
      }

      id = R.id.layoutBeSettled;
      RelativeLayout layoutBeSettled = ViewBindings.findChildViewById(rootView, id);
      if (layoutBeSettled == null) {
        break missingId;
      }

      id = R.id.layoutCompleteCircle;
      LinearLayout layoutCompleteCircle = ViewBindings.findChildViewById(rootView, id);
      if (layoutCompleteCircle == null) {
        break missingId;
      }

      id = R.id.layoutCompleteContainer;
      RelativeLayout layoutCompleteContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutCompleteContainer == null) {
        break missingId;
      }

      id = R.id.layoutConfirmCircle;
      LinearLayout layoutConfirmCircle = ViewBindings.findChildViewById(rootView, id);
      if (layoutConfirmCircle == null) {
        break missingId;
      }

      id = R.id.layoutContract;
      LinearLayout layoutContract = ViewBindings.findChildViewById(rootView, id);
      if (layoutContract == null) {
        break missingId;
      }

      id = R.id.layoutLogout;
      LinearLayout layoutLogout = ViewBindings.findChildViewById(rootView, id);
      if (layoutLogout == null) {
        break missingId;
      }

      id = R.id.layoutMotifyPwd;
      LinearLayout layoutMotifyPwd = ViewBindings.findChildViewById(rootView, id);
      if (layoutMotifyPwd == null) {
        break missingId;
      }

      id = R.id.layoutNumCount;
      LinearLayout layoutNumCount = ViewBindings.findChildViewById(rootView, id);
      if (layoutNumCount == null) {
        break missingId;
      }

      id = R.id.layoutQuestions;
      LinearLayout layoutQuestions = ViewBindings.findChildViewById(rootView, id);
      if (layoutQuestions == null) {
        break missingId;
      }

      id = R.id.layoutRecycleCircle;
      LinearLayout layoutRecycleCircle = ViewBindings.findChildViewById(rootView, id);
      if (layoutRecycleCircle == null) {
        break missingId;
      }

      id = R.id.layoutRecycleContainer;
      RelativeLayout layoutRecycleContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutRecycleContainer == null) {
        break missingId;
      }

      id = R.id.layoutTopBg;
      LinearLayout layoutTopBg = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopBg == null) {
        break missingId;
      }

      id = R.id.layoutUserInfo;
      LinearLayout layoutUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutUserInfo == null) {
        break missingId;
      }

      id = R.id.layoutWallet;
      LinearLayout layoutWallet = ViewBindings.findChildViewById(rootView, id);
      if (layoutWallet == null) {
        break missingId;
      }

      // Not looked up: the root is cast and reused, so id is not updated here. A root of any other
      // class makes this cast throw ClassCastException before the remaining lookups run.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      id = R.id.tvAuthStatus;
      TextView tvAuthStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthStatus == null) {
        break missingId;
      }

      id = R.id.tvAuthStatus2;
      TextView tvAuthStatus2 = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthStatus2 == null) {
        break missingId;
      }

      id = R.id.tvBalance;
      TextView tvBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tvBalance2;
      TextView tvBalance2 = ViewBindings.findChildViewById(rootView, id);
      if (tvBalance2 == null) {
        break missingId;
      }

      id = R.id.tvComplete;
      TextView tvComplete = ViewBindings.findChildViewById(rootView, id);
      if (tvComplete == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvMobile;
      TextView tvMobile = ViewBindings.findChildViewById(rootView, id);
      if (tvMobile == null) {
        break missingId;
      }

      id = R.id.tvRecycleCount;
      TextView tvRecycleCount = ViewBindings.findChildViewById(rootView, id);
      if (tvRecycleCount == null) {
        break missingId;
      }

      id = R.id.tvShopName;
      TextView tvShopName = ViewBindings.findChildViewById(rootView, id);
      if (tvShopName == null) {
        break missingId;
      }

      // Reached only when all 36 child lookups returned non-null. The root is cast again for the
      // rootView parameter, which gives the same object as refreshLayout.
      return new FragmentMineBinding((SmartRefreshLayout) rootView, imageView1, imageView2,
          imageView3, imgHead, ivAuthStatus, ivSetting, layout2, layout3, layoutAboutUs,
          layoutAccount, layoutAuthContainer, layoutAuthContainer2, layoutBalance, layoutBeSettled,
          layoutCompleteCircle, layoutCompleteContainer, layoutConfirmCircle, layoutContract,
          layoutLogout, layoutMotifyPwd, layoutNumCount, layoutQuestions, layoutRecycleCircle,
          layoutRecycleContainer, layoutTopBg, layoutUserInfo, layoutWallet, refreshLayout,
          tvAuthStatus, tvAuthStatus2, tvBalance, tvBalance2, tvComplete, tvConfirm, tvMobile,
          tvRecycleCount, tvShopName);
    }
    // getResourceName gives the full package:type/entry name for the id left by the last lookup,
    // so the message identifies exactly which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means callers of bind and inflate never receive a partly
    // bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
