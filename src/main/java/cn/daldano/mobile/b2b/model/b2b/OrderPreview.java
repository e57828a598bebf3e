/*
 * Serializable snapshot of cart contents and totals. The class never recomputes a total from
 * products; the values are whatever was set. The quantities are doubles while the cost is a
 * String, so totalCost must be parsed before any arithmetic.
 */
package cn.daldano.mobile.b2b.model.b2b;

import java.io.Serializable;
import java.util.List;

/**
 * 缓存数据
 *
 */
public class OrderPreview implements Serializable {
    private static final long serialVersionUID = -652088387133247525L;
    private List<CartCell> products;
    /**
     * Being doubles, the quantities accept fractions, and a count of 3 is held as 3.0.
     */
    private double totalQtyM;//购物车中中包单位的商品数量
    private double totalQtyS;//购物车中小包单位的商品数量
    private String totalCost;//购物车中所有商品花费成本
    public List<CartCell> getProducts() {
        return products;
    }

    public void setProducts(List<CartCell> products) {
        this.products = products;
    }

    public double getTotalQtyM() {
        return totalQtyM;
    }

    public void setTotalQtyM(double totalQtyM) {
        this.totalQtyM = totalQtyM;
    }

    public double getTotalQtyS() {
        return totalQtyS;
    }

    public void setTotalQtyS(double totalQtyS) {
        this.totalQtyS = totalQtyS;
    }

    public String getTotalCost() {
        return totalCost;
    }

    public void setTotalCost(String totalCost) {
        this.totalCost = totalCost;
    }

}
