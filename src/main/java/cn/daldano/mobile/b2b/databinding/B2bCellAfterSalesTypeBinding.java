/*
 * Binds the after-sales type cell, rooted in a ConstraintLayout, to a TextView, a nested
 * ConstraintLayout and an ImageView. Both inflate overloads route into bind, which checks the
 * three ids in the order the fields are declared. bind returns a binding only when all three
 * resolve. The first missing view ends the search and is named in the thrown NullPointerException.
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

/**
 * A view binding class for the layout R.layout.b2b_cell_after_sales_type
 */
public final class B2bCellAfterSalesTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView b2bAftersalestypename;

  @NonNull
  public final ConstraintLayout b2bCartCard;

  @NonNull
  public final ImageView b2bImageview51;

  /**
   * Private; bind passes only views it has already found, so no field is null.
   */
  private B2bCellAfterSalesTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView b2bAftersalestypename, @NonNull ConstraintLayout b2bCartCard,
      @NonNull ImageView b2bImageview51) {
    this.rootView = rootView;
    this.b2bAftersalestypename = b2bAftersalestypename;
    this.b2bCartCard = b2bCartCard;
    this.b2bImageview51 = b2bImageview51;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static B2bCellAfterSalesTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static B2bCellAfterSalesTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching yields layout params from that parent. The
    // addView call below then needs parent to be non-null.
    View root = inflater.inflate(R.layout.b2b_cell_after_sales_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static B2bCellAfterSalesTypeBinding bind(@NonNull View rootView) {
    // Holds the field name of the view being looked up, reported if that view is missing.
    String missingId;
    // If b2b_aftersalestypename is missing, the block is left before the card or image is
    // searched, and the message ends in "b2bAftersalestypename".
    missingId: {
      missingId = "b2bAftersalestypename";
      TextView b2bAftersalestypename = rootView.findViewById(R.id.b2b_aftersalestypename);
      if (b2bAftersalestypename == null) {
        break missingId;
      }

      missingId = "b2bCartCard";
      ConstraintLayout b2bCartCard = rootView.findViewById(R.id.b2b_cart_card);
      if (b2bCartCard == null) {
        break missingId;
      }

      missingId = "b2bImageview51";
      ImageView b2bImageview51 = rootView.findViewById(R.id.b2b_imageview51);
      if (b2bImageview51 == null) {
        break missingId;
      }

      return new B2bCellAfterSalesTypeBinding((ConstraintLayout) rootView, b2bAftersalestypename,
          b2bCartCard, b2bImageview51);
    }
    // Reached only by a break, after missingId has been set to the failing field's name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
