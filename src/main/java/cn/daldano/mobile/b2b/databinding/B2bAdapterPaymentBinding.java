/*
 * Gives typed access to the views of the b2b_adapter_payment layout: a ConstraintLayout root
 * holding two ImageViews and one TextView. Both inflate overloads funnel into bind, which looks up
 * the three children by ID in order and either passes them all to the private constructor or
 * throws, naming the first one missing. The binding stores these references and nothing else.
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
import androidx.viewbinding.ViewBinding;

import cn.daldano.mobile.b2b.R;

public final class B2bAdapterPaymentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView b2bPaytypeimg;

    @NonNull
    public final TextView b2bPaytypename;

    @NonNull
    public final ImageView b2bSelectImg;

    /**
     * Private; instances exist only after bind has found all three children.
     */
    private B2bAdapterPaymentBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView b2bPaytypeimg, @NonNull TextView b2bPaytypename,
            @NonNull ImageView b2bSelectImg) {
        this.rootView = rootView;
        this.b2bPaytypeimg = b2bPaytypeimg;
        this.b2bPaytypename = b2bPaytypename;
        this.b2bSelectImg = b2bSelectImg;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static B2bAdapterPaymentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static B2bAdapterPaymentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With false, the inflater hands back the layout root, and a non-null parent serves only
        // to create its LayoutParams.
        View root = inflater.inflate(R.layout.b2b_adapter_payment, parent, false);
        if (attachToParent) {
            // addView is called on parent directly, so attachToParent true needs a non-null
            // parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static B2bAdapterPaymentBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing one is reported by its field name.
        String missingId;
        // Each null result breaks to the throw after this block; finding all three views returns
        // from inside it.
        missingId: {
            missingId = "b2bPaytypeimg";
            ImageView b2bPaytypeimg = rootView.findViewById(R.id.b2b_paytypeimg);
            if (b2bPaytypeimg == null) {
                break missingId;
            }

            missingId = "b2bPaytypename";
            TextView b2bPaytypename = rootView.findViewById(R.id.b2b_paytypename);
            if (b2bPaytypename == null) {
                break missingId;
            }

            missingId = "b2bSelectImg";
            ImageView b2bSelectImg = rootView.findViewById(R.id.b2b_select_img);
            if (b2bSelectImg == null) {
                break missingId;
            }

            // The cast requires a ConstraintLayout root, or ClassCastException follows after all
            // three lookups have succeeded.
            return new B2bAdapterPaymentBinding((ConstraintLayout) rootView, b2bPaytypeimg,
                    b2bPaytypename, b2bSelectImg);
        }
        // Worked case: with b2b_select_img absent but the other two present, the message reads
        // "Missing required view with ID: b2bSelectImg", the field name rather than the resource
        // name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
