/*
 * Holds typed references to the cart layout's views: a LinearLayout root with an app bar, a
 * toolbar, a header RelativeLayout, an image view for deleting several items and a main content
 * layout. Creation runs through inflate, which inflates the cart layout and attaches it only if
 * asked, into bind. bind resolves every child by id in a fixed order and either returns the filled
 * holder or throws for the first child that is absent.
 */
package cn.daldano.mobile.b2b.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import cn.daldano.mobile.b2b.R;

import com.google.android.material.appbar.AppBarLayout;

public final class B2bActivityCartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout b2bAppbar;

  @NonNull
  public final ImageView b2bCartDeleteMultiple;

  @NonNull
  public final RelativeLayout b2bCartHeader;

  @NonNull
  public final Toolbar b2bToolbar;

  @NonNull
  public final LinearLayout mainContent;

  private B2bActivityCartBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout b2bAppbar, @NonNull ImageView b2bCartDeleteMultiple,
      @NonNull RelativeLayout b2bCartHeader, @NonNull Toolbar b2bToolbar,
      @NonNull LinearLayout mainContent) {
    this.rootView = rootView;
    this.b2bAppbar = b2bAppbar;
    this.b2bCartDeleteMultiple = b2bCartDeleteMultiple;
    this.b2bCartHeader = b2bCartHeader;
    this.b2bToolbar = b2bToolbar;
    this.mainContent = mainContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static B2bActivityCartBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates with no parent, so the root gets no parent-derived layout
    // params and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static B2bActivityCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated detached and added to parent only afterwards, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.b2b_activity_cart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static B2bActivityCartBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with the name of its field.
    String missingId;
    missingId: {
      // Five lookups run in field order; a layout missing both the header and the toolbar throws
      // "Missing required view with ID: b2bCartHeader", because that check comes first.
      AppBarLayout b2bAppbar = rootView.findViewById(R.id.b2b_appbar);
      if (b2bAppbar == null) {
        missingId = "b2bAppbar";
        break missingId;
      }

      // The error names the field, not the resource id, so a missing b2b_cart_delete_multiple is
      // reported as b2bCartDeleteMultiple.
      ImageView b2bCartDeleteMultiple = rootView.findViewById(R.id.b2b_cart_delete_multiple);
      if (b2bCartDeleteMultiple == null) {
        missingId = "b2bCartDeleteMultiple";
        break missingId;
      }

      RelativeLayout b2bCartHeader = rootView.findViewById(R.id.b2b_cart_header);
      if (b2bCartHeader == null) {
        missingId = "b2bCartHeader";
        break missingId;
      }

      Toolbar b2bToolbar = rootView.findViewById(R.id.b2b_toolbar);
      if (b2bToolbar == null) {
        missingId = "b2bToolbar";
        break missingId;
      }

      LinearLayout mainContent = rootView.findViewById(R.id.main_content);
      if (mainContent == null) {
        missingId = "mainContent";
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; by this point every child found
      // above is non-null.
      return new B2bActivityCartBinding((LinearLayout) rootView, b2bAppbar, b2bCartDeleteMultiple,
          b2bCartHeader, b2bToolbar, mainContent);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
