/*
 * Inflates the category cell layout and holds its name TextView and wrapper LinearLayout for
 * callers. inflate creates the tree and passes its root to bind, which fails fast if either view
 * is absent. The root must be a LinearLayout.
 */
package cn.daldano.mobile.b2b.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.daldano.mobile.b2b.R;

public final class B2bCellB2bCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView name;

  @NonNull
  public final LinearLayout wrapper;

  private B2bCellB2bCategoryBinding(@NonNull LinearLayout rootView, @NonNull TextView name,
      @NonNull LinearLayout wrapper) {
    this.rootView = rootView;
    this.name = name;
    this.wrapper = wrapper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static B2bCellB2bCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static B2bCellB2bCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout root that bind needs.
    // Attaching is done by hand below and needs a non-null parent.
    View root = inflater.inflate(R.layout.b2b_cell_b2b_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static B2bCellB2bCategoryBinding bind(@NonNull View rootView) {
    // The labeled block lets each failed lookup break straight to the throw. A tree with a name
    // view but no wrapper fails with "Missing required view with ID: wrapper".
    String missingId;
    missingId: {
      missingId = "name";
      TextView name = rootView.findViewById(R.id.name);
      if (name == null) {
        break missingId;
      }

      missingId = "wrapper";
      LinearLayout wrapper = rootView.findViewById(R.id.wrapper);
      if (wrapper == null) {
        break missingId;
      }

      // The cast runs only after both lookups succeed, so a non-LinearLayout root raises
      // ClassCastException rather than the missing-view error.
      return new B2bCellB2bCategoryBinding((LinearLayout) rootView, name, wrapper);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
