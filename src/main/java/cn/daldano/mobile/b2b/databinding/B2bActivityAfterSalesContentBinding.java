/*
 * Binds the 37 views of the b2b_activity_after_sales_content layout, each to a public final field,
 * behind a ConstraintLayout root. Either inflate overload builds the view tree and hands its root
 * to bind. bind looks up the IDs one after another and stops at the first one findViewById cannot
 * find. Only when every ID resolves does it pass all of them to the private constructor. The
 * fields never change afterwards, so a holder of the binding keeps the same view objects for as
 * long as it keeps the binding.
 */
package cn.daldano.mobile.b2b.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.daldano.mobile.b2b.R;

/**
 * Stores references only and sets no listeners, text or state on any view. A fresh instance after
 * re-inflation therefore sees the views exactly as the XML declares them.
 */
public final class B2bActivityAfterSalesContentBinding implements ViewBinding {
  /**
   * This is the same object that was passed to bind, narrowed to ConstraintLayout; getRoot returns
   * it with that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held as a bare RecyclerView. The binding attaches no adapter or layout manager, so the list
   * shows no rows until the holder sets both.
   */
  @NonNull
  public final RecyclerView b2bAfersalesimagelist;

  @NonNull
  public final ImageView b2bAftersaleBack;

  /**
   * Typed as Button, so the view under R.id.b2b_aftersale_sumit_button must be a Button or a
   * subclass. Otherwise the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final Button b2bAftersaleSumitButton;

  @NonNull
  public final TextView b2bAftersaleTypename;

  /**
   * A plain EditText, unlike the ClearEditText fields of the address-edit binding, so only the
   * platform EditText API is reachable on it without a cast.
   */
  @NonNull
  public final EditText b2bAftersalesDescription;

  @NonNull
  public final TextView b2bAftersalesReason;

  /**
   * One of several ConstraintLayout fields besides the root. Each nested layout named here must
   * carry its own ID in the XML, or bind fails on it.
   */
  @NonNull
  public final ConstraintLayout b2bAftersalesUploadfile;

  @NonNull
  public final TextView b2bAftersalesitemamt;

  @NonNull
  public final ConstraintLayout b2bAftersalestypeLayout;

  @NonNull
  public final ImageView b2bAftersalestypeSelecticon;

  @NonNull
  public final ConstraintLayout b2bAfterserviceHeaderLayout;

  /**
   * The numbered fields have gaps, such as 18 then 21 and 23 then 25. bind looks up exactly the
   * numbers listed, so a view with a skipped number plays no part in this binding.
   */
  @NonNull
  public final ConstraintLayout b2bConstraintlayout18;

  @NonNull
  public final ConstraintLayout b2bConstraintlayout21;

  @NonNull
  public final ConstraintLayout b2bConstraintlayout22;

  @NonNull
  public final ConstraintLayout b2bConstraintlayout23;

  @NonNull
  public final ConstraintLayout b2bConstraintlayout25;

  @NonNull
  public final ConstraintLayout b2bConstraintlayout26;

  @NonNull
  public final ConstraintLayout b2bConstraintlayout27;

  @NonNull
  public final ImageView b2bImageview47;

  @NonNull
  public final ImageView b2bImageview49;

  @NonNull
  public final ImageView b2bImageview50;

  @NonNull
  public final TextView b2bItemQty;

  @NonNull
  public final TextView b2bItemname;

  /**
   * b2bQtyAdd and b2bQtyMinus are ImageViews, not Buttons, so bind requires an ImageView or
   * subclass under those IDs. The binding itself sets no click listener on them.
   */
  @NonNull
  public final ImageView b2bQtyAdd;

  @NonNull
  public final TextView b2bQtyContent;

  @NonNull
  public final ImageView b2bQtyMinus;

  @NonNull
  public final TextView b2bTextview48;

  @NonNull
  public final TextView b2bTextview50;

  @NonNull
  public final TextView b2bTextview51;

  @NonNull
  public final TextView b2bTextview52;

  @NonNull
  public final TextView b2bTextview54;

  @NonNull
  public final TextView b2bTextview55;

  @NonNull
  public final TextView b2bTextview56;

  @NonNull
  public final TextView b2bTextview57;

  @NonNull
  public final TextView b2bTextview58;

  @NonNull
  public final TextView b2bTextview59;

  /**
   * Found by searching rootView's tree for R.id.content. If the root itself carries that ID,
   * findViewById returns the root, and this field is the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout content;

  /**
   * Takes 38 arguments, the root plus 37 views, in the order bind passes them. Many of them share
   * a type, so reordering parameters here without the matching change in bind would still compile
   * and would silently swap views.
   */
  private B2bActivityAfterSalesContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView b2bAfersalesimagelist, @NonNull ImageView b2bAftersaleBack,
      @NonNull Button b2bAftersaleSumitButton, @NonNull TextView b2bAftersaleTypename,
      @NonNull EditText b2bAftersalesDescription, @NonNull TextView b2bAftersalesReason,
      @NonNull ConstraintLayout b2bAftersalesUploadfile, @NonNull TextView b2bAftersalesitemamt,
      @NonNull ConstraintLayout b2bAftersalestypeLayout,
      @NonNull ImageView b2bAftersalestypeSelecticon,
      @NonNull ConstraintLayout b2bAfterserviceHeaderLayout,
      @NonNull ConstraintLayout b2bConstraintlayout18,
      @NonNull ConstraintLayout b2bConstraintlayout21,
      @NonNull ConstraintLayout b2bConstraintlayout22,
      @NonNull ConstraintLayout b2bConstraintlayout23,
      @NonNull ConstraintLayout b2bConstraintlayout25,
      @NonNull ConstraintLayout b2bConstraintlayout26,
      @NonNull ConstraintLayout b2bConstraintlayout27, @NonNull ImageView b2bImageview47,
      @NonNull ImageView b2bImageview49, @NonNull ImageView b2bImageview50,
      @NonNull TextView b2bItemQty, @NonNull TextView b2bItemname, @NonNull ImageView b2bQtyAdd,
      @NonNull TextView b2bQtyContent, @NonNull ImageView b2bQtyMinus,
      @NonNull TextView b2bTextview48, @NonNull TextView b2bTextview50,
      @NonNull TextView b2bTextview51, @NonNull TextView b2bTextview52,
      @NonNull TextView b2bTextview54, @NonNull TextView b2bTextview55,
      @NonNull TextView b2bTextview56, @NonNull TextView b2bTextview57,
      @NonNull TextView b2bTextview58, @NonNull TextView b2bTextview59,
      @NonNull ConstraintLayout content) {
    // Plain field stores with no null checks, since bind has already rejected every null before
    // calling.
    this.rootView = rootView;
    this.b2bAfersalesimagelist = b2bAfersalesimagelist;
    this.b2bAftersaleBack = b2bAftersaleBack;
    this.b2bAftersaleSumitButton = b2bAftersaleSumitButton;
    this.b2bAftersaleTypename = b2bAftersaleTypename;
    this.b2bAftersalesDescription = b2bAftersalesDescription;
    this.b2bAftersalesReason = b2bAftersalesReason;
    this.b2bAftersalesUploadfile = b2bAftersalesUploadfile;
    this.b2bAftersalesitemamt = b2bAftersalesitemamt;
    this.b2bAftersalestypeLayout = b2bAftersalestypeLayout;
    this.b2bAftersalestypeSelecticon = b2bAftersalestypeSelecticon;
    this.b2bAfterserviceHeaderLayout = b2bAfterserviceHeaderLayout;
    this.b2bConstraintlayout18 = b2bConstraintlayout18;
    this.b2bConstraintlayout21 = b2bConstraintlayout21;
    this.b2bConstraintlayout22 = b2bConstraintlayout22;
    this.b2bConstraintlayout23 = b2bConstraintlayout23;
    this.b2bConstraintlayout25 = b2bConstraintlayout25;
    this.b2bConstraintlayout26 = b2bConstraintlayout26;
    this.b2bConstraintlayout27 = b2bConstraintlayout27;
    this.b2bImageview47 = b2bImageview47;
    this.b2bImageview49 = b2bImageview49;
    this.b2bImageview50 = b2bImageview50;
    this.b2bItemQty = b2bItemQty;
    this.b2bItemname = b2bItemname;
    this.b2bQtyAdd = b2bQtyAdd;
    this.b2bQtyContent = b2bQtyContent;
    this.b2bQtyMinus = b2bQtyMinus;
    this.b2bTextview48 = b2bTextview48;
    this.b2bTextview50 = b2bTextview50;
    this.b2bTextview51 = b2bTextview51;
    this.b2bTextview52 = b2bTextview52;
    this.b2bTextview54 = b2bTextview54;
    this.b2bTextview55 = b2bTextview55;
    this.b2bTextview56 = b2bTextview56;
    this.b2bTextview57 = b2bTextview57;
    this.b2bTextview58 = b2bTextview58;
    this.b2bTextview59 = b2bTextview59;
    this.content = content;
  }

  /**
   * Returns the stored root. Because the cast happened in bind, callers get a ConstraintLayout
   * without casting again.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static B2bActivityAfterSalesContentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not applied as layout params, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static B2bActivityAfterSalesContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, passing the parent only for layout params. With
    // true, LayoutInflater would return the parent rather than the inflated root, and bind would
    // search the wrong view.
    View root = inflater.inflate(R.layout.b2b_activity_after_sales_content, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, so that flag requires a non-null parent.
      parent.addView(root);
    }
    // bind runs after addView, so a missing view throws only after the root is already a child of
    // the parent, and the caller is left with that child added.
    return bind(root);
  }

  /**
   * Works on any view whose tree holds these IDs. rootView must itself be a ConstraintLayout for
   * the final cast to succeed.
   */
  @NonNull
  public static B2bActivityAfterSalesContentBinding bind(@NonNull View rootView) {
    // Each lookup records the field name first, so a missing view can be reported by name.
    String missingId;
    // The labelled block gives one exit for all 37 checks: any break skips the return and lands on
    // the throw below.
    missingId: {
      // Order decides the report. With both b2bImageview49 and b2bTextview59 missing, the message
      // names b2bImageview49, because it is checked first.
      missingId = "b2bAfersalesimagelist";
      RecyclerView b2bAfersalesimagelist = rootView.findViewById(R.id.b2b_afersalesimagelist);
      if (b2bAfersalesimagelist == null) {
        break missingId;
      }

      missingId = "b2bAftersaleBack";
      ImageView b2bAftersaleBack = rootView.findViewById(R.id.b2b_aftersale_back);
      if (b2bAftersaleBack == null) {
        break missingId;
      }

      missingId = "b2bAftersaleSumitButton";
      Button b2bAftersaleSumitButton = rootView.findViewById(R.id.b2b_aftersale_sumit_button);
      if (b2bAftersaleSumitButton == null) {
        break missingId;
      }

      missingId = "b2bAftersaleTypename";
      TextView b2bAftersaleTypename = rootView.findViewById(R.id.b2b_aftersale_typename);
      if (b2bAftersaleTypename == null) {
        break missingId;
      }

      missingId = "b2bAftersalesDescription";
      // If the layout puts another view class under this ID, the assignment throws
      // ClassCastException before the null check is reached.
      EditText b2bAftersalesDescription = rootView.findViewById(R.id.b2b_aftersales_description);
      if (b2bAftersalesDescription == null) {
        break missingId;
      }

      missingId = "b2bAftersalesReason";
      TextView b2bAftersalesReason = rootView.findViewById(R.id.b2b_aftersales_reason);
      if (b2bAftersalesReason == null) {
        break missingId;
      }

      missingId = "b2bAftersalesUploadfile";
      ConstraintLayout b2bAftersalesUploadfile = rootView.findViewById(R.id.b2b_aftersales_uploadfile);
      if (b2bAftersalesUploadfile == null) {
        break missingId;
      }

      missingId = "b2bAftersalesitemamt";
      TextView b2bAftersalesitemamt = rootView.findViewById(R.id.b2b_aftersalesitemamt);
      if (b2bAftersalesitemamt == null) {
        break missingId;
      }

      missingId = "b2bAftersalestypeLayout";
      ConstraintLayout b2bAftersalestypeLayout = rootView.findViewById(R.id.b2b_aftersalestype_layout);
      if (b2bAftersalestypeLayout == null) {
        break missingId;
      }

      missingId = "b2bAftersalestypeSelecticon";
      ImageView b2bAftersalestypeSelecticon = rootView.findViewById(R.id.b2b_aftersalestype_selecticon);
      if (b2bAftersalestypeSelecticon == null) {
        break missingId;
      }

      missingId = "b2bAfterserviceHeaderLayout";
      // This ID is also looked up by the after-sales binding. Here it is searched only inside this
      // rootView, so the two bindings never share a view object unless both are bound to the same
      // tree.
      ConstraintLayout b2bAfterserviceHeaderLayout = rootView.findViewById(R.id.b2b_afterservice_header_layout);
      if (b2bAfterserviceHeaderLayout == null) {
        break missingId;
      }

      missingId = "b2bConstraintlayout18";
      ConstraintLayout b2bConstraintlayout18 = rootView.findViewById(R.id.b2b_constraintlayout18);
      if (b2bConstraintlayout18 == null) {
        break missingId;
      }

      missingId = "b2bConstraintlayout21";
      ConstraintLayout b2bConstraintlayout21 = rootView.findViewById(R.id.b2b_constraintlayout21);
      if (b2bConstraintlayout21 == null) {
        break missingId;
      }

      missingId = "b2bConstraintlayout22";
      ConstraintLayout b2bConstraintlayout22 = rootView.findViewById(R.id.b2b_constraintlayout22);
      if (b2bConstraintlayout22 == null) {
        break missingId;
      }

      missingId = "b2bConstraintlayout23";
      ConstraintLayout b2bConstraintlayout23 = rootView.findViewById(R.id.b2b_constraintlayout23);
      if (b2bConstraintlayout23 == null) {
        break missingId;
      }

      missingId = "b2bConstraintlayout25";
      ConstraintLayout b2bConstraintlayout25 = rootView.findViewById(R.id.b2b_constraintlayout25);
      if (b2bConstraintlayout25 == null) {
        break missingId;
      }

      missingId = "b2bConstraintlayout26";
      ConstraintLayout b2bConstraintlayout26 = rootView.findViewById(R.id.b2b_constraintlayout26);
      if (b2bConstraintlayout26 == null) {
        break missingId;
      }

      missingId = "b2bConstraintlayout27";
      ConstraintLayout b2bConstraintlayout27 = rootView.findViewById(R.id.b2b_constraintlayout27);
      if (b2bConstraintlayout27 == null) {
        break missingId;
      }

      missingId = "b2bImageview47";
      ImageView b2bImageview47 = rootView.findViewById(R.id.b2b_imageview47);
      if (b2bImageview47 == null) {
        break missingId;
      }

      missingId = "b2bImageview49";
      ImageView b2bImageview49 = rootView.findViewById(R.id.b2b_imageview49);
      if (b2bImageview49 == null) {
        break missingId;
      }

      missingId = "b2bImageview50";
      ImageView b2bImageview50 = rootView.findViewById(R.id.b2b_imageview50);
      if (b2bImageview50 == null) {
        break missingId;
      }

      missingId = "b2bItemQty";
      TextView b2bItemQty = rootView.findViewById(R.id.b2b_item_qty);
      if (b2bItemQty == null) {
        break missingId;
      }

      missingId = "b2bItemname";
      TextView b2bItemname = rootView.findViewById(R.id.b2b_itemname);
      if (b2bItemname == null) {
        break missingId;
      }

      missingId = "b2bQtyAdd";
      ImageView b2bQtyAdd = rootView.findViewById(R.id.b2b_qty_add);
      if (b2bQtyAdd == null) {
        break missingId;
      }

      missingId = "b2bQtyContent";
      TextView b2bQtyContent = rootView.findViewById(R.id.b2b_qty_content);
      if (b2bQtyContent == null) {
        break missingId;
      }

      missingId = "b2bQtyMinus";
      ImageView b2bQtyMinus = rootView.findViewById(R.id.b2b_qty_minus);
      if (b2bQtyMinus == null) {
        break missingId;
      }

      missingId = "b2bTextview48";
      TextView b2bTextview48 = rootView.findViewById(R.id.b2b_textview48);
      if (b2bTextview48 == null) {
        break missingId;
      }

      missingId = "b2bTextview50";
      TextView b2bTextview50 = rootView.findViewById(R.id.b2b_textview50);
      if (b2bTextview50 == null) {
        break missingId;
      }

      missingId = "b2bTextview51";
      TextView b2bTextview51 = rootView.findViewById(R.id.b2b_textview51);
      if (b2bTextview51 == null) {
        break missingId;
      }

      missingId = "b2bTextview52";
      TextView b2bTextview52 = rootView.findViewById(R.id.b2b_textview52);
      if (b2bTextview52 == null) {
        break missingId;
      }

      missingId = "b2bTextview54";
      TextView b2bTextview54 = rootView.findViewById(R.id.b2b_textview54);
      if (b2bTextview54 == null) {
        break missingId;
      }

      missingId = "b2bTextview55";
      TextView b2bTextview55 = rootView.findViewById(R.id.b2b_textview55);
      if (b2bTextview55 == null) {
        break missingId;
      }

      missingId = "b2bTextview56";
      TextView b2bTextview56 = rootView.findViewById(R.id.b2b_textview56);
      if (b2bTextview56 == null) {
        break missingId;
      }

      missingId = "b2bTextview57";
      TextView b2bTextview57 = rootView.findViewById(R.id.b2b_textview57);
      if (b2bTextview57 == null) {
        break missingId;
      }

      missingId = "b2bTextview58";
      TextView b2bTextview58 = rootView.findViewById(R.id.b2b_textview58);
      if (b2bTextview58 == null) {
        break missingId;
      }

      missingId = "b2bTextview59";
      TextView b2bTextview59 = rootView.findViewById(R.id.b2b_textview59);
      if (b2bTextview59 == null) {
        break missingId;
      }

      missingId = "content";
      // The last lookup. Passing this check means every one of the 37 IDs resolved inside
      // rootView.
      ConstraintLayout content = rootView.findViewById(R.id.content);
      if (content == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. The root cast to ConstraintLayout
      // comes only after all 37 lookups, so a wrong root type throws ClassCastException rather
      // than the named NullPointerException.
      return new B2bActivityAfterSalesContentBinding((ConstraintLayout) rootView,
          b2bAfersalesimagelist, b2bAftersaleBack, b2bAftersaleSumitButton, b2bAftersaleTypename,
          b2bAftersalesDescription, b2bAftersalesReason, b2bAftersalesUploadfile,
          b2bAftersalesitemamt, b2bAftersalestypeLayout, b2bAftersalestypeSelecticon,
          b2bAfterserviceHeaderLayout, b2bConstraintlayout18, b2bConstraintlayout21,
          b2bConstraintlayout22, b2bConstraintlayout23, b2bConstraintlayout25,
          b2bConstraintlayout26, b2bConstraintlayout27, b2bImageview47, b2bImageview49,
          b2bImageview50, b2bItemQty, b2bItemname, b2bQtyAdd, b2bQtyContent, b2bQtyMinus,
          b2bTextview48, b2bTextview50, b2bTextview51, b2bTextview52, b2bTextview54, b2bTextview55,
          b2bTextview56, b2bTextview57, b2bTextview58, b2bTextview59, content);
    }
    // Example: with R.id.b2b_qty_minus absent and every earlier ID present, missingId is
    // b2bQtyMinus. The message is then "Missing required view with ID: b2bQtyMinus", which names
    // the field rather than the snake_case resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
