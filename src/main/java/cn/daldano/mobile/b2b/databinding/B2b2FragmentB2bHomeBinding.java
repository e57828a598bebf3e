/*
 * Binds the home fragment layout to typed view references. inflate builds the view tree from the
 * layout resource and passes its top view to bind, which looks up six required children by id.
 * bind calls the private constructor only after every lookup has succeeded, so no field of a
 * returned binding is null. getRoot hands back the top ConstraintLayout for the caller to install.
 */
package cn.daldano.mobile.b2b.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.daldano.mobile.b2b.R;

import com.youth.banner.Banner;

@SuppressWarnings("unused")
public final class B2b2FragmentB2bHomeBinding implements ViewBinding {
  /**
   * Top of the bound tree; kept private and exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ScrollView b2bHomeScrollView;

  @NonNull
  public final EditText b2bHomeSearchEd;

  @NonNull
  public final ImageView b2bImageview;

  @NonNull
  public final Banner bannerImg;

  @NonNull
  public final RecyclerView cateList;

  @NonNull
  public final RecyclerView itemList;

  /**
   * Reached only from bind, after all six lookups have returned non-null views.
   */
  private B2b2FragmentB2bHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ScrollView b2bHomeScrollView, @NonNull EditText b2bHomeSearchEd,
      @NonNull ImageView b2bImageview, @NonNull Banner bannerImg, @NonNull RecyclerView cateList,
      @NonNull RecyclerView itemList) {
    this.rootView = rootView;
    this.b2bHomeScrollView = b2bHomeScrollView;
    this.b2bHomeSearchEd = b2bHomeSearchEd;
    this.b2bImageview = b2bImageview;
    this.bannerImg = bannerImg;
    this.cateList = cateList;
    this.itemList = itemList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static B2b2FragmentB2bHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static B2b2FragmentB2bHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params can be generated from it. Attachment
    // is done below, so root stays the layout's own top view rather than the parent. If
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.b2b_2_fragment_b2b_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static B2b2FragmentB2bHomeBinding bind(@NonNull View rootView) {
    // Each lookup records the field name so a missing view can be reported by name.
    int id;
    String missingId;
    missingId: {
      id = R.id.b2b_home_scrollView;
      missingId = "b2bHomeScrollView";
      ScrollView b2bHomeScrollView = rootView.findViewById(id);
      if (b2bHomeScrollView == null) {
        break missingId;
      }

      id = R.id.b2b_home_search_ed;
      missingId = "b2bHomeSearchEd";
      EditText b2bHomeSearchEd = rootView.findViewById(id);
      if (b2bHomeSearchEd == null) {
        break missingId;
      }

      id = R.id.b2b_imageview;
      missingId = "b2bImageview";
      ImageView b2bImageview = rootView.findViewById(id);
      if (b2bImageview == null) {
        break missingId;
      }

      id = R.id.banner_img;
      missingId = "bannerImg";
      Banner bannerImg = rootView.findViewById(id);
      if (bannerImg == null) {
        break missingId;
      }

      id = R.id.cateList;
      missingId = "cateList";
      RecyclerView cateList = rootView.findViewById(id);
      if (cateList == null) {
        break missingId;
      }

      id = R.id.itemList;
      missingId = "itemList";
      RecyclerView itemList = rootView.findViewById(id);
      if (itemList == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound view is not a ConstraintLayout.
      return new B2b2FragmentB2bHomeBinding((ConstraintLayout) rootView, b2bHomeScrollView,
          b2bHomeSearchEd, b2bImageview, bannerImg, cateList, itemList);
    }
    // Reached only by break, with missingId holding the name from the first failed lookup; a
    // layout lacking both cateList and itemList reports cateList.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
