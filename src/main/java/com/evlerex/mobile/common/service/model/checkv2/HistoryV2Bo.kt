package com.evlerex.mobile.common.service.model.checkv2

import com.alibaba.fastjson.annotation.JSONCreator

data class HistoryV2Bo @JSONCreator constructor(
    // 仓管组代码
    var storageGroup: String? = "",
    // 仓管组名称
    var storageGroupName: String? = "",
    // 所有批次库存数量
    var qty: String? = "",
    // 可用量
    var freeQty: String? = "",
    // 平均成本
    var price: String? = "",
    // 当前数量：盘点数量
    var pcs: String? = "",
    // 生产日期
    var indate: String? = "",
    // 有效期
    var odd: String? = "",
    // 到期日期
    var yielddate: String? = "",
    // 批号
    var batchNo: String? = "",
    // 库存时间
    var createdDate: String? = "",
    // 库存单位
    var stockUnit: String? = "",
    // 盘点批次
    var operBatchSeq: String? = "",
    // 所在仓位
    var locCode: String? = "",
    // 备注
    var remark: String? = "",
    // 盘点类型
    // 01 盘点新增商品
    var bizType: String? = "",
    // 盘点人
    var operator: String? = ""
)
