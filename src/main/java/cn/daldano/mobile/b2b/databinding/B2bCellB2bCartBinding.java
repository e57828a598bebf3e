/*
 * Builds the cart cell's view tree and holds typed references to its child views: a selection
 * check box, paired add, subtract and quantity controls with M and O suffixes, delete and switch
 * buttons, barcode and cost text, an image and name text. inflate creates the tree from
 * R.layout.b2b_cell_b2b_cart and passes its root to bind. bind resolves every child by ID and
 * builds the binding only if all of them exist. Callers then set text, images and listeners
 * directly on the public fields, and add the tree to a container through getRoot.
 */
package cn.daldano.mobile.b2b.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.daldano.mobile.b2b.R;

public final class B2bCellB2bCartBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot. It is the same object that bind received, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The add buttons, subtract buttons and quantity inputs each come as an M and an O variant. Each
   * variant is a separate ID, so code that handles one must be repeated for the other.
   */
  @NonNull
  public final ImageButton b2bCartAddMButton;

  @NonNull
  public final ImageButton b2bCartAddOButton;

  /**
   * Each value TextView here has a matching Label TextView, looked up by its own ID. Changing one
   * does not touch the other.
   */
  @NonNull
  public final TextView b2bCartBarcodeCode;

  @NonNull
  public final TextView b2bCartBarcodeCodeLabel;

  /**
   * Because findViewById also tests the view it is called on, this reference may be the root
   * itself if the root carries the b2b_cart_card ID.
   */
  @NonNull
  public final LinearLayout b2bCartCard;

  @NonNull
  public final CheckBox b2bCartCheckSingle;

  @NonNull
  public final TextView b2bCartCostSingleSingles;

  @NonNull
  public final TextView b2bCartCostSingleSinglesLabel;

  @NonNull
  public final ImageButton b2bCartDeleteButton;

  /**
   * b2bCartMWrapper and b2bCartSWrapper are plain LinearLayout containers, so callers can show or
   * hide a whole group of controls at once.
   */
  @NonNull
  public final LinearLayout b2bCartMWrapper;

  @NonNull
  public final TextView b2bCartNumberMLabel;

  @NonNull
  public final TextView b2bCartNumberOLabel;

  @NonNull
  public final TextView b2bCartProductFullnameCn;

  /**
   * The quantity fields are EditTexts, so their text comes back as user-typed content. Turning it
   * into a number is left to the caller.
   */
  @NonNull
  public final EditText b2bCartQtyMInput;

  @NonNull
  public final EditText b2bCartQtyOInput;

  @NonNull
  public final LinearLayout b2bCartSWrapper;

  @NonNull
  public final ImageButton b2bCartSubMButton;

  @NonNull
  public final ImageButton b2bCartSubOButton;

  @NonNull
  public final ImageButton b2bCartSwitchButton;

  @NonNull
  public final ImageView b2bCellImg;

  @NonNull
  public final LinearLayout b2bLinearlayout2;

  @NonNull
  public final TextView provideName;

  /**
   * Private, so bind is the only way to build one, and each argument has already passed its null
   * check. Fields are final and are never reassigned after this.
   */
  private B2bCellB2bCartBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton b2bCartAddMButton, @NonNull ImageButton b2bCartAddOButton,
      @NonNull TextView b2bCartBarcodeCode, @NonNull TextView b2bCartBarcodeCodeLabel,
      @NonNull LinearLayout b2bCartCard, @NonNull CheckBox b2bCartCheckSingle,
      @NonNull TextView b2bCartCostSingleSingles,
      @NonNull TextView b2bCartCostSingleSinglesLabel, @NonNull ImageButton b2bCartDeleteButton,
      @NonNull LinearLayout b2bCartMWrapper, @NonNull TextView b2bCartNumberMLabel,
      @NonNull TextView b2bCartNumberOLabel, @NonNull TextView b2bCartProductFullnameCn,
      @NonNull EditText b2bCartQtyMInput, @NonNull EditText b2bCartQtyOInput,
      @NonNull LinearLayout b2bCartSWrapper, @NonNull ImageButton b2bCartSubMButton,
      @NonNull ImageButton b2bCartSubOButton, @NonNull ImageButton b2bCartSwitchButton,
      @NonNull ImageView b2bCellImg, @NonNull LinearLayout b2bLinearlayout2,
      @NonNull TextView provideName) {
    this.rootView = rootView;
    this.b2bCartAddMButton = b2bCartAddMButton;
    this.b2bCartAddOButton = b2bCartAddOButton;
    this.b2bCartBarcodeCode = b2bCartBarcodeCode;
    this.b2bCartBarcodeCodeLabel = b2bCartBarcodeCodeLabel;
    this.b2bCartCard = b2bCartCard;
    this.b2bCartCheckSingle = b2bCartCheckSingle;
    this.b2bCartCostSingleSingles = b2bCartCostSingleSingles;
    this.b2bCartCostSingleSinglesLabel = b2bCartCostSingleSinglesLabel;
    this.b2bCartDeleteButton = b2bCartDeleteButton;
    this.b2bCartMWrapper = b2bCartMWrapper;
    this.b2bCartNumberMLabel = b2bCartNumberMLabel;
    this.b2bCartNumberOLabel = b2bCartNumberOLabel;
    this.b2bCartProductFullnameCn = b2bCartProductFullnameCn;
    this.b2bCartQtyMInput = b2bCartQtyMInput;
    this.b2bCartQtyOInput = b2bCartQtyOInput;
    this.b2bCartSWrapper = b2bCartSWrapper;
    this.b2bCartSubMButton = b2bCartSubMButton;
    this.b2bCartSubOButton = b2bCartSubOButton;
    this.b2bCartSwitchButton = b2bCartSwitchButton;
    this.b2bCellImg = b2bCellImg;
    this.b2bLinearlayout2 = b2bLinearlayout2;
    this.provideName = provideName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static B2bCellB2bCartBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent, so the root gets no container layout parameters and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static B2bCellB2bCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed to the inflater, so it returns the layout's own root, which bind
    // needs, instead of the parent. The parent only lends layout parameters.
    View root = inflater.inflate(R.layout.b2b_cell_b2b_cart, parent, false);
    if (attachToParent) {
      // Attaching here needs a non-null parent, or addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static B2bCellB2bCartBinding bind(@NonNull View rootView) {
    // Each lookup records the field name first, so a missing view is reported by that name.
    String missingId;
    // The labeled block lets any failed lookup jump past the constructor call straight to the
    // throw, with missingId already holding that view's field name.
    missingId: {
      missingId = "b2bCartAddMButton";
      // Lookups run in alphabetical order of field name, not in layout order. So when several
      // views are missing, the error names the alphabetically first one.
      ImageButton b2bCartAddMButton = rootView.findViewById(R.id.b2b_cart_add_m_button);
      if (b2bCartAddMButton == null) {
        break missingId;
      }

      missingId = "b2bCartAddOButton";
      ImageButton b2bCartAddOButton = rootView.findViewById(R.id.b2b_cart_add_o_button);
      if (b2bCartAddOButton == null) {
        break missingId;
      }

      missingId = "b2bCartBarcodeCode";
      TextView b2bCartBarcodeCode = rootView.findViewById(R.id.b2b_cart_barcode_code);
      if (b2bCartBarcodeCode == null) {
        break missingId;
      }

      missingId = "b2bCartBarcodeCodeLabel";
      TextView b2bCartBarcodeCodeLabel = rootView.findViewById(R.id.b2b_cart_barcode_code_label);
      if (b2bCartBarcodeCodeLabel == null) {
        break missingId;
      }

      missingId = "b2bCartCard";
      LinearLayout b2bCartCard = rootView.findViewById(R.id.b2b_cart_card);
      if (b2bCartCard == null) {
        break missingId;
      }

      missingId = "b2bCartCheckSingle";
      CheckBox b2bCartCheckSingle = rootView.findViewById(R.id.b2b_cart_check_single);
      if (b2bCartCheckSingle == null) {
        break missingId;
      }

      missingId = "b2bCartCostSingleSingles";
      TextView b2bCartCostSingleSingles = rootView.findViewById(R.id.b2b_cart_cost_single_singles);
      if (b2bCartCostSingleSingles == null) {
        break missingId;
      }

      missingId = "b2bCartCostSingleSinglesLabel";
      TextView b2bCartCostSingleSinglesLabel = rootView.findViewById(R.id.b2b_cart_cost_single_singles_label);
      if (b2bCartCostSingleSinglesLabel == null) {
        break missingId;
      }

      missingId = "b2bCartDeleteButton";
      ImageButton b2bCartDeleteButton = rootView.findViewById(R.id.b2b_cart_delete_button);
      if (b2bCartDeleteButton == null) {
        break missingId;
      }

      missingId = "b2bCartMWrapper";
      LinearLayout b2bCartMWrapper = rootView.findViewById(R.id.b2b_cart_m_wrapper);
      if (b2bCartMWrapper == null) {
        break missingId;
      }

      missingId = "b2bCartNumberMLabel";
      TextView b2bCartNumberMLabel = rootView.findViewById(R.id.b2b_cart_number_m_label);
      if (b2bCartNumberMLabel == null) {
        break missingId;
      }

      missingId = "b2bCartNumberOLabel";
      TextView b2bCartNumberOLabel = rootView.findViewById(R.id.b2b_cart_number_o_label);
      if (b2bCartNumberOLabel == null) {
        break missingId;
      }

      missingId = "b2bCartProductFullnameCn";
      TextView b2bCartProductFullnameCn = rootView.findViewById(R.id.b2b_cart_product_fullname_cn);
      if (b2bCartProductFullnameCn == null) {
        break missingId;
      }

      missingId = "b2bCartQtyMInput";
      // The two EditTexts share a type. If their IDs were swapped in the layout, both lookups
      // would still succeed, and the fields would silently point at each other's views.
      EditText b2bCartQtyMInput = rootView.findViewById(R.id.b2b_cart_qty_m_input);
      if (b2bCartQtyMInput == null) {
        break missingId;
      }

      missingId = "b2bCartQtyOInput";
      EditText b2bCartQtyOInput = rootView.findViewById(R.id.b2b_cart_qty_o_input);
      if (b2bCartQtyOInput == null) {
        break missingId;
      }

      missingId = "b2bCartSWrapper";
      LinearLayout b2bCartSWrapper = rootView.findViewById(R.id.b2b_cart_s_wrapper);
      if (b2bCartSWrapper == null) {
        break missingId;
      }

      missingId = "b2bCartSubMButton";
      ImageButton b2bCartSubMButton = rootView.findViewById(R.id.b2b_cart_sub_m_button);
      if (b2bCartSubMButton == null) {
        break missingId;
      }

      missingId = "b2bCartSubOButton";
      ImageButton b2bCartSubOButton = rootView.findViewById(R.id.b2b_cart_sub_o_button);
      if (b2bCartSubOButton == null) {
        break missingId;
      }

      missingId = "b2bCartSwitchButton";
      ImageButton b2bCartSwitchButton = rootView.findViewById(R.id.b2b_cart_switch_button);
      if (b2bCartSwitchButton == null) {
        break missingId;
      }

      missingId = "b2bCellImg";
      ImageView b2bCellImg = rootView.findViewById(R.id.b2b_cell_img);
      if (b2bCellImg == null) {
        break missingId;
      }

      missingId = "b2bLinearlayout2";
      LinearLayout b2bLinearlayout2 = rootView.findViewById(R.id.b2b_linearlayout2);
      if (b2bLinearlayout2 == null) {
        break missingId;
      }

      missingId = "provideName";
      TextView provideName = rootView.findViewById(R.id.provide_name);
      if (provideName == null) {
        break missingId;
      }

      // Arguments go by position, and many share a type: six ImageButtons, eight TextViews and
      // four LinearLayouts. A reordering mistake here therefore compiles and binds the wrong view.
      // The LinearLayout cast runs only after every lookup passed.
      return new B2bCellB2bCartBinding((LinearLayout) rootView, b2bCartAddMButton, b2bCartAddOButton,
          b2bCartBarcodeCode, b2bCartBarcodeCodeLabel, b2bCartCard, b2bCartCheckSingle,
          b2bCartCostSingleSingles, b2bCartCostSingleSinglesLabel, b2bCartDeleteButton,
          b2bCartMWrapper, b2bCartNumberMLabel, b2bCartNumberOLabel, b2bCartProductFullnameCn,
          b2bCartQtyMInput, b2bCartQtyOInput, b2bCartSWrapper, b2bCartSubMButton, b2bCartSubOButton,
          b2bCartSwitchButton, b2bCellImg, b2bLinearlayout2, provideName);
    }
    // Only reachable via break. For example, a tree that has everything up to b2bCartCheckSingle
    // but lacks b2bCartCostSingleSingles produces "Missing required view with ID:
    // b2bCartCostSingleSingles".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
