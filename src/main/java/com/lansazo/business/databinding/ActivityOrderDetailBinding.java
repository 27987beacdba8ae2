/*
 * Inflates R.layout.activity_order_detail, or takes an existing tree from that layout, and
 * resolves each required child view by id into final public fields. Callers can then reach those
 * views without repeated findViewById calls. Both inflate overloads end in bind, which does every
 * lookup in a fixed order and passes the results to the private constructor, which only stores
 * them. If any lookup fails, bind throws instead of returning a partly filled object, so every
 * field of a returned binding is non-null. The header child is held as a nested
 * HeaderLayoutBinding rather than as a plain view.
 */
package com.lansazo.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lansazo.business.R;

/**
 * Implements ViewBinding so code can call getRoot without knowing the concrete layout. Instances
 * come only from the static inflate and bind factories because the constructor is private.
 */
public final class ActivityOrderDetailBinding implements ViewBinding {
  /**
   * Private and typed as ConstraintLayout. bind casts the supplied root to this type, so the
   * layout's top element must be a ConstraintLayout or binding fails with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the binding returned by HeaderLayoutBinding.bind for the view with id header, so the
   * header's own children are reached through this nested object.
   */
  @NonNull
  public final HeaderLayoutBinding header;

  @NonNull
  public final ImageView ivSelectCard;

  @NonNull
  public final LinearLayout layout100;

  @NonNull
  public final LinearLayout layout6;

  @NonNull
  public final LinearLayout layoutAccountContainer;

  @NonNull
  public final LinearLayout layoutCardInfoContainer;

  @NonNull
  public final LinearLayout layoutContactAddress;

  @NonNull
  public final LinearLayout layoutContactName;

  @NonNull
  public final LinearLayout layoutContactPhone;

  @NonNull
  public final LinearLayout layoutInvoiceContainer;

  @NonNull
  public final LinearLayout layoutInvoiceStatusContainer;

  @NonNull
  public final LinearLayout layoutInvoiceSubsidy;

  @NonNull
  public final LinearLayout layoutOperationContainer;

  @NonNull
  public final LinearLayout layoutPayAmount;

  @NonNull
  public final LinearLayout layoutReceiptContainer;

  @NonNull
  public final LinearLayout layoutRecycleDetailContainer;

  @NonNull
  public final LinearLayout layoutRejectContainer;

  /**
   * Like the other view fields, this only stores the reference found by bind. Nothing in this
   * class sets an adapter, layout manager or content on any of the views.
   */
  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final RecyclerView rvInvoice;

  @NonNull
  public final RecyclerView rvReceipt;

  @NonNull
  public final RecyclerView rvTimeLine;

  /**
   * Text views are stored as found, and no text, visibility or click handling is set in this
   * class.
   */
  @NonNull
  public final TextView tvActualPayAmount;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvBankCard;

  @NonNull
  public final TextView tvBankName;

  @NonNull
  public final TextView tvCancelOrder;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvInvoiceStatus;

  @NonNull
  public final TextView tvInvoiceSubsidy;

  @NonNull
  public final TextView tvInvoiceTxt;

  @NonNull
  public final TextView tvMobile;

  @NonNull
  public final TextView tvOperation;

  @NonNull
  public final TextView tvOrderNo;

  @NonNull
  public final TextView tvRejectRemark;

  @NonNull
  public final TextView tvSelectCard;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvWeight;

  @NonNull
  public final TextView tvWeightTxt;

  /**
   * Stores each argument unchanged in the field of the same name. It does no lookups or checks
   * itself and relies on bind having already rejected any missing view.
   */
  private ActivityOrderDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull HeaderLayoutBinding header, @NonNull ImageView ivSelectCard,
      @NonNull LinearLayout layout100, @NonNull LinearLayout layout6,
      @NonNull LinearLayout layoutAccountContainer,
      @NonNull LinearLayout layoutCardInfoContainer, @NonNull LinearLayout layoutContactAddress,
      @NonNull LinearLayout layoutContactName, @NonNull LinearLayout layoutContactPhone,
      @NonNull LinearLayout layoutInvoiceContainer,
      @NonNull LinearLayout layoutInvoiceStatusContainer,
      @NonNull LinearLayout layoutInvoiceSubsidy,
      @NonNull LinearLayout layoutOperationContainer, @NonNull LinearLayout layoutPayAmount,
      @NonNull LinearLayout layoutReceiptContainer,
      @NonNull LinearLayout layoutRecycleDetailContainer,
      @NonNull LinearLayout layoutRejectContainer, @NonNull RecyclerView recycleView,
      @NonNull RecyclerView rvInvoice, @NonNull RecyclerView rvReceipt,
      @NonNull RecyclerView rvTimeLine, @NonNull TextView tvActualPayAmount,
      @NonNull TextView tvAddress, @NonNull TextView tvBankCard, @NonNull TextView tvBankName,
      @NonNull TextView tvCancelOrder, @NonNull TextView tvDate,
      @NonNull TextView tvInvoiceStatus, @NonNull TextView tvInvoiceSubsidy,
      @NonNull TextView tvInvoiceTxt, @NonNull TextView tvMobile, @NonNull TextView tvOperation,
      @NonNull TextView tvOrderNo, @NonNull TextView tvRejectRemark,
      @NonNull TextView tvSelectCard, @NonNull TextView tvStatus, @NonNull TextView tvTitle,
      @NonNull TextView tvUserName, @NonNull TextView tvWeight, @NonNull TextView tvWeightTxt) {
    this.rootView = rootView;
    this.header = header;
    this.ivSelectCard = ivSelectCard;
    this.layout100 = layout100;
    this.layout6 = layout6;
    this.layoutAccountContainer = layoutAccountContainer;
    this.layoutCardInfoContainer = layoutCardInfoContainer;
    this.layoutContactAddress = layoutContactAddress;
    this.layoutContactName = layoutContactName;
    this.layoutContactPhone = layoutContactPhone;
    this.layoutInvoiceContainer = layoutInvoiceContainer;
    this.layoutInvoiceStatusContainer = layoutInvoiceStatusContainer;
    this.layoutInvoiceSubsidy = layoutInvoiceSubsidy;
    this.layoutOperationContainer = layoutOperationContainer;
    this.layoutPayAmount = layoutPayAmount;
    this.layoutReceiptContainer = layoutReceiptContainer;
    this.layoutRecycleDetailContainer = layoutRecycleDetailContainer;
    this.layoutRejectContainer = layoutRejectContainer;
    this.recycleView = recycleView;
    this.rvInvoice = rvInvoice;
    this.rvReceipt = rvReceipt;
    this.rvTimeLine = rvTimeLine;
    this.tvActualPayAmount = tvActualPayAmount;
    this.tvAddress = tvAddress;
    this.tvBankCard = tvBankCard;
    this.tvBankName = tvBankName;
    this.tvCancelOrder = tvCancelOrder;
    this.tvDate = tvDate;
    this.tvInvoiceStatus = tvInvoiceStatus;
    this.tvInvoiceSubsidy = tvInvoiceSubsidy;
    this.tvInvoiceTxt = tvInvoiceTxt;
    this.tvMobile = tvMobile;
    this.tvOperation = tvOperation;
    this.tvOrderNo = tvOrderNo;
    this.tvRejectRemark = tvRejectRemark;
    this.tvSelectCard = tvSelectCard;
    this.tvStatus = tvStatus;
    this.tvTitle = tvTitle;
    this.tvUserName = tvUserName;
    this.tvWeight = tvWeight;
    this.tvWeightTxt = tvWeightTxt;
  }

  /**
   * Returns the same root object given to the constructor, the outermost view of the tree that
   * every field was found in.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root is attached nowhere and gets no layout params
   * generated from a parent.
   */
  @NonNull
  public static ActivityOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A parent, when given, is passed to inflate only so the root's layout params can be generated
   * from it, and attaching is done separately below. If attachToParent is true, parent must be
   * non-null, otherwise addView throws a NullPointerException.
   */
  @NonNull
  public static ActivityOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so that inflate returns the new root itself rather than the
    // parent, and bind needs that root as the tree to search.
    View root = inflater.inflate(R.layout.activity_order_detail, parent, false);
    if (attachToParent) {
      // Adds the new root as the last child of parent, keeping the layout params created during
      // inflation, while the binding stays rooted at the new view.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a tree inflated by the methods above or elsewhere and resolves every child in order.
   * It either returns a fully populated binding or throws, and it never returns null.
   */
  @NonNull
  public static ActivityOrderDetailBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id for the error message.
    int id;
    // If execution falls out of this labelled block through a break, a lookup failed and id still
    // holds that id. The success path leaves only through the return inside.
    missingId: {
      // id is reassigned before every lookup so that, on failure, it names the view that was
      // missing rather than one checked earlier.
      id = R.id.header;
      // findChildViewById searches the views below rootView, not rootView itself, and returns null
      // when no view there has this id.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header view is bound into its own binding before the remaining lookups. An exception
      // thrown inside HeaderLayoutBinding.bind propagates from here, before this method's
      // missing-id message can be built.
      HeaderLayoutBinding binding_header = HeaderLayoutBinding.bind(header);

      id = R.id.ivSelectCard;
      // The declared variable type fixes the generic return type of findChildViewById. If the view
      // with this id has a different class, a ClassCastException occurs here instead of a null.
      ImageView ivSelectCard = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectCard == null) {
        break missingId;
      }

      id = R.id.layout100;
      LinearLayout layout100 = ViewBindings.findChildViewById(rootView, id);
      if (layout100 == null) {
        break missingId;
      }

      id = R.id.layout6;
      LinearLayout layout6 = ViewBindings.findChildViewById(rootView, id);
      if (layout6 == null) {
        break missingId;
      }

      id = R.id.layoutAccountContainer;
      LinearLayout layoutAccountContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutAccountContainer == null) {
        break missingId;
      }

      id = R.id.layoutCardInfoContainer;
      LinearLayout layoutCardInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutCardInfoContainer == null) {
        break missingId;
      }

      id = R.id.layoutContactAddress;
      LinearLayout layoutContactAddress = ViewBindings.findChildViewById(rootView, id);
      if (layoutContactAddress == null) {
        break missingId;
      }

      id = R.id.layoutContactName;
      LinearLayout layoutContactName = ViewBindings.findChildViewById(rootView, id);
      if (layoutContactName == null) {
        break missingId;
      }

      id = R.id.layoutContactPhone;
      LinearLayout layoutContactPhone = ViewBindings.findChildViewById(rootView, id);
      if (layoutContactPhone == null) {
        break missingId;
      }

      id = R.id.layoutInvoiceContainer;
      LinearLayout layoutInvoiceContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutInvoiceContainer == null) {
        break missingId;
      }

      id = R.id.layoutInvoiceStatusContainer;
      LinearLayout layoutInvoiceStatusContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutInvoiceStatusContainer == null) {
        break missingId;
      }

      id = R.id.layoutInvoiceSubsidy;
      LinearLayout layoutInvoiceSubsidy = ViewBindings.findChildViewById(rootView, id);
      if (layoutInvoiceSubsidy == null) {
        break missingId;
      }

      id = R.id.layoutOperationContainer;
      LinearLayout layoutOperationContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutOperationContainer == null) {
        break missingId;
      }

      id = R.id.layoutPayAmount;
      LinearLayout layoutPayAmount = ViewBindings.findChildViewById(rootView, id);
      if (layoutPayAmount == null) {
        break missingId;
      }

      id = R.id.layoutReceiptContainer;
      LinearLayout layoutReceiptContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutReceiptContainer == null) {
        break missingId;
      }

      id = R.id.layoutRecycleDetailContainer;
      LinearLayout layoutRecycleDetailContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutRecycleDetailContainer == null) {
        break missingId;
      }

      id = R.id.layoutRejectContainer;
      LinearLayout layoutRejectContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutRejectContainer == null) {
        break missingId;
      }

      id = R.id.recycleView;
      RecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.rvInvoice;
      RecyclerView rvInvoice = ViewBindings.findChildViewById(rootView, id);
      if (rvInvoice == null) {
        break missingId;
      }

      id = R.id.rvReceipt;
      RecyclerView rvReceipt = ViewBindings.findChildViewById(rootView, id);
      if (rvReceipt == null) {
        break missingId;
      }

      id = R.id.rvTimeLine;
      RecyclerView rvTimeLine = ViewBindings.findChildViewById(rootView, id);
      if (rvTimeLine == null) {
        break missingId;
      }

      id = R.id.tvActualPayAmount;
      TextView tvActualPayAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvActualPayAmount == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvBankCard;
      TextView tvBankCard = ViewBindings.findChildViewById(rootView, id);
      if (tvBankCard == null) {
        break missingId;
      }

      id = R.id.tvBankName;
      TextView tvBankName = ViewBindings.findChildViewById(rootView, id);
      if (tvBankName == null) {
        break missingId;
      }

      id = R.id.tvCancelOrder;
      TextView tvCancelOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelOrder == null) {
        break missingId;
      }

      // The order of checks decides what is reported. If tvDate and tvTitle were both absent, the
      // exception names tvDate, because the block is left at the first null and tvTitle is never
      // looked up.
      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvInvoiceStatus;
      TextView tvInvoiceStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvInvoiceStatus == null) {
        break missingId;
      }

      id = R.id.tvInvoiceSubsidy;
      TextView tvInvoiceSubsidy = ViewBindings.findChildViewById(rootView, id);
      if (tvInvoiceSubsidy == null) {
        break missingId;
      }

      id = R.id.tvInvoiceTxt;
      TextView tvInvoiceTxt = ViewBindings.findChildViewById(rootView, id);
      if (tvInvoiceTxt == null) {
        break missingId;
      }

      id = R.id.tvMobile;
      TextView tvMobile = ViewBindings.findChildViewById(rootView, id);
      if (tvMobile == null) {
        break missingId;
      }

      id = R.id.tvOperation;
      TextView tvOperation = ViewBindings.findChildViewById(rootView, id);
      if (tvOperation == null) {
        break missingId;
      }

      id = R.id.tvOrderNo;
      TextView tvOrderNo = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderNo == null) {
        break missingId;
      }

      id = R.id.tvRejectRemark;
      TextView tvRejectRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvRejectRemark == null) {
        break missingId;
      }

      id = R.id.tvSelectCard;
      TextView tvSelectCard = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectCard == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tvWeight;
      TextView tvWeight = ViewBindings.findChildViewById(rootView, id);
      if (tvWeight == null) {
        break missingId;
      }

      id = R.id.tvWeightTxt;
      TextView tvWeightTxt = ViewBindings.findChildViewById(rootView, id);
      if (tvWeightTxt == null) {
        break missingId;
      }

      // Every lookup succeeded, so all arguments are non-null. The cast throws ClassCastException
      // if the root is not a ConstraintLayout, and in that case no binding is returned.
      return new ActivityOrderDetailBinding((ConstraintLayout) rootView, binding_header,
          ivSelectCard, layout100, layout6, layoutAccountContainer, layoutCardInfoContainer,
          layoutContactAddress, layoutContactName, layoutContactPhone, layoutInvoiceContainer,
          layoutInvoiceStatusContainer, layoutInvoiceSubsidy, layoutOperationContainer,
          layoutPayAmount, layoutReceiptContainer, layoutRecycleDetailContainer,
          layoutRejectContainer, recycleView, rvInvoice, rvReceipt, rvTimeLine, tvActualPayAmount,
          tvAddress, tvBankCard, tvBankName, tvCancelOrder, tvDate, tvInvoiceStatus,
          tvInvoiceSubsidy, tvInvoiceTxt, tvMobile, tvOperation, tvOrderNo, tvRejectRemark,
          tvSelectCard, tvStatus, tvTitle, tvUserName, tvWeight, tvWeightTxt);
    }
    // Reached only after a break. getResourceName turns the numeric id into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException carrying the resource name, so a layout
    // that lacks a required id fails at bind time rather than later, when the field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
