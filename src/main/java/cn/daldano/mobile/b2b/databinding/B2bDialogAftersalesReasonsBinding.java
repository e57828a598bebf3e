/*
 * Inflates b2b_dialog_aftersales_reasons, or binds a tree already built from it, and exposes the
 * root ConstraintLayout plus five descendants: a RecyclerView, an ImageView, a nested
 * ConstraintLayout, a Button and a TextView. inflate hands the new root to bind, which finds each
 * view by R.id in declaration order. bind calls the private constructor only if none is missing;
 * otherwise it throws and no binding is made. The fields are final and set once.
 */
package cn.daldano.mobile.b2b.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.daldano.mobile.b2b.R;

public final class B2bDialogAftersalesReasonsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final RecyclerView b2bAftersalesReasonlist;
    @NonNull
    public final ImageView b2bCloseImg;
    @NonNull
    public final ConstraintLayout b2bConstraintlayout24;
    @NonNull
    public final Button b2bSumitButton;
    @NonNull
    public final TextView b2bTextview49;

    private B2bDialogAftersalesReasonsBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView b2bAftersalesReasonlist, @NonNull ImageView b2bCloseImg,
            @NonNull ConstraintLayout b2bConstraintlayout24, @NonNull Button b2bSumitButton,
            @NonNull TextView b2bTextview49) {
        this.rootView = rootView;
        this.b2bAftersalesReasonlist = b2bAftersalesReasonlist;
        this.b2bCloseImg = b2bCloseImg;
        this.b2bConstraintlayout24 = b2bConstraintlayout24;
        this.b2bSumitButton = b2bSumitButton;
        this.b2bTextview49 = b2bTextview49;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static B2bDialogAftersalesReasonsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static B2bDialogAftersalesReasonsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent but attaching separately gives the root layout params from
        // parent; attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.b2b_dialog_aftersales_reasons, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must contain all five ids and must itself be a ConstraintLayout.
     */
    @NonNull
    public static B2bDialogAftersalesReasonsBinding bind(@NonNull View rootView) {
        // Leaves the block with the name of the first view that is not found.
        String missingId;
        missingId: {
            // Example: with b2b_close_img absent, the first check passes and missingId becomes
            // b2bCloseImg. The second lookup returns null, and the exception text is "Missing
            // required view with ID: b2bCloseImg".
            missingId = "b2bAftersalesReasonlist";
            RecyclerView b2bAftersalesReasonlist = rootView.findViewById(R.id.b2b_aftersales_reasonlist);
            if (b2bAftersalesReasonlist == null) {
                break missingId;
            }

            missingId = "b2bCloseImg";
            ImageView b2bCloseImg = rootView.findViewById(R.id.b2b_close_img);
            if (b2bCloseImg == null) {
                break missingId;
            }

            missingId = "b2bConstraintlayout24";
            ConstraintLayout b2bConstraintlayout24 = rootView.findViewById(R.id.b2b_constraintlayout24);
            if (b2bConstraintlayout24 == null) {
                break missingId;
            }

            missingId = "b2bSumitButton";
            Button b2bSumitButton = rootView.findViewById(R.id.b2b_sumit_button);
            if (b2bSumitButton == null) {
                break missingId;
            }

            missingId = "b2bTextview49";
            TextView b2bTextview49 = rootView.findViewById(R.id.b2b_textview49);
            if (b2bTextview49 == null) {
                break missingId;
            }

            // The cast happens only after every child is found, so a tree with all five ids but a
            // root of another type fails here with ClassCastException.
            return new B2bDialogAftersalesReasonsBinding((ConstraintLayout) rootView,
                    b2bAftersalesReasonlist, b2bCloseImg, b2bConstraintlayout24, b2bSumitButton,
                    b2bTextview49);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
