/*
 * Binds the activity_balance_withdrawal layout to typed fields on a ConstraintLayout root: two
 * EditTexts, a Button, an ImageView, two LinearLayouts, six TextViews and a nested header binding.
 * Both inflate overloads end in bind. bind resolves thirteen required children by ID in field-name
 * order and throws on the first absent one; otherwise it passes them to the private constructor.
 * As a result every public field is set once and is never null.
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

public final class ActivityBalanceWithdrawalBinding implements ViewBinding {
  /**
   * Private root returned by getRoot; bind casts the inflated root to ConstraintLayout, so the
   * layout must have one at its top.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCommit;

  @NonNull
  public final EditText etMoney;

  @NonNull
  public final EditText etVerifyCode;

  /**
   * Wraps the included header view via HeaderLayoutBinding.bind; the header's own children are
   * reached through this object.
   */
  @NonNull
  public final HeaderLayoutBinding header;

  @NonNull
  public final ImageView ivBankLogo;

  @NonNull
  public final LinearLayout layoutCardContainer;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final TextView tvAddCard;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvBankName;

  @NonNull
  public final TextView tvGetCode;

  @NonNull
  public final TextView tvWithdrawAmountDay;

  @NonNull
  public final TextView tvWithdrawAmountMax;

  /**
   * Private so instances come only from bind, after each of the thirteen views has been found.
   */
  private ActivityBalanceWithdrawalBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCommit, @NonNull EditText etMoney, @NonNull EditText etVerifyCode,
      @NonNull HeaderLayoutBinding header, @NonNull ImageView ivBankLogo,
      @NonNull LinearLayout layoutCardContainer, @NonNull LinearLayout llContainer,
      @NonNull TextView tvAddCard, @NonNull TextView tvBalance, @NonNull TextView tvBankName,
      @NonNull TextView tvGetCode, @NonNull TextView tvWithdrawAmountDay,
      @NonNull TextView tvWithdrawAmountMax) {
    this.rootView = rootView;
    this.btnCommit = btnCommit;
    this.etMoney = etMoney;
    this.etVerifyCode = etVerifyCode;
    this.header = header;
    this.ivBankLogo = ivBankLogo;
    this.layoutCardContainer = layoutCardContainer;
    this.llContainer = llContainer;
    this.tvAddCard = tvAddCard;
    this.tvBalance = tvBalance;
    this.tvBankName = tvBankName;
    this.tvGetCode = tvGetCode;
    this.tvWithdrawAmountDay = tvWithdrawAmountDay;
    this.tvWithdrawAmountMax = tvWithdrawAmountMax;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns ConstraintLayout rather than View, so callers get the concrete root type without
    // casting.
    return rootView;
  }

  @NonNull
  public static ActivityBalanceWithdrawalBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's XML layout parameters are not resolved against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBalanceWithdrawalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; the inflater never attaches, leaving that to the
    // check below.
    View root = inflater.inflate(R.layout.activity_balance_withdrawal, parent, false);
    // With attachToParent true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBalanceWithdrawalBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Any failed lookup breaks out of this block, skipping the constructor, with id holding the ID
    // that was not found.
    missingId: {
      // Checks follow field-name order, so if both etVerifyCode and tvGetCode were absent the
      // message would name etVerifyCode.
      id = R.id.btnCommit;
      Button btnCommit = ViewBindings.findChildViewById(rootView, id);
      if (btnCommit == null) {
        break missingId;
      }

      id = R.id.etMoney;
      EditText etMoney = ViewBindings.findChildViewById(rootView, id);
      if (etMoney == null) {
        break missingId;
      }

      id = R.id.etVerifyCode;
      EditText etVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (etVerifyCode == null) {
        break missingId;
      }

      id = R.id.header;
      // Found as a plain View and wrapped by HeaderLayoutBinding.bind before the nine remaining
      // lookups, so that binding is dropped if any of them fails.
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

      id = R.id.layoutCardContainer;
      LinearLayout layoutCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutCardContainer == null) {
        break missingId;
      }

      id = R.id.llContainer;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.tvAddCard;
      TextView tvAddCard = ViewBindings.findChildViewById(rootView, id);
      if (tvAddCard == null) {
        break missingId;
      }

      id = R.id.tvBalance;
      TextView tvBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tvBankName;
      TextView tvBankName = ViewBindings.findChildViewById(rootView, id);
      if (tvBankName == null) {
        break missingId;
      }

      id = R.id.tvGetCode;
      TextView tvGetCode = ViewBindings.findChildViewById(rootView, id);
      if (tvGetCode == null) {
        break missingId;
      }

      id = R.id.tvWithdrawAmountDay;
      TextView tvWithdrawAmountDay = ViewBindings.findChildViewById(rootView, id);
      if (tvWithdrawAmountDay == null) {
        break missingId;
      }

      id = R.id.tvWithdrawAmountMax;
      TextView tvWithdrawAmountMax = ViewBindings.findChildViewById(rootView, id);
      if (tvWithdrawAmountMax == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; the cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new ActivityBalanceWithdrawalBinding((ConstraintLayout) rootView, btnCommit, etMoney,
          etVerifyCode, binding_header, ivBankLogo, layoutCardContainer, llContainer, tvAddCard,
          tvBalance, tvBankName, tvGetCode, tvWithdrawAmountDay, tvWithdrawAmountMax);
    }
    // getResourceName turns the numeric ID into its resource name, so the exception message names
    // the missing XML id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
