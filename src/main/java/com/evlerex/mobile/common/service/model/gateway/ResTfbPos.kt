package com.evlerex.mobile.common.service.model.gateway

import com.alibaba.fastjson.JSONObject

class ResTfbPos {
    var resData: JSONObject = JSONObject()
}
