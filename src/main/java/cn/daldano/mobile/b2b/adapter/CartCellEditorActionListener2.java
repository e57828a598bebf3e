package cn.daldano.mobile.b2b.adapter;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import cn.daldano.mobile.b2b.model.b2b.CartCell;

/**
 * Editor-action listener for a cart cell. It keeps the values captured when the row was bound.
 */
public final class CartCellEditorActionListener2
        implements TextView.OnEditorActionListener {
    public CartCellEditorActionListener2(CartCellAdapter adapter,
                                         EditText text, int position, EditText text1, TextView view1, double price, CartCell cell) {
        this.adapter = adapter;
        this.text = text;
        this.position = position;
        this.text1 = text1;
        this.view1 = view1;
        this.price = price;
        this.cell = cell;
    }

    @Override
    public final boolean onEditorAction(TextView view, int id, KeyEvent e) {
        // Unlike CartCellEditorActionListener1, position comes before text1 here to match this
        // handler's signature. The handler's result decides whether the action is consumed.
        return adapter.onCaseQtyEditorAction(text, position, text1, view1, price, cell, view, id, e);
    }

    private final CartCellAdapter adapter;
    private final EditText text;
    private final int position;
    private final EditText text1;
    private final TextView view1;
    private final double price;
    private final CartCell cell;
}
