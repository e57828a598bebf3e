/*
 * Creates fresh, empty containers for one detail read and runs DbGetLocalDetailTransaction through
 * the use of GlobalServiceDefines.db. The transaction fills these containers and reports the
 * result through the callback. When db is null nothing runs and the callback is never called.
 */
package com.evlerex.mobile.common.service.subservice

import com.evlerex.mobile.common.service.GlobalServiceDefines
import com.evlerex.mobile.common.service.model.checkv2.OrderDetail
import com.evlerex.mobile.common.service.model.checkv2.ItemBoV2
import com.evlerex.mobile.common.service.model.checkv2.OrderHeader
import kotlin.jvm.internal.Ref

internal class DbGetLocalDetailAction(private val orderId: String,
                                     private val operBatchId: String?,
                                     private val isUpload: Boolean,
                                     private val service: RfCheckService,
                                     private val isSimple: Boolean,
                                     private val callback: (String, String?, OrderHeader?) -> Unit)
    : () -> Unit {

    override fun invoke() {
        val orderHeader = OrderHeader()
        val orderDetailList = arrayListOf<OrderDetail>()
        val orderItemList = arrayListOf<ItemBoV2>()
        // Both counts start at "0" and are held in Ref.ObjectRef so the transaction can replace
        // them. They stay "0" whenever it never assigns them.
        val totalCount = Ref.ObjectRef<String>()
        totalCount.element = "0"
        val hasCount = Ref.ObjectRef<String>()
        hasCount.element = "0"
        GlobalServiceDefines.db?.use(DbGetLocalDetailTransaction(orderId, operBatchId, isUpload, service,
                totalCount, orderDetailList, orderItemList, isSimple, hasCount, callback, orderHeader))
    }
}
