/*
 * Binds the b2b_activity_setting layout, whose root is a ConstraintLayout, to an object that
 * exposes its back button, password and logout rows and the other listed ids as typed fields.
 * inflate builds the tree and passes it to bind. bind looks each id up once under the root and
 * throws on the first one that is absent. The fields never change after construction.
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

/**
 * Created only through bind or inflate; apart from the root and these view references it keeps no
 * state.
 */
public final class B2bActivitySettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout b2bConstraintlayout4;

  @NonNull
  public final ImageView b2bImageview19;

  @NonNull
  public final ImageView b2bImageview21;

  @NonNull
  public final ImageView b2bImageview27;

  @NonNull
  public final TextView b2bMineTv1;

  @NonNull
  public final ImageView b2bSettingBack;

  @NonNull
  public final ConstraintLayout b2bSettingLogoutLayout;

  @NonNull
  public final ConstraintLayout b2bSettingPasswordLayout;

  @NonNull
  public final TextView b2bTextview23;

  @NonNull
  public final TextView b2bTextview38;

  /**
   * The order of these parameters is the contract with the constructor call in bind; several share
   * ImageView, TextView or ConstraintLayout, so a swapped argument still compiles.
   */
  private B2bActivitySettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout b2bConstraintlayout4, @NonNull ImageView b2bImageview19,
      @NonNull ImageView b2bImageview21, @NonNull ImageView b2bImageview27,
      @NonNull TextView b2bMineTv1, @NonNull ImageView b2bSettingBack,
      @NonNull ConstraintLayout b2bSettingLogoutLayout,
      @NonNull ConstraintLayout b2bSettingPasswordLayout, @NonNull TextView b2bTextview23,
      @NonNull TextView b2bTextview38) {
    this.rootView = rootView;
    this.b2bConstraintlayout4 = b2bConstraintlayout4;
    this.b2bImageview19 = b2bImageview19;
    this.b2bImageview21 = b2bImageview21;
    this.b2bImageview27 = b2bImageview27;
    this.b2bMineTv1 = b2bMineTv1;
    this.b2bSettingBack = b2bSettingBack;
    this.b2bSettingLogoutLayout = b2bSettingLogoutLayout;
    this.b2bSettingPasswordLayout = b2bSettingPasswordLayout;
    this.b2bTextview23 = b2bTextview23;
    this.b2bTextview38 = b2bTextview38;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static B2bActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no LayoutParams from a container at inflation time.
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; otherwise addView is invoked on it
   * directly.
   */
  @NonNull
  public static B2bActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here defers attachment to the explicit addView, while a non-null parent still supplies
    // LayoutParams for the root.
    View root = inflater.inflate(R.layout.b2b_activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout for the final cast, and each child found must match its
   * declared class; otherwise ClassCastException is thrown instead of the NullPointerException.
   */
  @NonNull
  public static B2bActivitySettingBinding bind(@NonNull View rootView) {
    // Each view's field name is recorded before its lookup so a missing view can be reported.
    String missingId;
    // A break jumps past the return to the throw; reaching the return exits normally, so the throw
    // runs only when one of the lookups below fails.
    missingId: {
      missingId = "b2bConstraintlayout4";
      ConstraintLayout b2bConstraintlayout4 = rootView.findViewById(R.id.b2b_constraintlayout4);
      if (b2bConstraintlayout4 == null) {
        break missingId;
      }

      missingId = "b2bImageview19";
      ImageView b2bImageview19 = rootView.findViewById(R.id.b2b_imageview19);
      if (b2bImageview19 == null) {
        break missingId;
      }

      missingId = "b2bImageview21";
      ImageView b2bImageview21 = rootView.findViewById(R.id.b2b_imageview21);
      if (b2bImageview21 == null) {
        break missingId;
      }

      missingId = "b2bImageview27";
      ImageView b2bImageview27 = rootView.findViewById(R.id.b2b_imageview27);
      if (b2bImageview27 == null) {
        break missingId;
      }

      missingId = "b2bMineTv1";
      TextView b2bMineTv1 = rootView.findViewById(R.id.b2b_mine_tv1);
      if (b2bMineTv1 == null) {
        break missingId;
      }

      missingId = "b2bSettingBack";
      ImageView b2bSettingBack = rootView.findViewById(R.id.b2b_setting_back);
      if (b2bSettingBack == null) {
        break missingId;
      }

      missingId = "b2bSettingLogoutLayout";
      ConstraintLayout b2bSettingLogoutLayout = rootView.findViewById(R.id.b2b_setting_logout_layout);
      if (b2bSettingLogoutLayout == null) {
        break missingId;
      }

      missingId = "b2bSettingPasswordLayout";
      ConstraintLayout b2bSettingPasswordLayout = rootView.findViewById(R.id.b2b_setting_password_layout);
      if (b2bSettingPasswordLayout == null) {
        break missingId;
      }

      // Example: if b2b_textview23 is absent, all the earlier lookups succeed, missingId becomes
      // "b2bTextview23", and the exception message ends with that field name.
      missingId = "b2bTextview23";
      TextView b2bTextview23 = rootView.findViewById(R.id.b2b_textview23);
      if (b2bTextview23 == null) {
        break missingId;
      }

      missingId = "b2bTextview38";
      TextView b2bTextview38 = rootView.findViewById(R.id.b2b_textview38);
      if (b2bTextview38 == null) {
        break missingId;
      }

      return new B2bActivitySettingBinding((ConstraintLayout) rootView, b2bConstraintlayout4,
          b2bImageview19, b2bImageview21, b2bImageview27, b2bMineTv1, b2bSettingBack,
          b2bSettingLogoutLayout, b2bSettingPasswordLayout, b2bTextview23, b2bTextview38);
    }
    // Every break follows an assignment, so missingId always holds a name here and the message is
    // never just the prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
