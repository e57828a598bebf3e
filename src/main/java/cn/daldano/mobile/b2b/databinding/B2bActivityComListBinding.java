/*
 * Holds the company list layout's root ConstraintLayout and twelve children: a back icon, a
 * button, an edit text, four image views, a text view, a recycler list and three
 * ConstraintLayouts. Both inflate overloads inflate the company list layout and forward to bind,
 * which is also the entry point for a view that is already inflated. bind resolves the children
 * one by one in declaration order and builds the holder only when every lookup succeeds; otherwise
 * it throws a NullPointerException naming the first missing field. All fields are final and fixed
 * at construction.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.daldano.mobile.b2b.R;

public final class B2bActivityComListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView b2bBackicon;

  @NonNull
  public final Button b2bButton3;

  @NonNull
  public final ConstraintLayout b2bConstraintlayout13;

  @NonNull
  public final ConstraintLayout b2bConstraintlayout8;

  @NonNull
  public final EditText b2bEdittexttextpersonname2;

  @NonNull
  public final ImageView b2bImageview33;

  @NonNull
  public final ImageView b2bImageview40;

  @NonNull
  public final ImageView b2bImageview41;

  @NonNull
  public final ImageView b2bImageview43;

  @NonNull
  public final TextView b2bTextview6;

  @NonNull
  public final RecyclerView comList;

  /**
   * findViewById checks rootView before its descendants, so when the root itself carries the
   * content id, this field refers to the root.
   */
  @NonNull
  public final ConstraintLayout content;

  /**
   * The constructor is private, so instances come only from bind, which has already checked that
   * each argument is non-null.
   */
  private B2bActivityComListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView b2bBackicon, @NonNull Button b2bButton3,
      @NonNull ConstraintLayout b2bConstraintlayout13,
      @NonNull ConstraintLayout b2bConstraintlayout8,
      @NonNull EditText b2bEdittexttextpersonname2, @NonNull ImageView b2bImageview33,
      @NonNull ImageView b2bImageview40, @NonNull ImageView b2bImageview41,
      @NonNull ImageView b2bImageview43, @NonNull TextView b2bTextview6,
      @NonNull RecyclerView comList, @NonNull ConstraintLayout content) {
    this.rootView = rootView;
    this.b2bBackicon = b2bBackicon;
    this.b2bButton3 = b2bButton3;
    this.b2bConstraintlayout13 = b2bConstraintlayout13;
    this.b2bConstraintlayout8 = b2bConstraintlayout8;
    this.b2bEdittexttextpersonname2 = b2bEdittexttextpersonname2;
    this.b2bImageview33 = b2bImageview33;
    this.b2bImageview40 = b2bImageview40;
    this.b2bImageview41 = b2bImageview41;
    this.b2bImageview43 = b2bImageview43;
    this.b2bTextview6 = b2bTextview6;
    this.comList = comList;
    this.content = content;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static B2bActivityComListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attachToParent false, so the root is neither attached nor given
    // layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static B2bActivityComListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached even when attachToParent is true and is added afterwards
    // through addView; a true flag therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.b2b_activity_com_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static B2bActivityComListBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with the name of its field.
    String missingId;
    // Twelve checks run top to bottom and the first failure wins: if both the edit text and the
    // recycler list are absent, the message is "Missing required view with ID:
    // b2bEdittexttextpersonname2".
    missingId: {
      ImageView b2bBackicon = rootView.findViewById(R.id.b2b_backicon);
      if (b2bBackicon == null) {
        missingId = "b2bBackicon";
        break missingId;
      }

      Button b2bButton3 = rootView.findViewById(R.id.b2b_button3);
      if (b2bButton3 == null) {
        missingId = "b2bButton3";
        break missingId;
      }

      ConstraintLayout b2bConstraintlayout13 = rootView.findViewById(R.id.b2b_constraintlayout13);
      if (b2bConstraintlayout13 == null) {
        missingId = "b2bConstraintlayout13";
        break missingId;
      }

      ConstraintLayout b2bConstraintlayout8 = rootView.findViewById(R.id.b2b_constraintlayout8);
      if (b2bConstraintlayout8 == null) {
        missingId = "b2bConstraintlayout8";
        break missingId;
      }

      // The error reports the field name, not the resource id, so b2b_edittexttextpersonname2
      // appears as b2bEdittexttextpersonname2.
      EditText b2bEdittexttextpersonname2 = rootView.findViewById(R.id.b2b_edittexttextpersonname2);
      if (b2bEdittexttextpersonname2 == null) {
        missingId = "b2bEdittexttextpersonname2";
        break missingId;
      }

      ImageView b2bImageview33 = rootView.findViewById(R.id.b2b_imageview33);
      if (b2bImageview33 == null) {
        missingId = "b2bImageview33";
        break missingId;
      }

      ImageView b2bImageview40 = rootView.findViewById(R.id.b2b_imageview40);
      if (b2bImageview40 == null) {
        missingId = "b2bImageview40";
        break missingId;
      }

      ImageView b2bImageview41 = rootView.findViewById(R.id.b2b_imageview41);
      if (b2bImageview41 == null) {
        missingId = "b2bImageview41";
        break missingId;
      }

      ImageView b2bImageview43 = rootView.findViewById(R.id.b2b_imageview43);
      if (b2bImageview43 == null) {
        missingId = "b2bImageview43";
        break missingId;
      }

      TextView b2bTextview6 = rootView.findViewById(R.id.b2b_textview6);
      if (b2bTextview6 == null) {
        missingId = "b2bTextview6";
        break missingId;
      }

      RecyclerView comList = rootView.findViewById(R.id.comList);
      if (comList == null) {
        missingId = "comList";
        break missingId;
      }

      ConstraintLayout content = rootView.findViewById(R.id.content);
      if (content == null) {
        missingId = "content";
        break missingId;
      }

      // Reaching here means all twelve lookups returned views; the cast still requires rootView to
      // be a ConstraintLayout, or it throws a ClassCastException.
      return new B2bActivityComListBinding((ConstraintLayout) rootView, b2bBackicon, b2bButton3,
          b2bConstraintlayout13, b2bConstraintlayout8, b2bEdittexttextpersonname2, b2bImageview33,
          b2bImageview40, b2bImageview41, b2bImageview43, b2bTextview6, comList, content);
    }
    // This line is reached only through a break, and each break sets missingId first, so the
    // message always ends with a field name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
