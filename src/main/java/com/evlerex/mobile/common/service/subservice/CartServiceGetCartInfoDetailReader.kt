/*
 * Turns each row of a cart detail query into a new PosCartD and appends it to a list the caller
 * supplies, written as a function of a Cursor. Unlike the header readers, which overwrite one
 * object, each row here yields its own object, so the list grows by one entry per row, in cursor
 * order. The caller owns both the cursor and the list. The list is not cleared, and the cursor is
 * neither closed nor reset here.
 */
package com.evlerex.mobile.common.service.subservice

import android.database.Cursor

import com.evlerex.mobile.common.service.model.db.PosCartD

/**
 * Entries are only ever appended, so running the reader twice on the same list duplicates them.
 * For example, a list already holding 2 items plus a 3-row cursor ends with 5.
 */
internal class CartServiceGetCartInfoDetailReader(private val cartDList: ArrayList<PosCartD>) : (Cursor) -> Unit {
    override fun invoke(cursor: Cursor) {
        // With zero rows nothing is added, and the list keeps exactly what it had.
        if (cursor.count > 0) {
            // Moves from the before-first position to row 0; a cursor already positioned on a row
            // would lose that row.
            cursor.moveToNext()
            while (!cursor.isAfterLast) {
                // A new instance per row is needed, because reusing one object would make every
                // list entry show the last row's values.
                val d = PosCartD()
                // Quantities, prices, amounts and flags are all read by column name as strings and
                // stored on PosCartD as text.
                d.detailId = cursor.getString(cursor.getColumnIndex("detailId"))//明细id
                d.storId = cursor.getString(cursor.getColumnIndex("storId"))
                d.seq = cursor.getString(cursor.getColumnIndex("seq"))//行号
                d.cartId = cursor.getString(cursor.getColumnIndex("cartId"))//销售单号
                d.beId = cursor.getString(cursor.getColumnIndex("beId"))//门店ID
                d.itemRawCode = cursor.getString(cursor.getColumnIndex("itemRawCode"))//商品代码
                d.itemId = cursor.getString(cursor.getColumnIndex("itemId"))//商品id
                d.itemCode = cursor.getString(cursor.getColumnIndex("itemCode"))//商品编码
                d.itemName = cursor.getString(cursor.getColumnIndex("itemName"))//商品名称
                d.barCode = cursor.getString(cursor.getColumnIndex("barCode"))//条码
                d.cateCode = cursor.getString(cursor.getColumnIndex("cateCode"))//当前节点分类
                d.cateCodeList = cursor.getString(cursor.getColumnIndex("cateCodeList"))
                d.vendrCode = cursor.getString(cursor.getColumnIndex("vendrCode"))//供应商code
                d.brandCode = cursor.getString(cursor.getColumnIndex("brandCode"))//品牌code
                // The column isWeight is stored in the property bWeight.
                d.bWeight = cursor.getString(cursor.getColumnIndex("isWeight"))//是否称重
                d.unit = cursor.getString(cursor.getColumnIndex("unit"))//基本单位
                d.qty = cursor.getString(cursor.getColumnIndex("qty"))//数量
                d.price = cursor.getString(cursor.getColumnIndex("price"))//售价
                d.normPrice = cursor.getString(cursor.getColumnIndex("normPrice"))//正常售价
                d.vipPrice = cursor.getString(cursor.getColumnIndex("vipPrice"))//vip价
                d.origAmt = cursor.getString(cursor.getColumnIndex("origAmt"))//原金额
                d.realAmt = cursor.getString(cursor.getColumnIndex("realAmt"))//实际金额
                d.discount = cursor.getString(cursor.getColumnIndex("discount"))//折扣率
                d.rebate = cursor.getString(cursor.getColumnIndex("rebate"))//折扣金额
                d.plusRebate = cursor.getString(cursor.getColumnIndex("plusRebate"))
                d.pointDec = cursor.getString(cursor.getColumnIndex("pointDec"))
                d.pointAdd = cursor.getString(cursor.getColumnIndex("pointAdd"))
                d.pointInc = cursor.getString(cursor.getColumnIndex("pointInc"))
                d.isOpenPrice = cursor.getString(cursor.getColumnIndex("isOpenPrice"))//开放价格
                d.isAllowDel = cursor.getString(cursor.getColumnIndex("isAllowDel"))//是否允許刪除
                d.isAllowUpdDiscount = cursor.getString(cursor.getColumnIndex("isAllowUpdDiscount"))//是否允許改折
                d.isAllowUpdPrice = cursor.getString(cursor.getColumnIndex("isAllowUpdPrice"))//是否允許改價
                d.isAllowUpdQty = cursor.getString(cursor.getColumnIndex("isAllowUpdQty"))//是否允許改量
                d.createDate = cursor.getString(cursor.getColumnIndex("createDate"))//创建日期
                d.createUser = cursor.getString(cursor.getColumnIndex("createUser"))//创建人
                d.updateDate = cursor.getString(cursor.getColumnIndex("updateDate"))//更新日期
                d.updateUser = cursor.getString(cursor.getColumnIndex("updateUser"))//更新人
                d.weight = cursor.getString(cursor.getColumnIndex("weight"))//称重数量/重量
                d.execRemark = cursor.getString(cursor.getColumnIndex("execRemark"))
                d.isFormula = cursor.getString(cursor.getColumnIndex("isFormula"))//是否启动配方
                d.itemImgUrl = cursor.getString(cursor.getColumnIndex("itemImgUrl"))//商品图片地址
                d.formulaId = cursor.getString(cursor.getColumnIndex("formulaId"))//配方ID
                d.status = cursor.getString(cursor.getColumnIndex("status"))
                d.bonusFlag = cursor.getString(cursor.getColumnIndex("bonusFlag"))
                d.origDetailId = cursor.getString(cursor.getColumnIndex("origDetailId"))//源明细ID
                d.categoryId = cursor.getString(cursor.getColumnIndex("categoryId"))//分类ID
                d.storageGroup = cursor.getString(cursor.getColumnIndex("storageGroup"))
                d.price0 = cursor.getString(cursor.getColumnIndex("price0"))//最初的价格
                d.rebate0 = cursor.getString(cursor.getColumnIndex("rebate0"))//最初的折扣
                d.activationCode = cursor.getString(cursor.getColumnIndex("activationCode"))//激活码
                d.saleTax = cursor.getString(cursor.getColumnIndex("saleTax"))
                d.itemType = cursor.getString(cursor.getColumnIndex("itemType"))
                d.otherPrice = cursor.getString(cursor.getColumnIndex("otherPrice"))
                // The entry is added only after all its fields are set. If a read throws partway
                // through a row, that row's object is left out, while rows added earlier stay in
                // the list.
                cartDList.add(d)

                // Advancing after the add ends the loop once the last row is passed; without it
                // the same row would be appended over and over.
                cursor.moveToNext()
            }
        }
    }
}
