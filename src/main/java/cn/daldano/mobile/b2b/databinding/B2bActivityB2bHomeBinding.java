/*
 * Inflates or wraps the home screen layout and holds typed references to its app bar, banner,
 * collapsing toolbar, floating button, toolbar with cart image and search field, search wrapper
 * and main content. Callers get an instance from either inflate method or from bind on a view they
 * already inflated. Both inflate paths end in bind, which looks up each child by id in a fixed
 * order and either builds the object or throws, naming the first view it could not find. Once
 * built, every public field is final and non-null, and getRoot returns the CoordinatorLayout the
 * lookups started from.
 */
package cn.daldano.mobile.b2b.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import cn.daldano.mobile.b2b.R;
import cn.daldano.mobile.b2b.widget.ClearEditText;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.youth.banner.Banner;

public final class B2bActivityB2bHomeBinding implements ViewBinding {

    @NonNull
    public final AppBarLayout b2bAppbar;

    @NonNull
    public final Banner b2bBanner;

    @NonNull
    public final CollapsingToolbarLayout b2bCollapsingToolbar;

    @NonNull
    public final FloatingActionButton b2bFab;

    @NonNull
    public final Toolbar b2bToolbar;

    @NonNull
    public final ImageView b2bToolbarCart;

    @NonNull
    public final ClearEditText b2bToolbarSearch;

    @NonNull
    public final LinearLayout b2bToolbarSearchWrapper;

    @NonNull
    public final CoordinatorLayout mainContent;

    /**
     * Kept private and handed out by getRoot with its concrete CoordinatorLayout type, so callers
     * get the root without a cast.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * Private, so bind is the only way to build an instance, and bind null-checks each argument
     * before it gets here.
     */
    private B2bActivityB2bHomeBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout b2bAppbar,
                                      @NonNull Banner b2bBanner,
                                      @NonNull CollapsingToolbarLayout b2bCollapsingToolbar,
                                      @NonNull FloatingActionButton b2bFab, @NonNull Toolbar b2bToolbar,
                                      @NonNull ImageView b2bToolbarCart, @NonNull ClearEditText b2bToolbarSearch,
                                      @NonNull LinearLayout b2bToolbarSearchWrapper,
                                      @NonNull CoordinatorLayout mainContent) {
        this.rootView = rootView;
        this.b2bAppbar = b2bAppbar;
        this.b2bBanner = b2bBanner;
        this.b2bCollapsingToolbar = b2bCollapsingToolbar;
        this.b2bFab = b2bFab;
        this.b2bToolbar = b2bToolbar;
        this.b2bToolbarCart = b2bToolbarCart;
        this.b2bToolbarSearch = b2bToolbarSearch;
        this.b2bToolbarSearchWrapper = b2bToolbarSearchWrapper;
        this.mainContent = mainContent;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static B2bActivityB2bHomeBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the inflater has no parent to build layout params for the root
        // view, and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static B2bActivityB2bHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        // The inflater is always told not to attach. The parent is passed only so the root gets
        // layout params suited to it, and attaching is done by hand below.
        View root = inflater.inflate(R.layout.b2b_activity_b2b_home, parent, false);
        if (attachToParent) {
            // With attachToParent true and a null parent, this throws NullPointerException. The
            // view is added before bind runs, so if bind then throws, the root stays in the
            // parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static B2bActivityB2bHomeBinding bind(@NonNull View rootView) {
        // Each lookup first records the field name that is reported if the view is missing.
        String missingId;
        // Labeled block: each failed lookup leaves it with break, skipping the return and landing
        // on the throw below with missingId naming the view. For example, if the appbar is found
        // but b2b_banner is not, missingId is "b2bBanner" at the break. The remaining seven views
        // are never looked up, and the message reads "Missing required view with ID: b2bBanner".
        missingId:
        {
            missingId = "b2bAppbar";
            // Each cast follows the view's declared type. A view that exists under this id but has
            // another class fails with ClassCastException rather than the missing-view error.
            AppBarLayout b2bAppbar = (AppBarLayout) rootView.findViewById(R.id.b2b_appbar);
            if (b2bAppbar == null) {
                break missingId;
            }

            missingId = "b2bBanner";
            Banner b2bBanner = (Banner) rootView.findViewById(R.id.b2b_banner);
            if (b2bBanner == null) {
                break missingId;
            }

            missingId = "b2bCollapsingToolbar";
            CollapsingToolbarLayout b2bCollapsingToolbar =
                (CollapsingToolbarLayout) rootView.findViewById(R.id.b2b_collapsing_toolbar);
            if (b2bCollapsingToolbar == null) {
                break missingId;
            }

            missingId = "b2bFab";
            FloatingActionButton b2bFab = (FloatingActionButton) rootView.findViewById(R.id.b2b_fab);
            if (b2bFab == null) {
                break missingId;
            }

            missingId = "b2bToolbar";
            Toolbar b2bToolbar = (Toolbar) rootView.findViewById(R.id.b2b_toolbar);
            if (b2bToolbar == null) {
                break missingId;
            }

            missingId = "b2bToolbarCart";
            ImageView b2bToolbarCart = (ImageView) rootView.findViewById(R.id.b2b_toolbar_cart);
            if (b2bToolbarCart == null) {
                break missingId;
            }

            missingId = "b2bToolbarSearch";
            ClearEditText b2bToolbarSearch = (ClearEditText) rootView.findViewById(R.id.b2b_toolbar_search);
            if (b2bToolbarSearch == null) {
                break missingId;
            }

            missingId = "b2bToolbarSearchWrapper";
            LinearLayout b2bToolbarSearchWrapper =
                (LinearLayout) rootView.findViewById(R.id.b2b_toolbar_search_wrapper);
            if (b2bToolbarSearchWrapper == null) {
                break missingId;
            }

            missingId = "mainContent";
            CoordinatorLayout mainContent = (CoordinatorLayout) rootView.findViewById(R.id.main_content);
            if (mainContent == null) {
                break missingId;
            }

            // The root itself is cast as well, so a root that is not a CoordinatorLayout fails
            // here with ClassCastException even when all nine children were found.
            return new B2bActivityB2bHomeBinding((CoordinatorLayout) rootView, b2bAppbar, b2bBanner,
                b2bCollapsingToolbar, b2bFab, b2bToolbar, b2bToolbarCart, b2bToolbarSearch,
                b2bToolbarSearchWrapper, mainContent);
        }
        // Reached only through a break, and only the first missing view is named, even if several
        // are absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
