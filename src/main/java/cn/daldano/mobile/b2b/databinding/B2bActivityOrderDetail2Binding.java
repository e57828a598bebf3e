/*
 * Holds typed references to the views of the b2b_activity_order_detail_2 layout so callers can
 * reach them without their own lookups. Callers either use one of the two inflate methods, which
 * both end in bind, or hand an already inflated view straight to bind. bind looks up twenty-seven
 * child views by resource ID in a fixed order, stops and throws at the first one that is absent,
 * and otherwise passes them all to the private constructor. The resulting object only stores these
 * references and exposes the top-level ConstraintLayout through getRoot.
 */
package cn.daldano.mobile.b2b.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.daldano.mobile.b2b.R;

/**
 * Every field is final and assigned once in the private constructor, so an instance stays tied to
 * the one view tree it was built from; a new tree needs a new call to bind or inflate.
 */
public final class B2bActivityOrderDetail2Binding implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout there, and reachable only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by ID through findViewById, which also checks the view it is called on, so this is a
   * separate layout from rootView unless the root itself carries this ID.
   */
  @NonNull
  public final ConstraintLayout b2bConstraintlayout19;

  @NonNull
  public final ImageView b2bImageview10;

  @NonNull
  public final ImageView b2bImageview11;

  @NonNull
  public final ImageView b2bImageview12;

  @NonNull
  public final ImageView b2bImageview13;

  @NonNull
  public final ImageView b2bImageview14;

  @NonNull
  public final ImageView b2bImageview15;

  @NonNull
  public final ImageView b2bImageview16;

  @NonNull
  public final TextView b2bOrderAddress;

  @NonNull
  public final TextView b2bOrderAmt;

  @NonNull
  public final ImageView b2bOrderBack;

  @NonNull
  public final TextView b2bOrderContact;

  /**
   * Only the reference is held; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView b2bOrderItemlist;

  @NonNull
  public final TextView b2bOrderPono;

  /**
   * This and the next ConstraintLayout are both kept as plain references; nothing here changes the
   * visibility of either, so which one shows depends on the layout and the caller.
   */
  @NonNull
  public final ConstraintLayout b2bOrderResultDfk;

  @NonNull
  public final ConstraintLayout b2bOrderResultNormal;

  @NonNull
  public final TextView b2bOrderStatus;

  @NonNull
  public final TextView b2bOrderStatus2;

  @NonNull
  public final TextView b2bOrderStatus3;

  @NonNull
  public final TextView b2bOrderTime;

  @NonNull
  public final TextView b2bOrderVendname;

  @NonNull
  public final TextView b2bOrdernoCopy;

  /**
   * The only Button among the references; no listener is attached here, so click handling belongs
   * to whoever holds the binding.
   */
  @NonNull
  public final Button b2bPayButton;

  @NonNull
  public final ScrollView b2bScrollview2;

  @NonNull
  public final TextView b2bTextview15;

  @NonNull
  public final TextView b2bTextview19;

  @NonNull
  public final TextView b2bTextview20;

  /**
   * Private, so instances come only from bind, which has already checked each child argument for
   * null; the constructor itself just copies the 28 references.
   */
  private B2bActivityOrderDetail2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout b2bConstraintlayout19, @NonNull ImageView b2bImageview10,
      @NonNull ImageView b2bImageview11, @NonNull ImageView b2bImageview12,
      @NonNull ImageView b2bImageview13, @NonNull ImageView b2bImageview14,
      @NonNull ImageView b2bImageview15, @NonNull ImageView b2bImageview16,
      @NonNull TextView b2bOrderAddress, @NonNull TextView b2bOrderAmt,
      @NonNull ImageView b2bOrderBack, @NonNull TextView b2bOrderContact,
      @NonNull RecyclerView b2bOrderItemlist, @NonNull TextView b2bOrderPono,
      @NonNull ConstraintLayout b2bOrderResultDfk,
      @NonNull ConstraintLayout b2bOrderResultNormal, @NonNull TextView b2bOrderStatus,
      @NonNull TextView b2bOrderStatus2, @NonNull TextView b2bOrderStatus3,
      @NonNull TextView b2bOrderTime, @NonNull TextView b2bOrderVendname,
      @NonNull TextView b2bOrdernoCopy, @NonNull Button b2bPayButton,
      @NonNull ScrollView b2bScrollview2, @NonNull TextView b2bTextview15,
      @NonNull TextView b2bTextview19, @NonNull TextView b2bTextview20) {
    this.rootView = rootView;
    this.b2bConstraintlayout19 = b2bConstraintlayout19;
    this.b2bImageview10 = b2bImageview10;
    this.b2bImageview11 = b2bImageview11;
    this.b2bImageview12 = b2bImageview12;
    this.b2bImageview13 = b2bImageview13;
    this.b2bImageview14 = b2bImageview14;
    this.b2bImageview15 = b2bImageview15;
    this.b2bImageview16 = b2bImageview16;
    this.b2bOrderAddress = b2bOrderAddress;
    this.b2bOrderAmt = b2bOrderAmt;
    this.b2bOrderBack = b2bOrderBack;
    this.b2bOrderContact = b2bOrderContact;
    this.b2bOrderItemlist = b2bOrderItemlist;
    this.b2bOrderPono = b2bOrderPono;
    this.b2bOrderResultDfk = b2bOrderResultDfk;
    this.b2bOrderResultNormal = b2bOrderResultNormal;
    this.b2bOrderStatus = b2bOrderStatus;
    this.b2bOrderStatus2 = b2bOrderStatus2;
    this.b2bOrderStatus3 = b2bOrderStatus3;
    this.b2bOrderTime = b2bOrderTime;
    this.b2bOrderVendname = b2bOrderVendname;
    this.b2bOrdernoCopy = b2bOrdernoCopy;
    this.b2bPayButton = b2bPayButton;
    this.b2bScrollview2 = b2bScrollview2;
    this.b2bTextview15 = b2bTextview15;
    this.b2bTextview19 = b2bTextview19;
    this.b2bTextview20 = b2bTextview20;
  }

  /**
   * Returns the same object on every call, the view originally given to bind; on the inflate paths
   * that is the freshly inflated layout root.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflating with a null parent and no attach, so the root gets no parent-derived layout
   * params and stays detached until the caller adds it somewhere.
   */
  @NonNull
  public static B2bActivityOrderDetail2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Routes the inflated view through bind, so every inflate path gets the same lookups and the
   * same missing-view exception.
   */
  @NonNull
  public static B2bActivityOrderDetail2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false: a non-null parent only lets LayoutInflater build matching
    // layout params, and attaching is done below so that root is the inflated layout rather than
    // the parent LayoutInflater would return on attach.
    View root = inflater.inflate(R.layout.b2b_activity_order_detail_2, parent, false);
    // attachToParent true requires a non-null parent, because addView is then called on it; with
    // false, parent may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a view is missing the exception is thrown while the inflated
    // layout is already attached to the parent.
    return bind(root);
  }

  /**
   * Accepts any view, but it must be a ConstraintLayout or the cast at the end throws
   * ClassCastException even after every lookup succeeds.
   */
  @NonNull
  public static B2bActivityOrderDetail2Binding bind(@NonNull View rootView) {
    // Each lookup records its field name so the error reports the first missing view.
    String missingView;
    // The labeled block is the single exit for failed lookups: break skips the return and lands on
    // the throw, so the throw runs only after a miss.
    missingId: {
      // Worked case: if b2b_order_amt is absent, the nine lookups before it succeed, missingView
      // becomes b2bOrderAmt, the null check breaks out, and the later lookups are never attempted.
      missingView = "b2bConstraintlayout19";
      ConstraintLayout b2bConstraintlayout19 = rootView.findViewById(R.id.b2b_constraintlayout19);
      if (b2bConstraintlayout19 == null) {
        break missingId;
      }

      missingView = "b2bImageview10";
      ImageView b2bImageview10 = rootView.findViewById(R.id.b2b_imageview10);
      if (b2bImageview10 == null) {
        break missingId;
      }

      missingView = "b2bImageview11";
      ImageView b2bImageview11 = rootView.findViewById(R.id.b2b_imageview11);
      if (b2bImageview11 == null) {
        break missingId;
      }

      missingView = "b2bImageview12";
      ImageView b2bImageview12 = rootView.findViewById(R.id.b2b_imageview12);
      if (b2bImageview12 == null) {
        break missingId;
      }

      missingView = "b2bImageview13";
      ImageView b2bImageview13 = rootView.findViewById(R.id.b2b_imageview13);
      if (b2bImageview13 == null) {
        break missingId;
      }

      missingView = "b2bImageview14";
      ImageView b2bImageview14 = rootView.findViewById(R.id.b2b_imageview14);
      if (b2bImageview14 == null) {
        break missingId;
      }

      missingView = "b2bImageview15";
      ImageView b2bImageview15 = rootView.findViewById(R.id.b2b_imageview15);
      if (b2bImageview15 == null) {
        break missingId;
      }

      missingView = "b2bImageview16";
      ImageView b2bImageview16 = rootView.findViewById(R.id.b2b_imageview16);
      if (b2bImageview16 == null) {
        break missingId;
      }

      missingView = "b2bOrderAddress";
      TextView b2bOrderAddress = rootView.findViewById(R.id.b2b_order_address);
      if (b2bOrderAddress == null) {
        break missingId;
      }

      missingView = "b2bOrderAmt";
      TextView b2bOrderAmt = rootView.findViewById(R.id.b2b_order_amt);
      if (b2bOrderAmt == null) {
        break missingId;
      }

      missingView = "b2bOrderBack";
      ImageView b2bOrderBack = rootView.findViewById(R.id.b2b_order_back);
      if (b2bOrderBack == null) {
        break missingId;
      }

      missingView = "b2bOrderContact";
      TextView b2bOrderContact = rootView.findViewById(R.id.b2b_order_contact);
      if (b2bOrderContact == null) {
        break missingId;
      }

      missingView = "b2bOrderItemlist";
      RecyclerView b2bOrderItemlist = rootView.findViewById(R.id.b2b_order_itemlist);
      if (b2bOrderItemlist == null) {
        break missingId;
      }

      missingView = "b2bOrderPono";
      TextView b2bOrderPono = rootView.findViewById(R.id.b2b_order_pono);
      if (b2bOrderPono == null) {
        break missingId;
      }

      missingView = "b2bOrderResultDfk";
      ConstraintLayout b2bOrderResultDfk = rootView.findViewById(R.id.b2b_order_result_dfk);
      if (b2bOrderResultDfk == null) {
        break missingId;
      }

      missingView = "b2bOrderResultNormal";
      ConstraintLayout b2bOrderResultNormal = rootView.findViewById(R.id.b2b_order_result_normal);
      if (b2bOrderResultNormal == null) {
        break missingId;
      }

      missingView = "b2bOrderStatus";
      TextView b2bOrderStatus = rootView.findViewById(R.id.b2b_order_status);
      if (b2bOrderStatus == null) {
        break missingId;
      }

      missingView = "b2bOrderStatus2";
      TextView b2bOrderStatus2 = rootView.findViewById(R.id.b2b_order_status2);
      if (b2bOrderStatus2 == null) {
        break missingId;
      }

      missingView = "b2bOrderStatus3";
      TextView b2bOrderStatus3 = rootView.findViewById(R.id.b2b_order_status3);
      if (b2bOrderStatus3 == null) {
        break missingId;
      }

      missingView = "b2bOrderTime";
      TextView b2bOrderTime = rootView.findViewById(R.id.b2b_order_time);
      if (b2bOrderTime == null) {
        break missingId;
      }

      missingView = "b2bOrderVendname";
      TextView b2bOrderVendname = rootView.findViewById(R.id.b2b_order_vendname);
      if (b2bOrderVendname == null) {
        break missingId;
      }

      missingView = "b2bOrdernoCopy";
      TextView b2bOrdernoCopy = rootView.findViewById(R.id.b2b_orderno_copy);
      if (b2bOrdernoCopy == null) {
        break missingId;
      }

      missingView = "b2bPayButton";
      // findViewById takes its type from this local, so a view with this ID that is not a Button
      // fails with ClassCastException here instead of the missing-view message.
      Button b2bPayButton = rootView.findViewById(R.id.b2b_pay_button);
      if (b2bPayButton == null) {
        break missingId;
      }

      missingView = "b2bScrollview2";
      ScrollView b2bScrollview2 = rootView.findViewById(R.id.b2b_scrollview2);
      if (b2bScrollview2 == null) {
        break missingId;
      }

      missingView = "b2bTextview15";
      TextView b2bTextview15 = rootView.findViewById(R.id.b2b_textview15);
      if (b2bTextview15 == null) {
        break missingId;
      }

      missingView = "b2bTextview19";
      TextView b2bTextview19 = rootView.findViewById(R.id.b2b_textview19);
      if (b2bTextview19 == null) {
        break missingId;
      }

      missingView = "b2bTextview20";
      TextView b2bTextview20 = rootView.findViewById(R.id.b2b_textview20);
      if (b2bTextview20 == null) {
        break missingId;
      }

      // Reached only when all 27 lookups returned non-null; casting rootView is the one step here
      // not guarded by a null check.
      return new B2bActivityOrderDetail2Binding((ConstraintLayout) rootView,
          b2bConstraintlayout19, b2bImageview10, b2bImageview11, b2bImageview12, b2bImageview13,
          b2bImageview14, b2bImageview15, b2bImageview16, b2bOrderAddress, b2bOrderAmt,
          b2bOrderBack, b2bOrderContact, b2bOrderItemlist, b2bOrderPono, b2bOrderResultDfk,
          b2bOrderResultNormal, b2bOrderStatus, b2bOrderStatus2, b2bOrderStatus3, b2bOrderTime,
          b2bOrderVendname, b2bOrdernoCopy, b2bPayButton, b2bScrollview2, b2bTextview15,
          b2bTextview19, b2bTextview20);
    }
    // Reached only through a break; the text after the prefix is the name stored in missingView,
    // such as b2bPayButton, not the resource name b2b_pay_button.
    throw new NullPointerException("Missing required view with ID: ".concat(missingView));
  }
}
