/*
 * Binds the cart footer layout, whose root is a LinearLayout, to its one promotion TextView.
 * Callers either inflate a new tree, optionally adding it to a parent, or pass an existing root to
 * bind. Both routes end in bind, which returns a binding only when the TextView is found.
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
 * A view binding class for the layout R.layout.b2b_cart_adapter_footer
 */
public final class B2bCartAdapterFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView b2bCartSectionFooterPromotion;

  private B2bCartAdapterFooterBinding(@NonNull LinearLayout rootView,
      @NonNull TextView b2bCartSectionFooterPromotion) {
    this.rootView = rootView;
    this.b2bCartSectionFooterPromotion = b2bCartSectionFooterPromotion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static B2bCartAdapterFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static B2bCartAdapterFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.b2b_cart_adapter_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static B2bCartAdapterFooterBinding bind(@NonNull View rootView) {
    // Holds the field name of the view being looked up, reported if that view is missing.
    String missingId;
    // A break out of this labeled block skips the return and reaches the throw, which names the
    // field held in missingId. With the promotion view absent, the message ends in
    // "b2bCartSectionFooterPromotion".
    missingId: {
      missingId = "b2bCartSectionFooterPromotion";
      TextView b2bCartSectionFooterPromotion = rootView.findViewById(R.id.b2b_cart_section_footer_promotion);
      if (b2bCartSectionFooterPromotion == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a LinearLayout.
      return new B2bCartAdapterFooterBinding((LinearLayout) rootView, b2bCartSectionFooterPromotion);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
