/*
 * Replaces the locally stored grade list and configuration with the given JSON data in one
 * transaction. Both tables are emptied and then refilled, so a failure anywhere leaves the old
 * contents. Exceptions are only printed, so the caller is not told.
 */
package com.evlerex.mobile.common.service.subservice

import android.database.sqlite.SQLiteDatabase
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import org.jetbrains.anko.db.insert

/**
 * 功能描述：保存配置transaction
 */
internal class SaveConfigTransaction(private val dPromDcGradeIdList: JSONArray,
                                     private val config: JSONObject) : (SQLiteDatabase) -> Unit {
    override fun invoke(database: SQLiteDatabase) {
        try {
            database.beginTransaction()
            // 清空本地
            database.delete("rf_md_dc_grade_info", null, null)
            database.delete("rf_md_config", null, null)
            // 插入本地
            dPromDcGradeIdList.forEach {
                // Each element is turned into text and parsed again. A missing key gives a null
                // column value.
                val bo = JSONObject.parseObject(it.toString())
                database.insert("rf_md_dc_grade_info", "dcId" to bo.getString("dcId"), "dcName" to bo.getString("dcName"), "dcGradeId" to bo.getString("dcGradeId"), "dcGradeName" to bo.getString("dcGradeName"))
            }
            config.keys.forEach {
                // Each value is stored as its JSON text, so 5 becomes "5" and a string value keeps
                // its quotes.
                database.insert("rf_md_config", "key" to it, "value" to JSONObject.toJSONString(config[it]))
            }

            database.setTransactionSuccessful()
        }catch (e: Exception){
            e.printStackTrace()
        } finally {
            database.endTransaction()
        }
    }
}
