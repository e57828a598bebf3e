package cn.daldano.mobile.b2b.v3;

import cn.daldano.mobile.b2b.model.V3Response;

/**
 * V3返回处理类 under the name the older b2b calls use: result 为 SUCCESS/FAIL 等，returnObject 为数据
 */
public class MResponse<T> extends V3Response<T> {
}
