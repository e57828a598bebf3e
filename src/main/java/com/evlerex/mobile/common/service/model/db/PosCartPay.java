/*
 * Payment line of a cart in public string fields. It holds the pay type and channel, the requested
 * and real amounts, transaction ids, discount splits by channel, store and other, a status, audit
 * stamps and two cancel fields.
 */
package com.evlerex.mobile.common.service.model.db;

//付款明细表 (pos_cart_pay)
public class PosCartPay {
    public String payId;
    public String storId;
    public String beId;
    public String storeCode;
    public String cartId;
    public String payTypeId;
    public String payTypeCode;
    public String payTypeName;
    public String payChannel;
    public String subChannel;
    public String requestId;
    /**
     * Amounts are text, so an unset one is null and any sum needs parsing first, for example into
     * BigDecimal.
     */
    public String applyAmt;
    public String realAmt;
    public String overPayAmt;//列 overPay
    public String isChange;
    public String isPrint;
    public String tranType;
    public String startTime;
    public String endTime;
    public String accountNo;
    public String tranId;
    public String thirdTranId;
    public String tranDate;
    public String remark;
    public String createDate;
    public String createUser;
    public String updateDate;
    public String updateUser;
    public String parentPayId;
    public String channelDiscAmt;
    public String storeDiscAmt;
    public String otherDiscAmt;
    public String balance;
    public String status;//0 创建,1 已支付,2 已取消
    public String payUserId;
    public String merchantNo;//列 merchant_no
    public String subMerchantNo;//列 sub_merchant_no

    //非数据库字段
    public String cancelStatus;
    public String cancelMessage;
}
