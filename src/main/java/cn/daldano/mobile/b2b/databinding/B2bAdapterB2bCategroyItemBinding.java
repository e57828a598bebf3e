/*
 * Binds a product row layout: a ConstraintLayout root holding four TextViews and three ImageViews
 * that callers reach through the public final fields. inflate hands the new root to bind. bind
 * looks the seven ids up in a fixed order and either builds the binding with all of them or throws
 * naming the first one that is missing. Because construction is private, no instance exists with a
 * null field.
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

public final class B2bAdapterB2bCategroyItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Keeps the spelling used at the lookup and the constructor. Renaming it means changing the
   * field, the constructor parameter, the missingName string and every caller together.
   */
  @NonNull
  public final ImageView adaperBtnAddItem;

  @NonNull
  public final TextView adapterItemBarcode;

  @NonNull
  public final TextView adapterItemCode;

  @NonNull
  public final ImageView adapterItemImg;

  @NonNull
  public final TextView adapterItemName;

  @NonNull
  public final TextView adapterItemPrice;

  @NonNull
  public final TextView textView11;

  /**
   * Private, so bind is the only way to create an instance. Its arguments are positional and
   * several adjacent ones share a type, so reordering them still compiles but puts views into the
   * wrong fields.
   */
  private B2bAdapterB2bCategroyItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView adaperBtnAddItem, @NonNull TextView adapterItemBarcode,
      @NonNull TextView adapterItemCode, @NonNull ImageView adapterItemImg,
      @NonNull TextView adapterItemName, @NonNull TextView adapterItemPrice,
      @NonNull TextView textView11) {
    this.rootView = rootView;
    this.adaperBtnAddItem = adaperBtnAddItem;
    this.adapterItemBarcode = adapterItemBarcode;
    this.adapterItemCode = adapterItemCode;
    this.adapterItemImg = adapterItemImg;
    this.adapterItemName = adapterItemName;
    this.adapterItemPrice = adapterItemPrice;
    this.textView11 = textView11;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static B2bAdapterB2bCategroyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static B2bAdapterB2bCategroyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Whether the row is added to it depends solely
    // on attachToParent.
    View root = inflater.inflate(R.layout.b2b_adapter_b2b_categroy_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static B2bAdapterB2bCategroyItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its field name.
    String missingName;
    // Each step first records the field name and then searches. If both the barcode and the price
    // views are absent, the search stops at the barcode and the message names adapterItemBarcode,
    // so the price is never checked.
    missingId: {
      missingName = "adaperBtnAddItem";
      ImageView adaperBtnAddItem = rootView.findViewById(R.id.adaper_btn_add_item);
      if (adaperBtnAddItem == null) {
        break missingId;
      }

      missingName = "adapterItemBarcode";
      TextView adapterItemBarcode = rootView.findViewById(R.id.adapter_item_barcode);
      if (adapterItemBarcode == null) {
        break missingId;
      }

      missingName = "adapterItemCode";
      TextView adapterItemCode = rootView.findViewById(R.id.adapter_item_code);
      if (adapterItemCode == null) {
        break missingId;
      }

      missingName = "adapterItemImg";
      ImageView adapterItemImg = rootView.findViewById(R.id.adapter_item_img);
      if (adapterItemImg == null) {
        break missingId;
      }

      missingName = "adapterItemName";
      TextView adapterItemName = rootView.findViewById(R.id.adapter_item_name);
      if (adapterItemName == null) {
        break missingId;
      }

      missingName = "adapterItemPrice";
      TextView adapterItemPrice = rootView.findViewById(R.id.adapter_item_price);
      if (adapterItemPrice == null) {
        break missingId;
      }

      // This view is required like the others: a layout without this id fails here even though
      // every earlier lookup succeeded.
      missingName = "textView11";
      TextView textView11 = rootView.findViewById(R.id.textView11);
      if (textView11 == null) {
        break missingId;
      }

      // The cast of rootView to ConstraintLayout happens only after all seven lookups pass. A root
      // of another type therefore fails with ClassCastException rather than the
      // NullPointerException below.
      return new B2bAdapterB2bCategroyItemBinding((ConstraintLayout) rootView, adaperBtnAddItem,
          adapterItemBarcode, adapterItemCode, adapterItemImg, adapterItemName, adapterItemPrice,
          textView11);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
