/*
 * Binds the b2b_adater_b2b_group_item layout. It holds six child views (a nested ConstraintLayout,
 * two ImageViews and three TextViews) plus the root ConstraintLayout returned by getRoot. inflate
 * loads the layout, optionally adds it to a parent, and hands the root to bind. bind resolves the
 * six views in declaration order and builds the holder only when all are found; otherwise it
 * throws, naming the first absent one.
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

public final class B2bAdaterB2bGroupItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout b2bConstraintlayout2;

  @NonNull
  public final ImageView b2bGroupAdapterItemImg;

  @NonNull
  public final TextView b2bGroupAdapterItemName;

  @NonNull
  public final TextView b2bGroupAdapterItemPrice;

  @NonNull
  public final TextView b2bGroupAdapterTv1;

  @NonNull
  public final ImageView b2bImageview3;

  /**
   * Private so that instances come only from bind, which ensures every argument is non-null by the
   * time the constructor runs.
   */
  private B2bAdaterB2bGroupItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout b2bConstraintlayout2,
      @NonNull ImageView b2bGroupAdapterItemImg, @NonNull TextView b2bGroupAdapterItemName,
      @NonNull TextView b2bGroupAdapterItemPrice, @NonNull TextView b2bGroupAdapterTv1,
      @NonNull ImageView b2bImageview3) {
    this.rootView = rootView;
    this.b2bConstraintlayout2 = b2bConstraintlayout2;
    this.b2bGroupAdapterItemImg = b2bGroupAdapterItemImg;
    this.b2bGroupAdapterItemName = b2bGroupAdapterItemName;
    this.b2bGroupAdapterItemPrice = b2bGroupAdapterItemPrice;
    this.b2bGroupAdapterTv1 = b2bGroupAdapterTv1;
    this.b2bImageview3 = b2bImageview3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static B2bAdaterB2bGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static B2bAdaterB2bGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given with attachToRoot false so the root gets layout params matching the parent
    // without being added. The addView below attaches it only when asked, and it would fail on a
    // null parent.
    View root = inflater.inflate(R.layout.b2b_adater_b2b_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static B2bAdaterB2bGroupItemBinding bind(@NonNull View rootView) {
    // Each lookup records its view name so the error reports the first missing one.
    String missingId;
    // With six lookups, the order decides which name is reported. If both b2bGroupAdapterItemPrice
    // and b2bImageview3 are absent, the break after the fourth lookup leaves missingId as
    // "b2bGroupAdapterItemPrice", and the last two lookups never run.
    missingId: {
      missingId = "b2bConstraintlayout2";
      ConstraintLayout b2bConstraintlayout2 = rootView.findViewById(R.id.b2b_constraintlayout2);
      if (b2bConstraintlayout2 == null) {
        break missingId;
      }

      missingId = "b2bGroupAdapterItemImg";
      ImageView b2bGroupAdapterItemImg = rootView.findViewById(R.id.b2b_group_adapter_item_img);
      if (b2bGroupAdapterItemImg == null) {
        break missingId;
      }

      missingId = "b2bGroupAdapterItemName";
      TextView b2bGroupAdapterItemName = rootView.findViewById(R.id.b2b_group_adapter_item_name);
      if (b2bGroupAdapterItemName == null) {
        break missingId;
      }

      missingId = "b2bGroupAdapterItemPrice";
      TextView b2bGroupAdapterItemPrice = rootView.findViewById(R.id.b2b_group_adapter_item_price);
      if (b2bGroupAdapterItemPrice == null) {
        break missingId;
      }

      missingId = "b2bGroupAdapterTv1";
      TextView b2bGroupAdapterTv1 = rootView.findViewById(R.id.b2b_group_adapter_tv1);
      if (b2bGroupAdapterTv1 == null) {
        break missingId;
      }

      missingId = "b2bImageview3";
      ImageView b2bImageview3 = rootView.findViewById(R.id.b2b_imageview3);
      if (b2bImageview3 == null) {
        break missingId;
      }

      // The ConstraintLayout cast on the root happens here, after all lookups. A layout whose root
      // is another type passes every check and then fails with ClassCastException.
      return new B2bAdaterB2bGroupItemBinding((ConstraintLayout) rootView, b2bConstraintlayout2,
          b2bGroupAdapterItemImg, b2bGroupAdapterItemName, b2bGroupAdapterItemPrice,
          b2bGroupAdapterTv1, b2bImageview3);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
