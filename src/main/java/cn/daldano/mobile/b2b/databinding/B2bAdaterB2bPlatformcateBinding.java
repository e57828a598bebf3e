/*
 * Binds the b2b_adater_b2b_platformcate layout to a holder with its root ConstraintLayout and one
 * cateName TextView. inflate loads the layout, optionally attaches it to a parent, and passes the
 * root to bind, which throws if cateName is absent.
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

public final class B2bAdaterB2bPlatformcateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cateName;

  /**
   * Private; bind is its only caller, and bind has already checked that cateName is non-null.
   */
  private B2bAdaterB2bPlatformcateBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cateName) {
    this.rootView = rootView;
    this.cateName = cateName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static B2bAdaterB2bPlatformcateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static B2bAdaterB2bPlatformcateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. When attachToParent is true, parent must be non-null for
    // the addView call.
    View root = inflater.inflate(R.layout.b2b_adater_b2b_platformcate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static B2bAdaterB2bPlatformcateBinding bind(@NonNull View rootView) {
    // Each lookup records its view name so the error reports the first missing one.
    String missingId;
    missingId: {
      missingId = "cateName";
      TextView cateName = rootView.findViewById(R.id.cateName);
      if (cateName == null) {
        break missingId;
      }

      // The cast follows the only lookup, so a missing cateName is reported as a
      // NullPointerException before the root type is checked.
      return new B2bAdaterB2bPlatformcateBinding((ConstraintLayout) rootView, cateName);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
