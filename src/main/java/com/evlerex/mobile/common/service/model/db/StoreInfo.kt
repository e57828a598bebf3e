/*
 * Store record giving code, id and name at three levels (bg, org and comStore), plus orgType,
 * status and iscsUrl.
 */
package com.evlerex.mobile.common.service.model.db

//门店信息 (pos_store_info)
class StoreInfo {
    var bgCode: String? = null
    var bgId: String? = null
    var bgName: String? = null
    var orgCode: String? = null
    var orgId: String? = null
    var orgName: String? = null
    var orgType: String? = null
    var iscsUrl: String? = null
    var status: String? = null
    var comStoreCode: String? = null
    var comStoreId: String? = null
    var comStoreName: String? = null
}
