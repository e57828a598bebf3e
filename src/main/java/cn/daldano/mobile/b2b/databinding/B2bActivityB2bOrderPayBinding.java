/*
 * Binds the order payment screen layout: a toolbar, a back image, six text views for amounts and a
 * title, and two buttons, all under a LinearLayout root. inflate creates the view tree and hands
 * it to bind. bind finds the ten children by id in a fixed order and builds the instance through
 * the private constructor, or throws NullPointerException with the field name of the first child
 * it could not find. Every public field of a built instance is therefore non-null, and getRoot
 * returns the same view bind received.
 */
package cn.daldano.mobile.b2b.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import cn.daldano.mobile.b2b.R;

public final class B2bActivityB2bOrderPayBinding implements ViewBinding {

    @NonNull
    public final Toolbar b2bFastToolbar;

    @NonNull
    public final TextView b2bOrderPayAvailableFunds;

    @NonNull
    public final ImageView b2bOrderPayBackButton;

    @NonNull
    public final TextView b2bOrderPayBalance;

    @NonNull
    public final Button b2bOrderPayConfirm;

    @NonNull
    public final TextView b2bOrderPayDeliveryCost;

    @NonNull
    public final TextView b2bOrderPayFrozenFunds;

    @NonNull
    public final Button b2bOrderPayNotNow;

    @NonNull
    public final TextView b2bOrderPayTotalCost;

    @NonNull
    public final TextView scanTitle;

    /**
     * Returned as a LinearLayout by getRoot, the type bind casts the given view to.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Private, so instances exist only through bind, which has already null-checked each argument.
     */
    private B2bActivityB2bOrderPayBinding(@NonNull LinearLayout rootView, @NonNull Toolbar b2bFastToolbar,
                                          @NonNull TextView b2bOrderPayAvailableFunds,
                                          @NonNull ImageView b2bOrderPayBackButton,
                                          @NonNull TextView b2bOrderPayBalance, @NonNull Button b2bOrderPayConfirm,
                                          @NonNull TextView b2bOrderPayDeliveryCost,
                                          @NonNull TextView b2bOrderPayFrozenFunds, @NonNull Button b2bOrderPayNotNow,
                                          @NonNull TextView b2bOrderPayTotalCost, @NonNull TextView scanTitle) {
        this.rootView = rootView;
        this.b2bFastToolbar = b2bFastToolbar;
        this.b2bOrderPayAvailableFunds = b2bOrderPayAvailableFunds;
        this.b2bOrderPayBackButton = b2bOrderPayBackButton;
        this.b2bOrderPayBalance = b2bOrderPayBalance;
        this.b2bOrderPayConfirm = b2bOrderPayConfirm;
        this.b2bOrderPayDeliveryCost = b2bOrderPayDeliveryCost;
        this.b2bOrderPayFrozenFunds = b2bOrderPayFrozenFunds;
        this.b2bOrderPayNotNow = b2bOrderPayNotNow;
        this.b2bOrderPayTotalCost = b2bOrderPayTotalCost;
        this.scanTitle = scanTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static B2bActivityB2bOrderPayBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout params are not built from a parent and the view stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static B2bActivityB2bOrderPayBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is never forwarded to the inflater. When it is true the view is added
        // below, and a null parent then throws NullPointerException. addView comes before bind, so
        // if bind throws, the root is already attached.
        View root = inflater.inflate(R.layout.b2b_activity_b2b_order_pay, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static B2bActivityB2bOrderPayBinding bind(@NonNull View rootView) {
        // Each lookup first records the field name that is reported if the view is missing.
        String missingId;
        // A null lookup breaks out to the throw. For example, if the first eight children exist
        // but b2b_order_pay_total_cost does not, missingId is "b2bOrderPayTotalCost" and scanTitle
        // is never looked up. The message is then "Missing required view with ID:
        // b2bOrderPayTotalCost".
        missingId:
        {
            missingId = "b2bFastToolbar";
            Toolbar b2bFastToolbar = (Toolbar) rootView.findViewById(R.id.b2b_fast_toolbar);
            if (b2bFastToolbar == null) {
                break missingId;
            }

            missingId = "b2bOrderPayAvailableFunds";
            TextView b2bOrderPayAvailableFunds =
                (TextView) rootView.findViewById(R.id.b2b_order_pay_available_funds);
            if (b2bOrderPayAvailableFunds == null) {
                break missingId;
            }

            missingId = "b2bOrderPayBackButton";
            ImageView b2bOrderPayBackButton = (ImageView) rootView.findViewById(R.id.b2b_order_pay_back_button);
            if (b2bOrderPayBackButton == null) {
                break missingId;
            }

            missingId = "b2bOrderPayBalance";
            TextView b2bOrderPayBalance = (TextView) rootView.findViewById(R.id.b2b_order_pay_balance);
            if (b2bOrderPayBalance == null) {
                break missingId;
            }

            missingId = "b2bOrderPayConfirm";
            // Like every cast here, this throws ClassCastException rather than the missing-view
            // error if the view under the id is of another class.
            Button b2bOrderPayConfirm = (Button) rootView.findViewById(R.id.b2b_order_pay_confirm);
            if (b2bOrderPayConfirm == null) {
                break missingId;
            }

            missingId = "b2bOrderPayDeliveryCost";
            TextView b2bOrderPayDeliveryCost = (TextView) rootView.findViewById(R.id.b2b_order_pay_delivery_cost);
            if (b2bOrderPayDeliveryCost == null) {
                break missingId;
            }

            missingId = "b2bOrderPayFrozenFunds";
            TextView b2bOrderPayFrozenFunds = (TextView) rootView.findViewById(R.id.b2b_order_pay_frozen_funds);
            if (b2bOrderPayFrozenFunds == null) {
                break missingId;
            }

            missingId = "b2bOrderPayNotNow";
            Button b2bOrderPayNotNow = (Button) rootView.findViewById(R.id.b2b_order_pay_not_now);
            if (b2bOrderPayNotNow == null) {
                break missingId;
            }

            missingId = "b2bOrderPayTotalCost";
            TextView b2bOrderPayTotalCost = (TextView) rootView.findViewById(R.id.b2b_order_pay_total_cost);
            if (b2bOrderPayTotalCost == null) {
                break missingId;
            }

            missingId = "scanTitle";
            TextView scanTitle = (TextView) rootView.findViewById(R.id.scan_title);
            if (scanTitle == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, so a root of another type fails here even after
            // all ten lookups pass.
            return new B2bActivityB2bOrderPayBinding((LinearLayout) rootView, b2bFastToolbar,
                b2bOrderPayAvailableFunds, b2bOrderPayBackButton, b2bOrderPayBalance, b2bOrderPayConfirm,
                b2bOrderPayDeliveryCost, b2bOrderPayFrozenFunds, b2bOrderPayNotNow, b2bOrderPayTotalCost,
                scanTitle);
        }
        // Only the first missing child is named, even if later ones are also absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
