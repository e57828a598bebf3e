/*
 * Serializable bean for one order line that can be picked for after-sales. Every field is a String
 * with a plain getter and setter and no validation, so quantities, prices and amounts arrive as
 * text and must be parsed before any arithmetic.
 */
package cn.daldano.mobile.b2b.model.b2b;

import java.io.Serializable;

/**
 * 可申请售后的订单商品
 */
public class AfterSalesOrderDetail implements Serializable {
    /**
     * A fixed UID keeps serialized copies readable after compatible changes to the fields.
     */
    private static final long serialVersionUID = 1L;

    private String itemName;
    /**
     * realAmt is stored independently: qty "2" and price "3.00" do not make it "6.00" here, so
     * whatever was set is kept.
     */
    private String realAmt;
    private String qty;
    private String price;
    private String seq;
    private String itemId;
    private String itemCode;
    private String storId;
    private String beId;

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getRealAmt() {
        return realAmt;
    }

    public void setRealAmt(String realAmt) {
        this.realAmt = realAmt;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSeq() {
        return seq;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public String getStorId() {
        return storId;
    }

    public void setStorId(String storId) {
        this.storId = storId;
    }

    public String getBeId() {
        return beId;
    }

    public void setBeId(String beId) {
        this.beId = beId;
    }
}
