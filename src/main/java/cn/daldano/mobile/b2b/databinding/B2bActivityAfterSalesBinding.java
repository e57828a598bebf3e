/*
 * Binds the five views of the b2b_activity_after_sales layout, under a ConstraintLayout root, to
 * public final fields. The inflate overloads build the tree and pass its root to bind. bind checks
 * each ID in turn and builds the binding only when none is missing; otherwise it throws a
 * NullPointerException that names the first missing field.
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

/**
 * Follows the same construction path as the address-edit binding: the private constructor is
 * reached only from bind, and the fields never change after that.
 */
public final class B2bActivityAfterSalesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView b2bAfterSalesItemlist;

  @NonNull
  public final ImageView b2bAftersaleBack;

  @NonNull
  public final TextView b2bAftersaleOrderno;

  @NonNull
  public final ConstraintLayout b2bAfterserviceHeaderLayout;

  @NonNull
  public final ConstraintLayout content;

  private B2bActivityAfterSalesBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView b2bAfterSalesItemlist, @NonNull ImageView b2bAftersaleBack,
      @NonNull TextView b2bAftersaleOrderno,
      @NonNull ConstraintLayout b2bAfterserviceHeaderLayout, @NonNull ConstraintLayout content) {
    this.rootView = rootView;
    this.b2bAfterSalesItemlist = b2bAfterSalesItemlist;
    this.b2bAftersaleBack = b2bAftersaleBack;
    this.b2bAftersaleOrderno = b2bAftersaleOrderno;
    this.b2bAfterserviceHeaderLayout = b2bAfterserviceHeaderLayout;
    this.content = content;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static B2bActivityAfterSalesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static B2bActivityAfterSalesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so attachment is decided only by attachToParent. A true flag
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.b2b_activity_after_sales, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static B2bActivityAfterSalesBinding bind(@NonNull View rootView) {
    // Each lookup records the field name first, so a missing view can be reported by name.
    String missingId;
    // Lookups run in field order. A missing b2bAftersaleOrderno is reported even if content is
    // missing too, because the block exits at the first null.
    missingId: {
      missingId = "b2bAfterSalesItemlist";
      RecyclerView b2bAfterSalesItemlist = rootView.findViewById(R.id.b2b_after_sales_itemlist);
      if (b2bAfterSalesItemlist == null) {
        break missingId;
      }

      missingId = "b2bAftersaleBack";
      ImageView b2bAftersaleBack = rootView.findViewById(R.id.b2b_aftersale_back);
      if (b2bAftersaleBack == null) {
        break missingId;
      }

      missingId = "b2bAftersaleOrderno";
      TextView b2bAftersaleOrderno = rootView.findViewById(R.id.b2b_aftersale_orderno);
      if (b2bAftersaleOrderno == null) {
        break missingId;
      }

      missingId = "b2bAfterserviceHeaderLayout";
      ConstraintLayout b2bAfterserviceHeaderLayout = rootView.findViewById(R.id.b2b_afterservice_header_layout);
      if (b2bAfterserviceHeaderLayout == null) {
        break missingId;
      }

      missingId = "content";
      // If the root itself carries R.id.content, findViewById returns the root, and content would
      // be the same object as rootView.
      ConstraintLayout content = rootView.findViewById(R.id.content);
      if (content == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all five lookups succeed. A wrong root
      // type therefore surfaces as ClassCastException, not as the named NullPointerException.
      return new B2bActivityAfterSalesBinding((ConstraintLayout) rootView, b2bAfterSalesItemlist,
          b2bAftersaleBack, b2bAftersaleOrderno, b2bAfterserviceHeaderLayout, content);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
