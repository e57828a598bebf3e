package cn.daldano.mobile.b2b.adapter;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import cn.daldano.mobile.b2b.model.b2b.CartCell;

/**
 * Editor-action listener for a cart cell. It keeps the row's fields, caseSize, price and cell as
 * they were at bind time.
 */
public final class CartCellEditorActionListener1
        implements TextView.OnEditorActionListener {
    public CartCellEditorActionListener1(CartCellAdapter adapter,
                                         EditText qtyInputO, EditText qtyInputM, int caseSize, TextView lineTotalView, double price, CartCell cell) {
        this.adapter = adapter;
        this.qtyInputO = qtyInputO;
        this.qtyInputM = qtyInputM;
        this.caseSize = caseSize;
        this.lineTotalView = lineTotalView;
        this.price = price;
        this.cell = cell;
    }

    @Override
    public final boolean onEditorAction(TextView view, int id, KeyEvent e) {
        // Arguments go in the order the adapter's handler declares, with qtyInputM before caseSize.
        // Its return value tells the EditText whether the action was consumed.
        return adapter.onOddQtyEditorAction(qtyInputO, qtyInputM, caseSize, lineTotalView, price, cell, view, id, e);
    }

    private final CartCellAdapter adapter;
    private final EditText qtyInputO;
    private final EditText qtyInputM;
    private final int caseSize;
    private final TextView lineTotalView;
    private final double price;
    private final CartCell cell;
}
