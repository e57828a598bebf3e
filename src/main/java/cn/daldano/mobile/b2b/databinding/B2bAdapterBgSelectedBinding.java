/*
 * Binds the selected form of a row: a ConstraintLayout root with two TextViews and two ImageViews.
 * B2bAdapterBgUnselectedBinding looks up the same two text ids but only one image. inflate leads
 * to bind, which resolves the four ids in field order and builds the binding or throws naming the
 * first one missing.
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

public final class B2bAdapterBgSelectedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bgCodeTextView;

  @NonNull
  public final TextView bgNameTextView;

  @NonNull
  public final ImageView imageView19;

  @NonNull
  public final ImageView imageView3;

  /**
   * The order of parameters matches the order of lookups in bind. The two TextViews and the two
   * ImageViews are each interchangeable by type, so a swap here would not be caught at compile
   * time.
   */
  private B2bAdapterBgSelectedBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bgCodeTextView, @NonNull TextView bgNameTextView,
      @NonNull ImageView imageView19, @NonNull ImageView imageView3) {
    this.rootView = rootView;
    this.bgCodeTextView = bgCodeTextView;
    this.bgNameTextView = bgNameTextView;
    this.imageView19 = imageView19;
    this.imageView3 = imageView3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static B2bAdapterBgSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static B2bAdapterBgSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent may be null when attachToParent is false. The root is then inflated with no
    // parent layout params.
    View root = inflater.inflate(R.layout.b2b_adapter_bg_selected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static B2bAdapterBgSelectedBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its field name.
    String missingName;
    // missingName is overwritten before each lookup, so on a break it holds the name of the view
    // whose search returned null.
    missingId: {
      missingName = "bgCodeTextView";
      TextView bgCodeTextView = rootView.findViewById(R.id.bgCodeTextView);
      if (bgCodeTextView == null) {
        break missingId;
      }

      missingName = "bgNameTextView";
      TextView bgNameTextView = rootView.findViewById(R.id.bgNameTextView);
      if (bgNameTextView == null) {
        break missingId;
      }

      missingName = "imageView19";
      ImageView imageView19 = rootView.findViewById(R.id.imageView19);
      if (imageView19 == null) {
        break missingId;
      }

      // The fourth lookup: a layout that contains the other three ids but lacks this one still
      // ends at the throw.
      missingName = "imageView3";
      ImageView imageView3 = rootView.findViewById(R.id.imageView3);
      if (imageView3 == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null views.
      return new B2bAdapterBgSelectedBinding((ConstraintLayout) rootView, bgCodeTextView,
          bgNameTextView, imageView19, imageView3);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
