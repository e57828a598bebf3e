/*
 * Binds the b2b_adater_b2b_cate_recommend layout. inflate loads the layout and hands its root to
 * bind, which looks up a cateName TextView and an imageView36 ImageView. It returns an object
 * holding both views together with the root ConstraintLayout. If either view is missing, bind
 * throws instead of returning a partial binding.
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

public final class B2bAdaterB2bCateRecommendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cateName;

  @NonNull
  public final ImageView imageView36;

  private B2bAdaterB2bCateRecommendBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cateName, @NonNull ImageView imageView36) {
    this.rootView = rootView;
    this.cateName = cateName;
    this.imageView36 = imageView36;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static B2bAdaterB2bCateRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static B2bAdaterB2bCateRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.b2b_adater_b2b_cate_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static B2bAdaterB2bCateRecommendBinding bind(@NonNull View rootView) {
    // Each lookup records its view name so the error reports the first missing one.
    String missingId;
    // Lookups run in field order and stop at the first miss: with cateName present but imageView36
    // absent, missingId is "imageView36" when the break reaches the throw.
    missingId: {
      missingId = "cateName";
      TextView cateName = rootView.findViewById(R.id.cateName);
      if (cateName == null) {
        break missingId;
      }

      missingId = "imageView36";
      ImageView imageView36 = rootView.findViewById(R.id.imageView36);
      if (imageView36 == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after both lookups succeed, so a root of another
      // type fails with ClassCastException rather than with the missing-view error.
      return new B2bAdaterB2bCateRecommendBinding((ConstraintLayout) rootView, cateName,
          imageView36);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
