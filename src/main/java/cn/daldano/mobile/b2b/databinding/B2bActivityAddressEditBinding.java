/*
 * Binds the nine views of the b2b_activity_address_edit layout to typed final fields, so callers
 * reach them without repeated lookups. Control runs one way: either inflate overload turns the
 * layout resource into a view tree and hands its root to bind. bind looks up each ID in a fixed
 * order and calls the private constructor only when every lookup succeeds. bind can also be called
 * on its own with a tree that was inflated elsewhere. A missing ID stops construction with a
 * NullPointerException naming the field, and a root that is not a LinearLayout fails at the cast.
 */
package cn.daldano.mobile.b2b.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import cn.daldano.mobile.b2b.R;
import cn.daldano.mobile.b2b.widget.ClearEditText;

/**
 * Instances come only from bind, because the constructor is private. The fields are final, so a
 * binding keeps the same view objects for its whole life even if the tree changes later.
 */
public final class B2bActivityAddressEditBinding implements ViewBinding {
  /**
   * Kept private and typed as LinearLayout; getRoot exposes it through the ViewBinding interface
   * with that narrower return type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the project's ClearEditText widget. bind assigns it straight from the generic
   * findViewById, so the view under that ID must be that class or a subclass, or the assignment
   * throws ClassCastException.
   */
  @NonNull
  public final ClearEditText b2bAddressEditAddressDetail;

  @NonNull
  public final TextView b2bAddressEditArea;

  @NonNull
  public final ImageView b2bAddressEditBackButton;

  @NonNull
  public final Button b2bAddressEditConfirm;

  @NonNull
  public final ClearEditText b2bAddressEditContact;

  @NonNull
  public final ClearEditText b2bAddressEditPhone;

  @NonNull
  public final TextView b2bAddressEditTitle;

  @NonNull
  public final Toolbar b2bFastToolbar;

  @NonNull
  public final ScrollView b2bOrderPreviewScroll;

  private B2bActivityAddressEditBinding(@NonNull LinearLayout rootView,
      @NonNull ClearEditText b2bAddressEditAddressDetail, @NonNull TextView b2bAddressEditArea,
      @NonNull ImageView b2bAddressEditBackButton, @NonNull Button b2bAddressEditConfirm,
      @NonNull ClearEditText b2bAddressEditContact, @NonNull ClearEditText b2bAddressEditPhone,
      @NonNull TextView b2bAddressEditTitle, @NonNull Toolbar b2bFastToolbar,
      @NonNull ScrollView b2bOrderPreviewScroll) {
    this.rootView = rootView;
    this.b2bAddressEditAddressDetail = b2bAddressEditAddressDetail;
    this.b2bAddressEditArea = b2bAddressEditArea;
    this.b2bAddressEditBackButton = b2bAddressEditBackButton;
    this.b2bAddressEditConfirm = b2bAddressEditConfirm;
    this.b2bAddressEditContact = b2bAddressEditContact;
    this.b2bAddressEditPhone = b2bAddressEditPhone;
    this.b2bAddressEditTitle = b2bAddressEditTitle;
    this.b2bFastToolbar = b2bFastToolbar;
    this.b2bOrderPreviewScroll = b2bOrderPreviewScroll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root's layout_ attributes from the XML are not turned into layout
   * params until some parent adds the view.
   */
  @NonNull
  public static B2bActivityAddressEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static B2bActivityAddressEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent is passed only so the inflater can build
    // layout params for the root from its XML attributes, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.b2b_activity_address_edit, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, so a caller passing true must also pass a non-null
      // parent, since addView is called on it.
      parent.addView(root);
    }
    // Binding happens after attaching, so if a view is missing, the exception is thrown with the
    // root already added to the parent.
    return bind(root);
  }

  /**
   * Searches rootView and its descendants for each ID. A view outside that tree counts as missing,
   * even if it is on screen elsewhere.
   */
  @NonNull
  public static B2bActivityAddressEditBinding bind(@NonNull View rootView) {
    // Each lookup records the field name first, so a missing view can be reported by name.
    String missingId;
    // A break jumps past the return to the throw after the block, so reaching the return means all
    // nine lookups found a view.
    missingId: {
      // When several views are missing, only the first in this order is reported, because the
      // block is left at the first null.
      missingId = "b2bAddressEditAddressDetail";
      ClearEditText b2bAddressEditAddressDetail = rootView.findViewById(R.id.b2b_address_edit_address_detail);
      if (b2bAddressEditAddressDetail == null) {
        break missingId;
      }

      missingId = "b2bAddressEditArea";
      TextView b2bAddressEditArea = rootView.findViewById(R.id.b2b_address_edit_area);
      if (b2bAddressEditArea == null) {
        break missingId;
      }

      missingId = "b2bAddressEditBackButton";
      ImageView b2bAddressEditBackButton = rootView.findViewById(R.id.b2b_address_edit_back_button);
      if (b2bAddressEditBackButton == null) {
        break missingId;
      }

      missingId = "b2bAddressEditConfirm";
      Button b2bAddressEditConfirm = rootView.findViewById(R.id.b2b_address_edit_confirm);
      if (b2bAddressEditConfirm == null) {
        break missingId;
      }

      missingId = "b2bAddressEditContact";
      ClearEditText b2bAddressEditContact = rootView.findViewById(R.id.b2b_address_edit_contact);
      if (b2bAddressEditContact == null) {
        break missingId;
      }

      missingId = "b2bAddressEditPhone";
      ClearEditText b2bAddressEditPhone = rootView.findViewById(R.id.b2b_address_edit_phone);
      if (b2bAddressEditPhone == null) {
        break missingId;
      }

      missingId = "b2bAddressEditTitle";
      TextView b2bAddressEditTitle = rootView.findViewById(R.id.b2b_address_edit_title);
      if (b2bAddressEditTitle == null) {
        break missingId;
      }

      missingId = "b2bFastToolbar";
      Toolbar b2bFastToolbar = rootView.findViewById(R.id.b2b_fast_toolbar);
      if (b2bFastToolbar == null) {
        break missingId;
      }

      missingId = "b2bOrderPreviewScroll";
      ScrollView b2bOrderPreviewScroll = rootView.findViewById(R.id.b2b_order_preview_scroll);
      if (b2bOrderPreviewScroll == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after every lookup has succeeded. A root of another
      // type throws ClassCastException instead of the named NullPointerException.
      return new B2bActivityAddressEditBinding((LinearLayout) rootView, b2bAddressEditAddressDetail,
          b2bAddressEditArea, b2bAddressEditBackButton, b2bAddressEditConfirm,
          b2bAddressEditContact, b2bAddressEditPhone, b2bAddressEditTitle, b2bFastToolbar,
          b2bOrderPreviewScroll);
    }
    // Example: if R.id.b2b_address_edit_phone is absent, the first five lookups pass and missingId
    // holds b2bAddressEditPhone. The message then reads "Missing required view with ID:
    // b2bAddressEditPhone", which names the field rather than the snake_case resource ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
