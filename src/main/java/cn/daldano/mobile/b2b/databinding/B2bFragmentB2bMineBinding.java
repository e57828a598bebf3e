/*
 * Holds typed references to the 56 views of the b2b_fragment_b2b_mine layout and to its
 * ConstraintLayout root, so callers can use them without their own lookups. Either inflate
 * overload inflates the layout and hands the resulting root to bind. bind looks up every view by
 * id in a fixed order and passes them all to the private constructor. It is the one place where
 * binding can fail: if any lookup returns null it throws a NullPointerException naming that view's
 * field, and otherwise it casts the root to ConstraintLayout. The constructor only stores what
 * bind found, and getRoot returns the stored root.
 */
package cn.daldano.mobile.b2b.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.daldano.mobile.b2b.R;

import com.evlerex.mobile.common.component.CirCleImageView;

/** ViewBinding 入口类：这个类里的方法对应的是你的xml布局 */
@SuppressWarnings("all")
public final class B2bFragmentB2bMineBinding implements ViewBinding {
    /** 根View */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    /**
     * id = "b2b_comname"
     * resource-file-name = "b2b_fragment_b2b_mine"
     */
    @NonNull
    public final TextView b2bComname;

    /**
     * id = "b2b_constraintlayout9"
     * resource-file-name = "b2b_fragment_b2b_mine"
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout b2bConstraintlayout9;

    /**
     * id = "b2b_fxk_img"
     * resource-file-name = "b2b_fragment_b2b_mine"
     */
    @NonNull
    public final ImageView b2bFxkImg;

    /**
     * id = "b2b_iconImg"
     * resource-file-name = "b2b_fragment_b2b_mine"
     */
    @NonNull
    public final CirCleImageView b2bIconImg;

    /**
     * id = "b2b_imageview19"
     * resource-file-name = "b2b_fragment_b2b_mine"
     */
    @NonNull
    public final ImageView b2bImageview19;

    /**
     * id = "b2b_imageview21"
     * resource-file-name = "b2b_fragment_b2b_mine"
     */
    @NonNull
    public final ImageView b2bImageview21;

    /**
     * id = "b2b_imageview24"
     * resource-file-name = "b2b_fragment_b2b_mine"
     */
    @NonNull
    public final ImageView b2bImageview24;

    /**
     * id = "b2b_imageview25"
     * resource-file-name = "b2b_fragment_b2b_mine"
     */
    @NonNull
    public final ImageView b2bImageview25;

    /**
     * id = "b2b_imageview26"
     * resource-file-name = "b2b_fragment_b2b_mine"
     */
    @NonNull
    public final ImageView b2bImageview26;

    /**
     * id = "b2b_imageview27"
     * resource-file-name = "b2b_fragment_b2b_mine"
     */
    @NonNull
    public final ImageView b2bImageview27;

    /**
     * id = "b2b_imageview28"
     * resource-file-name = "b2b_fragment_b2b_mine"
     */
    @NonNull
    public final ImageView b2bImageview28;

    /**
     * id = "b2b_imageview29"
     * resource-file-name = "b2b_fragment_b2b_mine"
     */
    @NonNull
    public final ImageView b2bImageview29;

    /**
     * id = "b2b_imageview30"
     * resource-file-name = "b2b_fragment_b2b_mine"
     */
    @NonNull
    public final ImageView b2bImageview30;

    /**
     * id = "b2b_imageview31"
     * resource-file-name = "b2b_fragment_b2b_mine"
     */
    @NonNull
    public final ImageView b2bImageview31;

    /**
     * id = "b2b_imageview32"
     * resource-file-name = "b2b_fragment_b2b_mine"
     */
    @NonNull
    public final ImageView b2bImageview32;

    /**
     * id = "b2b_imageview34"
     * resource-file-name = "b2b_fragment_b2b_mine"
     */
    @NonNull
    public final ImageView b2bImageview34;

    /**
     * id = "b2b_imageview36"
     * resource-file-name = "b2b_fragment_b2b_mine"
     */
    @NonNull
    public final ImageView b2bImageview36;

    /**
     * id = "b2b_linearlayout"
     * resource-file-name = "b2b_fragment_b2b_mine"
     */
    @NonNull
    public final LinearLayout b2bLinearlayout;

    /**
     * id = "b2b_mine_bg_layout"
     * resource-file-name = "b2b_fragment_b2b_mine"
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout b2bMineBgLayout;

    /**
     * id = "b2b_mine_bg_name"
     * resource-file-name = "b2b_fragment_b2b_mine"
     */
    @NonNull
    public final TextView b2bMineBgName;

    /**
     * id = "b2b_mine_com_layout"
     * resource-file-name = "b2b_fragment_b2b_mine"
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout b2bMineComLayout;

    /**
     * id = "b2b_mine_com_name"
     * resource-file-name = "b2b_fragment_b2b_mine"
     */
    @NonNull
    public final TextView b2bMineComName;

    /**
     * id = "b2b_mine_identity_layout"
     * resource-file-name = "b2b_fragment_b2b_mine"
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout b2bMineIdentityLayout;

    /**
     * id = "b2b_mine_identity_name"
     * resource-file-name = "b2b_fragment_b2b_mine"
     */
    @NonNull
    public final TextView b2bMineIdentityName;

    /**
     * id = "b2b_mine_nickName"
     * resource-file-name = "b2b_fragment_b2b_mine"
     */
    @NonNull
    public final TextView b2bMineNickName;

    /**
     * id = "b2b_mine_set"
     * resource-file-name = "b2b_fragment_b2b_mine"
     */
    @NonNull
    public final TextView b2bMineSet;

    /**
     * id = "b2b_mine_set_layout"
     * resource-file-name = "b2b_fragment_b2b_mine"
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout b2bMineSetLayout;

    /**
     * id = "b2b_mine_set_name"
     * resource-file-name = "b2b_fragment_b2b_mine"
     */
    @NonNull
    public final TextView b2bMineSetName;

    /**
     * id = "b2b_mine_tv1"
     * resource-file-name = "b2b_fragment_b2b_mine"
     */
    @NonNull
    public final TextView b2bMineTv1;

    /**
     * id = "b2b_mine_tv2"
     * resource-file-name = "b2b_fragment_b2b_mine"
     */
    @NonNull
    public final TextView b2bMineTv2;

    /**
     * id = "b2b_mine_tv6"
     * resource-file-name = "b2b_fragment_b2b_mine"
     */
    @NonNull
    public final TextView b2bMineTv6;

    /**
     * id = "b2b_mine_yhxy"
     * resource-file-name = "b2b_fragment_b2b_mine"
     */
    @NonNull
    public final TextView b2bMineYhxy;

    /**
     * id = "b2b_mine_yhxy_layout"
     * resource-file-name = "b2b_fragment_b2b_mine"
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout b2bMineYhxyLayout;

    /**
     * id = "b2b_mine_yhxy_name"
     * resource-file-name = "b2b_fragment_b2b_mine"
     */
    @NonNull
    public final TextView b2bMineYhxyName;

    /**
     * id = "b2b_mine_ysxy"
     * resource-file-name = "b2b_fragment_b2b_mine"
     */
    @NonNull
    public final TextView b2bMineYsxy;

    /**
     * id = "b2b_mine_ysxy_layout"
     * resource-file-name = "b2b_fragment_b2b_mine"
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout b2bMineYsxyLayout;

    /**
     * id = "b2b_mine_ysxy_name"
     * resource-file-name = "b2b_fragment_b2b_mine"
     */
    @NonNull
    public final TextView b2bMineYsxyName;

    /**
     * id = "b2b_order_all"
     * resource-file-name = "b2b_fragment_b2b_mine"
     */
    @NonNull
    public final ImageView b2bOrderAll;

    /**
     * id = "b2b_order_dfh"
     * resource-file-name = "b2b_fragment_b2b_mine"
     */
    @NonNull
    public final ImageView b2bOrderDfh;

    /**
     * id = "b2b_order_dfk"
     * resource-file-name = "b2b_fragment_b2b_mine"
     */
    @NonNull
    public final ImageView b2bOrderDfk;

    /**
     * id = "b2b_order_dsh"
     * resource-file-name = "b2b_fragment_b2b_mine"
     */
    @NonNull
    public final ImageView b2bOrderDsh;

    /**
     * id = "b2b_order_sh"
     * resource-file-name = "b2b_fragment_b2b_mine"
     */
    @NonNull
    public final ImageView b2bOrderSh;

    /**
     * id = "b2b_profilelayout"
     * resource-file-name = "b2b_fragment_b2b_mine"
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout b2bProfilelayout;

    /**
     * id = "b2b_scrolllayout"
     * resource-file-name = "b2b_fragment_b2b_mine"
     */
    @NonNull
    public final ScrollView b2bScrolllayout;

    /**
     * id = "b2b_textview16"
     * resource-file-name = "b2b_fragment_b2b_mine"
     */
    @NonNull
    public final TextView b2bTextview16;

    /**
     * id = "b2b_textview18"
     * resource-file-name = "b2b_fragment_b2b_mine"
     */
    @NonNull
    public final TextView b2bTextview18;

    /**
     * id = "b2b_textview21"
     * resource-file-name = "b2b_fragment_b2b_mine"
     */
    @NonNull
    public final TextView b2bTextview21;

    /**
     * id = "b2b_textview22"
     * resource-file-name = "b2b_fragment_b2b_mine"
     */
    @NonNull
    public final TextView b2bTextview22;

    /**
     * id = "b2b_textview23"
     * resource-file-name = "b2b_fragment_b2b_mine"
     */
    @NonNull
    public final TextView b2bTextview23;

    /**
     * id = "b2b_textview25"
     * resource-file-name = "b2b_fragment_b2b_mine"
     */
    @NonNull
    public final TextView b2bTextview25;

    /**
     * id = "b2b_textview26"
     * resource-file-name = "b2b_fragment_b2b_mine"
     */
    @NonNull
    public final TextView b2bTextview26;

    /**
     * id = "b2b_textview27"
     * resource-file-name = "b2b_fragment_b2b_mine"
     */
    @NonNull
    public final TextView b2bTextview27;

    /**
     * id = "b2b_textview28"
     * resource-file-name = "b2b_fragment_b2b_mine"
     */
    @NonNull
    public final TextView b2bTextview28;

    /**
     * id = "b2b_textview29"
     * resource-file-name = "b2b_fragment_b2b_mine"
     */
    @NonNull
    public final TextView b2bTextview29;

    /**
     * id = "b2b_textview35"
     * resource-file-name = "b2b_fragment_b2b_mine"
     */
    @NonNull
    public final TextView b2bTextview35;

    /**
     * id = "content_layout"
     * resource-file-name = "b2b_fragment_b2b_mine"
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;

    /**
     * 私有构造函数
     * 传入已找到的控件，赋给对应的属性字段。
     */
    private B2bFragmentB2bMineBinding(
            @NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull TextView b2bComname, @NonNull androidx.constraintlayout.widget.ConstraintLayout b2bConstraintlayout9, @NonNull ImageView b2bFxkImg, @NonNull CirCleImageView b2bIconImg, @NonNull ImageView b2bImageview19, @NonNull ImageView b2bImageview21, @NonNull ImageView b2bImageview24, @NonNull ImageView b2bImageview25, @NonNull ImageView b2bImageview26, @NonNull ImageView b2bImageview27, @NonNull ImageView b2bImageview28, @NonNull ImageView b2bImageview29, @NonNull ImageView b2bImageview30, @NonNull ImageView b2bImageview31, @NonNull ImageView b2bImageview32, @NonNull ImageView b2bImageview34, @NonNull ImageView b2bImageview36, @NonNull LinearLayout b2bLinearlayout, @NonNull androidx.constraintlayout.widget.ConstraintLayout b2bMineBgLayout, @NonNull TextView b2bMineBgName, @NonNull androidx.constraintlayout.widget.ConstraintLayout b2bMineComLayout, @NonNull TextView b2bMineComName, @NonNull androidx.constraintlayout.widget.ConstraintLayout b2bMineIdentityLayout, @NonNull TextView b2bMineIdentityName, @NonNull TextView b2bMineNickName, @NonNull TextView b2bMineSet, @NonNull androidx.constraintlayout.widget.ConstraintLayout b2bMineSetLayout, @NonNull TextView b2bMineSetName, @NonNull TextView b2bMineTv1, @NonNull TextView b2bMineTv2, @NonNull TextView b2bMineTv6, @NonNull TextView b2bMineYhxy, @NonNull androidx.constraintlayout.widget.ConstraintLayout b2bMineYhxyLayout, @NonNull TextView b2bMineYhxyName, @NonNull TextView b2bMineYsxy, @NonNull androidx.constraintlayout.widget.ConstraintLayout b2bMineYsxyLayout, @NonNull TextView b2bMineYsxyName, @NonNull ImageView b2bOrderAll, @NonNull ImageView b2bOrderDfh, @NonNull ImageView b2bOrderDfk, @NonNull ImageView b2bOrderDsh, @NonNull ImageView b2bOrderSh, @NonNull androidx.constraintlayout.widget.ConstraintLayout b2bProfilelayout, @NonNull ScrollView b2bScrolllayout, @NonNull TextView b2bTextview16, @NonNull TextView b2bTextview18, @NonNull TextView b2bTextview21, @NonNull TextView b2bTextview22, @NonNull TextView b2bTextview23, @NonNull TextView b2bTextview25, @NonNull TextView b2bTextview26, @NonNull TextView b2bTextview27, @NonNull TextView b2bTextview28, @NonNull TextView b2bTextview29, @NonNull TextView b2bTextview35, @NonNull androidx.constraintlayout.widget.ConstraintLayout contentLayout) {
        // Stores the view that bind was given, already cast. getRoot returns exactly this
        // instance, so every other field below was found somewhere in its subtree.
        this.rootView = rootView;
        // Parameters arrive in the same order as the arguments at the end of bind. Many of them
        // share the type TextView or ImageView, so swapping two still compiles but points a field
        // at the wrong view. Adding a view means keeping its field, parameter, assignment, lookup
        // and argument aligned in all five places.
        this.b2bComname = b2bComname;
        // b2bConstraintlayout9 is one of several ConstraintLayout fields besides the root.
        // rootView is private and reached through getRoot, while every found view is a public
        // final field.
        this.b2bConstraintlayout9 = b2bConstraintlayout9;
        this.b2bFxkImg = b2bFxkImg;
        // b2bIconImg is typed as CirCleImageView from the common component package, so code using
        // this field gets that class's API directly rather than a plain ImageView.
        this.b2bIconImg = b2bIconImg;
        this.b2bImageview19 = b2bImageview19;
        this.b2bImageview21 = b2bImageview21;
        this.b2bImageview24 = b2bImageview24;
        this.b2bImageview25 = b2bImageview25;
        this.b2bImageview26 = b2bImageview26;
        this.b2bImageview27 = b2bImageview27;
        this.b2bImageview28 = b2bImageview28;
        this.b2bImageview29 = b2bImageview29;
        this.b2bImageview30 = b2bImageview30;
        this.b2bImageview31 = b2bImageview31;
        this.b2bImageview32 = b2bImageview32;
        this.b2bImageview34 = b2bImageview34;
        this.b2bImageview36 = b2bImageview36;
        this.b2bLinearlayout = b2bLinearlayout;
        // The Bg, Com, Identity, Set, Yhxy and Ysxy groups each pair a ConstraintLayout field with
        // one or more TextView fields, each found by its own id. The binding keeps them as
        // independent fields and records nothing about which view contains which.
        this.b2bMineBgLayout = b2bMineBgLayout;
        this.b2bMineBgName = b2bMineBgName;
        this.b2bMineComLayout = b2bMineComLayout;
        this.b2bMineComName = b2bMineComName;
        this.b2bMineIdentityLayout = b2bMineIdentityLayout;
        this.b2bMineIdentityName = b2bMineIdentityName;
        this.b2bMineNickName = b2bMineNickName;
        this.b2bMineSet = b2bMineSet;
        this.b2bMineSetLayout = b2bMineSetLayout;
        this.b2bMineSetName = b2bMineSetName;
        this.b2bMineTv1 = b2bMineTv1;
        this.b2bMineTv2 = b2bMineTv2;
        this.b2bMineTv6 = b2bMineTv6;
        this.b2bMineYhxy = b2bMineYhxy;
        this.b2bMineYhxyLayout = b2bMineYhxyLayout;
        this.b2bMineYhxyName = b2bMineYhxyName;
        this.b2bMineYsxy = b2bMineYsxy;
        this.b2bMineYsxyLayout = b2bMineYsxyLayout;
        this.b2bMineYsxyName = b2bMineYsxyName;
        // The five b2bOrder fields are ImageViews. Any text that goes with them is not reachable
        // through these fields.
        this.b2bOrderAll = b2bOrderAll;
        this.b2bOrderDfh = b2bOrderDfh;
        this.b2bOrderDfk = b2bOrderDfk;
        this.b2bOrderDsh = b2bOrderDsh;
        this.b2bOrderSh = b2bOrderSh;
        this.b2bProfilelayout = b2bProfilelayout;
        this.b2bScrolllayout = b2bScrolllayout;
        this.b2bTextview16 = b2bTextview16;
        this.b2bTextview18 = b2bTextview18;
        this.b2bTextview21 = b2bTextview21;
        this.b2bTextview22 = b2bTextview22;
        this.b2bTextview23 = b2bTextview23;
        this.b2bTextview25 = b2bTextview25;
        this.b2bTextview26 = b2bTextview26;
        this.b2bTextview27 = b2bTextview27;
        this.b2bTextview28 = b2bTextview28;
        this.b2bTextview29 = b2bTextview29;
        this.b2bTextview35 = b2bTextview35;
        // contentLayout is assigned last, matching its last place in the parameter list and in
        // bind's argument list. All fields are final, so a binding never changes which views it
        // refers to after construction.
        this.contentLayout = contentLayout;
    }

    /**
     * Implements ViewBinding.getRoot with a narrowed return type, so callers get the
     * ConstraintLayout without casting.
     */
    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        // Returns the field set once in the constructor. No lookup runs here, so repeated calls
        // are cheap and always yield the same view.
        return rootView;
    }


    /**
     * 通过XML生成对应的绑定类
     */
    @NonNull
    public static B2bFragmentB2bMineBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching. With a null parent, LayoutInflater does not
        // build layout params for the root from its XML layout_ attributes.
        return inflate(inflater, null, false);
    }

    /**
     * 通过XML生成对应的绑定类
     */
    @NonNull
    public static B2bFragmentB2bMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false so the call returns the new root itself. Passing
        // true would make LayoutInflater return the parent instead, and bind would then search and
        // cast the wrong view. A non-null parent is still passed so the root's layout params are
        // built from the XML for that parent type.
        View root = inflater.inflate(R.layout.b2b_fragment_b2b_mine, parent, false);
        // When attachToParent is true, parent must be non-null, because it is dereferenced
        // directly on the next line.
        if (attachToParent) {
            // Adds the root as the parent's last child, using the layout params built during
            // inflation. This happens before bind runs, so if bind then throws, the root stays
            // attached to the parent.
            parent.addView(root);
        }
        // The binding is built from the inflated root, not the parent, so getRoot returns the
        // layout's own root whether or not it was attached.
        return bind(root);
    }

    /**
     * Returned binding class represents the given layout file, {@code b2b_fragment_b2b_mine.xml} 绑定这个layout
     */
    @NonNull
    public static B2bFragmentB2bMineBinding bind(@NonNull View rootView) {
        // name of the view that was not found, used in the exception message
        String missingId;
        // Labeled block used as an early exit. Every failed lookup breaks out of it to the throw
        // below, and the block can only finish normally through the return at its end, so the
        // throw runs only after a break.
        missingId:
        {
            // missingId is set before each lookup, so at a break it holds the name of the view
            // that just failed. With b2b_comname absent, the message reads "Missing required view
            // with ID: b2bComname", using the Java field name rather than the XML id.
            missingId = "b2bComname";
            // findViewById checks rootView itself and then its descendants, returning the first
            // match or null. The result type is inferred from the variable, so a view with this id
            // but an incompatible class fails with ClassCastException here rather than taking the
            // missing-view path.
            TextView b2bComname = rootView.findViewById(R.id.b2b_comname);
            // Null means no view with this id exists under the root. None of the views is
            // optional, so the first absence ends the whole bind.
            if (b2bComname == null) {
                break missingId;
            }

            // Lookups run in alphabetical order of field name, not in layout order. When several
            // views are missing, only the first in this order is reported. For example, with both
            // b2b_order_sh and b2b_comname absent, the message names b2bComname.
            missingId = "b2bConstraintlayout9";
            androidx.constraintlayout.widget.ConstraintLayout b2bConstraintlayout9 = rootView.findViewById(R.id.b2b_constraintlayout9);
            if (b2bConstraintlayout9 == null) {
                break missingId;
            }

            missingId = "b2bFxkImg";
            ImageView b2bFxkImg = rootView.findViewById(R.id.b2b_fxk_img);
            if (b2bFxkImg == null) {
                break missingId;
            }

            missingId = "b2bIconImg";
            // This id keeps mixed case, so the constant is R.id.b2b_iconImg while the field is
            // b2bIconImg. The missingId text always uses the field form.
            CirCleImageView b2bIconImg = rootView.findViewById(R.id.b2b_iconImg);
            if (b2bIconImg == null) {
                break missingId;
            }

            // Only the numbered image ids listed here are looked up (19, 21, 24 to 32, 34, 36). A
            // number absent from this sequence is simply never checked.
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

            missingId = "b2bImageview24";
            ImageView b2bImageview24 = rootView.findViewById(R.id.b2b_imageview24);
            if (b2bImageview24 == null) {
                break missingId;
            }

            // Each lookup is a separate search from rootView, so one bind walks the tree once per
            // view. Binding once per inflated layout and keeping the result avoids repeating that
            // work.
            missingId = "b2bImageview25";
            ImageView b2bImageview25 = rootView.findViewById(R.id.b2b_imageview25);
            if (b2bImageview25 == null) {
                break missingId;
            }

            missingId = "b2bImageview26";
            ImageView b2bImageview26 = rootView.findViewById(R.id.b2b_imageview26);
            if (b2bImageview26 == null) {
                break missingId;
            }

            missingId = "b2bImageview27";
            ImageView b2bImageview27 = rootView.findViewById(R.id.b2b_imageview27);
            if (b2bImageview27 == null) {
                break missingId;
            }

            missingId = "b2bImageview28";
            ImageView b2bImageview28 = rootView.findViewById(R.id.b2b_imageview28);
            if (b2bImageview28 == null) {
                break missingId;
            }

            missingId = "b2bImageview29";
            ImageView b2bImageview29 = rootView.findViewById(R.id.b2b_imageview29);
            if (b2bImageview29 == null) {
                break missingId;
            }

            missingId = "b2bImageview30";
            ImageView b2bImageview30 = rootView.findViewById(R.id.b2b_imageview30);
            if (b2bImageview30 == null) {
                break missingId;
            }

            missingId = "b2bImageview31";
            ImageView b2bImageview31 = rootView.findViewById(R.id.b2b_imageview31);
            if (b2bImageview31 == null) {
                break missingId;
            }

            missingId = "b2bImageview32";
            ImageView b2bImageview32 = rootView.findViewById(R.id.b2b_imageview32);
            if (b2bImageview32 == null) {
                break missingId;
            }

            missingId = "b2bImageview34";
            ImageView b2bImageview34 = rootView.findViewById(R.id.b2b_imageview34);
            if (b2bImageview34 == null) {
                break missingId;
            }

            // After this check, every numbered ImageView has been found. The remaining ImageViews
            // are the five order views further down.
            missingId = "b2bImageview36";
            ImageView b2bImageview36 = rootView.findViewById(R.id.b2b_imageview36);
            if (b2bImageview36 == null) {
                break missingId;
            }

            missingId = "b2bLinearlayout";
            // b2bLinearlayout is the only LinearLayout in the binding. Its type is fixed here, so
            // changing the XML element to another layout class makes this assignment throw
            // ClassCastException.
            LinearLayout b2bLinearlayout = rootView.findViewById(R.id.b2b_linearlayout);
            if (b2bLinearlayout == null) {
                break missingId;
            }

            // The Bg container and its name text are separate lookups. Keeping one in the layout
            // does not satisfy the other.
            missingId = "b2bMineBgLayout";
            androidx.constraintlayout.widget.ConstraintLayout b2bMineBgLayout = rootView.findViewById(R.id.b2b_mine_bg_layout);
            if (b2bMineBgLayout == null) {
                break missingId;
            }

            missingId = "b2bMineBgName";
            TextView b2bMineBgName = rootView.findViewById(R.id.b2b_mine_bg_name);
            if (b2bMineBgName == null) {
                break missingId;
            }

            missingId = "b2bMineComLayout";
            androidx.constraintlayout.widget.ConstraintLayout b2bMineComLayout = rootView.findViewById(R.id.b2b_mine_com_layout);
            if (b2bMineComLayout == null) {
                break missingId;
            }

            missingId = "b2bMineComName";
            TextView b2bMineComName = rootView.findViewById(R.id.b2b_mine_com_name);
            if (b2bMineComName == null) {
                break missingId;
            }

            missingId = "b2bMineIdentityLayout";
            androidx.constraintlayout.widget.ConstraintLayout b2bMineIdentityLayout = rootView.findViewById(R.id.b2b_mine_identity_layout);
            if (b2bMineIdentityLayout == null) {
                break missingId;
            }

            missingId = "b2bMineIdentityName";
            TextView b2bMineIdentityName = rootView.findViewById(R.id.b2b_mine_identity_name);
            if (b2bMineIdentityName == null) {
                break missingId;
            }

            missingId = "b2bMineNickName";
            // b2b_mine_nickName also keeps mixed case in its id. As with b2b_iconImg, the id
            // constant and the field name differ in case.
            TextView b2bMineNickName = rootView.findViewById(R.id.b2b_mine_nickName);
            if (b2bMineNickName == null) {
                break missingId;
            }

            // b2bMineSet is a TextView separate from b2bMineSetName and b2bMineSetLayout. Each has
            // its own id and lookup, so removing any one from the layout fails bind even if the
            // others remain.
            missingId = "b2bMineSet";
            TextView b2bMineSet = rootView.findViewById(R.id.b2b_mine_set);
            if (b2bMineSet == null) {
                break missingId;
            }

            missingId = "b2bMineSetLayout";
            androidx.constraintlayout.widget.ConstraintLayout b2bMineSetLayout = rootView.findViewById(R.id.b2b_mine_set_layout);
            if (b2bMineSetLayout == null) {
                break missingId;
            }

            missingId = "b2bMineSetName";
            TextView b2bMineSetName = rootView.findViewById(R.id.b2b_mine_set_name);
            if (b2bMineSetName == null) {
                break missingId;
            }

            // Only the Tv ids 1, 2 and 6 are required. Other numbers are not looked up.
            missingId = "b2bMineTv1";
            TextView b2bMineTv1 = rootView.findViewById(R.id.b2b_mine_tv1);
            if (b2bMineTv1 == null) {
                break missingId;
            }

            missingId = "b2bMineTv2";
            TextView b2bMineTv2 = rootView.findViewById(R.id.b2b_mine_tv2);
            if (b2bMineTv2 == null) {
                break missingId;
            }

            missingId = "b2bMineTv6";
            TextView b2bMineTv6 = rootView.findViewById(R.id.b2b_mine_tv6);
            if (b2bMineTv6 == null) {
                break missingId;
            }

            missingId = "b2bMineYhxy";
            TextView b2bMineYhxy = rootView.findViewById(R.id.b2b_mine_yhxy);
            if (b2bMineYhxy == null) {
                break missingId;
            }

            missingId = "b2bMineYhxyLayout";
            androidx.constraintlayout.widget.ConstraintLayout b2bMineYhxyLayout = rootView.findViewById(R.id.b2b_mine_yhxy_layout);
            if (b2bMineYhxyLayout == null) {
                break missingId;
            }

            missingId = "b2bMineYhxyName";
            TextView b2bMineYhxyName = rootView.findViewById(R.id.b2b_mine_yhxy_name);
            if (b2bMineYhxyName == null) {
                break missingId;
            }

            missingId = "b2bMineYsxy";
            TextView b2bMineYsxy = rootView.findViewById(R.id.b2b_mine_ysxy);
            if (b2bMineYsxy == null) {
                break missingId;
            }

            missingId = "b2bMineYsxyLayout";
            androidx.constraintlayout.widget.ConstraintLayout b2bMineYsxyLayout = rootView.findViewById(R.id.b2b_mine_ysxy_layout);
            if (b2bMineYsxyLayout == null) {
                break missingId;
            }

            missingId = "b2bMineYsxyName";
            TextView b2bMineYsxyName = rootView.findViewById(R.id.b2b_mine_ysxy_name);
            if (b2bMineYsxyName == null) {
                break missingId;
            }

            // The five order image views are checked in alphabetical order (All, Dfh, Dfk, Dsh,
            // Sh), which is also their order in the constructor.
            missingId = "b2bOrderAll";
            ImageView b2bOrderAll = rootView.findViewById(R.id.b2b_order_all);
            if (b2bOrderAll == null) {
                break missingId;
            }

            missingId = "b2bOrderDfh";
            ImageView b2bOrderDfh = rootView.findViewById(R.id.b2b_order_dfh);
            if (b2bOrderDfh == null) {
                break missingId;
            }

            missingId = "b2bOrderDfk";
            ImageView b2bOrderDfk = rootView.findViewById(R.id.b2b_order_dfk);
            if (b2bOrderDfk == null) {
                break missingId;
            }

            missingId = "b2bOrderDsh";
            ImageView b2bOrderDsh = rootView.findViewById(R.id.b2b_order_dsh);
            if (b2bOrderDsh == null) {
                break missingId;
            }

            missingId = "b2bOrderSh";
            ImageView b2bOrderSh = rootView.findViewById(R.id.b2b_order_sh);
            if (b2bOrderSh == null) {
                break missingId;
            }

            missingId = "b2bProfilelayout";
            androidx.constraintlayout.widget.ConstraintLayout b2bProfilelayout = rootView.findViewById(R.id.b2b_profilelayout);
            if (b2bProfilelayout == null) {
                break missingId;
            }

            // The ScrollView is found like any other view. Because findViewById searches all
            // descendants of rootView, views nested inside the ScrollView are found the same way
            // with no extra step.
            missingId = "b2bScrolllayout";
            ScrollView b2bScrolllayout = rootView.findViewById(R.id.b2b_scrolllayout);
            if (b2bScrolllayout == null) {
                break missingId;
            }

            // The numbered TextViews (16, 18, 21 to 23, 25 to 29, 35) are each required. The first
            // one missing in this order is the one reported.
            missingId = "b2bTextview16";
            TextView b2bTextview16 = rootView.findViewById(R.id.b2b_textview16);
            if (b2bTextview16 == null) {
                break missingId;
            }

            missingId = "b2bTextview18";
            TextView b2bTextview18 = rootView.findViewById(R.id.b2b_textview18);
            if (b2bTextview18 == null) {
                break missingId;
            }

            missingId = "b2bTextview21";
            TextView b2bTextview21 = rootView.findViewById(R.id.b2b_textview21);
            if (b2bTextview21 == null) {
                break missingId;
            }

            missingId = "b2bTextview22";
            TextView b2bTextview22 = rootView.findViewById(R.id.b2b_textview22);
            if (b2bTextview22 == null) {
                break missingId;
            }

            missingId = "b2bTextview23";
            TextView b2bTextview23 = rootView.findViewById(R.id.b2b_textview23);
            if (b2bTextview23 == null) {
                break missingId;
            }

            missingId = "b2bTextview25";
            TextView b2bTextview25 = rootView.findViewById(R.id.b2b_textview25);
            if (b2bTextview25 == null) {
                break missingId;
            }

            missingId = "b2bTextview26";
            TextView b2bTextview26 = rootView.findViewById(R.id.b2b_textview26);
            if (b2bTextview26 == null) {
                break missingId;
            }

            missingId = "b2bTextview27";
            TextView b2bTextview27 = rootView.findViewById(R.id.b2b_textview27);
            if (b2bTextview27 == null) {
                break missingId;
            }

            missingId = "b2bTextview28";
            TextView b2bTextview28 = rootView.findViewById(R.id.b2b_textview28);
            if (b2bTextview28 == null) {
                break missingId;
            }

            missingId = "b2bTextview29";
            TextView b2bTextview29 = rootView.findViewById(R.id.b2b_textview29);
            if (b2bTextview29 == null) {
                break missingId;
            }

            missingId = "b2bTextview35";
            TextView b2bTextview35 = rootView.findViewById(R.id.b2b_textview35);
            if (b2bTextview35 == null) {
                break missingId;
            }

            // contentLayout's id has no b2b_ prefix, unlike every other id in this layout. It is
            // still required and is checked last.
            missingId = "contentLayout";
            androidx.constraintlayout.widget.ConstraintLayout contentLayout = rootView.findViewById(R.id.content_layout);
            if (contentLayout == null) {
                break missingId;
            }

            // Reached only when all 56 lookups have succeeded. The cast of rootView to
            // ConstraintLayout happens here, after the lookups, so a root of another class throws
            // ClassCastException only once every id has been found. Arguments must stay in the
            // constructor's parameter order.
            return new B2bFragmentB2bMineBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, b2bComname, b2bConstraintlayout9, b2bFxkImg, b2bIconImg, b2bImageview19, b2bImageview21, b2bImageview24, b2bImageview25, b2bImageview26, b2bImageview27, b2bImageview28, b2bImageview29, b2bImageview30, b2bImageview31, b2bImageview32, b2bImageview34, b2bImageview36, b2bLinearlayout, b2bMineBgLayout, b2bMineBgName, b2bMineComLayout, b2bMineComName, b2bMineIdentityLayout, b2bMineIdentityName, b2bMineNickName, b2bMineSet, b2bMineSetLayout, b2bMineSetName, b2bMineTv1, b2bMineTv2, b2bMineTv6, b2bMineYhxy, b2bMineYhxyLayout, b2bMineYhxyName, b2bMineYsxy, b2bMineYsxyLayout, b2bMineYsxyName, b2bOrderAll, b2bOrderDfh, b2bOrderDfk, b2bOrderDsh, b2bOrderSh, b2bProfilelayout, b2bScrolllayout, b2bTextview16, b2bTextview18, b2bTextview21, b2bTextview22, b2bTextview23, b2bTextview25, b2bTextview26, b2bTextview27, b2bTextview28, b2bTextview29, b2bTextview35, contentLayout);
        }
        // Reached only through a break, when missingId names the field whose lookup returned null.
        // The NullPointerException is thrown explicitly, not as a result of dereferencing null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
