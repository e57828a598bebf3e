package cn.daldano.mobile.b2b.activity.secondary;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Click listener that keeps no state of its own. It passes five views to a
 * static method of SearchActivity.
 */
public final class SearchActivityFirstClickListener implements View.OnClickListener{
    private final TextView textView0;
    private final TextView textView1;
    private final TextView textView2;
    private final EditText editText0;
    private final EditText editText1;

    public SearchActivityFirstClickListener(TextView textView0, TextView textView1, TextView textView2, EditText editText0, EditText editText1) {
        this.textView0 = textView0;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.editText0 = editText0;
        this.editText1 = editText1;
    }

    @Override
    public final void onClick(View view) {
        // Several arguments share a type, so a swapped order would still compile. This order must
        // match the static method's parameter list.
        SearchActivity.selectPrice50(this.textView0, this.textView1, this.textView2, this.editText0, this.editText1);
    }
}
