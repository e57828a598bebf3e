/*
 * Binds the product-detail description cell: a LinearLayout root holding one required ImageView.
 * inflate builds the tree from the layout resource and hands it to bind. bind looks the image up
 * by ID and throws NullPointerException naming it if it is absent; otherwise both references go
 * into final fields, and getRoot returns the root.
 */
package cn.daldano.mobile.b2b.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.daldano.mobile.b2b.R;

public final class B2bCellB2bProductDetailDescriptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cellB2bProductDetailDescriptionImg;

  private B2bCellB2bProductDetailDescriptionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView cellB2bProductDetailDescriptionImg) {
    this.rootView = rootView;
    this.cellB2bProductDetailDescriptionImg = cellB2bProductDetailDescriptionImg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static B2bCellB2bProductDetailDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static B2bCellB2bProductDetailDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build LayoutParams from it. Attaching happens by
    // hand below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.b2b_cell_b2b_product_detail_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static B2bCellB2bProductDetailDescriptionBinding bind(@NonNull View rootView) {
    // Name of the first required view that could not be found
    String missingId;
    // If the image lookup fails, the break skips the return and the throw reports
    // "cellB2bProductDetailDescriptionImg".
    missingId: {
      missingId = "cellB2bProductDetailDescriptionImg";
      ImageView cellB2bProductDetailDescriptionImg = rootView.findViewById(R.id.cell_b2b_product_detail_description_img);
      if (cellB2bProductDetailDescriptionImg == null) {
        break missingId;
      }

      // Even when the image is found, this cast throws ClassCastException if the root is not a
      // LinearLayout.
      return new B2bCellB2bProductDetailDescriptionBinding((LinearLayout) rootView,
          cellB2bProductDetailDescriptionImg);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
