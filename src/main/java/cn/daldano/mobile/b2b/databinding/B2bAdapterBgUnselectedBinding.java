/*
 * Binds the unselected form of a row: a ConstraintLayout root with two TextViews and one
 * ImageView. It uses the same text ids as B2bAdapterBgSelectedBinding but a different image id.
 * inflate passes the new root to bind, which checks the three ids in order and returns an
 * immutable binding or throws naming the first one that is missing.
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

public final class B2bAdapterBgUnselectedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bgCodeTextView;

  @NonNull
  public final TextView bgNameTextView;

  @NonNull
  public final ImageView imageView17;

  private B2bAdapterBgUnselectedBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bgCodeTextView, @NonNull TextView bgNameTextView,
      @NonNull ImageView imageView17) {
    // Fields are final and set only here, so a binding keeps pointing at the same views for its
    // whole life.
    this.rootView = rootView;
    this.bgCodeTextView = bgCodeTextView;
    this.bgNameTextView = bgNameTextView;
    this.imageView17 = imageView17;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static B2bAdapterBgUnselectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static B2bAdapterBgUnselectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false. When attachToParent is true, addView below attaches the root
    // instead.
    View root = inflater.inflate(R.layout.b2b_adapter_bg_unselected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static B2bAdapterBgUnselectedBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its field name.
    String missingName;
    // Three searches run in sequence, each over the root's subtree. The first null breaks out, so
    // at most one missing view is reported per call.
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

      // The image id here differs from the selected variant's. A root inflated from the selected
      // layout would fail at this lookup unless it also contained this id.
      missingName = "imageView17";
      ImageView imageView17 = rootView.findViewById(R.id.imageView17);
      if (imageView17 == null) {
        break missingId;
      }

      return new B2bAdapterBgUnselectedBinding((ConstraintLayout) rootView, bgCodeTextView,
          bgNameTextView, imageView17);
    }
    // The message carries the field name held in missingName, for example "Missing required view
    // with ID: imageView17".
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
