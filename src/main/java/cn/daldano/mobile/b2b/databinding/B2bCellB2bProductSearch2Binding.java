/*
 * Binds the second product-search cell, whose root is a ConstraintLayout, to ten child views held
 * in final public fields. Either inflate overload inflates the layout and passes the new root to
 * bind. bind looks up each child by ID in field order and builds the binding only when all ten
 * exist; otherwise it throws NullPointerException naming the first absent one. Only bind calls the
 * private constructor, so every field of a built instance is non-null.
 */
package cn.daldano.mobile.b2b.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.daldano.mobile.b2b.R;

public final class B2bCellB2bProductSearch2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView b2bComName;

  @NonNull
  public final ImageView b2bImageview17;

  /**
   * Typed as ConstraintLayout, so the view under b2b_imageview46 must be a ConstraintLayout or a
   * subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout b2bImageview46;

  @NonNull
  public final TextView b2bOrderItemcapacity;

  @NonNull
  public final ImageView b2bOrderItemimg;

  @NonNull
  public final TextView b2bOrderItemname;

  @NonNull
  public final TextView b2bOrderItemprice;

  @NonNull
  public final ConstraintLayout b2bProductSearchCard;

  @NonNull
  public final TextView b2bTextview14;

  @NonNull
  public final TextView b2bTextview17;

  /**
   * Several parameters share the TextView, ImageView or ConstraintLayout type, so a reordered
   * argument list in bind would still compile but would assign the wrong views.
   */
  private B2bCellB2bProductSearch2Binding(@NonNull ConstraintLayout rootView,
      @NonNull TextView b2bComName, @NonNull ImageView b2bImageview17,
      @NonNull ConstraintLayout b2bImageview46, @NonNull TextView b2bOrderItemcapacity,
      @NonNull ImageView b2bOrderItemimg, @NonNull TextView b2bOrderItemname,
      @NonNull TextView b2bOrderItemprice, @NonNull ConstraintLayout b2bProductSearchCard,
      @NonNull TextView b2bTextview14, @NonNull TextView b2bTextview17) {
    this.rootView = rootView;
    this.b2bComName = b2bComName;
    this.b2bImageview17 = b2bImageview17;
    this.b2bImageview46 = b2bImageview46;
    this.b2bOrderItemcapacity = b2bOrderItemcapacity;
    this.b2bOrderItemimg = b2bOrderItemimg;
    this.b2bOrderItemname = b2bOrderItemname;
    this.b2bOrderItemprice = b2bOrderItemprice;
    this.b2bProductSearchCard = b2bProductSearchCard;
    this.b2bTextview14 = b2bTextview14;
    this.b2bTextview17 = b2bTextview17;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static B2bCellB2bProductSearch2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent throws NullPointerException at parent.addView. Passing
   * parent but inflating with false keeps the returned view as the cell root.
   */
  @NonNull
  public static B2bCellB2bProductSearch2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.b2b_cell_b2b_product_search_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The search covers rootView's subtree including rootView itself, and rootView must be a
   * ConstraintLayout for the cast before construction.
   */
  @NonNull
  public static B2bCellB2bProductSearch2Binding bind(@NonNull View rootView) {
    // Name of the first required view that could not be found
    String missingId;
    // Each missingId assignment precedes its lookup, so a break leaves the name of the failed
    // check. For example, if every view through b2b_order_itemname exists but b2b_order_itemprice
    // does not, the message ends with "b2bOrderItemprice" and the last three IDs are never
    // searched.
    missingId: {
      missingId = "b2bComName";
      TextView b2bComName = rootView.findViewById(R.id.b2b_com_name);
      if (b2bComName == null) {
        break missingId;
      }

      missingId = "b2bImageview17";
      ImageView b2bImageview17 = rootView.findViewById(R.id.b2b_imageview17);
      if (b2bImageview17 == null) {
        break missingId;
      }

      missingId = "b2bImageview46";
      ConstraintLayout b2bImageview46 = rootView.findViewById(R.id.b2b_imageview46);
      if (b2bImageview46 == null) {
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

      missingId = "b2bProductSearchCard";
      ConstraintLayout b2bProductSearchCard = rootView.findViewById(R.id.b2b_product_search_card);
      if (b2bProductSearchCard == null) {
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

      // Arguments follow the constructor's parameter order exactly, and the root cast throws
      // ClassCastException for a non-ConstraintLayout root.
      return new B2bCellB2bProductSearch2Binding((ConstraintLayout) rootView, b2bComName,
          b2bImageview17, b2bImageview46, b2bOrderItemcapacity, b2bOrderItemimg, b2bOrderItemname,
          b2bOrderItemprice, b2bProductSearchCard, b2bTextview14, b2bTextview17);
    }
    // Runs only after a break, with missingId already holding a field name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
