/*
 * Holds one line item of a point-of-sale shopping cart as a Kotlin data class that fastjson can
 * build from JSON and write back to JSON. Fastjson builds it through the annotated primary
 * constructor, and every parameter has a default, so fields missing from the input keep their
 * defaults. Most quantities, prices and amounts are kept as strings; the rebate and level figures
 * are BigDecimal, and per-line discounts are a mutable list of PosCartDiscount. The weighing flag
 * is stored in bWeight, but its JSONField annotation names it "isWeight" in JSON. Because it is a
 * data class, equals, hashCode and copy cover every constructor property, including isSelect and
 * the discounts list. copy is shallow, so a copied item shares the same discounts ArrayList with
 * the original. Defaults to note: bWeight "0", qty "1", price "1", the four non-null BigDecimal
 * fields ZERO, and the three level fields null.
 */
package com.evlerex.mobile.common.service.model.db

import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.annotation.JSONCreator
import com.alibaba.fastjson.annotation.JSONField

import java.math.BigDecimal
import java.util.ArrayList

//商品明细表
@Suppress("PropertyName")
data class PosCartD@JSONCreator constructor(var detailId: String? = null,//商品明细序号
                                            var storId: String? = null,//门店
                                            var seq: String? = null,//数据同步关键字
                                            var cartId: String? = null,//购物车表ID
                                            var beId: String? = null,//卡号
                                            var itemRawCode: String? = null,//upc编码
                                            var itemId: String? = null,//商品ID
                                            var itemCode: String? = null,//商品编码
                                            var itemName: String? = null,//商品名称
                                            var barCode: String? = null,//商品条码
                                            var cateCode: String? = null,//商品类别code
                                            var cateCodeList: String? = null,
                                            var vendrCode: String? = null,//供应商代码
                                            var brandCode: String? = null,//品牌代码
                                            @field:JSONField(name = "isWeight")
                                            var bWeight: String = "0",//是否称重商品
                                            var unit: String? = null,//销售单位
                                            var qty: String? = "1",//购买数量
                                            var price: String? = "1",//折后单价
                                            var normPrice: String? = null,//吊牌价
                                            var vipPrice: String? = null,//会员零售价
                                            var origAmt: String? = null,//原始金额
                                            var realAmt: String? = null,//实际金额
                                            var discount: String? = null,//折扣
                                            var rebate: String? = null,//返利
                                            var plusRebate: String? = null,//促销返利
                                            var pointDec: String? = null,//积分抵现
                                            var pointAdd: String? = null,//积分数
                                            var pointInc: String? = null,//增加积分
                                            var isOpenPrice: String? = null,//是否开放价
                                            var isAllowDel: String? = null,//是否允许删除
                                            var isAllowUpdDiscount: String? = null,//是否允许变更折扣
                                            var isAllowUpdPrice: String? = null,//是否允许变更价格
                                            var isAllowUpdQty: String? = null,//是否允许变更数量
                                            var createDate: String? = null,//创建时间
                                            var createUser: String? = null,//创建人
                                            var updateDate: String? = null,//修改时间
                                            var updateUser: String? = null,//修改人
                                            var weight: String? = null,//重量
                                            var execRemark: String? = null,//执行备注
                                            var isFormula: String? = null,//是否调方
                                            var itemImgUrl: String? = null,//商品img
                                            var formulaId: String? = null,//调方ID
                                            var status: String? = null,//调方状态
                                            var bonusFlag: String? = null,//赠品标记
                                            var origDetailId: String? = null,//原商品明细序号
                                            var categoryId: String? = null,//商品分类ID
                                            var remark: String? = null,//商品备注
                                            var storageGroup: String? = null,
                                            var price0: String? = null,//折扣前单价
                                            var rebate0: String? = null,//调整后返利
                                            var traceCode: String? = null,//追溯码
                                            var traceRef: String? = null,//追溯码参照使用商品ID
                                            var extMsg: String? = null,//扩展消息
                                            var saleTax: String? = null,//销售费用
                                            var otherPrice:String? = null,
                                            var itemType : String? = null,
                                            var activationCode : String? = null,
                                            var isSelect:Boolean = false,
                                            var rebateQty: BigDecimal = BigDecimal.ZERO,
                                            var rebateQty4: BigDecimal = BigDecimal.ZERO,
                                            var qtyWeight: BigDecimal = BigDecimal.ZERO,
                                            var rebateAmt: BigDecimal = BigDecimal.ZERO,
                                            var levelQty: BigDecimal? = null,
                                            var levelAmt: BigDecimal? = null,
                                            var levelRealPrice: BigDecimal? = null,
                                            var discounts: ArrayList<PosCartDiscount> = ArrayList()) {

    // Replaces the toString that the data class would generate, so that logging or string
    // concatenation prints the item as fastjson JSON instead of the Kotlin "PosCartD(...)" form.
    override fun toString(): String {
        // Serializes through fastjson's normal property handling, so the output follows the same
        // JSONField naming used for parsing, such as "isWeight". The discounts list is written as
        // a nested array, and each PosCartDiscount is serialized by fastjson's own rules. Building
        // the whole JSON tree on every call makes this call cost more as the list of discounts
        // grows.
        return JSONObject.toJSONString(this)
    }
}
