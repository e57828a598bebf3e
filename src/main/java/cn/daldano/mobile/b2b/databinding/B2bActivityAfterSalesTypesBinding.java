/*
 * Wraps the view tree inflated from R.layout.b2b_activity_after_sales_types, keeping its root as a
 * ConstraintLayout and nine views found under it as typed public fields. Both inflate overloads
 * build the tree and hand it to bind. bind looks up each required ID in a fixed order and calls
 * the private constructor only once all of them are found, so no field of a returned instance is
 * null. If any ID is absent the caller gets a NullPointerException instead of a binding, and the
 * class keeps no state beyond these view references.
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

public final class B2bActivityAfterSalesTypesBinding implements ViewBinding {
    /**
     * Root of the tree as given to bind, narrowed to ConstraintLayout; getRoot returns this same
     * object.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView b2bAftersaleBack;

    @NonNull
    public final TextView b2bAftersaleOrderno;

    @NonNull
    public final RecyclerView b2bAftersalestypelist;

    @NonNull
    public final ConstraintLayout b2bAfterserviceHeaderLayout;

    @NonNull
    public final ConstraintLayout b2bConstraintlayout18;

    @NonNull
    public final ConstraintLayout b2bConstraintlayout20;

    @NonNull
    public final ImageView b2bImageview47;

    @NonNull
    public final TextView b2bItemname;

    @NonNull
    public final ConstraintLayout content;

    /**
     * Private, so instances come only from bind, which has already rejected every null; the
     * parameter order must match the call at the end of bind, because several parameters share a
     * type and a swap would still compile.
     */
    private B2bActivityAfterSalesTypesBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView b2bAftersaleBack, @NonNull TextView b2bAftersaleOrderno,
            @NonNull RecyclerView b2bAftersalestypelist,
            @NonNull ConstraintLayout b2bAfterserviceHeaderLayout,
            @NonNull ConstraintLayout b2bConstraintlayout18,
            @NonNull ConstraintLayout b2bConstraintlayout20, @NonNull ImageView b2bImageview47,
            @NonNull TextView b2bItemname, @NonNull ConstraintLayout content) {
        this.rootView = rootView;
        this.b2bAftersaleBack = b2bAftersaleBack;
        this.b2bAftersaleOrderno = b2bAftersaleOrderno;
        this.b2bAftersalestypelist = b2bAftersalestypelist;
        this.b2bAfterserviceHeaderLayout = b2bAfterserviceHeaderLayout;
        this.b2bConstraintlayout18 = b2bConstraintlayout18;
        this.b2bConstraintlayout20 = b2bConstraintlayout20;
        this.b2bImageview47 = b2bImageview47;
        this.b2bItemname = b2bItemname;
        this.content = content;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's layout_* attributes get no parent to resolve against
     * and the view is returned detached.
     */
    @NonNull
    public static B2bActivityAfterSalesTypesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static B2bActivityAfterSalesTypesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false even when attaching, so LayoutInflater returns the inflated root itself
        // rather than parent; a non-null parent still supplies layout parameters, and attaching is
        // done by hand below.
        View root = inflater.inflate(R.layout.b2b_activity_after_sales_types, parent, false);
        // With attachToParent true, parent must be non-null, or addView throws a
        // NullPointerException before bind runs.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any view whose tree holds all nine IDs, but the root itself must be a
     * ConstraintLayout, or the cast in the final constructor call throws ClassCastException after
     * every lookup has passed.
     */
    @NonNull
    public static B2bActivityAfterSalesTypesBinding bind(@NonNull View rootView) {
        // Breaks out of the block with the name of the first view that is missing.
        int id;
        String missingName;
        // Each step sets missingName before its search, so the name left after a break is the
        // failing one; with only R.id.b2b_itemname absent, the first seven lookups succeed and the
        // eighth breaks with "b2bItemname".
        missingId:
        {
            id = R.id.b2b_aftersale_back;
            missingName = "b2bAftersaleBack";
            ImageView b2bAftersaleBack = rootView.findViewById(id);
            if (b2bAftersaleBack == null) {
                break missingId;
            }

            id = R.id.b2b_aftersale_orderno;
            missingName = "b2bAftersaleOrderno";
            TextView b2bAftersaleOrderno = rootView.findViewById(id);
            if (b2bAftersaleOrderno == null) {
                break missingId;
            }

            id = R.id.b2b_aftersalestypelist;
            missingName = "b2bAftersalestypelist";
            RecyclerView b2bAftersalestypelist = rootView.findViewById(id);
            if (b2bAftersalestypelist == null) {
                break missingId;
            }

            id = R.id.b2b_afterservice_header_layout;
            missingName = "b2bAfterserviceHeaderLayout";
            ConstraintLayout b2bAfterserviceHeaderLayout = rootView.findViewById(id);
            if (b2bAfterserviceHeaderLayout == null) {
                break missingId;
            }

            id = R.id.b2b_constraintlayout18;
            missingName = "b2bConstraintlayout18";
            ConstraintLayout b2bConstraintlayout18 = rootView.findViewById(id);
            if (b2bConstraintlayout18 == null) {
                break missingId;
            }

            id = R.id.b2b_constraintlayout20;
            missingName = "b2bConstraintlayout20";
            ConstraintLayout b2bConstraintlayout20 = rootView.findViewById(id);
            if (b2bConstraintlayout20 == null) {
                break missingId;
            }

            id = R.id.b2b_imageview47;
            missingName = "b2bImageview47";
            ImageView b2bImageview47 = rootView.findViewById(id);
            if (b2bImageview47 == null) {
                break missingId;
            }

            id = R.id.b2b_itemname;
            missingName = "b2bItemname";
            TextView b2bItemname = rootView.findViewById(id);
            if (b2bItemname == null) {
                break missingId;
            }

            id = R.id.content;
            missingName = "content";
            ConstraintLayout content = rootView.findViewById(id);
            if (content == null) {
                break missingId;
            }

            return new B2bActivityAfterSalesTypesBinding((ConstraintLayout) rootView,
                    b2bAftersaleBack, b2bAftersaleOrderno, b2bAftersalestypelist,
                    b2bAfterserviceHeaderLayout, b2bConstraintlayout18, b2bConstraintlayout20,
                    b2bImageview47, b2bItemname, content);
        }
        // Reached only through a break; the message carries the field name, such as
        // "b2bAftersaleOrderno", not the resource name b2b_aftersale_orderno.
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
