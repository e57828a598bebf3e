/*
 * Robolectric tests for the after-sales return flow. Before each test, one order of two P1001-S is
 * placed and paid, which puts it among the paid orders that can be returned. The first test walks
 * the screens in order, launching each from the intent the previous one started, and picks a
 * reason, a quantity and a photo before it submits. The second test opens the content screen
 * directly with data read from the return service. Both read the order's returnable lines back
 * from the server after submitting.
 */
package cn.daldano.mobile.b2b.activity.secondary

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import cn.daldano.mobile.b2b.R
import cn.daldano.mobile.b2b.activity.OrderGeneral2Activity
import cn.daldano.mobile.b2b.model.b2b.AfterSalesOrderDetail
import cn.daldano.mobile.b2b.model.b2b.AfterSalesType
import com.alibaba.fastjson.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import testsupport.B2B
import testsupport.call
import testsupport.launch
import testsupport.nextStarted
import testsupport.placeOrder
import testsupport.row
import testsupport.signIn
import testsupport.waitForLoading
import testsupport.waitUntil

/** After-sales return: order list → the order's items → return type → reason, quantity, photo → saved on the server. */
@RunWith(RobolectricTestRunner::class)
class AfterSalesJobsTest {
    @After
    fun finishLoading() = waitForLoading()

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var orderNo: String

    /** Places and pays an order of two P1001-S the way the cart, preview and pay screens do. */
    @Before
    fun paidOrder() {
        signIn()
        orderNo = placeOrder("P1001-S", 2)
        // Paying by WEIXIN moves the order to the paid orders, where a return can start.
        call("POST", "$B2B/store/order/?orderNo=$orderNo&paymentType=WEIXIN")
    }

    /**
     * Reads the order's lines from the return service for store 439207; a line's qty is checked
     * after each submit.
     */
    private fun returnable(): List<JSONObject> =
        call("GET", "https://pay.example/tzpay/returnOrder/getOrderByOrderNo?orderNo=$orderNo&storId=439207")
            .getJSONArray("returnObject").map { it as JSONObject }

    /**
     * Waits until a dialog fragment with this tag is added and showing, then returns it.
     */
    private fun dialog(activity: FragmentActivity, tag: String): DialogFragment {
        waitUntil { (activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment?)?.dialog?.isShowing == true }
        return activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment
    }

    /**
     * Submits, then waits for the toast with the given text, which is how both tests tell the
     * outcome.
     */
    private fun submitted(activity: Activity, text: String) {
        activity.findViewById<Button>(R.id.b2b_aftersale_sumit_button).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast()?.toString() == text }
    }

    @Test
    fun returnFromTheOrderListIsSavedOnTheServer() {
        // Tab index 2 lists the paid orders, whose rows show the after-sales button.
        val orders = launch<OrderGeneral2Activity>(Intent(app, OrderGeneral2Activity::class.java).putExtra("tabIndex", 2))
        waitUntil { orders.adapter!!.orders.any { it.orderNo == orderNo } }
        val position = orders.adapter!!.orders.indexOfFirst { it.orderNo == orderNo }
        row(orders.findViewById(R.id.b2b_order_general_recycler_view), position).findViewById<Button>(R.id.b2b_button_sqsh).performClick()
        val toItems = nextStarted()!!
        // The after-sales button passes the order number, the store id and the beId value 70.
        assertEquals(listOf(orderNo, "439207", "70"), listOf("orderNo", "storId", "beId").map { toItems.getStringExtra(it) })

        val items = launch<AfterSalesActivity>(toItems)
        row(items.findViewById(R.id.b2b_after_sales_itemlist), 0).findViewById<Button>(R.id.b2b_button_sqsh).performClick()
        val toTypes = nextStarted()!!
        assertEquals("天然矿泉水 整箱 550ml×24", (toTypes.getSerializableExtra("itemInfo") as AfterSalesOrderDetail).itemName)

        val types = launch<AfterSalesTypesActivity>(toTypes)
        // Picks the first return type; the content screen then shows that type's name.
        row(types.findViewById(R.id.b2b_aftersalestypelist), 0).performClick()
        val content = launch<AfterSalesContentActivity>(nextStarted()!!)
        assertEquals("退货退款", content.findViewById<TextView>(R.id.b2b_aftersale_typename).text.toString())

        // The reason dialog opens by itself under the tag "dialog"; picking the second row and
        // submitting writes that reason into the field.
        val reasons = dialog(content, "dialog")
        row(reasons.requireView().findViewById(R.id.b2b_aftersales_reasonlist), 1).performClick()
        reasons.requireView().findViewById<Button>(R.id.b2b_sumit_button).performClick()
        assertEquals("发错货", content.findViewById<TextView>(R.id.b2b_aftersales_reason).text.toString())

        // Tapping the first image row opens a dialog whose camera entry starts an image-capture
        // intent for a result.
        row(content.findViewById(R.id.b2b_afersalesimagelist), 0).performClick()
        dialog(content, "dialog1").requireView().findViewById<View>(R.id.b2b_camera_layout).performClick()
        val camera = shadowOf(content).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
        // the camera app writes the shot where EXTRA_OUTPUT points
        val photo = File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), camera.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!.lastPathSegment!!)
        // Writes an 8×8 PNG, so the screen has a real image file to read.
        photo.outputStream().use {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        // Returning RESULT_OK adds the photo, which raises the image list to two rows.
        shadowOf(content).receiveResult(camera.intent, Activity.RESULT_OK, Intent())
        assertEquals(2, content.findViewById<RecyclerView>(R.id.b2b_afersalesimagelist).adapter!!.itemCount)

        // One tap raises the quantity to one unit, priced at ¥28.00.
        content.findViewById<View>(R.id.b2b_qty_add).performClick()
        assertEquals("¥28.00", content.findViewById<TextView>(R.id.b2b_aftersalesitemamt).text.toString())
        content.findViewById<EditText>(R.id.b2b_aftersales_description).setText("两瓶漏水")
        submitted(content, "提交成功")
        // After returning one unit, the server's single line reads qty 1.
        assertEquals("1", returnable().single().getString("qty"))
    }

    /** No reason chosen is sent as none and saved; a quantity of 0 is refused by the server and the screen stays. */
    @Test
    fun noReasonIsSavedAndZeroQuantityRefused() {
        // Builds the item and the second return type from the server's data, as the earlier
        // screens would pass them.
        val item = JSONObject.toJavaObject(returnable().single(), AfterSalesOrderDetail::class.java)
        val type = JSONObject.toJavaObject(call("GET", "https://pay.example/tzpay/returnOrder/getReturnType?beId=70&storId=439207")
            .getJSONArray("returnObject").getJSONObject(1), AfterSalesType::class.java)
        val content = launch<AfterSalesContentActivity>(Intent(app, AfterSalesContentActivity::class.java)
            .putExtra("itemInfo", item).putExtra("orderNo", orderNo).putExtra("type", type))
        // The reason text shown before any choice is made.
        val reason = content.findViewById<TextView>(R.id.b2b_aftersales_reason).text.toString()
        // Submitting the dialog without picking a row leaves the reason unchanged.
        dialog(content, "dialog").requireView().findViewById<Button>(R.id.b2b_sumit_button).performClick()
        assertEquals(reason, content.findViewById<TextView>(R.id.b2b_aftersales_reason).text.toString())

        // The screen opens with quantity 0, which the server refuses with this message, and the
        // screen stays open.
        submitted(content, "FAIL 退货数量超出可退数量")
        assertFalse(content.isFinishing)
        // Raising the quantity to one unit makes the same submit succeed.
        content.findViewById<View>(R.id.b2b_qty_add).performClick()
        submitted(content, "提交成功")
        assertEquals(1, returnable().single().getBigDecimal("qty").toInt())
    }
}
