/*
 * Binds the twenty-one views of layout R.layout.b2b_activity_item_share_post to final, non-null
 * fields. These cover container layouts, images and text views such as b2bItemShareItemname,
 * b2bItemSharePrice and b2bItemShareCommissionamt. Callers get an instance from either inflate
 * overload, which inflates the layout and forwards its root to bind, or by calling bind on a view
 * already inflated from this layout. bind looks the views up by ID in a fixed order, then either
 * passes all of them to the private constructor or throws, naming the first one not found. The
 * fields never change after construction.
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

public final class B2bActivityItemSharePostBinding implements ViewBinding {
  /**
   * This is the view given to bind, cast to ConstraintLayout, and it is the top of the tree that
   * every other field was found in.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Several fields, this one among them, are typed ConstraintLayout. The view with that ID in the
   * layout must therefore be a ConstraintLayout or one of its subclasses for bind to succeed.
   */
  @NonNull
  public final ConstraintLayout b2bConstraintlayout11;

  @NonNull
  public final ConstraintLayout b2bConstraintlayout12;

  @NonNull
  public final ImageView b2bImageview18;

  @NonNull
  public final ImageView b2bImageview20;

  @NonNull
  public final ImageView b2bImageview21;

  @NonNull
  public final ImageView b2bItemShareCloseimg;

  @NonNull
  public final TextView b2bItemShareCommissionamt;

  /**
   * This field is held as a ConstraintLayout container and the binding attaches no listener to it,
   * so any click handling must be set on it by the caller.
   */
  @NonNull
  public final ConstraintLayout b2bItemShareCopyurl;

  @NonNull
  public final ImageView b2bItemShareImg;

  @NonNull
  public final ConstraintLayout b2bItemShareInfo;

  @NonNull
  public final TextView b2bItemShareItemname;

  @NonNull
  public final TextView b2bItemSharePrice;

  @NonNull
  public final ConstraintLayout b2bItemShareWeixin;

  /**
   * The TextView fields numbered 30 to 40 skip 32, 33 and 38, and bind looks up only the eight
   * declared here.
   */
  @NonNull
  public final TextView b2bTextview30;

  @NonNull
  public final TextView b2bTextview31;

  @NonNull
  public final TextView b2bTextview34;

  @NonNull
  public final TextView b2bTextview35;

  @NonNull
  public final TextView b2bTextview36;

  @NonNull
  public final TextView b2bTextview37;

  @NonNull
  public final TextView b2bTextview39;

  @NonNull
  public final TextView b2bTextview40;

  /**
   * Receives the root plus twenty-one children in the order bind looked them up. The constructor
   * is private, so bind is its only caller.
   */
  private B2bActivityItemSharePostBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout b2bConstraintlayout11,
      @NonNull ConstraintLayout b2bConstraintlayout12, @NonNull ImageView b2bImageview18,
      @NonNull ImageView b2bImageview20, @NonNull ImageView b2bImageview21,
      @NonNull ImageView b2bItemShareCloseimg, @NonNull TextView b2bItemShareCommissionamt,
      @NonNull ConstraintLayout b2bItemShareCopyurl, @NonNull ImageView b2bItemShareImg,
      @NonNull ConstraintLayout b2bItemShareInfo, @NonNull TextView b2bItemShareItemname,
      @NonNull TextView b2bItemSharePrice, @NonNull ConstraintLayout b2bItemShareWeixin,
      @NonNull TextView b2bTextview30, @NonNull TextView b2bTextview31,
      @NonNull TextView b2bTextview34, @NonNull TextView b2bTextview35,
      @NonNull TextView b2bTextview36, @NonNull TextView b2bTextview37,
      @NonNull TextView b2bTextview39, @NonNull TextView b2bTextview40) {
    this.rootView = rootView;
    this.b2bConstraintlayout11 = b2bConstraintlayout11;
    this.b2bConstraintlayout12 = b2bConstraintlayout12;
    this.b2bImageview18 = b2bImageview18;
    this.b2bImageview20 = b2bImageview20;
    this.b2bImageview21 = b2bImageview21;
    this.b2bItemShareCloseimg = b2bItemShareCloseimg;
    this.b2bItemShareCommissionamt = b2bItemShareCommissionamt;
    this.b2bItemShareCopyurl = b2bItemShareCopyurl;
    this.b2bItemShareImg = b2bItemShareImg;
    this.b2bItemShareInfo = b2bItemShareInfo;
    this.b2bItemShareItemname = b2bItemShareItemname;
    this.b2bItemSharePrice = b2bItemSharePrice;
    this.b2bItemShareWeixin = b2bItemShareWeixin;
    this.b2bTextview30 = b2bTextview30;
    this.b2bTextview31 = b2bTextview31;
    this.b2bTextview34 = b2bTextview34;
    this.b2bTextview35 = b2bTextview35;
    this.b2bTextview36 = b2bTextview36;
    this.b2bTextview37 = b2bTextview37;
    this.b2bTextview39 = b2bTextview39;
    this.b2bTextview40 = b2bTextview40;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root supplied to bind, not a new view.
    return rootView;
  }

  @NonNull
  public static B2bActivityItemSharePostBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with a null parent and attachToParent false, so the root is neither
    // attached nor given layout params by a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static B2bActivityItemSharePostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the call returns the layout's root. With true, the
    // inflater would return parent instead, which bind cannot use as this layout.
    View root = inflater.inflate(R.layout.b2b_activity_item_share_post, parent, false);
    // Attaching is done by hand, and only on request. parent must then be non-null, or addView
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind still runs on the attached root, so a missing view throws after the root was already
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static B2bActivityItemSharePostBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with the name of its field for the error message.
    int id;
    String missingId;
    // For example, if b2b_item_share_price is absent, eleven views are found first, the message
    // ends in b2bItemSharePrice, and the nine views after it are never looked up.
    missingId: {
      id = R.id.b2b_constraintlayout11;
      // findViewById walks rootView and its descendants, so these views may be nested inside the
      // other ConstraintLayout fields.
      ConstraintLayout b2bConstraintlayout11 = rootView.findViewById(id);
      if (b2bConstraintlayout11 == null) {
        missingId = "b2bConstraintlayout11";
        break missingId;
      }

      id = R.id.b2b_constraintlayout12;
      ConstraintLayout b2bConstraintlayout12 = rootView.findViewById(id);
      if (b2bConstraintlayout12 == null) {
        missingId = "b2bConstraintlayout12";
        break missingId;
      }

      id = R.id.b2b_imageview18;
      ImageView b2bImageview18 = rootView.findViewById(id);
      if (b2bImageview18 == null) {
        missingId = "b2bImageview18";
        break missingId;
      }

      id = R.id.b2b_imageview20;
      ImageView b2bImageview20 = rootView.findViewById(id);
      if (b2bImageview20 == null) {
        missingId = "b2bImageview20";
        break missingId;
      }

      id = R.id.b2b_imageview21;
      ImageView b2bImageview21 = rootView.findViewById(id);
      if (b2bImageview21 == null) {
        missingId = "b2bImageview21";
        break missingId;
      }

      id = R.id.b2b_item_share_closeimg;
      ImageView b2bItemShareCloseimg = rootView.findViewById(id);
      if (b2bItemShareCloseimg == null) {
        missingId = "b2bItemShareCloseimg";
        break missingId;
      }

      id = R.id.b2b_item_share_commissionamt;
      TextView b2bItemShareCommissionamt = rootView.findViewById(id);
      if (b2bItemShareCommissionamt == null) {
        missingId = "b2bItemShareCommissionamt";
        break missingId;
      }

      id = R.id.b2b_item_share_copyurl;
      // The generic lookup result is cast on assignment, so a view of another class under this ID
      // throws ClassCastException rather than reporting a missing ID.
      ConstraintLayout b2bItemShareCopyurl = rootView.findViewById(id);
      if (b2bItemShareCopyurl == null) {
        missingId = "b2bItemShareCopyurl";
        break missingId;
      }

      id = R.id.b2b_item_share_img;
      ImageView b2bItemShareImg = rootView.findViewById(id);
      if (b2bItemShareImg == null) {
        missingId = "b2bItemShareImg";
        break missingId;
      }

      id = R.id.b2b_item_share_info;
      ConstraintLayout b2bItemShareInfo = rootView.findViewById(id);
      if (b2bItemShareInfo == null) {
        missingId = "b2bItemShareInfo";
        break missingId;
      }

      id = R.id.b2b_item_share_itemname;
      TextView b2bItemShareItemname = rootView.findViewById(id);
      if (b2bItemShareItemname == null) {
        missingId = "b2bItemShareItemname";
        break missingId;
      }

      id = R.id.b2b_item_share_price;
      TextView b2bItemSharePrice = rootView.findViewById(id);
      if (b2bItemSharePrice == null) {
        missingId = "b2bItemSharePrice";
        break missingId;
      }

      id = R.id.b2b_item_share_weixin;
      ConstraintLayout b2bItemShareWeixin = rootView.findViewById(id);
      if (b2bItemShareWeixin == null) {
        missingId = "b2bItemShareWeixin";
        break missingId;
      }

      id = R.id.b2b_textview30;
      TextView b2bTextview30 = rootView.findViewById(id);
      if (b2bTextview30 == null) {
        missingId = "b2bTextview30";
        break missingId;
      }

      id = R.id.b2b_textview31;
      TextView b2bTextview31 = rootView.findViewById(id);
      if (b2bTextview31 == null) {
        missingId = "b2bTextview31";
        break missingId;
      }

      id = R.id.b2b_textview34;
      TextView b2bTextview34 = rootView.findViewById(id);
      if (b2bTextview34 == null) {
        missingId = "b2bTextview34";
        break missingId;
      }

      id = R.id.b2b_textview35;
      TextView b2bTextview35 = rootView.findViewById(id);
      if (b2bTextview35 == null) {
        missingId = "b2bTextview35";
        break missingId;
      }

      id = R.id.b2b_textview36;
      TextView b2bTextview36 = rootView.findViewById(id);
      if (b2bTextview36 == null) {
        missingId = "b2bTextview36";
        break missingId;
      }

      id = R.id.b2b_textview37;
      TextView b2bTextview37 = rootView.findViewById(id);
      if (b2bTextview37 == null) {
        missingId = "b2bTextview37";
        break missingId;
      }

      id = R.id.b2b_textview39;
      TextView b2bTextview39 = rootView.findViewById(id);
      if (b2bTextview39 == null) {
        missingId = "b2bTextview39";
        break missingId;
      }

      // This is the last lookup; once it succeeds, every local is non-null.
      id = R.id.b2b_textview40;
      TextView b2bTextview40 = rootView.findViewById(id);
      if (b2bTextview40 == null) {
        missingId = "b2bTextview40";
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a ConstraintLayout,
      // even with every child present.
      return new B2bActivityItemSharePostBinding((ConstraintLayout) rootView, b2bConstraintlayout11,
          b2bConstraintlayout12, b2bImageview18, b2bImageview20, b2bImageview21,
          b2bItemShareCloseimg, b2bItemShareCommissionamt, b2bItemShareCopyurl, b2bItemShareImg,
          b2bItemShareInfo, b2bItemShareItemname, b2bItemSharePrice, b2bItemShareWeixin,
          b2bTextview30, b2bTextview31, b2bTextview34, b2bTextview35, b2bTextview36, b2bTextview37,
          b2bTextview39, b2bTextview40);
    }
    // Only a break reaches this throw, so missingId always names the missing field. The exception
    // is an unchecked NullPointerException, so callers need no catch block.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
