/*
 * Binds the b2b_adater_b2b_platformcate_recommend layout. inflate loads it, and bind looks up the
 * single cateName TextView and returns a holder that also keeps the root ConstraintLayout for
 * getRoot. The lookup uses R.id.cateName, so the layout must define that id under its root.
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

public final class B2bAdaterB2bPlatformcateRecommendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cateName;

  private B2bAdaterB2bPlatformcateRecommendBinding(@NonNull ConstraintLayout rootView,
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
  public static B2bAdaterB2bPlatformcateRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static B2bAdaterB2bPlatformcateRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params while attachToRoot stays false; addView then attaches
    // the root only when attachToParent is true.
    View root = inflater.inflate(R.layout.b2b_adater_b2b_platformcate_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Needs a root that is a ConstraintLayout and contains cateName. Otherwise it throws a
   * ClassCastException or the NullPointerException below.
   */
  @NonNull
  public static B2bAdaterB2bPlatformcateRecommendBinding bind(@NonNull View rootView) {
    // Each lookup records its view name so the error reports the first missing one.
    String missingId;
    missingId: {
      missingId = "cateName";
      TextView cateName = rootView.findViewById(R.id.cateName);
      if (cateName == null) {
        break missingId;
      }

      return new B2bAdaterB2bPlatformcateRecommendBinding((ConstraintLayout) rootView, cateName);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
