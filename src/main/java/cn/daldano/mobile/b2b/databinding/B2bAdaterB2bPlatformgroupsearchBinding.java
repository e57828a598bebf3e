/*
 * Binds the b2b_adater_b2b_platformgroupsearch layout, exposing a cateImg ImageView and a cateName
 * TextView with the root ConstraintLayout. inflate loads the layout and hands the root to bind.
 * bind searches the root's tree for both ids and builds the holder only when both are present.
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

public final class B2bAdaterB2bPlatformgroupsearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cateImg;

  @NonNull
  public final TextView cateName;

  private B2bAdaterB2bPlatformgroupsearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cateImg, @NonNull TextView cateName) {
    this.rootView = rootView;
    this.cateImg = cateImg;
    this.cateName = cateName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static B2bAdaterB2bPlatformgroupsearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static B2bAdaterB2bPlatformgroupsearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the inflater from adding the view while still taking layout params
    // from parent; the addView below does the attaching.
    View root = inflater.inflate(R.layout.b2b_adater_b2b_platformgroupsearch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static B2bAdaterB2bPlatformgroupsearchBinding bind(@NonNull View rootView) {
    // Each lookup records its view name so the error reports the first missing one.
    String missingId;
    // cateImg is checked first, so when both views are absent the message reads "Missing required
    // view with ID: cateImg".
    missingId: {
      missingId = "cateImg";
      ImageView cateImg = rootView.findViewById(R.id.cateImg);
      if (cateImg == null) {
        break missingId;
      }

      missingId = "cateName";
      TextView cateName = rootView.findViewById(R.id.cateName);
      if (cateName == null) {
        break missingId;
      }

      // The root cast comes after both lookups; a root that is not a ConstraintLayout fails here
      // with ClassCastException.
      return new B2bAdaterB2bPlatformgroupsearchBinding((ConstraintLayout) rootView, cateImg,
          cateName);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
