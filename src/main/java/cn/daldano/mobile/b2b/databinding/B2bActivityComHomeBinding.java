/*
 * Gives typed access to the company home layout: a ConstraintLayout root with a back icon, a name
 * text view, two nested ConstraintLayouts, an image view, a tab layout and a FrameLayout. The
 * inflate overloads create the view and pass it to bind. bind resolves all seven children in
 * declaration order and stops at the first missing one with a NullPointerException that names its
 * field; otherwise it constructs the holder.
 */
package cn.daldano.mobile.b2b.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.daldano.mobile.b2b.R;

import com.google.android.material.tabs.TabLayout;

public final class B2bActivityComHomeBinding implements ViewBinding {
  /**
   * rootView stays private and is reached only through getRoot, which returns it typed as
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView b2bBackicon;

  @NonNull
  public final TextView b2bComName;

  @NonNull
  public final ConstraintLayout b2bConstraintlayout16;

  @NonNull
  public final FrameLayout b2bFramePage;

  @NonNull
  public final ConstraintLayout b2bHeaderLayout;

  @NonNull
  public final ImageView b2bImageview43;

  @NonNull
  public final TabLayout tabLayout;

  private B2bActivityComHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView b2bBackicon, @NonNull TextView b2bComName,
      @NonNull ConstraintLayout b2bConstraintlayout16, @NonNull FrameLayout b2bFramePage,
      @NonNull ConstraintLayout b2bHeaderLayout, @NonNull ImageView b2bImageview43,
      @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.b2bBackicon = b2bBackicon;
    this.b2bComName = b2bComName;
    this.b2bConstraintlayout16 = b2bConstraintlayout16;
    this.b2bFramePage = b2bFramePage;
    this.b2bHeaderLayout = b2bHeaderLayout;
    this.b2bImageview43 = b2bImageview43;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static B2bActivityComHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static B2bActivityComHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with false yields parent-matched layout params without adding the
    // view; addView below then attaches it only when asked, so parent must not be null in that
    // case.
    View root = inflater.inflate(R.layout.b2b_activity_com_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static B2bActivityComHomeBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with the name of its field.
    String missingId;
    // The seven checks run in this order and the first failure wins: if both the tab layout and
    // the frame layout are absent, the error names b2bFramePage because it is checked earlier.
    missingId: {
      ImageView b2bBackicon = rootView.findViewById(R.id.b2b_backicon);
      if (b2bBackicon == null) {
        missingId = "b2bBackicon";
        break missingId;
      }

      // Ids mix styles, with b2bFramePage and tabLayout in camelCase and the rest in underscores,
      // but the error always uses the field name, so a missing b2b_com_name reports "b2bComName".
      TextView b2bComName = rootView.findViewById(R.id.b2b_com_name);
      if (b2bComName == null) {
        missingId = "b2bComName";
        break missingId;
      }

      ConstraintLayout b2bConstraintlayout16 = rootView.findViewById(R.id.b2b_constraintlayout16);
      if (b2bConstraintlayout16 == null) {
        missingId = "b2bConstraintlayout16";
        break missingId;
      }

      FrameLayout b2bFramePage = rootView.findViewById(R.id.b2bFramePage);
      if (b2bFramePage == null) {
        missingId = "b2bFramePage";
        break missingId;
      }

      ConstraintLayout b2bHeaderLayout = rootView.findViewById(R.id.b2b_header_layout);
      if (b2bHeaderLayout == null) {
        missingId = "b2bHeaderLayout";
        break missingId;
      }

      ImageView b2bImageview43 = rootView.findViewById(R.id.b2b_imageview43);
      if (b2bImageview43 == null) {
        missingId = "b2bImageview43";
        break missingId;
      }

      TabLayout tabLayout = rootView.findViewById(R.id.tabLayout);
      if (tabLayout == null) {
        missingId = "tabLayout";
        break missingId;
      }

      // All seven children are non-null here; rootView must be a ConstraintLayout for this cast to
      // succeed.
      return new B2bActivityComHomeBinding((ConstraintLayout) rootView, b2bBackicon, b2bComName,
          b2bConstraintlayout16, b2bFramePage, b2bHeaderLayout, b2bImageview43, tabLayout);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
