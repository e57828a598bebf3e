/*
 * Serializable generic reply holding a result string and a typed returnObject.
 */
package com.evlerex.mobile.common.service.model;

import java.io.Serializable;

/**
 * V3返回处理类
 */

public class V3Response<T> implements Serializable {
    private static final long serialVersionUID = 2696751233945263156L;
    public String result;
    public T returnObject;
}
