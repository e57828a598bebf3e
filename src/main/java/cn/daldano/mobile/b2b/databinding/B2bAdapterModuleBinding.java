/*
 * Binds the b2b_adapter_module layout, a ConstraintLayout root holding one ImageView and one
 * TextView, to typed fields. Both inflate overloads end in bind, which looks up the two children
 * by ID and throws, naming the first absent one, before the private constructor is reached.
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

public final class B2bAdapterModuleBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView moduleImgView;

    @NonNull
    public final TextView moduleNameView;

    /**
     * Reached only from bind once both lookups have returned non-null views.
     */
    private B2bAdapterModuleBinding(@NonNull ConstraintLayout rootView,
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
    public static B2bAdapterModuleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static B2bAdapterModuleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With false, the inflater returns the root and uses a non-null parent only for
        // LayoutParams; attaching follows by hand when asked for, which needs a non-null parent.
        View root = inflater.inflate(R.layout.b2b_adapter_module, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static B2bAdapterModuleBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing one is reported by its field name.
        String missingId;
        // If moduleImgView is missing, the break skips the moduleNameView lookup and the message
        // names "moduleImgView", even if both are absent.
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

            // The cast requires a ConstraintLayout root; any other view type ends in
            // ClassCastException here.
            return new B2bAdapterModuleBinding((ConstraintLayout) rootView, moduleImgView, moduleNameView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
