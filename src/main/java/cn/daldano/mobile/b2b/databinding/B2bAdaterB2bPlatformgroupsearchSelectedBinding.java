/*
 * Binds the b2b_adater_b2b_platformgroupsearch_selected layout, holding two ImageViews
 * (b2bImageview44 and cateImg) and a cateName TextView under a root ConstraintLayout. R.id.cateImg
 * and R.id.cateName are the same ids that B2bAdaterB2bPlatformgroupsearchBinding looks up, each
 * searched only within its own root. inflate loads the layout and forwards to bind, which checks
 * each view in turn and throws on the first one absent.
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

public final class B2bAdaterB2bPlatformgroupsearchSelectedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView b2bImageview44;

  @NonNull
  public final ImageView cateImg;

  @NonNull
  public final TextView cateName;

  private B2bAdaterB2bPlatformgroupsearchSelectedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView b2bImageview44, @NonNull ImageView cateImg,
      @NonNull TextView cateName) {
    this.rootView = rootView;
    this.b2bImageview44 = b2bImageview44;
    this.cateImg = cateImg;
    this.cateName = cateName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static B2bAdaterB2bPlatformgroupsearchSelectedBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static B2bAdaterB2bPlatformgroupsearchSelectedBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. The next step adds the root to it when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.b2b_adater_b2b_platformgroupsearch_selected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static B2bAdaterB2bPlatformgroupsearchSelectedBinding bind(@NonNull View rootView) {
    // Each lookup records its view name so the error reports the first missing one.
    String missingId;
    // The order is b2bImageview44, cateImg, cateName. If only cateName is missing, the first two
    // lookups succeed and missingId ends as "cateName".
    missingId: {
      missingId = "b2bImageview44";
      ImageView b2bImageview44 = rootView.findViewById(R.id.b2b_imageview44);
      if (b2bImageview44 == null) {
        break missingId;
      }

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

      // Throws ClassCastException here if the root is not a ConstraintLayout.
      return new B2bAdaterB2bPlatformgroupsearchSelectedBinding((ConstraintLayout) rootView,
          b2bImageview44, cateImg, cateName);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
