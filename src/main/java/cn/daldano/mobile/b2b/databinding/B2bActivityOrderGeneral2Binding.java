/*
 * Wraps the view tree inflated from layout b2b_activity_order_general_2 and holds seven of its
 * views as typed final fields, so callers need no further lookups. Both inflate methods build the
 * tree and pass it to bind. bind either returns an instance with every field found or throws at
 * the first view it cannot find.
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

import com.google.android.material.tabs.TabLayout;

public final class B2bActivityOrderGeneral2Binding implements ViewBinding {
  /**
   * Private and reachable only through getRoot; it is the same view that bind received.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView b2bAddressBack;

  @NonNull
  public final ConstraintLayout b2bConstraintlayout16;

  @NonNull
  public final ConstraintLayout b2bHeaderLayout;

  @NonNull
  public final RecyclerView b2bOrderGeneralRecyclerView;

  @NonNull
  public final SwipeRefreshLayout b2bSwipeRefresh;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Private, so bind is the only way to get an instance, and every field it sets was checked as
   * non-null first.
   */
  private B2bActivityOrderGeneral2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView b2bAddressBack, @NonNull ConstraintLayout b2bConstraintlayout16,
      @NonNull ConstraintLayout b2bHeaderLayout, @NonNull RecyclerView b2bOrderGeneralRecyclerView,
      @NonNull SwipeRefreshLayout b2bSwipeRefresh, @NonNull ConstraintLayout content,
      @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.b2bAddressBack = b2bAddressBack;
    this.b2bConstraintlayout16 = b2bConstraintlayout16;
    this.b2bHeaderLayout = b2bHeaderLayout;
    this.b2bOrderGeneralRecyclerView = b2bOrderGeneralRecyclerView;
    this.b2bSwipeRefresh = b2bSwipeRefresh;
    this.content = content;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static B2bActivityOrderGeneral2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes from the XML have no container to be resolved
    // against, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static B2bActivityOrderGeneral2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; attaching happens by hand below. Passing the
    // parent still lets the root get layout params suited to it. If attachToParent is true, parent
    // must be non-null or addView throws.
    View root = inflater.inflate(R.layout.b2b_activity_order_general_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static B2bActivityOrderGeneral2Binding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, remembering its field name.
    int id;
    String name;
    missingId: {
      // findViewById searches rootView and its descendants, so the views may sit at any depth.
      id = R.id.b2b_address_back;
      name = "b2bAddressBack";
      ImageView b2bAddressBack = rootView.findViewById(id);
      if (b2bAddressBack == null) {
        break missingId;
      }

      id = R.id.b2b_constraintlayout16;
      name = "b2bConstraintlayout16";
      ConstraintLayout b2bConstraintlayout16 = rootView.findViewById(id);
      if (b2bConstraintlayout16 == null) {
        break missingId;
      }

      id = R.id.b2b_header_layout;
      name = "b2bHeaderLayout";
      ConstraintLayout b2bHeaderLayout = rootView.findViewById(id);
      if (b2bHeaderLayout == null) {
        break missingId;
      }

      id = R.id.b2b_order_general_recycler_view;
      name = "b2bOrderGeneralRecyclerView";
      RecyclerView b2bOrderGeneralRecyclerView = rootView.findViewById(id);
      if (b2bOrderGeneralRecyclerView == null) {
        break missingId;
      }

      id = R.id.b2b_swipe_refresh;
      name = "b2bSwipeRefresh";
      SwipeRefreshLayout b2bSwipeRefresh = rootView.findViewById(id);
      if (b2bSwipeRefresh == null) {
        break missingId;
      }

      id = R.id.content;
      name = "content";
      ConstraintLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      name = "tabLayout";
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      // The cast requires the root view itself to be a ConstraintLayout; any other type throws
      // ClassCastException here, after all seven lookups have passed.
      return new B2bActivityOrderGeneral2Binding((ConstraintLayout) rootView, b2bAddressBack,
          b2bConstraintlayout16, b2bHeaderLayout, b2bOrderGeneralRecyclerView, b2bSwipeRefresh,
          content, tabLayout);
    }
    // Reached only through a break, so name holds the first field not found. If content and
    // tabLayout are both absent, the message ends in "content", because content is checked first.
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}
