/*
 * Binds the b2b_adapter_order_preview_item layout to typed fields: a ConstraintLayout root that
 * contains two further ConstraintLayouts, a LinearLayout, an ImageView and four TextViews. Callers
 * either inflate through one of the two overloads, which end in bind, or bind a root they already
 * have. bind resolves eight IDs in order, and the first missing one stops it with a
 * NullPointerException naming its field. Otherwise every reference goes into the private
 * constructor and stays fixed for the life of the binding.
 */
package cn.daldano.mobile.b2b.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.daldano.mobile.b2b.R;

/**
 * The ViewBinding interface lets code that holds only the interface type obtain the root view
 * through getRoot.
 */
public final class B2bAdapterOrderPreviewItemBinding implements ViewBinding {
    /**
     * Kept private and returned by getRoot with the narrower ConstraintLayout type, so callers
     * need no cast.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout b2bAdapterCartItemSelet;

    @NonNull
    public final TextView b2bAdapterCartTv1;

    @NonNull
    public final ImageView b2bAdapterOrderItemImg;

    @NonNull
    public final ConstraintLayout b2bAdapterOrderItemLayout;

    @NonNull
    public final TextView b2bAdapterOrderItemName;

    @NonNull
    public final TextView b2bAdapterOrderItemPrice;

    @NonNull
    public final TextView b2bAdapterOrderItemQty;

    @NonNull
    public final LinearLayout b2bLinearlayout6;

    /**
     * Only bind constructs instances, and only after all eight lookups returned views; nothing
     * here rechecks them.
     */
    private B2bAdapterOrderPreviewItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout b2bAdapterCartItemSelet, @NonNull TextView b2bAdapterCartTv1,
            @NonNull ImageView b2bAdapterOrderItemImg,
            @NonNull ConstraintLayout b2bAdapterOrderItemLayout,
            @NonNull TextView b2bAdapterOrderItemName, @NonNull TextView b2bAdapterOrderItemPrice,
            @NonNull TextView b2bAdapterOrderItemQty, @NonNull LinearLayout b2bLinearlayout6) {
        this.rootView = rootView;
        this.b2bAdapterCartItemSelet = b2bAdapterCartItemSelet;
        this.b2bAdapterCartTv1 = b2bAdapterCartTv1;
        this.b2bAdapterOrderItemImg = b2bAdapterOrderItemImg;
        this.b2bAdapterOrderItemLayout = b2bAdapterOrderItemLayout;
        this.b2bAdapterOrderItemName = b2bAdapterOrderItemName;
        this.b2bAdapterOrderItemPrice = b2bAdapterOrderItemPrice;
        this.b2bAdapterOrderItemQty = b2bAdapterOrderItemQty;
        this.b2bLinearlayout6 = b2bLinearlayout6;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static B2bAdapterOrderPreviewItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static B2bAdapterOrderPreviewItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false here means the layout root, not parent, is returned, while a non-null parent
        // supplies LayoutParams for that root.
        View root = inflater.inflate(R.layout.b2b_adapter_order_preview_item, parent, false);
        if (attachToParent) {
            // addView is called on parent directly, so attachToParent true needs a non-null
            // parent.
            parent.addView(root);
        }
        // Running the same lookups on the fresh root means a layout missing one of the eight IDs
        // fails here.
        return bind(root);
    }

    @NonNull
    public static B2bAdapterOrderPreviewItemBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing one is reported by its field name.
        String missingId;
        // A null lookup breaks to the throw after the block, which skips any lookups still to
        // come; all eight found leads to the return inside.
        missingId: {
            missingId = "b2bAdapterCartItemSelet";
            ConstraintLayout b2bAdapterCartItemSelet = rootView.findViewById(R.id.b2b_adapter_cart_item_selet);
            if (b2bAdapterCartItemSelet == null) {
                break missingId;
            }

            missingId = "b2bAdapterCartTv1";
            TextView b2bAdapterCartTv1 = rootView.findViewById(R.id.b2b_adapter_cart_tv_1);
            if (b2bAdapterCartTv1 == null) {
                break missingId;
            }

            missingId = "b2bAdapterOrderItemImg";
            ImageView b2bAdapterOrderItemImg = rootView.findViewById(R.id.b2b_adapter_order_item_img);
            if (b2bAdapterOrderItemImg == null) {
                break missingId;
            }

            missingId = "b2bAdapterOrderItemLayout";
            // findViewById searches the root and all its descendants, so nested ConstraintLayouts
            // such as this one are found at any depth.
            ConstraintLayout b2bAdapterOrderItemLayout = rootView.findViewById(R.id.b2b_adapter_order_item_layout);
            if (b2bAdapterOrderItemLayout == null) {
                break missingId;
            }

            missingId = "b2bAdapterOrderItemName";
            TextView b2bAdapterOrderItemName = rootView.findViewById(R.id.b2b_adapter_order_item_name);
            if (b2bAdapterOrderItemName == null) {
                break missingId;
            }

            missingId = "b2bAdapterOrderItemPrice";
            TextView b2bAdapterOrderItemPrice = rootView.findViewById(R.id.b2b_adapter_order_item_price);
            if (b2bAdapterOrderItemPrice == null) {
                break missingId;
            }

            missingId = "b2bAdapterOrderItemQty";
            TextView b2bAdapterOrderItemQty = rootView.findViewById(R.id.b2b_adapter_order_item_qty);
            if (b2bAdapterOrderItemQty == null) {
                break missingId;
            }

            missingId = "b2bLinearlayout6";
            LinearLayout b2bLinearlayout6 = rootView.findViewById(R.id.b2b_linearlayout6);
            if (b2bLinearlayout6 == null) {
                break missingId;
            }

            // The cast needs a ConstraintLayout root; bind given another view type throws
            // ClassCastException here, after every child was found.
            return new B2bAdapterOrderPreviewItemBinding((ConstraintLayout) rootView,
                    b2bAdapterCartItemSelet, b2bAdapterCartTv1, b2bAdapterOrderItemImg,
                    b2bAdapterOrderItemLayout, b2bAdapterOrderItemName, b2bAdapterOrderItemPrice,
                    b2bAdapterOrderItemQty, b2bLinearlayout6);
        }
        // Worked case: with b2b_adapter_order_item_qty absent, the first six lookups succeed and
        // the message ends with "b2bAdapterOrderItemQty", so the b2bLinearlayout6 lookup never
        // runs.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
