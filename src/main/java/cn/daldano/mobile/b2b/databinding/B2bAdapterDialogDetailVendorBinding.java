/*
 * Gives typed access to the views of the b2b_adapter_dialog_detail_vendor layout, so callers reach
 * each child without repeated lookups. Both inflate overloads end in bind, and bind can also be
 * called directly on a root that was inflated elsewhere. bind fetches every listed view by ID and
 * stops with a NullPointerException naming the first one it cannot find; otherwise it hands all of
 * them to the private constructor. After that the object holds only final references, so each
 * field points to the same view instance for the life of the binding.
 */
package cn.daldano.mobile.b2b.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import cn.daldano.mobile.b2b.R;

/**
 * Implementing ViewBinding lets generic code ask any binding for its top view through getRoot
 * without knowing the concrete layout.
 */
public final class B2bAdapterDialogDetailVendorBinding implements ViewBinding {
    /**
     * The top view of the inflated layout; it is exposed only through getRoot, whose return type
     * is narrowed from View to CardView.
     */
    @NonNull
    private final CardView rootView;

    @NonNull
    public final TextView b2bProductDetailBoxSize;

    @NonNull
    public final LinearLayout b2bProductDetailLayout4;

    @NonNull
    public final TextView b2bProductDetailOddFlag;

    @NonNull
    public final TextView b2bProductDetailPricePart1;

    @NonNull
    public final TextView b2bProductDetailPricePart2;

    @NonNull
    public final TextView b2bProductDetailProvider;

    @NonNull
    public final TextView b2bProductDetailUnitS1;

    @NonNull
    public final TextView b2bProductDetailUnitS2;

    @NonNull
    public final TextView b2bVendDeliveryRange;

    @NonNull
    public final LinearLayout detailVendorRoot;

    /**
     * Private so that instances come only from bind, which has already rejected null lookups; the
     * constructor itself stores the references without checking them.
     */
    private B2bAdapterDialogDetailVendorBinding(@NonNull CardView rootView,
            @NonNull TextView b2bProductDetailBoxSize, @NonNull LinearLayout b2bProductDetailLayout4,
            @NonNull TextView b2bProductDetailOddFlag, @NonNull TextView b2bProductDetailPricePart1,
            @NonNull TextView b2bProductDetailPricePart2, @NonNull TextView b2bProductDetailProvider,
            @NonNull TextView b2bProductDetailUnitS1, @NonNull TextView b2bProductDetailUnitS2,
            @NonNull TextView b2bVendDeliveryRange, @NonNull LinearLayout detailVendorRoot) {
        this.rootView = rootView;
        this.b2bProductDetailBoxSize = b2bProductDetailBoxSize;
        this.b2bProductDetailLayout4 = b2bProductDetailLayout4;
        this.b2bProductDetailOddFlag = b2bProductDetailOddFlag;
        this.b2bProductDetailPricePart1 = b2bProductDetailPricePart1;
        this.b2bProductDetailPricePart2 = b2bProductDetailPricePart2;
        this.b2bProductDetailProvider = b2bProductDetailProvider;
        this.b2bProductDetailUnitS1 = b2bProductDetailUnitS1;
        this.b2bProductDetailUnitS2 = b2bProductDetailUnitS2;
        this.b2bVendDeliveryRange = b2bVendDeliveryRange;
        this.detailVendorRoot = detailVendorRoot;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static B2bAdapterDialogDetailVendorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static B2bAdapterDialogDetailVendorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The literal false makes the inflater return the layout root itself rather than parent,
        // while a non-null parent still supplies LayoutParams for that root; attaching is then
        // done by hand just below.
        View root = inflater.inflate(R.layout.b2b_adapter_dialog_detail_vendor, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, and addView is called on parent directly,
            // so that case needs a non-null parent.
            parent.addView(root);
        }
        // bind looks up every child on the fresh root, so a layout that lacks a listed ID fails
        // here rather than at first use of the field.
        return bind(root);
    }

    @NonNull
    public static B2bAdapterDialogDetailVendorBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing one is reported by its field name.
        String missingId;
        // A failed lookup breaks out of this labelled block to the throw after it, while success
        // returns from inside, so the throw runs only on a miss.
        missingId: {
            missingId = "b2bProductDetailBoxSize";
            TextView b2bProductDetailBoxSize = rootView.findViewById(R.id.b2b_product_detail_box_size);
            if (b2bProductDetailBoxSize == null) {
                break missingId;
            }

            // Worked case: if the box-size view is found but the b2b_product_detail_layout_4
            // lookup returns null, missingId is left at "b2bProductDetailLayout4" and that is the
            // name in the exception.
            missingId = "b2bProductDetailLayout4";
            LinearLayout b2bProductDetailLayout4 = rootView.findViewById(R.id.b2b_product_detail_layout_4);
            if (b2bProductDetailLayout4 == null) {
                break missingId;
            }

            missingId = "b2bProductDetailOddFlag";
            TextView b2bProductDetailOddFlag = rootView.findViewById(R.id.b2b_product_detail_odd_flag);
            if (b2bProductDetailOddFlag == null) {
                break missingId;
            }

            missingId = "b2bProductDetailPricePart1";
            TextView b2bProductDetailPricePart1 = rootView.findViewById(R.id.b2b_product_detail_price_part1);
            if (b2bProductDetailPricePart1 == null) {
                break missingId;
            }

            missingId = "b2bProductDetailPricePart2";
            TextView b2bProductDetailPricePart2 = rootView.findViewById(R.id.b2b_product_detail_price_part2);
            if (b2bProductDetailPricePart2 == null) {
                break missingId;
            }

            missingId = "b2bProductDetailProvider";
            TextView b2bProductDetailProvider = rootView.findViewById(R.id.b2b_product_detail_provider);
            if (b2bProductDetailProvider == null) {
                break missingId;
            }

            missingId = "b2bProductDetailUnitS1";
            TextView b2bProductDetailUnitS1 = rootView.findViewById(R.id.b2b_product_detail_unit_s1);
            if (b2bProductDetailUnitS1 == null) {
                break missingId;
            }

            missingId = "b2bProductDetailUnitS2";
            TextView b2bProductDetailUnitS2 = rootView.findViewById(R.id.b2b_product_detail_unit_s2);
            if (b2bProductDetailUnitS2 == null) {
                break missingId;
            }

            missingId = "b2bVendDeliveryRange";
            TextView b2bVendDeliveryRange = rootView.findViewById(R.id.b2b_vend_deliveryRange);
            if (b2bVendDeliveryRange == null) {
                break missingId;
            }

            missingId = "detailVendorRoot";
            LinearLayout detailVendorRoot = rootView.findViewById(R.id.detail_vendor_root);
            if (detailVendorRoot == null) {
                break missingId;
            }

            // The cast requires the root passed to bind to be a CardView; any other view type
            // throws ClassCastException here, after all ten child lookups have already succeeded.
            return new B2bAdapterDialogDetailVendorBinding((CardView) rootView, b2bProductDetailBoxSize,
                    b2bProductDetailLayout4, b2bProductDetailOddFlag, b2bProductDetailPricePart1,
                    b2bProductDetailPricePart2, b2bProductDetailProvider, b2bProductDetailUnitS1,
                    b2bProductDetailUnitS2, b2bVendDeliveryRange, detailVendorRoot);
        }
        // The message carries the Java field name, not the resource name, for example
        // "b2bVendDeliveryRange" for the ID b2b_vend_deliveryRange.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
