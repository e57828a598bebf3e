/*
 * Gives typed access to the views of layout R.layout.b2b_activity_b2b_product_search, whose root
 * must be a BottomSheetLayout. Inflation goes through the inflate overloads into bind, or a caller
 * passes an existing tree to bind directly. bind finds eleven views by ID in a fixed order and
 * builds the binding only when every one exists. Otherwise it throws a NullPointerException naming
 * the first missing field.
 */
package cn.daldano.mobile.b2b.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import cn.daldano.mobile.b2b.R;
import cn.daldano.mobile.b2b.widget.ClearEditText;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Only bind creates instances, and the stored references never change afterwards.
 */
public final class B2bActivityB2bProductSearchBinding implements ViewBinding {
  /**
   * The view handed to bind, returned by getRoot as a BottomSheetLayout.
   */
  @NonNull
  private final BottomSheetLayout rootView;

  @NonNull
  public final AppBarLayout b2bAppbar;

  @NonNull
  public final LinearLayout b2bCartHeader;

  @NonNull
  public final ImageView b2bProductSearchBackButton;

  @NonNull
  public final FloatingActionButton b2bProductSearchFab;

  @NonNull
  public final RecyclerView b2bProductSearchRecyclerView;

  @NonNull
  public final ImageView b2bProductSearchSearch;

  @NonNull
  public final SwipeRefreshLayout b2bProductSearchSwipeRefresh;

  @NonNull
  public final Toolbar b2bProductSearchToolbar;

  /**
   * Typed as the app's own ClearEditText, so the view at this ID in the layout must be that class
   * for bind to succeed.
   */
  @NonNull
  public final ClearEditText b2bProductToolbarSearch;

  /**
   * Same type as the root. findViewById checks the view it is called on before its children, so if
   * the root carries R.id.b2b_search_root, this field and getRoot return the same object.
   */
  @NonNull
  public final BottomSheetLayout b2bSearchRoot;

  @NonNull
  public final CoordinatorLayout mainContent;

  private B2bActivityB2bProductSearchBinding(@NonNull BottomSheetLayout rootView,
      @NonNull AppBarLayout b2bAppbar, @NonNull LinearLayout b2bCartHeader,
      @NonNull ImageView b2bProductSearchBackButton,
      @NonNull FloatingActionButton b2bProductSearchFab,
      @NonNull RecyclerView b2bProductSearchRecyclerView,
      @NonNull ImageView b2bProductSearchSearch,
      @NonNull SwipeRefreshLayout b2bProductSearchSwipeRefresh,
      @NonNull Toolbar b2bProductSearchToolbar, @NonNull ClearEditText b2bProductToolbarSearch,
      @NonNull BottomSheetLayout b2bSearchRoot, @NonNull CoordinatorLayout mainContent) {
    this.rootView = rootView;
    this.b2bAppbar = b2bAppbar;
    this.b2bCartHeader = b2bCartHeader;
    this.b2bProductSearchBackButton = b2bProductSearchBackButton;
    this.b2bProductSearchFab = b2bProductSearchFab;
    this.b2bProductSearchRecyclerView = b2bProductSearchRecyclerView;
    this.b2bProductSearchSearch = b2bProductSearchSearch;
    this.b2bProductSearchSwipeRefresh = b2bProductSearchSwipeRefresh;
    this.b2bProductSearchToolbar = b2bProductSearchToolbar;
    this.b2bProductToolbarSearch = b2bProductToolbarSearch;
    this.b2bSearchRoot = b2bSearchRoot;
    this.mainContent = mainContent;
  }

  @Override
  @NonNull
  public BottomSheetLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static B2bActivityB2bProductSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflater builds no layout parameters for the root and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static B2bActivityB2bProductSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never requested from the inflater, which keeps the return value the inflated
    // root instead of parent.
    View root = inflater.inflate(R.layout.b2b_activity_b2b_product_search, parent, false);
    // A true attachToParent requires a non-null parent. The view is added before bind runs, so a
    // bind failure leaves it attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A root of any class other than BottomSheetLayout passes the lookups but fails the cast in the
   * final return with ClassCastException.
   */
  @NonNull
  public static B2bActivityB2bProductSearchBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one aborts binding.
    int id;
    // Holds the field name of the current lookup, so that a break leaves it naming the view that
    // was not found.
    String missingId;
    missingId: {
      // Lookups follow the string order of the field names, from b2bAppbar to mainContent, so with
      // several views absent the one earliest in that order is reported.
      id = R.id.b2b_appbar;
      missingId = "b2bAppbar";
      // A view at this ID of another class throws ClassCastException at this assignment instead of
      // yielding null.
      AppBarLayout b2bAppbar = rootView.findViewById(id);
      if (b2bAppbar == null) {
        break missingId;
      }

      id = R.id.b2b_cart_header;
      missingId = "b2bCartHeader";
      LinearLayout b2bCartHeader = rootView.findViewById(id);
      if (b2bCartHeader == null) {
        break missingId;
      }

      id = R.id.b2b_product_search_back_button;
      missingId = "b2bProductSearchBackButton";
      ImageView b2bProductSearchBackButton = rootView.findViewById(id);
      if (b2bProductSearchBackButton == null) {
        break missingId;
      }

      id = R.id.b2b_product_search_fab;
      missingId = "b2bProductSearchFab";
      FloatingActionButton b2bProductSearchFab = rootView.findViewById(id);
      if (b2bProductSearchFab == null) {
        break missingId;
      }

      id = R.id.b2b_product_search_recycler_view;
      missingId = "b2bProductSearchRecyclerView";
      RecyclerView b2bProductSearchRecyclerView = rootView.findViewById(id);
      if (b2bProductSearchRecyclerView == null) {
        break missingId;
      }

      id = R.id.b2b_product_search_search;
      missingId = "b2bProductSearchSearch";
      ImageView b2bProductSearchSearch = rootView.findViewById(id);
      if (b2bProductSearchSearch == null) {
        break missingId;
      }

      id = R.id.b2b_product_search_swipe_refresh;
      missingId = "b2bProductSearchSwipeRefresh";
      SwipeRefreshLayout b2bProductSearchSwipeRefresh = rootView.findViewById(id);
      if (b2bProductSearchSwipeRefresh == null) {
        break missingId;
      }

      id = R.id.b2b_product_search_toolbar;
      missingId = "b2bProductSearchToolbar";
      Toolbar b2bProductSearchToolbar = rootView.findViewById(id);
      if (b2bProductSearchToolbar == null) {
        break missingId;
      }

      id = R.id.b2b_product_toolbar_search;
      missingId = "b2bProductToolbarSearch";
      ClearEditText b2bProductToolbarSearch = rootView.findViewById(id);
      if (b2bProductToolbarSearch == null) {
        break missingId;
      }

      id = R.id.b2b_search_root;
      missingId = "b2bSearchRoot";
      BottomSheetLayout b2bSearchRoot = rootView.findViewById(id);
      if (b2bSearchRoot == null) {
        break missingId;
      }

      id = R.id.main_content;
      missingId = "mainContent";
      CoordinatorLayout mainContent = rootView.findViewById(id);
      if (mainContent == null) {
        break missingId;
      }

      // Runs only after all eleven lookups succeeded, passing them in the constructor's parameter
      // order.
      return new B2bActivityB2bProductSearchBinding((BottomSheetLayout) rootView, b2bAppbar,
          b2bCartHeader, b2bProductSearchBackButton, b2bProductSearchFab,
          b2bProductSearchRecyclerView, b2bProductSearchSearch, b2bProductSearchSwipeRefresh,
          b2bProductSearchToolbar, b2bProductToolbarSearch, b2bSearchRoot, mainContent);
    }
    // The message carries the field name rather than the resource name, so a missing main_content,
    // with every earlier view present, reports mainContent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
