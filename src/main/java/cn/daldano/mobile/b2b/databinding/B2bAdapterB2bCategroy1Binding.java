/*
 * Binds the b2b_adapter_b2b_categroy_1 layout, whose root is a ConstraintLayout, to references for
 * its image and name views. inflate creates the tree and passes it to bind, which looks both ids
 * up once and throws naming the first one missing.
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
import androidx.viewbinding.ViewBinding;

import cn.daldano.mobile.b2b.R;

/**
 * Only bind creates instances; the fields are final and set once.
 */
public final class B2bAdapterB2bCategroy1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView b2bAdapterGroupCate1Img;

  @NonNull
  public final TextView b2bAdapterGroupCate1Name;

  private B2bAdapterB2bCategroy1Binding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView b2bAdapterGroupCate1Img, @NonNull TextView b2bAdapterGroupCate1Name) {
    this.rootView = rootView;
    this.b2bAdapterGroupCate1Img = b2bAdapterGroupCate1Img;
    this.b2bAdapterGroupCate1Name = b2bAdapterGroupCate1Name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static B2bAdapterB2bCategroy1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because addView is called on it.
   */
  @NonNull
  public static B2bAdapterB2bCategroy1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false defers attachment to the explicit addView, while a non-null parent still supplies
    // LayoutParams for the root.
    View root = inflater.inflate(R.layout.b2b_adapter_b2b_categroy_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, and each found view must match its field type, or
   * ClassCastException is thrown instead.
   */
  @NonNull
  public static B2bAdapterB2bCategroy1Binding bind(@NonNull View rootView) {
    // Each view's field name is recorded before its lookup so a missing view can be reported.
    String missingId;
    missingId: {
      missingId = "b2bAdapterGroupCate1Img";
      ImageView b2bAdapterGroupCate1Img = rootView.findViewById(R.id.b2b_adapter_group_cate_1_img);
      if (b2bAdapterGroupCate1Img == null) {
        break missingId;
      }

      missingId = "b2bAdapterGroupCate1Name";
      TextView b2bAdapterGroupCate1Name = rootView.findViewById(R.id.b2b_adapter_group_cate_1_name);
      if (b2bAdapterGroupCate1Name == null) {
        break missingId;
      }

      // The image is looked up first, so if both views are missing only "b2bAdapterGroupCate1Img"
      // is reported.
      return new B2bAdapterB2bCategroy1Binding((ConstraintLayout) rootView,
          b2bAdapterGroupCate1Img, b2bAdapterGroupCate1Name);
    }
    // Reached only through a break, and the message carries the field name assigned just before
    // the failed lookup.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
