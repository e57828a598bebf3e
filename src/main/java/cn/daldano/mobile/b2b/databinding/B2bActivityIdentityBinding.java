/*
 * Binds the four views of layout R.layout.b2b_activity_identity (a RecyclerView, an ImageView and
 * two TextViews) to final fields. Inflation goes through bind, which finds each view by ID under
 * the root and throws on the first one missing.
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

public final class B2bActivityIdentityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field holds the list widget itself; this binding does not set its adapter or its layout
   * manager.
   */
  @NonNull
  public final RecyclerView comListView;

  @NonNull
  public final ImageView loginComImgView;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final TextView userChangeTextView;

  private B2bActivityIdentityBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView comListView, @NonNull ImageView loginComImgView,
      @NonNull TextView textView9, @NonNull TextView userChangeTextView) {
    this.rootView = rootView;
    this.comListView = comListView;
    this.loginComImgView = loginComImgView;
    this.textView9 = textView9;
    this.userChangeTextView = userChangeTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static B2bActivityIdentityBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static B2bActivityIdentityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that the returned view is the layout's root. Attaching
    // happens below, and only when requested.
    View root = inflater.inflate(R.layout.b2b_activity_identity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If a view is missing, bind throws after the root may already have been added to parent.
    return bind(root);
  }

  @NonNull
  public static B2bActivityIdentityBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with the name of its field for the error message.
    int id;
    String missingId;
    // Lookup order decides the message. For example, with comListView and textView9 both absent,
    // only comListView is reported.
    missingId: {
      id = R.id.comListView;
      RecyclerView comListView = rootView.findViewById(id);
      if (comListView == null) {
        missingId = "comListView";
        break missingId;
      }

      id = R.id.loginComImgView;
      ImageView loginComImgView = rootView.findViewById(id);
      if (loginComImgView == null) {
        missingId = "loginComImgView";
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = rootView.findViewById(id);
      if (textView9 == null) {
        missingId = "textView9";
        break missingId;
      }

      id = R.id.userChangeTextView;
      TextView userChangeTextView = rootView.findViewById(id);
      if (userChangeTextView == null) {
        missingId = "userChangeTextView";
        break missingId;
      }

      // The root is cast to ConstraintLayout here, so a root of another class throws
      // ClassCastException.
      return new B2bActivityIdentityBinding((ConstraintLayout) rootView, comListView,
          loginComImgView, textView9, userChangeTextView);
    }
    // missingId is set on every path that reaches this throw.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
