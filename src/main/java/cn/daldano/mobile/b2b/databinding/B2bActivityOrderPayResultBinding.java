/*
 * Binds layout b2b_activity_order_pay_result to six typed, final view fields: four TextViews, an
 * ImageView and the Button b2bViewOrder. inflate creates the tree and bind resolves each view by
 * ID in a fixed order. bind throws on the first view it cannot find.
 */
package cn.daldano.mobile.b2b.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.daldano.mobile.b2b.R;

public final class B2bActivityOrderPayResultBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView b2bComplete;

  @NonNull
  public final ImageView b2bImageview16;

  @NonNull
  public final TextView b2bPayamt;

  @NonNull
  public final TextView b2bPaytypename;

  @NonNull
  public final TextView b2bTextview28;

  @NonNull
  public final Button b2bViewOrder;

  /**
   * Private, so instances come only from bind, once all six lookups succeed.
   */
  private B2bActivityOrderPayResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView b2bComplete, @NonNull ImageView b2bImageview16,
      @NonNull TextView b2bPayamt, @NonNull TextView b2bPaytypename,
      @NonNull TextView b2bTextview28, @NonNull Button b2bViewOrder) {
    this.rootView = rootView;
    this.b2bComplete = b2bComplete;
    this.b2bImageview16 = b2bImageview16;
    this.b2bPayamt = b2bPayamt;
    this.b2bPaytypename = b2bPaytypename;
    this.b2bTextview28 = b2bTextview28;
    this.b2bViewOrder = b2bViewOrder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static B2bActivityOrderPayResultBinding inflate(@NonNull LayoutInflater inflater) {
    // A shorthand for inflating with no parent and without attaching the result anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static B2bActivityOrderPayResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true the root is added here instead,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.b2b_activity_order_pay_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static B2bActivityOrderPayResultBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, remembering its field name.
    int id;
    String name;
    missingId: {
      // The lookup order fixes which view gets reported when several are missing.
      id = R.id.b2b_complete;
      name = "b2bComplete";
      TextView b2bComplete = rootView.findViewById(id);
      if (b2bComplete == null) {
        break missingId;
      }

      id = R.id.b2b_imageview16;
      name = "b2bImageview16";
      ImageView b2bImageview16 = rootView.findViewById(id);
      if (b2bImageview16 == null) {
        break missingId;
      }

      id = R.id.b2b_payamt;
      name = "b2bPayamt";
      TextView b2bPayamt = rootView.findViewById(id);
      if (b2bPayamt == null) {
        break missingId;
      }

      id = R.id.b2b_paytypename;
      name = "b2bPaytypename";
      TextView b2bPaytypename = rootView.findViewById(id);
      if (b2bPaytypename == null) {
        break missingId;
      }

      id = R.id.b2b_textview28;
      name = "b2bTextview28";
      TextView b2bTextview28 = rootView.findViewById(id);
      if (b2bTextview28 == null) {
        break missingId;
      }

      id = R.id.b2b_view_order;
      name = "b2bViewOrder";
      Button b2bViewOrder = rootView.findViewById(id);
      if (b2bViewOrder == null) {
        break missingId;
      }

      // rootView must itself be a ConstraintLayout, or this cast throws ClassCastException.
      return new B2bActivityOrderPayResultBinding((ConstraintLayout) rootView, b2bComplete,
          b2bImageview16, b2bPayamt, b2bPaytypename, b2bTextview28, b2bViewOrder);
    }
    // The message holds the field name; a missing b2bPayamt yields "Missing required view with ID:
    // b2bPayamt".
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}
