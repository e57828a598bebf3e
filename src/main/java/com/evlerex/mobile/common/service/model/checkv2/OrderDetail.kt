package com.evlerex.mobile.common.service.model.checkv2

import com.alibaba.fastjson.annotation.JSONCreator

//盘点单明细请求参数
data class OrderDetail @JSONCreator constructor(
    //盘点数量
    var qty: String? = "",
    // 商品代码
    var itemId: String? = "",
    // 商品名称
    var itemName: String? = "",
    //商品条码
    var barCode: String? = "",
    //0-未盘点 1-已盘点 其他-新增商品，未加载到后条
    var checkStatus: String? = "0",
    // 容量
    var capacity: String? = "",
    // 库存单位
    var stockUnit: String? = ""
)
