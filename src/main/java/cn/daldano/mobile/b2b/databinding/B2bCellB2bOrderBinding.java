/*
 * Wraps one inflated order cell and gives callers typed, non-null references to the eighteen views
 * it holds: mostly TextViews, plus three LinearLayouts for the card, the second divider and the
 * options row. The inflate overloads turn R.layout.b2b_cell_b2b_order into a view tree and pass it
 * to bind; bind looks up every ID once and hands the results to the private constructor, which
 * only stores them. Callers then read the public final fields and getRoot; nothing is looked up
 * again after bind returns, so a binding kept with its view avoids repeating eighteen tree
 * searches.
 */
package cn.daldano.mobile.b2b.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.daldano.mobile.b2b.R;

public final class B2bCellB2bOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout b2bCartCard;

  @NonNull
  public final TextView b2bOrderGeneralApprove;

  @NonNull
  public final TextView b2bOrderGeneralClose;

  @NonNull
  public final TextView b2bOrderGeneralCost;

  /**
   * A TextView, unlike the second divider below, which is a LinearLayout; each field's type must
   * match the widget in the layout.
   */
  @NonNull
  public final TextView b2bOrderGeneralDivider1;

  @NonNull
  public final LinearLayout b2bOrderGeneralDivider2;

  @NonNull
  public final TextView b2bOrderGeneralNumber;

  @NonNull
  public final TextView b2bOrderGeneralOperator;

  /**
   * A LinearLayout grouping the option entries, not a TextView.
   */
  @NonNull
  public final LinearLayout b2bOrderGeneralOptions;

  @NonNull
  public final TextView b2bOrderGeneralPay;

  @NonNull
  public final TextView b2bOrderGeneralProvider;

  @NonNull
  public final TextView b2bOrderGeneralQtyM;

  @NonNull
  public final TextView b2bOrderGeneralQtyS;

  @NonNull
  public final TextView b2bOrderGeneralReAdd;

  @NonNull
  public final TextView b2bOrderGeneralReject;

  @NonNull
  public final TextView b2bOrderGeneralStatus;

  @NonNull
  public final TextView b2bOrderGeneralTime;

  @NonNull
  public final TextView b2bOrderGeneralType;

  /**
   * Private, so every instance comes from bind and has all eighteen references set and non-null.
   */
  private B2bCellB2bOrderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout b2bCartCard, @NonNull TextView b2bOrderGeneralApprove,
      @NonNull TextView b2bOrderGeneralClose, @NonNull TextView b2bOrderGeneralCost,
      @NonNull TextView b2bOrderGeneralDivider1, @NonNull LinearLayout b2bOrderGeneralDivider2,
      @NonNull TextView b2bOrderGeneralNumber, @NonNull TextView b2bOrderGeneralOperator,
      @NonNull LinearLayout b2bOrderGeneralOptions, @NonNull TextView b2bOrderGeneralPay,
      @NonNull TextView b2bOrderGeneralProvider, @NonNull TextView b2bOrderGeneralQtyM,
      @NonNull TextView b2bOrderGeneralQtyS, @NonNull TextView b2bOrderGeneralReAdd,
      @NonNull TextView b2bOrderGeneralReject, @NonNull TextView b2bOrderGeneralStatus,
      @NonNull TextView b2bOrderGeneralTime, @NonNull TextView b2bOrderGeneralType) {
    this.rootView = rootView;
    this.b2bCartCard = b2bCartCard;
    this.b2bOrderGeneralApprove = b2bOrderGeneralApprove;
    this.b2bOrderGeneralClose = b2bOrderGeneralClose;
    this.b2bOrderGeneralCost = b2bOrderGeneralCost;
    this.b2bOrderGeneralDivider1 = b2bOrderGeneralDivider1;
    this.b2bOrderGeneralDivider2 = b2bOrderGeneralDivider2;
    this.b2bOrderGeneralNumber = b2bOrderGeneralNumber;
    this.b2bOrderGeneralOperator = b2bOrderGeneralOperator;
    this.b2bOrderGeneralOptions = b2bOrderGeneralOptions;
    this.b2bOrderGeneralPay = b2bOrderGeneralPay;
    this.b2bOrderGeneralProvider = b2bOrderGeneralProvider;
    this.b2bOrderGeneralQtyM = b2bOrderGeneralQtyM;
    this.b2bOrderGeneralQtyS = b2bOrderGeneralQtyS;
    this.b2bOrderGeneralReAdd = b2bOrderGeneralReAdd;
    this.b2bOrderGeneralReject = b2bOrderGeneralReject;
    this.b2bOrderGeneralStatus = b2bOrderGeneralStatus;
    this.b2bOrderGeneralTime = b2bOrderGeneralTime;
    this.b2bOrderGeneralType = b2bOrderGeneralType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static B2bCellB2bOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root carries no container layout parameters until it is
    // added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static B2bCellB2bOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; the parent, when given, only lends layout
    // parameters, and the view is added by hand next.
    View root = inflater.inflate(R.layout.b2b_cell_b2b_order, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, else this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static B2bCellB2bOrderBinding bind(@NonNull View rootView) {
    // Each lookup that fails breaks out with the name of the missing field.
    int id;
    String missingId;
    // Lookups run in the fixed order below and stop at the first that returns null, so a layout
    // missing both re_add and reject reports only "b2bOrderGeneralReAdd".
    missingId: {
      // The same ID is also looked up by the address and product cell bindings; each bind searches
      // only its own rootView, so the shared name does not mix their views.
      id = R.id.b2b_cart_card;
      missingId = "b2bCartCard";
      LinearLayout b2bCartCard = rootView.findViewById(id);
      if (b2bCartCard == null) {
        break missingId;
      }

      id = R.id.b2b_order_general_approve;
      missingId = "b2bOrderGeneralApprove";
      TextView b2bOrderGeneralApprove = rootView.findViewById(id);
      if (b2bOrderGeneralApprove == null) {
        break missingId;
      }

      id = R.id.b2b_order_general_close;
      missingId = "b2bOrderGeneralClose";
      TextView b2bOrderGeneralClose = rootView.findViewById(id);
      if (b2bOrderGeneralClose == null) {
        break missingId;
      }

      id = R.id.b2b_order_general_cost;
      missingId = "b2bOrderGeneralCost";
      TextView b2bOrderGeneralCost = rootView.findViewById(id);
      if (b2bOrderGeneralCost == null) {
        break missingId;
      }

      id = R.id.b2b_order_general_divider_1;
      missingId = "b2bOrderGeneralDivider1";
      // The implicit cast to TextView throws ClassCastException if the layout puts another widget
      // type under this ID.
      TextView b2bOrderGeneralDivider1 = rootView.findViewById(id);
      if (b2bOrderGeneralDivider1 == null) {
        break missingId;
      }

      id = R.id.b2b_order_general_divider_2;
      missingId = "b2bOrderGeneralDivider2";
      // Cast to LinearLayout here, while the first divider is a TextView; changing either in the
      // layout needs the matching change in field, constructor and lookup.
      LinearLayout b2bOrderGeneralDivider2 = rootView.findViewById(id);
      if (b2bOrderGeneralDivider2 == null) {
        break missingId;
      }

      id = R.id.b2b_order_general_number;
      missingId = "b2bOrderGeneralNumber";
      TextView b2bOrderGeneralNumber = rootView.findViewById(id);
      if (b2bOrderGeneralNumber == null) {
        break missingId;
      }

      id = R.id.b2b_order_general_operator;
      missingId = "b2bOrderGeneralOperator";
      TextView b2bOrderGeneralOperator = rootView.findViewById(id);
      if (b2bOrderGeneralOperator == null) {
        break missingId;
      }

      id = R.id.b2b_order_general_options;
      missingId = "b2bOrderGeneralOptions";
      // Like the card and second divider, this lookup expects a LinearLayout and fails with
      // ClassCastException on another type.
      LinearLayout b2bOrderGeneralOptions = rootView.findViewById(id);
      if (b2bOrderGeneralOptions == null) {
        break missingId;
      }

      id = R.id.b2b_order_general_pay;
      missingId = "b2bOrderGeneralPay";
      TextView b2bOrderGeneralPay = rootView.findViewById(id);
      if (b2bOrderGeneralPay == null) {
        break missingId;
      }

      id = R.id.b2b_order_general_provider;
      missingId = "b2bOrderGeneralProvider";
      TextView b2bOrderGeneralProvider = rootView.findViewById(id);
      if (b2bOrderGeneralProvider == null) {
        break missingId;
      }

      id = R.id.b2b_order_general_qty_m;
      missingId = "b2bOrderGeneralQtyM";
      TextView b2bOrderGeneralQtyM = rootView.findViewById(id);
      if (b2bOrderGeneralQtyM == null) {
        break missingId;
      }

      id = R.id.b2b_order_general_qty_s;
      missingId = "b2bOrderGeneralQtyS";
      TextView b2bOrderGeneralQtyS = rootView.findViewById(id);
      if (b2bOrderGeneralQtyS == null) {
        break missingId;
      }

      id = R.id.b2b_order_general_re_add;
      missingId = "b2bOrderGeneralReAdd";
      TextView b2bOrderGeneralReAdd = rootView.findViewById(id);
      if (b2bOrderGeneralReAdd == null) {
        break missingId;
      }

      id = R.id.b2b_order_general_reject;
      missingId = "b2bOrderGeneralReject";
      TextView b2bOrderGeneralReject = rootView.findViewById(id);
      if (b2bOrderGeneralReject == null) {
        break missingId;
      }

      id = R.id.b2b_order_general_status;
      missingId = "b2bOrderGeneralStatus";
      TextView b2bOrderGeneralStatus = rootView.findViewById(id);
      if (b2bOrderGeneralStatus == null) {
        break missingId;
      }

      id = R.id.b2b_order_general_time;
      missingId = "b2bOrderGeneralTime";
      TextView b2bOrderGeneralTime = rootView.findViewById(id);
      if (b2bOrderGeneralTime == null) {
        break missingId;
      }

      id = R.id.b2b_order_general_type;
      missingId = "b2bOrderGeneralType";
      TextView b2bOrderGeneralType = rootView.findViewById(id);
      if (b2bOrderGeneralType == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout; the stored rootView is that same
      // object returned by getRoot.
      return new B2bCellB2bOrderBinding((LinearLayout) rootView, b2bCartCard,
          b2bOrderGeneralApprove, b2bOrderGeneralClose, b2bOrderGeneralCost, b2bOrderGeneralDivider1,
          b2bOrderGeneralDivider2, b2bOrderGeneralNumber, b2bOrderGeneralOperator,
          b2bOrderGeneralOptions, b2bOrderGeneralPay, b2bOrderGeneralProvider, b2bOrderGeneralQtyM,
          b2bOrderGeneralQtyS, b2bOrderGeneralReAdd, b2bOrderGeneralReject, b2bOrderGeneralStatus,
          b2bOrderGeneralTime, b2bOrderGeneralType);
    }
    // Only a break reaches this line, so missingId always holds the field name of the lookup that
    // failed, not the resource ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
