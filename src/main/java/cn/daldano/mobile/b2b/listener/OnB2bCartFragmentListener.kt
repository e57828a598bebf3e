/*
 * Cart callbacks for selecting a CartCom group or a single item, and for raising or lowering an
 * item's quantity.
 */
package cn.daldano.mobile.b2b.listener

import cn.daldano.mobile.b2b.model.b2b.CartCell
import cn.daldano.mobile.b2b.model.b2b.cart.CartCom

interface OnB2bCartFragmentListener {
    fun onSelectCom(cartCom: CartCom)
    fun onSelectItem(cartCell: CartCell)
    fun onAddQty(cartCell: CartCell)
    fun onSubQty(cartCell: CartCell)
}
