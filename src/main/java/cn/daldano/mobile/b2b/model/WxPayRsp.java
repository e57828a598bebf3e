/*
 * Plain holder of five public strings, with no logic or checks.
 */
package cn.daldano.mobile.b2b.model;

/**
 * 微信支付下单参数
 */
public class WxPayRsp {
    public String partnerid;
    public String prepayid;
    public String nonceStr;
    public String timeStamp;
    public String sign;
}
