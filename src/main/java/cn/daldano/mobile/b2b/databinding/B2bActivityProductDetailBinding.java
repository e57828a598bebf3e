/*
 * Turns the b2b_activity_product_detail layout into an object that holds typed references to its
 * views. This covers the toolbar, product text fields, quantity inputs, image and description
 * lists, and tag group, so callers need no repeated lookups. Either inflate overload creates the
 * view tree and hands it to bind. bind resolves every id once against that root and stops at the
 * first one that is missing. The resulting object holds no other state: its fields are set once in
 * the private constructor, so it always describes exactly the tree that bind received.
 */
package cn.daldano.mobile.b2b.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.daldano.mobile.b2b.R;

import me.gujun.android.taggroup.TagGroup;

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private;
 * callers read the public final fields instead of calling findViewById themselves.
 */
public final class B2bActivityProductDetailBinding implements ViewBinding {
  /**
   * The view that bind received, kept private and exposed through getRoot typed as LinearLayout,
   * which is why bind casts the root to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout b2bFastAddToCartWrapper;

  @NonNull
  public final Toolbar b2bFastToolbar;

  @NonNull
  public final Button b2bProductAddToCart;

  @NonNull
  public final ImageView b2bProductDetailBackButton;

  @NonNull
  public final TextView b2bProductDetailBarcode;

  @NonNull
  public final TextView b2bProductDetailBrand;

  @NonNull
  public final TextView b2bProductDetailCode;

  @NonNull
  public final TextView b2bProductDetailDescriptionNotice;

  @NonNull
  public final RecyclerView b2bProductDetailDescriptionRecyclerView;

  @NonNull
  public final TextView b2bProductDetailGrossWeight;

  @NonNull
  public final TextView b2bProductDetailName;

  @NonNull
  public final TextView b2bProductDetailOrigin;

  @NonNull
  public final NestedScrollView b2bProductDetailScroll;

  @NonNull
  public final TextView b2bProductDetailSpec;

  @NonNull
  public final TextView b2bProductDetailSupplyActivityDateEnd;

  @NonNull
  public final TextView b2bProductDetailSupplyActivityDateStart;

  @NonNull
  public final TextView b2bProductDetailSupplyPackSize;

  /**
   * A tag-list widget from the me.gujun taggroup library, looked up exactly like the platform
   * views; bind checks only that a view with this id exists, and the assignment checks its class.
   */
  @NonNull
  public final TagGroup b2bProductDetailTags;

  @NonNull
  public final LinearLayout b2bProductDetailTagsWrapper;

  @NonNull
  public final RecyclerView detailImgList;

  /**
   * Both quantity inputs are plain EditText references; this class never reads, parses or limits
   * their text.
   */
  @NonNull
  public final EditText inputProductQtyM;

  @NonNull
  public final EditText inputProductQtyS;

  @NonNull
  public final TextView labelProductQty;

  @NonNull
  public final TextView labelProductS;

  @NonNull
  public final TextView scanTitle;

  @NonNull
  public final RecyclerView vendRecycle;

  private B2bActivityProductDetailBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout b2bFastAddToCartWrapper, @NonNull Toolbar b2bFastToolbar,
      @NonNull Button b2bProductAddToCart, @NonNull ImageView b2bProductDetailBackButton,
      @NonNull TextView b2bProductDetailBarcode, @NonNull TextView b2bProductDetailBrand,
      @NonNull TextView b2bProductDetailCode, @NonNull TextView b2bProductDetailDescriptionNotice,
      @NonNull RecyclerView b2bProductDetailDescriptionRecyclerView,
      @NonNull TextView b2bProductDetailGrossWeight, @NonNull TextView b2bProductDetailName,
      @NonNull TextView b2bProductDetailOrigin, @NonNull NestedScrollView b2bProductDetailScroll,
      @NonNull TextView b2bProductDetailSpec,
      @NonNull TextView b2bProductDetailSupplyActivityDateEnd,
      @NonNull TextView b2bProductDetailSupplyActivityDateStart,
      @NonNull TextView b2bProductDetailSupplyPackSize, @NonNull TagGroup b2bProductDetailTags,
      @NonNull LinearLayout b2bProductDetailTagsWrapper, @NonNull RecyclerView detailImgList,
      @NonNull EditText inputProductQtyM, @NonNull EditText inputProductQtyS,
      @NonNull TextView labelProductQty, @NonNull TextView labelProductS,
      @NonNull TextView scanTitle, @NonNull RecyclerView vendRecycle) {
    this.rootView = rootView;
    this.b2bFastAddToCartWrapper = b2bFastAddToCartWrapper;
    this.b2bFastToolbar = b2bFastToolbar;
    this.b2bProductAddToCart = b2bProductAddToCart;
    this.b2bProductDetailBackButton = b2bProductDetailBackButton;
    this.b2bProductDetailBarcode = b2bProductDetailBarcode;
    this.b2bProductDetailBrand = b2bProductDetailBrand;
    this.b2bProductDetailCode = b2bProductDetailCode;
    this.b2bProductDetailDescriptionNotice = b2bProductDetailDescriptionNotice;
    this.b2bProductDetailDescriptionRecyclerView = b2bProductDetailDescriptionRecyclerView;
    this.b2bProductDetailGrossWeight = b2bProductDetailGrossWeight;
    this.b2bProductDetailName = b2bProductDetailName;
    this.b2bProductDetailOrigin = b2bProductDetailOrigin;
    this.b2bProductDetailScroll = b2bProductDetailScroll;
    this.b2bProductDetailSpec = b2bProductDetailSpec;
    this.b2bProductDetailSupplyActivityDateEnd = b2bProductDetailSupplyActivityDateEnd;
    this.b2bProductDetailSupplyActivityDateStart = b2bProductDetailSupplyActivityDateStart;
    this.b2bProductDetailSupplyPackSize = b2bProductDetailSupplyPackSize;
    this.b2bProductDetailTags = b2bProductDetailTags;
    this.b2bProductDetailTagsWrapper = b2bProductDetailTagsWrapper;
    this.detailImgList = detailImgList;
    this.inputProductQtyM = inputProductQtyM;
    this.inputProductQtyS = inputProductQtyS;
    this.labelProductQty = labelProductQty;
    this.labelProductS = labelProductS;
    this.scanTitle = scanTitle;
    this.vendRecycle = vendRecycle;
  }

  /**
   * Returns the same root instance bind received, so whatever displays it shows the very views
   * these fields point at.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no container from which to build LayoutParams for the
   * root, so layout_ attributes on the root element get no params until the caller adds it
   * somewhere.
   */
  @NonNull
  public static B2bActivityProductDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static B2bActivityProductDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the root, while a non-null parent still
    // supplies matching LayoutParams; attachment, if wanted, happens on the next step.
    View root = inflater.inflate(R.layout.b2b_activity_product_detail, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly; attaching before bind does not change the lookups, which search downward from
    // root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each id with findViewById, which checks the root and its descendants, in a fixed
   * order. The root must itself be a LinearLayout, or the cast before construction throws
   * ClassCastException. A view that has the right id but a different class also throws
   * ClassCastException at its assignment, not the NullPointerException at the end.
   */
  @NonNull
  public static B2bActivityProductDetailBinding bind(@NonNull View rootView) {
    // Each view's field name is recorded before its lookup so a missing view can be reported.
    String missingId;
    // The labeled block replaces a flag. A break skips straight to the throw after the block,
    // while reaching the return inside it leaves the method normally, so the throw runs only when
    // some lookup came back null.
    missingId: {
      // Lookup order decides which name is reported: if several ids are missing, only the earliest
      // one in this sequence appears in the exception.
      missingId = "b2bFastAddToCartWrapper";
      LinearLayout b2bFastAddToCartWrapper = rootView.findViewById(R.id.b2b_fast_add_to_cart_wrapper);
      if (b2bFastAddToCartWrapper == null) {
        break missingId;
      }

      missingId = "b2bFastToolbar";
      // Example: if the layout lacks b2b_fast_toolbar, missingId is "b2bFastToolbar" when the
      // break fires, and the message reads Missing required view with ID: b2bFastToolbar, naming
      // the Java field rather than the resource id.
      Toolbar b2bFastToolbar = rootView.findViewById(R.id.b2b_fast_toolbar);
      if (b2bFastToolbar == null) {
        break missingId;
      }

      missingId = "b2bProductAddToCart";
      Button b2bProductAddToCart = rootView.findViewById(R.id.b2b_product_add_to_cart);
      if (b2bProductAddToCart == null) {
        break missingId;
      }

      missingId = "b2bProductDetailBackButton";
      ImageView b2bProductDetailBackButton = rootView.findViewById(R.id.b2b_product_detail_back_button);
      if (b2bProductDetailBackButton == null) {
        break missingId;
      }

      missingId = "b2bProductDetailBarcode";
      TextView b2bProductDetailBarcode = rootView.findViewById(R.id.b2b_product_detail_barcode);
      if (b2bProductDetailBarcode == null) {
        break missingId;
      }

      missingId = "b2bProductDetailBrand";
      TextView b2bProductDetailBrand = rootView.findViewById(R.id.b2b_product_detail_brand);
      if (b2bProductDetailBrand == null) {
        break missingId;
      }

      missingId = "b2bProductDetailCode";
      TextView b2bProductDetailCode = rootView.findViewById(R.id.b2b_product_detail_code);
      if (b2bProductDetailCode == null) {
        break missingId;
      }

      missingId = "b2bProductDetailDescriptionNotice";
      TextView b2bProductDetailDescriptionNotice = rootView.findViewById(R.id.b2b_product_detail_description_notice);
      if (b2bProductDetailDescriptionNotice == null) {
        break missingId;
      }

      missingId = "b2bProductDetailDescriptionRecyclerView";
      RecyclerView b2bProductDetailDescriptionRecyclerView = rootView.findViewById(R.id.b2b_product_detail_description_recycler_view);
      if (b2bProductDetailDescriptionRecyclerView == null) {
        break missingId;
      }

      missingId = "b2bProductDetailGrossWeight";
      TextView b2bProductDetailGrossWeight = rootView.findViewById(R.id.b2b_product_detail_gross_weight);
      if (b2bProductDetailGrossWeight == null) {
        break missingId;
      }

      missingId = "b2bProductDetailName";
      TextView b2bProductDetailName = rootView.findViewById(R.id.b2b_product_detail_name);
      if (b2bProductDetailName == null) {
        break missingId;
      }

      missingId = "b2bProductDetailOrigin";
      TextView b2bProductDetailOrigin = rootView.findViewById(R.id.b2b_product_detail_origin);
      if (b2bProductDetailOrigin == null) {
        break missingId;
      }

      missingId = "b2bProductDetailScroll";
      NestedScrollView b2bProductDetailScroll = rootView.findViewById(R.id.b2b_product_detail_scroll);
      if (b2bProductDetailScroll == null) {
        break missingId;
      }

      missingId = "b2bProductDetailSpec";
      TextView b2bProductDetailSpec = rootView.findViewById(R.id.b2b_product_detail_spec);
      if (b2bProductDetailSpec == null) {
        break missingId;
      }

      missingId = "b2bProductDetailSupplyActivityDateEnd";
      TextView b2bProductDetailSupplyActivityDateEnd = rootView.findViewById(R.id.b2b_product_detail_supply_activity_date_end);
      if (b2bProductDetailSupplyActivityDateEnd == null) {
        break missingId;
      }

      missingId = "b2bProductDetailSupplyActivityDateStart";
      TextView b2bProductDetailSupplyActivityDateStart = rootView.findViewById(R.id.b2b_product_detail_supply_activity_date_start);
      if (b2bProductDetailSupplyActivityDateStart == null) {
        break missingId;
      }

      missingId = "b2bProductDetailSupplyPackSize";
      TextView b2bProductDetailSupplyPackSize = rootView.findViewById(R.id.b2b_product_detail_supply_pack_size);
      if (b2bProductDetailSupplyPackSize == null) {
        break missingId;
      }

      missingId = "b2bProductDetailTags";
      // Same null check for the library widget; as with the others, its class is enforced only by
      // the assignment.
      TagGroup b2bProductDetailTags = rootView.findViewById(R.id.b2b_product_detail_tags);
      if (b2bProductDetailTags == null) {
        break missingId;
      }

      missingId = "b2bProductDetailTagsWrapper";
      LinearLayout b2bProductDetailTagsWrapper = rootView.findViewById(R.id.b2b_product_detail_tags_wrapper);
      if (b2bProductDetailTagsWrapper == null) {
        break missingId;
      }

      missingId = "detailImgList";
      RecyclerView detailImgList = rootView.findViewById(R.id.detail_img_list);
      if (detailImgList == null) {
        break missingId;
      }

      missingId = "inputProductQtyM";
      // Each required view costs one name assignment, one lookup and one break. Adding a view
      // means a field, a constructor parameter, a lookup here and an argument in the constructor
      // call below, kept in matching order.
      EditText inputProductQtyM = rootView.findViewById(R.id.input_product_qty_m);
      if (inputProductQtyM == null) {
        break missingId;
      }

      missingId = "inputProductQtyS";
      EditText inputProductQtyS = rootView.findViewById(R.id.input_product_qty_s);
      if (inputProductQtyS == null) {
        break missingId;
      }

      missingId = "labelProductQty";
      TextView labelProductQty = rootView.findViewById(R.id.label_product_qty);
      if (labelProductQty == null) {
        break missingId;
      }

      missingId = "labelProductS";
      TextView labelProductS = rootView.findViewById(R.id.label_product_s);
      if (labelProductS == null) {
        break missingId;
      }

      missingId = "scanTitle";
      TextView scanTitle = rootView.findViewById(R.id.scan_title);
      if (scanTitle == null) {
        break missingId;
      }

      missingId = "vendRecycle";
      // Last lookup; once it succeeds every local is non-null and control reaches the construction
      // below.
      RecyclerView vendRecycle = rootView.findViewById(R.id.vend_recycle);
      if (vendRecycle == null) {
        break missingId;
      }

      // Arguments must line up with the constructor's parameter order, and many share the type
      // TextView, so swapping two of them would still compile while wiring the wrong field.
      return new B2bActivityProductDetailBinding((LinearLayout) rootView,
          b2bFastAddToCartWrapper, b2bFastToolbar, b2bProductAddToCart,
          b2bProductDetailBackButton, b2bProductDetailBarcode, b2bProductDetailBrand,
          b2bProductDetailCode, b2bProductDetailDescriptionNotice,
          b2bProductDetailDescriptionRecyclerView, b2bProductDetailGrossWeight,
          b2bProductDetailName, b2bProductDetailOrigin, b2bProductDetailScroll,
          b2bProductDetailSpec, b2bProductDetailSupplyActivityDateEnd,
          b2bProductDetailSupplyActivityDateStart, b2bProductDetailSupplyPackSize,
          b2bProductDetailTags, b2bProductDetailTagsWrapper, detailImgList, inputProductQtyM,
          inputProductQtyS, labelProductQty, labelProductS, scanTitle, vendRecycle);
    }
    // Reached only through a break, so missingId holds the name assigned just before the failing
    // lookup, and concat appends it to the fixed prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
