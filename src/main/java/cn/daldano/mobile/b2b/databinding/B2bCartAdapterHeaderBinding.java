/*
 * Binds the cart header layout, rooted in a LinearLayout, to its promotion TextView. The
 * one-argument inflate delegates with no parent and no attachment. The three-argument form
 * inflates, optionally adds the root to the parent, then calls bind, so a failed lookup surfaces
 * as an exception from inflate.
 */
package cn.daldano.mobile.b2b.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.daldano.mobile.b2b.R;

/**
 * A view binding class for the layout R.layout.b2b_cart_adapter_header
 */
public final class B2bCartAdapterHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView b2bCartSectionHeaderPromotion;

  private B2bCartAdapterHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView b2bCartSectionHeaderPromotion) {
    this.rootView = rootView;
    this.b2bCartSectionHeaderPromotion = b2bCartSectionHeaderPromotion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static B2bCartAdapterHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container, so whoever adds it later
    // must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static B2bCartAdapterHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.b2b_cart_adapter_header, parent, false);
    if (attachToParent) {
      // Parent must be non-null here. The inflate call above never attaches, so this is the only
      // place the root joins the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static B2bCartAdapterHeaderBinding bind(@NonNull View rootView) {
    // Holds the field name of the view being looked up, reported if that view is missing.
    String missingId;
    missingId: {
      missingId = "b2bCartSectionHeaderPromotion";
      // findViewById searches the root and its descendants, so this id may also belong to the root
      // itself.
      TextView b2bCartSectionHeaderPromotion = rootView.findViewById(R.id.b2b_cart_section_header_promotion);
      if (b2bCartSectionHeaderPromotion == null) {
        break missingId;
      }

      return new B2bCartAdapterHeaderBinding((LinearLayout) rootView, b2bCartSectionHeaderPromotion);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
