/*
 * Wraps one inflated product cell and gives callers typed references to its image, five text views
 * and four containers: three LinearLayouts and one RelativeLayout around the tag. The inflate
 * overloads build the tree from R.layout.b2b_cell_b2b_order_product2 and pass it to bind, which
 * looks up each ID once and hands the views to the private constructor. Callers then read the
 * public final fields or getRoot; the binding holds no state besides these references.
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

public final class B2bCellB2bOrderProduct2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout b2bCartCard;

  @NonNull
  public final LinearLayout b2bCartMWrapper;

  @NonNull
  public final LinearLayout b2bLinearlayout4;

  @NonNull
  public final ImageView b2bOrderImg;

  @NonNull
  public final TextView b2bOrderPreviewBarcodeCode;

  @NonNull
  public final TextView b2bOrderPreviewPriceCost;

  @NonNull
  public final TextView b2bOrderPreviewProductFullnameCn;

  @NonNull
  public final TextView b2bOrderPreviewQtyMS;

  @NonNull
  public final TextView b2bOrderPreviewTag;

  /**
   * The only RelativeLayout here; its lookup in bind casts to RelativeLayout, so the layout must
   * use that class under this ID.
   */
  @NonNull
  public final RelativeLayout b2bOrderPreviewTagWrapper;

  /**
   * Private, so instances come only from bind, which passes every view only after all ten lookups
   * succeed.
   */
  private B2bCellB2bOrderProduct2Binding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout b2bCartCard, @NonNull LinearLayout b2bCartMWrapper,
      @NonNull LinearLayout b2bLinearlayout4, @NonNull ImageView b2bOrderImg,
      @NonNull TextView b2bOrderPreviewBarcodeCode, @NonNull TextView b2bOrderPreviewPriceCost,
      @NonNull TextView b2bOrderPreviewProductFullnameCn, @NonNull TextView b2bOrderPreviewQtyMS,
      @NonNull TextView b2bOrderPreviewTag, @NonNull RelativeLayout b2bOrderPreviewTagWrapper) {
    this.rootView = rootView;
    this.b2bCartCard = b2bCartCard;
    this.b2bCartMWrapper = b2bCartMWrapper;
    this.b2bLinearlayout4 = b2bLinearlayout4;
    this.b2bOrderImg = b2bOrderImg;
    this.b2bOrderPreviewBarcodeCode = b2bOrderPreviewBarcodeCode;
    this.b2bOrderPreviewPriceCost = b2bOrderPreviewPriceCost;
    this.b2bOrderPreviewProductFullnameCn = b2bOrderPreviewProductFullnameCn;
    this.b2bOrderPreviewQtyMS = b2bOrderPreviewQtyMS;
    this.b2bOrderPreviewTag = b2bOrderPreviewTag;
    this.b2bOrderPreviewTagWrapper = b2bOrderPreviewTagWrapper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static B2bCellB2bOrderProduct2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root has no container layout parameters until a caller adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static B2bCellB2bOrderProduct2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater; a non-null parent only shapes layout
    // parameters, and the explicit addView below attaches when asked.
    View root = inflater.inflate(R.layout.b2b_cell_b2b_order_product2, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static B2bCellB2bOrderProduct2Binding bind(@NonNull View rootView) {
    // Each lookup that fails breaks out with the name of the missing field.
    int id;
    String missingId;
    // findViewById searches rootView and its whole subtree; a view found under the right ID but of
    // another type throws ClassCastException at the assignment.
    missingId: {
      // The same ID is looked up by the other cell bindings; each search stays inside this
      // rootView, so views from different cells never mix.
      id = R.id.b2b_cart_card;
      missingId = "b2bCartCard";
      LinearLayout b2bCartCard = rootView.findViewById(id);
      if (b2bCartCard == null) {
        break missingId;
      }

      id = R.id.b2b_cart_m_wrapper;
      missingId = "b2bCartMWrapper";
      LinearLayout b2bCartMWrapper = rootView.findViewById(id);
      if (b2bCartMWrapper == null) {
        break missingId;
      }

      id = R.id.b2b_linearlayout4;
      missingId = "b2bLinearlayout4";
      LinearLayout b2bLinearlayout4 = rootView.findViewById(id);
      if (b2bLinearlayout4 == null) {
        break missingId;
      }

      id = R.id.b2b_order_img;
      missingId = "b2bOrderImg";
      // Typed as ImageView, the only image among the bound views.
      ImageView b2bOrderImg = rootView.findViewById(id);
      if (b2bOrderImg == null) {
        break missingId;
      }

      id = R.id.b2b_order_preview_barcode_code;
      missingId = "b2bOrderPreviewBarcodeCode";
      TextView b2bOrderPreviewBarcodeCode = rootView.findViewById(id);
      if (b2bOrderPreviewBarcodeCode == null) {
        break missingId;
      }

      id = R.id.b2b_order_preview_price_cost;
      missingId = "b2bOrderPreviewPriceCost";
      TextView b2bOrderPreviewPriceCost = rootView.findViewById(id);
      if (b2bOrderPreviewPriceCost == null) {
        break missingId;
      }

      id = R.id.b2b_order_preview_product_fullname_cn;
      missingId = "b2bOrderPreviewProductFullnameCn";
      TextView b2bOrderPreviewProductFullnameCn = rootView.findViewById(id);
      if (b2bOrderPreviewProductFullnameCn == null) {
        break missingId;
      }

      // Lookups stop at the first null, so a layout lacking both qty_m_s and tag reports only
      // "b2bOrderPreviewQtyMS".
      id = R.id.b2b_order_preview_qty_m_s;
      missingId = "b2bOrderPreviewQtyMS";
      TextView b2bOrderPreviewQtyMS = rootView.findViewById(id);
      if (b2bOrderPreviewQtyMS == null) {
        break missingId;
      }

      id = R.id.b2b_order_preview_tag;
      missingId = "b2bOrderPreviewTag";
      TextView b2bOrderPreviewTag = rootView.findViewById(id);
      if (b2bOrderPreviewTag == null) {
        break missingId;
      }

      id = R.id.b2b_order_preview_tag_wrapper;
      missingId = "b2bOrderPreviewTagWrapper";
      RelativeLayout b2bOrderPreviewTagWrapper = rootView.findViewById(id);
      if (b2bOrderPreviewTagWrapper == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or this cast throws ClassCastException.
      return new B2bCellB2bOrderProduct2Binding((LinearLayout) rootView, b2bCartCard,
          b2bCartMWrapper, b2bLinearlayout4, b2bOrderImg, b2bOrderPreviewBarcodeCode,
          b2bOrderPreviewPriceCost, b2bOrderPreviewProductFullnameCn, b2bOrderPreviewQtyMS,
          b2bOrderPreviewTag, b2bOrderPreviewTagWrapper);
    }
    // Reached only by a break, so the message names the field, not the resource ID, of the first
    // missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
