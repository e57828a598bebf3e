/*
 * Shows the result after an order is paid: the amount paid and the name of the payment method,
 * both taken from intent extras. "View order" opens OrderGeneral2Activity. "Complete" returns to
 * the navigation screen with the "category" destination. Neither button finishes this screen.
 */
package cn.daldano.mobile.b2b.activity.secondary

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import cn.daldano.mobile.b2b.R
import cn.daldano.mobile.b2b.activity.B2bNavigationActivity
import cn.daldano.mobile.b2b.activity.OrderGeneral2Activity
import cn.daldano.mobile.b2b.model.CodeAndNameAndDescription
import cn.daldano.mobile.b2b.model.b2b.OrderResult

class OrderPayResultActivity:AppCompatActivity() {
    private var orderResult: OrderResult? = null
    private var payment: CodeAndNameAndDescription? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.b2b_activity_order_pay_result)

        // Both extras are required: each non-null cast throws if its extra is absent.
        orderResult = intent.getSerializableExtra("orderResult") as OrderResult
        payment = intent.getSerializableExtra("payment") as CodeAndNameAndDescription
        init()
    }

    fun init(){
        val payAmt: TextView = findViewById(R.id.b2b_payamt)
        // totalCost is shown as the raw string, with no two-decimal formatting. A null value is
        // concatenated as "null".
        payAmt.text = "实付¥"+ orderResult?.totalCost
        val payTypeName:TextView = findViewById(R.id.b2b_paytypename)
        payTypeName.text = payment?.name

        findViewById<Button>(R.id.b2b_view_order).setOnClickListener {
            startActivity(Intent(this,OrderGeneral2Activity::class.java))
        }
        findViewById<TextView>(R.id.b2b_complete).setOnClickListener{
            var intent = Intent(this, B2bNavigationActivity::class.java)
            // CLEAR_TOP removes the screens above an existing navigation instance. SINGLE_TOP
            // reuses that instance, which then receives the intent through onNewIntent instead of
            // being recreated.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            intent.putExtra("goto","category")
            startActivity(intent)
        }
    }
}
