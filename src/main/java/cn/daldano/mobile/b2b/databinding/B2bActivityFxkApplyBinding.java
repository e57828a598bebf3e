/*
 * Binds the views of layout R.layout.b2b_activity_fxk_apply to typed final fields so callers can
 * use them without doing their own lookups. Either inflate overload inflates the layout and passes
 * its root to bind. bind can also be called on a view already inflated from this layout. bind
 * finds eleven views by resource ID in a fixed order, then either builds the binding or throws on
 * the first view it cannot find, so an instance never holds a null view.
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
import androidx.viewbinding.ViewBinding;

import cn.daldano.mobile.b2b.R;

public final class B2bActivityFxkApplyBinding implements ViewBinding {
  /**
   * This is the view given to bind, cast to ConstraintLayout. getRoot returns it, while the public
   * fields hold views found inside it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout b2bConstraintlayout14;

  @NonNull
  public final ImageView b2bFxkCloseimg;

  @NonNull
  public final EditText b2bFxkId;

  @NonNull
  public final EditText b2bFxkMobile;

  @NonNull
  public final EditText b2bFxkPersonname;

  @NonNull
  public final Button b2bFxkSumit;

  @NonNull
  public final ImageView b2bImageview23;

  @NonNull
  public final TextView b2bTextview29;

  @NonNull
  public final TextView b2bTextview33;

  @NonNull
  public final TextView b2bTextview41;

  @NonNull
  public final TextView b2bTextview42;

  /**
   * The constructor is private, so only bind creates instances, and only after every lookup has
   * succeeded.
   */
  private B2bActivityFxkApplyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout b2bConstraintlayout14, @NonNull ImageView b2bFxkCloseimg,
      @NonNull EditText b2bFxkId, @NonNull EditText b2bFxkMobile, @NonNull EditText b2bFxkPersonname,
      @NonNull Button b2bFxkSumit, @NonNull ImageView b2bImageview23, @NonNull TextView b2bTextview29,
      @NonNull TextView b2bTextview33, @NonNull TextView b2bTextview41,
      @NonNull TextView b2bTextview42) {
    this.rootView = rootView;
    this.b2bConstraintlayout14 = b2bConstraintlayout14;
    this.b2bFxkCloseimg = b2bFxkCloseimg;
    this.b2bFxkId = b2bFxkId;
    this.b2bFxkMobile = b2bFxkMobile;
    this.b2bFxkPersonname = b2bFxkPersonname;
    this.b2bFxkSumit = b2bFxkSumit;
    this.b2bImageview23 = b2bImageview23;
    this.b2bTextview29 = b2bTextview29;
    this.b2bTextview33 = b2bTextview33;
    this.b2bTextview41 = b2bTextview41;
    this.b2bTextview42 = b2bTextview42;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static B2bActivityFxkApplyBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from one and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static B2bActivityFxkApplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The inflater can still build layout params from parent,
    // and the call returns the layout's own root instead of parent, which is what bind needs.
    View root = inflater.inflate(R.layout.b2b_activity_fxk_apply, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so a layout missing a view throws while its root already
    // sits in parent.
    return bind(root);
  }

  @NonNull
  public static B2bActivityFxkApplyBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with the name of its field for the error message.
    int id;
    String missingId;
    // For example, if b2b_fxk_mobile is absent, the first three views are found, the message ends
    // in b2bFxkMobile, and the seven views after it are never looked up.
    missingId: {
      id = R.id.b2b_constraintlayout14;
      // findViewById searches rootView and its descendants, so this ID may sit at any depth of the
      // tree.
      ConstraintLayout b2bConstraintlayout14 = rootView.findViewById(id);
      if (b2bConstraintlayout14 == null) {
        missingId = "b2bConstraintlayout14";
        break missingId;
      }

      id = R.id.b2b_fxk_closeimg;
      ImageView b2bFxkCloseimg = rootView.findViewById(id);
      if (b2bFxkCloseimg == null) {
        missingId = "b2bFxkCloseimg";
        break missingId;
      }

      id = R.id.b2b_fxk_id;
      EditText b2bFxkId = rootView.findViewById(id);
      if (b2bFxkId == null) {
        missingId = "b2bFxkId";
        break missingId;
      }

      id = R.id.b2b_fxk_mobile;
      EditText b2bFxkMobile = rootView.findViewById(id);
      if (b2bFxkMobile == null) {
        missingId = "b2bFxkMobile";
        break missingId;
      }

      id = R.id.b2b_fxk_personname;
      EditText b2bFxkPersonname = rootView.findViewById(id);
      if (b2bFxkPersonname == null) {
        missingId = "b2bFxkPersonname";
        break missingId;
      }

      id = R.id.b2b_fxk_sumit;
      Button b2bFxkSumit = rootView.findViewById(id);
      if (b2bFxkSumit == null) {
        missingId = "b2bFxkSumit";
        break missingId;
      }

      id = R.id.b2b_imageview23;
      ImageView b2bImageview23 = rootView.findViewById(id);
      if (b2bImageview23 == null) {
        missingId = "b2bImageview23";
        break missingId;
      }

      id = R.id.b2b_textview29;
      TextView b2bTextview29 = rootView.findViewById(id);
      if (b2bTextview29 == null) {
        missingId = "b2bTextview29";
        break missingId;
      }

      id = R.id.b2b_textview33;
      TextView b2bTextview33 = rootView.findViewById(id);
      if (b2bTextview33 == null) {
        missingId = "b2bTextview33";
        break missingId;
      }

      id = R.id.b2b_textview41;
      TextView b2bTextview41 = rootView.findViewById(id);
      if (b2bTextview41 == null) {
        missingId = "b2bTextview41";
        break missingId;
      }

      id = R.id.b2b_textview42;
      TextView b2bTextview42 = rootView.findViewById(id);
      if (b2bTextview42 == null) {
        missingId = "b2bTextview42";
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout, even when every child
      // view was found.
      return new B2bActivityFxkApplyBinding((ConstraintLayout) rootView, b2bConstraintlayout14,
          b2bFxkCloseimg, b2bFxkId, b2bFxkMobile, b2bFxkPersonname, b2bFxkSumit, b2bImageview23,
          b2bTextview29, b2bTextview33, b2bTextview41, b2bTextview42);
    }
    // This line is reached only through a break, so missingId is always assigned here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
