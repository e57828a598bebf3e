package com.evlerex.mobile.common.util

/**
 * 自定义异常类
 */
class MyException(msg: String) : Exception(msg)
