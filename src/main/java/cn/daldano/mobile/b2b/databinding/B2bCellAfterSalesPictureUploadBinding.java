/*
 * Binds the after-sales picture upload cell, rooted in a ConstraintLayout, to a nested
 * ConstraintLayout, an ImageView and two TextViews. inflate reads
 * R.layout.b2b_cell_after_sales_picture_upload, optionally adds the root to a parent, and calls
 * bind. bind resolves the four ids in order and returns a binding only if every lookup succeeds.
 * Otherwise it throws, naming the first field it could not find.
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
 * A view binding class for the layout R.layout.b2b_cell_after_sales_picture_upload
 */
public final class B2bCellAfterSalesPictureUploadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout b2bAftersalesUploadfile;

  @NonNull
  public final ImageView b2bImageview49;

  @NonNull
  public final TextView b2bTextview51;

  @NonNull
  public final TextView b2bTextview52;

  /**
   * Takes the views in the same order bind finds them. The two TextView parameters share a type,
   * so their order alone decides which field gets which view.
   */
  private B2bCellAfterSalesPictureUploadBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout b2bAftersalesUploadfile, @NonNull ImageView b2bImageview49,
      @NonNull TextView b2bTextview51, @NonNull TextView b2bTextview52) {
    this.rootView = rootView;
    this.b2bAftersalesUploadfile = b2bAftersalesUploadfile;
    this.b2bImageview49 = b2bImageview49;
    this.b2bTextview51 = b2bTextview51;
    this.b2bTextview52 = b2bTextview52;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static B2bCellAfterSalesPictureUploadBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static B2bCellAfterSalesPictureUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.b2b_cell_after_sales_picture_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static B2bCellAfterSalesPictureUploadBinding bind(@NonNull View rootView) {
    // Holds the field name of the view being looked up, reported if that view is missing.
    String missingId;
    // Each assignment to missingId comes before its lookup, so a break always reports the view
    // just looked up. With b2b_textview51 absent, the message ends in "b2bTextview51" and
    // b2bTextview52 is never searched.
    missingId: {
      missingId = "b2bAftersalesUploadfile";
      ConstraintLayout b2bAftersalesUploadfile = rootView.findViewById(R.id.b2b_aftersales_uploadfile);
      if (b2bAftersalesUploadfile == null) {
        break missingId;
      }

      missingId = "b2bImageview49";
      ImageView b2bImageview49 = rootView.findViewById(R.id.b2b_imageview49);
      if (b2bImageview49 == null) {
        break missingId;
      }

      missingId = "b2bTextview51";
      TextView b2bTextview51 = rootView.findViewById(R.id.b2b_textview51);
      if (b2bTextview51 == null) {
        break missingId;
      }

      missingId = "b2bTextview52";
      TextView b2bTextview52 = rootView.findViewById(R.id.b2b_textview52);
      if (b2bTextview52 == null) {
        break missingId;
      }

      // ClassCastException results if the root is not a ConstraintLayout.
      return new B2bCellAfterSalesPictureUploadBinding((ConstraintLayout) rootView,
          b2bAftersalesUploadfile, b2bImageview49, b2bTextview51, b2bTextview52);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
