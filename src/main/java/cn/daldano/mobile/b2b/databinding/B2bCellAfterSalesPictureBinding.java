/*
 * Binds the after-sales picture cell, rooted in a ConstraintLayout, to a nested ConstraintLayout
 * and two ImageViews. Both inflate overloads end in bind. bind looks the three views up in order
 * and either returns a binding holding all of them or throws a NullPointerException naming the
 * first missing field.
 */
package cn.daldano.mobile.b2b.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.daldano.mobile.b2b.R;

/**
 * A view binding class for the layout R.layout.b2b_cell_after_sales_picture
 */
public final class B2bCellAfterSalesPictureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout b2bAftersalesUploadfile;

  @NonNull
  public final ImageView b2bPicture;

  @NonNull
  public final ImageView b2bPictureDelete;

  /**
   * Private; instances come only from bind, after every lookup has succeeded.
   */
  private B2bCellAfterSalesPictureBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout b2bAftersalesUploadfile, @NonNull ImageView b2bPicture,
      @NonNull ImageView b2bPictureDelete) {
    this.rootView = rootView;
    this.b2bAftersalesUploadfile = b2bAftersalesUploadfile;
    this.b2bPicture = b2bPicture;
    this.b2bPictureDelete = b2bPictureDelete;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static B2bCellAfterSalesPictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static B2bCellAfterSalesPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying the parent while not attaching gives the root layout params generated for that
    // parent; a null parent leaves them unset.
    View root = inflater.inflate(R.layout.b2b_cell_after_sales_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static B2bCellAfterSalesPictureBinding bind(@NonNull View rootView) {
    // Holds the field name of the view being looked up, reported if that view is missing.
    String missingId;
    missingId: {
      missingId = "b2bAftersalesUploadfile";
      ConstraintLayout b2bAftersalesUploadfile = rootView.findViewById(R.id.b2b_aftersales_uploadfile);
      if (b2bAftersalesUploadfile == null) {
        break missingId;
      }

      missingId = "b2bPicture";
      // The two ImageViews share a type, so only their distinct ids keep b2bPicture and
      // b2bPictureDelete from being swapped.
      ImageView b2bPicture = rootView.findViewById(R.id.b2b_picture);
      if (b2bPicture == null) {
        break missingId;
      }

      missingId = "b2bPictureDelete";
      ImageView b2bPictureDelete = rootView.findViewById(R.id.b2b_picture_delete);
      if (b2bPictureDelete == null) {
        break missingId;
      }

      return new B2bCellAfterSalesPictureBinding((ConstraintLayout) rootView, b2bAftersalesUploadfile,
          b2bPicture, b2bPictureDelete);
    }
    // Reached only through a break. missingId then holds the field name of the view whose lookup
    // returned null, such as "b2bPictureDelete".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
