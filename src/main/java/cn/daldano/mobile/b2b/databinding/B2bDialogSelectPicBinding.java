/*
 * Inflates b2b_dialog_select_pic, or binds an existing tree built from it, and exposes its root
 * ConstraintLayout plus three nested ConstraintLayouts and a TextView. Both inflate overloads
 * finish in bind, which builds the binding only after all four ids resolve; a missing id ends in
 * an exception naming its field.
 */
package cn.daldano.mobile.b2b.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.daldano.mobile.b2b.R;

public final class B2bDialogSelectPicBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ConstraintLayout b2bCameraLayout;
    @NonNull
    public final ConstraintLayout b2bConstraintlayout24;
    @NonNull
    public final ConstraintLayout b2bPhotoLayout;
    @NonNull
    public final TextView b2bTextview53;

    private B2bDialogSelectPicBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout b2bCameraLayout, @NonNull ConstraintLayout b2bConstraintlayout24,
            @NonNull ConstraintLayout b2bPhotoLayout, @NonNull TextView b2bTextview53) {
        this.rootView = rootView;
        this.b2bCameraLayout = b2bCameraLayout;
        this.b2bConstraintlayout24 = b2bConstraintlayout24;
        this.b2bPhotoLayout = b2bPhotoLayout;
        this.b2bTextview53 = b2bTextview53;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static B2bDialogSelectPicBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed and nothing is attached, so the root gets no container layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static B2bDialogSelectPicBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent true requires a non-null parent, because addView is then called on it.
        View root = inflater.inflate(R.layout.b2b_dialog_select_pic, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in field order, so the exception names the earliest missing view. With both
     * b2b_camera_layout and b2b_photo_layout absent, it reports b2bCameraLayout, because the first
     * break skips the later lookups.
     */
    @NonNull
    public static B2bDialogSelectPicBinding bind(@NonNull View rootView) {
        // Leaves the block with the name of the first view that is not found.
        String missingId;
        missingId: {
            missingId = "b2bCameraLayout";
            ConstraintLayout b2bCameraLayout = rootView.findViewById(R.id.b2b_camera_layout);
            if (b2bCameraLayout == null) {
                break missingId;
            }

            missingId = "b2bConstraintlayout24";
            ConstraintLayout b2bConstraintlayout24 = rootView.findViewById(R.id.b2b_constraintlayout24);
            if (b2bConstraintlayout24 == null) {
                break missingId;
            }

            missingId = "b2bPhotoLayout";
            ConstraintLayout b2bPhotoLayout = rootView.findViewById(R.id.b2b_photo_layout);
            if (b2bPhotoLayout == null) {
                break missingId;
            }

            missingId = "b2bTextview53";
            TextView b2bTextview53 = rootView.findViewById(R.id.b2b_textview53);
            if (b2bTextview53 == null) {
                break missingId;
            }

            // rootView is cast to ConstraintLayout only here; a root of any other type throws
            // ClassCastException.
            return new B2bDialogSelectPicBinding((ConstraintLayout) rootView, b2bCameraLayout,
                    b2bConstraintlayout24, b2bPhotoLayout, b2bTextview53);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
