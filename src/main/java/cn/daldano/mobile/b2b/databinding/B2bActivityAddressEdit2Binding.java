/*
 * Binds an address edit form: four text inputs, a switch, a confirm button, a back image, six text
 * labels and three constraint layouts. inflate builds the tree from the layout resource and hands
 * it to bind, which looks up all sixteen children by id in a fixed order. If every lookup
 * succeeds, the private constructor stores them in final fields. The first null lookup instead
 * ends binding with a NullPointerException naming that field. The binding only holds references,
 * so reading or writing field values goes through the views themselves.
 */
package cn.daldano.mobile.b2b.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.daldano.mobile.b2b.R;

@SuppressWarnings("unused")
public final class B2bActivityAddressEdit2Binding implements ViewBinding {
  /**
   * The top view given to bind, cast to ConstraintLayout and returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText b2bAddressEditAddressDetail;

  @NonNull
  public final EditText b2bAddressEditArea;

  @NonNull
  public final ImageView b2bAddressEditBack;

  @NonNull
  public final Button b2bAddressEditConfirm;

  @NonNull
  public final EditText b2bAddressEditContact;

  @NonNull
  public final EditText b2bAddressEditPhone;

  /**
   * Declared as android.widget.Switch, so the layout's view under this id must be that class or a
   * subclass; otherwise bind throws ClassCastException at the lookup.
   */
  @NonNull
  public final Switch b2bAddressIsDefault;

  @NonNull
  public final TextView b2bAddressTitle;

  @NonNull
  public final ConstraintLayout b2bConstraintlayout4;

  @NonNull
  public final ConstraintLayout b2bConstraintlayout5;

  @NonNull
  public final TextView b2bTextview10;

  @NonNull
  public final TextView b2bTextview12;

  @NonNull
  public final TextView b2bTextview7;

  @NonNull
  public final TextView b2bTextview8;

  @NonNull
  public final TextView b2bTextview9;

  /**
   * May be the root itself when the root holds the main_content id, since findViewById matches the
   * view it is called on.
   */
  @NonNull
  public final ConstraintLayout mainContent;

  /**
   * Private, so bind is the only way to build one; bind passes sixteen views already checked for
   * null.
   */
  private B2bActivityAddressEdit2Binding(@NonNull ConstraintLayout rootView,
      @NonNull EditText b2bAddressEditAddressDetail, @NonNull EditText b2bAddressEditArea,
      @NonNull ImageView b2bAddressEditBack, @NonNull Button b2bAddressEditConfirm,
      @NonNull EditText b2bAddressEditContact, @NonNull EditText b2bAddressEditPhone,
      @NonNull Switch b2bAddressIsDefault, @NonNull TextView b2bAddressTitle,
      @NonNull ConstraintLayout b2bConstraintlayout4, @NonNull ConstraintLayout b2bConstraintlayout5,
      @NonNull TextView b2bTextview10, @NonNull TextView b2bTextview12, @NonNull TextView b2bTextview7,
      @NonNull TextView b2bTextview8, @NonNull TextView b2bTextview9,
      @NonNull ConstraintLayout mainContent) {
    this.rootView = rootView;
    this.b2bAddressEditAddressDetail = b2bAddressEditAddressDetail;
    this.b2bAddressEditArea = b2bAddressEditArea;
    this.b2bAddressEditBack = b2bAddressEditBack;
    this.b2bAddressEditConfirm = b2bAddressEditConfirm;
    this.b2bAddressEditContact = b2bAddressEditContact;
    this.b2bAddressEditPhone = b2bAddressEditPhone;
    this.b2bAddressIsDefault = b2bAddressIsDefault;
    this.b2bAddressTitle = b2bAddressTitle;
    this.b2bConstraintlayout4 = b2bConstraintlayout4;
    this.b2bConstraintlayout5 = b2bConstraintlayout5;
    this.b2bTextview10 = b2bTextview10;
    this.b2bTextview12 = b2bTextview12;
    this.b2bTextview7 = b2bTextview7;
    this.b2bTextview8 = b2bTextview8;
    this.b2bTextview9 = b2bTextview9;
    this.mainContent = mainContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static B2bActivityAddressEdit2Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is returned detached and without layout params derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static B2bActivityAddressEdit2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied after inflation rather than by the inflater, keeping root as the
    // layout's top view that bind expects. When it is true, parent must be non-null, or addView
    // throws NullPointerException before bind runs.
    View root = inflater.inflate(R.layout.b2b_activity_address_edit_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static B2bActivityAddressEdit2Binding bind(@NonNull View rootView) {
    // Each lookup records the field name so a missing view can be reported by name.
    int id;
    String missingId;
    missingId: {
      // Lookups run in this order and stop at the first miss, so later views are not searched. The
      // order fixes which name a caller sees when several views are absent.
      id = R.id.b2b_address_edit_address_detail;
      missingId = "b2bAddressEditAddressDetail";
      EditText b2bAddressEditAddressDetail = rootView.findViewById(id);
      if (b2bAddressEditAddressDetail == null) {
        break missingId;
      }

      id = R.id.b2b_address_edit_area;
      missingId = "b2bAddressEditArea";
      EditText b2bAddressEditArea = rootView.findViewById(id);
      if (b2bAddressEditArea == null) {
        break missingId;
      }

      id = R.id.b2b_address_edit_back;
      missingId = "b2bAddressEditBack";
      ImageView b2bAddressEditBack = rootView.findViewById(id);
      if (b2bAddressEditBack == null) {
        break missingId;
      }

      id = R.id.b2b_address_edit_confirm;
      missingId = "b2bAddressEditConfirm";
      Button b2bAddressEditConfirm = rootView.findViewById(id);
      if (b2bAddressEditConfirm == null) {
        break missingId;
      }

      id = R.id.b2b_address_edit_contact;
      missingId = "b2bAddressEditContact";
      EditText b2bAddressEditContact = rootView.findViewById(id);
      if (b2bAddressEditContact == null) {
        break missingId;
      }

      id = R.id.b2b_address_edit_phone;
      missingId = "b2bAddressEditPhone";
      EditText b2bAddressEditPhone = rootView.findViewById(id);
      if (b2bAddressEditPhone == null) {
        break missingId;
      }

      id = R.id.b2b_address_is_default;
      missingId = "b2bAddressIsDefault";
      Switch b2bAddressIsDefault = rootView.findViewById(id);
      if (b2bAddressIsDefault == null) {
        break missingId;
      }

      id = R.id.b2b_address_title;
      missingId = "b2bAddressTitle";
      TextView b2bAddressTitle = rootView.findViewById(id);
      if (b2bAddressTitle == null) {
        break missingId;
      }

      id = R.id.b2b_constraintlayout4;
      missingId = "b2bConstraintlayout4";
      ConstraintLayout b2bConstraintlayout4 = rootView.findViewById(id);
      if (b2bConstraintlayout4 == null) {
        break missingId;
      }

      id = R.id.b2b_constraintlayout5;
      missingId = "b2bConstraintlayout5";
      ConstraintLayout b2bConstraintlayout5 = rootView.findViewById(id);
      if (b2bConstraintlayout5 == null) {
        break missingId;
      }

      // The six label lookups are checked like the inputs, so a layout missing only a label still
      // fails to bind.
      id = R.id.b2b_textview10;
      missingId = "b2bTextview10";
      TextView b2bTextview10 = rootView.findViewById(id);
      if (b2bTextview10 == null) {
        break missingId;
      }

      id = R.id.b2b_textview12;
      missingId = "b2bTextview12";
      TextView b2bTextview12 = rootView.findViewById(id);
      if (b2bTextview12 == null) {
        break missingId;
      }

      id = R.id.b2b_textview7;
      missingId = "b2bTextview7";
      TextView b2bTextview7 = rootView.findViewById(id);
      if (b2bTextview7 == null) {
        break missingId;
      }

      id = R.id.b2b_textview8;
      missingId = "b2bTextview8";
      TextView b2bTextview8 = rootView.findViewById(id);
      if (b2bTextview8 == null) {
        break missingId;
      }

      id = R.id.b2b_textview9;
      missingId = "b2bTextview9";
      TextView b2bTextview9 = rootView.findViewById(id);
      if (b2bTextview9 == null) {
        break missingId;
      }

      id = R.id.main_content;
      missingId = "mainContent";
      ConstraintLayout mainContent = rootView.findViewById(id);
      if (mainContent == null) {
        break missingId;
      }

      // Casting rootView succeeds only when the bound view is a ConstraintLayout; otherwise
      // ClassCastException is thrown instead of a binding being returned.
      return new B2bActivityAddressEdit2Binding((ConstraintLayout) rootView,
          b2bAddressEditAddressDetail, b2bAddressEditArea, b2bAddressEditBack,
          b2bAddressEditConfirm, b2bAddressEditContact, b2bAddressEditPhone, b2bAddressIsDefault,
          b2bAddressTitle, b2bConstraintlayout4, b2bConstraintlayout5, b2bTextview10, b2bTextview12,
          b2bTextview7, b2bTextview8, b2bTextview9, mainContent);
    }
    // Only reached via break. For a layout lacking b2b_address_edit_phone, the message ends with
    // "b2bAddressEditPhone", and the switch and labels after it are not looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
