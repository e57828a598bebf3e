package cn.daldano.mobile.b2b.model.b2b;

import java.util.ArrayList;

/**
 * 购物车分组：组头文字与该组商品
 */
public class CartGroup {
    private String header;
    private String footer;
    private ArrayList<CartCell> cartCells;

    public CartGroup(String header, String footer, ArrayList<CartCell> cartCells) {
        this.header = header;
        this.footer = footer;
        this.cartCells = cartCells;
    }

    public String getHeader() {
        return header;
    }

    public ArrayList<CartCell> getCartCells() {
        return cartCells;
    }
}
