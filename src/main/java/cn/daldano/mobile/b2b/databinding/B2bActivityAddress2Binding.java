/*
 * Binds an address layout to typed references. inflate turns the layout resource into a view tree.
 * bind then resolves a list, a back image, a button and three constraint layouts by id before
 * calling the private constructor. A missing child aborts binding with a NullPointerException that
 * names it, so a returned binding has every field set. getRoot returns the ConstraintLayout that
 * bind was given.
 */
package cn.daldano.mobile.b2b.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.daldano.mobile.b2b.R;

@SuppressWarnings("unused")
public final class B2bActivityAddress2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView b2bAdapterAddressList;

  @NonNull
  public final ImageView b2bAddressBack;

  @NonNull
  public final Button b2bAddressNewBtn;

  @NonNull
  public final ConstraintLayout b2bConstraintlayout4;

  @NonNull
  public final ConstraintLayout b2bConstraintlayout5;

  /**
   * When the root itself has the main_content id, this field refers to the root.
   */
  @NonNull
  public final ConstraintLayout mainContent;

  /**
   * Stores references only and does nothing else to the views.
   */
  private B2bActivityAddress2Binding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView b2bAdapterAddressList, @NonNull ImageView b2bAddressBack,
      @NonNull Button b2bAddressNewBtn, @NonNull ConstraintLayout b2bConstraintlayout4,
      @NonNull ConstraintLayout b2bConstraintlayout5, @NonNull ConstraintLayout mainContent) {
    this.rootView = rootView;
    this.b2bAdapterAddressList = b2bAdapterAddressList;
    this.b2bAddressBack = b2bAddressBack;
    this.b2bAddressNewBtn = b2bAddressNewBtn;
    this.b2bConstraintlayout4 = b2bConstraintlayout4;
    this.b2bConstraintlayout5 = b2bConstraintlayout5;
    this.mainContent = mainContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static B2bActivityAddress2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static B2bActivityAddress2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout's own root. When attachToParent
    // is true, the root is added to parent here, and parent must then be non-null.
    View root = inflater.inflate(R.layout.b2b_activity_address_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static B2bActivityAddress2Binding bind(@NonNull View rootView) {
    // Each lookup records the field name so a missing view can be reported by name.
    int id;
    String missingId;
    missingId: {
      // Lookup order decides which name is reported when several views are missing.
      id = R.id.b2b_adapter_address_list;
      missingId = "b2bAdapterAddressList";
      RecyclerView b2bAdapterAddressList = rootView.findViewById(id);
      if (b2bAdapterAddressList == null) {
        break missingId;
      }

      id = R.id.b2b_address_back;
      missingId = "b2bAddressBack";
      ImageView b2bAddressBack = rootView.findViewById(id);
      if (b2bAddressBack == null) {
        break missingId;
      }

      id = R.id.b2b_address_new_btn;
      missingId = "b2bAddressNewBtn";
      Button b2bAddressNewBtn = rootView.findViewById(id);
      if (b2bAddressNewBtn == null) {
        break missingId;
      }

      id = R.id.b2b_constraintlayout4;
      missingId = "b2bConstraintlayout4";
      ConstraintLayout b2bConstraintlayout4 = rootView.findViewById(id);
      if (b2bConstraintlayout4 == null) {
        break missingId;
      }

      id = R.id.b2b_constraintlayout5;
      missingId = "b2bConstraintlayout5";
      ConstraintLayout b2bConstraintlayout5 = rootView.findViewById(id);
      if (b2bConstraintlayout5 == null) {
        break missingId;
      }

      id = R.id.main_content;
      missingId = "mainContent";
      ConstraintLayout mainContent = rootView.findViewById(id);
      if (mainContent == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws ClassCastException.
      return new B2bActivityAddress2Binding((ConstraintLayout) rootView, b2bAdapterAddressList,
          b2bAddressBack, b2bAddressNewBtn, b2bConstraintlayout4, b2bConstraintlayout5,
          mainContent);
    }
    // At this point missingId is the name set just before the failed lookup, for example
    // "b2bAddressNewBtn" when the button id is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
