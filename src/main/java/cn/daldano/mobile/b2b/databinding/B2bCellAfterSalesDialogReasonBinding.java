/*
 * Binds the after-sales dialog reason cell, rooted in a ConstraintLayout, to a nested
 * ConstraintLayout, a TextView and an ImageView. bind looks the three views up in a fixed order
 * and updates missingId before each lookup. It stops at the first view that is absent, so the
 * exception names only that view. A binding is returned only once all three are found, which is
 * why its fields can be marked non-null.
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
 * A view binding class for the layout R.layout.b2b_cell_after_sales_dialog_reason
 */
public final class B2bCellAfterSalesDialogReasonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout b2bCartCard;

  @NonNull
  public final TextView b2bReasonName;

  @NonNull
  public final ImageView b2bSelectimg;

  /**
   * Private; bind is the only path here that builds a binding.
   */
  private B2bCellAfterSalesDialogReasonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout b2bCartCard, @NonNull TextView b2bReasonName,
      @NonNull ImageView b2bSelectimg) {
    this.rootView = rootView;
    this.b2bCartCard = b2bCartCard;
    this.b2bReasonName = b2bReasonName;
    this.b2bSelectimg = b2bSelectimg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static B2bCellAfterSalesDialogReasonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static B2bCellAfterSalesDialogReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.b2b_cell_after_sales_dialog_reason, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static B2bCellAfterSalesDialogReasonBinding bind(@NonNull View rootView) {
    // Holds the field name of the view being looked up, reported if that view is missing.
    String missingId;
    // Order matters for the message: if both the card and the name are missing, the card is
    // checked first and is the one reported.
    missingId: {
      missingId = "b2bCartCard";
      ConstraintLayout b2bCartCard = rootView.findViewById(R.id.b2b_cart_card);
      if (b2bCartCard == null) {
        break missingId;
      }

      missingId = "b2bReasonName";
      TextView b2bReasonName = rootView.findViewById(R.id.b2b_reason_name);
      if (b2bReasonName == null) {
        break missingId;
      }

      missingId = "b2bSelectimg";
      ImageView b2bSelectimg = rootView.findViewById(R.id.b2b_selectimg);
      if (b2bSelectimg == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is some other view type.
      return new B2bCellAfterSalesDialogReasonBinding((ConstraintLayout) rootView, b2bCartCard,
          b2bReasonName, b2bSelectimg);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
