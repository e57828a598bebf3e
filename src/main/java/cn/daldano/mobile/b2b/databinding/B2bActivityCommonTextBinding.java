/*
 * Binds the common text layout: a ConstraintLayout root with a back image, a title text view, a
 * nested ConstraintLayout and a WebView. inflate creates the layout and hands it to bind. bind
 * finds the four children by id in declaration order and returns a holder with all of them, or
 * throws a NullPointerException naming the first field whose view is missing.
 */
package cn.daldano.mobile.b2b.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.daldano.mobile.b2b.R;

public final class B2bActivityCommonTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView b2bCommonBack;

  @NonNull
  public final ConstraintLayout b2bConstraintlayout4;

  @NonNull
  public final TextView b2bTitle;

  @NonNull
  public final WebView fullWebView;

  private B2bActivityCommonTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView b2bCommonBack, @NonNull ConstraintLayout b2bConstraintlayout4,
      @NonNull TextView b2bTitle, @NonNull WebView fullWebView) {
    this.rootView = rootView;
    this.b2bCommonBack = b2bCommonBack;
    this.b2bConstraintlayout4 = b2bConstraintlayout4;
    this.b2bTitle = b2bTitle;
    this.fullWebView = fullWebView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static B2bActivityCommonTextBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the root gets no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static B2bActivityCommonTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is built detached against parent so it gets matching layout params; it is attached
    // only when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.b2b_activity_common_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static B2bActivityCommonTextBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with the name of its field.
    String missingId;
    missingId: {
      ImageView b2bCommonBack = rootView.findViewById(R.id.b2b_common_back);
      if (b2bCommonBack == null) {
        missingId = "b2bCommonBack";
        break missingId;
      }

      ConstraintLayout b2bConstraintlayout4 = rootView.findViewById(R.id.b2b_constraintlayout4);
      if (b2bConstraintlayout4 == null) {
        missingId = "b2bConstraintlayout4";
        break missingId;
      }

      TextView b2bTitle = rootView.findViewById(R.id.b2b_title);
      if (b2bTitle == null) {
        missingId = "b2bTitle";
        break missingId;
      }

      // The WebView is checked last, so its absence is reported only when the back icon, the
      // nested layout and the title are all present.
      WebView fullWebView = rootView.findViewById(R.id.fullWebView);
      if (fullWebView == null) {
        missingId = "fullWebView";
        break missingId;
      }

      // rootView must be a ConstraintLayout to pass this cast.
      return new B2bActivityCommonTextBinding((ConstraintLayout) rootView, b2bCommonBack,
          b2bConstraintlayout4, b2bTitle, fullWebView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
