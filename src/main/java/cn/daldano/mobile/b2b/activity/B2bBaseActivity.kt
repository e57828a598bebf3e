/*
 * Base activity for the B2B screens. It handles OnB2bListener's detail callback by opening
 * ProductDetail2Activity and passing the product's code and the whole Product as extras.
 */
package cn.daldano.mobile.b2b.activity

import android.content.Intent
import cn.daldano.mobile.b2b.activity.secondary.ProductDetail2Activity
import cn.daldano.mobile.b2b.listener.OnB2bListener
import cn.daldano.mobile.b2b.model.b2b.Product
import com.evlerex.mobile.common.base.BaseActivity

open class B2bBaseActivity: BaseActivity(), OnB2bListener {
    override fun onGotoDetail(product: Product) {
        val i = Intent(this, ProductDetail2Activity::class.java)
        i.putExtra("productCode", product.code)
        i.putExtra("product", product)
        startActivity(i)
    }
}
