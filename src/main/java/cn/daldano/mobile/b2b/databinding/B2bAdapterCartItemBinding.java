/*
 * Binds a cart item row: a ConstraintLayout root and fifteen required child views, namely five
 * ConstraintLayouts, four TextViews, three ImageViews and three LinearLayouts. Both inflate
 * overloads hand the new root to bind. bind resolves the fifteen ids one after another and either
 * builds the binding through the private constructor or throws naming the first field whose lookup
 * returned null. Every field is final and non-null once an instance exists, so callers can use any
 * of them directly.
 */
package cn.daldano.mobile.b2b.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.daldano.mobile.b2b.R;

public final class B2bAdapterCartItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout b2bAdapterCartItemAddLayout;

  @NonNull
  public final ImageView b2bAdapterCartItemImg;

  @NonNull
  public final ConstraintLayout b2bAdapterCartItemLayout;

  @NonNull
  public final TextView b2bAdapterCartItemName;

  @NonNull
  public final TextView b2bAdapterCartItemPrice;

  @NonNull
  public final TextView b2bAdapterCartItemQty;

  /**
   * Not the same view as b2bAdapterCartItemSelete below. This field is a ConstraintLayout, while
   * that one is an ImageView with its own id, so the two names must not be swapped when editing.
   */
  @NonNull
  public final ConstraintLayout b2bAdapterCartItemSelet;

  @NonNull
  public final ImageView b2bAdapterCartItemSelete;

  @NonNull
  public final ConstraintLayout b2bAdapterCartItemSubLayout;

  @NonNull
  public final TextView b2bAdapterCartTv1;

  @NonNull
  public final ConstraintLayout b2bConstraintlayout7;

  @NonNull
  public final ImageView b2bImageview8;

  @NonNull
  public final LinearLayout b2bLinearlayout6;

  @NonNull
  public final LinearLayout b2bLinearlayout7;

  @NonNull
  public final LinearLayout b2bLinearlayout8;

  /**
   * Sixteen positional parameters in the same order as the fields and as the arguments in bind.
   * Runs of the same type, such as the name, price and quantity TextViews or the three
   * LinearLayouts, would compile even if swapped, so keep all three places in step.
   */
  private B2bAdapterCartItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout b2bAdapterCartItemAddLayout, @NonNull ImageView b2bAdapterCartItemImg,
      @NonNull ConstraintLayout b2bAdapterCartItemLayout, @NonNull TextView b2bAdapterCartItemName,
      @NonNull TextView b2bAdapterCartItemPrice, @NonNull TextView b2bAdapterCartItemQty,
      @NonNull ConstraintLayout b2bAdapterCartItemSelet, @NonNull ImageView b2bAdapterCartItemSelete,
      @NonNull ConstraintLayout b2bAdapterCartItemSubLayout, @NonNull TextView b2bAdapterCartTv1,
      @NonNull ConstraintLayout b2bConstraintlayout7, @NonNull ImageView b2bImageview8,
      @NonNull LinearLayout b2bLinearlayout6, @NonNull LinearLayout b2bLinearlayout7,
      @NonNull LinearLayout b2bLinearlayout8) {
    this.rootView = rootView;
    this.b2bAdapterCartItemAddLayout = b2bAdapterCartItemAddLayout;
    this.b2bAdapterCartItemImg = b2bAdapterCartItemImg;
    this.b2bAdapterCartItemLayout = b2bAdapterCartItemLayout;
    this.b2bAdapterCartItemName = b2bAdapterCartItemName;
    this.b2bAdapterCartItemPrice = b2bAdapterCartItemPrice;
    this.b2bAdapterCartItemQty = b2bAdapterCartItemQty;
    this.b2bAdapterCartItemSelet = b2bAdapterCartItemSelet;
    this.b2bAdapterCartItemSelete = b2bAdapterCartItemSelete;
    this.b2bAdapterCartItemSubLayout = b2bAdapterCartItemSubLayout;
    this.b2bAdapterCartTv1 = b2bAdapterCartTv1;
    this.b2bConstraintlayout7 = b2bConstraintlayout7;
    this.b2bImageview8 = b2bImageview8;
    this.b2bLinearlayout6 = b2bLinearlayout6;
    this.b2bLinearlayout7 = b2bLinearlayout7;
    this.b2bLinearlayout8 = b2bLinearlayout8;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static B2bAdapterCartItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static B2bAdapterCartItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false. The parent, when given, only shapes the root's layout params, and the
    // addView below does any attaching.
    View root = inflater.inflate(R.layout.b2b_adapter_cart_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static B2bAdapterCartItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its field name.
    String missingName;
    // Fifteen sequential searches, each over the root's subtree. missingName is updated before
    // each one, so a break carries out the name of the failed lookup. For example, with the price
    // and quantity ids both absent, the name lookup succeeds, the price lookup returns null, and
    // the message reads "Missing required view with ID: b2bAdapterCartItemPrice", with quantity
    // never checked.
    missingId: {
      missingName = "b2bAdapterCartItemAddLayout";
      ConstraintLayout b2bAdapterCartItemAddLayout = rootView.findViewById(R.id.b2b_adapter_cart_item_add_layout);
      if (b2bAdapterCartItemAddLayout == null) {
        break missingId;
      }

      missingName = "b2bAdapterCartItemImg";
      ImageView b2bAdapterCartItemImg = rootView.findViewById(R.id.b2b_adapter_cart_item_img);
      if (b2bAdapterCartItemImg == null) {
        break missingId;
      }

      missingName = "b2bAdapterCartItemLayout";
      ConstraintLayout b2bAdapterCartItemLayout = rootView.findViewById(R.id.b2b_adapter_cart_item_layout);
      if (b2bAdapterCartItemLayout == null) {
        break missingId;
      }

      missingName = "b2bAdapterCartItemName";
      TextView b2bAdapterCartItemName = rootView.findViewById(R.id.b2b_adapter_cart_item_name);
      if (b2bAdapterCartItemName == null) {
        break missingId;
      }

      missingName = "b2bAdapterCartItemPrice";
      TextView b2bAdapterCartItemPrice = rootView.findViewById(R.id.b2b_adapter_cart_item_price);
      if (b2bAdapterCartItemPrice == null) {
        break missingId;
      }

      missingName = "b2bAdapterCartItemQty";
      TextView b2bAdapterCartItemQty = rootView.findViewById(R.id.b2b_adapter_cart_item_qty);
      if (b2bAdapterCartItemQty == null) {
        break missingId;
      }

      // A ConstraintLayout lookup, unlike the ImageView lookup that follows under a similar name.
      missingName = "b2bAdapterCartItemSelet";
      ConstraintLayout b2bAdapterCartItemSelet = rootView.findViewById(R.id.b2b_adapter_cart_item_selet);
      if (b2bAdapterCartItemSelet == null) {
        break missingId;
      }

      missingName = "b2bAdapterCartItemSelete";
      ImageView b2bAdapterCartItemSelete = rootView.findViewById(R.id.b2b_adapter_cart_item_selete);
      if (b2bAdapterCartItemSelete == null) {
        break missingId;
      }

      missingName = "b2bAdapterCartItemSubLayout";
      ConstraintLayout b2bAdapterCartItemSubLayout = rootView.findViewById(R.id.b2b_adapter_cart_item_sub_layout);
      if (b2bAdapterCartItemSubLayout == null) {
        break missingId;
      }

      missingName = "b2bAdapterCartTv1";
      TextView b2bAdapterCartTv1 = rootView.findViewById(R.id.b2b_adapter_cart_tv_1);
      if (b2bAdapterCartTv1 == null) {
        break missingId;
      }

      missingName = "b2bConstraintlayout7";
      ConstraintLayout b2bConstraintlayout7 = rootView.findViewById(R.id.b2b_constraintlayout7);
      if (b2bConstraintlayout7 == null) {
        break missingId;
      }

      missingName = "b2bImageview8";
      ImageView b2bImageview8 = rootView.findViewById(R.id.b2b_imageview8);
      if (b2bImageview8 == null) {
        break missingId;
      }

      // The three LinearLayout lookups are independent. Each must find its own id, and any one
      // absent ends the search.
      missingName = "b2bLinearlayout6";
      LinearLayout b2bLinearlayout6 = rootView.findViewById(R.id.b2b_linearlayout6);
      if (b2bLinearlayout6 == null) {
        break missingId;
      }

      missingName = "b2bLinearlayout7";
      LinearLayout b2bLinearlayout7 = rootView.findViewById(R.id.b2b_linearlayout7);
      if (b2bLinearlayout7 == null) {
        break missingId;
      }

      // The last lookup: reaching the constructor below requires all fifteen finds to succeed.
      missingName = "b2bLinearlayout8";
      LinearLayout b2bLinearlayout8 = rootView.findViewById(R.id.b2b_linearlayout8);
      if (b2bLinearlayout8 == null) {
        break missingId;
      }

      // The cast of rootView happens only after every child is found. A root that is not a
      // ConstraintLayout therefore fails with ClassCastException rather than the
      // NullPointerException below.
      return new B2bAdapterCartItemBinding((ConstraintLayout) rootView, b2bAdapterCartItemAddLayout,
          b2bAdapterCartItemImg, b2bAdapterCartItemLayout, b2bAdapterCartItemName,
          b2bAdapterCartItemPrice, b2bAdapterCartItemQty, b2bAdapterCartItemSelet,
          b2bAdapterCartItemSelete, b2bAdapterCartItemSubLayout, b2bAdapterCartTv1,
          b2bConstraintlayout7, b2bImageview8, b2bLinearlayout6, b2bLinearlayout7,
          b2bLinearlayout8);
    }
    // Reached only through a break, so missingName is always one of the fifteen field names set
    // above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
