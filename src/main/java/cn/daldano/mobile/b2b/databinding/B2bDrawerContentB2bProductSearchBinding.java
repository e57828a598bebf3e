/*
 * Gives typed access to the controls of the b2b_drawer_content_b2b_product_search layout, whose
 * root is a LinearLayout. The inflate overloads build the layout and pass its root to bind. bind
 * finds thirteen children in a fixed order, casting each to the type its field declares, and
 * either returns a binding holding all of them or throws NullPointerException naming the first one
 * not found. Four of the children are EditText inputs and the rest are TextView references, so
 * callers can read typed text from the former without casts. Every field is final, so a binding
 * stays tied to the one tree it was built from.
 */
package cn.daldano.mobile.b2b.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.daldano.mobile.b2b.R;

public final class B2bDrawerContentB2bProductSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView b2bProductSearchApply;

  @NonNull
  public final TextView b2bProductSearchDeliveryTypes;

  /**
   * EditText, like the two price inputs and the provider code field; all other child fields are
   * plain TextView references.
   */
  @NonNull
  public final EditText b2bProductSearchOriginName;

  @NonNull
  public final TextView b2bProductSearchPrice150;

  @NonNull
  public final TextView b2bProductSearchPrice250;

  @NonNull
  public final TextView b2bProductSearchPrice50;

  @NonNull
  public final EditText b2bProductSearchPriceL;

  @NonNull
  public final EditText b2bProductSearchPriceS;

  @NonNull
  public final TextView b2bProductSearchPromotionTypes;

  @NonNull
  public final EditText b2bProductSearchProviderCode;

  @NonNull
  public final TextView b2bProductSearchReset;

  @NonNull
  public final TextView b2bProductSearchSortType;

  @NonNull
  public final TextView b2bProductSearchTemperatureTypes;

  /**
   * Private, so bind is the only way to build an instance and no field can hold null.
   */
  private B2bDrawerContentB2bProductSearchBinding(@NonNull LinearLayout rootView,
      @NonNull TextView b2bProductSearchApply, @NonNull TextView b2bProductSearchDeliveryTypes,
      @NonNull EditText b2bProductSearchOriginName, @NonNull TextView b2bProductSearchPrice150,
      @NonNull TextView b2bProductSearchPrice250, @NonNull TextView b2bProductSearchPrice50,
      @NonNull EditText b2bProductSearchPriceL, @NonNull EditText b2bProductSearchPriceS,
      @NonNull TextView b2bProductSearchPromotionTypes,
      @NonNull EditText b2bProductSearchProviderCode, @NonNull TextView b2bProductSearchReset,
      @NonNull TextView b2bProductSearchSortType,
      @NonNull TextView b2bProductSearchTemperatureTypes) {
    this.rootView = rootView;
    this.b2bProductSearchApply = b2bProductSearchApply;
    this.b2bProductSearchDeliveryTypes = b2bProductSearchDeliveryTypes;
    this.b2bProductSearchOriginName = b2bProductSearchOriginName;
    this.b2bProductSearchPrice150 = b2bProductSearchPrice150;
    this.b2bProductSearchPrice250 = b2bProductSearchPrice250;
    this.b2bProductSearchPrice50 = b2bProductSearchPrice50;
    this.b2bProductSearchPriceL = b2bProductSearchPriceL;
    this.b2bProductSearchPriceS = b2bProductSearchPriceS;
    this.b2bProductSearchPromotionTypes = b2bProductSearchPromotionTypes;
    this.b2bProductSearchProviderCode = b2bProductSearchProviderCode;
    this.b2bProductSearchReset = b2bProductSearchReset;
    this.b2bProductSearchSortType = b2bProductSearchSortType;
    this.b2bProductSearchTemperatureTypes = b2bProductSearchTemperatureTypes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static B2bDrawerContentB2bProductSearchBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Creates the view without a parent, so the root has no container layout parameters until the
    // caller attaches getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static B2bDrawerContentB2bProductSearchBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater, since with attach set it would return the parent
    // rather than this layout's root. The parent, when given, only shapes the root's layout
    // parameters.
    View root = inflater.inflate(R.layout.b2b_drawer_content_b2b_product_search, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here with NullPointerException, before bind
      // runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static B2bDrawerContentB2bProductSearchBinding bind(@NonNull View rootView) {
    // Leaves the block with the field name of the first view that is missing.
    int id;
    String missingId;
    missingId: {
      // The lookups follow the order of the fields, so price_150 and price_250 are checked before
      // price_50. For example, with both price_150 and price_50 absent, the exception names
      // b2bProductSearchPrice150.
      id = R.id.b2b_product_search_apply;
      missingId = "b2bProductSearchApply";
      // findViewById searches rootView and its descendants. If the ID resolves to a view of
      // another type, the cast throws ClassCastException instead of reaching the null check.
      TextView b2bProductSearchApply = (TextView) rootView.findViewById(id);
      if (b2bProductSearchApply == null) {
        break missingId;
      }

      id = R.id.b2b_product_search_delivery_types;
      missingId = "b2bProductSearchDeliveryTypes";
      TextView b2bProductSearchDeliveryTypes = (TextView) rootView.findViewById(id);
      if (b2bProductSearchDeliveryTypes == null) {
        break missingId;
      }

      id = R.id.b2b_product_search_origin_name;
      missingId = "b2bProductSearchOriginName";
      EditText b2bProductSearchOriginName = (EditText) rootView.findViewById(id);
      if (b2bProductSearchOriginName == null) {
        break missingId;
      }

      id = R.id.b2b_product_search_price_150;
      missingId = "b2bProductSearchPrice150";
      TextView b2bProductSearchPrice150 = (TextView) rootView.findViewById(id);
      if (b2bProductSearchPrice150 == null) {
        break missingId;
      }

      id = R.id.b2b_product_search_price_250;
      missingId = "b2bProductSearchPrice250";
      TextView b2bProductSearchPrice250 = (TextView) rootView.findViewById(id);
      if (b2bProductSearchPrice250 == null) {
        break missingId;
      }

      id = R.id.b2b_product_search_price_50;
      missingId = "b2bProductSearchPrice50";
      TextView b2bProductSearchPrice50 = (TextView) rootView.findViewById(id);
      if (b2bProductSearchPrice50 == null) {
        break missingId;
      }

      id = R.id.b2b_product_search_price_l;
      missingId = "b2bProductSearchPriceL";
      EditText b2bProductSearchPriceL = (EditText) rootView.findViewById(id);
      if (b2bProductSearchPriceL == null) {
        break missingId;
      }

      id = R.id.b2b_product_search_price_s;
      missingId = "b2bProductSearchPriceS";
      EditText b2bProductSearchPriceS = (EditText) rootView.findViewById(id);
      if (b2bProductSearchPriceS == null) {
        break missingId;
      }

      id = R.id.b2b_product_search_promotion_types;
      missingId = "b2bProductSearchPromotionTypes";
      TextView b2bProductSearchPromotionTypes = (TextView) rootView.findViewById(id);
      if (b2bProductSearchPromotionTypes == null) {
        break missingId;
      }

      id = R.id.b2b_product_search_provider_code;
      missingId = "b2bProductSearchProviderCode";
      EditText b2bProductSearchProviderCode = (EditText) rootView.findViewById(id);
      if (b2bProductSearchProviderCode == null) {
        break missingId;
      }

      id = R.id.b2b_product_search_reset;
      missingId = "b2bProductSearchReset";
      TextView b2bProductSearchReset = (TextView) rootView.findViewById(id);
      if (b2bProductSearchReset == null) {
        break missingId;
      }

      id = R.id.b2b_product_search_sort_type;
      missingId = "b2bProductSearchSortType";
      TextView b2bProductSearchSortType = (TextView) rootView.findViewById(id);
      if (b2bProductSearchSortType == null) {
        break missingId;
      }

      id = R.id.b2b_product_search_temperature_types;
      missingId = "b2bProductSearchTemperatureTypes";
      TextView b2bProductSearchTemperatureTypes = (TextView) rootView.findViewById(id);
      if (b2bProductSearchTemperatureTypes == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups return non-null; the cast of rootView throws
      // ClassCastException if the layout's root is not a LinearLayout.
      return new B2bDrawerContentB2bProductSearchBinding((LinearLayout) rootView,
          b2bProductSearchApply, b2bProductSearchDeliveryTypes, b2bProductSearchOriginName,
          b2bProductSearchPrice150, b2bProductSearchPrice250, b2bProductSearchPrice50,
          b2bProductSearchPriceL, b2bProductSearchPriceS, b2bProductSearchPromotionTypes,
          b2bProductSearchProviderCode, b2bProductSearchReset, b2bProductSearchSortType,
          b2bProductSearchTemperatureTypes);
    }
    // missingId holds the field name, not the resource ID, so the message reads, for example,
    // Missing required view with ID: b2bProductSearchSortType.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
