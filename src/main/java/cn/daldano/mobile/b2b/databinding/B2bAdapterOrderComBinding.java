/*
 * Gives typed access to the views of the b2b_adapter_order_com layout: a ConstraintLayout root
 * with an ImageView, a TextView, a RecyclerView and a nested ConstraintLayout. The inflate
 * overloads lead into bind, which finds the four children by ID in a fixed order and throws,
 * naming the first one missing, before anything is constructed. The binding only holds these
 * references; it sets up none of the views itself.
 */
package cn.daldano.mobile.b2b.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.daldano.mobile.b2b.R;

public final class B2bAdapterOrderComBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView b2bAdapterCartComCheckBox;

    @NonNull
    public final TextView b2bAdapterCartComName;

    /**
     * Only the reference is stored; nothing here sets an adapter or layout manager on this
     * RecyclerView.
     */
    @NonNull
    public final RecyclerView b2bAdapterCartItemList;

    @NonNull
    public final ConstraintLayout b2bConstraintlayout3;

    /**
     * Private, so a binding exists only after bind has found all four children.
     */
    private B2bAdapterOrderComBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView b2bAdapterCartComCheckBox, @NonNull TextView b2bAdapterCartComName,
            @NonNull RecyclerView b2bAdapterCartItemList,
            @NonNull ConstraintLayout b2bConstraintlayout3) {
        this.rootView = rootView;
        this.b2bAdapterCartComCheckBox = b2bAdapterCartComCheckBox;
        this.b2bAdapterCartComName = b2bAdapterCartComName;
        this.b2bAdapterCartItemList = b2bAdapterCartItemList;
        this.b2bConstraintlayout3 = b2bConstraintlayout3;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static B2bAdapterOrderComBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static B2bAdapterOrderComBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false makes the inflater return the layout root instead of parent, with a non-null
        // parent used only to build the root's LayoutParams.
        View root = inflater.inflate(R.layout.b2b_adapter_order_com, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true, because addView is called
            // on it directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static B2bAdapterOrderComBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing one is reported by its field name.
        String missingId;
        // Any null lookup breaks out to the throw below; a full set of four returns from inside
        // the block.
        missingId: {
            missingId = "b2bAdapterCartComCheckBox";
            ImageView b2bAdapterCartComCheckBox = rootView.findViewById(R.id.b2b_adapter_cart_com_check_box);
            if (b2bAdapterCartComCheckBox == null) {
                break missingId;
            }

            missingId = "b2bAdapterCartComName";
            TextView b2bAdapterCartComName = rootView.findViewById(R.id.b2b_adapter_cart_com_name);
            if (b2bAdapterCartComName == null) {
                break missingId;
            }

            missingId = "b2bAdapterCartItemList";
            RecyclerView b2bAdapterCartItemList = rootView.findViewById(R.id.b2b_adapter_cart_item_list);
            // findViewById searches the whole subtree of rootView, so the RecyclerView is found
            // however deeply it is nested in the layout.
            if (b2bAdapterCartItemList == null) {
                break missingId;
            }

            missingId = "b2bConstraintlayout3";
            ConstraintLayout b2bConstraintlayout3 = rootView.findViewById(R.id.b2b_constraintlayout3);
            if (b2bConstraintlayout3 == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout throws ClassCastException here, after all four
            // lookups have passed.
            return new B2bAdapterOrderComBinding((ConstraintLayout) rootView, b2bAdapterCartComCheckBox,
                    b2bAdapterCartComName, b2bAdapterCartItemList, b2bConstraintlayout3);
        }
        // Worked case: with b2b_adapter_cart_item_list absent, the first two lookups pass and the
        // message ends with "b2bAdapterCartItemList", so the b2b_constraintlayout3 lookup never
        // runs.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
