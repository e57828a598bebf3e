/*
 * Holds typed references to the views of the b2b_adapter_dialog_select_vendor layout: a CardView
 * root holding one ConstraintLayout and twelve TextViews. The two inflate overloads both lead into
 * bind, which can also be used on a root inflated elsewhere. bind resolves thirteen child IDs in a
 * fixed order and either builds the binding from all of them or throws, naming the first one it
 * could not find. Beyond these final references no state is kept, so the binding does no work
 * after construction.
 */
package cn.daldano.mobile.b2b.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.daldano.mobile.b2b.R;

/**
 * As a ViewBinding, callers that know only the interface can still get the CardView root through
 * getRoot.
 */
public final class B2bAdapterDialogSelectVendorBinding implements ViewBinding {
    /**
     * Private, and reachable only through getRoot, which narrows the return type to CardView so
     * callers can use card-specific methods without casting.
     */
    @NonNull
    private final CardView rootView;

    @NonNull
    public final ConstraintLayout selecetVendorRoot;

    @NonNull
    public final TextView selectVendorAmt;

    @NonNull
    public final TextView selectVendorCode;

    @NonNull
    public final TextView selectVendorName;

    @NonNull
    public final TextView selectVendorPrice;

    @NonNull
    public final TextView selectVendorQty;

    @NonNull
    public final TextView selectVendorStockqty;

    @NonNull
    public final TextView textView3;

    @NonNull
    public final TextView textView4;

    @NonNull
    public final TextView textView5;

    @NonNull
    public final TextView textView6;

    @NonNull
    public final TextView textView7;

    @NonNull
    public final TextView textView8;

    /**
     * Only bind calls this constructor, after confirming each of the thirteen child lookups
     * returned a view; the constructor copies the references without checking them.
     */
    private B2bAdapterDialogSelectVendorBinding(@NonNull CardView rootView,
            @NonNull ConstraintLayout selecetVendorRoot, @NonNull TextView selectVendorAmt,
            @NonNull TextView selectVendorCode, @NonNull TextView selectVendorName,
            @NonNull TextView selectVendorPrice, @NonNull TextView selectVendorQty,
            @NonNull TextView selectVendorStockqty, @NonNull TextView textView3, @NonNull TextView textView4,
            @NonNull TextView textView5, @NonNull TextView textView6, @NonNull TextView textView7,
            @NonNull TextView textView8) {
        this.rootView = rootView;
        this.selecetVendorRoot = selecetVendorRoot;
        this.selectVendorAmt = selectVendorAmt;
        this.selectVendorCode = selectVendorCode;
        this.selectVendorName = selectVendorName;
        this.selectVendorPrice = selectVendorPrice;
        this.selectVendorQty = selectVendorQty;
        this.selectVendorStockqty = selectVendorStockqty;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.textView5 = textView5;
        this.textView6 = textView6;
        this.textView7 = textView7;
        this.textView8 = textView8;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static B2bAdapterDialogSelectVendorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static B2bAdapterDialogSelectVendorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching and makes it return the layout root; a
        // non-null parent is still used to create the root's LayoutParams.
        View root = inflater.inflate(R.layout.b2b_adapter_dialog_select_vendor, parent, false);
        if (attachToParent) {
            // addView is called on parent only here, so attachToParent true needs a non-null
            // parent.
            parent.addView(root);
        }
        // The new root goes through the same lookups as any caller-supplied view, so a layout
        // missing one of the IDs fails at inflation time.
        return bind(root);
    }

    @NonNull
    public static B2bAdapterDialogSelectVendorBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing one is reported by its field name.
        String missingId;
        // Each lookup that returns null breaks to the throw after this block; only when all
        // thirteen succeed does the return inside the block run.
        missingId: {
            missingId = "selecetVendorRoot";
            ConstraintLayout selecetVendorRoot = rootView.findViewById(R.id.selecet_vendor_root);
            if (selecetVendorRoot == null) {
                break missingId;
            }

            missingId = "selectVendorAmt";
            TextView selectVendorAmt = rootView.findViewById(R.id.select_vendor_amt);
            if (selectVendorAmt == null) {
                break missingId;
            }

            missingId = "selectVendorCode";
            TextView selectVendorCode = rootView.findViewById(R.id.select_vendor_code);
            if (selectVendorCode == null) {
                break missingId;
            }

            missingId = "selectVendorName";
            TextView selectVendorName = rootView.findViewById(R.id.select_vendor_name);
            if (selectVendorName == null) {
                break missingId;
            }

            missingId = "selectVendorPrice";
            TextView selectVendorPrice = rootView.findViewById(R.id.select_vendor_price);
            if (selectVendorPrice == null) {
                break missingId;
            }

            missingId = "selectVendorQty";
            TextView selectVendorQty = rootView.findViewById(R.id.select_vendor_qty);
            if (selectVendorQty == null) {
                break missingId;
            }

            missingId = "selectVendorStockqty";
            TextView selectVendorStockqty = rootView.findViewById(R.id.select_vendor_stockqty);
            if (selectVendorStockqty == null) {
                break missingId;
            }

            // From here on, the ID constants have the same names as the fields, so for these six
            // lookups the reported name matches the resource name exactly, unlike the snake_case
            // IDs above.
            missingId = "textView3";
            TextView textView3 = rootView.findViewById(R.id.textView3);
            if (textView3 == null) {
                break missingId;
            }

            missingId = "textView4";
            TextView textView4 = rootView.findViewById(R.id.textView4);
            if (textView4 == null) {
                break missingId;
            }

            missingId = "textView5";
            TextView textView5 = rootView.findViewById(R.id.textView5);
            if (textView5 == null) {
                break missingId;
            }

            missingId = "textView6";
            TextView textView6 = rootView.findViewById(R.id.textView6);
            if (textView6 == null) {
                break missingId;
            }

            missingId = "textView7";
            TextView textView7 = rootView.findViewById(R.id.textView7);
            if (textView7 == null) {
                break missingId;
            }

            missingId = "textView8";
            TextView textView8 = rootView.findViewById(R.id.textView8);
            if (textView8 == null) {
                break missingId;
            }

            // The root must be a CardView; if bind is given any other view, this cast throws
            // ClassCastException even though every child was found.
            return new B2bAdapterDialogSelectVendorBinding((CardView) rootView, selecetVendorRoot, selectVendorAmt,
                    selectVendorCode, selectVendorName, selectVendorPrice, selectVendorQty, selectVendorStockqty,
                    textView3, textView4, textView5, textView6, textView7, textView8);
        }
        // Worked case: if the first six lookups succeed and select_vendor_stockqty is absent, the
        // message ends with "selectVendorStockqty", and none of the textView lookups run.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
