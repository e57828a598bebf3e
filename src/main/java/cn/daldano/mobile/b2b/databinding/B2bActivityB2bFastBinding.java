/*
 * Wraps the view tree inflated from R.layout.b2b_activity_b2b_fast, keeping its root as a
 * LinearLayout and 43 views found under it as typed public final fields. The inflate overloads
 * build the tree and pass it to bind. bind resolves every required ID in one fixed order and
 * constructs the binding only when all of them are found, so no field of a returned instance is
 * null. A missing ID ends in a NullPointerException naming the first absent field, and a view of
 * the wrong class ends in a ClassCastException. The class sets no text, listeners or other state
 * on the views; callers do that through the fields.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import cn.bingoogolapple.qrcode.zxing.ZXingView;
import cn.daldano.mobile.b2b.R;
import cn.daldano.mobile.b2b.widget.ClearEditText;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputLayout;

import me.gujun.android.taggroup.TagGroup;

public final class B2bActivityB2bFastBinding implements ViewBinding {
    /**
     * The object given to bind, narrowed to LinearLayout by the cast in the final constructor
     * call; getRoot hands back this same reference.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * A Material AppBarLayout. Like every public field here it is set once in the constructor and,
     * being final, is never replaced, even if the view is later removed from the tree.
     */
    @NonNull
    public final AppBarLayout b2bAppbar;

    @NonNull
    public final Button b2bFastAddToCart;

    @NonNull
    public final LinearLayout b2bFastAddToCartWrapper;

    /**
     * Declared as the project's ClearEditText rather than a plain EditText. The layout must put
     * that class, or a subclass of it, under R.id.b2b_fast_input, or the typed lookup in bind
     * fails.
     */
    @NonNull
    public final ClearEditText b2bFastInput;

    @NonNull
    public final LinearLayout b2bFastInputWrapper;

    @NonNull
    public final ImageView b2bFastMoreButton;

    @NonNull
    public final TextView b2bFastNoteBarcode;

    @NonNull
    public final TextView b2bFastNotePrefix;

    @NonNull
    public final LinearLayout b2bFastNotesAfter;

    @NonNull
    public final LinearLayout b2bFastNotesBefore;

    /**
     * androidx CardView, not a platform class, so the layout must name the androidx class for this
     * ID.
     */
    @NonNull
    public final CardView b2bFastProductInfo;

    @NonNull
    public final TextView b2bFastProductName;

    /**
     * TagGroup comes from the me.gujun taggroup library; this class only holds the reference and
     * adds no tags to it.
     */
    @NonNull
    public final TagGroup b2bFastProductTags;

    @NonNull
    public final LinearLayout b2bFastProductTagsWrapper;

    /**
     * ZXingView comes from the bingoogolapple QR code library; nothing in this class starts, stops
     * or configures it, so any camera or scan lifecycle belongs to the caller.
     */
    @NonNull
    public final ZXingView b2bFastQrcodeView;

    @NonNull
    public final ImageView b2bFastRefresh;

    /**
     * This is androidx.appcompat Toolbar, not android.widget.Toolbar; a layout that declares the
     * platform class under this ID makes the typed lookup throw ClassCastException.
     */
    @NonNull
    public final Toolbar b2bFastToolbar;

    /**
     * inputProductQtyBox and inputProductQtyReal are two separate EditText views found by
     * different IDs; this class copies no text between them.
     */
    @NonNull
    public final EditText inputProductQtyBox;

    @NonNull
    public final EditText inputProductQtyReal;

    @NonNull
    public final TextView labelProductQty;

    @NonNull
    public final TextView labelProductSmall;

    /**
     * A Material TextInputLayout looked up by R.id.login_user_code_wrapper in this layout; only
     * the ID ties it to the view, so reusing that ID elsewhere in the same tree would make
     * findViewById return whichever match its depth-first search meets first.
     */
    @NonNull
    public final TextInputLayout loginUserCodeWrapper;

    /**
     * First of ten propertyX TextView fields; each suffix, from BoxSize to SupplyPackSize, is
     * repeated on a valueX field below, and the binding treats the two sets as independent views.
     */
    @NonNull
    public final TextView propertyBoxSize;

    @NonNull
    public final TextView propertyDeliveryName;

    @NonNull
    public final TextView propertyMinQty;

    @NonNull
    public final TextView propertyProductCode;

    @NonNull
    public final TextView propertyProductPrice;

    @NonNull
    public final TextView propertyProductUnit;

    @NonNull
    public final TextView propertyProviderName;

    @NonNull
    public final TextView propertySupplyActivityDateEnd;

    @NonNull
    public final TextView propertySupplyActivityDateStart;

    @NonNull
    public final TextView propertySupplyPackSize;

    @NonNull
    public final TextView scanTitle;

    /**
     * First of the ten valueX TextView fields, declared in the same suffix order as the propertyX
     * fields above.
     */
    @NonNull
    public final TextView valueBoxSize;

    @NonNull
    public final TextView valueDeliveryName;

    @NonNull
    public final TextView valueMinQty;

    @NonNull
    public final TextView valueProductCode;

    @NonNull
    public final TextView valueProductPrice;

    @NonNull
    public final TextView valueProductUnit;

    @NonNull
    public final TextView valueProviderName;

    @NonNull
    public final TextView valueSupplyActivityDateEnd;

    @NonNull
    public final TextView valueSupplyActivityDateStart;

    @NonNull
    public final TextView valueSupplyPackSize;

    /**
     * Private, so bind is the only way to build an instance; its 44 parameters follow the
     * alphabetical order of the field names, and since most share the TextView type, adding or
     * moving one requires the call at the end of bind to change in step, or views are wired to the
     * wrong fields without any compile error.
     */
    private B2bActivityB2bFastBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout b2bAppbar,
            @NonNull Button b2bFastAddToCart, @NonNull LinearLayout b2bFastAddToCartWrapper,
            @NonNull ClearEditText b2bFastInput, @NonNull LinearLayout b2bFastInputWrapper,
            @NonNull ImageView b2bFastMoreButton, @NonNull TextView b2bFastNoteBarcode,
            @NonNull TextView b2bFastNotePrefix, @NonNull LinearLayout b2bFastNotesAfter,
            @NonNull LinearLayout b2bFastNotesBefore, @NonNull CardView b2bFastProductInfo,
            @NonNull TextView b2bFastProductName, @NonNull TagGroup b2bFastProductTags,
            @NonNull LinearLayout b2bFastProductTagsWrapper,
            @NonNull ZXingView b2bFastQrcodeView, @NonNull ImageView b2bFastRefresh,
            @NonNull Toolbar b2bFastToolbar, @NonNull EditText inputProductQtyBox,
            @NonNull EditText inputProductQtyReal, @NonNull TextView labelProductQty,
            @NonNull TextView labelProductSmall, @NonNull TextInputLayout loginUserCodeWrapper,
            @NonNull TextView propertyBoxSize, @NonNull TextView propertyDeliveryName,
            @NonNull TextView propertyMinQty, @NonNull TextView propertyProductCode,
            @NonNull TextView propertyProductPrice, @NonNull TextView propertyProductUnit,
            @NonNull TextView propertyProviderName,
            @NonNull TextView propertySupplyActivityDateEnd,
            @NonNull TextView propertySupplyActivityDateStart,
            @NonNull TextView propertySupplyPackSize, @NonNull TextView scanTitle,
            @NonNull TextView valueBoxSize, @NonNull TextView valueDeliveryName,
            @NonNull TextView valueMinQty, @NonNull TextView valueProductCode,
            @NonNull TextView valueProductPrice, @NonNull TextView valueProductUnit,
            @NonNull TextView valueProviderName, @NonNull TextView valueSupplyActivityDateEnd,
            @NonNull TextView valueSupplyActivityDateStart,
            @NonNull TextView valueSupplyPackSize) {
        // Every field is final, so leaving out an assignment for a new field here fails
        // compilation instead of leaving it null.
        this.rootView = rootView;
        this.b2bAppbar = b2bAppbar;
        this.b2bFastAddToCart = b2bFastAddToCart;
        this.b2bFastAddToCartWrapper = b2bFastAddToCartWrapper;
        this.b2bFastInput = b2bFastInput;
        this.b2bFastInputWrapper = b2bFastInputWrapper;
        this.b2bFastMoreButton = b2bFastMoreButton;
        this.b2bFastNoteBarcode = b2bFastNoteBarcode;
        this.b2bFastNotePrefix = b2bFastNotePrefix;
        this.b2bFastNotesAfter = b2bFastNotesAfter;
        this.b2bFastNotesBefore = b2bFastNotesBefore;
        this.b2bFastProductInfo = b2bFastProductInfo;
        this.b2bFastProductName = b2bFastProductName;
        this.b2bFastProductTags = b2bFastProductTags;
        this.b2bFastProductTagsWrapper = b2bFastProductTagsWrapper;
        this.b2bFastQrcodeView = b2bFastQrcodeView;
        this.b2bFastRefresh = b2bFastRefresh;
        this.b2bFastToolbar = b2bFastToolbar;
        this.inputProductQtyBox = inputProductQtyBox;
        this.inputProductQtyReal = inputProductQtyReal;
        this.labelProductQty = labelProductQty;
        this.labelProductSmall = labelProductSmall;
        this.loginUserCodeWrapper = loginUserCodeWrapper;
        this.propertyBoxSize = propertyBoxSize;
        this.propertyDeliveryName = propertyDeliveryName;
        this.propertyMinQty = propertyMinQty;
        this.propertyProductCode = propertyProductCode;
        this.propertyProductPrice = propertyProductPrice;
        this.propertyProductUnit = propertyProductUnit;
        this.propertyProviderName = propertyProviderName;
        this.propertySupplyActivityDateEnd = propertySupplyActivityDateEnd;
        this.propertySupplyActivityDateStart = propertySupplyActivityDateStart;
        this.propertySupplyPackSize = propertySupplyPackSize;
        this.scanTitle = scanTitle;
        this.valueBoxSize = valueBoxSize;
        this.valueDeliveryName = valueDeliveryName;
        this.valueMinQty = valueMinQty;
        this.valueProductCode = valueProductCode;
        this.valueProductPrice = valueProductPrice;
        this.valueProductUnit = valueProductUnit;
        this.valueProviderName = valueProviderName;
        this.valueSupplyActivityDateEnd = valueSupplyActivityDateEnd;
        this.valueSupplyActivityDateStart = valueSupplyActivityDateStart;
        this.valueSupplyPackSize = valueSupplyPackSize;
    }

    /**
     * Narrowed return type lets callers use the LinearLayout without a cast; it is the same object
     * that bind received.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and no attachment, so the root is returned detached and its layout_*
     * attributes have no parent to resolve against.
     */
    @NonNull
    public static B2bActivityB2bFastBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static B2bActivityB2bFastBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false is always passed to LayoutInflater so it returns the inflated root rather than
        // parent, which bind needs; a non-null parent still provides layout parameters, and
        // attachment is done by hand below.
        View root = inflater.inflate(R.layout.b2b_activity_b2b_fast, parent, false);
        // Requires a non-null parent when attachToParent is true, or addView throws a
        // NullPointerException before bind is reached.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts a view already inflated elsewhere as long as its tree holds all 43 IDs and the root
     * is a LinearLayout; no view is created or changed here.
     */
    @NonNull
    public static B2bActivityB2bFastBinding bind(@NonNull View rootView) {
        // Breaks out of the block with the name of the first view that is missing.
        int id;
        String missingName;
        // Each step records its field name before searching, so the name left at a break is the
        // failing one; with only R.id.value_minQty absent, the 35 lookups before it succeed and
        // the 36th breaks with "valueMinQty".
        missingId:
        {
            id = R.id.b2b_appbar;
            missingName = "b2bAppbar";
            AppBarLayout b2bAppbar = rootView.findViewById(id);
            if (b2bAppbar == null) {
                break missingId;
            }

            id = R.id.b2b_fast_add_to_cart;
            missingName = "b2bFastAddToCart";
            Button b2bFastAddToCart = rootView.findViewById(id);
            if (b2bFastAddToCart == null) {
                break missingId;
            }

            id = R.id.b2b_fast_add_to_cart_wrapper;
            missingName = "b2bFastAddToCartWrapper";
            LinearLayout b2bFastAddToCartWrapper = rootView.findViewById(id);
            if (b2bFastAddToCartWrapper == null) {
                break missingId;
            }

            // findViewById is generic, so assigning its result to a ClearEditText inserts a cast;
            // a view of another class under this ID throws ClassCastException here rather than
            // returning null, and the same holds for every typed lookup in this block.
            id = R.id.b2b_fast_input;
            missingName = "b2bFastInput";
            ClearEditText b2bFastInput = rootView.findViewById(id);
            if (b2bFastInput == null) {
                break missingId;
            }

            id = R.id.b2b_fast_input_wrapper;
            missingName = "b2bFastInputWrapper";
            LinearLayout b2bFastInputWrapper = rootView.findViewById(id);
            if (b2bFastInputWrapper == null) {
                break missingId;
            }

            id = R.id.b2b_fast_more_button;
            missingName = "b2bFastMoreButton";
            ImageView b2bFastMoreButton = rootView.findViewById(id);
            if (b2bFastMoreButton == null) {
                break missingId;
            }

            id = R.id.b2b_fast_note_barcode;
            missingName = "b2bFastNoteBarcode";
            TextView b2bFastNoteBarcode = rootView.findViewById(id);
            if (b2bFastNoteBarcode == null) {
                break missingId;
            }

            id = R.id.b2b_fast_note_prefix;
            missingName = "b2bFastNotePrefix";
            TextView b2bFastNotePrefix = rootView.findViewById(id);
            if (b2bFastNotePrefix == null) {
                break missingId;
            }

            id = R.id.b2b_fast_notes_after;
            missingName = "b2bFastNotesAfter";
            LinearLayout b2bFastNotesAfter = rootView.findViewById(id);
            if (b2bFastNotesAfter == null) {
                break missingId;
            }

            id = R.id.b2b_fast_notes_before;
            missingName = "b2bFastNotesBefore";
            LinearLayout b2bFastNotesBefore = rootView.findViewById(id);
            if (b2bFastNotesBefore == null) {
                break missingId;
            }

            id = R.id.b2b_fast_product_info;
            missingName = "b2bFastProductInfo";
            CardView b2bFastProductInfo = rootView.findViewById(id);
            if (b2bFastProductInfo == null) {
                break missingId;
            }

            id = R.id.b2b_fast_product_name;
            missingName = "b2bFastProductName";
            TextView b2bFastProductName = rootView.findViewById(id);
            if (b2bFastProductName == null) {
                break missingId;
            }

            id = R.id.b2b_fast_product_tags;
            missingName = "b2bFastProductTags";
            TagGroup b2bFastProductTags = rootView.findViewById(id);
            if (b2bFastProductTags == null) {
                break missingId;
            }

            id = R.id.b2b_fast_product_tags_wrapper;
            missingName = "b2bFastProductTagsWrapper";
            LinearLayout b2bFastProductTagsWrapper = rootView.findViewById(id);
            if (b2bFastProductTagsWrapper == null) {
                break missingId;
            }

            // A ZXingView is found here only if the layout declares that exact library class or a
            // subclass; a differently typed view under this ID fails the implicit cast.
            id = R.id.b2b_fast_qrcode_view;
            missingName = "b2bFastQrcodeView";
            ZXingView b2bFastQrcodeView = rootView.findViewById(id);
            if (b2bFastQrcodeView == null) {
                break missingId;
            }

            id = R.id.b2b_fast_refresh;
            missingName = "b2bFastRefresh";
            ImageView b2bFastRefresh = rootView.findViewById(id);
            if (b2bFastRefresh == null) {
                break missingId;
            }

            id = R.id.b2b_fast_toolbar;
            missingName = "b2bFastToolbar";
            Toolbar b2bFastToolbar = rootView.findViewById(id);
            if (b2bFastToolbar == null) {
                break missingId;
            }

            id = R.id.input_product_qty_box;
            missingName = "inputProductQtyBox";
            EditText inputProductQtyBox = rootView.findViewById(id);
            if (inputProductQtyBox == null) {
                break missingId;
            }

            id = R.id.input_product_qty_real;
            missingName = "inputProductQtyReal";
            EditText inputProductQtyReal = rootView.findViewById(id);
            if (inputProductQtyReal == null) {
                break missingId;
            }

            id = R.id.label_product_qty;
            missingName = "labelProductQty";
            TextView labelProductQty = rootView.findViewById(id);
            if (labelProductQty == null) {
                break missingId;
            }

            id = R.id.label_product_small;
            missingName = "labelProductSmall";
            TextView labelProductSmall = rootView.findViewById(id);
            if (labelProductSmall == null) {
                break missingId;
            }

            // The ID name and the field name differ only in case style; the exception message
            // would read "loginUserCodeWrapper", the field form, not login_user_code_wrapper.
            id = R.id.login_user_code_wrapper;
            missingName = "loginUserCodeWrapper";
            TextInputLayout loginUserCodeWrapper = rootView.findViewById(id);
            if (loginUserCodeWrapper == null) {
                break missingId;
            }

            id = R.id.property_box_size;
            missingName = "propertyBoxSize";
            TextView propertyBoxSize = rootView.findViewById(id);
            if (propertyBoxSize == null) {
                break missingId;
            }

            id = R.id.property_delivery_name;
            missingName = "propertyDeliveryName";
            TextView propertyDeliveryName = rootView.findViewById(id);
            if (propertyDeliveryName == null) {
                break missingId;
            }

            // The resource name mixes underscores and camel case, property_minQty; the matching
            // field and message name is propertyMinQty.
            id = R.id.property_minQty;
            missingName = "propertyMinQty";
            TextView propertyMinQty = rootView.findViewById(id);
            if (propertyMinQty == null) {
                break missingId;
            }

            id = R.id.property_product_code;
            missingName = "propertyProductCode";
            TextView propertyProductCode = rootView.findViewById(id);
            if (propertyProductCode == null) {
                break missingId;
            }

            id = R.id.property_product_price;
            missingName = "propertyProductPrice";
            TextView propertyProductPrice = rootView.findViewById(id);
            if (propertyProductPrice == null) {
                break missingId;
            }

            id = R.id.property_product_unit;
            missingName = "propertyProductUnit";
            TextView propertyProductUnit = rootView.findViewById(id);
            if (propertyProductUnit == null) {
                break missingId;
            }

            id = R.id.property_provider_name;
            missingName = "propertyProviderName";
            TextView propertyProviderName = rootView.findViewById(id);
            if (propertyProviderName == null) {
                break missingId;
            }

            id = R.id.property_supply_activity_date_end;
            missingName = "propertySupplyActivityDateEnd";
            TextView propertySupplyActivityDateEnd = rootView.findViewById(id);
            if (propertySupplyActivityDateEnd == null) {
                break missingId;
            }

            id = R.id.property_supply_activity_date_start;
            missingName = "propertySupplyActivityDateStart";
            TextView propertySupplyActivityDateStart = rootView.findViewById(id);
            if (propertySupplyActivityDateStart == null) {
                break missingId;
            }

            id = R.id.property_supply_pack_size;
            missingName = "propertySupplyPackSize";
            TextView propertySupplyPackSize = rootView.findViewById(id);
            if (propertySupplyPackSize == null) {
                break missingId;
            }

            // scanTitle sits between the propertyX and valueX groups because lookups follow the
            // alphabetical field order, not the visual order of the layout.
            id = R.id.scan_title;
            missingName = "scanTitle";
            TextView scanTitle = rootView.findViewById(id);
            if (scanTitle == null) {
                break missingId;
            }

            id = R.id.value_box_size;
            missingName = "valueBoxSize";
            TextView valueBoxSize = rootView.findViewById(id);
            if (valueBoxSize == null) {
                break missingId;
            }

            id = R.id.value_delivery_name;
            missingName = "valueDeliveryName";
            TextView valueDeliveryName = rootView.findViewById(id);
            if (valueDeliveryName == null) {
                break missingId;
            }

            // Same mixed-case ID style as property_minQty; both IDs must exist with this exact
            // spelling, since R.id names are case-sensitive.
            id = R.id.value_minQty;
            missingName = "valueMinQty";
            TextView valueMinQty = rootView.findViewById(id);
            if (valueMinQty == null) {
                break missingId;
            }

            id = R.id.value_product_code;
            missingName = "valueProductCode";
            TextView valueProductCode = rootView.findViewById(id);
            if (valueProductCode == null) {
                break missingId;
            }

            id = R.id.value_product_price;
            missingName = "valueProductPrice";
            TextView valueProductPrice = rootView.findViewById(id);
            if (valueProductPrice == null) {
                break missingId;
            }

            id = R.id.value_product_unit;
            missingName = "valueProductUnit";
            TextView valueProductUnit = rootView.findViewById(id);
            if (valueProductUnit == null) {
                break missingId;
            }

            id = R.id.value_provider_name;
            missingName = "valueProviderName";
            TextView valueProviderName = rootView.findViewById(id);
            if (valueProviderName == null) {
                break missingId;
            }

            id = R.id.value_supply_activity_date_end;
            missingName = "valueSupplyActivityDateEnd";
            TextView valueSupplyActivityDateEnd = rootView.findViewById(id);
            if (valueSupplyActivityDateEnd == null) {
                break missingId;
            }

            id = R.id.value_supply_activity_date_start;
            missingName = "valueSupplyActivityDateStart";
            TextView valueSupplyActivityDateStart = rootView.findViewById(id);
            if (valueSupplyActivityDateStart == null) {
                break missingId;
            }

            // Last of the 43 checks; nothing is constructed until it passes, so a failure at any
            // step never leaves a partly built binding.
            id = R.id.value_supply_pack_size;
            missingName = "valueSupplyPackSize";
            TextView valueSupplyPackSize = rootView.findViewById(id);
            if (valueSupplyPackSize == null) {
                break missingId;
            }

            // The root cast comes only after all lookups have passed, so a layout whose root is
            // not a LinearLayout fails here with ClassCastException even though every child ID was
            // found.
            return new B2bActivityB2bFastBinding((LinearLayout) rootView, b2bAppbar, b2bFastAddToCart,
                    b2bFastAddToCartWrapper, b2bFastInput, b2bFastInputWrapper, b2bFastMoreButton,
                    b2bFastNoteBarcode, b2bFastNotePrefix, b2bFastNotesAfter, b2bFastNotesBefore,
                    b2bFastProductInfo, b2bFastProductName, b2bFastProductTags,
                    b2bFastProductTagsWrapper, b2bFastQrcodeView, b2bFastRefresh, b2bFastToolbar,
                    inputProductQtyBox, inputProductQtyReal, labelProductQty, labelProductSmall,
                    loginUserCodeWrapper, propertyBoxSize, propertyDeliveryName, propertyMinQty,
                    propertyProductCode, propertyProductPrice, propertyProductUnit,
                    propertyProviderName, propertySupplyActivityDateEnd,
                    propertySupplyActivityDateStart, propertySupplyPackSize, scanTitle, valueBoxSize,
                    valueDeliveryName, valueMinQty, valueProductCode, valueProductPrice,
                    valueProductUnit, valueProviderName, valueSupplyActivityDateEnd,
                    valueSupplyActivityDateStart, valueSupplyPackSize);
        }
        // Reached only through a break out of the labelled block, never by falling through,
        // because the block always ends in a return.
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
