package com.evlerex.mobile.common.service.model.checkv2

import com.alibaba.fastjson.annotation.JSONCreator

//盘点单明细请求参数
data class OrderHeader @JSONCreator constructor(
    // 盘点单明细
    var orderDetails: ArrayList<OrderDetail> = arrayListOf(),
    var orderItems: ArrayList<ItemBoV2> = arrayListOf(),
    //商品总数
    var totalCount: String = "",
    //已盘点数
    var hasCount: String = ""
)
