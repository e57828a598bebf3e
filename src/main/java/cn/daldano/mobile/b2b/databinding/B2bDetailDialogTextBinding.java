/*
 * Wraps the b2b_detail_dialog_text layout, whose root is itself a TextView, so the binding has no
 * child fields and getRoot returns that TextView. inflate passes the new root to bind, which only
 * checks it for null and casts it.
 */
package cn.daldano.mobile.b2b.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.daldano.mobile.b2b.R;

public final class B2bDetailDialogTextBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    private B2bDetailDialogTextBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static B2bDetailDialogTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static B2bDetailDialogTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.b2b_detail_dialog_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static B2bDetailDialogTextBinding bind(@NonNull View rootView) {
        // The @NonNull annotation is not enforced at run time, so a null rootView is caught here
        // and reported as a NullPointerException naming the parameter.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the view is not a TextView; no child lookup is made.
        return new B2bDetailDialogTextBinding((TextView) rootView);
    }
}
