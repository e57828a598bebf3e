/*
 * Forwards editor actions from a case-quantity input to CartCellAdapter.onCaseQtyEditorAction,
 * passing the row's inputs, case size, line-total view, price and cell that were captured when the
 * listener was built.
 */
package cn.daldano.mobile.b2b.adapter;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import cn.daldano.mobile.b2b.model.b2b.CartCell;

public final class CartCellEditorActionListener2
        implements TextView.OnEditorActionListener {
    public CartCellEditorActionListener2(CartCellAdapter adapter,
                                         EditText qtyInputM, int caseSize, EditText qtyInputO, TextView lineTotalView, double price, CartCell cell) {
        this.adapter = adapter;
        this.qtyInputM = qtyInputM;
        this.caseSize = caseSize;
        this.qtyInputO = qtyInputO;
        this.lineTotalView = lineTotalView;
        this.price = price;
        this.cell = cell;
    }

    @Override
    public final boolean onEditorAction(TextView view, int id, KeyEvent e) {
        // Unlike CartCellEditorActionListener1, caseSize comes before qtyInputO here to match this
        // handler's signature. The handler's result decides whether the action is consumed.
        return adapter.onCaseQtyEditorAction(qtyInputM, caseSize, qtyInputO, lineTotalView, price, cell, view, id, e);
    }

    /**
     * Every field is final and set once in the constructor, so the handler always gets the values
     * from construction time; picking up different values needs a new listener.
     */
    private final CartCellAdapter adapter;
    private final EditText qtyInputM;
    private final int caseSize;
    private final EditText qtyInputO;
    private final TextView lineTotalView;
    private final double price;
    private final CartCell cell;
}
