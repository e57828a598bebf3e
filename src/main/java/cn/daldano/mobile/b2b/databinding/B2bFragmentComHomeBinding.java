/*
 * Binds the home screen layout, rooted at a ConstraintLayout, to a NestedScrollView, a Banner view
 * and a RecyclerView. Both inflate overloads end in bind. bind finds each view by resource ID and
 * is the only caller of the private constructor, so every field of a returned instance is
 * non-null.
 */
package cn.daldano.mobile.b2b.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.daldano.mobile.b2b.R;

import com.youth.banner.Banner;

/**
 * A view binding class for the layout {@code b2b_fragment_com_home}.
 */
public final class B2bFragmentComHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NestedScrollView b2bHomeScrollView;

  @NonNull
  public final Banner bannerImg;

  @NonNull
  public final RecyclerView itemList;

  private B2bFragmentComHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull NestedScrollView b2bHomeScrollView, @NonNull Banner bannerImg,
      @NonNull RecyclerView itemList) {
    this.rootView = rootView;
    this.b2bHomeScrollView = b2bHomeScrollView;
    this.bannerImg = bannerImg;
    this.itemList = itemList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static B2bFragmentComHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static B2bFragmentComHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the root is attached by addView when
    // attachToParent is true, and that call needs a non-null parent.
    View root = inflater.inflate(R.layout.b2b_fragment_com_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static B2bFragmentComHomeBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is named in the exception.
    String missingId;
    missingId: {
      missingId = "b2bHomeScrollView";
      NestedScrollView b2bHomeScrollView = rootView.findViewById(R.id.b2b_home_scrollView);
      if (b2bHomeScrollView == null) {
        break missingId;
      }

      missingId = "bannerImg";
      // The generic result is cast to Banner on assignment, so a view of another type under this
      // ID throws ClassCastException rather than reaching the missing-view exception.
      Banner bannerImg = rootView.findViewById(R.id.banner_img);
      if (bannerImg == null) {
        break missingId;
      }

      missingId = "itemList";
      RecyclerView itemList = rootView.findViewById(R.id.itemList);
      if (itemList == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new B2bFragmentComHomeBinding((ConstraintLayout) rootView, b2bHomeScrollView,
          bannerImg, itemList);
    }
    // Only a break reaches this line. With the scroll view present but the banner absent, the
    // message ends in "bannerImg", and itemList is never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
