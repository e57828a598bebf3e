/*
 * Shows the order-list layout with its toolbar as the action bar, then wires the navigation drawer
 * to that toolbar. initOtherView is empty.
 */
package cn.daldano.mobile.b2b.activity

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import cn.daldano.mobile.b2b.R

class StandardActivity : DrawerBaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.b2b_activity_b2b_order_general)
        val toolbar = findViewById<View>(R.id.b2b_order_general_toolbar) as Toolbar
        setSupportActionBar(toolbar)
        initDrawer(savedInstanceState, toolbar)
        initOtherView()
    }

    fun initOtherView() {}
}
