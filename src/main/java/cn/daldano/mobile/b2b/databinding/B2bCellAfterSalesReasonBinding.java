/*
 * Binds the after-sales reason cell, rooted in a ConstraintLayout, to a nested ConstraintLayout
 * and a TextView. inflate creates the tree and defers to bind. bind finds both views or throws a
 * NullPointerException naming the missing one, so every binding it returns has both fields set.
 */
package cn.daldano.mobile.b2b.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.daldano.mobile.b2b.R;

/**
 * A view binding class for the layout R.layout.b2b_cell_after_sales_reason
 */
public final class B2bCellAfterSalesReasonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout b2bCartCard;

  @NonNull
  public final TextView b2bReasonName;

  private B2bCellAfterSalesReasonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout b2bCartCard, @NonNull TextView b2bReasonName) {
    this.rootView = rootView;
    this.b2bCartCard = b2bCartCard;
    this.b2bReasonName = b2bReasonName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static B2bCellAfterSalesReasonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static B2bCellAfterSalesReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed here only for layout params. The root joins the parent on the next
    // lines, and only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.b2b_cell_after_sales_reason, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static B2bCellAfterSalesReasonBinding bind(@NonNull View rootView) {
    // Holds the field name of the view being looked up, reported if that view is missing.
    String missingId;
    // The card is looked up first, so if neither view exists the message names "b2bCartCard".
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

      // The cast throws ClassCastException if the root is another view type.
      return new B2bCellAfterSalesReasonBinding((ConstraintLayout) rootView, b2bCartCard,
          b2bReasonName);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
