/*
 * Inflates or wraps the b2b_fragment_b2b_cart layout and exposes eight of its views as typed
 * fields, with the top-level SwipeRefreshLayout returned by getRoot. Both inflate overloads lead
 * to bind, which resolves every view before the private constructor runs, so a built instance
 * holds no nulls. The first view that cannot be found stops the lookup and is reported by field
 * name in a NullPointerException.
 */
package cn.daldano.mobile.b2b.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import cn.daldano.mobile.b2b.R;

public final class B2bFragmentB2bCartBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final CheckBox b2bCartCheckAll;

  @NonNull
  public final Button b2bCartCheckout;

  @NonNull
  public final TextView b2bCartQtyTotal;

  @NonNull
  public final RecyclerView b2bCartRecyclerView;

  @NonNull
  public final SwipeRefreshLayout b2bCartRoot;

  /**
   * Typed as a LinearLayout, so the cast in bind throws ClassCastException if the view with id
   * b2b_order_now_wrapper is not a LinearLayout.
   */
  @NonNull
  public final LinearLayout b2bOrderNowWrapper;

  @NonNull
  public final TextView labelOrderTotalQtyLabel;

  @NonNull
  public final TextView labelProductSmall;

  /**
   * Only bind calls this, after all eight lookups have returned non-null views.
   */
  private B2bFragmentB2bCartBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull CheckBox b2bCartCheckAll, @NonNull Button b2bCartCheckout,
      @NonNull TextView b2bCartQtyTotal, @NonNull RecyclerView b2bCartRecyclerView,
      @NonNull SwipeRefreshLayout b2bCartRoot, @NonNull LinearLayout b2bOrderNowWrapper,
      @NonNull TextView labelOrderTotalQtyLabel, @NonNull TextView labelProductSmall) {
    this.rootView = rootView;
    this.b2bCartCheckAll = b2bCartCheckAll;
    this.b2bCartCheckout = b2bCartCheckout;
    this.b2bCartQtyTotal = b2bCartQtyTotal;
    this.b2bCartRecyclerView = b2bCartRecyclerView;
    this.b2bCartRoot = b2bCartRoot;
    this.b2bOrderNowWrapper = b2bOrderNowWrapper;
    this.labelOrderTotalQtyLabel = labelOrderTotalQtyLabel;
    this.labelProductSmall = labelProductSmall;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static B2bFragmentB2bCartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static B2bFragmentB2bCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so root is the layout's own top view; attaching, when
    // asked for, happens separately below.
    View root = inflater.inflate(R.layout.b2b_fragment_b2b_cart, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static B2bFragmentB2bCartBinding bind(@NonNull View rootView) {
    // Holds the field name of the view being looked up, reported if it is missing.
    String missingId;
    // Breaking out of this block skips the return and lands on the throw, which carries the name
    // missingId held at that moment.
    missingId: {
      missingId = "b2bCartCheckAll";
      CheckBox b2bCartCheckAll = (CheckBox) rootView.findViewById(R.id.b2b_cart_check_all);
      if (b2bCartCheckAll == null) {
        break missingId;
      }

      missingId = "b2bCartCheckout";
      Button b2bCartCheckout = (Button) rootView.findViewById(R.id.b2b_cart_checkout);
      if (b2bCartCheckout == null) {
        break missingId;
      }

      missingId = "b2bCartQtyTotal";
      TextView b2bCartQtyTotal = (TextView) rootView.findViewById(R.id.b2b_cart_qty_total);
      if (b2bCartQtyTotal == null) {
        break missingId;
      }

      missingId = "b2bCartRecyclerView";
      RecyclerView b2bCartRecyclerView = (RecyclerView) rootView.findViewById(R.id.b2b_cart_recycler_view);
      if (b2bCartRecyclerView == null) {
        break missingId;
      }

      missingId = "b2bCartRoot";
      // If the root view itself has the b2b_cart_root id, findViewById returns the root, so this
      // field and getRoot refer to the same view.
      SwipeRefreshLayout b2bCartRoot = (SwipeRefreshLayout) rootView.findViewById(R.id.b2b_cart_root);
      if (b2bCartRoot == null) {
        break missingId;
      }

      missingId = "b2bOrderNowWrapper";
      LinearLayout b2bOrderNowWrapper = (LinearLayout) rootView.findViewById(R.id.b2b_order_now_wrapper);
      if (b2bOrderNowWrapper == null) {
        break missingId;
      }

      missingId = "labelOrderTotalQtyLabel";
      TextView labelOrderTotalQtyLabel = (TextView) rootView.findViewById(R.id.label_order_total_qty_label);
      if (labelOrderTotalQtyLabel == null) {
        break missingId;
      }

      missingId = "labelProductSmall";
      TextView labelProductSmall = (TextView) rootView.findViewById(R.id.label_product_small);
      if (labelProductSmall == null) {
        break missingId;
      }

      // The root cast runs last, so a root that is not a SwipeRefreshLayout fails with
      // ClassCastException only after every child was found.
      return new B2bFragmentB2bCartBinding((SwipeRefreshLayout) rootView, b2bCartCheckAll,
          b2bCartCheckout, b2bCartQtyTotal, b2bCartRecyclerView, b2bCartRoot, b2bOrderNowWrapper,
          labelOrderTotalQtyLabel, labelProductSmall);
    }
    // For example, with label_product_small absent the message is "Missing required view with ID:
    // labelProductSmall".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
