/*
 * Gives typed access to the views of the b2b_drawer_header layout, whose root is a FrameLayout.
 * The inflate overloads build that layout and hand its root to bind. bind resolves seven children
 * by ID, among them a RoundedLetterView from the roundedletterview library, and throws
 * NullPointerException naming the first one it cannot find. A binding is created only when every
 * lookup succeeds, and its final fields stay tied to that one tree.
 */
package cn.daldano.mobile.b2b.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.daldano.mobile.b2b.R;

import com.github.pavlospt.roundedletterview.RoundedLetterView;

public final class B2bDrawerHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RoundedLetterView b2bDrawerFirstName;

  @NonNull
  public final RelativeLayout b2bDrawerFirstNameWrapper;

  @NonNull
  public final TextView b2bDrawerFullName;

  @NonNull
  public final LinearLayout b2bDrawerFullNameWrapper;

  /**
   * Looked up by ID like the other children. findViewById also checks the view it is called on, so
   * if the root itself carries b2b_drawer_header, this field is the same object getRoot returns.
   */
  @NonNull
  public final FrameLayout b2bDrawerHeader;

  @NonNull
  public final TextView b2bDrawerStoreName;

  @NonNull
  public final RelativeLayout contactBody;

  private B2bDrawerHeaderBinding(@NonNull FrameLayout rootView,
      @NonNull RoundedLetterView b2bDrawerFirstName,
      @NonNull RelativeLayout b2bDrawerFirstNameWrapper, @NonNull TextView b2bDrawerFullName,
      @NonNull LinearLayout b2bDrawerFullNameWrapper, @NonNull FrameLayout b2bDrawerHeader,
      @NonNull TextView b2bDrawerStoreName, @NonNull RelativeLayout contactBody) {
    this.rootView = rootView;
    this.b2bDrawerFirstName = b2bDrawerFirstName;
    this.b2bDrawerFirstNameWrapper = b2bDrawerFirstNameWrapper;
    this.b2bDrawerFullName = b2bDrawerFullName;
    this.b2bDrawerFullNameWrapper = b2bDrawerFullNameWrapper;
    this.b2bDrawerHeader = b2bDrawerHeader;
    this.b2bDrawerStoreName = b2bDrawerStoreName;
    this.contactBody = contactBody;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static B2bDrawerHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the returned root has no container layout parameters until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static B2bDrawerHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below because inflating with attach set would return the parent,
    // not the FrameLayout root bind expects. A given parent only supplies layout parameters here.
    View root = inflater.inflate(R.layout.b2b_drawer_header, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static B2bDrawerHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the field name of the first view that is missing.
    int id;
    String missingId;
    missingId: {
      id = R.id.b2b_drawer_first_name;
      missingId = "b2bDrawerFirstName";
      // If a view under this ID is not a RoundedLetterView, the cast throws ClassCastException
      // before the null check.
      RoundedLetterView b2bDrawerFirstName = (RoundedLetterView) rootView.findViewById(id);
      if (b2bDrawerFirstName == null) {
        break missingId;
      }

      id = R.id.b2b_drawer_first_name_wrapper;
      missingId = "b2bDrawerFirstNameWrapper";
      RelativeLayout b2bDrawerFirstNameWrapper = (RelativeLayout) rootView.findViewById(id);
      if (b2bDrawerFirstNameWrapper == null) {
        break missingId;
      }

      id = R.id.b2b_drawer_full_name;
      missingId = "b2bDrawerFullName";
      TextView b2bDrawerFullName = (TextView) rootView.findViewById(id);
      if (b2bDrawerFullName == null) {
        break missingId;
      }

      id = R.id.b2b_drawer_full_name_wrapper;
      missingId = "b2bDrawerFullNameWrapper";
      LinearLayout b2bDrawerFullNameWrapper = (LinearLayout) rootView.findViewById(id);
      if (b2bDrawerFullNameWrapper == null) {
        break missingId;
      }

      id = R.id.b2b_drawer_header;
      missingId = "b2bDrawerHeader";
      FrameLayout b2bDrawerHeader = (FrameLayout) rootView.findViewById(id);
      if (b2bDrawerHeader == null) {
        break missingId;
      }

      id = R.id.b2b_drawer_store_name;
      missingId = "b2bDrawerStoreName";
      TextView b2bDrawerStoreName = (TextView) rootView.findViewById(id);
      if (b2bDrawerStoreName == null) {
        break missingId;
      }

      id = R.id.contact_body;
      missingId = "contactBody";
      RelativeLayout contactBody = (RelativeLayout) rootView.findViewById(id);
      if (contactBody == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; rootView must be a FrameLayout or this cast
      // throws ClassCastException.
      return new B2bDrawerHeaderBinding((FrameLayout) rootView, b2bDrawerFirstName,
          b2bDrawerFirstNameWrapper, b2bDrawerFullName, b2bDrawerFullNameWrapper, b2bDrawerHeader,
          b2bDrawerStoreName, contactBody);
    }
    // Names the first missing field in lookup order; for example, with both store_name and
    // contact_body absent, the message ends in b2bDrawerStoreName.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
