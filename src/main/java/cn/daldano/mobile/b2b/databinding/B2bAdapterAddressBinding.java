/*
 * Binds the b2b_adapter_address layout to typed references for its two address text views, its
 * default label, its selection image, and the layouts around them. Either inflate overload creates
 * the tree and passes it to bind. bind resolves each id once below the root and throws on the
 * first missing one, so the holder can update these views later without further lookups. Nothing
 * is stored beyond the root and the resolved views.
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
 * Only bind can construct this, since the constructor is private; the three inflate paths all end
 * in bind.
 */
public final class B2bAdapterAddressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout b2bAdapterAddressEditLayout;

  @NonNull
  public final TextView b2bAdapterAddressPart1;

  @NonNull
  public final TextView b2bAdapterAddressPart2;

  /**
   * findViewById also matches the root view itself, so if the layout's root carries this id, this
   * field and getRoot() refer to the same object.
   */
  @NonNull
  public final ConstraintLayout b2bAdapterAddressRoot;

  @NonNull
  public final ImageView b2bAdapterAddressSelectImg;

  @NonNull
  public final ConstraintLayout b2bAdapterAddressSelectLayout;

  @NonNull
  public final TextView b2bAdapterIsDefault;

  @NonNull
  public final ConstraintLayout b2bConstraintlayout6;

  @NonNull
  public final ImageView b2bImageview9;

  /**
   * Parameter order must match the argument order in bind; four parameters are ConstraintLayout
   * and two are TextView, so a swap would compile and bind the wrong view.
   */
  private B2bAdapterAddressBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout b2bAdapterAddressEditLayout, @NonNull TextView b2bAdapterAddressPart1,
      @NonNull TextView b2bAdapterAddressPart2, @NonNull ConstraintLayout b2bAdapterAddressRoot,
      @NonNull ImageView b2bAdapterAddressSelectImg,
      @NonNull ConstraintLayout b2bAdapterAddressSelectLayout,
      @NonNull TextView b2bAdapterIsDefault, @NonNull ConstraintLayout b2bConstraintlayout6,
      @NonNull ImageView b2bImageview9) {
    this.rootView = rootView;
    this.b2bAdapterAddressEditLayout = b2bAdapterAddressEditLayout;
    this.b2bAdapterAddressPart1 = b2bAdapterAddressPart1;
    this.b2bAdapterAddressPart2 = b2bAdapterAddressPart2;
    this.b2bAdapterAddressRoot = b2bAdapterAddressRoot;
    this.b2bAdapterAddressSelectImg = b2bAdapterAddressSelectImg;
    this.b2bAdapterAddressSelectLayout = b2bAdapterAddressSelectLayout;
    this.b2bAdapterIsDefault = b2bAdapterIsDefault;
    this.b2bConstraintlayout6 = b2bConstraintlayout6;
    this.b2bImageview9 = b2bImageview9;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static B2bAdapterAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent because addView is called on it; with false,
   * parent may be null.
   */
  @NonNull
  public static B2bAdapterAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding the view manually lets a non-null parent supply LayoutParams
    // without attaching during inflation.
    View root = inflater.inflate(R.layout.b2b_adapter_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires rootView to be a ConstraintLayout for the final cast; a found child of the wrong
   * class fails with ClassCastException at its assignment rather than with the
   * NullPointerException.
   */
  @NonNull
  public static B2bAdapterAddressBinding bind(@NonNull View rootView) {
    // Each view's field name is recorded before its lookup so a missing view can be reported.
    String missingId;
    // A break leaves the block and lands on the throw; the return inside the block is the only
    // normal exit.
    missingId: {
      // Lookups run in this fixed order, so when several ids are missing, the first one checked
      // here is the one reported.
      missingId = "b2bAdapterAddressEditLayout";
      ConstraintLayout b2bAdapterAddressEditLayout = rootView.findViewById(R.id.b2b_adapter_address_edit_layout);
      if (b2bAdapterAddressEditLayout == null) {
        break missingId;
      }

      missingId = "b2bAdapterAddressPart1";
      TextView b2bAdapterAddressPart1 = rootView.findViewById(R.id.b2b_adapter_address_part_1);
      if (b2bAdapterAddressPart1 == null) {
        break missingId;
      }

      missingId = "b2bAdapterAddressPart2";
      TextView b2bAdapterAddressPart2 = rootView.findViewById(R.id.b2b_adapter_address_part_2);
      if (b2bAdapterAddressPart2 == null) {
        break missingId;
      }

      missingId = "b2bAdapterAddressRoot";
      ConstraintLayout b2bAdapterAddressRoot = rootView.findViewById(R.id.b2b_adapter_address_root);
      if (b2bAdapterAddressRoot == null) {
        break missingId;
      }

      missingId = "b2bAdapterAddressSelectImg";
      ImageView b2bAdapterAddressSelectImg = rootView.findViewById(R.id.b2b_adapter_address_select_img);
      if (b2bAdapterAddressSelectImg == null) {
        break missingId;
      }

      missingId = "b2bAdapterAddressSelectLayout";
      ConstraintLayout b2bAdapterAddressSelectLayout = rootView.findViewById(R.id.b2b_adapter_address_select_layout);
      if (b2bAdapterAddressSelectLayout == null) {
        break missingId;
      }

      // Example: if b2b_adapter_is_default is missing, the lookups before it pass, missingId
      // becomes "b2bAdapterIsDefault", and the message ends with that name.
      missingId = "b2bAdapterIsDefault";
      TextView b2bAdapterIsDefault = rootView.findViewById(R.id.b2b_adapter_is_default);
      if (b2bAdapterIsDefault == null) {
        break missingId;
      }

      missingId = "b2bConstraintlayout6";
      ConstraintLayout b2bConstraintlayout6 = rootView.findViewById(R.id.b2b_constraintlayout6);
      if (b2bConstraintlayout6 == null) {
        break missingId;
      }

      missingId = "b2bImageview9";
      ImageView b2bImageview9 = rootView.findViewById(R.id.b2b_imageview9);
      if (b2bImageview9 == null) {
        break missingId;
      }

      // Every local is non-null by this point; the cast on rootView is the last check that can
      // fail.
      return new B2bAdapterAddressBinding((ConstraintLayout) rootView,
          b2bAdapterAddressEditLayout, b2bAdapterAddressPart1, b2bAdapterAddressPart2,
          b2bAdapterAddressRoot, b2bAdapterAddressSelectImg, b2bAdapterAddressSelectLayout,
          b2bAdapterIsDefault, b2bConstraintlayout6, b2bImageview9);
    }
    // missingId names the Java field, not the resource id, so a failure must be traced back to the
    // matching id in the layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
