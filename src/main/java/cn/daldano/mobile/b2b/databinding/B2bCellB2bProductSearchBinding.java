/*
 * Binds the first product-search cell: a LinearLayout root plus ten child views, one of them a
 * TagGroup from the taggroup library, kept in final public fields. inflate builds the view tree
 * from the layout resource and passes it to bind. bind checks the ten IDs one after another and
 * either constructs the binding or throws NullPointerException naming the first one not found.
 * Callers then reach children through the fields without further lookups, and getRoot hands back
 * the root that bind received.
 */
package cn.daldano.mobile.b2b.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.daldano.mobile.b2b.R;

import me.gujun.android.taggroup.TagGroup;

public final class B2bCellB2bProductSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView b2bProductSearchAddToCart;

  @NonNull
  public final TextView b2bProductSearchBarcode;

  @NonNull
  public final LinearLayout b2bProductSearchCard;

  @NonNull
  public final TextView b2bProductSearchCode;

  /**
   * Looked up as a TextView, while b2bProductSearchDivider2 is a LinearLayout. Changing either
   * element's class in the layout means changing the matching type here and in bind, or bind
   * throws ClassCastException.
   */
  @NonNull
  public final TextView b2bProductSearchDivider1;

  @NonNull
  public final LinearLayout b2bProductSearchDivider2;

  @NonNull
  public final TextView b2bProductSearchName;

  @NonNull
  public final LinearLayout b2bProductSearchOptions;

  @NonNull
  public final TextView b2bProductSearchPrice;

  /**
   * The TagGroup class must be available when the layout inflates, and bind casts the view found
   * under b2b_product_search_tags to it.
   */
  @NonNull
  public final TagGroup b2bProductSearchTags;

  /**
   * Five parameters are TextViews and three are LinearLayouts, so a swapped argument in bind's
   * final call would compile and wire fields to the wrong views.
   */
  private B2bCellB2bProductSearchBinding(@NonNull LinearLayout rootView,
      @NonNull TextView b2bProductSearchAddToCart, @NonNull TextView b2bProductSearchBarcode,
      @NonNull LinearLayout b2bProductSearchCard, @NonNull TextView b2bProductSearchCode,
      @NonNull TextView b2bProductSearchDivider1, @NonNull LinearLayout b2bProductSearchDivider2,
      @NonNull TextView b2bProductSearchName, @NonNull LinearLayout b2bProductSearchOptions,
      @NonNull TextView b2bProductSearchPrice, @NonNull TagGroup b2bProductSearchTags) {
    this.rootView = rootView;
    this.b2bProductSearchAddToCart = b2bProductSearchAddToCart;
    this.b2bProductSearchBarcode = b2bProductSearchBarcode;
    this.b2bProductSearchCard = b2bProductSearchCard;
    this.b2bProductSearchCode = b2bProductSearchCode;
    this.b2bProductSearchDivider1 = b2bProductSearchDivider1;
    this.b2bProductSearchDivider2 = b2bProductSearchDivider2;
    this.b2bProductSearchName = b2bProductSearchName;
    this.b2bProductSearchOptions = b2bProductSearchOptions;
    this.b2bProductSearchPrice = b2bProductSearchPrice;
    this.b2bProductSearchTags = b2bProductSearchTags;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static B2bCellB2bProductSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, since addView is called on it directly after
   * inflation.
   */
  @NonNull
  public static B2bCellB2bProductSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the cell root rather than parent, which is the
    // view bind expects to cast to LinearLayout.
    View root = inflater.inflate(R.layout.b2b_cell_b2b_product_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout, and its subtree, including itself, must contain all ten IDs
   * for a binding to be built.
   */
  @NonNull
  public static B2bCellB2bProductSearchBinding bind(@NonNull View rootView) {
    // Name of the first required view that could not be found
    String missingId;
    // At any break, missingId holds the name set just before the failed lookup. For example, if
    // b2b_product_search_divider_1 is absent, the five earlier checks pass, the message ends with
    // "b2bProductSearchDivider1", and the remaining four IDs, including the tags, are never
    // searched.
    missingId: {
      missingId = "b2bProductSearchAddToCart";
      TextView b2bProductSearchAddToCart = rootView.findViewById(R.id.b2b_product_search_add_to_cart);
      if (b2bProductSearchAddToCart == null) {
        break missingId;
      }

      missingId = "b2bProductSearchBarcode";
      TextView b2bProductSearchBarcode = rootView.findViewById(R.id.b2b_product_search_barcode);
      if (b2bProductSearchBarcode == null) {
        break missingId;
      }

      missingId = "b2bProductSearchCard";
      LinearLayout b2bProductSearchCard = rootView.findViewById(R.id.b2b_product_search_card);
      if (b2bProductSearchCard == null) {
        break missingId;
      }

      missingId = "b2bProductSearchCode";
      TextView b2bProductSearchCode = rootView.findViewById(R.id.b2b_product_search_code);
      if (b2bProductSearchCode == null) {
        break missingId;
      }

      missingId = "b2bProductSearchDivider1";
      TextView b2bProductSearchDivider1 = rootView.findViewById(R.id.b2b_product_search_divider_1);
      if (b2bProductSearchDivider1 == null) {
        break missingId;
      }

      missingId = "b2bProductSearchDivider2";
      LinearLayout b2bProductSearchDivider2 = rootView.findViewById(R.id.b2b_product_search_divider_2);
      if (b2bProductSearchDivider2 == null) {
        break missingId;
      }

      missingId = "b2bProductSearchName";
      TextView b2bProductSearchName = rootView.findViewById(R.id.b2b_product_search_name);
      if (b2bProductSearchName == null) {
        break missingId;
      }

      missingId = "b2bProductSearchOptions";
      LinearLayout b2bProductSearchOptions = rootView.findViewById(R.id.b2b_product_search_options);
      if (b2bProductSearchOptions == null) {
        break missingId;
      }

      missingId = "b2bProductSearchPrice";
      TextView b2bProductSearchPrice = rootView.findViewById(R.id.b2b_product_search_price);
      if (b2bProductSearchPrice == null) {
        break missingId;
      }

      missingId = "b2bProductSearchTags";
      TagGroup b2bProductSearchTags = rootView.findViewById(R.id.b2b_product_search_tags);
      if (b2bProductSearchTags == null) {
        break missingId;
      }

      // Only the root is cast here, and a non-LinearLayout root throws ClassCastException after
      // all ten lookups succeeded.
      return new B2bCellB2bProductSearchBinding((LinearLayout) rootView, b2bProductSearchAddToCart,
          b2bProductSearchBarcode, b2bProductSearchCard, b2bProductSearchCode,
          b2bProductSearchDivider1, b2bProductSearchDivider2, b2bProductSearchName,
          b2bProductSearchOptions, b2bProductSearchPrice, b2bProductSearchTags);
    }
    // Reached only by a break, never by falling through the block, because the block ends with a
    // return.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
