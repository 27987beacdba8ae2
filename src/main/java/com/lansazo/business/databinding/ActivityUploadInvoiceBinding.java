/*
 * Binds the invoice upload screen to typed fields: a RelativeLayout root with a nested header, a
 * commit button, a RecyclerView gallery, a LinearLayout container, and twelve TextViews for
 * invoice, purchaser and seller details plus the amount. inflate builds the tree from
 * R.layout.activity_upload_invoice and hands it to bind. bind checks all sixteen required children
 * in alphabetical order of their ids and either returns an instance with every field set or
 * throws, naming the first absent one. Callers read or fill the fields directly; the class keeps
 * no other state.
 */
package com.lansazo.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lansazo.business.R;

public final class ActivityUploadInvoiceBinding implements ViewBinding {
  /**
   * Private root, exposed as a RelativeLayout through getRoot; bind casts the passed view to this
   * type.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The TextView fields are final and fixed at bind time, so callers update their text rather than
   * replacing the views.
   */
  @NonNull
  public final TextView amountInFigures;

  @NonNull
  public final Button btnCommit;

  /**
   * Only located here; this class sets no adapter or layout manager on the gallery.
   */
  @NonNull
  public final RecyclerView gridGallery;

  @NonNull
  public final HeaderLayoutBinding header;

  @NonNull
  public final LinearLayout invoiceContainer;

  @NonNull
  public final TextView invoiceDate;

  @NonNull
  public final TextView invoiceNum;

  @NonNull
  public final TextView invoiceType;

  @NonNull
  public final TextView purchaserAddress;

  @NonNull
  public final TextView purchaserBank;

  @NonNull
  public final TextView purchaserName;

  @NonNull
  public final TextView purchaserRegisterNum;

  @NonNull
  public final TextView sellerAddress;

  @NonNull
  public final TextView sellerBank;

  @NonNull
  public final TextView sellerName;

  @NonNull
  public final TextView sellerRegisterNum;

  /**
   * Private and called only from bind, after every argument has been confirmed non-null.
   */
  private ActivityUploadInvoiceBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView amountInFigures, @NonNull Button btnCommit,
      @NonNull RecyclerView gridGallery, @NonNull HeaderLayoutBinding header,
      @NonNull LinearLayout invoiceContainer, @NonNull TextView invoiceDate,
      @NonNull TextView invoiceNum, @NonNull TextView invoiceType,
      @NonNull TextView purchaserAddress, @NonNull TextView purchaserBank,
      @NonNull TextView purchaserName, @NonNull TextView purchaserRegisterNum,
      @NonNull TextView sellerAddress, @NonNull TextView sellerBank, @NonNull TextView sellerName,
      @NonNull TextView sellerRegisterNum) {
    this.rootView = rootView;
    this.amountInFigures = amountInFigures;
    this.btnCommit = btnCommit;
    this.gridGallery = gridGallery;
    this.header = header;
    this.invoiceContainer = invoiceContainer;
    this.invoiceDate = invoiceDate;
    this.invoiceNum = invoiceNum;
    this.invoiceType = invoiceType;
    this.purchaserAddress = purchaserAddress;
    this.purchaserBank = purchaserBank;
    this.purchaserName = purchaserName;
    this.purchaserRegisterNum = purchaserRegisterNum;
    this.sellerAddress = sellerAddress;
    this.sellerBank = sellerBank;
    this.sellerName = sellerName;
    this.sellerRegisterNum = sellerRegisterNum;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload with no parent: the root gets no layout parameters from a container and
   * stays detached.
   */
  @NonNull
  public static ActivityUploadInvoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUploadInvoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent contributes layout parameters only; attaching waits for the check below, and
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_upload_invoice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUploadInvoiceBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.amountInFigures;
      TextView amountInFigures = ViewBindings.findChildViewById(rootView, id);
      if (amountInFigures == null) {
        break missingId;
      }

      id = R.id.btnCommit;
      Button btnCommit = ViewBindings.findChildViewById(rootView, id);
      if (btnCommit == null) {
        break missingId;
      }

      id = R.id.gridGallery;
      // Typed as RecyclerView; a view of another class under gridGallery in the layout would fail
      // this assignment with ClassCastException rather than take the null branch.
      RecyclerView gridGallery = ViewBindings.findChildViewById(rootView, id);
      if (gridGallery == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header is wrapped as soon as it is found, before invoiceContainer and the twelve
      // detail lookups, and an exception from HeaderLayoutBinding.bind propagates out of this
      // method.
      HeaderLayoutBinding binding_header = HeaderLayoutBinding.bind(header);

      id = R.id.invoiceContainer;
      LinearLayout invoiceContainer = ViewBindings.findChildViewById(rootView, id);
      if (invoiceContainer == null) {
        break missingId;
      }

      id = R.id.invoiceDate;
      TextView invoiceDate = ViewBindings.findChildViewById(rootView, id);
      if (invoiceDate == null) {
        break missingId;
      }

      id = R.id.invoiceNum;
      TextView invoiceNum = ViewBindings.findChildViewById(rootView, id);
      if (invoiceNum == null) {
        break missingId;
      }

      id = R.id.invoiceType;
      TextView invoiceType = ViewBindings.findChildViewById(rootView, id);
      if (invoiceType == null) {
        break missingId;
      }

      // Purchaser and seller fields follow in alphabetical order of id name, which decides which
      // id is reported when several are absent.
      id = R.id.purchaserAddress;
      TextView purchaserAddress = ViewBindings.findChildViewById(rootView, id);
      if (purchaserAddress == null) {
        break missingId;
      }

      id = R.id.purchaserBank;
      TextView purchaserBank = ViewBindings.findChildViewById(rootView, id);
      if (purchaserBank == null) {
        break missingId;
      }

      id = R.id.purchaserName;
      TextView purchaserName = ViewBindings.findChildViewById(rootView, id);
      if (purchaserName == null) {
        break missingId;
      }

      id = R.id.purchaserRegisterNum;
      TextView purchaserRegisterNum = ViewBindings.findChildViewById(rootView, id);
      if (purchaserRegisterNum == null) {
        break missingId;
      }

      id = R.id.sellerAddress;
      TextView sellerAddress = ViewBindings.findChildViewById(rootView, id);
      if (sellerAddress == null) {
        break missingId;
      }

      id = R.id.sellerBank;
      TextView sellerBank = ViewBindings.findChildViewById(rootView, id);
      if (sellerBank == null) {
        break missingId;
      }

      id = R.id.sellerName;
      TextView sellerName = ViewBindings.findChildViewById(rootView, id);
      if (sellerName == null) {
        break missingId;
      }

      id = R.id.sellerRegisterNum;
      TextView sellerRegisterNum = ViewBindings.findChildViewById(rootView, id);
      if (sellerRegisterNum == null) {
        break missingId;
      }

      // All sixteen views are non-null here; the cast requires the root passed to bind to be a
      // RelativeLayout.
      return new ActivityUploadInvoiceBinding((RelativeLayout) rootView, amountInFigures, btnCommit,
          gridGallery, binding_header, invoiceContainer, invoiceDate, invoiceNum, invoiceType,
          purchaserAddress, purchaserBank, purchaserName, purchaserRegisterNum, sellerAddress,
          sellerBank, sellerName, sellerRegisterNum);
    }
    // With both sellerBank and sellerName missing, the sellerBank check breaks first, so id still
    // holds R.id.sellerBank and the message names only that resource.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException carrying the resource name, so a layout lacking any
    // required id fails inside bind rather than on later use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
