/*
 * Binds the category screen layout: a swipe-refresh root plus a swipe-refresh container and three
 * recycler lists found inside it. Both inflate overloads feed bind, which looks up the four child
 * views by ID in a fixed order. bind then builds the holder, or throws a NullPointerException
 * naming the first field whose view was not found.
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
 * A view binding class for the XML layout 'b2b_part_b2b_category.xml'.
 */
public final class B2bPartB2bCategoryBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  /**
   * Held apart from rootView; findViewById also matches the root itself, so this can be the same
   * view when the root carries this ID.
   */
  @NonNull
  public final SwipeRefreshLayout b2bCategorySwipeRefresh;

  @NonNull
  public final RecyclerView b2bRecyclerCate12;

  @NonNull
  public final RecyclerView b2bRecyclerCate3;

  @NonNull
  public final RecyclerView b2bRecyclerItem;

  private B2bPartB2bCategoryBinding(@NonNull SwipeRefreshLayout rootView,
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
  public static B2bPartB2bCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static B2bPartB2bCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root rather than the parent because attachToRoot is false, and attaching
    // afterwards needs parent to be non-null.
    View root = inflater.inflate(R.layout.b2b_part_b2b_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static B2bPartB2bCategoryBinding bind(@NonNull View rootView) {
    // Holds the name of the view currently being looked up, reported if it is missing.
    String missingId;
    // A break from any lookup below jumps to the throw, so only the first absent view, in this
    // order, is named.
    missingView: {
      missingId = "b2bCategorySwipeRefresh";
      SwipeRefreshLayout b2bCategorySwipeRefresh =
          rootView.findViewById(R.id.b2b_category_swipe_refresh);
      if (b2bCategorySwipeRefresh == null) {
        break missingView;
      }

      missingId = "b2bRecyclerCate12";
      // The error message uses the field name b2bRecyclerCate12, not the resource name
      // b2b_recycler_cate_1_2, so search the layout for the underscored form when this lookup
      // fails.
      RecyclerView b2bRecyclerCate12 = rootView.findViewById(R.id.b2b_recycler_cate_1_2);
      if (b2bRecyclerCate12 == null) {
        break missingView;
      }

      missingId = "b2bRecyclerCate3";
      RecyclerView b2bRecyclerCate3 = rootView.findViewById(R.id.b2b_recycler_cate_3);
      if (b2bRecyclerCate3 == null) {
        break missingView;
      }

      missingId = "b2bRecyclerItem";
      RecyclerView b2bRecyclerItem = rootView.findViewById(R.id.b2b_recycler_item);
      if (b2bRecyclerItem == null) {
        break missingView;
      }

      // All four lookups succeeded; the cast throws ClassCastException if the root is not a
      // SwipeRefreshLayout.
      return new B2bPartB2bCategoryBinding((SwipeRefreshLayout) rootView, b2bCategorySwipeRefresh,
          b2bRecyclerCate12, b2bRecyclerCate3, b2bRecyclerItem);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
