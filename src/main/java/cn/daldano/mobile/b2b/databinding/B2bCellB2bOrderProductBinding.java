/*
 * Wraps one inflated order-product cell and holds direct references to its LinearLayout root and
 * twenty child views, so callers need no repeated lookups. Both inflate overloads lead into bind.
 * bind looks each child up by resource ID in a fixed order, then either builds the binding or
 * throws, naming the first view that is absent. Only bind calls the private constructor, so every
 * public field of a built instance is non-null. The fields are final, so an instance stays tied to
 * the view tree it was built from, and a different root needs a fresh bind call.
 */
package cn.daldano.mobile.b2b.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.daldano.mobile.b2b.R;

public final class B2bCellB2bOrderProductBinding implements ViewBinding {
  /**
   * The same view that bind received and searched for every child, returned unchanged by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout b2bCartCard;

  @NonNull
  public final LinearLayout b2bCartMWrapper;

  @NonNull
  public final ImageView b2bCellOrderProductImg;

  @NonNull
  public final LinearLayout b2bLinearlayout3;

  @NonNull
  public final TextView b2bOrderPreviewBarcodeCode;

  @NonNull
  public final TextView b2bOrderPreviewCost;

  @NonNull
  public final TextView b2bOrderPreviewCostEqual;

  @NonNull
  public final TextView b2bOrderPreviewCostQty;

  @NonNull
  public final TextView b2bOrderPreviewEqual;

  @NonNull
  public final TextView b2bOrderPreviewMSize;

  @NonNull
  public final TextView b2bOrderPreviewPrice;

  @NonNull
  public final TextView b2bOrderPreviewProductFullnameCn;

  @NonNull
  public final TextView b2bOrderPreviewQty;

  @NonNull
  public final TextView b2bOrderPreviewQtyM;

  @NonNull
  public final TextView b2bOrderPreviewQtyO;

  @NonNull
  public final TextView b2bOrderPreviewQtyPlus;

  @NonNull
  public final TextView b2bOrderPreviewQtySquare;

  @NonNull
  public final TextView b2bOrderPreviewSquare;

  @NonNull
  public final TextView b2bOrderPreviewTag;

  @NonNull
  public final RelativeLayout b2bOrderPreviewTagWrapper;

  /**
   * Only stores references, because bind has already checked that each view is present. Many
   * parameters share the TextView type, so swapping two arguments in the call at the end of bind
   * would still compile and would wire fields to the wrong views.
   */
  private B2bCellB2bOrderProductBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout b2bCartCard, @NonNull LinearLayout b2bCartMWrapper,
      @NonNull ImageView b2bCellOrderProductImg, @NonNull LinearLayout b2bLinearlayout3,
      @NonNull TextView b2bOrderPreviewBarcodeCode, @NonNull TextView b2bOrderPreviewCost,
      @NonNull TextView b2bOrderPreviewCostEqual, @NonNull TextView b2bOrderPreviewCostQty,
      @NonNull TextView b2bOrderPreviewEqual, @NonNull TextView b2bOrderPreviewMSize,
      @NonNull TextView b2bOrderPreviewPrice, @NonNull TextView b2bOrderPreviewProductFullnameCn,
      @NonNull TextView b2bOrderPreviewQty, @NonNull TextView b2bOrderPreviewQtyM,
      @NonNull TextView b2bOrderPreviewQtyO, @NonNull TextView b2bOrderPreviewQtyPlus,
      @NonNull TextView b2bOrderPreviewQtySquare, @NonNull TextView b2bOrderPreviewSquare,
      @NonNull TextView b2bOrderPreviewTag, @NonNull RelativeLayout b2bOrderPreviewTagWrapper) {
    this.rootView = rootView;
    this.b2bCartCard = b2bCartCard;
    this.b2bCartMWrapper = b2bCartMWrapper;
    this.b2bCellOrderProductImg = b2bCellOrderProductImg;
    this.b2bLinearlayout3 = b2bLinearlayout3;
    this.b2bOrderPreviewBarcodeCode = b2bOrderPreviewBarcodeCode;
    this.b2bOrderPreviewCost = b2bOrderPreviewCost;
    this.b2bOrderPreviewCostEqual = b2bOrderPreviewCostEqual;
    this.b2bOrderPreviewCostQty = b2bOrderPreviewCostQty;
    this.b2bOrderPreviewEqual = b2bOrderPreviewEqual;
    this.b2bOrderPreviewMSize = b2bOrderPreviewMSize;
    this.b2bOrderPreviewPrice = b2bOrderPreviewPrice;
    this.b2bOrderPreviewProductFullnameCn = b2bOrderPreviewProductFullnameCn;
    this.b2bOrderPreviewQty = b2bOrderPreviewQty;
    this.b2bOrderPreviewQtyM = b2bOrderPreviewQtyM;
    this.b2bOrderPreviewQtyO = b2bOrderPreviewQtyO;
    this.b2bOrderPreviewQtyPlus = b2bOrderPreviewQtyPlus;
    this.b2bOrderPreviewQtySquare = b2bOrderPreviewQtySquare;
    this.b2bOrderPreviewSquare = b2bOrderPreviewSquare;
    this.b2bOrderPreviewTag = b2bOrderPreviewTag;
    this.b2bOrderPreviewTagWrapper = b2bOrderPreviewTagWrapper;
  }

  /**
   * The return type is narrowed to LinearLayout, so callers get the concrete root without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to build LayoutParams from, so the layout_
   * attributes on the layout's root element are not applied to the returned view.
   */
  @NonNull
  public static B2bCellB2bOrderProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because parent.addView is called
   * directly and a null parent throws NullPointerException.
   */
  @NonNull
  public static B2bCellB2bOrderProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build LayoutParams for the parent's
    // type and still return the cell root. With true, inflate would return the parent instead, and
    // bind would search and cast the wrong view.
    View root = inflater.inflate(R.layout.b2b_cell_b2b_order_product, parent, false);
    // The view is attached before bind runs, so if bind throws, the inflated view stays added to
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose subtree contains all twenty IDs, and findViewById also matches the root
   * itself. A view found under an ID but of another class throws ClassCastException at its
   * assignment, not the NullPointerException below.
   */
  @NonNull
  public static B2bCellB2bOrderProductBinding bind(@NonNull View rootView) {
    // Name of the first required view that could not be found
    String missingId;
    // The labeled block lets any failed lookup jump straight to the throw, and reaching the return
    // means all twenty lookups succeeded.
    missingId: {
      // missingId is set before each lookup, so at a break it names the check that failed. For
      // example, if b2b_cart_card is found but b2b_cart_m_wrapper is not, the message ends with
      // "b2bCartMWrapper", the field name rather than the resource name, and no later IDs are
      // looked up.
      missingId = "b2bCartCard";
      LinearLayout b2bCartCard = rootView.findViewById(R.id.b2b_cart_card);
      if (b2bCartCard == null) {
        break missingId;
      }

      missingId = "b2bCartMWrapper";
      LinearLayout b2bCartMWrapper = rootView.findViewById(R.id.b2b_cart_m_wrapper);
      if (b2bCartMWrapper == null) {
        break missingId;
      }

      missingId = "b2bCellOrderProductImg";
      ImageView b2bCellOrderProductImg = rootView.findViewById(R.id.b2b_cell_order_product_img);
      if (b2bCellOrderProductImg == null) {
        break missingId;
      }

      missingId = "b2bLinearlayout3";
      LinearLayout b2bLinearlayout3 = rootView.findViewById(R.id.b2b_linearlayout3);
      if (b2bLinearlayout3 == null) {
        break missingId;
      }

      missingId = "b2bOrderPreviewBarcodeCode";
      TextView b2bOrderPreviewBarcodeCode = rootView.findViewById(R.id.b2b_order_preview_barcode_code);
      if (b2bOrderPreviewBarcodeCode == null) {
        break missingId;
      }

      missingId = "b2bOrderPreviewCost";
      TextView b2bOrderPreviewCost = rootView.findViewById(R.id.b2b_order_preview_cost);
      if (b2bOrderPreviewCost == null) {
        break missingId;
      }

      missingId = "b2bOrderPreviewCostEqual";
      TextView b2bOrderPreviewCostEqual = rootView.findViewById(R.id.b2b_order_preview_cost_equal);
      if (b2bOrderPreviewCostEqual == null) {
        break missingId;
      }

      missingId = "b2bOrderPreviewCostQty";
      TextView b2bOrderPreviewCostQty = rootView.findViewById(R.id.b2b_order_preview_cost_qty);
      if (b2bOrderPreviewCostQty == null) {
        break missingId;
      }

      missingId = "b2bOrderPreviewEqual";
      TextView b2bOrderPreviewEqual = rootView.findViewById(R.id.b2b_order_preview_equal);
      if (b2bOrderPreviewEqual == null) {
        break missingId;
      }

      missingId = "b2bOrderPreviewMSize";
      TextView b2bOrderPreviewMSize = rootView.findViewById(R.id.b2b_order_preview_m_size);
      if (b2bOrderPreviewMSize == null) {
        break missingId;
      }

      missingId = "b2bOrderPreviewPrice";
      TextView b2bOrderPreviewPrice = rootView.findViewById(R.id.b2b_order_preview_price);
      if (b2bOrderPreviewPrice == null) {
        break missingId;
      }

      missingId = "b2bOrderPreviewProductFullnameCn";
      TextView b2bOrderPreviewProductFullnameCn = rootView.findViewById(R.id.b2b_order_preview_product_fullname_cn);
      if (b2bOrderPreviewProductFullnameCn == null) {
        break missingId;
      }

      missingId = "b2bOrderPreviewQty";
      TextView b2bOrderPreviewQty = rootView.findViewById(R.id.b2b_order_preview_qty);
      if (b2bOrderPreviewQty == null) {
        break missingId;
      }

      missingId = "b2bOrderPreviewQtyM";
      TextView b2bOrderPreviewQtyM = rootView.findViewById(R.id.b2b_order_preview_qty_m);
      if (b2bOrderPreviewQtyM == null) {
        break missingId;
      }

      missingId = "b2bOrderPreviewQtyO";
      TextView b2bOrderPreviewQtyO = rootView.findViewById(R.id.b2b_order_preview_qty_o);
      if (b2bOrderPreviewQtyO == null) {
        break missingId;
      }

      missingId = "b2bOrderPreviewQtyPlus";
      TextView b2bOrderPreviewQtyPlus = rootView.findViewById(R.id.b2b_order_preview_qty_plus);
      if (b2bOrderPreviewQtyPlus == null) {
        break missingId;
      }

      missingId = "b2bOrderPreviewQtySquare";
      TextView b2bOrderPreviewQtySquare = rootView.findViewById(R.id.b2b_order_preview_qty_square);
      if (b2bOrderPreviewQtySquare == null) {
        break missingId;
      }

      missingId = "b2bOrderPreviewSquare";
      TextView b2bOrderPreviewSquare = rootView.findViewById(R.id.b2b_order_preview_square);
      if (b2bOrderPreviewSquare == null) {
        break missingId;
      }

      missingId = "b2bOrderPreviewTag";
      TextView b2bOrderPreviewTag = rootView.findViewById(R.id.b2b_order_preview_tag);
      if (b2bOrderPreviewTag == null) {
        break missingId;
      }

      missingId = "b2bOrderPreviewTagWrapper";
      RelativeLayout b2bOrderPreviewTagWrapper = rootView.findViewById(R.id.b2b_order_preview_tag_wrapper);
      if (b2bOrderPreviewTagWrapper == null) {
        break missingId;
      }

      // The cast applies only to the root passed in and throws ClassCastException if that root is
      // not a LinearLayout. The argument order must match the constructor's parameter order.
      return new B2bCellB2bOrderProductBinding((LinearLayout) rootView, b2bCartCard,
          b2bCartMWrapper, b2bCellOrderProductImg, b2bLinearlayout3, b2bOrderPreviewBarcodeCode,
          b2bOrderPreviewCost, b2bOrderPreviewCostEqual, b2bOrderPreviewCostQty,
          b2bOrderPreviewEqual, b2bOrderPreviewMSize, b2bOrderPreviewPrice,
          b2bOrderPreviewProductFullnameCn, b2bOrderPreviewQty, b2bOrderPreviewQtyM,
          b2bOrderPreviewQtyO, b2bOrderPreviewQtyPlus, b2bOrderPreviewQtySquare,
          b2bOrderPreviewSquare, b2bOrderPreviewTag, b2bOrderPreviewTagWrapper);
    }
    // Reached only through a break, and missingId is always assigned before the first possible
    // break.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
