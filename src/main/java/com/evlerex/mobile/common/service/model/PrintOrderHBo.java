/*
 * Header of an order slip to print, using public fields. Its items list starts empty, so lines can
 * be added without creating the list first.
 */
package com.evlerex.mobile.common.service.model;

import java.util.ArrayList;
import java.util.List;

//打印货单
public class PrintOrderHBo {
    public String soId;
    public String saleNo;
    public String billType;
    public String orderSeq;
    public String mealNo;
    public String tableNo;
    public String storeName;
    public String address;
    public String createDate;
    public String realAmt;
    public String remark;
    public List<PrintOrderItemBo> items = new ArrayList<>();
}
