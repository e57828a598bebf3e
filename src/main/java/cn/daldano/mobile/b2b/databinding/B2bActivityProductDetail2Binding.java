/*
 * Wraps the views of the b2b_activity_product_detail_2 layout so callers can reach them through
 * typed fields instead of repeated ID lookups. Callers start with either inflate overload, which
 * inflates the layout and passes its root to bind; they may also call bind directly with a view
 * that already holds that layout. bind looks up 34 child views in a fixed order and stops at the
 * first one that is missing. Only when every lookup succeeds does it call the private constructor,
 * which copies the results into final fields. A missing view makes bind throw a
 * NullPointerException that names the field.
 */
package cn.daldano.mobile.b2b.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.daldano.mobile.b2b.R;

import com.youth.banner.Banner;

/**
 * Instances exist only as returned by bind, because the constructor is private, so every instance
 * has passed all of bind's null checks.
 */
public final class B2bActivityProductDetail2Binding implements ViewBinding {
    /**
     * Holds the same view that was passed to bind, narrowed to ConstraintLayout; getRoot returns
     * it unchanged.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Public fields are final and set once in the constructor. The non-null annotation holds
     * because bind checks each lookup before constructing.
     */
    @NonNull
    public final Button b2bDetailAddCart;

    @NonNull
    public final ConstraintLayout b2bDetailAddItemLayout;

    @NonNull
    public final Button b2bDetailAddOrder;

    @NonNull
    public final TextView b2bDetailAddress;

    @NonNull
    public final TextView b2bDetailAddressInfo;

    @NonNull
    public final LinearLayout b2bDetailAddressLayout;

    @NonNull
    public final ConstraintLayout b2bDetailBackLayout;

    /**
     * The Banner type comes from com.youth.banner. If the view with this ID has a different class,
     * the assignment in bind fails with a ClassCastException rather than the missing-view
     * exception.
     */
    @NonNull
    public final Banner b2bDetailBannerImg;

    @NonNull
    public final LinearLayout b2bDetailCollectLayout;

    @NonNull
    public final ConstraintLayout b2bDetailFootCartLayout;

    @NonNull
    public final ConstraintLayout b2bDetailFootKefuLayout;

    @NonNull
    public final ConstraintLayout b2bDetailFootLayout;

    @NonNull
    public final ConstraintLayout b2bDetailFootStoreLayout;

    @NonNull
    public final TextView b2bDetailFreeInfo;

    @NonNull
    public final LinearLayout b2bDetailGotoCartLayout;

    /**
     * The five numbered image views are separate fields and separate lookups, so removing one from
     * the layout breaks bind even if the others remain.
     */
    @NonNull
    public final ImageView b2bDetailImg1;

    @NonNull
    public final ImageView b2bDetailImg2;

    @NonNull
    public final ImageView b2bDetailImg3;

    @NonNull
    public final ImageView b2bDetailImg4;

    @NonNull
    public final ImageView b2bDetailImg5;

    /**
     * The RecyclerView is only looked up here; nothing in this class configures it, so the caller
     * must set its layout manager and adapter.
     */
    @NonNull
    public final RecyclerView b2bDetailImgs;

    @NonNull
    public final TextView b2bDetailItemName;

    @NonNull
    public final TextView b2bDetailPrice;

    @NonNull
    public final TextView b2bDetailQtyTv;

    @NonNull
    public final ScrollView b2bDetailScrollView;

    @NonNull
    public final LinearLayout b2bDetailShareLayout;

    /**
     * The eight numbered text views follow the same rule as the numbered images: each one is
     * required individually.
     */
    @NonNull
    public final TextView b2bDetailTv1;

    @NonNull
    public final TextView b2bDetailTv2;

    @NonNull
    public final TextView b2bDetailTv3;

    @NonNull
    public final TextView b2bDetailTv4;

    @NonNull
    public final TextView b2bDetailTv5;

    @NonNull
    public final TextView b2bDetailTv6;

    @NonNull
    public final TextView b2bDetailTv7;

    @NonNull
    public final TextView b2bDetailTv8;

    /**
     * Many parameters share a type (TextView, ConstraintLayout, LinearLayout, ImageView), so
     * swapping two in this list or in bind's call would still compile but would put the wrong view
     * in a field. Keep both lists in the same order.
     */
    private B2bActivityProductDetail2Binding(@NonNull ConstraintLayout rootView, @NonNull Button b2bDetailAddCart,
            @NonNull ConstraintLayout b2bDetailAddItemLayout, @NonNull Button b2bDetailAddOrder,
            @NonNull TextView b2bDetailAddress, @NonNull TextView b2bDetailAddressInfo,
            @NonNull LinearLayout b2bDetailAddressLayout, @NonNull ConstraintLayout b2bDetailBackLayout,
            @NonNull Banner b2bDetailBannerImg, @NonNull LinearLayout b2bDetailCollectLayout,
            @NonNull ConstraintLayout b2bDetailFootCartLayout, @NonNull ConstraintLayout b2bDetailFootKefuLayout,
            @NonNull ConstraintLayout b2bDetailFootLayout, @NonNull ConstraintLayout b2bDetailFootStoreLayout,
            @NonNull TextView b2bDetailFreeInfo, @NonNull LinearLayout b2bDetailGotoCartLayout,
            @NonNull ImageView b2bDetailImg1, @NonNull ImageView b2bDetailImg2, @NonNull ImageView b2bDetailImg3,
            @NonNull ImageView b2bDetailImg4, @NonNull ImageView b2bDetailImg5, @NonNull RecyclerView b2bDetailImgs,
            @NonNull TextView b2bDetailItemName, @NonNull TextView b2bDetailPrice, @NonNull TextView b2bDetailQtyTv,
            @NonNull ScrollView b2bDetailScrollView, @NonNull LinearLayout b2bDetailShareLayout,
            @NonNull TextView b2bDetailTv1, @NonNull TextView b2bDetailTv2, @NonNull TextView b2bDetailTv3,
            @NonNull TextView b2bDetailTv4, @NonNull TextView b2bDetailTv5, @NonNull TextView b2bDetailTv6,
            @NonNull TextView b2bDetailTv7, @NonNull TextView b2bDetailTv8) {
        this.rootView = rootView;
        this.b2bDetailAddCart = b2bDetailAddCart;
        this.b2bDetailAddItemLayout = b2bDetailAddItemLayout;
        this.b2bDetailAddOrder = b2bDetailAddOrder;
        this.b2bDetailAddress = b2bDetailAddress;
        this.b2bDetailAddressInfo = b2bDetailAddressInfo;
        this.b2bDetailAddressLayout = b2bDetailAddressLayout;
        this.b2bDetailBackLayout = b2bDetailBackLayout;
        this.b2bDetailBannerImg = b2bDetailBannerImg;
        this.b2bDetailCollectLayout = b2bDetailCollectLayout;
        this.b2bDetailFootCartLayout = b2bDetailFootCartLayout;
        this.b2bDetailFootKefuLayout = b2bDetailFootKefuLayout;
        this.b2bDetailFootLayout = b2bDetailFootLayout;
        this.b2bDetailFootStoreLayout = b2bDetailFootStoreLayout;
        this.b2bDetailFreeInfo = b2bDetailFreeInfo;
        this.b2bDetailGotoCartLayout = b2bDetailGotoCartLayout;
        this.b2bDetailImg1 = b2bDetailImg1;
        this.b2bDetailImg2 = b2bDetailImg2;
        this.b2bDetailImg3 = b2bDetailImg3;
        this.b2bDetailImg4 = b2bDetailImg4;
        this.b2bDetailImg5 = b2bDetailImg5;
        this.b2bDetailImgs = b2bDetailImgs;
        this.b2bDetailItemName = b2bDetailItemName;
        this.b2bDetailPrice = b2bDetailPrice;
        this.b2bDetailQtyTv = b2bDetailQtyTv;
        this.b2bDetailScrollView = b2bDetailScrollView;
        this.b2bDetailShareLayout = b2bDetailShareLayout;
        this.b2bDetailTv1 = b2bDetailTv1;
        this.b2bDetailTv2 = b2bDetailTv2;
        this.b2bDetailTv3 = b2bDetailTv3;
        this.b2bDetailTv4 = b2bDetailTv4;
        this.b2bDetailTv5 = b2bDetailTv5;
        this.b2bDetailTv6 = b2bDetailTv6;
        this.b2bDetailTv7 = b2bDetailTv7;
        this.b2bDetailTv8 = b2bDetailTv8;
    }

    /**
     * Returns the top-level view of the layout, the one a caller would attach to a window or
     * parent container.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Equivalent to the three-argument overload with no parent and no attachment. The layout root
     * therefore gets no parent-based layout params, and the caller must add it to a container
     * itself.
     */
    @NonNull
    public static B2bActivityProductDetail2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A parent may be given without attaching, so the parent still supplies layout params to the
     * inflated root.
     */
    @NonNull
    public static B2bActivityProductDetail2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach. With attachment on, inflate would return the
        // parent instead of the layout root, and bind would then receive the wrong view.
        View root = inflater.inflate(R.layout.b2b_activity_product_detail_2, parent, false);
        // Attaching is done by hand instead, so a null parent with attachToParent set to true
        // fails here with a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // Passes the layout root, not the parent, so the cast in bind applies to the layout's own
        // top view.
        return bind(root);
    }

    /**
     * findViewById searches rootView and its descendants. Precondition: rootView must be a
     * ConstraintLayout, or the cast in the final constructor call throws ClassCastException, and
     * only after all lookups have succeeded.
     */
    @NonNull
    public static B2bActivityProductDetail2Binding bind(@NonNull View rootView) {
        // Updated before each lookup so that, when a break leaves the labelled block, it names the
        // view that was just found missing.
        String missingId;
        // Control leaves this labelled block in only two ways: the return after the last check, or
        // a break that falls through to the throw below.
        missingId: {
            // The first required view. If it is absent, no other lookup runs and the message names
            // it.
            missingId = "b2bDetailAddCart";
            Button b2bDetailAddCart = rootView.findViewById(R.id.b2b_detail_add_cart);
            if (b2bDetailAddCart == null) {
                break missingId;
            }

            missingId = "b2bDetailAddItemLayout";
            ConstraintLayout b2bDetailAddItemLayout = rootView.findViewById(R.id.b2b_detail_add_item_layout);
            if (b2bDetailAddItemLayout == null) {
                break missingId;
            }

            missingId = "b2bDetailAddOrder";
            Button b2bDetailAddOrder = rootView.findViewById(R.id.b2b_detail_add_order);
            if (b2bDetailAddOrder == null) {
                break missingId;
            }

            missingId = "b2bDetailAddress";
            TextView b2bDetailAddress = rootView.findViewById(R.id.b2b_detail_address);
            if (b2bDetailAddress == null) {
                break missingId;
            }

            missingId = "b2bDetailAddressInfo";
            TextView b2bDetailAddressInfo = rootView.findViewById(R.id.b2b_detail_address_info);
            if (b2bDetailAddressInfo == null) {
                break missingId;
            }

            missingId = "b2bDetailAddressLayout";
            LinearLayout b2bDetailAddressLayout = rootView.findViewById(R.id.b2b_detail_address_layout);
            if (b2bDetailAddressLayout == null) {
                break missingId;
            }

            missingId = "b2bDetailBackLayout";
            ConstraintLayout b2bDetailBackLayout = rootView.findViewById(R.id.b2b_detail_back_layout);
            if (b2bDetailBackLayout == null) {
                break missingId;
            }

            // Example: if the layout lacks b2b_detail_banner_img, the seven lookups before this
            // one succeed, missingId becomes "b2bDetailBannerImg", the break skips the remaining
            // 26 lookups, and the exception reads "Missing required view with ID:
            // b2bDetailBannerImg".
            missingId = "b2bDetailBannerImg";
            Banner b2bDetailBannerImg = rootView.findViewById(R.id.b2b_detail_banner_img);
            if (b2bDetailBannerImg == null) {
                break missingId;
            }

            missingId = "b2bDetailCollectLayout";
            LinearLayout b2bDetailCollectLayout = rootView.findViewById(R.id.b2b_detail_collect_layout);
            if (b2bDetailCollectLayout == null) {
                break missingId;
            }

            missingId = "b2bDetailFootCartLayout";
            ConstraintLayout b2bDetailFootCartLayout = rootView.findViewById(R.id.b2b_detail_foot_cart_layout);
            if (b2bDetailFootCartLayout == null) {
                break missingId;
            }

            missingId = "b2bDetailFootKefuLayout";
            ConstraintLayout b2bDetailFootKefuLayout = rootView.findViewById(R.id.b2b_detail_foot_kefu_layout);
            if (b2bDetailFootKefuLayout == null) {
                break missingId;
            }

            missingId = "b2bDetailFootLayout";
            ConstraintLayout b2bDetailFootLayout = rootView.findViewById(R.id.b2b_detail_foot_layout);
            if (b2bDetailFootLayout == null) {
                break missingId;
            }

            missingId = "b2bDetailFootStoreLayout";
            ConstraintLayout b2bDetailFootStoreLayout = rootView.findViewById(R.id.b2b_detail_foot_store_layout);
            if (b2bDetailFootStoreLayout == null) {
                break missingId;
            }

            missingId = "b2bDetailFreeInfo";
            TextView b2bDetailFreeInfo = rootView.findViewById(R.id.b2b_detail_free_info);
            if (b2bDetailFreeInfo == null) {
                break missingId;
            }

            missingId = "b2bDetailGotoCartLayout";
            LinearLayout b2bDetailGotoCartLayout = rootView.findViewById(R.id.b2b_detail_goto_cart_layout);
            if (b2bDetailGotoCartLayout == null) {
                break missingId;
            }

            // The image lookups run from 1 to 5, so with several images missing, only the
            // lowest-numbered one is reported.
            missingId = "b2bDetailImg1";
            ImageView b2bDetailImg1 = rootView.findViewById(R.id.b2b_detail_img1);
            if (b2bDetailImg1 == null) {
                break missingId;
            }

            missingId = "b2bDetailImg2";
            ImageView b2bDetailImg2 = rootView.findViewById(R.id.b2b_detail_img2);
            if (b2bDetailImg2 == null) {
                break missingId;
            }

            missingId = "b2bDetailImg3";
            ImageView b2bDetailImg3 = rootView.findViewById(R.id.b2b_detail_img3);
            if (b2bDetailImg3 == null) {
                break missingId;
            }

            missingId = "b2bDetailImg4";
            ImageView b2bDetailImg4 = rootView.findViewById(R.id.b2b_detail_img4);
            if (b2bDetailImg4 == null) {
                break missingId;
            }

            missingId = "b2bDetailImg5";
            ImageView b2bDetailImg5 = rootView.findViewById(R.id.b2b_detail_img5);
            if (b2bDetailImg5 == null) {
                break missingId;
            }

            // This lookup needs a RecyclerView at this ID; any other view class fails on
            // assignment with ClassCastException instead.
            missingId = "b2bDetailImgs";
            RecyclerView b2bDetailImgs = rootView.findViewById(R.id.b2b_detail_imgs);
            if (b2bDetailImgs == null) {
                break missingId;
            }

            missingId = "b2bDetailItemName";
            TextView b2bDetailItemName = rootView.findViewById(R.id.b2b_detail_item_name);
            if (b2bDetailItemName == null) {
                break missingId;
            }

            missingId = "b2bDetailPrice";
            TextView b2bDetailPrice = rootView.findViewById(R.id.b2b_detail_price);
            if (b2bDetailPrice == null) {
                break missingId;
            }

            missingId = "b2bDetailQtyTv";
            TextView b2bDetailQtyTv = rootView.findViewById(R.id.b2b_detail_qty_tv);
            if (b2bDetailQtyTv == null) {
                break missingId;
            }

            // A ScrollView accepts only one direct child, but that constraint is enforced in the
            // layout file, not checked here.
            missingId = "b2bDetailScrollView";
            ScrollView b2bDetailScrollView = rootView.findViewById(R.id.b2b_detail_scroll_view);
            if (b2bDetailScrollView == null) {
                break missingId;
            }

            missingId = "b2bDetailShareLayout";
            LinearLayout b2bDetailShareLayout = rootView.findViewById(R.id.b2b_detail_share_layout);
            if (b2bDetailShareLayout == null) {
                break missingId;
            }

            missingId = "b2bDetailTv1";
            TextView b2bDetailTv1 = rootView.findViewById(R.id.b2b_detail_tv1);
            if (b2bDetailTv1 == null) {
                break missingId;
            }

            missingId = "b2bDetailTv2";
            TextView b2bDetailTv2 = rootView.findViewById(R.id.b2b_detail_tv2);
            if (b2bDetailTv2 == null) {
                break missingId;
            }

            missingId = "b2bDetailTv3";
            TextView b2bDetailTv3 = rootView.findViewById(R.id.b2b_detail_tv3);
            if (b2bDetailTv3 == null) {
                break missingId;
            }

            missingId = "b2bDetailTv4";
            TextView b2bDetailTv4 = rootView.findViewById(R.id.b2b_detail_tv4);
            if (b2bDetailTv4 == null) {
                break missingId;
            }

            missingId = "b2bDetailTv5";
            TextView b2bDetailTv5 = rootView.findViewById(R.id.b2b_detail_tv5);
            if (b2bDetailTv5 == null) {
                break missingId;
            }

            missingId = "b2bDetailTv6";
            TextView b2bDetailTv6 = rootView.findViewById(R.id.b2b_detail_tv6);
            if (b2bDetailTv6 == null) {
                break missingId;
            }

            missingId = "b2bDetailTv7";
            TextView b2bDetailTv7 = rootView.findViewById(R.id.b2b_detail_tv7);
            if (b2bDetailTv7 == null) {
                break missingId;
            }

            // This is the last of the 34 checks. Passing it is the only way to reach the
            // constructor call.
            missingId = "b2bDetailTv8";
            TextView b2bDetailTv8 = rootView.findViewById(R.id.b2b_detail_tv8);
            if (b2bDetailTv8 == null) {
                break missingId;
            }

            // The cast of rootView happens only here, so a non-ConstraintLayout root that contains
            // every ID still fails, but only after all lookups. The argument order must match the
            // constructor parameters exactly.
            return new B2bActivityProductDetail2Binding((ConstraintLayout) rootView, b2bDetailAddCart,
                    b2bDetailAddItemLayout, b2bDetailAddOrder, b2bDetailAddress, b2bDetailAddressInfo,
                    b2bDetailAddressLayout, b2bDetailBackLayout, b2bDetailBannerImg, b2bDetailCollectLayout,
                    b2bDetailFootCartLayout, b2bDetailFootKefuLayout, b2bDetailFootLayout, b2bDetailFootStoreLayout,
                    b2bDetailFreeInfo, b2bDetailGotoCartLayout, b2bDetailImg1, b2bDetailImg2, b2bDetailImg3,
                    b2bDetailImg4, b2bDetailImg5, b2bDetailImgs, b2bDetailItemName, b2bDetailPrice, b2bDetailQtyTv,
                    b2bDetailScrollView, b2bDetailShareLayout, b2bDetailTv1, b2bDetailTv2, b2bDetailTv3, b2bDetailTv4,
                    b2bDetailTv5, b2bDetailTv6, b2bDetailTv7, b2bDetailTv8);
        }
        // Reached only through a break. The message uses the camelCase field name, not the
        // snake_case resource ID, so map it back to the XML ID when searching the layout file.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
