/*
 * A single callback that asks the host to show more category content.
 */
package cn.daldano.mobile.b2b.listener

interface OnB2bCategoryFragmentListener {
    fun showMore()
}
