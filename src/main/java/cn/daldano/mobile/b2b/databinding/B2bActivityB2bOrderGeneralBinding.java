/*
 * Binds the order list screen layout: an app bar, a RelativeLayout header, a floating button, a
 * RecyclerView, a search image, a toolbar, tabs, a SwipeRefreshLayout and main content, all under
 * a CoordinatorLayout root. Instances come only from bind, reached directly or through either
 * inflate method. bind checks all nine views by id in a fixed order before calling the private
 * constructor. A missing view stops the lookups and raises NullPointerException with that view's
 * field name, so a built instance never holds a null field, and the layout resource must define
 * every id looked up here.
 */
package cn.daldano.mobile.b2b.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import cn.daldano.mobile.b2b.R;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

public final class B2bActivityB2bOrderGeneralBinding implements ViewBinding {

    @NonNull
    public final AppBarLayout b2bAppbar;

    @NonNull
    public final RelativeLayout b2bCartHeader;

    @NonNull
    public final FloatingActionButton b2bOrderFab;

    @NonNull
    public final RecyclerView b2bOrderGeneralRecyclerView;

    @NonNull
    public final ImageView b2bOrderGeneralSearch;

    @NonNull
    public final Toolbar b2bOrderGeneralToolbar;

    @NonNull
    public final TabLayout b2bOrderTabs;

    @NonNull
    public final SwipeRefreshLayout b2bSwipeRefresh;

    @NonNull
    public final CoordinatorLayout mainContent;

    /**
     * Private root returned by getRoot as a CoordinatorLayout, the same type bind casts the given
     * view to.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * Only bind calls this, after every argument has passed its null check.
     */
    private B2bActivityB2bOrderGeneralBinding(@NonNull CoordinatorLayout rootView,
                                              @NonNull AppBarLayout b2bAppbar,
                                              @NonNull RelativeLayout b2bCartHeader,
                                              @NonNull FloatingActionButton b2bOrderFab,
                                              @NonNull RecyclerView b2bOrderGeneralRecyclerView,
                                              @NonNull ImageView b2bOrderGeneralSearch,
                                              @NonNull Toolbar b2bOrderGeneralToolbar,
                                              @NonNull TabLayout b2bOrderTabs,
                                              @NonNull SwipeRefreshLayout b2bSwipeRefresh,
                                              @NonNull CoordinatorLayout mainContent) {
        this.rootView = rootView;
        this.b2bAppbar = b2bAppbar;
        this.b2bCartHeader = b2bCartHeader;
        this.b2bOrderFab = b2bOrderFab;
        this.b2bOrderGeneralRecyclerView = b2bOrderGeneralRecyclerView;
        this.b2bOrderGeneralSearch = b2bOrderGeneralSearch;
        this.b2bOrderGeneralToolbar = b2bOrderGeneralToolbar;
        this.b2bOrderTabs = b2bOrderTabs;
        this.b2bSwipeRefresh = b2bSwipeRefresh;
        this.mainContent = mainContent;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static B2bActivityB2bOrderGeneralBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root's layout attributes have no parent to produce layout params,
        // and the view is returned unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static B2bActivityB2bOrderGeneralBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, then attaches by hand, while the parent still shapes the
        // root's layout params. A true flag with a null parent throws NullPointerException at
        // addView. Because addView runs before bind, a failing bind leaves the root already in the
        // parent.
        View root = inflater.inflate(R.layout.b2b_activity_b2b_order_general, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static B2bActivityB2bOrderGeneralBinding bind(@NonNull View rootView) {
        // Each lookup first records the field name that is reported if the view is missing.
        String missingId;
        // Each null lookup breaks out here to the throw. For example, with the first four views
        // present and b2b_order_general_search absent, missingId is "b2bOrderGeneralSearch". The
        // last four lookups are skipped, and that name ends the exception message.
        missingId:
        {
            missingId = "b2bAppbar";
            AppBarLayout b2bAppbar = (AppBarLayout) rootView.findViewById(R.id.b2b_appbar);
            if (b2bAppbar == null) {
                break missingId;
            }

            missingId = "b2bCartHeader";
            RelativeLayout b2bCartHeader = (RelativeLayout) rootView.findViewById(R.id.b2b_cart_header);
            if (b2bCartHeader == null) {
                break missingId;
            }

            missingId = "b2bOrderFab";
            FloatingActionButton b2bOrderFab = (FloatingActionButton) rootView.findViewById(R.id.b2b_order_fab);
            if (b2bOrderFab == null) {
                break missingId;
            }

            missingId = "b2bOrderGeneralRecyclerView";
            // A view found under this id but of another class throws ClassCastException here, not
            // the missing-view error. The same holds for every cast in this block.
            RecyclerView b2bOrderGeneralRecyclerView =
                (RecyclerView) rootView.findViewById(R.id.b2b_order_general_recycler_view);
            if (b2bOrderGeneralRecyclerView == null) {
                break missingId;
            }

            missingId = "b2bOrderGeneralSearch";
            ImageView b2bOrderGeneralSearch = (ImageView) rootView.findViewById(R.id.b2b_order_general_search);
            if (b2bOrderGeneralSearch == null) {
                break missingId;
            }

            missingId = "b2bOrderGeneralToolbar";
            Toolbar b2bOrderGeneralToolbar = (Toolbar) rootView.findViewById(R.id.b2b_order_general_toolbar);
            if (b2bOrderGeneralToolbar == null) {
                break missingId;
            }

            missingId = "b2bOrderTabs";
            TabLayout b2bOrderTabs = (TabLayout) rootView.findViewById(R.id.b2b_order_tabs);
            if (b2bOrderTabs == null) {
                break missingId;
            }

            missingId = "b2bSwipeRefresh";
            SwipeRefreshLayout b2bSwipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.b2b_swipe_refresh);
            if (b2bSwipeRefresh == null) {
                break missingId;
            }

            missingId = "mainContent";
            CoordinatorLayout mainContent = (CoordinatorLayout) rootView.findViewById(R.id.main_content);
            if (mainContent == null) {
                break missingId;
            }

            // Casting rootView means bind accepts only a CoordinatorLayout root, even if all nine
            // children were found.
            return new B2bActivityB2bOrderGeneralBinding((CoordinatorLayout) rootView, b2bAppbar,
                b2bCartHeader, b2bOrderFab, b2bOrderGeneralRecyclerView, b2bOrderGeneralSearch,
                b2bOrderGeneralToolbar, b2bOrderTabs, b2bSwipeRefresh, mainContent);
        }
        // Only the first missing view is reported, even when several are absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
