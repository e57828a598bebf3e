/*
 * Click listener that, on any click, calls OrderGeneralActivity.selectPast3Days with the five text
 * views and the activity it was built with. The clicked view itself is ignored, so one instance
 * can be attached to any control.
 */
package cn.daldano.mobile.b2b.activity;

import android.view.View;
import android.widget.TextView;

public final class OrderGeneralActivityOnClickListener implements View.OnClickListener {

    private final TextView date3;

    private final TextView date7;

    private final TextView date30;

    private final TextView dateS;

    private final OrderGeneralActivity activity;

    private final TextView dateL;

    /**
     * Holds the views only to pass them through unchanged on each click.
     */
    public OrderGeneralActivityOnClickListener(TextView date3, TextView date7, TextView date30, TextView dateS, OrderGeneralActivity activity, TextView dateL) {
        this.date3 = date3;
        this.date7 = date7;
        this.date30 = date30;
        this.dateS = dateS;
        this.activity = activity;
        this.dateL = dateL;
    }

    @Override
    public final void onClick(View view) {
        OrderGeneralActivity.selectPast3Days(this.date3, this.date7, this.date30, this.dateS, this.activity, this.dateL);
    }
}
