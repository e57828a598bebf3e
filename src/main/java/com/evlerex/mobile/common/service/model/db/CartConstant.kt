/*
 * Constants for cart status codes, channel codes and detail edit types, plus member-type and
 * page-type enums that carry their codes in a property.
 */
package com.evlerex.mobile.common.service.model.db

//购物车常量
object CartConstant {
    //购物车状态 (pos_cart_h.status)
    const val SHOP_CART_ACT_STEP_SALE = "1"//销售中
    const val SHOP_CART_ACT_STEP_SETTLE = "2"//结算中
    const val SHOP_CART_ACT_STEP_SUSPEND = "3"//挂单
    const val SHOP_CART_ACT_STEP_PASS_CHECK = "4"//支付完成待校验
    const val SHOP_CART_ACT_STEP_READY = "30"//待上传
    const val SHOP_CART_ACT_STEP_READY_DONE = "40"//已上传
    const val SHOP_CART_ACT_STEP_SUCCESS = "41"//后台处理成功
    /**
     * This value is an Int, unlike the String statuses around it, so it never equals a String
     * status without conversion.
     */
    const val SEND_DATA_ERROR_AUTO_SUCCESS = 42//上传异常自动完成
    const val SHOP_CART_ACT_STEP_DATA_ERROR = "49"//数据异常
    const val SHOP_CART_ACT_STEP_CLEAR = "9"//已作废

    //渠道码
    const val CLOUD_POS = "cloudPos"
    const val SELF_POS = "selfPos"

    //明细修改类型 (pos_cart_d_edit.type)
    const val NUMBER = "number"
    const val PRICE = "price"
    const val DISCOUNT = "discount"
    const val REBATE = "rebate"
    const val HUAN_GOU = "huanGou"

    //会员类型
    enum class MemberType(val code: String) {
        /**
         * Each constant carries its code separately from its name; BAILIAN's code is BL.
         */
        TFB("TFB"), BAILIAN("BL")
    }

    //B2B 首页入口类型
    enum class PageType(val value: String) {
        /**
         * Each constant's value is the same text as its name.
         */
        SHANGJIA("SHANGJIA"), FENLEI("FENLEI")
    }
}
