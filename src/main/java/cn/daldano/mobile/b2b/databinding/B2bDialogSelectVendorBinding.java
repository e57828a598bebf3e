/*
 * Inflates b2b_dialog_select_vendor, or binds a tree built from it, and exposes the root
 * ConstraintLayout along with a RecyclerView, a nested ConstraintLayout and a TextView. inflate
 * passes the new root to bind, which resolves the three ids in turn and constructs the binding
 * only when all of them are found.
 */
package cn.daldano.mobile.b2b.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.daldano.mobile.b2b.R;

public final class B2bDialogSelectVendorBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final RecyclerView dialogSelectVendorList;
    /**
     * Found by R.id.select_dialog_root. findViewById checks the root itself first, so if the root
     * carries that id this field is the same object as rootView.
     */
    @NonNull
    public final ConstraintLayout selectDialogRoot;
    @NonNull
    public final TextView textView2;

    private B2bDialogSelectVendorBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView dialogSelectVendorList, @NonNull ConstraintLayout selectDialogRoot,
            @NonNull TextView textView2) {
        this.rootView = rootView;
        this.dialogSelectVendorList = dialogSelectVendorList;
        this.selectDialogRoot = selectDialogRoot;
        this.textView2 = textView2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static B2bDialogSelectVendorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static B2bDialogSelectVendorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used here only to supply layout params, and attaching is done by the explicit
        // addView; parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.b2b_dialog_select_vendor, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static B2bDialogSelectVendorBinding bind(@NonNull View rootView) {
        // Leaves the block with the name of the first view that is not found.
        String missingId;
        missingId: {
            missingId = "dialogSelectVendorList";
            RecyclerView dialogSelectVendorList = rootView.findViewById(R.id.dialog_select_vendor_list);
            if (dialogSelectVendorList == null) {
                break missingId;
            }

            missingId = "selectDialogRoot";
            ConstraintLayout selectDialogRoot = rootView.findViewById(R.id.select_dialog_root);
            if (selectDialogRoot == null) {
                break missingId;
            }

            // Example: if only this view is missing, the list and root lookups both succeed first,
            // and the message ends in textView2, which here matches the resource name.
            missingId = "textView2";
            TextView textView2 = rootView.findViewById(R.id.textView2);
            if (textView2 == null) {
                break missingId;
            }

            // The cast throws ClassCastException when rootView is not a ConstraintLayout.
            return new B2bDialogSelectVendorBinding((ConstraintLayout) rootView,
                    dialogSelectVendorList, selectDialogRoot, textView2);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
