/*
 * Inflates or wraps the b2b_fragment_b2b_com layout, binds its four views to fields and returns
 * its top-level ConstraintLayout from getRoot. The inflate overloads hand the inflated view to
 * bind, which checks each id in turn and builds the object only once all four are present.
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

public final class B2bFragmentB2bComBinding implements ViewBinding {
  /**
   * Set once from the view passed to bind, and getRoot returns it unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView comListView;

  @NonNull
  public final ImageView loginComImgView;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final TextView userChangeTextView;

  private B2bFragmentB2bComBinding(@NonNull ConstraintLayout rootView,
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
  public static B2bFragmentB2bComBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static B2bFragmentB2bComBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so root is the layout's top view, then adds it to parent
    // separately. Parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.b2b_fragment_b2b_com, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The ids here are already camelCase, so the reported name matches the id: a missing
   * R.id.textView9 yields "Missing required view with ID: textView9". Only the first absent view
   * in declaration order is reported.
   */
  @NonNull
  public static B2bFragmentB2bComBinding bind(@NonNull View rootView) {
    // Holds the field name of the view being looked up, reported if it is missing.
    String missingId;
    missingId: {
      missingId = "comListView";
      RecyclerView comListView = (RecyclerView) rootView.findViewById(R.id.comListView);
      if (comListView == null) {
        break missingId;
      }

      missingId = "loginComImgView";
      ImageView loginComImgView = (ImageView) rootView.findViewById(R.id.loginComImgView);
      if (loginComImgView == null) {
        break missingId;
      }

      missingId = "textView9";
      TextView textView9 = (TextView) rootView.findViewById(R.id.textView9);
      if (textView9 == null) {
        break missingId;
      }

      missingId = "userChangeTextView";
      TextView userChangeTextView = (TextView) rootView.findViewById(R.id.userChangeTextView);
      if (userChangeTextView == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails at this cast with ClassCastException, after
      // the four lookups have succeeded.
      return new B2bFragmentB2bComBinding((ConstraintLayout) rootView, comListView, loginComImgView,
          textView9, userChangeTextView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
