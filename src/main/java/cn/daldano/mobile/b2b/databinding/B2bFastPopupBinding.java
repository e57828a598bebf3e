/*
 * Binds the b2b_fast_popup layout, a LinearLayout root with one TextView child, so callers get
 * that child without a lookup of their own; inflate builds the tree and bind checks that the child
 * exists.
 */
package cn.daldano.mobile.b2b.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.daldano.mobile.b2b.R;

public final class B2bFastPopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView b2bFastPopupSwitch;

  private B2bFastPopupBinding(@NonNull LinearLayout rootView,
      @NonNull TextView b2bFastPopupSwitch) {
    this.rootView = rootView;
    this.b2bFastPopupSwitch = b2bFastPopupSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static B2bFastPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static B2bFastPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater, so the layout root, not the parent, reaches bind; a non-null
    // parent is required when attachToParent is true.
    View root = inflater.inflate(R.layout.b2b_fast_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static B2bFastPopupBinding bind(@NonNull View rootView) {
    // With a single required child, one direct check replaces the labeled block; the exception
    // message names b2bFastPopupSwitch.
    TextView b2bFastPopupSwitch = (TextView) rootView.findViewById(R.id.b2b_fast_popup_switch);
    if (b2bFastPopupSwitch == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("b2bFastPopupSwitch"));
    }
    return new B2bFastPopupBinding((LinearLayout) rootView, b2bFastPopupSwitch);
  }
}
