/*
 * Wraps one inflated address cell and gives callers typed references to its text views, radio
 * button and inner layout, so they need no lookups of their own. Either inflate overload builds
 * the tree from R.layout.b2b_cell_b2b_order_address and passes it to bind, which finds each child
 * by ID once and stores it in a final field; getRoot returns the outer LinearLayout. An instance
 * holds nothing beyond these view references and never changes after construction.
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

public final class B2bCellB2bOrderAddressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView b2bAddressAddress;

  @NonNull
  public final TextView b2bAddressEdit;

  @NonNull
  public final TextView b2bAddressMobilePhone;

  @NonNull
  public final TextView b2bAddressReceiver;

  @NonNull
  public final RadioButton b2bAddressUseThis;

  @NonNull
  public final LinearLayout b2bCartCard;

  private B2bCellB2bOrderAddressBinding(@NonNull LinearLayout rootView,
      @NonNull TextView b2bAddressAddress, @NonNull TextView b2bAddressEdit,
      @NonNull TextView b2bAddressMobilePhone, @NonNull TextView b2bAddressReceiver,
      @NonNull RadioButton b2bAddressUseThis, @NonNull LinearLayout b2bCartCard) {
    this.rootView = rootView;
    this.b2bAddressAddress = b2bAddressAddress;
    this.b2bAddressEdit = b2bAddressEdit;
    this.b2bAddressMobilePhone = b2bAddressMobilePhone;
    this.b2bAddressReceiver = b2bAddressReceiver;
    this.b2bAddressUseThis = b2bAddressUseThis;
    this.b2bCartCard = b2bCartCard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static B2bCellB2bOrderAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout parameters from a container until something adds
    // it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static B2bCellB2bOrderAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach; a given parent only supplies layout parameters here,
    // and attaching is done by hand below.
    View root = inflater.inflate(R.layout.b2b_cell_b2b_order_address, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so that case needs a non-null parent or this
      // line throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static B2bCellB2bOrderAddressBinding bind(@NonNull View rootView) {
    // Each lookup that fails breaks out with the name of the missing field.
    int id;
    String missingId;
    // findViewById searches rootView and all its descendants, and the view found must have the
    // declared type, or the assignment's implicit cast throws ClassCastException.
    missingId: {
      id = R.id.b2b_address_address;
      missingId = "b2bAddressAddress";
      TextView b2bAddressAddress = rootView.findViewById(id);
      if (b2bAddressAddress == null) {
        break missingId;
      }

      id = R.id.b2b_address_edit;
      missingId = "b2bAddressEdit";
      TextView b2bAddressEdit = rootView.findViewById(id);
      if (b2bAddressEdit == null) {
        break missingId;
      }

      id = R.id.b2b_address_mobile_phone;
      missingId = "b2bAddressMobilePhone";
      TextView b2bAddressMobilePhone = rootView.findViewById(id);
      if (b2bAddressMobilePhone == null) {
        break missingId;
      }

      id = R.id.b2b_address_receiver;
      missingId = "b2bAddressReceiver";
      TextView b2bAddressReceiver = rootView.findViewById(id);
      if (b2bAddressReceiver == null) {
        break missingId;
      }

      id = R.id.b2b_address_use_this;
      missingId = "b2bAddressUseThis";
      RadioButton b2bAddressUseThis = rootView.findViewById(id);
      if (b2bAddressUseThis == null) {
        break missingId;
      }

      id = R.id.b2b_cart_card;
      missingId = "b2bCartCard";
      LinearLayout b2bCartCard = rootView.findViewById(id);
      if (b2bCartCard == null) {
        break missingId;
      }

      // The layout's root must itself be a LinearLayout, or this cast throws ClassCastException.
      return new B2bCellB2bOrderAddressBinding((LinearLayout) rootView, b2bAddressAddress,
          b2bAddressEdit, b2bAddressMobilePhone, b2bAddressReceiver, b2bAddressUseThis,
          b2bCartCard);
    }
    // Reached only through a break, so missingId names the first failed lookup in the order above;
    // a layout lacking just b2b_address_edit gives a message ending in "b2bAddressEdit".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
