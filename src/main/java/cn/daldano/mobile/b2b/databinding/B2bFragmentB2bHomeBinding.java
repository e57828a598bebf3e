/*
 * Inflates or wraps the b2b_fragment_b2b_home layout; getRoot returns its top-level LinearLayout,
 * and its six SquareImageView children are exposed as img1 to img6. bind resolves them in numeric
 * order and builds the object only when all six are found. Otherwise it throws a
 * NullPointerException naming the first one that is missing.
 */
package cn.daldano.mobile.b2b.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.daldano.mobile.b2b.R;
import cn.daldano.mobile.b2b.widget.SquareImageView;

public final class B2bFragmentB2bHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SquareImageView img1;

  @NonNull
  public final SquareImageView img2;

  @NonNull
  public final SquareImageView img3;

  @NonNull
  public final SquareImageView img4;

  @NonNull
  public final SquareImageView img5;

  @NonNull
  public final SquareImageView img6;

  /**
   * Reached only from bind, so every field is non-null for the life of the instance.
   */
  private B2bFragmentB2bHomeBinding(@NonNull LinearLayout rootView, @NonNull SquareImageView img1,
      @NonNull SquareImageView img2, @NonNull SquareImageView img3, @NonNull SquareImageView img4,
      @NonNull SquareImageView img5, @NonNull SquareImageView img6) {
    this.rootView = rootView;
    this.img1 = img1;
    this.img2 = img2;
    this.img3 = img3;
    this.img4 = img4;
    this.img5 = img5;
    this.img6 = img6;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static B2bFragmentB2bHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so the returned root is unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static B2bFragmentB2bHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps root as the layout's own view; the parent, when
    // given, only supplies its layout params until addView below. If attachToParent is true,
    // parent must not be null.
    View root = inflater.inflate(R.layout.b2b_fragment_b2b_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static B2bFragmentB2bHomeBinding bind(@NonNull View rootView) {
    // Holds the field name of the view being looked up, reported if it is missing.
    String missingId;
    // For example, if img4 is absent, img1 to img3 are found, missingId is "img4" at the break,
    // and the message reads "Missing required view with ID: img4"; img5 and img6 are never looked
    // up.
    missingId: {
      missingId = "img1";
      SquareImageView img1 = (SquareImageView) rootView.findViewById(R.id.img1);
      if (img1 == null) {
        break missingId;
      }

      missingId = "img2";
      SquareImageView img2 = (SquareImageView) rootView.findViewById(R.id.img2);
      if (img2 == null) {
        break missingId;
      }

      missingId = "img3";
      SquareImageView img3 = (SquareImageView) rootView.findViewById(R.id.img3);
      if (img3 == null) {
        break missingId;
      }

      missingId = "img4";
      SquareImageView img4 = (SquareImageView) rootView.findViewById(R.id.img4);
      if (img4 == null) {
        break missingId;
      }

      missingId = "img5";
      SquareImageView img5 = (SquareImageView) rootView.findViewById(R.id.img5);
      if (img5 == null) {
        break missingId;
      }

      missingId = "img6";
      SquareImageView img6 = (SquareImageView) rootView.findViewById(R.id.img6);
      if (img6 == null) {
        break missingId;
      }

      // Casting the root to LinearLayout is the final check, and any other root class throws
      // ClassCastException.
      return new B2bFragmentB2bHomeBinding((LinearLayout) rootView, img1, img2, img3, img4, img5,
          img6);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
