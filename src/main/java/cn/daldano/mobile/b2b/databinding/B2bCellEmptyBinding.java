/*
 * Binds an empty cell layout that has no named child views, so the binding holds only its
 * LinearLayout root. inflate inflates the layout, optionally adds it to a parent, and passes it to
 * bind, whose result getRoot hands back.
 */
package cn.daldano.mobile.b2b.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.daldano.mobile.b2b.R;

public final class B2bCellEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private B2bCellEmptyBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static B2bCellEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static B2bCellEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.b2b_cell_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static B2bCellEmptyBinding bind(@NonNull View rootView) {
    // Without this check, casting null succeeds and a binding with a null root would be built,
    // because no findViewById call would dereference it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The unchecked cast throws ClassCastException for a root that is not a LinearLayout.
    return new B2bCellEmptyBinding((LinearLayout) rootView);
  }
}
