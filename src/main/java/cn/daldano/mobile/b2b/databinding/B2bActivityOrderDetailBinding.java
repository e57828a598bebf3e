/*
 * Gives typed access to the views of the b2b_activity_order_detail layout, whose top-level view is
 * a LinearLayout. Both inflate overloads inflate that layout and hand the result to bind, and bind
 * can also be called directly on a view inflated elsewhere. bind resolves twenty-five child views
 * by resource ID in a fixed order, throws on the first it cannot find, and otherwise builds an
 * instance through the private constructor. After that the object only holds the references, with
 * the root returned by getRoot.
 */
package cn.daldano.mobile.b2b.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.daldano.mobile.b2b.R;

/**
 * All fields are final and set once, so one instance maps to one view tree; a recreated layout
 * needs a fresh binding from bind or inflate.
 */
public final class B2bActivityOrderDetailBinding implements ViewBinding {
  /**
   * The view passed to bind and returned by getRoot; it is a LinearLayout like
   * b2bOrderGeneralOptions, but the two are separate references obtained in different ways.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only the reference is stored; making it the action bar, for example through
   * setSupportActionBar, is left to the caller.
   */
  @NonNull
  public final Toolbar b2bFastToolbar;

  @NonNull
  public final TextView b2bOrderDetailAddress;

  @NonNull
  public final ImageView b2bOrderDetailBackButton;

  @NonNull
  public final TextView b2bOrderDetailDeliveryCost;

  @NonNull
  public final TextView b2bOrderDetailEmail;

  @NonNull
  public final TextView b2bOrderDetailNumber;

  @NonNull
  public final TextView b2bOrderDetailOperator;

  @NonNull
  public final TextView b2bOrderDetailProvider;

  @NonNull
  public final TextView b2bOrderDetailProviderPhone;

  @NonNull
  public final TextView b2bOrderDetailQtyM;

  @NonNull
  public final TextView b2bOrderDetailQtyS;

  @NonNull
  public final TextView b2bOrderDetailReceiver;

  @NonNull
  public final TextView b2bOrderDetailReceiverPhone;

  @NonNull
  public final RecyclerView b2bOrderDetailRecyclerView;

  /**
   * Held alongside b2bOrderDetailRecyclerView; this class sets no scrolling behaviour, adapter or
   * layout manager on either view.
   */
  @NonNull
  public final NestedScrollView b2bOrderDetailScroll;

  @NonNull
  public final TextView b2bOrderDetailStatus;

  @NonNull
  public final TextView b2bOrderDetailTime;

  @NonNull
  public final TextView b2bOrderGeneralApprove;

  @NonNull
  public final TextView b2bOrderGeneralClose;

  /**
   * A LinearLayout kept apart from the five TextViews whose names start with b2bOrderGeneral; this
   * class does not link them, so visibility and click handling for any of them are applied by the
   * caller.
   */
  @NonNull
  public final LinearLayout b2bOrderGeneralOptions;

  @NonNull
  public final TextView b2bOrderGeneralPay;

  @NonNull
  public final TextView b2bOrderGeneralReAdd;

  @NonNull
  public final TextView b2bOrderGeneralReject;

  @NonNull
  public final TextView b2bOrderPayTotalCost;

  /**
   * Looked up last in bind, so it is checked only after all 24 other views have been found.
   */
  @NonNull
  public final TextView scanTitle;

  /**
   * Private, so bind is the only way to create an instance; it stores the 26 references as given
   * and relies on bind's null checks.
   */
  private B2bActivityOrderDetailBinding(@NonNull LinearLayout rootView,
      @NonNull Toolbar b2bFastToolbar, @NonNull TextView b2bOrderDetailAddress,
      @NonNull ImageView b2bOrderDetailBackButton, @NonNull TextView b2bOrderDetailDeliveryCost,
      @NonNull TextView b2bOrderDetailEmail, @NonNull TextView b2bOrderDetailNumber,
      @NonNull TextView b2bOrderDetailOperator, @NonNull TextView b2bOrderDetailProvider,
      @NonNull TextView b2bOrderDetailProviderPhone, @NonNull TextView b2bOrderDetailQtyM,
      @NonNull TextView b2bOrderDetailQtyS, @NonNull TextView b2bOrderDetailReceiver,
      @NonNull TextView b2bOrderDetailReceiverPhone,
      @NonNull RecyclerView b2bOrderDetailRecyclerView,
      @NonNull NestedScrollView b2bOrderDetailScroll, @NonNull TextView b2bOrderDetailStatus,
      @NonNull TextView b2bOrderDetailTime, @NonNull TextView b2bOrderGeneralApprove,
      @NonNull TextView b2bOrderGeneralClose, @NonNull LinearLayout b2bOrderGeneralOptions,
      @NonNull TextView b2bOrderGeneralPay, @NonNull TextView b2bOrderGeneralReAdd,
      @NonNull TextView b2bOrderGeneralReject, @NonNull TextView b2bOrderPayTotalCost,
      @NonNull TextView scanTitle) {
    this.rootView = rootView;
    this.b2bFastToolbar = b2bFastToolbar;
    this.b2bOrderDetailAddress = b2bOrderDetailAddress;
    this.b2bOrderDetailBackButton = b2bOrderDetailBackButton;
    this.b2bOrderDetailDeliveryCost = b2bOrderDetailDeliveryCost;
    this.b2bOrderDetailEmail = b2bOrderDetailEmail;
    this.b2bOrderDetailNumber = b2bOrderDetailNumber;
    this.b2bOrderDetailOperator = b2bOrderDetailOperator;
    this.b2bOrderDetailProvider = b2bOrderDetailProvider;
    this.b2bOrderDetailProviderPhone = b2bOrderDetailProviderPhone;
    this.b2bOrderDetailQtyM = b2bOrderDetailQtyM;
    this.b2bOrderDetailQtyS = b2bOrderDetailQtyS;
    this.b2bOrderDetailReceiver = b2bOrderDetailReceiver;
    this.b2bOrderDetailReceiverPhone = b2bOrderDetailReceiverPhone;
    this.b2bOrderDetailRecyclerView = b2bOrderDetailRecyclerView;
    this.b2bOrderDetailScroll = b2bOrderDetailScroll;
    this.b2bOrderDetailStatus = b2bOrderDetailStatus;
    this.b2bOrderDetailTime = b2bOrderDetailTime;
    this.b2bOrderGeneralApprove = b2bOrderGeneralApprove;
    this.b2bOrderGeneralClose = b2bOrderGeneralClose;
    this.b2bOrderGeneralOptions = b2bOrderGeneralOptions;
    this.b2bOrderGeneralPay = b2bOrderGeneralPay;
    this.b2bOrderGeneralReAdd = b2bOrderGeneralReAdd;
    this.b2bOrderGeneralReject = b2bOrderGeneralReject;
    this.b2bOrderPayTotalCost = b2bOrderPayTotalCost;
    this.scanTitle = scanTitle;
  }

  /**
   * Returns the LinearLayout given to bind, the same object on each call; on the inflate paths
   * that is the inflated layout root.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root has no parent-derived layout params and is not
   * added to any hierarchy here.
   */
  @NonNull
  public static B2bActivityOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Shared entry for both inflate overloads; every binding created this way goes through bind's
   * lookups.
   */
  @NonNull
  public static B2bActivityOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches: a non-null parent serves only to derive layout params, and
    // attaching happens afterwards so root is always the inflated layout and never the parent.
    View root = inflater.inflate(R.layout.b2b_activity_order_detail, parent, false);
    // With attachToParent true, parent must be non-null because addView is called on it; with
    // false, a null parent just yields the detached root.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind is called after addView, so a missing view throws while the inflated layout stays
    // attached to parent.
    return bind(root);
  }

  /**
   * Accepts any view, but it must be a LinearLayout or the final cast throws ClassCastException
   * once all lookups pass; findViewById searches the view itself and all its descendants.
   */
  @NonNull
  public static B2bActivityOrderDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its field name so the error reports the first missing view.
    String missingView;
    // The labeled block gives every failed lookup one exit: break skips the return and reaches the
    // throw, so the throw runs only after a miss.
    missingId: {
      // Worked case: with no b2b_order_detail_qty_s in the layout, the first ten lookups succeed,
      // missingView becomes b2bOrderDetailQtyS, the check breaks out, and no later lookup is
      // attempted.
      missingView = "b2bFastToolbar";
      Toolbar b2bFastToolbar = rootView.findViewById(R.id.b2b_fast_toolbar);
      if (b2bFastToolbar == null) {
        break missingId;
      }

      missingView = "b2bOrderDetailAddress";
      TextView b2bOrderDetailAddress = rootView.findViewById(R.id.b2b_order_detail_address);
      if (b2bOrderDetailAddress == null) {
        break missingId;
      }

      missingView = "b2bOrderDetailBackButton";
      // findViewById takes its type from this local, so a view with this ID that is not an
      // ImageView fails with ClassCastException here rather than with the missing-view message.
      ImageView b2bOrderDetailBackButton = rootView.findViewById(R.id.b2b_order_detail_back_button);
      if (b2bOrderDetailBackButton == null) {
        break missingId;
      }

      missingView = "b2bOrderDetailDeliveryCost";
      TextView b2bOrderDetailDeliveryCost = rootView.findViewById(R.id.b2b_order_detail_delivery_cost);
      if (b2bOrderDetailDeliveryCost == null) {
        break missingId;
      }

      missingView = "b2bOrderDetailEmail";
      TextView b2bOrderDetailEmail = rootView.findViewById(R.id.b2b_order_detail_email);
      if (b2bOrderDetailEmail == null) {
        break missingId;
      }

      missingView = "b2bOrderDetailNumber";
      TextView b2bOrderDetailNumber = rootView.findViewById(R.id.b2b_order_detail_number);
      if (b2bOrderDetailNumber == null) {
        break missingId;
      }

      missingView = "b2bOrderDetailOperator";
      TextView b2bOrderDetailOperator = rootView.findViewById(R.id.b2b_order_detail_operator);
      if (b2bOrderDetailOperator == null) {
        break missingId;
      }

      missingView = "b2bOrderDetailProvider";
      TextView b2bOrderDetailProvider = rootView.findViewById(R.id.b2b_order_detail_provider);
      if (b2bOrderDetailProvider == null) {
        break missingId;
      }

      missingView = "b2bOrderDetailProviderPhone";
      TextView b2bOrderDetailProviderPhone = rootView.findViewById(R.id.b2b_order_detail_provider_phone);
      if (b2bOrderDetailProviderPhone == null) {
        break missingId;
      }

      missingView = "b2bOrderDetailQtyM";
      TextView b2bOrderDetailQtyM = rootView.findViewById(R.id.b2b_order_detail_qty_m);
      if (b2bOrderDetailQtyM == null) {
        break missingId;
      }

      missingView = "b2bOrderDetailQtyS";
      TextView b2bOrderDetailQtyS = rootView.findViewById(R.id.b2b_order_detail_qty_s);
      if (b2bOrderDetailQtyS == null) {
        break missingId;
      }

      missingView = "b2bOrderDetailReceiver";
      TextView b2bOrderDetailReceiver = rootView.findViewById(R.id.b2b_order_detail_receiver);
      if (b2bOrderDetailReceiver == null) {
        break missingId;
      }

      missingView = "b2bOrderDetailReceiverPhone";
      TextView b2bOrderDetailReceiverPhone = rootView.findViewById(R.id.b2b_order_detail_receiver_phone);
      if (b2bOrderDetailReceiverPhone == null) {
        break missingId;
      }

      missingView = "b2bOrderDetailRecyclerView";
      RecyclerView b2bOrderDetailRecyclerView = rootView.findViewById(R.id.b2b_order_detail_recycler_view);
      if (b2bOrderDetailRecyclerView == null) {
        break missingId;
      }

      missingView = "b2bOrderDetailScroll";
      NestedScrollView b2bOrderDetailScroll = rootView.findViewById(R.id.b2b_order_detail_scroll);
      if (b2bOrderDetailScroll == null) {
        break missingId;
      }

      missingView = "b2bOrderDetailStatus";
      TextView b2bOrderDetailStatus = rootView.findViewById(R.id.b2b_order_detail_status);
      if (b2bOrderDetailStatus == null) {
        break missingId;
      }

      missingView = "b2bOrderDetailTime";
      TextView b2bOrderDetailTime = rootView.findViewById(R.id.b2b_order_detail_time);
      if (b2bOrderDetailTime == null) {
        break missingId;
      }

      missingView = "b2bOrderGeneralApprove";
      TextView b2bOrderGeneralApprove = rootView.findViewById(R.id.b2b_order_general_approve);
      if (b2bOrderGeneralApprove == null) {
        break missingId;
      }

      missingView = "b2bOrderGeneralClose";
      TextView b2bOrderGeneralClose = rootView.findViewById(R.id.b2b_order_general_close);
      if (b2bOrderGeneralClose == null) {
        break missingId;
      }

      missingView = "b2bOrderGeneralOptions";
      // Because findViewById also matches the view it is called on, this would be the same object
      // as the root if the root itself carried this ID.
      LinearLayout b2bOrderGeneralOptions = rootView.findViewById(R.id.b2b_order_general_options);
      if (b2bOrderGeneralOptions == null) {
        break missingId;
      }

      missingView = "b2bOrderGeneralPay";
      TextView b2bOrderGeneralPay = rootView.findViewById(R.id.b2b_order_general_pay);
      if (b2bOrderGeneralPay == null) {
        break missingId;
      }

      missingView = "b2bOrderGeneralReAdd";
      TextView b2bOrderGeneralReAdd = rootView.findViewById(R.id.b2b_order_general_re_add);
      if (b2bOrderGeneralReAdd == null) {
        break missingId;
      }

      missingView = "b2bOrderGeneralReject";
      TextView b2bOrderGeneralReject = rootView.findViewById(R.id.b2b_order_general_reject);
      if (b2bOrderGeneralReject == null) {
        break missingId;
      }

      missingView = "b2bOrderPayTotalCost";
      TextView b2bOrderPayTotalCost = rootView.findViewById(R.id.b2b_order_pay_total_cost);
      if (b2bOrderPayTotalCost == null) {
        break missingId;
      }

      missingView = "scanTitle";
      TextView scanTitle = rootView.findViewById(R.id.scan_title);
      if (scanTitle == null) {
        break missingId;
      }

      // Reached only when all 25 lookups returned non-null; the cast of rootView to LinearLayout
      // is the one step not guarded by a check.
      return new B2bActivityOrderDetailBinding((LinearLayout) rootView, b2bFastToolbar,
          b2bOrderDetailAddress, b2bOrderDetailBackButton, b2bOrderDetailDeliveryCost,
          b2bOrderDetailEmail, b2bOrderDetailNumber, b2bOrderDetailOperator, b2bOrderDetailProvider,
          b2bOrderDetailProviderPhone, b2bOrderDetailQtyM, b2bOrderDetailQtyS,
          b2bOrderDetailReceiver, b2bOrderDetailReceiverPhone, b2bOrderDetailRecyclerView,
          b2bOrderDetailScroll, b2bOrderDetailStatus, b2bOrderDetailTime, b2bOrderGeneralApprove,
          b2bOrderGeneralClose, b2bOrderGeneralOptions, b2bOrderGeneralPay, b2bOrderGeneralReAdd,
          b2bOrderGeneralReject, b2bOrderPayTotalCost, scanTitle);
    }
    // Only reached via break; the text after the prefix is the name held in missingView, such as
    // scanTitle, not the resource name scan_title.
    throw new NullPointerException("Missing required view with ID: ".concat(missingView));
  }
}
