/*
 * Holds mutable state shared across B2B screens: loaded delivery addresses, the chosen address,
 * the payment type and order-submission parameters, all starting null.
 */
package cn.daldano.mobile.b2b

import cn.daldano.mobile.b2b.model.CodeAndNameAndDescription
import cn.daldano.mobile.b2b.model.b2b.Address
import cn.daldano.mobile.b2b.model.b2b.OrderResult

object B2bGlobalDefines {
    /* 交货地址 */
    var b2bAddress: ArrayList<Address>? = null

    /* 被选中的交货地址 */
    var usedAddress: Address? = null

    /* 支付类型 */
    var payment: CodeAndNameAndDescription? = null

    /* 提交订单用的参数 */
    var orderResult: OrderResult? = null
}
