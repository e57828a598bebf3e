/*
 * Inflates or wraps the b2b_fragment_b2b_cart_2 layout and exposes sixteen of its views as typed
 * fields, with the top-level SwipeRefreshLayout returned by getRoot. Both inflate overloads lead
 * to bind, which looks up each view by id in a fixed order and only then calls the private
 * constructor, so a returned object never holds a null view. The first view that cannot be found
 * stops the lookup and is reported by field name in a NullPointerException. The class holds no
 * state beyond the references it was built with.
 */
package cn.daldano.mobile.b2b.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import cn.daldano.mobile.b2b.R;

public final class B2bFragmentB2bCart2Binding implements ViewBinding {
  /**
   * The view handed to bind, kept private and exposed only through getRoot, typed as the layout's
   * top-level SwipeRefreshLayout.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final Button b2bCartCheckBtn;

  @NonNull
  public final Button b2bCartDelteBtn;

  @NonNull
  public final ConstraintLayout b2bCartEditLayout;

  @NonNull
  public final ConstraintLayout b2bCartKfLayout;

  @NonNull
  public final RecyclerView b2bCartRecyclerView;

  /**
   * Looked up by id like the others; if the root itself carries the b2b_cart_root id, findViewById
   * returns the root and this field is the same object as rootView.
   */
  @NonNull
  public final SwipeRefreshLayout b2bCartRoot;

  @NonNull
  public final ImageView b2bCartSelectAll;

  @NonNull
  public final TextView b2bCartSelectedCountTv;

  @NonNull
  public final TextView b2bCartTotal;

  @NonNull
  public final ConstraintLayout b2bCartTotalLayout;

  @NonNull
  public final ImageView b2bImageview2;

  @NonNull
  public final ImageView b2bImageview3;

  @NonNull
  public final ConstraintLayout b2bOrderNowWrapper;

  @NonNull
  public final TextView b2bTextview;

  @NonNull
  public final TextView b2bTextview2;

  @NonNull
  public final TextView b2bTextview4;

  /**
   * Private so that bind is the only way to build an instance, and by then every argument has
   * passed a null check.
   */
  private B2bFragmentB2bCart2Binding(@NonNull SwipeRefreshLayout rootView,
      @NonNull Button b2bCartCheckBtn, @NonNull Button b2bCartDelteBtn,
      @NonNull ConstraintLayout b2bCartEditLayout, @NonNull ConstraintLayout b2bCartKfLayout,
      @NonNull RecyclerView b2bCartRecyclerView, @NonNull SwipeRefreshLayout b2bCartRoot,
      @NonNull ImageView b2bCartSelectAll, @NonNull TextView b2bCartSelectedCountTv,
      @NonNull TextView b2bCartTotal, @NonNull ConstraintLayout b2bCartTotalLayout,
      @NonNull ImageView b2bImageview2, @NonNull ImageView b2bImageview3,
      @NonNull ConstraintLayout b2bOrderNowWrapper, @NonNull TextView b2bTextview,
      @NonNull TextView b2bTextview2, @NonNull TextView b2bTextview4) {
    this.rootView = rootView;
    this.b2bCartCheckBtn = b2bCartCheckBtn;
    this.b2bCartDelteBtn = b2bCartDelteBtn;
    this.b2bCartEditLayout = b2bCartEditLayout;
    this.b2bCartKfLayout = b2bCartKfLayout;
    this.b2bCartRecyclerView = b2bCartRecyclerView;
    this.b2bCartRoot = b2bCartRoot;
    this.b2bCartSelectAll = b2bCartSelectAll;
    this.b2bCartSelectedCountTv = b2bCartSelectedCountTv;
    this.b2bCartTotal = b2bCartTotal;
    this.b2bCartTotalLayout = b2bCartTotalLayout;
    this.b2bImageview2 = b2bImageview2;
    this.b2bImageview3 = b2bImageview3;
    this.b2bOrderNowWrapper = b2bOrderNowWrapper;
    this.b2bTextview = b2bTextview;
    this.b2bTextview2 = b2bTextview2;
    this.b2bTextview4 = b2bTextview4;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the view gets no layout params from a container and stays
   * detached until the caller adds it.
   */
  @NonNull
  public static B2bFragmentB2bCart2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static B2bFragmentB2bCart2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches by hand below, so root is the layout's
    // own top view rather than the parent; passing parent still lets the inflater build layout
    // params that match it.
    View root = inflater.inflate(R.layout.b2b_fragment_b2b_cart_2, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks each view in a fixed order, and the first missing one ends the search: with both
   * b2b_cart_total and b2b_textview absent, only b2bCartTotal is reported. A view of the wrong
   * class fails at its cast with ClassCastException instead.
   */
  @NonNull
  public static B2bFragmentB2bCart2Binding bind(@NonNull View rootView) {
    // Holds the field name of the view being looked up, reported if it is missing.
    String missingId;
    // Any failed lookup breaks out of this labeled block straight to the throw below; a run with
    // no break ends in the return and never reaches it.
    missingId: {
      missingId = "b2bCartCheckBtn";
      // findViewById searches rootView and all its descendants, so the view may sit at any depth.
      Button b2bCartCheckBtn = (Button) rootView.findViewById(R.id.b2b_cart_check_btn);
      if (b2bCartCheckBtn == null) {
        break missingId;
      }

      missingId = "b2bCartDelteBtn";
      Button b2bCartDelteBtn = (Button) rootView.findViewById(R.id.b2b_cart_delte_btn);
      if (b2bCartDelteBtn == null) {
        break missingId;
      }

      missingId = "b2bCartEditLayout";
      ConstraintLayout b2bCartEditLayout = (ConstraintLayout) rootView.findViewById(R.id.b2b_cart_edit_layout);
      if (b2bCartEditLayout == null) {
        break missingId;
      }

      missingId = "b2bCartKfLayout";
      ConstraintLayout b2bCartKfLayout = (ConstraintLayout) rootView.findViewById(R.id.b2b_cart_kf_layout);
      if (b2bCartKfLayout == null) {
        break missingId;
      }

      missingId = "b2bCartRecyclerView";
      RecyclerView b2bCartRecyclerView = (RecyclerView) rootView.findViewById(R.id.b2b_cart_recycler_view);
      if (b2bCartRecyclerView == null) {
        break missingId;
      }

      missingId = "b2bCartRoot";
      SwipeRefreshLayout b2bCartRoot = (SwipeRefreshLayout) rootView.findViewById(R.id.b2b_cart_root);
      if (b2bCartRoot == null) {
        break missingId;
      }

      missingId = "b2bCartSelectAll";
      ImageView b2bCartSelectAll = (ImageView) rootView.findViewById(R.id.b2b_cart_select_all);
      if (b2bCartSelectAll == null) {
        break missingId;
      }

      missingId = "b2bCartSelectedCountTv";
      TextView b2bCartSelectedCountTv = (TextView) rootView.findViewById(R.id.b2b_cart_selected_count_tv);
      if (b2bCartSelectedCountTv == null) {
        break missingId;
      }

      missingId = "b2bCartTotal";
      TextView b2bCartTotal = (TextView) rootView.findViewById(R.id.b2b_cart_total);
      if (b2bCartTotal == null) {
        break missingId;
      }

      missingId = "b2bCartTotalLayout";
      ConstraintLayout b2bCartTotalLayout = (ConstraintLayout) rootView.findViewById(R.id.b2b_cart_total_layout);
      if (b2bCartTotalLayout == null) {
        break missingId;
      }

      missingId = "b2bImageview2";
      ImageView b2bImageview2 = (ImageView) rootView.findViewById(R.id.b2b_imageview2);
      if (b2bImageview2 == null) {
        break missingId;
      }

      missingId = "b2bImageview3";
      ImageView b2bImageview3 = (ImageView) rootView.findViewById(R.id.b2b_imageview3);
      if (b2bImageview3 == null) {
        break missingId;
      }

      missingId = "b2bOrderNowWrapper";
      ConstraintLayout b2bOrderNowWrapper = (ConstraintLayout) rootView.findViewById(R.id.b2b_order_now_wrapper);
      if (b2bOrderNowWrapper == null) {
        break missingId;
      }

      missingId = "b2bTextview";
      TextView b2bTextview = (TextView) rootView.findViewById(R.id.b2b_textview);
      if (b2bTextview == null) {
        break missingId;
      }

      missingId = "b2bTextview2";
      TextView b2bTextview2 = (TextView) rootView.findViewById(R.id.b2b_textview2);
      if (b2bTextview2 == null) {
        break missingId;
      }

      missingId = "b2bTextview4";
      TextView b2bTextview4 = (TextView) rootView.findViewById(R.id.b2b_textview4);
      if (b2bTextview4 == null) {
        break missingId;
      }

      // The root is cast only after all sixteen lookups succeed, so a root that is not a
      // SwipeRefreshLayout fails here with ClassCastException.
      return new B2bFragmentB2bCart2Binding((SwipeRefreshLayout) rootView, b2bCartCheckBtn,
          b2bCartDelteBtn, b2bCartEditLayout, b2bCartKfLayout, b2bCartRecyclerView, b2bCartRoot,
          b2bCartSelectAll, b2bCartSelectedCountTv, b2bCartTotal, b2bCartTotalLayout, b2bImageview2,
          b2bImageview3, b2bOrderNowWrapper, b2bTextview, b2bTextview2, b2bTextview4);
    }
    // Reached only through a break. The message uses the field name, not the id name: a missing
    // b2b_cart_delte_btn gives "Missing required view with ID: b2bCartDelteBtn".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
