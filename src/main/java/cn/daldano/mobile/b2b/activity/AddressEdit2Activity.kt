/*
 * Shows a form for adding a new recipient address or editing one passed in through the intent
 * extra "address", then sends it to the server. initView wires the inputs and listeners, and it
 * fills the form when an address arrives, which switches the confirm button to edit mode. Focusing
 * the area field opens a bottom dialog that loads provinces, cities and counties level by level
 * from one areas endpoint keyed by parentCode. The chosen codes are written into the shared
 * `address` object. The confirm button is enabled only while all four text fields are non-empty,
 * and a click sends PUT for a new address or POST for an edit, closing the screen when the result
 * is "SUCCESS".
 */
package cn.daldano.mobile.b2b.activity

import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import chihane.jdaddressselector.AddressProvider
import chihane.jdaddressselector.AddressProvider.AddressReceiver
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

import com.afollestad.materialdialogs.MaterialDialog
import com.alibaba.fastjson.TypeReference
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import com.evlerex.mobile.common.service.GlobalDefines
import com.evlerex.mobile.common.service.okgo.callback.TzJsonCallback

import es.dmoral.toasty.Toasty

/**
 * 新增地址/修改地址/编辑地址2
 */
class AddressEdit2Activity : B2bBaseActivity() {

    /**
     * Holds the address from the intent; when non-null the confirm click edits instead of adding.
     */
    private var intentAddress: Address? = null
    /**
     * Holds this activity so the network callbacks can show toasts and call finish through it.
     */
    private lateinit var activity: AppCompatActivity
    // 收件人姓名输入框
    private var contactInput: EditText? = null

    // 电话输入框
    private var phoneInput: EditText? = null

    // 所在地区输入框
    private var areaInput: EditText? = null

    // 详细地址输入框
    private var detailedAddressInput: EditText? = null

    // 确认修改按钮
    private lateinit var confirmButton: Button

    // 收件人地址对象
    private lateinit var address: Address

    /**
     * Views and listeners are set up before the loading dialog is built, but requests start only
     * on user action, so loadingDialog exists before any callback receives it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.b2b_activity_address_edit_2)
        initView()
        initBasic()
    }

    // 初始化视图
    private fun initView() {
        activity = this
        // 返回
        findViewById<ImageView>(R.id.b2b_address_edit_back).setOnClickListener {
            finish()
        }
        // 标题
        findViewById<TextView>(R.id.b2b_address_title).text = "新增收件人地址"

        // 收件人输入框
        contactInput = findViewById(R.id.b2b_address_edit_contact)
        // 手机
        phoneInput = findViewById(R.id.b2b_address_edit_phone)
        // 地区
        areaInput = findViewById(R.id.b2b_address_edit_area)
        // 详细地址
        detailedAddressInput = findViewById(R.id.b2b_address_edit_address_detail)
        // 确定按钮
        confirmButton = findViewById(R.id.b2b_address_edit_confirm)

        // Writes "Y" or "N" into `address`, which in edit mode is the intent object; editAddress
        // later sends this field as isDefault.
        findViewById<Switch>(R.id.b2b_address_is_default).setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                address.isDefault = "Y"
            } else {
                address.isDefault = "N"
            }
        }


        // The choice between PUT and POST rests only on whether an intent address was received.
        confirmButton.setOnClickListener {
            // 如果存在intentAddress说明是修改地址，否则为新增地址
            if (intentAddress != null) {
                // 确认修改地址
                editAddress()
            } else {
                // 确认新增地址
                addAddress()
            }
        }

        // 控制确定按钮
        controlConfirmButton()

        // A fresh object for add mode; the edit branch below replaces it with the intent address.
        // The text watchers read only the fields, so creating it after controlConfirmButton is
        // harmless.
        address = Address()

        // 所在地区输入框获取焦点, 弹出选择区域选择框
        areaInput?.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                // The listener runs only when focus changes to this field, so tapping again while
                // it keeps focus does not reopen the dialog.
                showSelectingAreaDialog()
            }
        }

        // The extra must be an Address, because any other non-null type makes the cast below
        // throw.
        val any = intent?.extras?.get("address")
        if (any != null) {
            intentAddress = any as Address
        }

        // Each setText below fires the text watchers from controlConfirmButton, so once all four
        // fields are filled the confirm button is enabled without typing.
        intentAddress?.let { address ->
            this.address = address
            contactInput?.setText(address.contact)
            phoneInput?.setText(this.address.contactMobilePhone)
            // Joins the three level names with single spaces, in the same format the area dialog
            // writes after a selection.
            areaInput?.setText("${this.address.addressPart1.name} ${this.address.addressPart2.name} ${this.address.addressPart3.name}")
            detailedAddressInput?.setText(this.address.addressPart4)
            findViewById<TextView>(R.id.b2b_address_title).text = "修改收件人地址"

            // Setting isChecked fires the switch listener, which writes the same "Y" or "N" back
            // into address.isDefault.
            findViewById<Switch>(R.id.b2b_address_is_default).isChecked = this.address.isDefault == "Y"
        }

    }

    /**
     * Only calls super and adds no behaviour.
     */
    override fun onResume() {
        super.onResume()
    }

    private fun initBasic() {
        // loadingDialog is not declared here and is inherited from B2bBaseActivity; it is passed
        // to every TzJsonCallback in this class.
        loadingDialog = MaterialDialog.Builder(this)
                .customView(R.layout.b2b_loading_nougat, false)
                .build()

        // Blocks dismissal by the back key or an outside touch while the dialog is displayed.
        loadingDialog?.setCancelable(false)
        loadingDialog?.setCanceledOnTouchOutside(false)
    }

    /**
     * 添加地址 Http请求
     */
    private fun addAddress() {
        // Checks only the length, not the characters: "13800000000" passes and "138 0000 0000" (13
        // characters) is rejected. If phoneInput were null, the nullable toString gives "null" (4
        // characters), so the check also fails.
        if (phoneInput?.text.toString().length != 11) {
            Toasty.warning(activity, "手机号不规范").show()
            return
        }
        // Reads the switch directly rather than address.isDefault; both hold the same value
        // through the switch listener.
        val isDefault = if (findViewById<Switch>(R.id.b2b_address_is_default).isChecked)  "Y" else "N"
        // Every value goes in the query string. Free-text values pass through Uri.encode so spaces
        // and Chinese characters are escaped, while the area codes are inserted as they are. The
        // typed phone fills both contactMobilePhone and contactPhone.
        val url = "https://b2b.example/hwb2b/api/v2/store/addresses/?addressPart1=" +
                "${address.addressPart1.code}&addressPart2=${address.addressPart2.code}&addressPart3=" +
                "${address.addressPart3.code}&addressPart4=${Uri.encode(detailedAddressInput?.text?.toString())}&" +
                "contact=${Uri.encode(contactInput?.text?.toString())}&contactMobilePhone=${Uri.encode(phoneInput?.text?.toString())}" +
                "&contactPhone=${Uri.encode(phoneInput?.text?.toString())}&isDefault=${isDefault}"
        // PUT creates the address, and tag(this) ties the request to the activity tag in OkGo.
        OkGo.put<V3Response<CodeAndDescriptionAndReason>>(url)
                .tag(this)
                .headers("Authorization", GlobalDefines.token)
                .headers("cusComId", GlobalDefines.identity.cusComId)
                .headers("Accept", "application/json")
                .execute(object : TzJsonCallback<V3Response<CodeAndDescriptionAndReason>>(this@AddressEdit2Activity, object : TypeReference<V3Response<CodeAndDescriptionAndReason>>() {}, loadingDialog) {
                    // The form closes only when the body is present and result equals "SUCCESS",
                    // showing the server's description; any other outcome shows a warning and
                    // leaves the form open for another try.
                    override fun onSuccess(response: Response<V3Response<CodeAndDescriptionAndReason>>?) {
                        super.onSuccess(response)
                        val body = response?.body()
                        if (body != null && body.result == "SUCCESS") {
                            Toasty.success(this@AddressEdit2Activity.activity, body.returnObject.description).show()
                            this@AddressEdit2Activity.activity.finish()
                        } else {
                            Toasty.warning(this@AddressEdit2Activity.activity, "修改失败").show()
                        }
                    }
                })
    }

    /**
     * 确认修改地址 Http 请求
     */
    private fun editAddress() {
        if (phoneInput?.text.toString().length != 11) {
            Toasty.warning(activity, "手机号不规范").show()
            return
        }
        // POST with request parameters updates an existing record identified by address.code.
        // contactPhone is the stored value, not the typed phone, and isDefault comes from the
        // address object kept in step by the switch.
        OkGo.post<V3Response<CodeAndDescriptionAndReason>>("https://b2b.example/hwb2b/api/v2/store/addresses/")
                .tag(this)
                .params("addressPart1", address.addressPart1.code)
                .params("addressPart2", address.addressPart2.code)
                .params("addressPart3", address.addressPart3.code)
                .params("addressPart4", detailedAddressInput?.text.toString())
                .params("code", address.code)
                .params("contact", contactInput?.text.toString())
                .params("contactMobilePhone", phoneInput?.text.toString())
                .params("contactPhone", address.contactPhone)
                .params("isDefault", address.isDefault)
                .headers("Authorization", GlobalDefines.token)
                .headers("cusComId", GlobalDefines.identity.cusComId)
                .headers("Accept", "application/json")
                .execute(object : TzJsonCallback<V3Response<CodeAndDescriptionAndReason>>(this@AddressEdit2Activity, object : TypeReference<V3Response<CodeAndDescriptionAndReason>>() {}, loadingDialog) {
                    // Same outcome rule as the add request: only "SUCCESS" finishes the screen.
                    override fun onSuccess(response: Response<V3Response<CodeAndDescriptionAndReason>>?) {
                        super.onSuccess(response)
                        val body = response?.body()
                        if (body != null && body.result == "SUCCESS") {
                            Toasty.success(this@AddressEdit2Activity.activity, body.returnObject.description).show()
                            this@AddressEdit2Activity.activity.finish()
                        } else {
                            Toasty.warning(this@AddressEdit2Activity.activity, "修改失败").show()
                        }
                    }
                })
    }

    /**
     * 弹出地址选择框
     */
    private fun showSelectingAreaDialog() {
        // 定义地址选择对话框数据提供者
        val addressProvider = object : AddressProvider {

            // An empty parentCode asks for the top level, and each returned pair's code and name
            // become the province id and name.
            override fun provideProvinces(addressReceiver: AddressReceiver<Province>) {
                // Inside this object `this` is the provider, not the activity, so these area
                // requests carry the provider as their OkGo tag.
                OkGo
                    .get<V3Response<Area>>("https://b2b.example/hwb2b/api/v1/common/areas/")
                    .tag(this)
                    .params("parentCode", "")
                    .headers("Authorization", GlobalDefines.token)
                    .headers("comId", GlobalDefines.comId)
                    .headers("comInfo", GlobalDefines.comInfoHead)
                    .headers("appId", GlobalDefines.appId)
                    .headers("Accept", "application/json")
                    .execute(object : TzJsonCallback<V3Response<Area>>(this@AddressEdit2Activity, object : com.alibaba.fastjson.TypeReference<V3Response<Area>>() {}, loadingDialog) {
                        override fun onSuccess(response: Response<V3Response<Area>>?) {
                            super.onSuccess(response)
                            val body = response?.body()
                            if (body != null && body.result == "SUCCESS") {
                                val result = ArrayList<Province>()
                                body.returnObject.pairs.forEach {
                                    val province = Province()
                                    province.id = it.code
                                    province.name = it.name
                                    result.add(province)
                                }
                                addressReceiver.send(result)
                            } else {
                                // On failure the receiver is never called, so this level gets no
                                // list.
                                Toasty.warning(this@AddressEdit2Activity.activity, "获取区域信息失败").show()
                            }
                        }
                    })
            }

            // provinceCode is the id set from a pair's code above, so the same endpoint returns
            // that province's children.
            override fun provideCitiesWith(provinceCode: String, addressReceiver: AddressReceiver<City>) {
                OkGo
                        .get<V3Response<Area>>("https://b2b.example/hwb2b/api/v1/common/areas/")
                        .tag(this)
                        .params("parentCode", provinceCode)
                        .headers("Authorization", GlobalDefines.token)
                        .headers("comId", GlobalDefines.comId)
                        .headers("comInfo", GlobalDefines.comInfoHead)
                        .headers("appId", GlobalDefines.appId)
                        .headers("Accept", "application/json")
                        .execute(object : TzJsonCallback<V3Response<Area>>(this@AddressEdit2Activity, object : com.alibaba.fastjson.TypeReference<V3Response<Area>>() {}, loadingDialog) {
                            override fun onSuccess(response: Response<V3Response<Area>>?) {
                                super.onSuccess(response)
                                val body = response?.body()
                                if (body != null && body.result == "SUCCESS") {
                                    val result = ArrayList<City>()
                                    body.returnObject.pairs.forEach {
                                        val city = City()
                                        city.id = it.code
                                        city.name = it.name
                                        result.add(city)
                                    }
                                    addressReceiver.send(result)
                                } else {
                                    Toasty.warning(this@AddressEdit2Activity.activity, "获取区域信息失败").show()
                                }
                            }
                        })
            }

            // Same mapping one level down, with the city's code as parentCode.
            override fun provideCountiesWith(cityCode: String, addressReceiver: AddressReceiver<County>) {
                OkGo
                        .get<V3Response<Area>>("https://b2b.example/hwb2b/api/v1/common/areas/")
                        .tag(this)
                        .params("parentCode", cityCode)
                        .headers("Authorization", GlobalDefines.token)
                        .headers("comId", GlobalDefines.comId)
                        .headers("comInfo", GlobalDefines.comInfoHead)
                        .headers("appId", GlobalDefines.appId)
                        .headers("Accept", "application/json")
                        .execute(object : TzJsonCallback<V3Response<Area>>(this@AddressEdit2Activity, object : com.alibaba.fastjson.TypeReference<V3Response<Area>>() {}, loadingDialog) {
                            override fun onSuccess(response: Response<V3Response<Area>>?) {
                                super.onSuccess(response)
                                val body = response?.body()
                                if (body != null && body.result == "SUCCESS") {
                                    val result = ArrayList<County>()
                                    body.returnObject.pairs.forEach {
                                        val county = County()
                                        county.id = it.code
                                        county.name = it.name
                                        result.add(county)
                                    }
                                    addressReceiver.send(result)
                                } else {
                                    Toasty.warning(this@AddressEdit2Activity.activity, "获取区域信息失败").show()
                                }
                            }
                        })
            }

            // No street request is made; the receiver gets null for this level.
            override fun provideStreetsWith(countyCode: String, addressReceiver: AddressReceiver<Street>) {
                addressReceiver.send(null)
            }
        }

        // 实例化 Dialog 并设置
        val bottomDialog = BottomDialog(activity)
        // Preselects the current area only when all three parts and their codes are non-null. A
        // fresh Address in add mode may have none, and then the dialog starts with no selection.
        if (address.addressPart1 != null  && address.addressPart2 != null && address.addressPart3 != null &&
                address.addressPart1.code != null  && address.addressPart2.code != null && address.addressPart3.code != null) {
            bottomDialog.setUserArea(address.addressPart1.code, address.addressPart2.code, address.addressPart3.code)
        }
        bottomDialog.setAddressProvider(addressProvider)
        // The street argument is ignored. Each level's id becomes the stored code, so a later add
        // or edit sends these codes.
        bottomDialog.setOnAddressSelectedListener { province, city, county, street ->
            address.addressPart1 = Address.AddressPart(province.id, province.name)
            address.addressPart2 = Address.AddressPart(city.id, city.name)
            address.addressPart3 = Address.AddressPart(county.id, county.name)
            // This setText fires the area watcher, so the confirm button may become enabled right
            // after a selection.
            areaInput?.setText("${address.addressPart1.name} ${address.addressPart2.name} ${address.addressPart3.name}")
            // The dialog is closed here after the result has been stored.
            bottomDialog.dismiss()
        }


        bottomDialog.show()
    }

    /**
     * 控制 确定按钮的状态
     */
    private fun controlConfirmButton() {
        // Each of the four watchers computes the same rule, all four fields non-empty, using its
        // own `s` plus the other three fields. For example, contact "A", phone "1", area filled
        // and detail empty leaves the button disabled. Until the first text change the button
        // keeps the state set in the layout.
        contactInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // `s` is this contact field's text, checked together with the phone, detail and
                // area fields.
                confirmButton.isEnabled = s.isNotEmpty() && phoneInput?.text.toString().isNotEmpty()
                        && detailedAddressInput?.text.toString().isNotEmpty() && areaInput?.text.toString().isNotEmpty()
            }
        })

        phoneInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // Same rule, triggered by edits to the phone field.
                confirmButton.isEnabled = s.isNotEmpty() && contactInput?.text.toString().isNotEmpty()
                        && detailedAddressInput?.text.toString().isNotEmpty() && areaInput?.text.toString().isNotEmpty()
            }
        })

        detailedAddressInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // Same rule, triggered by edits to the detailed address field.
                confirmButton.isEnabled = s.isNotEmpty() && contactInput?.text.toString().isNotEmpty()
                        && phoneInput?.text.toString().isNotEmpty() && areaInput?.text.toString().isNotEmpty()
            }
        })

        areaInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // Same rule, triggered by edits to the area field, which include the setText calls
                // from the dialog and the edit prefill.
                confirmButton.isEnabled = s.isNotEmpty() && contactInput?.text.toString().isNotEmpty()
                        && phoneInput?.text.toString().isNotEmpty() && detailedAddressInput?.text.toString().isNotEmpty()
            }
        })

    }

}
