/*
 * A callback that opens the detail view for a given product.
 */
package cn.daldano.mobile.b2b.listener

import cn.daldano.mobile.b2b.model.b2b.Product

interface OnB2bListener {
    fun onGotoDetail(product: Product)
}
