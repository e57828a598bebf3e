/*
 * Wraps the inflated product category layout and gives typed, non-null handles to its app bar,
 * toolbar and main content, along with the root. Callers either inflate the layout through one of
 * the two inflate methods or pass an existing view to bind. Both paths end in bind, which looks up
 * every child by id and then either builds the holder or throws, naming the first view it could
 * not find.
 */
package cn.daldano.mobile.b2b.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import cn.daldano.mobile.b2b.R;

import com.google.android.material.appbar.AppBarLayout;

public final class B2bActivityB2bProductsCategoryBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout b2bCategoryAppbar;

  @NonNull
  public final Toolbar b2bCategoryToolbar;

  @NonNull
  public final CoordinatorLayout mainContent;

  private B2bActivityB2bProductsCategoryBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout b2bCategoryAppbar, @NonNull Toolbar b2bCategoryToolbar,
      @NonNull CoordinatorLayout mainContent) {
    this.rootView = rootView;
    this.b2bCategoryAppbar = b2bCategoryAppbar;
    this.b2bCategoryToolbar = b2bCategoryToolbar;
    this.mainContent = mainContent;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static B2bActivityB2bProductsCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static B2bActivityB2bProductsCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params that fit it, while false keeps the view
    // detached so that attaching depends only on the attachToParent flag; with that flag set,
    // parent must not be null.
    View root = inflater.inflate(R.layout.b2b_activity_b2b_products_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static B2bActivityB2bProductsCategoryBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with the name of its field.
    String missingId;
    // Lookups run in field order, so if both the toolbar and the app bar are absent the message
    // reports b2bCategoryAppbar, the first one checked.
    missingId: {
      AppBarLayout b2bCategoryAppbar = rootView.findViewById(R.id.b2b_category_appbar);
      if (b2bCategoryAppbar == null) {
        missingId = "b2bCategoryAppbar";
        break missingId;
      }

      Toolbar b2bCategoryToolbar = rootView.findViewById(R.id.b2b_category_toolbar);
      if (b2bCategoryToolbar == null) {
        missingId = "b2bCategoryToolbar";
        break missingId;
      }

      // findViewById also tests rootView itself, so when the root carries this id the same
      // CoordinatorLayout becomes both the root and mainContent.
      CoordinatorLayout mainContent = rootView.findViewById(R.id.main_content);
      if (mainContent == null) {
        missingId = "mainContent";
        break missingId;
      }

      // rootView must be a CoordinatorLayout; any other root type fails this cast with a
      // ClassCastException even after all lookups succeed.
      return new B2bActivityB2bProductsCategoryBinding((CoordinatorLayout) rootView,
          b2bCategoryAppbar, b2bCategoryToolbar, mainContent);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
