/*
 * Wraps the category screen layout, whose root is a SwipeRefreshLayout, and exposes a
 * swipe-refresh container and three RecyclerViews as typed fields. Both inflate overloads end in
 * bind. bind resolves every view by resource ID and is the only caller of the private constructor,
 * so an instance exists only when all four views were found. getRoot returns the same view that
 * bind received.
 */
package cn.daldano.mobile.b2b.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import cn.daldano.mobile.b2b.R;

/**
 * A view binding class for the layout {@code b2b_fragment_category}.
 */
public final class B2bFragmentCategoryBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final SwipeRefreshLayout b2bCategorySwipeRefresh;

  @NonNull
  public final RecyclerView b2bRecyclerCate12;

  @NonNull
  public final RecyclerView b2bRecyclerCate3;

  @NonNull
  public final RecyclerView b2bRecyclerItem;

  private B2bFragmentCategoryBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull SwipeRefreshLayout b2bCategorySwipeRefresh,
      @NonNull RecyclerView b2bRecyclerCate12, @NonNull RecyclerView b2bRecyclerCate3,
      @NonNull RecyclerView b2bRecyclerItem) {
    this.rootView = rootView;
    this.b2bCategorySwipeRefresh = b2bCategorySwipeRefresh;
    this.b2bRecyclerCate12 = b2bRecyclerCate12;
    this.b2bRecyclerCate3 = b2bRecyclerCate3;
    this.b2bRecyclerItem = b2bRecyclerItem;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static B2bFragmentCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static B2bFragmentCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root from that parent, and
    // false keeps the root detached. When attachToParent is true, the explicit addView attaches
    // it, which needs a non-null parent or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.b2b_fragment_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static B2bFragmentCategoryBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is named in the exception.
    String missingId;
    missingId: {
      missingId = "b2bCategorySwipeRefresh";
      // findViewById also checks the view it is called on, so this can return the same object as
      // rootView if the root carries this ID.
      SwipeRefreshLayout b2bCategorySwipeRefresh = rootView.findViewById(R.id.b2b_category_swipe_refresh);
      if (b2bCategorySwipeRefresh == null) {
        break missingId;
      }

      missingId = "b2bRecyclerCate12";
      RecyclerView b2bRecyclerCate12 = rootView.findViewById(R.id.b2b_recycler_cate_1_2);
      if (b2bRecyclerCate12 == null) {
        break missingId;
      }

      missingId = "b2bRecyclerCate3";
      RecyclerView b2bRecyclerCate3 = rootView.findViewById(R.id.b2b_recycler_cate_3);
      if (b2bRecyclerCate3 == null) {
        break missingId;
      }

      missingId = "b2bRecyclerItem";
      RecyclerView b2bRecyclerItem = rootView.findViewById(R.id.b2b_recycler_item);
      if (b2bRecyclerItem == null) {
        break missingId;
      }

      // The cast requires the layout root to be a SwipeRefreshLayout; any other root type throws
      // ClassCastException here, after all lookups have passed.
      return new B2bFragmentCategoryBinding((SwipeRefreshLayout) rootView,
          b2bCategorySwipeRefresh, b2bRecyclerCate12, b2bRecyclerCate3, b2bRecyclerItem);
    }
    // Only a break reaches this line. If only the last RecyclerView is absent, the message reads
    // "Missing required view with ID: b2bRecyclerItem", which names the field rather than the
    // resource.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
