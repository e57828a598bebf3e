/*
 * Pay type setup with channel and sub channel, code, name, menu, ordering and rounding. It also
 * has flags for printing, change, refund and update, all kept as strings.
 */
package com.evlerex.mobile.common.service.model.db;

//支付方式表
public class PosPayType {
    public String payTypeId;
    public String payChannel;
    public String subChannel;
    public String payTypeCode;
    public String payTypeName;
    public String payMenu;
    public String overCharge;
    public String roundType;//ROUNDDOWN/ROUNDUP/ROUNDNEAR
    public String orderNo;
    public String isDefault;
    public String isPrint;
    public String isChange;
    public String isRefund;
    public String isUpdate;
    public String useParm;
    public String useTime;
}
