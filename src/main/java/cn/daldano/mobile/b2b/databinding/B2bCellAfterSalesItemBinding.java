/*
 * Binds the after-sales order item cell, rooted in a ConstraintLayout, to ten child views: two
 * Buttons, a nested ConstraintLayout, an ImageView and six TextViews. inflate builds the tree from
 * R.layout.b2b_cell_after_sales_item and passes it to bind, which walks the ten ids in declaration
 * order. Each step records the field name in missingId and breaks out of the labeled block on a
 * null lookup. As a result, the first missing view, and only that one, appears in the thrown
 * message. The returned object keeps the root private and exposes the children as public final
 * fields.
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

/**
 * A view binding class for the layout R.layout.b2b_cell_after_sales_item
 */
public final class B2bCellAfterSalesItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button b2bButtonPay;

  @NonNull
  public final Button b2bButtonSqsh;

  @NonNull
  public final ConstraintLayout b2bCartCard;

  @NonNull
  public final TextView b2bItemQty;

  @NonNull
  public final TextView b2bOrderContent;

  @NonNull
  public final TextView b2bOrderItemamt;

  @NonNull
  public final ImageView b2bOrderItemimg;

  @NonNull
  public final TextView b2bOrderItemname;

  @NonNull
  public final TextView b2bTextview13;

  @NonNull
  public final TextView b2bTextview17;

  /**
   * Receives every view already checked by bind; nothing here validates them again.
   */
  private B2bCellAfterSalesItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button b2bButtonPay, @NonNull Button b2bButtonSqsh,
      @NonNull ConstraintLayout b2bCartCard, @NonNull TextView b2bItemQty,
      @NonNull TextView b2bOrderContent, @NonNull TextView b2bOrderItemamt,
      @NonNull ImageView b2bOrderItemimg, @NonNull TextView b2bOrderItemname,
      @NonNull TextView b2bTextview13, @NonNull TextView b2bTextview17) {
    this.rootView = rootView;
    this.b2bButtonPay = b2bButtonPay;
    this.b2bButtonSqsh = b2bButtonSqsh;
    this.b2bCartCard = b2bCartCard;
    this.b2bItemQty = b2bItemQty;
    this.b2bOrderContent = b2bOrderContent;
    this.b2bOrderItemamt = b2bOrderItemamt;
    this.b2bOrderItemimg = b2bOrderItemimg;
    this.b2bOrderItemname = b2bOrderItemname;
    this.b2bTextview13 = b2bTextview13;
    this.b2bTextview17 = b2bTextview17;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static B2bCellAfterSalesItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since it is dereferenced to add the
   * root.
   */
  @NonNull
  public static B2bCellAfterSalesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false so the inflater only borrows the parent's layout params.
    // Attachment is done explicitly on the next lines.
    View root = inflater.inflate(R.layout.b2b_cell_after_sales_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static B2bCellAfterSalesItemBinding bind(@NonNull View rootView) {
    // Holds the field name of the view being looked up, reported if that view is missing.
    String missingId;
    // All ten lookups share one label: any null breaks straight to the throw below, skipping the
    // remaining lookups and the constructor. For example, if b2b_order_itemamt is absent,
    // missingId was last set to "b2bOrderItemamt". The message then ends with that name, even if
    // later views are also missing.
    missingId: {
      missingId = "b2bButtonPay";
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

      missingId = "b2bItemQty";
      TextView b2bItemQty = rootView.findViewById(R.id.b2b_item_qty);
      if (b2bItemQty == null) {
        break missingId;
      }

      missingId = "b2bOrderContent";
      TextView b2bOrderContent = rootView.findViewById(R.id.b2b_order_content);
      if (b2bOrderContent == null) {
        break missingId;
      }

      missingId = "b2bOrderItemamt";
      TextView b2bOrderItemamt = rootView.findViewById(R.id.b2b_order_itemamt);
      if (b2bOrderItemamt == null) {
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

      missingId = "b2bTextview13";
      TextView b2bTextview13 = rootView.findViewById(R.id.b2b_textview13);
      if (b2bTextview13 == null) {
        break missingId;
      }

      missingId = "b2bTextview17";
      TextView b2bTextview17 = rootView.findViewById(R.id.b2b_textview17);
      if (b2bTextview17 == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, which matches the field order.
      // Swapping two TextView arguments would still compile but would bind the wrong views.
      return new B2bCellAfterSalesItemBinding((ConstraintLayout) rootView, b2bButtonPay,
          b2bButtonSqsh, b2bCartCard, b2bItemQty, b2bOrderContent, b2bOrderItemamt, b2bOrderItemimg,
          b2bOrderItemname, b2bTextview13, b2bTextview17);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
