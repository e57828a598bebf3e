/*
 * Binds the b2b_adater_b2b_platformsubgroupsearch layout to a holder with its root
 * ConstraintLayout and a cateName TextView. Both inflate overloads end in bind, which resolves
 * cateName beneath the root and throws instead of returning if it is missing.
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

public final class B2bAdaterB2bPlatformsubgroupsearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cateName;

  private B2bAdaterB2bPlatformsubgroupsearchBinding(@NonNull ConstraintLayout rootView,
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
  public static B2bAdaterB2bPlatformsubgroupsearchBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static B2bAdaterB2bPlatformsubgroupsearchBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater takes layout params from parent without attaching. Attaching is left to the
    // addView below, which runs only when attachToParent is true.
    View root = inflater.inflate(R.layout.b2b_adater_b2b_platformsubgroupsearch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static B2bAdaterB2bPlatformsubgroupsearchBinding bind(@NonNull View rootView) {
    // Each lookup records its view name so the error reports the first missing one.
    String missingId;
    // A single lookup means the only possible message is "Missing required view with ID:
    // cateName".
    missingId: {
      missingId = "cateName";
      TextView cateName = rootView.findViewById(R.id.cateName);
      if (cateName == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after cateName is found.
      return new B2bAdaterB2bPlatformsubgroupsearchBinding((ConstraintLayout) rootView, cateName);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
