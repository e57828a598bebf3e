/*
 * Binds the quick add-to-cart layout: a RelativeLayout root holding a wrapper layout, two quantity
 * input fields and two labels. inflate always delegates to bind, which resolves the five children
 * by ID in declaration order. bind then either returns the populated holder or throws a
 * NullPointerException naming the first field whose view is absent.
 */
package cn.daldano.mobile.b2b.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.daldano.mobile.b2b.R;

/**
 * A view binding class for the XML layout 'b2b_product_search_add_to_cart.xml'.
 */
public final class B2bProductSearchAddToCartBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind obtains it by casting the view it is given, so the root must be
   * a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout b2bFastAddToCartWrapper;

  @NonNull
  public final EditText inputProductQtyM;

  @NonNull
  public final EditText inputProductQtyS;

  @NonNull
  public final TextView labelProductQty;

  @NonNull
  public final TextView labelProductS;

  /**
   * Only bind calls this, after checking that every child view was found.
   */
  private B2bProductSearchAddToCartBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout b2bFastAddToCartWrapper, @NonNull EditText inputProductQtyM,
      @NonNull EditText inputProductQtyS, @NonNull TextView labelProductQty,
      @NonNull TextView labelProductS) {
    this.rootView = rootView;
    this.b2bFastAddToCartWrapper = b2bFastAddToCartWrapper;
    this.inputProductQtyM = inputProductQtyM;
    this.inputProductQtyS = inputProductQtyS;
    this.labelProductQty = labelProductQty;
    this.labelProductS = labelProductS;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static B2bProductSearchAddToCartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static B2bProductSearchAddToCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout root because attachToRoot is false; the manual addView then
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.b2b_product_search_add_to_cart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static B2bProductSearchAddToCartBinding bind(@NonNull View rootView) {
    // Holds the name of the view currently being looked up, reported if it is missing.
    String missingId;
    // Every lookup below breaks to the throw on null, skipping the rest, so a layout missing
    // several views reports only the earliest one.
    missingView: {
      missingId = "b2bFastAddToCartWrapper";
      // findViewById searches the root as well as its descendants, so this may resolve to the root
      // itself if the root carries this ID.
      RelativeLayout b2bFastAddToCartWrapper =
          rootView.findViewById(R.id.b2b_fast_add_to_cart_wrapper);
      if (b2bFastAddToCartWrapper == null) {
        break missingView;
      }

      // For example, if input_product_qty_m is absent, the wrapper lookup has already passed, this
      // break fires, and the message reads "Missing required view with ID: inputProductQtyM".
      missingId = "inputProductQtyM";
      EditText inputProductQtyM = rootView.findViewById(R.id.input_product_qty_m);
      if (inputProductQtyM == null) {
        break missingView;
      }

      missingId = "inputProductQtyS";
      EditText inputProductQtyS = rootView.findViewById(R.id.input_product_qty_s);
      if (inputProductQtyS == null) {
        break missingView;
      }

      missingId = "labelProductQty";
      TextView labelProductQty = rootView.findViewById(R.id.label_product_qty);
      if (labelProductQty == null) {
        break missingView;
      }

      missingId = "labelProductS";
      TextView labelProductS = rootView.findViewById(R.id.label_product_s);
      if (labelProductS == null) {
        break missingView;
      }

      // Reached only when all five views were found; the cast throws ClassCastException for a root
      // of another type.
      return new B2bProductSearchAddToCartBinding((RelativeLayout) rootView,
          b2bFastAddToCartWrapper, inputProductQtyM, inputProductQtyS, labelProductQty,
          labelProductS);
    }
    // The message carries the Java field name in missingId, not the XML resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
