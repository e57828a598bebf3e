/*
 * Drives the address screens under Robolectric: Address2Activity lists addresses,
 * AddressEdit2Activity adds or edits one, and AddressAddActivity is the older form. The first two
 * tests start from an empty address book through noAddresses, then fill fields through fill or
 * directly, click, and check the views, the toasts and the stored records read back through
 * addresses(). The list is refreshed by pausing and resuming its controller, and a chosen address
 * lands in B2bGlobalDefines.usedAddress.
 */
package cn.daldano.mobile.b2b.activity

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.daldano.mobile.b2b.B2bGlobalDefines
import cn.daldano.mobile.b2b.R
import cn.daldano.mobile.b2b.activity.secondary.AddressAddActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import testsupport.addresses
import testsupport.clearAddresses
import testsupport.launch
import testsupport.nextStarted
import testsupport.openB2b
import testsupport.pickArea
import testsupport.row
import testsupport.text
import testsupport.waitForLoading
import testsupport.waitUntil

/** The address list (choose, add, edit) and the address form with its area cascade. */
@RunWith(RobolectricTestRunner::class)
class AddressJobsTest {
    /**
     * Lets pending loading finish so its work doesn't spill into the next test.
     */
    @After
    fun finishLoading() = waitForLoading()

    /** Demo, in the B2B tabs, has no address yet. */
    private fun noAddresses() {
        openB2b()
        clearAddresses()
    }

    private fun rows(list: Address2Activity): RecyclerView = list.findViewById(R.id.b2b_adapter_address_list)

    /** Fills the form as a user types; the area goes through the cascade when [area] is given. */
    private fun fill(form: AddressEdit2Activity, contact: String, phone: String, detail: String, area: List<String>?) {
        form.findViewById<EditText>(R.id.b2b_address_edit_contact).apply { requestFocus(); setText(contact) }
        form.findViewById<EditText>(R.id.b2b_address_edit_phone).setText(phone)
        form.findViewById<EditText>(R.id.b2b_address_edit_address_detail).setText(detail)
        // With area null the form keeps whatever area it already has, which the second test relies
        // on.
        if (area != null) {
            form.findViewById<EditText>(R.id.b2b_address_edit_area).requestFocus()
            pickArea(*area.toTypedArray())
        }
    }

    @Test
    fun addEditAndChooseAnAddress() {
        noAddresses()
        // Cleared so the final assertions show that the pick, not a leftover, set usedAddress.
        B2bGlobalDefines.usedAddress = null
        val listController: ActivityController<Address2Activity> =
            Robolectric.buildActivity(Address2Activity::class.java).setup()
        val list = listController.get()
        // An empty list announces itself with the toast 你没有收货地址 (you have no delivery address).
        waitUntil { ShadowToast.getTextOfLatestToast() == "你没有收货地址" }

        list.findViewById<View>(R.id.b2b_address_new_btn).performClick()
        val add = launch<AddressEdit2Activity>(nextStarted()!!)
        assertEquals("新增收件人地址", text(add, R.id.b2b_address_title))
        fill(add, "张三", "13812345678", "示范路1号", listOf("上海市", "上海市", "黄浦区"))
        // The three picks are joined by single spaces in the area field.
        assertEquals("上海市 上海市 黄浦区", text(add, R.id.b2b_address_edit_area))
        add.findViewById<Switch>(R.id.b2b_address_is_default).isChecked = true
        add.findViewById<View>(R.id.b2b_address_edit_confirm).performClick()
        waitUntil { add.isFinishing }
        assertEquals("地址已保存", ShadowToast.getTextOfLatestToast())

        // Pausing and resuming the list makes it reload, which is how the new address appears.
        listController.pause().resume()
        waitUntil { rows(list).adapter!!.itemCount == 1 }
        var address = row(rows(list), 0)
        // The list masks the phone's middle four digits: 13812345678 shows as 138****5678.
        assertEquals("张三 138****5678", address.findViewById<TextView>(R.id.b2b_adapter_address_part_1).text.toString())
        assertEquals("上海市 上海市 黄浦区 示范路1号", address.findViewById<TextView>(R.id.b2b_adapter_address_part_2).text.toString())
        assertEquals(View.VISIBLE, address.findViewById<View>(R.id.b2b_adapter_is_default).visibility)

        address.findViewById<View>(R.id.b2b_adapter_address_edit_layout).performClick()
        val edit = launch<AddressEdit2Activity>(nextStarted()!!)
        assertEquals("修改收件人地址", text(edit, R.id.b2b_address_title))
        assertEquals("张三", text(edit, R.id.b2b_address_edit_contact))
        edit.findViewById<EditText>(R.id.b2b_address_edit_address_detail).setText("示范路9号")
        edit.findViewById<EditText>(R.id.b2b_address_edit_area).requestFocus()
        // Picking only the district keeps province and city, so the area becomes 上海市 上海市 徐汇区.
        pickArea("徐汇区")
        edit.findViewById<View>(R.id.b2b_address_edit_confirm).performClick()
        waitUntil { edit.isFinishing }
        // The stored record now has the new district's area code and the new detail, and there is
        // still exactly one record.
        assertEquals(listOf("310104" to "示范路9号"), addresses().map { it.getJSONObject("addressPart3").getString("code") to it.getString("addressPart4") })

        listController.pause().resume()
        waitUntil { row(rows(list), 0).findViewById<TextView>(R.id.b2b_adapter_address_part_2).text == "上海市 上海市 徐汇区 示范路9号" }
        address = row(rows(list), 0)
        address.findViewById<View>(R.id.b2b_adapter_address_root).performClick()
        // Tapping a row chooses it and closes the list.
        assertTrue(list.isFinishing)
        assertEquals("示范路9号", B2bGlobalDefines.usedAddress!!.addressPart4)
        // The chosen address carries the stored record's code.
        assertEquals(addresses().single().getString("code"), B2bGlobalDefines.usedAddress!!.code)
    }

    @Test
    fun aMissingFieldKeepsConfirmOffAndAShortPhoneIsRefusedOnTheForm() {
        noAddresses()
        val form = launch<AddressEdit2Activity>(Intent(org.robolectric.RuntimeEnvironment.getApplication(), AddressEdit2Activity::class.java))
        fill(form, "", "13812345678", "示范路1号", listOf("江苏省", "南京市", "玄武区"))
        // An empty contact keeps confirm disabled even with every other field filled.
        assertFalse(form.findViewById<View>(R.id.b2b_address_edit_confirm).isEnabled)

        fill(form, "张三", "1381234567", "示范路1号", null)
        // A 10-digit phone is enough to enable confirm; its length is checked only on click.
        assertTrue(form.findViewById<View>(R.id.b2b_address_edit_confirm).isEnabled)
        form.findViewById<View>(R.id.b2b_address_edit_confirm).performClick()
        assertEquals("手机号不规范", ShadowToast.getTextOfLatestToast())
        assertFalse(form.isFinishing)
        // The refused form stays open and stores nothing.
        assertEquals(0, addresses().size)
    }

    @Test
    fun theOldFormRefusesAnAddressWithoutItsArea() {
        val form = launch<AddressAddActivity>()
        form.findViewById<EditText>(R.id.b2b_address_edit_contact).setText("张三")
        form.findViewById<EditText>(R.id.b2b_address_edit_phone).setText("13812345678")
        form.findViewById<EditText>(R.id.b2b_address_edit_address_detail).setText("示范路1号")
        // This form leaves confirm disabled while no area is picked.
        assertFalse(form.findViewById<View>(R.id.b2b_address_edit_confirm).isEnabled)
    }
}
