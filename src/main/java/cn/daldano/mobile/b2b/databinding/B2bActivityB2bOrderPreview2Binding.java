/*
 * Gives typed access to the views of layout R.layout.b2b_activity_b2b_order_preview_2, whose root
 * must be a ConstraintLayout. Both inflate overloads lead into bind, and bind can also be called
 * directly on a view tree inflated elsewhere. bind finds twenty child views by ID in a fixed
 * sequence. It calls the private constructor only after every lookup succeeds, so a returned
 * binding never holds a null field. Apart from those references and the root returned by getRoot,
 * the class keeps no state.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.daldano.mobile.b2b.R;

/**
 * Instances come only from bind, since the constructor is private. Each view reference is final,
 * so a binding keeps the views it found at bind time even if the tree changes later.
 */
public final class B2bActivityB2bOrderPreview2Binding implements ViewBinding {
  /**
   * The exact view passed to bind, kept private and exposed through getRoot with its
   * ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout b2bConstraintlayout4;

  @NonNull
  public final ConstraintLayout b2bConstraintlayout5;

  @NonNull
  public final Button b2bCreateOrder;

  @NonNull
  public final ImageView b2bImageview5;

  @NonNull
  public final ImageView b2bImageview6;

  @NonNull
  public final ImageView b2bImageview7;

  @NonNull
  public final CardView b2bOrderPreviewAddressLayout;

  @NonNull
  public final TextView b2bOrderPreviewAddressPart1;

  @NonNull
  public final TextView b2bOrderPreviewAddressPart2;

  @NonNull
  public final TextView b2bOrderPreviewAddressPart3;

  @NonNull
  public final ImageView b2bOrderPreviewBack;

  @NonNull
  public final RecyclerView b2bOrderPreviewItemDetail;

  @NonNull
  public final CardView b2bOrderPreviewNullAddressLayout;

  @NonNull
  public final TextView b2bOrderPreviewOrderAmt;

  @NonNull
  public final TextView b2bOrderPreviewTotalAmt;

  @NonNull
  public final TextView b2bTextview10;

  @NonNull
  public final TextView b2bTextview11;

  @NonNull
  public final TextView b2bTextview3;

  @NonNull
  public final TextView b2bTextview5;

  @NonNull
  public final TextView b2bTextview9;

  /**
   * Only stores its arguments; the non-null guarantee behind the annotations comes from bind
   * checking every view before it gets here.
   */
  private B2bActivityB2bOrderPreview2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout b2bConstraintlayout4, @NonNull ConstraintLayout b2bConstraintlayout5,
      @NonNull Button b2bCreateOrder, @NonNull ImageView b2bImageview5,
      @NonNull ImageView b2bImageview6, @NonNull ImageView b2bImageview7,
      @NonNull CardView b2bOrderPreviewAddressLayout, @NonNull TextView b2bOrderPreviewAddressPart1,
      @NonNull TextView b2bOrderPreviewAddressPart2, @NonNull TextView b2bOrderPreviewAddressPart3,
      @NonNull ImageView b2bOrderPreviewBack, @NonNull RecyclerView b2bOrderPreviewItemDetail,
      @NonNull CardView b2bOrderPreviewNullAddressLayout,
      @NonNull TextView b2bOrderPreviewOrderAmt, @NonNull TextView b2bOrderPreviewTotalAmt,
      @NonNull TextView b2bTextview10, @NonNull TextView b2bTextview11,
      @NonNull TextView b2bTextview3, @NonNull TextView b2bTextview5,
      @NonNull TextView b2bTextview9) {
    this.rootView = rootView;
    this.b2bConstraintlayout4 = b2bConstraintlayout4;
    this.b2bConstraintlayout5 = b2bConstraintlayout5;
    this.b2bCreateOrder = b2bCreateOrder;
    this.b2bImageview5 = b2bImageview5;
    this.b2bImageview6 = b2bImageview6;
    this.b2bImageview7 = b2bImageview7;
    this.b2bOrderPreviewAddressLayout = b2bOrderPreviewAddressLayout;
    this.b2bOrderPreviewAddressPart1 = b2bOrderPreviewAddressPart1;
    this.b2bOrderPreviewAddressPart2 = b2bOrderPreviewAddressPart2;
    this.b2bOrderPreviewAddressPart3 = b2bOrderPreviewAddressPart3;
    this.b2bOrderPreviewBack = b2bOrderPreviewBack;
    this.b2bOrderPreviewItemDetail = b2bOrderPreviewItemDetail;
    this.b2bOrderPreviewNullAddressLayout = b2bOrderPreviewNullAddressLayout;
    this.b2bOrderPreviewOrderAmt = b2bOrderPreviewOrderAmt;
    this.b2bOrderPreviewTotalAmt = b2bOrderPreviewTotalAmt;
    this.b2bTextview10 = b2bTextview10;
    this.b2bTextview11 = b2bTextview11;
    this.b2bTextview3 = b2bTextview3;
    this.b2bTextview5 = b2bTextview5;
    this.b2bTextview9 = b2bTextview9;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static B2bActivityB2bOrderPreview2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout parameters from, so the root's
    // layout attributes in the XML are not turned into layout parameters at this point.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static B2bActivityB2bOrderPreview2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always declined here because LayoutInflater returns the parent instead of the
    // inflated view when it attaches, and bind needs the layout's own root. A non-null parent
    // still lets the inflater build matching layout parameters.
    View root = inflater.inflate(R.layout.b2b_activity_b2b_order_preview_2, parent, false);
    // A true attachToParent needs a non-null parent, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the view is added, so if a required view is missing, the exception is thrown
    // with the root already inside parent.
    return bind(root);
  }

  /**
   * rootView must be the layout's ConstraintLayout root. Any other View type makes the cast in the
   * return throw ClassCastException once all lookups succeed.
   */
  @NonNull
  public static B2bActivityB2bOrderPreview2Binding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one aborts binding.
    int id;
    // Reassigned just before each lookup so that, after a break, it names the field whose view was
    // not found; id only feeds the lookup that follows it.
    String missingId;
    missingId: {
      // Lookups run in the string order of the field names, so b2bTextview10 and b2bTextview11 are
      // checked before b2bTextview3. That order decides which name is reported when several views
      // are absent.
      id = R.id.b2b_constraintlayout4;
      missingId = "b2bConstraintlayout4";
      // findViewById searches rootView itself and its descendants. A match of another class fails
      // with ClassCastException at this assignment rather than reaching the null check.
      ConstraintLayout b2bConstraintlayout4 = rootView.findViewById(id);
      if (b2bConstraintlayout4 == null) {
        // Leaves the labeled block at once, skipping the remaining lookups and the return, so
        // control lands on the throw below.
        break missingId;
      }

      id = R.id.b2b_constraintlayout5;
      missingId = "b2bConstraintlayout5";
      ConstraintLayout b2bConstraintlayout5 = rootView.findViewById(id);
      if (b2bConstraintlayout5 == null) {
        break missingId;
      }

      id = R.id.b2b_create_order;
      missingId = "b2bCreateOrder";
      Button b2bCreateOrder = rootView.findViewById(id);
      if (b2bCreateOrder == null) {
        break missingId;
      }

      id = R.id.b2b_imageview5;
      missingId = "b2bImageview5";
      ImageView b2bImageview5 = rootView.findViewById(id);
      if (b2bImageview5 == null) {
        break missingId;
      }

      id = R.id.b2b_imageview6;
      missingId = "b2bImageview6";
      ImageView b2bImageview6 = rootView.findViewById(id);
      if (b2bImageview6 == null) {
        break missingId;
      }

      id = R.id.b2b_imageview7;
      missingId = "b2bImageview7";
      ImageView b2bImageview7 = rootView.findViewById(id);
      if (b2bImageview7 == null) {
        break missingId;
      }

      id = R.id.b2b_order_preview_address_layout;
      missingId = "b2bOrderPreviewAddressLayout";
      CardView b2bOrderPreviewAddressLayout = rootView.findViewById(id);
      if (b2bOrderPreviewAddressLayout == null) {
        break missingId;
      }

      id = R.id.b2b_order_preview_address_part1;
      missingId = "b2bOrderPreviewAddressPart1";
      TextView b2bOrderPreviewAddressPart1 = rootView.findViewById(id);
      if (b2bOrderPreviewAddressPart1 == null) {
        break missingId;
      }

      id = R.id.b2b_order_preview_address_part2;
      missingId = "b2bOrderPreviewAddressPart2";
      TextView b2bOrderPreviewAddressPart2 = rootView.findViewById(id);
      if (b2bOrderPreviewAddressPart2 == null) {
        break missingId;
      }

      id = R.id.b2b_order_preview_address_part3;
      missingId = "b2bOrderPreviewAddressPart3";
      TextView b2bOrderPreviewAddressPart3 = rootView.findViewById(id);
      if (b2bOrderPreviewAddressPart3 == null) {
        break missingId;
      }

      id = R.id.b2b_order_preview_back;
      missingId = "b2bOrderPreviewBack";
      ImageView b2bOrderPreviewBack = rootView.findViewById(id);
      if (b2bOrderPreviewBack == null) {
        break missingId;
      }

      id = R.id.b2b_order_preview_item_detail;
      missingId = "b2bOrderPreviewItemDetail";
      // The RecyclerView is only bound here; this class sets no adapter or layout manager on it.
      RecyclerView b2bOrderPreviewItemDetail = rootView.findViewById(id);
      if (b2bOrderPreviewItemDetail == null) {
        break missingId;
      }

      id = R.id.b2b_order_preview_null_address_layout;
      missingId = "b2bOrderPreviewNullAddressLayout";
      CardView b2bOrderPreviewNullAddressLayout = rootView.findViewById(id);
      if (b2bOrderPreviewNullAddressLayout == null) {
        break missingId;
      }

      id = R.id.b2b_order_preview_order_amt;
      missingId = "b2bOrderPreviewOrderAmt";
      TextView b2bOrderPreviewOrderAmt = rootView.findViewById(id);
      if (b2bOrderPreviewOrderAmt == null) {
        break missingId;
      }

      id = R.id.b2b_order_preview_total_amt;
      missingId = "b2bOrderPreviewTotalAmt";
      TextView b2bOrderPreviewTotalAmt = rootView.findViewById(id);
      if (b2bOrderPreviewTotalAmt == null) {
        break missingId;
      }

      id = R.id.b2b_textview10;
      missingId = "b2bTextview10";
      TextView b2bTextview10 = rootView.findViewById(id);
      if (b2bTextview10 == null) {
        break missingId;
      }

      id = R.id.b2b_textview11;
      missingId = "b2bTextview11";
      TextView b2bTextview11 = rootView.findViewById(id);
      if (b2bTextview11 == null) {
        break missingId;
      }

      id = R.id.b2b_textview3;
      missingId = "b2bTextview3";
      TextView b2bTextview3 = rootView.findViewById(id);
      if (b2bTextview3 == null) {
        break missingId;
      }

      id = R.id.b2b_textview5;
      missingId = "b2bTextview5";
      TextView b2bTextview5 = rootView.findViewById(id);
      if (b2bTextview5 == null) {
        break missingId;
      }

      id = R.id.b2b_textview9;
      missingId = "b2bTextview9";
      TextView b2bTextview9 = rootView.findViewById(id);
      if (b2bTextview9 == null) {
        break missingId;
      }

      // Reached only when all twenty lookups returned non-null views. The arguments follow the
      // constructor's parameter order, which matches the field order above.
      return new B2bActivityB2bOrderPreview2Binding((ConstraintLayout) rootView,
          b2bConstraintlayout4, b2bConstraintlayout5, b2bCreateOrder, b2bImageview5, b2bImageview6,
          b2bImageview7, b2bOrderPreviewAddressLayout, b2bOrderPreviewAddressPart1,
          b2bOrderPreviewAddressPart2, b2bOrderPreviewAddressPart3, b2bOrderPreviewBack,
          b2bOrderPreviewItemDetail, b2bOrderPreviewNullAddressLayout, b2bOrderPreviewOrderAmt,
          b2bOrderPreviewTotalAmt, b2bTextview10, b2bTextview11, b2bTextview3, b2bTextview5,
          b2bTextview9);
    }
    // Uses the field name held in missingId, not the resource name. For example, if b2b_imageview6
    // is the first absent ID in lookup order, the message ends with b2bImageview6.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
