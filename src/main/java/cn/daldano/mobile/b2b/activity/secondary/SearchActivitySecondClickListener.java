/*
 * Holds eleven views from the search filter screen and, on each click, passes them all unchanged
 * to SearchActivity.resetFilters. The listener keeps no state beyond these references and adds no
 * logic of its own. The clicked view itself is ignored.
 */
package cn.daldano.mobile.b2b.activity.secondary;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Click listener that carries eleven views from SearchActivity and forwards them
 * to one of its static methods.
 */
public final class SearchActivitySecondClickListener implements View.OnClickListener{
    private final TextView deliveryTypesInput;
    private final TextView promotionTypesInput;
    private final TextView temperatureTypesInput;
    private final EditText priceS;
    private final EditText priceL;
    private final TextView sortTypeInput;
    private final EditText providerCodeInput;
    private final EditText originNameInput;
    private final TextView price50;
    private final TextView price150;
    private final TextView price250;

    /**
     * The arguments are stored as given and later passed on by position. Their order must
     * therefore match the parameter order of resetFilters. Many parameters share the TextView or
     * EditText type, so swapping two of them would still compile but would send the wrong view.
     */
    public SearchActivitySecondClickListener(TextView deliveryTypesInput, TextView promotionTypesInput, TextView temperatureTypesInput, EditText priceS, EditText priceL, TextView sortTypeInput, EditText providerCodeInput, EditText originNameInput, TextView price50, TextView price150, TextView price250) {
        this.deliveryTypesInput = deliveryTypesInput;
        this.promotionTypesInput = promotionTypesInput;
        this.temperatureTypesInput = temperatureTypesInput;
        this.priceS = priceS;
        this.priceL = priceL;
        this.sortTypeInput = sortTypeInput;
        this.providerCodeInput = providerCodeInput;
        this.originNameInput = originNameInput;
        this.price50 = price50;
        this.price150 = price150;
        this.price250 = price250;
    }

    @Override
    public final void onClick(View view) {
        SearchActivity.resetFilters(this.deliveryTypesInput, this.promotionTypesInput, this.temperatureTypesInput, this.priceS, this.priceL, this.sortTypeInput, this.providerCodeInput, this.originNameInput, this.price50, this.price150, this.price250);
    }
}
