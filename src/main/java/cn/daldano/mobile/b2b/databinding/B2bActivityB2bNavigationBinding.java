/*
 * Binds the navigation screen layout: a FrameLayout page holder, a ConstraintLayout home page and
 * a bottom navigation bar, all looked up under a ConstraintLayout root. Both inflate methods end
 * in bind, which checks the three views in order and throws NullPointerException naming the first
 * one that is absent. An instance therefore always holds three non-null views.
 */
package cn.daldano.mobile.b2b.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.daldano.mobile.b2b.R;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class B2bActivityB2bNavigationBinding implements ViewBinding {

    @NonNull
    public final FrameLayout b2bFramePage;

    @NonNull
    public final ConstraintLayout b2bHomePage;

    @NonNull
    public final BottomNavigationView b2bNavigation;

    @NonNull
    private final ConstraintLayout rootView;

    private B2bActivityB2bNavigationBinding(@NonNull ConstraintLayout rootView,
                                            @NonNull FrameLayout b2bFramePage,
                                            @NonNull ConstraintLayout b2bHomePage,
                                            @NonNull BottomNavigationView b2bNavigation) {
        this.rootView = rootView;
        this.b2bFramePage = b2bFramePage;
        this.b2bHomePage = b2bHomePage;
        this.b2bNavigation = b2bNavigation;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static B2bActivityB2bNavigationBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root gets no layout params from a parent and is not attached
        // anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static B2bActivityB2bNavigationBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false here, and the parent is added to by hand only on request. A true
        // flag with a null parent throws at addView.
        View root = inflater.inflate(R.layout.b2b_activity_b2b_navigation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static B2bActivityB2bNavigationBinding bind(@NonNull View rootView) {
        // Each lookup first records the field name that is reported if the view is missing.
        String missingId;
        // A failed lookup breaks out of this block to the throw. If b2bFramePage and b2bHomePage
        // are found but b2bNavigation is not, missingId holds "b2bNavigation" and the message ends
        // with that name.
        missingId:
        {
            missingId = "b2bFramePage";
            FrameLayout b2bFramePage = (FrameLayout) rootView.findViewById(R.id.b2bFramePage);
            if (b2bFramePage == null) {
                break missingId;
            }

            missingId = "b2bHomePage";
            ConstraintLayout b2bHomePage = (ConstraintLayout) rootView.findViewById(R.id.b2bHomePage);
            if (b2bHomePage == null) {
                break missingId;
            }

            missingId = "b2bNavigation";
            BottomNavigationView b2bNavigation = (BottomNavigationView) rootView.findViewById(R.id.b2bNavigation);
            if (b2bNavigation == null) {
                break missingId;
            }

            // rootView is cast to ConstraintLayout, so a root of another type throws
            // ClassCastException here even after all three lookups succeeded.
            return new B2bActivityB2bNavigationBinding((ConstraintLayout) rootView, b2bFramePage,
                b2bHomePage, b2bNavigation);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
