/*
 * Gives typed access to the views of the b2b_dialog_web layout: a LinearLayout root holding four
 * LinearLayout rows and four ImageView children. Both inflate overloads create the layout and hand
 * its root to bind. bind finds every required child by ID, stops at the first one absent and
 * throws NullPointerException naming it. Only bind calls the private constructor, so each instance
 * holds a full set of non-null references from one view tree, and getRoot returns that tree's root
 * for the caller to show or attach.
 */
package cn.daldano.mobile.b2b.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.daldano.mobile.b2b.R;

public final class B2bDialogWebBinding implements ViewBinding {
  /**
   * Private, so the root is read only through getRoot, which meets the ViewBinding contract with
   * the narrower LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout dialogWebLink;

  @NonNull
  public final LinearLayout dialogWebRefresh;

  @NonNull
  public final LinearLayout dialogWebReport;

  @NonNull
  public final LinearLayout dialogWebShare;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView webClose;

  private B2bDialogWebBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout dialogWebLink,
      @NonNull LinearLayout dialogWebRefresh, @NonNull LinearLayout dialogWebReport,
      @NonNull LinearLayout dialogWebShare, @NonNull ImageView imageView,
      @NonNull ImageView imageView2, @NonNull ImageView imageView3, @NonNull ImageView webClose) {
    this.rootView = rootView;
    this.dialogWebLink = dialogWebLink;
    this.dialogWebRefresh = dialogWebRefresh;
    this.dialogWebReport = dialogWebReport;
    this.dialogWebShare = dialogWebShare;
    this.imageView = imageView;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.webClose = webClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static B2bDialogWebBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false mean the root gets no layout parameters from a container and stays
    // detached until the caller adds getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static B2bDialogWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, because it would then return the parent instead of
    // the layout root. The parent, if any, only supplies layout parameters, and attaching is done
    // by hand below so bind always sees the layout's own root.
    View root = inflater.inflate(R.layout.b2b_dialog_web, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, or this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static B2bDialogWebBinding bind(@NonNull View rootView) {
    // Leaves the block with the field name of the first view that is missing.
    int id;
    String missingId;
    missingId: {
      // Setting id and missingId before each lookup lets a break report the view just tried. For
      // example, if dialog_web_link is found but dialog_web_refresh is not, missingId is
      // dialogWebRefresh and no later lookups run.
      id = R.id.dialog_web_link;
      missingId = "dialogWebLink";
      LinearLayout dialogWebLink = (LinearLayout) rootView.findViewById(id);
      if (dialogWebLink == null) {
        break missingId;
      }

      id = R.id.dialog_web_refresh;
      missingId = "dialogWebRefresh";
      LinearLayout dialogWebRefresh = (LinearLayout) rootView.findViewById(id);
      if (dialogWebRefresh == null) {
        break missingId;
      }

      id = R.id.dialog_web_report;
      missingId = "dialogWebReport";
      LinearLayout dialogWebReport = (LinearLayout) rootView.findViewById(id);
      if (dialogWebReport == null) {
        break missingId;
      }

      id = R.id.dialog_web_share;
      missingId = "dialogWebShare";
      LinearLayout dialogWebShare = (LinearLayout) rootView.findViewById(id);
      if (dialogWebShare == null) {
        break missingId;
      }

      id = R.id.imageView;
      missingId = "imageView";
      ImageView imageView = (ImageView) rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageView2;
      missingId = "imageView2";
      ImageView imageView2 = (ImageView) rootView.findViewById(id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imageView3;
      missingId = "imageView3";
      ImageView imageView3 = (ImageView) rootView.findViewById(id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.web_close;
      missingId = "webClose";
      ImageView webClose = (ImageView) rootView.findViewById(id);
      if (webClose == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; the cast throws ClassCastException if the
      // layout's root is not a LinearLayout.
      return new B2bDialogWebBinding((LinearLayout) rootView, dialogWebLink, dialogWebRefresh,
          dialogWebReport, dialogWebShare, imageView, imageView2, imageView3, webClose);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
