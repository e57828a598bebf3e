/*
 * Serializable result of submitting an order. It holds order numbers as a list, so it can carry
 * more than one, along with a description, three cost strings and a list of reasons. Fields are
 * only stored and returned; nothing here decides success or failure from them.
 */
package cn.daldano.mobile.b2b.model.b2b;

import java.io.Serializable;
import java.util.List;

/**
 * 提交订单的结果
 */
public class OrderResult implements Serializable {
    /**
     * A fixed UID keeps serialized results readable after compatible changes to the class.
     */
    private static final long serialVersionUID = 1L;

    private List<String> orderNo;
    private String description;
    /**
     * Costs stay text, and totalCost is not computed from the other two.
     */
    private String totalCost;
    private String deliveryCost;
    private String productsCost;
    private List<String> reasons;

    public List<String> getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(List<String> orderNo) {
        this.orderNo = orderNo;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTotalCost() {
        return totalCost;
    }

    public void setTotalCost(String totalCost) {
        this.totalCost = totalCost;
    }

    public String getDeliveryCost() {
        return deliveryCost;
    }

    public void setDeliveryCost(String deliveryCost) {
        this.deliveryCost = deliveryCost;
    }

    public String getProductsCost() {
        return productsCost;
    }

    public void setProductsCost(String productsCost) {
        this.productsCost = productsCost;
    }

    public List<String> getReasons() {
        return reasons;
    }

    public void setReasons(List<String> reasons) {
        this.reasons = reasons;
    }
}
