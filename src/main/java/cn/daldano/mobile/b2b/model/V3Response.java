package cn.daldano.mobile.b2b.model;

/**
 * V3返回处理类 (the shared one, under the b2b name)
 */

public class V3Response<T> extends com.evlerex.mobile.common.service.model.V3Response<T> {
}
