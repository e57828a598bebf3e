/*
 * Binds the six views of layout R.layout.b2b_activity_fxk_result, resultText among them, to final
 * non-null fields. The inflate overloads inflate the layout and pass its root to bind. bind looks
 * each view up by ID in a fixed order and builds the binding only when all six are present;
 * otherwise it throws, naming the first view that is missing.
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

public final class B2bActivityFxkResultBinding implements ViewBinding {
  /**
   * This is the same object as the view passed to bind, and getRoot hands it out unchanged on
   * every call.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout b2bConstraintlayout14;

  @NonNull
  public final ImageView b2bFxkCloseimg;

  @NonNull
  public final ImageView b2bImageview15;

  @NonNull
  public final ImageView b2bImageview23;

  @NonNull
  public final TextView b2bTextview29;

  @NonNull
  public final TextView resultText;

  /**
   * Reached only from bind, once each lookup has returned a view.
   */
  private B2bActivityFxkResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout b2bConstraintlayout14, @NonNull ImageView b2bFxkCloseimg,
      @NonNull ImageView b2bImageview15, @NonNull ImageView b2bImageview23,
      @NonNull TextView b2bTextview29, @NonNull TextView resultText) {
    this.rootView = rootView;
    this.b2bConstraintlayout14 = b2bConstraintlayout14;
    this.b2bFxkCloseimg = b2bFxkCloseimg;
    this.b2bImageview15 = b2bImageview15;
    this.b2bImageview23 = b2bImageview23;
    this.b2bTextview29 = b2bTextview29;
    this.resultText = resultText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static B2bActivityFxkResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static B2bActivityFxkResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns this layout's root rather than parent. parent,
    // when it is non-null, still supplies the layout params.
    View root = inflater.inflate(R.layout.b2b_activity_fxk_result, parent, false);
    // A null parent combined with attachToParent true fails here with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static B2bActivityFxkResultBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with the name of its field for the error message.
    int id;
    String missingId;
    // For example, when only resultText is absent, the first five lookups succeed and the
    // exception message ends in resultText.
    missingId: {
      id = R.id.b2b_constraintlayout14;
      // The generic findViewById result is cast to ConstraintLayout on assignment, so a view of
      // another class under this ID throws ClassCastException.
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

      id = R.id.b2b_imageview15;
      ImageView b2bImageview15 = rootView.findViewById(id);
      if (b2bImageview15 == null) {
        missingId = "b2bImageview15";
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

      id = R.id.resultText;
      TextView resultText = rootView.findViewById(id);
      if (resultText == null) {
        missingId = "resultText";
        break missingId;
      }

      return new B2bActivityFxkResultBinding((ConstraintLayout) rootView, b2bConstraintlayout14,
          b2bFxkCloseimg, b2bImageview15, b2bImageview23, b2bTextview29, resultText);
    }
    // Only a break can reach this line, which guarantees that missingId holds a field name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
