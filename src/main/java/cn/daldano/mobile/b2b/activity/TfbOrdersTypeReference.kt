/*
 * Carries the full generic type fastjson needs to parse a V3Response of order lists.
 */
package cn.daldano.mobile.b2b.activity

import cn.daldano.mobile.b2b.model.V3Response
import cn.daldano.mobile.b2b.model.b2b.OrderTFBGeneral
import com.alibaba.fastjson.TypeReference

class TfbOrdersTypeReference : TypeReference<V3Response<ArrayList<OrderTFBGeneral>>>() {
}
