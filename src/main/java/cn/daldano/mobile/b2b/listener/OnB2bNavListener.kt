/*
 * Navigation callbacks; because this extends OnB2bListener, implementers also handle product
 * detail, and the category may be null.
 */
package cn.daldano.mobile.b2b.listener

interface OnB2bNavListener : OnB2bListener {
    fun onGotoHome()
    fun onGotoCom()
    fun onGotoOrder()
    fun onGotoGroup(category: String?)
}
