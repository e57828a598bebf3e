/*
 * Binds the b2b_adapter_pageitem layout, a ConstraintLayout root with one ImageView and one
 * TextView, to typed fields. Both inflate overloads finish in bind, which uses the same ID
 * constants, moduleImgView and moduleNameView, that B2bAdapterModuleBinding uses for its own
 * layout, and throws, naming the first one missing.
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

public final class B2bAdapterPageitemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView moduleImgView;

    @NonNull
    public final TextView moduleNameView;

    /**
     * Called only by bind, after both lookups have returned views.
     */
    private B2bAdapterPageitemBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView moduleImgView, @NonNull TextView moduleNameView) {
        this.rootView = rootView;
        this.moduleImgView = moduleImgView;
        this.moduleNameView = moduleNameView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static B2bAdapterPageitemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static B2bAdapterPageitemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The literal false returns the layout root rather than parent, and a non-null parent only
        // supplies its LayoutParams; addView below does the attaching, so attachToParent true
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.b2b_adapter_pageitem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static B2bAdapterPageitemBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing one is reported by its field name.
        String missingId;
        // A missing moduleImgView breaks out before moduleNameView is searched, so the message
        // names only the first absent view.
        missingId: {
            missingId = "moduleImgView";
            ImageView moduleImgView = rootView.findViewById(R.id.moduleImgView);
            if (moduleImgView == null) {
                break missingId;
            }

            missingId = "moduleNameView";
            TextView moduleNameView = rootView.findViewById(R.id.moduleNameView);
            if (moduleNameView == null) {
                break missingId;
            }

            // A root of any type other than ConstraintLayout throws ClassCastException here, after
            // both children were found.
            return new B2bAdapterPageitemBinding((ConstraintLayout) rootView, moduleImgView, moduleNameView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
