package cn.daldano.mobile.b2b.activity;

import android.view.View;
import android.widget.TextView;

public final class OrderGeneralActivityOnClickListener implements View.OnClickListener {

    private final TextView firstView;

    private final TextView secondView;

    private final TextView thirdView;

    private final TextView fourthView;

    private final OrderGeneralActivity activity;

    private final TextView fifthView;

    public OrderGeneralActivityOnClickListener(TextView firstView, TextView secondView, TextView thirdView, TextView fourthView, OrderGeneralActivity activity, TextView fifthView) {
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.fourthView = fourthView;
        this.activity = activity;
        this.fifthView = fifthView;
    }

    @Override
    public final void onClick(View view) {
        OrderGeneralActivity.selectPast3Days(this.firstView, this.secondView, this.thirdView, this.fourthView, this.activity, this.fifthView);
    }
}
