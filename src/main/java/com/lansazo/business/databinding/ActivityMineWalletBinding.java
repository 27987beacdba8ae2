/*
 * Gives typed access to the activity_mine_wallet layout: a header binding, a TabLayout with a
 * ViewPager2, two TextViews for balance total and withdraw-deposit, and a LinearLayout named
 * walletUIToolLayout01, under a LinearLayout root. inflate creates the tree and calls bind, which
 * resolves the six children in declaration order and throws an exception naming the first id it
 * cannot find; the private constructor means no binding exists with an unset field.
 */
package com.lansazo.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.lansazo.business.R;

public final class ActivityMineWalletBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HeaderLayoutBinding header;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvBalanceTotal;

  @NonNull
  public final TextView tvWithdrawDeposit;

  @NonNull
  public final ViewPager2 viewPager2;

  /**
   * Looked up by id walletUI_toolLayout01; the field name drops the underscore and capitalises the
   * next letter.
   */
  @NonNull
  public final LinearLayout walletUIToolLayout01;

  private ActivityMineWalletBinding(@NonNull LinearLayout rootView,
      @NonNull HeaderLayoutBinding header, @NonNull TabLayout tabLayout,
      @NonNull TextView tvBalanceTotal, @NonNull TextView tvWithdrawDeposit,
      @NonNull ViewPager2 viewPager2, @NonNull LinearLayout walletUIToolLayout01) {
    this.rootView = rootView;
    this.header = header;
    this.tabLayout = tabLayout;
    this.tvBalanceTotal = tvBalanceTotal;
    this.tvWithdrawDeposit = tvWithdrawDeposit;
    this.viewPager2 = viewPager2;
    this.walletUIToolLayout01 = walletUIToolLayout01;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMineWalletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMineWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value the inflated root, which bind
    // requires; attaching to parent is done separately.
    View root = inflater.inflate(R.layout.activity_mine_wallet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMineWalletBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup first stores its id, so when a break leaves this block id names the view that
    // failed; with tvBalanceTotal missing, for example, header and tabLayout have already been
    // found and the message ends in id/tvBalanceTotal.
    missingId: {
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

      id = R.id.tvBalanceTotal;
      TextView tvBalanceTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvBalanceTotal == null) {
        break missingId;
      }

      id = R.id.tvWithdrawDeposit;
      TextView tvWithdrawDeposit = ViewBindings.findChildViewById(rootView, id);
      if (tvWithdrawDeposit == null) {
        break missingId;
      }

      id = R.id.viewPager2;
      ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      id = R.id.walletUI_toolLayout01;
      LinearLayout walletUIToolLayout01 = ViewBindings.findChildViewById(rootView, id);
      if (walletUIToolLayout01 == null) {
        break missingId;
      }

      // All six lookups succeeded; the only remaining failure is ClassCastException from the cast
      // if the root is not a LinearLayout.
      return new ActivityMineWalletBinding((LinearLayout) rootView, binding_header, tabLayout,
          tvBalanceTotal, tvWithdrawDeposit, viewPager2, walletUIToolLayout01);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
