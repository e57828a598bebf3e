/*
 * Gives typed access to the 17 child views of the b2b_fragment_platform_group layout, whose root
 * must be a ConstraintLayout. inflate builds the tree from that layout, and bind resolves each
 * child by id in a fixed order before calling the private constructor. If any id is not found,
 * bind throws a NullPointerException that names the field. The resulting instance holds only final
 * view references plus the root returned by getRoot.
 */
package cn.daldano.mobile.b2b.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import cn.daldano.mobile.b2b.R;

/**
 * Use the {@link B2bFragmentPlatformGroupBinding#inflate} static method to create a new instance of
 * this class.
 */
public final class B2bFragmentPlatformGroupBinding implements ViewBinding {
  /**
   * Root of the tree, typed as ConstraintLayout to match the cast made in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is assigned once by the constructor and is non-null in every instance,
   * because bind refuses to construct one while any lookup has failed.
   */
  @NonNull
  public final Button b2bButton3;

  @NonNull
  public final ConstraintLayout b2bComGroupAllLayout;

  @NonNull
  public final RecyclerView b2bComGroupList;

  @NonNull
  public final EditText b2bEdittexttextpersonname2;

  @NonNull
  public final ConstraintLayout b2bGroupLayout;

  @NonNull
  public final ConstraintLayout b2bHeaderLayout;

  @NonNull
  public final ImageView b2bImageview38;

  @NonNull
  public final ImageView b2bImageview39;

  @NonNull
  public final ImageView b2bImageview40;

  @NonNull
  public final ImageView b2bImageview41;

  @NonNull
  public final ImageView b2bImageview42;

  @NonNull
  public final RecyclerView b2bRecyclerItem;

  @NonNull
  public final ConstraintLayout b2bSubGroupLayout;

  @NonNull
  public final RecyclerView b2bSubgroupList;

  @NonNull
  public final SwipeRefreshLayout b2bSwipeRefresh;

  @NonNull
  public final TextView b2bTextview44;

  @NonNull
  public final TextView b2bTextview45;

  /**
   * Private, so bind is the only route to an instance. The arguments are stored unchecked because
   * bind has already verified each one.
   */
  private B2bFragmentPlatformGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button b2bButton3, @NonNull ConstraintLayout b2bComGroupAllLayout,
      @NonNull RecyclerView b2bComGroupList, @NonNull EditText b2bEdittexttextpersonname2,
      @NonNull ConstraintLayout b2bGroupLayout, @NonNull ConstraintLayout b2bHeaderLayout,
      @NonNull ImageView b2bImageview38, @NonNull ImageView b2bImageview39,
      @NonNull ImageView b2bImageview40, @NonNull ImageView b2bImageview41,
      @NonNull ImageView b2bImageview42, @NonNull RecyclerView b2bRecyclerItem,
      @NonNull ConstraintLayout b2bSubGroupLayout, @NonNull RecyclerView b2bSubgroupList,
      @NonNull SwipeRefreshLayout b2bSwipeRefresh, @NonNull TextView b2bTextview44,
      @NonNull TextView b2bTextview45) {
    this.rootView = rootView;
    this.b2bButton3 = b2bButton3;
    this.b2bComGroupAllLayout = b2bComGroupAllLayout;
    this.b2bComGroupList = b2bComGroupList;
    this.b2bEdittexttextpersonname2 = b2bEdittexttextpersonname2;
    this.b2bGroupLayout = b2bGroupLayout;
    this.b2bHeaderLayout = b2bHeaderLayout;
    this.b2bImageview38 = b2bImageview38;
    this.b2bImageview39 = b2bImageview39;
    this.b2bImageview40 = b2bImageview40;
    this.b2bImageview41 = b2bImageview41;
    this.b2bImageview42 = b2bImageview42;
    this.b2bRecyclerItem = b2bRecyclerItem;
    this.b2bSubGroupLayout = b2bSubGroupLayout;
    this.b2bSubgroupList = b2bSubgroupList;
    this.b2bSwipeRefresh = b2bSwipeRefresh;
    this.b2bTextview44 = b2bTextview44;
    this.b2bTextview45 = b2bTextview45;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static B2bFragmentPlatformGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no layout parameters from a container until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static B2bFragmentPlatformGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout's own root, not the parent. The
    // parent, if present, only contributes layout parameters.
    View root = inflater.inflate(R.layout.b2b_fragment_platform_group, parent, false);
    // A true attachToParent requires a non-null parent, since addView is invoked on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static B2bFragmentPlatformGroupBinding bind(@NonNull View rootView) {
    // Both locals are overwritten before every lookup, so after a break they refer to the lookup
    // that failed.
    int id;
    // Name of the first view that could not be found, used in the exception message.
    String missingView;
    // Any null lookup leaves the block through a break and reaches the throw below, and a complete
    // pass returns from inside it. For example, if b2b_imageview40 is absent, the eight views
    // before it are found, missingView is "b2bImageview40" and the thrown message ends with that
    // name.
    missingId: {
      id = R.id.b2b_button3;
      missingView = "b2bButton3";
      Button b2bButton3 = rootView.findViewById(id);
      if (b2bButton3 == null) {
        break missingId;
      }

      id = R.id.b2b_com_group_all_layout;
      missingView = "b2bComGroupAllLayout";
      ConstraintLayout b2bComGroupAllLayout = rootView.findViewById(id);
      if (b2bComGroupAllLayout == null) {
        break missingId;
      }

      id = R.id.b2b_com_group_list;
      missingView = "b2bComGroupList";
      RecyclerView b2bComGroupList = rootView.findViewById(id);
      if (b2bComGroupList == null) {
        break missingId;
      }

      id = R.id.b2b_edittexttextpersonname2;
      missingView = "b2bEdittexttextpersonname2";
      EditText b2bEdittexttextpersonname2 = rootView.findViewById(id);
      if (b2bEdittexttextpersonname2 == null) {
        break missingId;
      }

      id = R.id.b2b_group_layout;
      missingView = "b2bGroupLayout";
      ConstraintLayout b2bGroupLayout = rootView.findViewById(id);
      if (b2bGroupLayout == null) {
        break missingId;
      }

      id = R.id.b2b_header_layout;
      missingView = "b2bHeaderLayout";
      ConstraintLayout b2bHeaderLayout = rootView.findViewById(id);
      if (b2bHeaderLayout == null) {
        break missingId;
      }

      id = R.id.b2b_imageview38;
      missingView = "b2bImageview38";
      ImageView b2bImageview38 = rootView.findViewById(id);
      if (b2bImageview38 == null) {
        break missingId;
      }

      id = R.id.b2b_imageview39;
      missingView = "b2bImageview39";
      ImageView b2bImageview39 = rootView.findViewById(id);
      if (b2bImageview39 == null) {
        break missingId;
      }

      id = R.id.b2b_imageview40;
      missingView = "b2bImageview40";
      ImageView b2bImageview40 = rootView.findViewById(id);
      if (b2bImageview40 == null) {
        break missingId;
      }

      id = R.id.b2b_imageview41;
      missingView = "b2bImageview41";
      ImageView b2bImageview41 = rootView.findViewById(id);
      if (b2bImageview41 == null) {
        break missingId;
      }

      id = R.id.b2b_imageview42;
      missingView = "b2bImageview42";
      ImageView b2bImageview42 = rootView.findViewById(id);
      if (b2bImageview42 == null) {
        break missingId;
      }

      // This uses the same R.id.b2b_recycler_item constant as the group layout's binding. Each
      // bind searches only the tree it is given, so the two bindings never share a view through
      // it.
      id = R.id.b2b_recycler_item;
      missingView = "b2bRecyclerItem";
      RecyclerView b2bRecyclerItem = rootView.findViewById(id);
      if (b2bRecyclerItem == null) {
        break missingId;
      }

      id = R.id.b2b_sub_group_layout;
      missingView = "b2bSubGroupLayout";
      ConstraintLayout b2bSubGroupLayout = rootView.findViewById(id);
      if (b2bSubGroupLayout == null) {
        break missingId;
      }

      id = R.id.b2b_subgroup_list;
      missingView = "b2bSubgroupList";
      RecyclerView b2bSubgroupList = rootView.findViewById(id);
      if (b2bSubgroupList == null) {
        break missingId;
      }

      id = R.id.b2b_swipe_refresh;
      missingView = "b2bSwipeRefresh";
      SwipeRefreshLayout b2bSwipeRefresh = rootView.findViewById(id);
      if (b2bSwipeRefresh == null) {
        break missingId;
      }

      id = R.id.b2b_textview44;
      missingView = "b2bTextview44";
      TextView b2bTextview44 = rootView.findViewById(id);
      if (b2bTextview44 == null) {
        break missingId;
      }

      id = R.id.b2b_textview45;
      missingView = "b2bTextview45";
      TextView b2bTextview45 = rootView.findViewById(id);
      if (b2bTextview45 == null) {
        break missingId;
      }

      // The cast requires this layout's root to be a ConstraintLayout; otherwise
      // ClassCastException is thrown after all 17 children were found.
      return new B2bFragmentPlatformGroupBinding((ConstraintLayout) rootView, b2bButton3,
          b2bComGroupAllLayout, b2bComGroupList, b2bEdittexttextpersonname2, b2bGroupLayout,
          b2bHeaderLayout, b2bImageview38, b2bImageview39, b2bImageview40, b2bImageview41,
          b2bImageview42, b2bRecyclerItem, b2bSubGroupLayout, b2bSubgroupList, b2bSwipeRefresh,
          b2bTextview44, b2bTextview45);
    }
    // Only a break reaches this line, so the message always names the first field, in lookup
    // order, that findViewById could not resolve.
    throw new NullPointerException("Missing required view with ID: ".concat(missingView));
  }
}
