/*
 * Binds the b2b_adater_b2b_cominfo layout, giving callers a comName TextView and an iconImg
 * ImageView alongside the root ConstraintLayout. Callers either inflate the layout here,
 * optionally attaching it to a parent, or pass an existing root to bind. Either way the call
 * returns only when every view is found.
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
import androidx.viewbinding.ViewBinding;

import cn.daldano.mobile.b2b.R;

public final class B2bAdaterB2bCominfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView comName;

  @NonNull
  public final ImageView iconImg;

  private B2bAdaterB2bCominfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView comName, @NonNull ImageView iconImg) {
    this.rootView = rootView;
    this.comName = comName;
    this.iconImg = iconImg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static B2bAdaterB2bCominfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static B2bAdaterB2bCominfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that layout params come from it. attachToParent separately
    // decides whether addView runs, and that call needs a non-null parent.
    View root = inflater.inflate(R.layout.b2b_adater_b2b_cominfo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static B2bAdaterB2bCominfoBinding bind(@NonNull View rootView) {
    // Each lookup records its view name so the error reports the first missing one.
    String missingId;
    missingId: {
      missingId = "comName";
      TextView comName = rootView.findViewById(R.id.comName);
      if (comName == null) {
        break missingId;
      }

      missingId = "iconImg";
      ImageView iconImg = rootView.findViewById(R.id.iconImg);
      if (iconImg == null) {
        break missingId;
      }

      return new B2bAdaterB2bCominfoBinding((ConstraintLayout) rootView, comName, iconImg);
    }
    // Reached only through a break. The message names the field, for example "Missing required
    // view with ID: iconImg", and not the resource id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
