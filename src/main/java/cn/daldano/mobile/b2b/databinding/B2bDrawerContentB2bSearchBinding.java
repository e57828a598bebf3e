/*
 * Gives typed access to the fifteen controls of the b2b_drawer_content_b2b_search layout, a
 * LinearLayout whose child IDs all begin with b2b_order_search. Either inflate overload creates
 * the view tree and passes its root to bind. bind looks up each child by ID in a fixed order and
 * returns a binding only when every one is present; the first missing child ends the search with a
 * NullPointerException naming its field. Five children are EditText inputs and ten are TextView
 * references. The fields are final and public, so callers read them directly for the life of the
 * tree.
 */
package cn.daldano.mobile.b2b.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.daldano.mobile.b2b.R;

public final class B2bDrawerContentB2bSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView b2bOrderSearchApply;

  @NonNull
  public final TextView b2bOrderSearchDate3;

  @NonNull
  public final TextView b2bOrderSearchDate30;

  @NonNull
  public final TextView b2bOrderSearchDate7;

  @NonNull
  public final TextView b2bOrderSearchDateL;

  @NonNull
  public final TextView b2bOrderSearchDateS;

  @NonNull
  public final TextView b2bOrderSearchGenerationTypes;

  /**
   * First of five EditText fields, along with the operator, product code, product name and
   * receiver inputs; the other children bind as TextView.
   */
  @NonNull
  public final EditText b2bOrderSearchNo;

  @NonNull
  public final EditText b2bOrderSearchOperator;

  @NonNull
  public final TextView b2bOrderSearchPaymentTypes;

  @NonNull
  public final EditText b2bOrderSearchProductCode;

  @NonNull
  public final EditText b2bOrderSearchProductName;

  @NonNull
  public final EditText b2bOrderSearchReceiver;

  @NonNull
  public final TextView b2bOrderSearchReset;

  @NonNull
  public final TextView b2bOrderSearchTypes;

  private B2bDrawerContentB2bSearchBinding(@NonNull LinearLayout rootView,
      @NonNull TextView b2bOrderSearchApply, @NonNull TextView b2bOrderSearchDate3,
      @NonNull TextView b2bOrderSearchDate30, @NonNull TextView b2bOrderSearchDate7,
      @NonNull TextView b2bOrderSearchDateL, @NonNull TextView b2bOrderSearchDateS,
      @NonNull TextView b2bOrderSearchGenerationTypes, @NonNull EditText b2bOrderSearchNo,
      @NonNull EditText b2bOrderSearchOperator, @NonNull TextView b2bOrderSearchPaymentTypes,
      @NonNull EditText b2bOrderSearchProductCode, @NonNull EditText b2bOrderSearchProductName,
      @NonNull EditText b2bOrderSearchReceiver, @NonNull TextView b2bOrderSearchReset,
      @NonNull TextView b2bOrderSearchTypes) {
    this.rootView = rootView;
    this.b2bOrderSearchApply = b2bOrderSearchApply;
    this.b2bOrderSearchDate3 = b2bOrderSearchDate3;
    this.b2bOrderSearchDate30 = b2bOrderSearchDate30;
    this.b2bOrderSearchDate7 = b2bOrderSearchDate7;
    this.b2bOrderSearchDateL = b2bOrderSearchDateL;
    this.b2bOrderSearchDateS = b2bOrderSearchDateS;
    this.b2bOrderSearchGenerationTypes = b2bOrderSearchGenerationTypes;
    this.b2bOrderSearchNo = b2bOrderSearchNo;
    this.b2bOrderSearchOperator = b2bOrderSearchOperator;
    this.b2bOrderSearchPaymentTypes = b2bOrderSearchPaymentTypes;
    this.b2bOrderSearchProductCode = b2bOrderSearchProductCode;
    this.b2bOrderSearchProductName = b2bOrderSearchProductName;
    this.b2bOrderSearchReceiver = b2bOrderSearchReceiver;
    this.b2bOrderSearchReset = b2bOrderSearchReset;
    this.b2bOrderSearchTypes = b2bOrderSearchTypes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static B2bDrawerContentB2bSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument overload with no parent and no attaching; the caller
    // places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static B2bDrawerContentB2bSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false so that it returns this layout's root, which bind needs;
    // passing true would make it return the parent. Any parent given still supplies the root's
    // layout parameters.
    View root = inflater.inflate(R.layout.b2b_drawer_content_b2b_search, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static B2bDrawerContentB2bSearchBinding bind(@NonNull View rootView) {
    // Leaves the block with the field name of the first view that is missing.
    int id;
    String missingId;
    missingId: {
      // id is reassigned before each lookup and missingId before each check, so whichever break
      // fires, missingId matches the view whose lookup just failed.
      id = R.id.b2b_order_search_apply;
      missingId = "b2bOrderSearchApply";
      TextView b2bOrderSearchApply = (TextView) rootView.findViewById(id);
      if (b2bOrderSearchApply == null) {
        break missingId;
      }

      // date_3, date_30 and date_7 are checked in this order. If date_30 and date_7 are both
      // absent, the exception names b2bOrderSearchDate30 and date_7 is never looked up.
      id = R.id.b2b_order_search_date_3;
      missingId = "b2bOrderSearchDate3";
      TextView b2bOrderSearchDate3 = (TextView) rootView.findViewById(id);
      if (b2bOrderSearchDate3 == null) {
        break missingId;
      }

      id = R.id.b2b_order_search_date_30;
      missingId = "b2bOrderSearchDate30";
      TextView b2bOrderSearchDate30 = (TextView) rootView.findViewById(id);
      if (b2bOrderSearchDate30 == null) {
        break missingId;
      }

      id = R.id.b2b_order_search_date_7;
      missingId = "b2bOrderSearchDate7";
      TextView b2bOrderSearchDate7 = (TextView) rootView.findViewById(id);
      if (b2bOrderSearchDate7 == null) {
        break missingId;
      }

      id = R.id.b2b_order_search_date_l;
      missingId = "b2bOrderSearchDateL";
      TextView b2bOrderSearchDateL = (TextView) rootView.findViewById(id);
      if (b2bOrderSearchDateL == null) {
        break missingId;
      }

      id = R.id.b2b_order_search_date_s;
      missingId = "b2bOrderSearchDateS";
      TextView b2bOrderSearchDateS = (TextView) rootView.findViewById(id);
      if (b2bOrderSearchDateS == null) {
        break missingId;
      }

      id = R.id.b2b_order_search_generation_types;
      missingId = "b2bOrderSearchGenerationTypes";
      TextView b2bOrderSearchGenerationTypes = (TextView) rootView.findViewById(id);
      if (b2bOrderSearchGenerationTypes == null) {
        break missingId;
      }

      id = R.id.b2b_order_search_no;
      missingId = "b2bOrderSearchNo";
      // The cast follows the field type; a view of another class under this ID throws
      // ClassCastException rather than taking the null branch.
      EditText b2bOrderSearchNo = (EditText) rootView.findViewById(id);
      if (b2bOrderSearchNo == null) {
        break missingId;
      }

      id = R.id.b2b_order_search_operator;
      missingId = "b2bOrderSearchOperator";
      EditText b2bOrderSearchOperator = (EditText) rootView.findViewById(id);
      if (b2bOrderSearchOperator == null) {
        break missingId;
      }

      id = R.id.b2b_order_search_payment_types;
      missingId = "b2bOrderSearchPaymentTypes";
      TextView b2bOrderSearchPaymentTypes = (TextView) rootView.findViewById(id);
      if (b2bOrderSearchPaymentTypes == null) {
        break missingId;
      }

      id = R.id.b2b_order_search_product_code;
      missingId = "b2bOrderSearchProductCode";
      EditText b2bOrderSearchProductCode = (EditText) rootView.findViewById(id);
      if (b2bOrderSearchProductCode == null) {
        break missingId;
      }

      id = R.id.b2b_order_search_product_name;
      missingId = "b2bOrderSearchProductName";
      EditText b2bOrderSearchProductName = (EditText) rootView.findViewById(id);
      if (b2bOrderSearchProductName == null) {
        break missingId;
      }

      id = R.id.b2b_order_search_receiver;
      missingId = "b2bOrderSearchReceiver";
      EditText b2bOrderSearchReceiver = (EditText) rootView.findViewById(id);
      if (b2bOrderSearchReceiver == null) {
        break missingId;
      }

      id = R.id.b2b_order_search_reset;
      missingId = "b2bOrderSearchReset";
      TextView b2bOrderSearchReset = (TextView) rootView.findViewById(id);
      if (b2bOrderSearchReset == null) {
        break missingId;
      }

      id = R.id.b2b_order_search_types;
      missingId = "b2bOrderSearchTypes";
      TextView b2bOrderSearchTypes = (TextView) rootView.findViewById(id);
      if (b2bOrderSearchTypes == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeed; rootView must itself be a LinearLayout or
      // this cast throws ClassCastException.
      return new B2bDrawerContentB2bSearchBinding((LinearLayout) rootView, b2bOrderSearchApply,
          b2bOrderSearchDate3, b2bOrderSearchDate30, b2bOrderSearchDate7, b2bOrderSearchDateL,
          b2bOrderSearchDateS, b2bOrderSearchGenerationTypes, b2bOrderSearchNo,
          b2bOrderSearchOperator, b2bOrderSearchPaymentTypes, b2bOrderSearchProductCode,
          b2bOrderSearchProductName, b2bOrderSearchReceiver, b2bOrderSearchReset,
          b2bOrderSearchTypes);
    }
    // The message carries the field name from missingId, for example Missing required view with
    // ID: b2bOrderSearchReceiver, not the layout's resource ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
