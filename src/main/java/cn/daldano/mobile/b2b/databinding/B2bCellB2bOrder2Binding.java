/*
 * Inflates the order cell layout and exposes its buttons, images and text views as public final
 * fields for callers to populate and wire up. Both inflate overloads create the tree from
 * R.layout.b2b_cell_b2b_order_2 and hand the root to bind. bind resolves each child by ID and
 * constructs the binding only when all are found. The root, returned by getRoot, is a
 * ConstraintLayout.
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
import androidx.viewbinding.ViewBinding;

import cn.daldano.mobile.b2b.R;

public final class B2bCellB2bOrder2Binding implements ViewBinding {
  /**
   * Typed as ConstraintLayout, so bind casts whatever root it receives to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button b2bButtonPay;

  @NonNull
  public final Button b2bButtonSqsh;

  /**
   * The b2b_cart_card ID also appears in the address and cart bindings. There it resolves to a
   * LinearLayout, while here it must be a ConstraintLayout. The field type follows this layout,
   * and findViewById may return the root itself if the root carries the ID.
   */
  @NonNull
  public final ConstraintLayout b2bCartCard;

  @NonNull
  public final ImageView b2bImageview4;

  @NonNull
  public final TextView b2bOrderContent;

  @NonNull
  public final TextView b2bOrderItemcapacity;

  @NonNull
  public final ImageView b2bOrderItemimg;

  @NonNull
  public final TextView b2bOrderItemname;

  @NonNull
  public final TextView b2bOrderItemprice;

  @NonNull
  public final TextView b2bOrderItemqty;

  @NonNull
  public final TextView b2bOrderStatus;

  @NonNull
  public final TextView b2bOrderVendname;

  /**
   * These three TextViews have numbered IDs. They are bound like the rest, so a layout without any
   * one of them fails bind.
   */
  @NonNull
  public final TextView b2bTextview13;

  @NonNull
  public final TextView b2bTextview14;

  @NonNull
  public final TextView b2bTextview17;

  /**
   * Private, so the only route to an instance is bind, which null-checks each view before passing
   * it in. Arguments are positional, and ten share the TextView type, so a swapped pair would
   * compile and bind the wrong views.
   */
  private B2bCellB2bOrder2Binding(@NonNull ConstraintLayout rootView, @NonNull Button b2bButtonPay,
      @NonNull Button b2bButtonSqsh, @NonNull ConstraintLayout b2bCartCard,
      @NonNull ImageView b2bImageview4, @NonNull TextView b2bOrderContent,
      @NonNull TextView b2bOrderItemcapacity, @NonNull ImageView b2bOrderItemimg,
      @NonNull TextView b2bOrderItemname, @NonNull TextView b2bOrderItemprice,
      @NonNull TextView b2bOrderItemqty, @NonNull TextView b2bOrderStatus,
      @NonNull TextView b2bOrderVendname, @NonNull TextView b2bTextview13,
      @NonNull TextView b2bTextview14, @NonNull TextView b2bTextview17) {
    this.rootView = rootView;
    this.b2bButtonPay = b2bButtonPay;
    this.b2bButtonSqsh = b2bButtonSqsh;
    this.b2bCartCard = b2bCartCard;
    this.b2bImageview4 = b2bImageview4;
    this.b2bOrderContent = b2bOrderContent;
    this.b2bOrderItemcapacity = b2bOrderItemcapacity;
    this.b2bOrderItemimg = b2bOrderItemimg;
    this.b2bOrderItemname = b2bOrderItemname;
    this.b2bOrderItemprice = b2bOrderItemprice;
    this.b2bOrderItemqty = b2bOrderItemqty;
    this.b2bOrderStatus = b2bOrderStatus;
    this.b2bOrderVendname = b2bOrderVendname;
    this.b2bTextview13 = b2bTextview13;
    this.b2bTextview14 = b2bTextview14;
    this.b2bTextview17 = b2bTextview17;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static B2bCellB2bOrder2Binding inflate(@NonNull LayoutInflater inflater) {
    // Single-argument form: no parent, so no container layout parameters and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static B2bCellB2bOrder2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching, so it returns this layout's root rather than the
    // parent. The parent, if given, only supplies layout parameters.
    View root = inflater.inflate(R.layout.b2b_cell_b2b_order_2, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException at addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static B2bCellB2bOrder2Binding bind(@NonNull View rootView) {
    // Each lookup records the field name first, so a missing view is reported by that name.
    String missingId;
    // Each break leaves the block with missingId set to the view just searched for, skipping the
    // constructor.
    missingId: {
      missingId = "b2bButtonPay";
      // Lookups follow alphabetical field order, so if several views are missing, only the
      // alphabetically first is reported.
      Button b2bButtonPay = rootView.findViewById(R.id.b2b_button_pay);
      if (b2bButtonPay == null) {
        break missingId;
      }

      missingId = "b2bButtonSqsh";
      Button b2bButtonSqsh = rootView.findViewById(R.id.b2b_button_sqsh);
      if (b2bButtonSqsh == null) {
        break missingId;
      }

      missingId = "b2bCartCard";
      ConstraintLayout b2bCartCard = rootView.findViewById(R.id.b2b_cart_card);
      if (b2bCartCard == null) {
        break missingId;
      }

      missingId = "b2bImageview4";
      ImageView b2bImageview4 = rootView.findViewById(R.id.b2b_imageview4);
      if (b2bImageview4 == null) {
        break missingId;
      }

      missingId = "b2bOrderContent";
      TextView b2bOrderContent = rootView.findViewById(R.id.b2b_order_content);
      if (b2bOrderContent == null) {
        break missingId;
      }

      missingId = "b2bOrderItemcapacity";
      TextView b2bOrderItemcapacity = rootView.findViewById(R.id.b2b_order_itemcapacity);
      if (b2bOrderItemcapacity == null) {
        break missingId;
      }

      missingId = "b2bOrderItemimg";
      ImageView b2bOrderItemimg = rootView.findViewById(R.id.b2b_order_itemimg);
      if (b2bOrderItemimg == null) {
        break missingId;
      }

      missingId = "b2bOrderItemname";
      TextView b2bOrderItemname = rootView.findViewById(R.id.b2b_order_itemname);
      if (b2bOrderItemname == null) {
        break missingId;
      }

      missingId = "b2bOrderItemprice";
      TextView b2bOrderItemprice = rootView.findViewById(R.id.b2b_order_itemprice);
      if (b2bOrderItemprice == null) {
        break missingId;
      }

      missingId = "b2bOrderItemqty";
      TextView b2bOrderItemqty = rootView.findViewById(R.id.b2b_order_itemqty);
      if (b2bOrderItemqty == null) {
        break missingId;
      }

      missingId = "b2bOrderStatus";
      TextView b2bOrderStatus = rootView.findViewById(R.id.b2b_order_status);
      if (b2bOrderStatus == null) {
        break missingId;
      }

      missingId = "b2bOrderVendname";
      TextView b2bOrderVendname = rootView.findViewById(R.id.b2b_order_vendname);
      if (b2bOrderVendname == null) {
        break missingId;
      }

      missingId = "b2bTextview13";
      TextView b2bTextview13 = rootView.findViewById(R.id.b2b_textview13);
      if (b2bTextview13 == null) {
        break missingId;
      }

      missingId = "b2bTextview14";
      TextView b2bTextview14 = rootView.findViewById(R.id.b2b_textview14);
      if (b2bTextview14 == null) {
        break missingId;
      }

      missingId = "b2bTextview17";
      TextView b2bTextview17 = rootView.findViewById(R.id.b2b_textview17);
      if (b2bTextview17 == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all lookups succeed, so a wrong root type shows
      // up as ClassCastException, not as a missing view.
      return new B2bCellB2bOrder2Binding((ConstraintLayout) rootView, b2bButtonPay, b2bButtonSqsh,
          b2bCartCard, b2bImageview4, b2bOrderContent, b2bOrderItemcapacity, b2bOrderItemimg,
          b2bOrderItemname, b2bOrderItemprice, b2bOrderItemqty, b2bOrderStatus, b2bOrderVendname,
          b2bTextview13, b2bTextview14, b2bTextview17);
    }
    // Only reached via break. For example, a tree with both buttons and b2bCartCard but no
    // b2bImageview4 produces "Missing required view with ID: b2bImageview4".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
