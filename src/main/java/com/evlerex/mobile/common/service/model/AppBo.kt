package com.evlerex.mobile.common.service.model

//应用信息
class AppBo
