/*
 * Binds the chart layout, whose top view is a BottomSheetLayout, to nine typed child views,
 * including a toolbar, a web view, a progress bar and two containers. inflate creates the tree
 * from the layout resource and forwards it to bind. bind resolves every child by id in a fixed
 * order and then either builds the binding or throws, naming the first view it could not find. All
 * fields are final and set once, so a binding keeps pointing at the views it was built from even
 * if the tree changes later.
 */
package cn.daldano.mobile.b2b.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import cn.daldano.mobile.b2b.R;
import cn.daldano.mobile.b2b.util.MyWebView;

import com.flipboard.bottomsheet.BottomSheetLayout;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

@SuppressWarnings("unused")
public final class B2bAcitivityChartBinding implements ViewBinding {
  /**
   * The same object bind received, narrowed to BottomSheetLayout.
   */
  @NonNull
  private final BottomSheetLayout rootView;

  /**
   * If the root view itself carries this id, findViewById returns the root, so this field and
   * rootView can be the same object.
   */
  @NonNull
  public final BottomSheetLayout salesGeneralRoot;

  @NonNull
  public final ImageView sellChartBackButton;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final MyWebView webContent;

  @NonNull
  public final ImageView webMoreButton;

  @NonNull
  public final MaterialProgressBar webProgressBar;

  @NonNull
  public final RelativeLayout webTransition;

  @NonNull
  public final FrameLayout webviewHolder;

  /**
   * Private, so instances come only from bind, which checks every argument for null first.
   */
  private B2bAcitivityChartBinding(@NonNull BottomSheetLayout rootView,
      @NonNull BottomSheetLayout salesGeneralRoot, @NonNull ImageView sellChartBackButton,
      @NonNull TextView title, @NonNull Toolbar toolbar, @NonNull MyWebView webContent,
      @NonNull ImageView webMoreButton, @NonNull MaterialProgressBar webProgressBar,
      @NonNull RelativeLayout webTransition, @NonNull FrameLayout webviewHolder) {
    this.rootView = rootView;
    this.salesGeneralRoot = salesGeneralRoot;
    this.sellChartBackButton = sellChartBackButton;
    this.title = title;
    this.toolbar = toolbar;
    this.webContent = webContent;
    this.webMoreButton = webMoreButton;
    this.webProgressBar = webProgressBar;
    this.webTransition = webTransition;
    this.webviewHolder = webviewHolder;
  }

  @Override
  @NonNull
  public BottomSheetLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static B2bAcitivityChartBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static B2bAcitivityChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by hand instead of being passed to the inflater, which would
    // otherwise return the parent; bind needs the layout's own top view to cast. A true flag with
    // a null parent throws from addView.
    View root = inflater.inflate(R.layout.b2b_acitivity_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static B2bAcitivityChartBinding bind(@NonNull View rootView) {
    // Each lookup records the field name so a missing view can be reported by name.
    int id;
    String missingId;
    missingId: {
      id = R.id.sales_general_root;
      missingId = "salesGeneralRoot";
      BottomSheetLayout salesGeneralRoot = rootView.findViewById(id);
      if (salesGeneralRoot == null) {
        break missingId;
      }

      id = R.id.sell_chart_back_button;
      missingId = "sellChartBackButton";
      ImageView sellChartBackButton = rootView.findViewById(id);
      if (sellChartBackButton == null) {
        break missingId;
      }

      id = R.id.title;
      missingId = "title";
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      missingId = "toolbar";
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.web_content;
      missingId = "webContent";
      // The found view is cast to MyWebView at assignment, so a view of another class under this
      // id throws ClassCastException rather than a null check failing.
      MyWebView webContent = rootView.findViewById(id);
      if (webContent == null) {
        break missingId;
      }

      id = R.id.web_more_button;
      missingId = "webMoreButton";
      ImageView webMoreButton = rootView.findViewById(id);
      if (webMoreButton == null) {
        break missingId;
      }

      id = R.id.web_progress_bar;
      missingId = "webProgressBar";
      MaterialProgressBar webProgressBar = rootView.findViewById(id);
      if (webProgressBar == null) {
        break missingId;
      }

      id = R.id.web_transition;
      missingId = "webTransition";
      RelativeLayout webTransition = rootView.findViewById(id);
      if (webTransition == null) {
        break missingId;
      }

      id = R.id.webview_holder;
      missingId = "webviewHolder";
      FrameLayout webviewHolder = rootView.findViewById(id);
      if (webviewHolder == null) {
        break missingId;
      }

      // This cast fails with ClassCastException if the given root is not a BottomSheetLayout, for
      // instance when bind is called on a child view.
      return new B2bAcitivityChartBinding((BottomSheetLayout) rootView, salesGeneralRoot,
          sellChartBackButton, title, toolbar, webContent, webMoreButton, webProgressBar,
          webTransition, webviewHolder);
    }
    // Only reached through break. The message names the first missing view, and the lookups after
    // it are never run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
