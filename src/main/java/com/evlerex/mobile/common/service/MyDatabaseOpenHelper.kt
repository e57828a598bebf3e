/*
 * Owns the app's SQLite file and its schema. getInstance keeps one helper per application context
 * and builds a new one when a different application asks. The schema is a single ordered map from
 * table name to a comma-separated column spec. onCreate turns each entry into a
 * create-table-if-not-exists statement, and onUpgrade runs the same pass, so a new table needs
 * only a new map entry and a higher version.
 */
package com.evlerex.mobile.common.service

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import org.jetbrains.anko.db.ManagedSQLiteOpenHelper

/**
 * The POS database. onCreate makes every table the services' SQL names, with the columns named as
 * the SQL names them; values are kept as text (a column typed in the list keeps that type).
 */
class MyDatabaseOpenHelper(private val ctx: Context, name: String, version: Int) : ManagedSQLiteOpenHelper(ctx, name, null, version) {

    /**
     * Holds the cached helper and the schema map, shared by every instance; only onCreate reads
     * the map.
     */
    companion object {
        /**
         * The last helper handed out; getInstance compares its ctx with the caller's application
         * context.
         */
        private var instance: MyDatabaseOpenHelper? = null

        @Synchronized
        fun getInstance(ctx: Context, name: String, version: Int): MyDatabaseOpenHelper {
            // One per application: a new application (as each test makes) gets its own file.
            if (instance?.ctx != ctx.applicationContext) instance = MyDatabaseOpenHelper(ctx.applicationContext, name, version)
            // Non-null here because the line above assigns whenever the stored helper does not
            // match. When instance is null, its ctx reads as null, which differs from a non-null
            // application context.
            return instance!!
        }

        /**
         * linkedMapOf keeps insertion order, so tables are created in the listed order each time.
         * onCreate splits each spec on exactly a comma plus a space, so specs must keep that
         * separator. A piece containing a space, such as id integer primary key autoincrement or
         * vIndex integer, is used as written, while a bare name gets the text type. A duplicate
         * key would let the later spec replace the earlier one with no error.
         */
        private val tables = linkedMapOf(
            "pos_cart_h" to
                "cartId, subCartId, storId, beId, cartType, beginTime, terminalId, posNo, cashierId, status, " +
                "memberType, memberRawCode, memberId, memberName, memberLevel, memberLevelName, memberCardNo, " +
                "memberMobile, memberPointAmt, memberPoint, memberPlus, memberChannel, overpayAmt, payAmt, " +
                "origAmt, realAmt, changeAmt, origCartId, origTicketNo, invoiceNo, ticketNo, createDate, " +
                "createUser, updateDate, updateUser, tableNo, mealNo, remark, channelCode, activityNo, " +
                "currentOrderPoint, sendTimes, sendMessage, isAllReturn, posSendTimes, requestPayId, " +
                "dispatchStatus, sale_no, bill_sub_source",
            "pos_cart_d" to
                "detailId, storId, seq, cartId, beId, itemRawCode, itemId, itemCode, itemName, barCode, cateCode, " +
                "cateCodeList, vendrCode, brandCode, isWeight, unit, qty, price, price0, rebate0, normPrice, " +
                "vipPrice, origAmt, realAmt, discount, rebate, plusRebate, pointDec, pointAdd, pointInc, " +
                "isOpenPrice, isAllowDel, isAllowUpdDiscount, isAllowUpdPrice, isAllowUpdQty, isFormula, " +
                "createDate, createUser, updateDate, updateUser, weight, execRemark, itemImgUrl, formulaId, " +
                "status, bonusFlag, origDetailId, categoryId, activationCode, storageGroup, saleTax, otherPrice, " +
                "itemType, trace_code, trace_ref",
            "pos_cart_d_edit" to "storId, cartId, detailId, type, value, status",
            "pos_cart_pay" to
                "payId, storId, beId, storeCode, cartId, payTypeId, payTypeCode, payTypeName, payChannel, " +
                "subChannel, requestId, oriAmt, applyAmt, realAmt, overPay, changeAmt, isChange, isPrint, " +
                "tranType, startTime, endTime, accountNo, tranId, thirdTranId, third_tran_id, tranDate, remark, " +
                "createDate, createUser, updateDate, updateUser, parentPayId, channelDiscAmt, storeDiscAmt, " +
                "otherDiscAmt, balance, status, payUserId, merchant_no, sub_merchant_no, resInfo",
            "pos_cart_discount" to
                "discountId, storId, beId, cartId, detailId, itemId, itemName, discType, discName, preferType, " +
                "preferDiscount, preferRebate, preferNum, createDate, createUser, updateDate, updateUser, seq, " +
                "salesReturn, beforeRebateAmt, afterRebateAmt, payRowNo, ruleId, couponGroup, groupFlag, " +
                "couponType, tagType, couponCode, amount, activityId",
            "pos_cart_discount_rule" to
                "id integer primary key autoincrement, cartId, discountId, detailId, discountDetailId, " +
                "discountType, discountFold, type, code, name, discountAmount, discountRate",
            "pos_cart_discount_apportion" to
                "id integer primary key autoincrement, cartId, discountId, costType, merchantApportion, " +
                "channelApportion, vendApportion, remark, payRowNo, ruleId, couponGroup, groupFlag, couponType, " +
                "tagType, couponCode, amount, activityId",
            "pos_item" to
                "id integer primary key autoincrement, itemId, content, onlineStruCode, onlineStruName, stockQty, " +
                "priceA, priceB, priceC, priceNormal, barCode, itemName, pointInc, pointDec, itemCode, cateCode, " +
                "vendName, vendCode, isAllowUpdPrice, isAllowUpdDisc, isAllowUpdQty, isAllowDel, execRemark, " +
                "brandCode, itemImgUrl, formulaId, categoryId, bonusFlag, promRule, formulaType, memdiscRule, " +
                "rfProperty, storageGroup, promType, openPrice, unitCode, saleTax, flagWeight, soldBy, " +
                "flagExpense, flagExpiration, flagCyclePack, specType, operStatus, vatno, vat, computemode, " +
                "packSize, regionName, itemType, deptId, deptCode, deptName, groupStruId, groupStruCode, " +
                "groupStruName, capacity, model, stockUnit, shelfLifeDay, shelfLifeHour, cateCodeList, storeId",
            "pos_item_temp" to
                "itemId, content, onlineStruCode, onlineStruName, stockQty, priceA, priceB, priceC, priceNormal, " +
                "barCode, itemName, pointInc, pointDec, itemCode, cateCode, vendName, vendCode, isAllowUpdPrice, " +
                "isAllowUpdDisc, isAllowUpdQty, isAllowDel, execRemark, brandCode, itemImgUrl, formulaId, " +
                "categoryId, bonusFlag, promRule, formulaType, memdiscRule, rfProperty, storageGroup, promType, " +
                "openPrice, unitCode, saleTax, flagWeight, soldBy, flagExpense, flagExpiration, flagCyclePack, " +
                "specType, operStatus, vatno, vat, computemode, packSize, regionName, itemType, deptId, deptCode, " +
                "deptName, groupStruId, groupStruCode, groupStruName, capacity, model, stockUnit, shelfLifeDay, " +
                "shelfLifeHour, status, version, vIndex integer",
            "pos_item_cate_code" to "storeId, cateCode, itemCode",
            "pos_formula" to "cateCode, cateName, barCode, itemCode, itemId, formulaType, jsonString",
            "pos_prom" to
                "prom_id, be_id, stor_id, storeId, prom_title, prom_no, prom_type, disc_type, disc_gran, " +
                "prom_level, apply_scope, cate_code_a, cate_code_b, cate_code_c, cate_code_d, qty_a, qty_b, " +
                "qty_c, qty_d, rebate_a, rebate_b, rebate_c, rebate_d, upper_rebate, upper_amt, upper_type, " +
                "add_qty, add_rebate, db_version, last_time, last_user",
            "pos_prom_black_list" to "stor_id, prom_no, prom_type, cate_code, item_code",
            "pos_pay_type_info" to
                "pay_type_Id, pay_channel, sub_channel, pay_type_code, pay_type_name, pay_menu, over_change, " +
                "round_type, order_no, is_default, is_print, is_change, is_refund, is_update, use_parm, use_time, " +
                "storeId",
            "pos_pay_type_discount" to "storeId, beId, weekDay, payTypeCode, minAmt, disCount, ismemdisc",
            "pos_pay_type_discount_item" to "storeId, payTypeCode, itemId, itemCode",
            "pos_tfb_plug_config" to
                "storeId, payTypeCode, thirdMerchantId, thirdAppId, thirdAppSecret, sellerId, param1, param2, " +
                "param3, param4",
            "pos_config" to "reg_key, reg_value, reg_name, reg_is_edit, storeId",
            "pos_data_version" to "data_name, data_version, local_data_version, temp_local_data_version, storeId",
            "pos_store_info" to "bgCode, bgId, orgId, bgName, orgCode, orgName, orgType, iscsUrl, status",
            "pos_person" to "ssoId, loginName, password, userCode, userName, beId, token",
            "pos_permission" to "id, code, name, ssoId, storeId",
            "pos_status" to "id integer primary key autoincrement, systemTime, action, userCode, remark, storeId",
            "pos_log" to "id integer primary key autoincrement, create_time, type, tag, userCode, remark",
            "pos_exp_dd_def" to "ddDefId, beId, ddValue, monthDay, isLeapYear, status",
            "rf_order_header" to "headerId, storeId, orderId, ssoId, operationId, localOperationId, status, type, createDate",
            "rf_order_item" to "orderId, storeId, itemId, createDate",
            "rf_order_detail" to
                "headerId, storeId, itemId, param0, param1, param2, param3, param4, param5, param6, param7, " +
                "param8, param9, param10, param11",
            "rf_md_config" to "key, value",
            "rf_md_dc_grade_info" to "dcId, dcName, dcGradeId, dcGradeName",
            "md_check_loc_code" to "tackId, opId, locCode"
        )
    }

    /**
     * Runs once for a new file and again on every upgrade. create table if not exists skips any
     * table already present, so columns changed or added in the map never reach an existing table.
     * SQLiteOpenHelper runs this inside its transaction, so a failing statement rolls back the
     * whole pass.
     */
    override fun onCreate(db: SQLiteDatabase) {
        // For example, pos_config with reg_key, reg_value, reg_name, reg_is_edit, storeId becomes
        // create table if not exists pos_config (reg_key text, reg_value text, reg_name text,
        // reg_is_edit text, storeId text). For pos_status, the first piece already contains a
        // space and stays as id integer primary key autoincrement.
        tables.forEach { (table, columns) ->
            db.execSQL("create table if not exists $table (" +
                    columns.split(", ").joinToString { if (' ' in it) it else "$it text" } + ")")
        }
    }

    // Tables missing from an older file are added; existing ones keep their rows.
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = onCreate(db)
}
