/*
 * Binds the b2b_adater_b2b_home_item layout, whose root is a CardView rather than a
 * ConstraintLayout, so getRoot and the constructor use CardView. Six child views are held: four
 * TextViews, a ConstraintLayout field and an ImageView. inflate loads the layout and delegates to
 * bind, which finds each child in order and throws on the first one missing. A returned binding
 * therefore never has a null field.
 */
package cn.daldano.mobile.b2b.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.daldano.mobile.b2b.R;

public final class B2bAdaterB2bHomeItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView b2bComName;

  @NonNull
  public final TextView b2bHomeItemName;

  @NonNull
  public final TextView b2bHomeItemPrice;

  @NonNull
  public final TextView b2bHomeItemTv1;

  /**
   * Declared and looked up as a ConstraintLayout. bind assigns the findViewById result to this
   * type, so the view with id b2b_imageview46 must be a ConstraintLayout, or the assignment fails
   * with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout b2bImageview46;

  @NonNull
  public final ImageView homeItemImg;

  private B2bAdaterB2bHomeItemBinding(@NonNull CardView rootView, @NonNull TextView b2bComName,
      @NonNull TextView b2bHomeItemName, @NonNull TextView b2bHomeItemPrice,
      @NonNull TextView b2bHomeItemTv1, @NonNull ConstraintLayout b2bImageview46,
      @NonNull ImageView homeItemImg) {
    this.rootView = rootView;
    this.b2bComName = b2bComName;
    this.b2bHomeItemName = b2bHomeItemName;
    this.b2bHomeItemPrice = b2bHomeItemPrice;
    this.b2bHomeItemTv1 = b2bHomeItemTv1;
    this.b2bImageview46 = b2bImageview46;
    this.homeItemImg = homeItemImg;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static B2bAdaterB2bHomeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static B2bAdaterB2bHomeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater uses parent only for layout params. The explicit
    // addView below attaches the card when attachToParent is true.
    View root = inflater.inflate(R.layout.b2b_adater_b2b_home_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static B2bAdaterB2bHomeItemBinding bind(@NonNull View rootView) {
    // Each lookup records its view name so the error reports the first missing one.
    String missingId;
    // Each missingId value is the field name, not the resource id: a missing R.id.home_item_img is
    // reported as "homeItemImg".
    missingId: {
      missingId = "b2bComName";
      TextView b2bComName = rootView.findViewById(R.id.b2b_com_name);
      if (b2bComName == null) {
        break missingId;
      }

      missingId = "b2bHomeItemName";
      TextView b2bHomeItemName = rootView.findViewById(R.id.b2b_home_item_name);
      if (b2bHomeItemName == null) {
        break missingId;
      }

      missingId = "b2bHomeItemPrice";
      TextView b2bHomeItemPrice = rootView.findViewById(R.id.b2b_home_item_price);
      if (b2bHomeItemPrice == null) {
        break missingId;
      }

      missingId = "b2bHomeItemTv1";
      TextView b2bHomeItemTv1 = rootView.findViewById(R.id.b2b_home_item_tv1);
      if (b2bHomeItemTv1 == null) {
        break missingId;
      }

      missingId = "b2bImageview46";
      ConstraintLayout b2bImageview46 = rootView.findViewById(R.id.b2b_imageview46);
      if (b2bImageview46 == null) {
        break missingId;
      }

      missingId = "homeItemImg";
      ImageView homeItemImg = rootView.findViewById(R.id.home_item_img);
      if (homeItemImg == null) {
        break missingId;
      }

      // The cast to CardView means bind must be given the card root itself, not one of its
      // children.
      return new B2bAdaterB2bHomeItemBinding((CardView) rootView, b2bComName, b2bHomeItemName,
          b2bHomeItemPrice, b2bHomeItemTv1, b2bImageview46, homeItemImg);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
