/*
 * Binds the items screen layout, rooted at a ConstraintLayout, to six views: a ConstraintLayout,
 * an ImageView, a SwipeRefreshLayout, two TextViews and a RecyclerView. Either inflate overload
 * produces the view tree and passes it to bind. bind looks up each view by ID in the order the
 * fields are declared and only then calls the private constructor, so a returned binding never
 * holds a null view. getRoot returns the root bind was given.
 */
package cn.daldano.mobile.b2b.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * A view binding class for the layout {@code b2b_fragment_com_items}.
 */
public final class B2bFragmentComItemsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout b2bConstraintlayout17;

  @NonNull
  public final ImageView b2bImageview45;

  @NonNull
  public final SwipeRefreshLayout b2bSwipeRefresh;

  @NonNull
  public final TextView b2bTextview46;

  @NonNull
  public final TextView b2bTextview47;

  @NonNull
  public final RecyclerView itemList;

  private B2bFragmentComItemsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout b2bConstraintlayout17, @NonNull ImageView b2bImageview45,
      @NonNull SwipeRefreshLayout b2bSwipeRefresh, @NonNull TextView b2bTextview46,
      @NonNull TextView b2bTextview47, @NonNull RecyclerView itemList) {
    this.rootView = rootView;
    this.b2bConstraintlayout17 = b2bConstraintlayout17;
    this.b2bImageview45 = b2bImageview45;
    this.b2bSwipeRefresh = b2bSwipeRefresh;
    this.b2bTextview46 = b2bTextview46;
    this.b2bTextview47 = b2bTextview47;
    this.itemList = itemList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static B2bFragmentComItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static B2bFragmentComItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent makes the root's layout params fit that parent while false
    // leaves it detached. The following addView attaches it when asked, and a null parent makes
    // that call throw NullPointerException.
    View root = inflater.inflate(R.layout.b2b_fragment_com_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static B2bFragmentComItemsBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is named in the exception.
    String missingId;
    missingId: {
      missingId = "b2bConstraintlayout17";
      ConstraintLayout b2bConstraintlayout17 = rootView.findViewById(R.id.b2b_constraintlayout17);
      if (b2bConstraintlayout17 == null) {
        break missingId;
      }

      missingId = "b2bImageview45";
      ImageView b2bImageview45 = rootView.findViewById(R.id.b2b_imageview45);
      if (b2bImageview45 == null) {
        break missingId;
      }

      missingId = "b2bSwipeRefresh";
      // This SwipeRefreshLayout is found by ID under a ConstraintLayout root, unlike the category
      // and group bindings, where the root itself is a SwipeRefreshLayout.
      SwipeRefreshLayout b2bSwipeRefresh = rootView.findViewById(R.id.b2b_swipe_refresh);
      if (b2bSwipeRefresh == null) {
        break missingId;
      }

      missingId = "b2bTextview46";
      TextView b2bTextview46 = rootView.findViewById(R.id.b2b_textview46);
      if (b2bTextview46 == null) {
        break missingId;
      }

      missingId = "b2bTextview47";
      TextView b2bTextview47 = rootView.findViewById(R.id.b2b_textview47);
      if (b2bTextview47 == null) {
        break missingId;
      }

      missingId = "itemList";
      // Uses the same resource ID as the home binding's itemList. Each bind searches only its own
      // rootView, so the two bindings never resolve each other's list.
      RecyclerView itemList = rootView.findViewById(R.id.itemList);
      if (itemList == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other type throws ClassCastException after
      // every lookup has passed.
      return new B2bFragmentComItemsBinding((ConstraintLayout) rootView, b2bConstraintlayout17,
          b2bImageview45, b2bSwipeRefresh, b2bTextview46, b2bTextview47, itemList);
    }
    // The reported name is the one assigned just before the failing lookup. If both TextViews are
    // absent, the message names b2bTextview46, because it is checked before b2bTextview47.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
