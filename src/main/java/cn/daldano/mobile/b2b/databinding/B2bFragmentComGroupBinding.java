/*
 * Binds the group screen layout, rooted at a SwipeRefreshLayout, to nine typed view references:
 * three ConstraintLayouts, two ImageViews, one SwipeRefreshLayout found by ID, and three
 * RecyclerViews. Both inflate overloads inflate the layout and hand it to bind, which is the only
 * caller of the private constructor. bind looks the views up in alphabetical field order and stops
 * at the first missing one, so every field of a returned instance is non-null. getRoot gives back
 * the root that bind was handed.
 */
package cn.daldano.mobile.b2b.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import cn.daldano.mobile.b2b.R;

/**
 * A view binding class for the layout {@code b2b_fragment_com_group}.
 */
public final class B2bFragmentComGroupBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final ConstraintLayout b2bCategoryLevel3Layout;

  @NonNull
  public final ImageView b2bCategoryLevel3ShowMore;

  @NonNull
  public final SwipeRefreshLayout b2bCategorySwipeRefresh;

  @NonNull
  public final ImageView b2bGroup1D2;

  @NonNull
  public final ConstraintLayout b2bGroup1Layout;

  @NonNull
  public final RecyclerView b2bGroupCateList;

  /**
   * Holds a ConstraintLayout, not a RecyclerView, even though the category binding uses the same
   * ID, b2b_recycler_cate_1_2, for a RecyclerView. Code shared between the two bindings cannot
   * treat this field as a list.
   */
  @NonNull
  public final ConstraintLayout b2bRecyclerCate12;

  @NonNull
  public final RecyclerView b2bRecyclerCate3;

  @NonNull
  public final RecyclerView b2bRecyclerItem;

  private B2bFragmentComGroupBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull ConstraintLayout b2bCategoryLevel3Layout, @NonNull ImageView b2bCategoryLevel3ShowMore,
      @NonNull SwipeRefreshLayout b2bCategorySwipeRefresh, @NonNull ImageView b2bGroup1D2,
      @NonNull ConstraintLayout b2bGroup1Layout, @NonNull RecyclerView b2bGroupCateList,
      @NonNull ConstraintLayout b2bRecyclerCate12, @NonNull RecyclerView b2bRecyclerCate3,
      @NonNull RecyclerView b2bRecyclerItem) {
    this.rootView = rootView;
    this.b2bCategoryLevel3Layout = b2bCategoryLevel3Layout;
    this.b2bCategoryLevel3ShowMore = b2bCategoryLevel3ShowMore;
    this.b2bCategorySwipeRefresh = b2bCategorySwipeRefresh;
    this.b2bGroup1D2 = b2bGroup1D2;
    this.b2bGroup1Layout = b2bGroup1Layout;
    this.b2bGroupCateList = b2bGroupCateList;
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
  public static B2bFragmentComGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static B2bFragmentComGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root without attaching it. With attachToParent
    // true, addView then attaches it, and a null parent makes that call throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.b2b_fragment_com_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static B2bFragmentComGroupBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is named in the exception.
    String missingId;
    missingId: {
      missingId = "b2bCategoryLevel3Layout";
      ConstraintLayout b2bCategoryLevel3Layout = rootView.findViewById(R.id.b2b_category_level3_layout);
      if (b2bCategoryLevel3Layout == null) {
        break missingId;
      }

      missingId = "b2bCategoryLevel3ShowMore";
      ImageView b2bCategoryLevel3ShowMore = rootView.findViewById(R.id.b2b_category_level3_show_more);
      if (b2bCategoryLevel3ShowMore == null) {
        break missingId;
      }

      missingId = "b2bCategorySwipeRefresh";
      // This lookup can match rootView itself if the root has this ID, because findViewById
      // includes the view it is called on.
      SwipeRefreshLayout b2bCategorySwipeRefresh = rootView.findViewById(R.id.b2b_category_swipe_refresh);
      if (b2bCategorySwipeRefresh == null) {
        break missingId;
      }

      missingId = "b2bGroup1D2";
      ImageView b2bGroup1D2 = rootView.findViewById(R.id.b2b_group_1_d2);
      if (b2bGroup1D2 == null) {
        break missingId;
      }

      missingId = "b2bGroup1Layout";
      ConstraintLayout b2bGroup1Layout = rootView.findViewById(R.id.b2b_group_1_layout);
      if (b2bGroup1Layout == null) {
        break missingId;
      }

      missingId = "b2bGroupCateList";
      RecyclerView b2bGroupCateList = rootView.findViewById(R.id.b2b_group_cate_list);
      if (b2bGroupCateList == null) {
        break missingId;
      }

      missingId = "b2bRecyclerCate12";
      // findViewById is generic, so the result is cast to the declared type when it is assigned. A
      // view of another type under this ID throws ClassCastException instead of taking the
      // missing-view path, and the same holds for every lookup here.
      ConstraintLayout b2bRecyclerCate12 = rootView.findViewById(R.id.b2b_recycler_cate_1_2);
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

      // The root must be a SwipeRefreshLayout or this cast throws ClassCastException. The nine
      // found views are passed in the constructor's parameter order, which matches the lookup
      // order.
      return new B2bFragmentComGroupBinding((SwipeRefreshLayout) rootView,
          b2bCategoryLevel3Layout, b2bCategoryLevel3ShowMore, b2bCategorySwipeRefresh, b2bGroup1D2,
          b2bGroup1Layout, b2bGroupCateList, b2bRecyclerCate12, b2bRecyclerCate3, b2bRecyclerItem);
    }
    // The name comes from the last assignment before the break. If both b2bGroup1D2 and
    // b2bRecyclerItem are absent, the message names b2bGroup1D2, because it is looked up first.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
