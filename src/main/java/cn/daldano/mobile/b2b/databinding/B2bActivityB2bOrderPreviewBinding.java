/*
 * Gives typed access to the views of layout R.layout.b2b_activity_b2b_order_preview, whose root
 * must be a LinearLayout. The inflate overloads inflate that layout, optionally add it to a
 * parent, and hand the root to bind; bind may also be called on a tree inflated elsewhere. bind
 * finds fourteen views by ID and builds the binding only when none is missing. Otherwise it throws
 * a NullPointerException that names the first absent field. The binding stores nothing beyond
 * these references.
 */
package cn.daldano.mobile.b2b.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.daldano.mobile.b2b.R;

/**
 * Created only through bind via the private constructor; each public field is final and non-null
 * for the lifetime of the instance.
 */
public final class B2bActivityB2bOrderPreviewBinding implements ViewBinding {
  /**
   * The same object that was passed to bind, narrowed to LinearLayout for getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton b2bCartDeleteButton;

  /**
   * The full name pins this field to the AndroidX Toolbar class, so the view at b2b_fast_toolbar
   * must be of that class for bind to succeed.
   */
  @NonNull
  public final androidx.appcompat.widget.Toolbar b2bFastToolbar;

  @NonNull
  public final TextView b2bOrderPreviewAddress;

  @NonNull
  public final CardView b2bOrderPreviewAddressWrapper;

  @NonNull
  public final ImageView b2bOrderPreviewBackButton;

  @NonNull
  public final TextView b2bOrderPreviewCostTotal;

  @NonNull
  public final TextView b2bOrderPreviewMobilePhone;

  @NonNull
  public final TextView b2bOrderPreviewProductsCostTotal;

  @NonNull
  public final TextView b2bOrderPreviewReceiver;

  @NonNull
  public final RecyclerView b2bOrderPreviewRecyclerView;

  @NonNull
  public final NestedScrollView b2bOrderPreviewScroll;

  @NonNull
  public final Button orderPreiewGenerate;

  @NonNull
  public final TextView orderPreiewTotalQtyLabel;

  @NonNull
  public final TextView scanTitle;

  /**
   * Plain assignment of each argument; callers never reach it with nulls because bind checks every
   * view first.
   */
  private B2bActivityB2bOrderPreviewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton b2bCartDeleteButton,
      @NonNull androidx.appcompat.widget.Toolbar b2bFastToolbar,
      @NonNull TextView b2bOrderPreviewAddress, @NonNull CardView b2bOrderPreviewAddressWrapper,
      @NonNull ImageView b2bOrderPreviewBackButton, @NonNull TextView b2bOrderPreviewCostTotal,
      @NonNull TextView b2bOrderPreviewMobilePhone,
      @NonNull TextView b2bOrderPreviewProductsCostTotal, @NonNull TextView b2bOrderPreviewReceiver,
      @NonNull RecyclerView b2bOrderPreviewRecyclerView,
      @NonNull NestedScrollView b2bOrderPreviewScroll, @NonNull Button orderPreiewGenerate,
      @NonNull TextView orderPreiewTotalQtyLabel, @NonNull TextView scanTitle) {
    this.rootView = rootView;
    this.b2bCartDeleteButton = b2bCartDeleteButton;
    this.b2bFastToolbar = b2bFastToolbar;
    this.b2bOrderPreviewAddress = b2bOrderPreviewAddress;
    this.b2bOrderPreviewAddressWrapper = b2bOrderPreviewAddressWrapper;
    this.b2bOrderPreviewBackButton = b2bOrderPreviewBackButton;
    this.b2bOrderPreviewCostTotal = b2bOrderPreviewCostTotal;
    this.b2bOrderPreviewMobilePhone = b2bOrderPreviewMobilePhone;
    this.b2bOrderPreviewProductsCostTotal = b2bOrderPreviewProductsCostTotal;
    this.b2bOrderPreviewReceiver = b2bOrderPreviewReceiver;
    this.b2bOrderPreviewRecyclerView = b2bOrderPreviewRecyclerView;
    this.b2bOrderPreviewScroll = b2bOrderPreviewScroll;
    this.orderPreiewGenerate = orderPreiewGenerate;
    this.orderPreiewTotalQtyLabel = orderPreiewTotalQtyLabel;
    this.scanTitle = scanTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static B2bActivityB2bOrderPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the inflater creates no layout parameters
    // for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static B2bActivityB2bOrderPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed so the inflater returns the inflated root rather than parent. The
    // parent, when given, only supplies layout parameters at this step.
    View root = inflater.inflate(R.layout.b2b_activity_b2b_order_preview, parent, false);
    // Attaching manually keeps the return value the inflated root. A true attachToParent with a
    // null parent fails at addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree from this layout. The root must be a LinearLayout, or the cast in the
   * final return throws ClassCastException.
   */
  @NonNull
  public static B2bActivityB2bOrderPreviewBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one aborts binding.
    int id;
    // Tracks the field name of the lookup in progress so the throw below can report which one
    // failed.
    String missingId;
    missingId: {
      // Checks run in the string order of field names, starting with b2bCartDeleteButton and
      // ending with scanTitle. When several views are absent, only the earliest in this order is
      // reported.
      id = R.id.b2b_cart_delete_button;
      missingId = "b2bCartDeleteButton";
      // findViewById also matches rootView itself. A view of a different class at this ID throws
      // ClassCastException here instead of returning null.
      ImageButton b2bCartDeleteButton = rootView.findViewById(id);
      if (b2bCartDeleteButton == null) {
        break missingId;
      }

      id = R.id.b2b_fast_toolbar;
      missingId = "b2bFastToolbar";
      androidx.appcompat.widget.Toolbar b2bFastToolbar = rootView.findViewById(id);
      if (b2bFastToolbar == null) {
        break missingId;
      }

      id = R.id.b2b_order_preview_address;
      missingId = "b2bOrderPreviewAddress";
      TextView b2bOrderPreviewAddress = rootView.findViewById(id);
      if (b2bOrderPreviewAddress == null) {
        break missingId;
      }

      id = R.id.b2b_order_preview_address_wrapper;
      missingId = "b2bOrderPreviewAddressWrapper";
      CardView b2bOrderPreviewAddressWrapper = rootView.findViewById(id);
      if (b2bOrderPreviewAddressWrapper == null) {
        break missingId;
      }

      id = R.id.b2b_order_preview_back_button;
      missingId = "b2bOrderPreviewBackButton";
      ImageView b2bOrderPreviewBackButton = rootView.findViewById(id);
      if (b2bOrderPreviewBackButton == null) {
        break missingId;
      }

      id = R.id.b2b_order_preview_cost_total;
      missingId = "b2bOrderPreviewCostTotal";
      TextView b2bOrderPreviewCostTotal = rootView.findViewById(id);
      if (b2bOrderPreviewCostTotal == null) {
        break missingId;
      }

      id = R.id.b2b_order_preview_mobile_phone;
      missingId = "b2bOrderPreviewMobilePhone";
      TextView b2bOrderPreviewMobilePhone = rootView.findViewById(id);
      if (b2bOrderPreviewMobilePhone == null) {
        break missingId;
      }

      id = R.id.b2b_order_preview_products_cost_total;
      missingId = "b2bOrderPreviewProductsCostTotal";
      TextView b2bOrderPreviewProductsCostTotal = rootView.findViewById(id);
      if (b2bOrderPreviewProductsCostTotal == null) {
        break missingId;
      }

      id = R.id.b2b_order_preview_receiver;
      missingId = "b2bOrderPreviewReceiver";
      TextView b2bOrderPreviewReceiver = rootView.findViewById(id);
      if (b2bOrderPreviewReceiver == null) {
        break missingId;
      }

      id = R.id.b2b_order_preview_recycler_view;
      missingId = "b2bOrderPreviewRecyclerView";
      RecyclerView b2bOrderPreviewRecyclerView = rootView.findViewById(id);
      if (b2bOrderPreviewRecyclerView == null) {
        break missingId;
      }

      id = R.id.b2b_order_preview_scroll;
      missingId = "b2bOrderPreviewScroll";
      NestedScrollView b2bOrderPreviewScroll = rootView.findViewById(id);
      if (b2bOrderPreviewScroll == null) {
        break missingId;
      }

      id = R.id.order_preiew_generate;
      missingId = "orderPreiewGenerate";
      Button orderPreiewGenerate = rootView.findViewById(id);
      if (orderPreiewGenerate == null) {
        break missingId;
      }

      id = R.id.order_preiew_total_qty_label;
      missingId = "orderPreiewTotalQtyLabel";
      TextView orderPreiewTotalQtyLabel = rootView.findViewById(id);
      if (orderPreiewTotalQtyLabel == null) {
        break missingId;
      }

      id = R.id.scan_title;
      missingId = "scanTitle";
      TextView scanTitle = rootView.findViewById(id);
      if (scanTitle == null) {
        break missingId;
      }

      // Reached only once all fourteen views were found; the arguments follow the constructor's
      // parameter order.
      return new B2bActivityB2bOrderPreviewBinding((LinearLayout) rootView, b2bCartDeleteButton,
          b2bFastToolbar, b2bOrderPreviewAddress, b2bOrderPreviewAddressWrapper,
          b2bOrderPreviewBackButton, b2bOrderPreviewCostTotal, b2bOrderPreviewMobilePhone,
          b2bOrderPreviewProductsCostTotal, b2bOrderPreviewReceiver, b2bOrderPreviewRecyclerView,
          b2bOrderPreviewScroll, orderPreiewGenerate, orderPreiewTotalQtyLabel, scanTitle);
    }
    // Reached only by a break. With b2b_order_preview_receiver absent and every earlier lookup
    // successful, the message ends with b2bOrderPreviewReceiver.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
