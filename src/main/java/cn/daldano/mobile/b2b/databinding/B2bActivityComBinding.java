/*
 * Binds the company list layout: a ConstraintLayout root holding a recycler list, an image view
 * and two text views. Whichever entry point is used, inflate or bind, bind resolves the four
 * children by id. It then returns a holder whose fields are all non-null, or throws a
 * NullPointerException naming the first field whose view it could not find.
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

public final class B2bActivityComBinding implements ViewBinding {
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

  private B2bActivityComBinding(@NonNull ConstraintLayout rootView,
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
  public static B2bActivityComBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false means the root is neither attached nor given layout
    // params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static B2bActivityComBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always created detached; it is added to parent only when attachToParent is true,
    // which therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.b2b_activity_com, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static B2bActivityComBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with the name of its field.
    String missingId;
    missingId: {
      // Checks run comListView, loginComImgView, textView9, userChangeTextView; the message
      // carries the field name, so a missing textView9 gives "Missing required view with ID:
      // textView9".
      RecyclerView comListView = rootView.findViewById(R.id.comListView);
      if (comListView == null) {
        missingId = "comListView";
        break missingId;
      }

      ImageView loginComImgView = rootView.findViewById(R.id.loginComImgView);
      if (loginComImgView == null) {
        missingId = "loginComImgView";
        break missingId;
      }

      TextView textView9 = rootView.findViewById(R.id.textView9);
      if (textView9 == null) {
        missingId = "textView9";
        break missingId;
      }

      TextView userChangeTextView = rootView.findViewById(R.id.userChangeTextView);
      if (userChangeTextView == null) {
        missingId = "userChangeTextView";
        break missingId;
      }

      // Only a ConstraintLayout root passes this cast, even when all four children were found.
      return new B2bActivityComBinding((ConstraintLayout) rootView, comListView, loginComImgView,
          textView9, userChangeTextView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
