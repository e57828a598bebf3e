/*
 * Binds layout b2b_activity_order_pay_2 to eight typed, final view fields. The fields include the
 * Button b2bPay and the RecyclerView b2bPaymentList. inflate builds the tree and hands it to bind,
 * which looks up each view by ID in declaration order. bind returns a complete instance, or throws
 * naming the first view that is absent.
 */
package cn.daldano.mobile.b2b.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.daldano.mobile.b2b.R;

public final class B2bActivityOrderPay2Binding implements ViewBinding {
  /**
   * Exposed only via getRoot; it is the exact view given to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout b2bConstraintlayout10;

  @NonNull
  public final TextView b2bOrderAmt;

  @NonNull
  public final ImageView b2bOrderBack;

  @NonNull
  public final Button b2bPay;

  @NonNull
  public final RecyclerView b2bPaymentList;

  @NonNull
  public final TextView b2bTextview24;

  @NonNull
  public final TextView b2bTextview25;

  @NonNull
  public final TextView b2bTextview27;

  /**
   * Only bind calls this, after confirming that all eight views exist, so callers can rely on
   * every public field being non-null.
   */
  private B2bActivityOrderPay2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout b2bConstraintlayout10, @NonNull TextView b2bOrderAmt,
      @NonNull ImageView b2bOrderBack, @NonNull Button b2bPay,
      @NonNull RecyclerView b2bPaymentList, @NonNull TextView b2bTextview24,
      @NonNull TextView b2bTextview25, @NonNull TextView b2bTextview27) {
    this.rootView = rootView;
    this.b2bConstraintlayout10 = b2bConstraintlayout10;
    this.b2bOrderAmt = b2bOrderAmt;
    this.b2bOrderBack = b2bOrderBack;
    this.b2bPay = b2bPay;
    this.b2bPaymentList = b2bPaymentList;
    this.b2bTextview24 = b2bTextview24;
    this.b2bTextview25 = b2bTextview25;
    this.b2bTextview27 = b2bTextview27;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static B2bActivityOrderPay2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attaching, so the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static B2bActivityOrderPay2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when attaching is requested, then adds the root with addView; parent
    // must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.b2b_activity_order_pay_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static B2bActivityOrderPay2Binding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, remembering its field name.
    int id;
    String name;
    missingId: {
      // Each step sets id and name before the lookup, so a break always leaves name describing the
      // view that failed.
      id = R.id.b2b_constraintlayout10;
      name = "b2bConstraintlayout10";
      ConstraintLayout b2bConstraintlayout10 = rootView.findViewById(id);
      if (b2bConstraintlayout10 == null) {
        break missingId;
      }

      id = R.id.b2b_order_amt;
      name = "b2bOrderAmt";
      TextView b2bOrderAmt = rootView.findViewById(id);
      if (b2bOrderAmt == null) {
        break missingId;
      }

      id = R.id.b2b_order_back;
      name = "b2bOrderBack";
      ImageView b2bOrderBack = rootView.findViewById(id);
      if (b2bOrderBack == null) {
        break missingId;
      }

      id = R.id.b2b_pay;
      name = "b2bPay";
      Button b2bPay = rootView.findViewById(id);
      if (b2bPay == null) {
        break missingId;
      }

      id = R.id.b2b_payment_list;
      name = "b2bPaymentList";
      RecyclerView b2bPaymentList = rootView.findViewById(id);
      if (b2bPaymentList == null) {
        break missingId;
      }

      id = R.id.b2b_textview24;
      name = "b2bTextview24";
      TextView b2bTextview24 = rootView.findViewById(id);
      if (b2bTextview24 == null) {
        break missingId;
      }

      id = R.id.b2b_textview25;
      name = "b2bTextview25";
      TextView b2bTextview25 = rootView.findViewById(id);
      if (b2bTextview25 == null) {
        break missingId;
      }

      id = R.id.b2b_textview27;
      name = "b2bTextview27";
      TextView b2bTextview27 = rootView.findViewById(id);
      if (b2bTextview27 == null) {
        break missingId;
      }

      // Succeeds only if rootView is itself a ConstraintLayout; otherwise the cast throws
      // ClassCastException, not the NullPointerException below.
      return new B2bActivityOrderPay2Binding((ConstraintLayout) rootView, b2bConstraintlayout10,
          b2bOrderAmt, b2bOrderBack, b2bPay, b2bPaymentList, b2bTextview24, b2bTextview25,
          b2bTextview27);
    }
    // The message carries the field name, not the numeric ID. If b2bOrderAmt is missing, the text
    // is "Missing required view with ID: b2bOrderAmt", and the lookups after it never run.
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}
