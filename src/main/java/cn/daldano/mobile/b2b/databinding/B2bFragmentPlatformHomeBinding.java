/*
 * Inflates or wraps the platform home screen layout and resolves eighteen of its child views into
 * final public fields, with a SwipeRefreshLayout as the layout root. Both inflate overloads end in
 * bind, which looks up each required view by ID in a fixed order. bind then either builds the
 * holder through the private constructor or throws, naming the first view it could not find. The
 * holder keeps no mutable state, so callers only read the public fields and getRoot after a
 * successful bind.
 */
package cn.daldano.mobile.b2b.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import cn.daldano.mobile.b2b.R;

import com.youth.banner.Banner;

/**
 * A view binding class for the XML layout 'b2b_fragment_platform_home.xml'.
 */
public final class B2bFragmentPlatformHomeBinding implements ViewBinding {
  /**
   * The inflated layout root, returned by getRoot; bind casts the view it is given to this type.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final ConstraintLayout b2bConstraintlayout15;

  @NonNull
  public final ConstraintLayout b2bHeaderLayout;

  @NonNull
  public final ConstraintLayout b2bHomeGroupall;

  @NonNull
  public final ImageView b2bImageview35;

  @NonNull
  public final ImageView b2bImageview37;

  @NonNull
  public final ImageView b2bImageview38;

  @NonNull
  public final ImageView b2bImageview40;

  @NonNull
  public final ImageView b2bImageview41;

  @NonNull
  public final NestedScrollView b2bScrollview;

  @NonNull
  public final EditText b2bSearch;

  @NonNull
  public final Button b2bSearchButton;

  /**
   * Found by ID separately from rootView; findViewById also checks the view it is called on, so
   * this is the root itself if the root carries this ID.
   */
  @NonNull
  public final SwipeRefreshLayout b2bSwipeRefresh;

  @NonNull
  public final TextView b2bTextview43;

  @NonNull
  public final TextView b2bTextview44;

  @NonNull
  public final Banner bannerImg;

  @NonNull
  public final RecyclerView cateList;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final RecyclerView pageItemListView;

  /**
   * Private, so instances come only from bind, which passes each argument only after its lookup
   * returned non-null.
   */
  private B2bFragmentPlatformHomeBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull ConstraintLayout b2bConstraintlayout15, @NonNull ConstraintLayout b2bHeaderLayout,
      @NonNull ConstraintLayout b2bHomeGroupall, @NonNull ImageView b2bImageview35,
      @NonNull ImageView b2bImageview37, @NonNull ImageView b2bImageview38,
      @NonNull ImageView b2bImageview40, @NonNull ImageView b2bImageview41,
      @NonNull NestedScrollView b2bScrollview, @NonNull EditText b2bSearch,
      @NonNull Button b2bSearchButton, @NonNull SwipeRefreshLayout b2bSwipeRefresh,
      @NonNull TextView b2bTextview43, @NonNull TextView b2bTextview44, @NonNull Banner bannerImg,
      @NonNull RecyclerView cateList, @NonNull RecyclerView itemList,
      @NonNull RecyclerView pageItemListView) {
    this.rootView = rootView;
    this.b2bConstraintlayout15 = b2bConstraintlayout15;
    this.b2bHeaderLayout = b2bHeaderLayout;
    this.b2bHomeGroupall = b2bHomeGroupall;
    this.b2bImageview35 = b2bImageview35;
    this.b2bImageview37 = b2bImageview37;
    this.b2bImageview38 = b2bImageview38;
    this.b2bImageview40 = b2bImageview40;
    this.b2bImageview41 = b2bImageview41;
    this.b2bScrollview = b2bScrollview;
    this.b2bSearch = b2bSearch;
    this.b2bSearchButton = b2bSearchButton;
    this.b2bSwipeRefresh = b2bSwipeRefresh;
    this.b2bTextview43 = b2bTextview43;
    this.b2bTextview44 = b2bTextview44;
    this.bannerImg = bannerImg;
    this.cateList = cateList;
    this.itemList = itemList;
    this.pageItemListView = pageItemListView;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout params declared on the root in XML are not applied; use
   * the three-argument overload when the root will sit in a known container.
   */
  @NonNull
  public static B2bFragmentPlatformHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static B2bFragmentPlatformHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so the inflater returns the layout root rather than the
    // parent, while the parent still supplies layout params. Attaching is then done by hand, which
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.b2b_fragment_platform_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Whether freshly inflated or attached, the root goes through the same lookups as any view
    // passed to bind directly.
    return bind(root);
  }

  @NonNull
  public static B2bFragmentPlatformHomeBinding bind(@NonNull View rootView) {
    // Holds the name of the view currently being looked up, reported if it is missing.
    String missingId;
    // Each failed lookup breaks out of this block straight to the throw below, so later lookups
    // are skipped and only the first missing view in this order is reported.
    missingView: {
      missingId = "b2bConstraintlayout15";
      ConstraintLayout b2bConstraintlayout15 = rootView.findViewById(R.id.b2b_constraintlayout15);
      if (b2bConstraintlayout15 == null) {
        break missingView;
      }

      // For example, if the layout lacks b2b_header_layout, the previous lookup passes, this one
      // breaks, and the message reads "Missing required view with ID: b2bHeaderLayout", which
      // names the Java field rather than the XML ID.
      missingId = "b2bHeaderLayout";
      ConstraintLayout b2bHeaderLayout = rootView.findViewById(R.id.b2b_header_layout);
      if (b2bHeaderLayout == null) {
        break missingView;
      }

      missingId = "b2bHomeGroupall";
      ConstraintLayout b2bHomeGroupall = rootView.findViewById(R.id.b2b_home_groupall);
      if (b2bHomeGroupall == null) {
        break missingView;
      }

      missingId = "b2bImageview35";
      ImageView b2bImageview35 = rootView.findViewById(R.id.b2b_imageview35);
      if (b2bImageview35 == null) {
        break missingView;
      }

      missingId = "b2bImageview37";
      ImageView b2bImageview37 = rootView.findViewById(R.id.b2b_imageview37);
      if (b2bImageview37 == null) {
        break missingView;
      }

      missingId = "b2bImageview38";
      ImageView b2bImageview38 = rootView.findViewById(R.id.b2b_imageview38);
      if (b2bImageview38 == null) {
        break missingView;
      }

      missingId = "b2bImageview40";
      ImageView b2bImageview40 = rootView.findViewById(R.id.b2b_imageview40);
      if (b2bImageview40 == null) {
        break missingView;
      }

      missingId = "b2bImageview41";
      ImageView b2bImageview41 = rootView.findViewById(R.id.b2b_imageview41);
      if (b2bImageview41 == null) {
        break missingView;
      }

      missingId = "b2bScrollview";
      NestedScrollView b2bScrollview = rootView.findViewById(R.id.b2b_scrollview);
      if (b2bScrollview == null) {
        break missingView;
      }

      missingId = "b2bSearch";
      EditText b2bSearch = rootView.findViewById(R.id.b2b_search);
      if (b2bSearch == null) {
        break missingView;
      }

      missingId = "b2bSearchButton";
      Button b2bSearchButton = rootView.findViewById(R.id.b2b_search_button);
      if (b2bSearchButton == null) {
        break missingView;
      }

      missingId = "b2bSwipeRefresh";
      SwipeRefreshLayout b2bSwipeRefresh = rootView.findViewById(R.id.b2b_swipe_refresh);
      if (b2bSwipeRefresh == null) {
        break missingView;
      }

      missingId = "b2bTextview43";
      TextView b2bTextview43 = rootView.findViewById(R.id.b2b_textview43);
      if (b2bTextview43 == null) {
        break missingView;
      }

      missingId = "b2bTextview44";
      TextView b2bTextview44 = rootView.findViewById(R.id.b2b_textview44);
      if (b2bTextview44 == null) {
        break missingView;
      }

      missingId = "bannerImg";
      Banner bannerImg = rootView.findViewById(R.id.banner_img);
      if (bannerImg == null) {
        break missingView;
      }

      missingId = "cateList";
      RecyclerView cateList = rootView.findViewById(R.id.cateList);
      if (cateList == null) {
        break missingView;
      }

      missingId = "itemList";
      RecyclerView itemList = rootView.findViewById(R.id.itemList);
      if (itemList == null) {
        break missingView;
      }

      missingId = "pageItemListView";
      RecyclerView pageItemListView = rootView.findViewById(R.id.pageItemListView);
      if (pageItemListView == null) {
        break missingView;
      }

      // Reached only when all eighteen lookups returned non-null; the cast throws
      // ClassCastException if the given root is not a SwipeRefreshLayout.
      return new B2bFragmentPlatformHomeBinding((SwipeRefreshLayout) rootView,
          b2bConstraintlayout15, b2bHeaderLayout, b2bHomeGroupall, b2bImageview35, b2bImageview37,
          b2bImageview38, b2bImageview40, b2bImageview41, b2bScrollview, b2bSearch,
          b2bSearchButton, b2bSwipeRefresh, b2bTextview43, b2bTextview44, bannerImg, cateList,
          itemList, pageItemListView);
    }
    // missingId always holds a name here, because every break follows an assignment to it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
