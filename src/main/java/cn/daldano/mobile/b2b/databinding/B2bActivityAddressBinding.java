/*
 * Binds an address screen whose top view is a CoordinatorLayout, exposing a toolbar, an app bar, a
 * header, a nested scroll view, a recycler view, a divider and a floating action button. inflate
 * creates the tree from the layout resource and hands it to bind. bind resolves nine children by
 * id in a fixed order and passes them to the private constructor. Any lookup that returns null
 * stops binding with a NullPointerException, so callers never receive a partly filled binding.
 */
package cn.daldano.mobile.b2b.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.daldano.mobile.b2b.R;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

@SuppressWarnings("unused")
public final class B2bActivityAddressBinding implements ViewBinding {
  /**
   * Returned by getRoot; this is the CoordinatorLayout passed to bind.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView b2bAddressBackButton;

  @NonNull
  public final LinearLayout b2bAddressDivider;

  @NonNull
  public final FloatingActionButton b2bAddressFab;

  @NonNull
  public final RecyclerView b2bAddressRecyclerView;

  @NonNull
  public final AppBarLayout b2bAppbar;

  @NonNull
  public final RelativeLayout b2bCartHeader;

  @NonNull
  public final NestedScrollView b2bNestedScrollView;

  @NonNull
  public final Toolbar b2bOrderGeneralToolbar;

  /**
   * Resolved by id like the rest. If the root carries main_content, findViewById returns the root,
   * making this field the same object as rootView.
   */
  @NonNull
  public final CoordinatorLayout mainContent;

  /**
   * All arguments come from bind after null checks, so each field is non-null for the life of the
   * binding.
   */
  private B2bActivityAddressBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView b2bAddressBackButton, @NonNull LinearLayout b2bAddressDivider,
      @NonNull FloatingActionButton b2bAddressFab,
      @NonNull RecyclerView b2bAddressRecyclerView, @NonNull AppBarLayout b2bAppbar,
      @NonNull RelativeLayout b2bCartHeader, @NonNull NestedScrollView b2bNestedScrollView,
      @NonNull Toolbar b2bOrderGeneralToolbar, @NonNull CoordinatorLayout mainContent) {
    this.rootView = rootView;
    this.b2bAddressBackButton = b2bAddressBackButton;
    this.b2bAddressDivider = b2bAddressDivider;
    this.b2bAddressFab = b2bAddressFab;
    this.b2bAddressRecyclerView = b2bAddressRecyclerView;
    this.b2bAppbar = b2bAppbar;
    this.b2bCartHeader = b2bCartHeader;
    this.b2bNestedScrollView = b2bNestedScrollView;
    this.b2bOrderGeneralToolbar = b2bOrderGeneralToolbar;
    this.mainContent = mainContent;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static B2bActivityAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root has no parent and no layout params
    // derived from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static B2bActivityAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout's own CoordinatorLayout rather than the
    // parent; attachment happens below. parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.b2b_activity_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static B2bActivityAddressBinding bind(@NonNull View rootView) {
    // Each lookup records the field name so a missing view can be reported by name.
    int id;
    String missingId;
    missingId: {
      // Each id is resolved against rootView and its descendants, so bind works on a tree that is
      // not yet attached to a window.
      id = R.id.b2b_address_back_button;
      missingId = "b2bAddressBackButton";
      ImageView b2bAddressBackButton = rootView.findViewById(id);
      if (b2bAddressBackButton == null) {
        break missingId;
      }

      id = R.id.b2b_address_divider;
      missingId = "b2bAddressDivider";
      LinearLayout b2bAddressDivider = rootView.findViewById(id);
      if (b2bAddressDivider == null) {
        break missingId;
      }

      id = R.id.b2b_address_fab;
      missingId = "b2bAddressFab";
      // The found view is cast to the local's type at assignment. A view of another class under
      // this id throws ClassCastException, not the NullPointerException below.
      FloatingActionButton b2bAddressFab = rootView.findViewById(id);
      if (b2bAddressFab == null) {
        break missingId;
      }

      id = R.id.b2b_address_recycler_view;
      missingId = "b2bAddressRecyclerView";
      RecyclerView b2bAddressRecyclerView = rootView.findViewById(id);
      if (b2bAddressRecyclerView == null) {
        break missingId;
      }

      id = R.id.b2b_appbar;
      missingId = "b2bAppbar";
      AppBarLayout b2bAppbar = rootView.findViewById(id);
      if (b2bAppbar == null) {
        break missingId;
      }

      id = R.id.b2b_cart_header;
      missingId = "b2bCartHeader";
      RelativeLayout b2bCartHeader = rootView.findViewById(id);
      if (b2bCartHeader == null) {
        break missingId;
      }

      id = R.id.b2b_nested_scroll_view;
      missingId = "b2bNestedScrollView";
      NestedScrollView b2bNestedScrollView = rootView.findViewById(id);
      if (b2bNestedScrollView == null) {
        break missingId;
      }

      id = R.id.b2b_order_general_toolbar;
      missingId = "b2bOrderGeneralToolbar";
      Toolbar b2bOrderGeneralToolbar = rootView.findViewById(id);
      if (b2bOrderGeneralToolbar == null) {
        break missingId;
      }

      id = R.id.main_content;
      missingId = "mainContent";
      CoordinatorLayout mainContent = rootView.findViewById(id);
      if (mainContent == null) {
        break missingId;
      }

      // rootView must itself be a CoordinatorLayout, or this cast throws.
      return new B2bActivityAddressBinding((CoordinatorLayout) rootView, b2bAddressBackButton,
          b2bAddressDivider, b2bAddressFab, b2bAddressRecyclerView, b2bAppbar, b2bCartHeader,
          b2bNestedScrollView, b2bOrderGeneralToolbar, mainContent);
    }
    // With every lookup guarded, this line runs only after a break. missingId then names the
    // missing view, for example "b2bAppbar" when the app bar is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
