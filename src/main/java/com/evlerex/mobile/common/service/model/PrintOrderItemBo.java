/*
 * One line of an order slip to print, with quantity, amount, unit, remark, storage group and
 * sequence held as plain public strings.
 */
package com.evlerex.mobile.common.service.model;

//打印货单明细
public class PrintOrderItemBo {
    public String itemCode;
    public String itemName;
    public String formulaId;
    public String formulaName;
    public String qty;
    public String realAmt;
    public String remark;
    public String stockUnit;
    public String storageGroup;
    public String orderSeq;//序号 n/m
}
