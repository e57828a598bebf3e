/*
 * Shows a form for adding a new address, with contact name, phone, detailed address and a
 * province/city/county area, and sends it to the server as a PUT request. onCreate calls initBasic
 * first, which sets the activity field and builds the loading dialog that the back button and the
 * network callbacks use, and then initOtherView, which binds the views. The address field holds
 * the area parts chosen in the BottomDialog, and changeAddress reads them when it builds the
 * request. Four text watchers keep the confirm button enabled only while every field has text.
 */
package cn.daldano.mobile.b2b.activity.secondary

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import chihane.jdaddressselector.AddressProvider
import chihane.jdaddressselector.BottomDialog
import chihane.jdaddressselector.model.City
import chihane.jdaddressselector.model.County
import chihane.jdaddressselector.model.Province
import chihane.jdaddressselector.model.Street

import cn.daldano.mobile.b2b.R
import cn.daldano.mobile.b2b.model.CodeAndDescriptionAndReason
import cn.daldano.mobile.b2b.model.V3Response
import cn.daldano.mobile.b2b.model.b2b.Address
import cn.daldano.mobile.b2b.model.b2b.Area
import cn.daldano.mobile.b2b.widget.ClearEditText

import com.afollestad.materialdialogs.MaterialDialog
import com.alibaba.fastjson.TypeReference
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import com.evlerex.mobile.common.base.BaseActivity
import com.evlerex.mobile.common.service.GlobalDefines
import com.evlerex.mobile.common.service.okgo.callback.TzJsonCallback

import es.dmoral.toasty.Toasty

import java.net.URLEncoder
import java.util.ArrayList

class AddressAddActivity : BaseActivity() {

    /**
     * Set to this in initBasic. The back button, the toasts and the success path all reach the
     * activity through this field, so it must be set before any of them run.
     */
    var activity: AppCompatActivity? = null

    private var contactInput: ClearEditText? = null
    private var phoneInput: ClearEditText? = null
    private var areaInput: TextView? = null
    private var detailedAddressInput: ClearEditText? = null
    private var confirmButton: Button? = null

    /**
     * Holds the three area parts chosen in the area dialog. It is created empty in initOtherView
     * and filled only by the dialog's selection listener, and changeAddress reads its codes when
     * it builds the request URL.
     */
    private var address: Address? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.b2b_activity_address_edit)
        initBasic()
        initOtherView()
    }

    /**
     * Binds the form views and wires the confirm button, the area field and the back button. It
     * must run after initBasic, because the back button uses the activity field.
     */
    protected fun initOtherView() {
        (findViewById<View>(R.id.b2b_address_edit_title) as TextView).text = "地址新增"
        contactInput = findViewById<View>(R.id.b2b_address_edit_contact) as ClearEditText?
        phoneInput = findViewById<View>(R.id.b2b_address_edit_phone) as ClearEditText?
        areaInput = findViewById<View>(R.id.b2b_address_edit_area) as TextView?
        detailedAddressInput = findViewById<View>(R.id.b2b_address_edit_address_detail) as ClearEditText?
        confirmButton = findViewById<View>(R.id.b2b_address_edit_confirm) as Button?
        confirmButton!!.setOnClickListener { changeAddress() }
        // Registers the watchers that keep the confirm button's enabled state in step with the
        // four fields.
        controlConfirmButton()

        // Starts with no area parts, so the first opening of the area dialog skips the
        // preselection step.
        address = Address()
        areaInput?.setOnClickListener { showSelectingAreaDialog() }
        //back
        findViewById<View>(R.id.b2b_address_edit_back_button).setOnClickListener { activity?.finish() }
    }

    /**
     * Sets the activity reference and builds a loading dialog that cannot be cancelled. The dialog
     * is passed to every TzJsonCallback in this class.
     */
    private fun initBasic() {
        activity = this
        //loading
        loadingDialog = MaterialDialog.Builder(this)
                .customView(R.layout.b2b_loading_nougat, false)
                .build()
        loadingDialog?.setCancelable(false)
        loadingDialog?.setCanceledOnTouchOutside(false)
    }


    /**
     * Checks the phone length, builds a PUT URL whose query string carries every field, and sends
     * it. The area parts are dereferenced with !!. The confirm button is enabled only when the
     * area field has text, and the selection listener is the only code here that writes that text,
     * right after it sets all three parts.
     */
    private fun changeAddress() {
        // Accepts only a phone number of exactly 11 characters. For example, "1380013800" has 10
        // characters, so it gets the warning toast and no request is sent.
        if (phoneInput?.text.toString().length != 11) {
            Toasty.warning(activity!!, "手机号不规范", Toast.LENGTH_SHORT).show()
            return
        }
        // The area codes are appended as they are, while the free-text fields are URL-encoded as
        // UTF-8. The phone input is sent as both contactMobilePhone and contactPhone, and
        // isDefault is always N.
        val url = "https://b2b.shop.example/hwb2b/api/v2/store/addresses/" +
                "?addressPart1=" + address!!.addressPart1!!.code +
                "&addressPart2=" + address!!.addressPart2!!.code +
                "&addressPart3=" + address!!.addressPart3!!.code +
                "&addressPart4=" + URLEncoder.encode(detailedAddressInput?.text.toString(), "UTF-8") +
                "&contact=" + URLEncoder.encode(contactInput?.text.toString(), "UTF-8") +
                "&contactMobilePhone=" + URLEncoder.encode(phoneInput?.text.toString(), "UTF-8") +
                "&contactPhone=" + URLEncoder.encode(phoneInput?.text.toString(), "UTF-8") +
                "&isDefault=N"
        // This request sends the Authorization and cusComId headers, while the area lookups send
        // comId, comInfo and appId.
        OkGo.put<V3Response<CodeAndDescriptionAndReason>>(url)
                .tag(this)
                .headers("Authorization", GlobalDefines.token)
                .headers("cusComId", GlobalDefines.identity.cusComId)
                .headers("Accept", "application/json")
                .execute(object : TzJsonCallback<V3Response<CodeAndDescriptionAndReason>>(this, object : TypeReference<V3Response<CodeAndDescriptionAndReason>>() {}, loadingDialog) {

                    // super.onSuccess runs first so the base callback's handling happens before
                    // this result check.
                    override fun onSuccess(response: Response<V3Response<CodeAndDescriptionAndReason>>?) {
                        super.onSuccess(response)
                        val v3Response = response?.body()
                        // On SUCCESS, it shows the server's description and closes the screen. Any
                        // other result, or a null body, leaves the form open with a warning so the
                        // user can try again.
                        if (v3Response?.result == "SUCCESS") {
                            Toasty.success(activity!!, v3Response.returnObject.description, Toast.LENGTH_SHORT).show()
                            activity?.finish()
                        } else {
                            Toasty.warning(activity!!, "修改失败", Toast.LENGTH_SHORT).show()
                        }
                    }
                })

    }

    /**
     * Builds an AddressProvider that loads each area level from the areas endpoint by parent code,
     * then opens a BottomDialog with it. When the user picks a county, the listener stores the
     * three parts and writes them to the area field.
     */
    private fun showSelectingAreaDialog() {
        val addressProvider = object : AddressProvider {
            // The top level is requested with an empty parentCode. Each level below passes the id
            // of the item picked at the level above.
            override fun provideProvinces(addressReceiver: AddressProvider.AddressReceiver<Province>) {
                // Inside the object expression, this in tag(this) is the AddressProvider object,
                // while the callback is given the activity through this@AddressAddActivity.
                OkGo.get<V3Response<Area>>("https://b2b.shop.example/hwb2b/api/v1/common/areas/")
                        .tag(this)
                        .params("parentCode", "")
                        .headers("Authorization", GlobalDefines.token)
                        .headers("comId", GlobalDefines.comId)
                        .headers("comInfo", GlobalDefines.comInfoHead)
                        .headers("appId", GlobalDefines.appId)
                        .headers("Accept", "application/json")
                        .execute(object : TzJsonCallback<V3Response<Area>>(this@AddressAddActivity, object : TypeReference<V3Response<Area>>() {}, loadingDialog) {

                            override fun onSuccess(response: Response<V3Response<Area>>?) {
                                super.onSuccess(response)
                                val v3Response = response?.body()
                                if (v3Response?.result == "SUCCESS") {
                                    val areaList = ArrayList<Province>()
                                    // Copies each returned pair's code and name into a Province's
                                    // id and name, keeping the server's order. For example, a pair
                                    // with code "11" and name N becomes a Province with id "11"
                                    // and name N.
                                    for (i in v3Response!!.returnObject.pairs.indices) {
                                        val pair = v3Response!!.returnObject.pairs[i]
                                        val area = Province()
                                        area.id = pair.code
                                        area.name = pair.name
                                        areaList.add(area)
                                    }
                                    // The list is handed to the dialog only on SUCCESS. On
                                    // failure, nothing is sent to the receiver and a warning toast
                                    // is shown instead.
                                    addressReceiver.send(areaList)
                                } else {
                                    Toasty.warning(activity!!, "获取区域信息失败", Toast.LENGTH_SHORT).show()
                                }
                            }
                        })
            }

            // Same request and mapping as provideProvinces, but it sends parentCode as given and
            // builds City items.
            override fun provideCitiesWith(parentCode: String, addressReceiver: AddressProvider.AddressReceiver<City>) {
                OkGo.get<V3Response<Area>>("https://b2b.shop.example/hwb2b/api/v1/common/areas/")
                        .tag(this)
                        .params("parentCode", parentCode)
                        .headers("Authorization", GlobalDefines.token)
                        .headers("comId", GlobalDefines.comId)
                        .headers("comInfo", GlobalDefines.comInfoHead)
                        .headers("appId", GlobalDefines.appId)
                        .headers("Accept", "application/json")
                        .execute(object : TzJsonCallback<V3Response<Area>>(this@AddressAddActivity, object : TypeReference<V3Response<Area>>() {}, loadingDialog) {

                            override fun onSuccess(response: Response<V3Response<Area>>?) {
                                super.onSuccess(response)
                                val v3Response = response?.body()
                                if (v3Response?.result == "SUCCESS") {
                                    val areaList = ArrayList<City>()
                                    for (i in v3Response!!.returnObject.pairs.indices) {
                                        val pair = v3Response!!.returnObject.pairs[i]
                                        val area = City()
                                        area.id = pair.code
                                        area.name = pair.name
                                        areaList.add(area)
                                    }
                                    addressReceiver.send(areaList)
                                } else {
                                    Toasty.warning(activity!!, "获取区域信息失败", Toast.LENGTH_SHORT).show()
                                }
                            }
                        })
            }

            // Same request and mapping again, building County items from the children of the
            // chosen city.
            override fun provideCountiesWith(parentCode: String, addressReceiver: AddressProvider.AddressReceiver<County>) {
                OkGo.get<V3Response<Area>>("https://b2b.shop.example/hwb2b/api/v1/common/areas/")
                        .tag(this)
                        .params("parentCode", parentCode)
                        .headers("Authorization", GlobalDefines.token)
                        .headers("comId", GlobalDefines.comId)
                        .headers("comInfo", GlobalDefines.comInfoHead)
                        .headers("appId", GlobalDefines.appId)
                        .headers("Accept", "application/json")
                        .execute(object : TzJsonCallback<V3Response<Area>>(this@AddressAddActivity, object : TypeReference<V3Response<Area>>() {}, loadingDialog) {

                            override fun onSuccess(response: Response<V3Response<Area>>?) {
                                super.onSuccess(response)
                                val v3Response = response?.body()
                                if (v3Response?.result == "SUCCESS") {
                                    val areaList = ArrayList<County>()
                                    for (i in v3Response!!.returnObject.pairs.indices) {
                                        val pair = v3Response!!.returnObject.pairs[i]
                                        val area = County()
                                        area.id = pair.code
                                        area.name = pair.name
                                        areaList.add(area)
                                    }
                                    addressReceiver.send(areaList)
                                } else {
                                    Toasty.warning(activity!!, "获取区域信息失败", Toast.LENGTH_SHORT).show()
                                }
                            }
                        })
            }

            // The street level gets null instead of a list, and the selection listener below
            // ignores the street argument.
            override fun provideStreetsWith(parentCode: String, addressReceiver: AddressProvider.AddressReceiver<Street>) {
                addressReceiver.send(null)
            }
        }

        // The dialog is built on each call, so every opening gets a new provider and a new
        // listener.
        val bottomDialog = BottomDialog(activity)
        // Passes the earlier choice to setUserArea only when all three parts and their codes are
        // non-null. This guard keeps the !! dereferences on the next line from failing on a partly
        // filled address.
        if (address!!.addressPart1 != null &&
                address!!.addressPart2 != null &&
                address!!.addressPart3 != null &&
                address!!.addressPart1!!.code != null &&
                address!!.addressPart2!!.code != null &&
                address!!.addressPart3!!.code != null) {
            bottomDialog.setUserArea(address!!.addressPart1!!.code, address!!.addressPart2!!.code, address!!.addressPart3!!.code)
        }
        bottomDialog.setAddressProvider(addressProvider)
        // Stores each picked item's id and name as an AddressPart. These become the codes that
        // changeAddress sends.
        bottomDialog.setOnAddressSelectedListener { province, city, county, street ->
            address!!.addressPart1 = Address.AddressPart(province.id, province.name)
            address!!.addressPart2 = Address.AddressPart(city.id, city.name)
            address!!.addressPart3 = Address.AddressPart(county.id, county.name)
            // Writing the area text also fires the area field's watcher, which can enable the
            // confirm button once the other three fields are filled.
            if (areaInput != null) areaInput!!.text = address!!.addressPart1!!.name + " " + address!!.addressPart2!!.name.toString() + " " + address!!.addressPart3!!.name
            bottomDialog.dismiss()
        }


        bottomDialog.show()
    }

    /**
     * Adds one watcher to each of the four fields. Each watcher enables the button only when its
     * own text and the other three fields are all non-empty.
     */
    private fun controlConfirmButton() {
        contactInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            // The contact watcher reads the contact text from s and the other three fields
            // directly. For example, contact "A" with an empty phone gives !(false || true || ...)
            // = false, so the button stays disabled.
            override fun afterTextChanged(s: Editable) {
                confirmButton!!.isEnabled = !(s.toString().length == 0
                        || phoneInput?.text.toString().length == 0
                        || detailedAddressInput?.text.toString().length == 0
                        || areaInput?.text.toString().length == 0)
            }
        })
        phoneInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            // Same rule as the contact watcher, with the phone text read from s.
            override fun afterTextChanged(s: Editable) {
                confirmButton!!.isEnabled = !(s.toString().length == 0
                        || contactInput?.text.toString().length == 0
                        || detailedAddressInput?.text.toString().length == 0
                        || areaInput?.text.toString().length == 0)
            }
        })
        detailedAddressInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            // Same rule as the contact watcher, with the detailed-address text read from s.
            override fun afterTextChanged(s: Editable) {
                confirmButton!!.isEnabled = !(s.toString().length == 0
                        || contactInput?.text.toString().length == 0
                        || phoneInput?.text.toString().length == 0
                        || areaInput?.text.toString().length == 0)
            }
        })
        areaInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            // Same rule as the contact watcher, with the area text read from s. It fires after a
            // selection sets the area text.
            override fun afterTextChanged(s: Editable) {
                confirmButton!!.isEnabled = !(s.toString().length == 0
                        || contactInput?.text.toString().length == 0
                        || phoneInput?.text.toString().length == 0
                        || detailedAddressInput?.text.toString().length == 0)
            }
        })


    }
}
