/*
 * Groups cart rows under one merchant name, with a type tag and a selection flag. The getters and
 * setters store and return the same objects they are given, so a list read from getCartCellList is
 * the one a caller set.
 */
package cn.daldano.mobile.b2b.model.b2b.cart;

import cn.daldano.mobile.b2b.model.b2b.CartCell;
import java.util.ArrayList;

/**
 * 按商家分组的购物车商品；type 为 cart 或 orderPreview
 */
public class CartCom {
    private String comName;
    /**
     * Null until set: unlike the detail models, no empty list is created by default.
     */
    private ArrayList<CartCell> cartCellList;
    private String type;
    private boolean select;

    public String getComName() {
        return comName;
    }

    public void setComName(String comName) {
        this.comName = comName;
    }

    public ArrayList<CartCell> getCartCellList() {
        return cartCellList;
    }

    public void setCartCellList(ArrayList<CartCell> cartCellList) {
        this.cartCellList = cartCellList;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean getSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
