/*
 * Pay result held entirely in strings. It carries amounts, balance, channel, shore and other
 * discounts, merchant numbers, current, original and third-party transaction ids, a remark and
 * resInfo.
 */
package com.evlerex.mobile.common.service.model.send;

//支付结果 (更新 pos_cart_pay)
public class PayInfo {
    public String applyAmt;
    public String realAmt;
    public String overPayAmt;//列 overPay
    public String balance;
    public String channelDiscAmt;
    public String shoreDiscAmt;
    public String otherDiscAmt;
    public String merchantNo;
    public String subMerchantNo;
    public String tranId;
    public String oriTranId;
    public String thirdTranId;
    public String remark;
    public String resInfo;
}
