/*
 * Groups CartCell items under a header. All three constructor values are set once, with no
 * setters. getCartCells returns the very list passed in, so changes to that list show through.
 */
package cn.daldano.mobile.b2b.model.b2b;

import java.util.List;

/**
 * 购物车分组：组头文字与该组商品
 */
public class CartGroup {
    private String header;
    private String footer;
    private List<CartCell> cartCells;

    public CartGroup(String header, String footer, List<CartCell> cartCells) {
        this.header = header;
        this.footer = footer;
        this.cartCells = cartCells;
    }

    public String getHeader() {
        return header;
    }

    public List<CartCell> getCartCells() {
        return cartCells;
    }
}
