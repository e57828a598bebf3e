/*
 * Wraps an inflated row layout as a ViewBinding whose root is a ConstraintLayout holding one
 * required TextView. Both inflate overloads end in bind, so every instance has already had its
 * TextView found by id under the root.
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

public final class B2bAdapterB2bCategroy2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView b2bAdapterGroupCate2Name;

  private B2bAdapterB2bCategroy2Binding(@NonNull ConstraintLayout rootView,
      @NonNull TextView b2bAdapterGroupCate2Name) {
    this.rootView = rootView;
    this.b2bAdapterGroupCate2Name = b2bAdapterGroupCate2Name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static B2bAdapterB2bCategroy2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static B2bAdapterB2bCategroy2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false. When attachToParent is true the view is attached by the
    // addView call below, and in both cases the binding wraps the same inflated root.
    View root = inflater.inflate(R.layout.b2b_adapter_b2b_categroy_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static B2bAdapterB2bCategroy2Binding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its field name.
    String missingName;
    // The labelled block turns each failed lookup into a single exit. It sits above the throw, so
    // the throw only runs after a break.
    missingId: {
      missingName = "b2bAdapterGroupCate2Name";
      TextView b2bAdapterGroupCate2Name = rootView.findViewById(R.id.b2b_adapter_group_cate_2_name);
      if (b2bAdapterGroupCate2Name == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the view given to bind is not a ConstraintLayout,
      // even if the TextView was found beneath it.
      return new B2bAdapterB2bCategroy2Binding((ConstraintLayout) rootView,
          b2bAdapterGroupCate2Name);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
