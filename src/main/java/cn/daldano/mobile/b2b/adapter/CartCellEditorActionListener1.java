package cn.daldano.mobile.b2b.adapter;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import cn.daldano.mobile.b2b.model.b2b.CartCell;

/**
 * Editor-action listener for a cart cell. It keeps the row's fields, position, price and cell as
 * they were at bind time.
 */
public final class CartCellEditorActionListener1
        implements TextView.OnEditorActionListener {
    public CartCellEditorActionListener1(CartCellAdapter adapter,
                                         EditText text, EditText text1, int position, TextView view1, double price, CartCell cell) {
        this.adapter = adapter;
        this.text = text;
        this.text1 = text1;
        this.position = position;
        this.view1 = view1;
        this.price = price;
        this.cell = cell;
    }

    @Override
    public final boolean onEditorAction(TextView view, int id, KeyEvent e) {
        // Arguments go in the order the adapter's handler declares, with text1 before position.
        // Its return value tells the EditText whether the action was consumed.
        return adapter.onOddQtyEditorAction(text, text1, position, view1, price, cell, view, id, e);
    }

    private final CartCellAdapter adapter;
    private final EditText text;
    private final EditText text1;
    private final int position;
    private final TextView view1;
    private final double price;
    private final CartCell cell;
}
