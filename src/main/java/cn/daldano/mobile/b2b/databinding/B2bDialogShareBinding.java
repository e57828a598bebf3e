/*
 * Inflates b2b_dialog_share, or binds a tree built from it, and exposes the root ConstraintLayout
 * with twelve descendants: a Button, four ImageViews, three ConstraintLayouts and four TextViews.
 * Both inflate overloads end in bind, which looks up the twelve ids one by one and builds the
 * binding only when none is missing, so every public field of a returned binding is non-null. The
 * fields are final, so a binding stays tied to the tree it was built from.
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
import androidx.viewbinding.ViewBinding;

import cn.daldano.mobile.b2b.R;

public final class B2bDialogShareBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final Button b2bButton;
    @NonNull
    public final ImageView b2bCloseImg;
    @NonNull
    public final ImageView b2bImageview20;
    @NonNull
    public final ImageView b2bImageview21;
    @NonNull
    public final ImageView b2bImageview22;
    @NonNull
    public final ConstraintLayout b2bSharePyq;
    @NonNull
    public final ConstraintLayout b2bShareUrl;
    @NonNull
    public final ConstraintLayout b2bShareWeixin;
    @NonNull
    public final TextView b2bTextview26;
    @NonNull
    public final TextView b2bTextview30;
    @NonNull
    public final TextView b2bTextview31;
    @NonNull
    public final TextView b2bTextview32;

    /**
     * Only bind calls this, with all twelve views already found. Argument order matches field
     * order, and swapping two arguments of the same type would still compile but would bind the
     * wrong views.
     */
    private B2bDialogShareBinding(@NonNull ConstraintLayout rootView, @NonNull Button b2bButton,
            @NonNull ImageView b2bCloseImg, @NonNull ImageView b2bImageview20,
            @NonNull ImageView b2bImageview21, @NonNull ImageView b2bImageview22,
            @NonNull ConstraintLayout b2bSharePyq, @NonNull ConstraintLayout b2bShareUrl,
            @NonNull ConstraintLayout b2bShareWeixin, @NonNull TextView b2bTextview26,
            @NonNull TextView b2bTextview30, @NonNull TextView b2bTextview31,
            @NonNull TextView b2bTextview32) {
        this.rootView = rootView;
        this.b2bButton = b2bButton;
        this.b2bCloseImg = b2bCloseImg;
        this.b2bImageview20 = b2bImageview20;
        this.b2bImageview21 = b2bImageview21;
        this.b2bImageview22 = b2bImageview22;
        this.b2bSharePyq = b2bSharePyq;
        this.b2bShareUrl = b2bShareUrl;
        this.b2bShareWeixin = b2bShareWeixin;
        this.b2bTextview26 = b2bTextview26;
        this.b2bTextview30 = b2bTextview30;
        this.b2bTextview31 = b2bTextview31;
        this.b2bTextview32 = b2bTextview32;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Same as the three-argument form with no parent, so the root is neither attached nor given
     * container layout params.
     */
    @NonNull
    public static B2bDialogShareBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static B2bDialogShareBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if any, only shapes the root's layout params here; attaching happens through
        // the explicit addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.b2b_dialog_share, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a ConstraintLayout that holds all twelve ids; the lookups stop at the first
     * one that is absent.
     */
    @NonNull
    public static B2bDialogShareBinding bind(@NonNull View rootView) {
        // Leaves the block with the name of the first view that is not found.
        String missingId;
        // Example: a tree lacking b2b_textview31 passes the first ten checks and sets missingId to
        // b2bTextview31. It then throws "Missing required view with ID: b2bTextview31" without
        // searching for b2b_textview32.
        missingId: {
            missingId = "b2bButton";
            Button b2bButton = rootView.findViewById(R.id.b2b_button);
            if (b2bButton == null) {
                break missingId;
            }

            missingId = "b2bCloseImg";
            ImageView b2bCloseImg = rootView.findViewById(R.id.b2b_close_img);
            if (b2bCloseImg == null) {
                break missingId;
            }

            missingId = "b2bImageview20";
            ImageView b2bImageview20 = rootView.findViewById(R.id.b2b_imageview20);
            if (b2bImageview20 == null) {
                break missingId;
            }

            missingId = "b2bImageview21";
            ImageView b2bImageview21 = rootView.findViewById(R.id.b2b_imageview21);
            if (b2bImageview21 == null) {
                break missingId;
            }

            missingId = "b2bImageview22";
            ImageView b2bImageview22 = rootView.findViewById(R.id.b2b_imageview22);
            if (b2bImageview22 == null) {
                break missingId;
            }

            missingId = "b2bSharePyq";
            ConstraintLayout b2bSharePyq = rootView.findViewById(R.id.b2b_share_pyq);
            if (b2bSharePyq == null) {
                break missingId;
            }

            missingId = "b2bShareUrl";
            ConstraintLayout b2bShareUrl = rootView.findViewById(R.id.b2b_share_url);
            if (b2bShareUrl == null) {
                break missingId;
            }

            missingId = "b2bShareWeixin";
            ConstraintLayout b2bShareWeixin = rootView.findViewById(R.id.b2b_share_weixin);
            if (b2bShareWeixin == null) {
                break missingId;
            }

            missingId = "b2bTextview26";
            TextView b2bTextview26 = rootView.findViewById(R.id.b2b_textview26);
            if (b2bTextview26 == null) {
                break missingId;
            }

            missingId = "b2bTextview30";
            TextView b2bTextview30 = rootView.findViewById(R.id.b2b_textview30);
            if (b2bTextview30 == null) {
                break missingId;
            }

            missingId = "b2bTextview31";
            TextView b2bTextview31 = rootView.findViewById(R.id.b2b_textview31);
            if (b2bTextview31 == null) {
                break missingId;
            }

            missingId = "b2bTextview32";
            TextView b2bTextview32 = rootView.findViewById(R.id.b2b_textview32);
            if (b2bTextview32 == null) {
                break missingId;
            }

            // Reached only after all twelve checks pass; the cast of rootView is the last point
            // where bind can fail, with a ClassCastException.
            return new B2bDialogShareBinding((ConstraintLayout) rootView, b2bButton, b2bCloseImg,
                    b2bImageview20, b2bImageview21, b2bImageview22, b2bSharePyq, b2bShareUrl,
                    b2bShareWeixin, b2bTextview26, b2bTextview30, b2bTextview31, b2bTextview32);
        }
        // Here missingId is always the field name set just before the failed lookup, not the raw
        // resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
