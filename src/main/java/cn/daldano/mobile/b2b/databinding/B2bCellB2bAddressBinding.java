/*
 * Inflates the address cell layout and binds its child views into public final fields that callers
 * use to fill in and wire up the cell. Either inflate overload builds the view tree from
 * R.layout.b2b_cell_b2b_address and hands its root to bind. bind can also take a view inflated
 * elsewhere, as long as that tree holds every required ID and its root is a LinearLayout. Callers
 * reach the whole cell through getRoot and each child through its field.
 */
package cn.daldano.mobile.b2b.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.daldano.mobile.b2b.R;

public final class B2bCellB2bAddressBinding implements ViewBinding {
  /**
   * Private, and returned by getRoot typed as the layout's LinearLayout rather than as a plain
   * View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView b2bAddressAddress;

  @NonNull
  public final TextView b2bAddressDelete;

  @NonNull
  public final TextView b2bAddressEdit;

  @NonNull
  public final TextView b2bAddressMobilePhone;

  @NonNull
  public final TextView b2bAddressReceiver;

  @NonNull
  public final RadioButton b2bAddressSetDefault;

  /**
   * findViewById also matches the view it is called on, so this may be the root itself if the root
   * carries that ID.
   */
  @NonNull
  public final LinearLayout b2bCartCard;

  /**
   * Private, so instances come only from bind, after every argument has been checked for null.
   */
  private B2bCellB2bAddressBinding(@NonNull LinearLayout rootView,
      @NonNull TextView b2bAddressAddress, @NonNull TextView b2bAddressDelete,
      @NonNull TextView b2bAddressEdit, @NonNull TextView b2bAddressMobilePhone,
      @NonNull TextView b2bAddressReceiver, @NonNull RadioButton b2bAddressSetDefault,
      @NonNull LinearLayout b2bCartCard) {
    this.rootView = rootView;
    this.b2bAddressAddress = b2bAddressAddress;
    this.b2bAddressDelete = b2bAddressDelete;
    this.b2bAddressEdit = b2bAddressEdit;
    this.b2bAddressMobilePhone = b2bAddressMobilePhone;
    this.b2bAddressReceiver = b2bAddressReceiver;
    this.b2bAddressSetDefault = b2bAddressSetDefault;
    this.b2bCartCard = b2bCartCard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static B2bCellB2bAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static B2bCellB2bAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than the parent, which bind
    // needs. The parent still supplies layout parameters, and attaching happens below.
    View root = inflater.inflate(R.layout.b2b_cell_b2b_address, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static B2bCellB2bAddressBinding bind(@NonNull View rootView) {
    // Each lookup records the field name first, so a missing view is reported by that name.
    String missingId;
    missingId: {
      missingId = "b2bAddressAddress";
      TextView b2bAddressAddress = rootView.findViewById(R.id.b2b_address_address);
      if (b2bAddressAddress == null) {
        break missingId;
      }

      missingId = "b2bAddressDelete";
      TextView b2bAddressDelete = rootView.findViewById(R.id.b2b_address_delete);
      if (b2bAddressDelete == null) {
        break missingId;
      }

      missingId = "b2bAddressEdit";
      TextView b2bAddressEdit = rootView.findViewById(R.id.b2b_address_edit);
      if (b2bAddressEdit == null) {
        break missingId;
      }

      missingId = "b2bAddressMobilePhone";
      TextView b2bAddressMobilePhone = rootView.findViewById(R.id.b2b_address_mobile_phone);
      if (b2bAddressMobilePhone == null) {
        break missingId;
      }

      missingId = "b2bAddressReceiver";
      TextView b2bAddressReceiver = rootView.findViewById(R.id.b2b_address_receiver);
      if (b2bAddressReceiver == null) {
        break missingId;
      }

      missingId = "b2bAddressSetDefault";
      RadioButton b2bAddressSetDefault = rootView.findViewById(R.id.b2b_address_set_default);
      if (b2bAddressSetDefault == null) {
        break missingId;
      }

      missingId = "b2bCartCard";
      LinearLayout b2bCartCard = rootView.findViewById(R.id.b2b_cart_card);
      if (b2bCartCard == null) {
        break missingId;
      }

      // The cast runs only after every lookup succeeds, so a root that is not a LinearLayout fails
      // with ClassCastException, not the missing-view message.
      return new B2bCellB2bAddressBinding((LinearLayout) rootView, b2bAddressAddress,
          b2bAddressDelete, b2bAddressEdit, b2bAddressMobilePhone, b2bAddressReceiver,
          b2bAddressSetDefault, b2bCartCard);
    }
    // Reached only through a break. Lookups run in alphabetical field order, so only the first
    // absent one is named: with the address and delete views present but no edit view, the message
    // ends in b2bAddressEdit.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
