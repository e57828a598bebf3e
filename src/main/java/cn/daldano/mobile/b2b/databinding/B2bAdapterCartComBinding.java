/*
 * Binds a cart group row: a ConstraintLayout root holding an ImageView, a TextView, a RecyclerView
 * for the nested item list and an inner ConstraintLayout. The binding only gives access to the
 * RecyclerView; nothing here sets its adapter or layout manager. Callers inflate through either
 * overload, which goes through bind. bind resolves the four ids in a fixed order and either builds
 * the immutable binding or throws naming the first missing field.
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
import androidx.viewbinding.ViewBinding;

import cn.daldano.mobile.b2b.R;

public final class B2bAdapterCartComBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView b2bAdapterCartComCheckBox;

  @NonNull
  public final TextView b2bAdapterCartComName;

  /**
   * A nested list inside the row. It is looked up like any other child view and has no further
   * setup in this class.
   */
  @NonNull
  public final RecyclerView b2bAdapterCartItemList;

  /**
   * Separate from rootView. Both are ConstraintLayouts, but this one comes from an id lookup,
   * while rootView is the root itself cast by bind.
   */
  @NonNull
  public final ConstraintLayout b2bConstraintlayout3;

  private B2bAdapterCartComBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView b2bAdapterCartComCheckBox, @NonNull TextView b2bAdapterCartComName,
      @NonNull RecyclerView b2bAdapterCartItemList,
      @NonNull ConstraintLayout b2bConstraintlayout3) {
    this.rootView = rootView;
    this.b2bAdapterCartComCheckBox = b2bAdapterCartComCheckBox;
    this.b2bAdapterCartComName = b2bAdapterCartComName;
    this.b2bAdapterCartItemList = b2bAdapterCartItemList;
    this.b2bConstraintlayout3 = b2bConstraintlayout3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static B2bAdapterCartComBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static B2bAdapterCartComBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so it can supply layout params. Attaching, if asked
    // for, is done explicitly below.
    View root = inflater.inflate(R.layout.b2b_adapter_cart_com, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static B2bAdapterCartComBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its field name.
    String missingName;
    // The lookups run in field order. If both the name and the list ids are absent, the name
    // lookup fails first, so the message reports b2bAdapterCartComName.
    missingId: {
      missingName = "b2bAdapterCartComCheckBox";
      ImageView b2bAdapterCartComCheckBox = rootView.findViewById(R.id.b2b_adapter_cart_com_check_box);
      if (b2bAdapterCartComCheckBox == null) {
        break missingId;
      }

      missingName = "b2bAdapterCartComName";
      TextView b2bAdapterCartComName = rootView.findViewById(R.id.b2b_adapter_cart_com_name);
      if (b2bAdapterCartComName == null) {
        break missingId;
      }

      missingName = "b2bAdapterCartItemList";
      RecyclerView b2bAdapterCartItemList = rootView.findViewById(R.id.b2b_adapter_cart_item_list);
      if (b2bAdapterCartItemList == null) {
        break missingId;
      }

      // Also required. A layout lacking this inner container fails here even when the RecyclerView
      // was found.
      missingName = "b2bConstraintlayout3";
      ConstraintLayout b2bConstraintlayout3 = rootView.findViewById(R.id.b2b_constraintlayout3);
      if (b2bConstraintlayout3 == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all four children are found. A different
      // root type then fails with ClassCastException rather than the NullPointerException below.
      return new B2bAdapterCartComBinding((ConstraintLayout) rootView, b2bAdapterCartComCheckBox,
          b2bAdapterCartComName, b2bAdapterCartItemList, b2bConstraintlayout3);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
