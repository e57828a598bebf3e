/*
 * Groups cart headers into three non-null lists, each of which starts empty.
 */
package com.evlerex.mobile.common.service.model.db

class UnFinishCarts {
    var readCarts: ArrayList<PosCartH> = ArrayList()
    var readDoneCarts: ArrayList<PosCartH> = ArrayList()
    var finishCarts: ArrayList<PosCartH> = ArrayList()
}
