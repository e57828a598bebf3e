/*
 * Wraps an inflated item layout whose root is a ConstraintLayout and exposes its single TextView,
 * cateName, as a final field. Both inflate overloads build the view tree and hand it to bind. bind
 * looks the TextView up once and throws if it is absent, so a returned binding always holds
 * non-null views.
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

/**
 * A view binding class for the layout R.layout.b2b_adater_b2b_platformsubgroupsearch_selected
 */
public final class B2bAdaterB2bPlatformsubgroupsearchSelectedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cateName;

  /**
   * Private, so instances come only from bind, after each view has been found.
   */
  private B2bAdaterB2bPlatformsubgroupsearchSelectedBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull TextView cateName) {
    this.rootView = rootView;
    this.cateName = cateName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static B2bAdaterB2bPlatformsubgroupsearchSelectedBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static B2bAdaterB2bPlatformsubgroupsearchSelectedBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while forbidding attachment lets the inflater give the root layout params
    // from that parent. Attachment, if asked for, happens on the next lines, and parent must then
    // be non-null.
    View root = inflater.inflate(R.layout.b2b_adater_b2b_platformsubgroupsearch_selected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static B2bAdaterB2bPlatformsubgroupsearchSelectedBinding bind(@NonNull View rootView) {
    // Holds the field name of the view being looked up, reported if that view is missing.
    String missingId;
    missingId: {
      missingId = "cateName";
      TextView cateName = rootView.findViewById(R.id.cateName);
      if (cateName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new B2bAdaterB2bPlatformsubgroupsearchSelectedBinding((ConstraintLayout) rootView,
          cateName);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
