/*
 * Inflates the b2b_detail_add_cart_pop layout, or takes a view tree already built from it, and
 * holds its root and thirteen descendant views as typed final fields. Both inflate overloads end
 * in bind. bind looks each view up by its R.id in a fixed order and calls the private constructor
 * only when every lookup succeeds, so a returned binding never holds a null field. The fields are
 * assigned once in the constructor and never change, so a binding stays tied to the tree it was
 * built from.
 */
package cn.daldano.mobile.b2b.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.daldano.mobile.b2b.R;

public final class B2bDetailAddCartPopBinding implements ViewBinding {
    /**
     * The view handed to bind, already cast to ConstraintLayout; it is kept private and reached
     * only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ConstraintLayout b2bConstraintlayout;
    @NonNull
    public final Button b2bDetailDialogAddCart;
    @NonNull
    public final Button b2bDetailDialogAddOrder;
    @NonNull
    public final ImageView b2bDetailDialogImg;
    @NonNull
    public final RecyclerView b2bDetailDialogList;
    @NonNull
    public final TextView b2bDetailDialogPrice;
    @NonNull
    public final ImageView b2bDetailDialogQtyAdd;
    @NonNull
    public final EditText b2bDetailDialogQtyEd;
    @NonNull
    public final ImageView b2bDetailDialogQtySub;
    @NonNull
    public final TextView b2bDetailDialogQtyTv;
    /**
     * Looked up with R.id.b2b_detail_dialog_root. findViewById also checks the root itself, so if
     * the root carries that id this field is the same object as rootView.
     */
    @NonNull
    public final ConstraintLayout b2bDetailDialogRoot;
    @NonNull
    public final TextView b2bDetailDialogSocket;
    @NonNull
    public final TextView b2bDetailDialogTv1;

    /**
     * Only bind calls this, after every lookup has returned a view, so each argument is non-null
     * here; the arguments come in the same order as the fields.
     */
    private B2bDetailAddCartPopBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout b2bConstraintlayout, @NonNull Button b2bDetailDialogAddCart,
            @NonNull Button b2bDetailDialogAddOrder, @NonNull ImageView b2bDetailDialogImg,
            @NonNull RecyclerView b2bDetailDialogList, @NonNull TextView b2bDetailDialogPrice,
            @NonNull ImageView b2bDetailDialogQtyAdd, @NonNull EditText b2bDetailDialogQtyEd,
            @NonNull ImageView b2bDetailDialogQtySub, @NonNull TextView b2bDetailDialogQtyTv,
            @NonNull ConstraintLayout b2bDetailDialogRoot, @NonNull TextView b2bDetailDialogSocket,
            @NonNull TextView b2bDetailDialogTv1) {
        this.rootView = rootView;
        this.b2bConstraintlayout = b2bConstraintlayout;
        this.b2bDetailDialogAddCart = b2bDetailDialogAddCart;
        this.b2bDetailDialogAddOrder = b2bDetailDialogAddOrder;
        this.b2bDetailDialogImg = b2bDetailDialogImg;
        this.b2bDetailDialogList = b2bDetailDialogList;
        this.b2bDetailDialogPrice = b2bDetailDialogPrice;
        this.b2bDetailDialogQtyAdd = b2bDetailDialogQtyAdd;
        this.b2bDetailDialogQtyEd = b2bDetailDialogQtyEd;
        this.b2bDetailDialogQtySub = b2bDetailDialogQtySub;
        this.b2bDetailDialogQtyTv = b2bDetailDialogQtyTv;
        this.b2bDetailDialogRoot = b2bDetailDialogRoot;
        this.b2bDetailDialogSocket = b2bDetailDialogSocket;
        this.b2bDetailDialogTv1 = b2bDetailDialogTv1;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is not
     * attached; the caller must add getRoot to a hierarchy itself.
     */
    @NonNull
    public static B2bDetailAddCartPopBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static B2bDetailAddCartPopBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater build layout params for the
        // root from parent, while attaching is left to the explicit addView below. With
        // attachToParent true, parent must be non-null because addView is called on it.
        View root = inflater.inflate(R.layout.b2b_detail_add_cart_pop, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a ConstraintLayout, because the final step casts it, and must contain every
     * id looked up below.
     */
    @NonNull
    public static B2bDetailAddCartPopBinding bind(@NonNull View rootView) {
        // Leaves the block with the name of the first view that is not found.
        String missingId;
        // missingId is set to a field name just before each lookup, so when a break reaches the
        // throw it still names the view that failed. The value is the camelCase field name, not
        // the resource name: b2bDetailDialogQtyEd stands for R.id.b2b_detail_dialog_qty_ed.
        missingId: {
            missingId = "b2bConstraintlayout";
            ConstraintLayout b2bConstraintlayout = rootView.findViewById(R.id.b2b_constraintlayout);
            if (b2bConstraintlayout == null) {
                break missingId;
            }

            missingId = "b2bDetailDialogAddCart";
            Button b2bDetailDialogAddCart = rootView.findViewById(R.id.b2b_detail_dialog_add_cart);
            if (b2bDetailDialogAddCart == null) {
                break missingId;
            }

            missingId = "b2bDetailDialogAddOrder";
            Button b2bDetailDialogAddOrder = rootView.findViewById(R.id.b2b_detail_dialog_add_order);
            if (b2bDetailDialogAddOrder == null) {
                break missingId;
            }

            missingId = "b2bDetailDialogImg";
            ImageView b2bDetailDialogImg = rootView.findViewById(R.id.b2b_detail_dialog_img);
            if (b2bDetailDialogImg == null) {
                break missingId;
            }

            missingId = "b2bDetailDialogList";
            RecyclerView b2bDetailDialogList = rootView.findViewById(R.id.b2b_detail_dialog_list);
            if (b2bDetailDialogList == null) {
                break missingId;
            }

            missingId = "b2bDetailDialogPrice";
            // Example: if the tree has every view but the price text, the earlier checks pass and
            // missingId becomes b2bDetailDialogPrice. This lookup returns null, and the throw
            // reports "Missing required view with ID: b2bDetailDialogPrice"; the views after this
            // one are not searched.
            TextView b2bDetailDialogPrice = rootView.findViewById(R.id.b2b_detail_dialog_price);
            if (b2bDetailDialogPrice == null) {
                break missingId;
            }

            missingId = "b2bDetailDialogQtyAdd";
            ImageView b2bDetailDialogQtyAdd = rootView.findViewById(R.id.b2b_detail_dialog_qty_add);
            if (b2bDetailDialogQtyAdd == null) {
                break missingId;
            }

            missingId = "b2bDetailDialogQtyEd";
            EditText b2bDetailDialogQtyEd = rootView.findViewById(R.id.b2b_detail_dialog_qty_ed);
            if (b2bDetailDialogQtyEd == null) {
                break missingId;
            }

            missingId = "b2bDetailDialogQtySub";
            ImageView b2bDetailDialogQtySub = rootView.findViewById(R.id.b2b_detail_dialog_qty_sub);
            if (b2bDetailDialogQtySub == null) {
                break missingId;
            }

            missingId = "b2bDetailDialogQtyTv";
            TextView b2bDetailDialogQtyTv = rootView.findViewById(R.id.b2b_detail_dialog_qty_tv);
            if (b2bDetailDialogQtyTv == null) {
                break missingId;
            }

            missingId = "b2bDetailDialogRoot";
            ConstraintLayout b2bDetailDialogRoot = rootView.findViewById(R.id.b2b_detail_dialog_root);
            if (b2bDetailDialogRoot == null) {
                break missingId;
            }

            missingId = "b2bDetailDialogSocket";
            TextView b2bDetailDialogSocket = rootView.findViewById(R.id.b2b_detail_dialog_socket);
            if (b2bDetailDialogSocket == null) {
                break missingId;
            }

            missingId = "b2bDetailDialogTv1";
            TextView b2bDetailDialogTv1 = rootView.findViewById(R.id.b2b_detail_dialog_tv1);
            if (b2bDetailDialogTv1 == null) {
                break missingId;
            }

            // Reached only when all thirteen lookups succeeded. The cast still throws
            // ClassCastException if rootView is not a ConstraintLayout, even though every child
            // was found.
            return new B2bDetailAddCartPopBinding((ConstraintLayout) rootView, b2bConstraintlayout,
                    b2bDetailDialogAddCart, b2bDetailDialogAddOrder, b2bDetailDialogImg,
                    b2bDetailDialogList, b2bDetailDialogPrice, b2bDetailDialogQtyAdd,
                    b2bDetailDialogQtyEd, b2bDetailDialogQtySub, b2bDetailDialogQtyTv,
                    b2bDetailDialogRoot, b2bDetailDialogSocket, b2bDetailDialogTv1);
        }
        // Reached only through a break, so missingId always holds a name here; a missing view
        // surfaces as a NullPointerException rather than as a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
