/*
 * Gives typed access to the views of the b2b_fragment_group layout, whose root must be a
 * SwipeRefreshLayout, so callers can reach them without looking them up again. Both inflate
 * overloads build the view tree and pass it to bind. bind finds each of the 23 child views by id
 * in a fixed order and hands them to the private constructor. bind can also be called on a tree
 * inflated elsewhere, and it throws a NullPointerException naming the first view it cannot find.
 * An instance holds only these final view references, and getRoot returns the top of the tree for
 * the caller to place in a hierarchy.
 */
package cn.daldano.mobile.b2b.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import cn.daldano.mobile.b2b.R;

/**
 * Use the {@link B2bFragmentGroupBinding#inflate} static method to create a new instance of
 * this class.
 */
public final class B2bFragmentGroupBinding implements ViewBinding {
  /**
   * Root of the inflated tree, reachable only through getRoot. Its declared type matches the cast
   * done in bind.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  /**
   * Every public view field is final and set once by the private constructor. bind never builds an
   * instance while any lookup is missing, so a constructed binding has no null fields.
   */
  @NonNull
  public final ConstraintLayout b2bCategoryLevel3Layout;

  @NonNull
  public final ImageView b2bCategoryLevel3ShowMore;

  @NonNull
  public final ConstraintLayout b2bCategorySearchLayout;

  @NonNull
  public final SwipeRefreshLayout b2bCategorySwipeRefresh;

  @NonNull
  public final ImageView b2bGroup1D1;

  @NonNull
  public final ImageView b2bGroup1D2;

  @NonNull
  public final ConstraintLayout b2bGroup1Layout;

  @NonNull
  public final ImageView b2bGroup2D1;

  @NonNull
  public final ImageView b2bGroup2D2;

  @NonNull
  public final ConstraintLayout b2bGroup2Layout;

  @NonNull
  public final ImageView b2bGroup3D1;

  @NonNull
  public final ImageView b2bGroup3D2;

  @NonNull
  public final ConstraintLayout b2bGroup3Layout;

  @NonNull
  public final ImageView b2bGroup4D1;

  @NonNull
  public final ImageView b2bGroup4D2;

  @NonNull
  public final ConstraintLayout b2bGroup4Layout;

  @NonNull
  public final RecyclerView b2bGroupCateList;

  @NonNull
  public final EditText b2bGroupSearchEd;

  @NonNull
  public final ImageView b2bImageview;

  @NonNull
  public final LinearLayout b2bLinearlayout5;

  @NonNull
  public final ConstraintLayout b2bRecyclerCate12;

  @NonNull
  public final RecyclerView b2bRecyclerCate3;

  @NonNull
  public final RecyclerView b2bRecyclerItem;

  /**
   * Private, so bind is the only way to get an instance. It stores its arguments without checking
   * them and relies on bind having already confirmed that each is non-null.
   */
  private B2bFragmentGroupBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull ConstraintLayout b2bCategoryLevel3Layout,
      @NonNull ImageView b2bCategoryLevel3ShowMore,
      @NonNull ConstraintLayout b2bCategorySearchLayout,
      @NonNull SwipeRefreshLayout b2bCategorySwipeRefresh, @NonNull ImageView b2bGroup1D1,
      @NonNull ImageView b2bGroup1D2, @NonNull ConstraintLayout b2bGroup1Layout,
      @NonNull ImageView b2bGroup2D1, @NonNull ImageView b2bGroup2D2,
      @NonNull ConstraintLayout b2bGroup2Layout, @NonNull ImageView b2bGroup3D1,
      @NonNull ImageView b2bGroup3D2, @NonNull ConstraintLayout b2bGroup3Layout,
      @NonNull ImageView b2bGroup4D1, @NonNull ImageView b2bGroup4D2,
      @NonNull ConstraintLayout b2bGroup4Layout, @NonNull RecyclerView b2bGroupCateList,
      @NonNull EditText b2bGroupSearchEd, @NonNull ImageView b2bImageview,
      @NonNull LinearLayout b2bLinearlayout5, @NonNull ConstraintLayout b2bRecyclerCate12,
      @NonNull RecyclerView b2bRecyclerCate3, @NonNull RecyclerView b2bRecyclerItem) {
    this.rootView = rootView;
    this.b2bCategoryLevel3Layout = b2bCategoryLevel3Layout;
    this.b2bCategoryLevel3ShowMore = b2bCategoryLevel3ShowMore;
    this.b2bCategorySearchLayout = b2bCategorySearchLayout;
    this.b2bCategorySwipeRefresh = b2bCategorySwipeRefresh;
    this.b2bGroup1D1 = b2bGroup1D1;
    this.b2bGroup1D2 = b2bGroup1D2;
    this.b2bGroup1Layout = b2bGroup1Layout;
    this.b2bGroup2D1 = b2bGroup2D1;
    this.b2bGroup2D2 = b2bGroup2D2;
    this.b2bGroup2Layout = b2bGroup2Layout;
    this.b2bGroup3D1 = b2bGroup3D1;
    this.b2bGroup3D2 = b2bGroup3D2;
    this.b2bGroup3Layout = b2bGroup3Layout;
    this.b2bGroup4D1 = b2bGroup4D1;
    this.b2bGroup4D2 = b2bGroup4D2;
    this.b2bGroup4Layout = b2bGroup4Layout;
    this.b2bGroupCateList = b2bGroupCateList;
    this.b2bGroupSearchEd = b2bGroupSearchEd;
    this.b2bImageview = b2bImageview;
    this.b2bLinearlayout5 = b2bLinearlayout5;
    this.b2bRecyclerCate12 = b2bRecyclerCate12;
    this.b2bRecyclerCate3 = b2bRecyclerCate3;
    this.b2bRecyclerItem = b2bRecyclerItem;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    // Returns the same root reference that was handed to bind, so the views held by the fields are
    // inside it.
    return rootView;
  }

  @NonNull
  public static B2bFragmentGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout parameters from a
    // container and the caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static B2bFragmentGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. A given parent therefore only supplies layout parameters
    // for the root, and the method returns the inflated view rather than the parent; attaching
    // happens explicitly below.
    View root = inflater.inflate(R.layout.b2b_fragment_group, parent, false);
    // Attaching needs a non-null parent, because addView is called on it directly. With
    // attachToParent false, parent may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookup and validation happen in bind, so a layout missing a required id fails here with the
    // same exception as a direct bind call.
    return bind(root);
  }

  @NonNull
  public static B2bFragmentGroupBinding bind(@NonNull View rootView) {
    // id and missingView are set before each lookup, so at a break they still describe the view
    // whose lookup just failed.
    int id;
    // Name of the first view that could not be found, used in the exception message.
    String missingView;
    // The labelled block gives failures a single exit: any null lookup breaks to the throw below,
    // and a full set of lookups returns from inside the block. Because the order is fixed, only
    // the first missing view is reported. For example, if b2b_group_2_d1 is absent, the seven
    // views before it are found, missingView becomes "b2bGroup2D1" and the message reads "Missing
    // required view with ID: b2bGroup2D1".
    missingId: {
      id = R.id.b2b_category_level3_layout;
      missingView = "b2bCategoryLevel3Layout";
      // findViewById searches rootView and its descendants and returns the first match. Its
      // generic result is converted to the local's type at this assignment, so a view of another
      // class under this id throws ClassCastException instead of returning null.
      ConstraintLayout b2bCategoryLevel3Layout = rootView.findViewById(id);
      if (b2bCategoryLevel3Layout == null) {
        break missingId;
      }

      id = R.id.b2b_category_level3_show_more;
      missingView = "b2bCategoryLevel3ShowMore";
      ImageView b2bCategoryLevel3ShowMore = rootView.findViewById(id);
      if (b2bCategoryLevel3ShowMore == null) {
        break missingId;
      }

      id = R.id.b2b_category_search_layout;
      missingView = "b2bCategorySearchLayout";
      ConstraintLayout b2bCategorySearchLayout = rootView.findViewById(id);
      if (b2bCategorySearchLayout == null) {
        break missingId;
      }

      id = R.id.b2b_category_swipe_refresh;
      missingView = "b2bCategorySwipeRefresh";
      // Looked up separately from the root. findViewById also tests rootView itself, so this is
      // the root object when the root carries this id, and a nested view otherwise.
      SwipeRefreshLayout b2bCategorySwipeRefresh = rootView.findViewById(id);
      if (b2bCategorySwipeRefresh == null) {
        break missingId;
      }

      id = R.id.b2b_group_1_d1;
      missingView = "b2bGroup1D1";
      ImageView b2bGroup1D1 = rootView.findViewById(id);
      if (b2bGroup1D1 == null) {
        break missingId;
      }

      id = R.id.b2b_group_1_d2;
      missingView = "b2bGroup1D2";
      ImageView b2bGroup1D2 = rootView.findViewById(id);
      if (b2bGroup1D2 == null) {
        break missingId;
      }

      id = R.id.b2b_group_1_layout;
      missingView = "b2bGroup1Layout";
      ConstraintLayout b2bGroup1Layout = rootView.findViewById(id);
      if (b2bGroup1Layout == null) {
        break missingId;
      }

      id = R.id.b2b_group_2_d1;
      missingView = "b2bGroup2D1";
      ImageView b2bGroup2D1 = rootView.findViewById(id);
      if (b2bGroup2D1 == null) {
        break missingId;
      }

      id = R.id.b2b_group_2_d2;
      missingView = "b2bGroup2D2";
      ImageView b2bGroup2D2 = rootView.findViewById(id);
      if (b2bGroup2D2 == null) {
        break missingId;
      }

      id = R.id.b2b_group_2_layout;
      missingView = "b2bGroup2Layout";
      ConstraintLayout b2bGroup2Layout = rootView.findViewById(id);
      if (b2bGroup2Layout == null) {
        break missingId;
      }

      id = R.id.b2b_group_3_d1;
      missingView = "b2bGroup3D1";
      ImageView b2bGroup3D1 = rootView.findViewById(id);
      if (b2bGroup3D1 == null) {
        break missingId;
      }

      id = R.id.b2b_group_3_d2;
      missingView = "b2bGroup3D2";
      ImageView b2bGroup3D2 = rootView.findViewById(id);
      if (b2bGroup3D2 == null) {
        break missingId;
      }

      id = R.id.b2b_group_3_layout;
      missingView = "b2bGroup3Layout";
      ConstraintLayout b2bGroup3Layout = rootView.findViewById(id);
      if (b2bGroup3Layout == null) {
        break missingId;
      }

      id = R.id.b2b_group_4_d1;
      missingView = "b2bGroup4D1";
      ImageView b2bGroup4D1 = rootView.findViewById(id);
      if (b2bGroup4D1 == null) {
        break missingId;
      }

      id = R.id.b2b_group_4_d2;
      missingView = "b2bGroup4D2";
      ImageView b2bGroup4D2 = rootView.findViewById(id);
      if (b2bGroup4D2 == null) {
        break missingId;
      }

      id = R.id.b2b_group_4_layout;
      missingView = "b2bGroup4Layout";
      ConstraintLayout b2bGroup4Layout = rootView.findViewById(id);
      if (b2bGroup4Layout == null) {
        break missingId;
      }

      id = R.id.b2b_group_cate_list;
      missingView = "b2bGroupCateList";
      RecyclerView b2bGroupCateList = rootView.findViewById(id);
      if (b2bGroupCateList == null) {
        break missingId;
      }

      id = R.id.b2b_group_search_ed;
      missingView = "b2bGroupSearchEd";
      EditText b2bGroupSearchEd = rootView.findViewById(id);
      if (b2bGroupSearchEd == null) {
        break missingId;
      }

      id = R.id.b2b_imageview;
      missingView = "b2bImageview";
      ImageView b2bImageview = rootView.findViewById(id);
      if (b2bImageview == null) {
        break missingId;
      }

      id = R.id.b2b_linearlayout5;
      missingView = "b2bLinearlayout5";
      LinearLayout b2bLinearlayout5 = rootView.findViewById(id);
      if (b2bLinearlayout5 == null) {
        break missingId;
      }

      id = R.id.b2b_recycler_cate_1_2;
      missingView = "b2bRecyclerCate12";
      ConstraintLayout b2bRecyclerCate12 = rootView.findViewById(id);
      if (b2bRecyclerCate12 == null) {
        break missingId;
      }

      id = R.id.b2b_recycler_cate_3;
      missingView = "b2bRecyclerCate3";
      RecyclerView b2bRecyclerCate3 = rootView.findViewById(id);
      if (b2bRecyclerCate3 == null) {
        break missingId;
      }

      id = R.id.b2b_recycler_item;
      missingView = "b2bRecyclerItem";
      RecyclerView b2bRecyclerItem = rootView.findViewById(id);
      if (b2bRecyclerItem == null) {
        break missingId;
      }

      // Reached only when all 23 lookups succeeded. The cast requires the layout's root to be a
      // SwipeRefreshLayout; any other root type throws ClassCastException even though every child
      // was found.
      return new B2bFragmentGroupBinding((SwipeRefreshLayout) rootView, b2bCategoryLevel3Layout,
          b2bCategoryLevel3ShowMore, b2bCategorySearchLayout, b2bCategorySwipeRefresh,
          b2bGroup1D1, b2bGroup1D2, b2bGroup1Layout, b2bGroup2D1, b2bGroup2D2, b2bGroup2Layout,
          b2bGroup3D1, b2bGroup3D2, b2bGroup3Layout, b2bGroup4D1, b2bGroup4D2, b2bGroup4Layout,
          b2bGroupCateList, b2bGroupSearchEd, b2bImageview, b2bLinearlayout5, b2bRecyclerCate12,
          b2bRecyclerCate3, b2bRecyclerItem);
    }
    // Reached only through a break, so missingView always holds the name of the field whose lookup
    // returned null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingView));
  }
}
