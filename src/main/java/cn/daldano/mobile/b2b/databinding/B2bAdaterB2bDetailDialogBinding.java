/*
 * Binds the b2b_adater_b2b_detail_dialog layout, exposing an inner ConstraintLayout, a
 * TagFlowLayout and a TextView, all found under the root ConstraintLayout. inflate loads the
 * layout and forwards to bind, which resolves the three views in a fixed order and fails fast on
 * the first one missing. The holder keeps only these final references, and each bind call returns
 * a new holder.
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

import com.zhy.view.flowlayout.TagFlowLayout;

public final class B2bAdaterB2bDetailDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout b2bDetailDialogTagRoot;

  @NonNull
  public final TagFlowLayout b2bDetailTagLayout;

  @NonNull
  public final TextView b2bDetailTagName;

  private B2bAdaterB2bDetailDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout b2bDetailDialogTagRoot,
      @NonNull TagFlowLayout b2bDetailTagLayout, @NonNull TextView b2bDetailTagName) {
    this.rootView = rootView;
    this.b2bDetailDialogTagRoot = b2bDetailDialogTagRoot;
    this.b2bDetailTagLayout = b2bDetailTagLayout;
    this.b2bDetailTagName = b2bDetailTagName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static B2bAdaterB2bDetailDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static B2bAdaterB2bDetailDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching is the separate addView step below, which
    // runs only when attachToParent is true.
    View root = inflater.inflate(R.layout.b2b_adater_b2b_detail_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static B2bAdaterB2bDetailDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its view name so the error reports the first missing one.
    String missingId;
    // The names put in missingId are the Java field names, while the lookups use snake_case
    // resource ids such as R.id.b2b_detail_tag_layout. A thrown message therefore names
    // b2bDetailTagLayout rather than the id.
    missingId: {
      missingId = "b2bDetailDialogTagRoot";
      ConstraintLayout b2bDetailDialogTagRoot = rootView.findViewById(R.id.b2b_detail_dialog_tag_root);
      if (b2bDetailDialogTagRoot == null) {
        break missingId;
      }

      missingId = "b2bDetailTagLayout";
      TagFlowLayout b2bDetailTagLayout = rootView.findViewById(R.id.b2b_detail_tag_layout);
      if (b2bDetailTagLayout == null) {
        break missingId;
      }

      missingId = "b2bDetailTagName";
      TextView b2bDetailTagName = rootView.findViewById(R.id.b2b_detail_tag_name);
      if (b2bDetailTagName == null) {
        break missingId;
      }

      // The cast comes last, so a missing view is reported even when the root is not a
      // ConstraintLayout.
      return new B2bAdaterB2bDetailDialogBinding((ConstraintLayout) rootView,
          b2bDetailDialogTagRoot, b2bDetailTagLayout, b2bDetailTagName);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
