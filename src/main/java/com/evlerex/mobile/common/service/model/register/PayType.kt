package com.evlerex.mobile.common.service.model.register

//终端配置中的支付方式
class PayType
