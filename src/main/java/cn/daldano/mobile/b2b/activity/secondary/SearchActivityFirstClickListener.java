package cn.daldano.mobile.b2b.activity.secondary;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Click listener that keeps no state of its own. It passes five views to a
 * static method of SearchActivity.
 */
public final class SearchActivityFirstClickListener implements View.OnClickListener{
    private final TextView price50;
    private final TextView price150;
    private final TextView price250;
    private final EditText priceS;
    private final EditText priceL;

    public SearchActivityFirstClickListener(TextView price50, TextView price150, TextView price250, EditText priceS, EditText priceL) {
        this.price50 = price50;
        this.price150 = price150;
        this.price250 = price250;
        this.priceS = priceS;
        this.priceL = priceL;
    }

    @Override
    public final void onClick(View view) {
        // Several arguments share a type, so a swapped order would still compile. This order must
        // match the static method's parameter list.
        SearchActivity.selectPrice50(this.price50, this.price150, this.price250, this.priceS, this.priceL);
    }
}
