package cn.daldano.mobile.b2b.activity.secondary;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Click listener that carries eleven views from SearchActivity and forwards them
 * to one of its static methods.
 */
public final class SearchActivitySecondClickListener implements View.OnClickListener{
    private final TextView textView0;
    private final TextView textView1;
    private final TextView textView2;
    private final EditText editText0;
    private final EditText editText1;
    private final TextView textView3;
    private final EditText editText2;
    private final EditText editText3;
    private final TextView textView4;
    private final TextView textView5;
    private final TextView textView6;

    public SearchActivitySecondClickListener(TextView textView0, TextView textView1, TextView textView2, EditText editText0, EditText editText1, TextView textView3, EditText editText2, EditText editText3, TextView textView4, TextView textView5, TextView textView6) {
        this.textView0 = textView0;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.editText0 = editText0;
        this.editText1 = editText1;
        this.textView3 = textView3;
        this.editText2 = editText2;
        this.editText3 = editText3;
        this.textView4 = textView4;
        this.textView5 = textView5;
        this.textView6 = textView6;
    }

    @Override
    public final void onClick(View view) {
        // TextView and EditText arguments are interleaved here. The sequence must follow the
        // target method's parameters exactly, because a reorder among views of the same type
        // compiles without error and binds the wrong fields.
        SearchActivity.resetFilters(this.textView0, this.textView1, this.textView2, this.editText0, this.editText1, this.textView3, this.editText2, this.editText3, this.textView4, this.textView5, this.textView6);
    }
}
