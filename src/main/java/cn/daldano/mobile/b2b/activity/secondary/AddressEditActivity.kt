/*
 * Shows a form for editing an existing address that arrives in the launching intent. The user
 * picks province, city and county in a bottom dialog that is fed level by level from the areas
 * endpoint, and the form is posted to the store addresses endpoint. onCreate reads the optional
 * order preview, then initBasic sets activity and the loading dialog before initOtherView binds
 * the views, attaches the enable watchers and fills the fields. The address field is both the
 * form's source and where the area picker stores the chosen codes that changeAddress sends. After
 * a successful save the screen opens either the order-address screen or the address list and
 * finishes.
 */
package cn.daldano.mobile.b2b.activity.secondary

import android.content.Intent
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
import cn.daldano.mobile.b2b.activity.AddressActivity
import cn.daldano.mobile.b2b.model.CodeAndDescriptionAndReason
import cn.daldano.mobile.b2b.model.V3Response
import cn.daldano.mobile.b2b.model.b2b.Address
import cn.daldano.mobile.b2b.model.b2b.Area
import cn.daldano.mobile.b2b.model.b2b.OrderPreview
import cn.daldano.mobile.b2b.widget.ClearEditText

import com.afollestad.materialdialogs.MaterialDialog
import com.alibaba.fastjson.TypeReference
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import com.evlerex.mobile.common.base.BaseActivity
import com.evlerex.mobile.common.service.GlobalDefines
import com.evlerex.mobile.common.service.okgo.callback.TzJsonCallback

import es.dmoral.toasty.Toasty

class AddressEditActivity : BaseActivity() {
    /**
     * Set to this by initBasic; changeAddress, the request callbacks and the area dialog
     * dereference it with !!, so initBasic must run before any of them.
     */
    var activity: AppCompatActivity? = null
    /**
     * The address being edited, read from the ADDRESS extra in initOtherView; the area dialog
     * replaces its three part objects in place, and changeAddress reads codes and unchanged fields
     * from it.
     */
    var address: Address? = null
    private var contactInput: ClearEditText? = null
    private var phoneInput: ClearEditText? = null
    private var areaInput: TextView? = null
    private var detailedAddressInput: ClearEditText? = null
    private var confirmButton: Button? = null
    /**
     * Non-null only when the caller passed an orderPreview extra; it decides the confirm button
     * label and which screen opens after a successful save.
     */
    var orderPreview: OrderPreview? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.b2b_activity_address_edit)
        // getSerializableExtra returns null when the extra is absent, and the nullable cast keeps
        // that null, so editing from the plain address list leaves orderPreview null.
        orderPreview = intent.getSerializableExtra("orderPreview") as OrderPreview?
        if (orderPreview != null) {
            (findViewById<View>(R.id.b2b_address_edit_confirm) as Button).setText("确认修改并使用此地址")
        }
        // initBasic comes first because initOtherView's listeners and the request callbacks rely
        // on activity and loadingDialog already being set.
        initBasic()
        initOtherView()
    }

    protected fun initOtherView() {
        // The casts are nullable, so a missing view leaves the field null, and the later null
        // checks and ?. calls skip it.
        contactInput = findViewById<View>(R.id.b2b_address_edit_contact) as ClearEditText?
        phoneInput = findViewById<View>(R.id.b2b_address_edit_phone) as ClearEditText?
        areaInput = findViewById<View>(R.id.b2b_address_edit_area) as TextView?
        detailedAddressInput = findViewById<View>(R.id.b2b_address_edit_address_detail) as ClearEditText?
        confirmButton = findViewById(R.id.b2b_address_edit_confirm)
        // The button only triggers the save; the phone length rule is enforced inside
        // changeAddress, not by the enable state.
        confirmButton!!.setOnClickListener {
            changeAddress()
        }
        // The watchers are attached before the fields are filled below, so the setText calls that
        // load the address also fire them and set the button's initial enabled state.
        controlConfirmButton()
        // Unlike orderPreview, this cast is to a non-null type, so the launching intent must carry
        // an ADDRESS extra or the cast throws here.
        address = intent.getSerializableExtra("ADDRESS") as Address
        // Each null field becomes an empty string so that setText and the area text never show the
        // word null.
        val name = if (address!!.contact == null) "" else address!!.contact
        val landline = if (address!!.contactPhone == null) "" else address!!.contactPhone
        val mobile = if (address!!.contactMobilePhone == null) "" else address!!.contactMobilePhone
        val area1 = if (address!!.addressPart1 == null) "" else address!!.addressPart1.name
        val area2 = if (address!!.addressPart2 == null) "" else address!!.addressPart2.name
        val area3 = if (address!!.addressPart3 == null) "" else address!!.addressPart3.name
        val detailAddr = if (address!!.addressPart4 == null) "" else address!!.addressPart4
        contactInput?.setText(name)
        // The three names are always joined with spaces, so even when all parts are null the text
        // is two spaces and counts as non-empty for the button rule.
        areaInput?.text = "$area1 $area2 $area3"
        detailedAddressInput?.setText(detailAddr)
        // The mobile number set on the next line replaces this value; the landline only stays when
        // the fallback below applies, e.g. contactMobilePhone null and contactPhone "X" leave the
        // field showing X.
        phoneInput?.setText(landline)
        phoneInput?.setText(mobile)
        // Fall back to the landline number when no mobile number is set
        if (mobile.isEmpty()) {
            phoneInput?.setText(landline)
        }
        // Tapping the area text opens the picker instead of allowing typed input.
        areaInput?.setOnClickListener { showSelectingAreaDialog() }
        val backButton = findViewById<View>(R.id.b2b_address_edit_back_button)
        // Uses the activity field set in initBasic; the ?. call does nothing if it were still
        // null.
        backButton.setOnClickListener { activity?.finish() }
    }

    protected fun initBasic() {
        activity = this
        // The request callbacks receive this dialog; it is made non-cancelable both by back press
        // and by touches outside.
        loadingDialog = MaterialDialog.Builder(this)
                .customView(R.layout.b2b_loading_nougat, false)
                .build()
        loadingDialog?.setCancelable(false)
        loadingDialog?.setCanceledOnTouchOutside(false)
    }

    /**
     * Validates the phone field, then posts the whole form; only the server's result string
     * decides between the success and failure branches.
     */
    private fun changeAddress() {
        // The check is on exact length only: an 11-character entry passes, while a 10- or
        // 12-character one stops here with a warning and no request.
        if (phoneInput?.text.toString().length != 11) {
            Toasty.warning(activity!!, "手机号不规范", Toast.LENGTH_SHORT).show()
            return
        }
        // Area codes come from the address parts (possibly replaced by the picker), the detail,
        // contact and mobile from the inputs, and contactPhone, isDefault and code are sent as
        // loaded.
        OkGo.post<V3Response<CodeAndDescriptionAndReason>>("https://b2b.shop.example/hwb2b/api/v2/store/addresses/")
                .tag(this)
                .params("addressPart1", address!!.addressPart1?.code)
                .params("addressPart2", address!!.addressPart2?.code)
                .params("addressPart3", address!!.addressPart3?.code)
                .params("addressPart4", detailedAddressInput?.text.toString())
                .params("code", address!!.code)
                .params("contact", contactInput?.text.toString())
                .params("contactMobilePhone", phoneInput?.text.toString())
                .params("contactPhone", address!!.contactPhone)
                .params("isDefault", address!!.isDefault)

                .headers("Authorization", GlobalDefines.token)
                .headers("cusComId", GlobalDefines.identity.cusComId)

                .headers("Accept", "application/json")
                .execute(object : TzJsonCallback<V3Response<CodeAndDescriptionAndReason>>(this@AddressEditActivity,
                        object : TypeReference<V3Response<CodeAndDescriptionAndReason>>() {

                        }, loadingDialog) {
                    // super.onSuccess runs first so the base callback handles its own work before
                    // the result is checked.
                    override fun onSuccess(response: Response<V3Response<CodeAndDescriptionAndReason>>?) {
                        super.onSuccess(response)

                        val body = response?.body()
                        // A null response or body makes this comparison false, so it falls through
                        // to the failure toast like any non-SUCCESS result.
                        if (body?.result == "SUCCESS") {
                            // The description of the returned object is what the success toast
                            // shows.
                            val pair = body.returnObject as CodeAndDescriptionAndReason
                            Toasty.success(activity!!, pair.description, Toast.LENGTH_SHORT).show()
                            // With an order preview, the edited address is passed on together with
                            // the preview and shouldSkip "Y", so the next screen gets the updated
                            // part codes, detail and contact still as set on the object.
                            if (orderPreview != null) {
                                val i = Intent(activity!!, OrderAddressActivity::class.java)
                                i.putExtra("orderPreview", orderPreview)
                                i.putExtra("selectedAddress", address)
                                i.putExtra("shouldSkip", "Y")
                                startActivity(i)
                                activity?.finish()
                            } else {
                                // Without an order preview, a new address list screen is started
                                // and this one finishes.
                                val intent = Intent(activity!!, AddressActivity::class.java)
                                startActivity(intent)
                                activity?.finish()
                            }
                        } else {
                            // Shown for any non-SUCCESS result; the form keeps its values so the
                            // user can retry.
                            Toasty.warning(activity!!, "修改失败", Toast.LENGTH_SHORT).show()
                        }
                    }
                })
    }

    /**
     * Builds a provider answering each level of the picker with a request, seeds the dialog with
     * the current codes, and writes the selection back into address.
     */
    private fun showSelectingAreaDialog() {
        val addressProvider = object : AddressProvider {
            // Province, city and county requests are the same except for parentCode: the province
            // request uses a fixed value, the others use the code of the level chosen above.
            override fun provideProvinces(addressReceiver: AddressProvider.AddressReceiver<Province>) {
                OkGo.get<V3Response<Area>>("https://b2b.shop.example/hwb2b/api/v1/common/areas/")
                        .tag(this)
                        .params("parentCode", "")
                        .headers("Authorization", GlobalDefines.token)
                        .headers("comId", GlobalDefines.comId)
                        .headers("comInfo", GlobalDefines.comInfoHead)
                        .headers("appId", GlobalDefines.appId)
                        .headers("Accept", "application/json")
                        .execute(object : TzJsonCallback<V3Response<Area>>(this@AddressEditActivity,
                                object : TypeReference<V3Response<Area>>() {

                                }, loadingDialog) {
                            // Each returned pair becomes a Province with the pair's code as id and
                            // name as name, in server order.
                            override fun onSuccess(response: Response<V3Response<Area>>?) {
                                super.onSuccess(response)

                                val body = response?.body()
                                if (body?.result == "SUCCESS") {
                                    val provinceList = ArrayList<Province>()
                                    for (i in 0 until body.returnObject.pairs.size) {
                                        val pair = body.returnObject.pairs[i]

                                        val province = Province()
                                        province.id = pair.code
                                        province.name = pair.name
                                        provinceList.add(province)
                                    }

                                    // The receiver is only called on success; on failure it gets
                                    // nothing and only a toast is shown.
                                    addressReceiver.send(provinceList)
                                } else {
                                    Toasty.warning(activity!!, "获取区域信息失败", Toast.LENGTH_SHORT).show()
                                }
                            }
                        })
            }

            // parentCode is the id of the chosen province, which is the code taken from the areas
            // response above.
            override fun provideCitiesWith(parentCode: String, addressReceiver: AddressProvider.AddressReceiver<City>) {
                OkGo.get<V3Response<Area>>("https://b2b.shop.example/hwb2b/api/v1/common/areas/")
                        .tag(this)
                        .params("parentCode", parentCode)
                        .headers("Authorization", GlobalDefines.token)
                        .headers("comId", GlobalDefines.comId)
                        .headers("comInfo", GlobalDefines.comInfoHead)
                        .headers("appId", GlobalDefines.appId)
                        .headers("Accept", "application/json")
                        .execute(object : TzJsonCallback<V3Response<Area>>(this@AddressEditActivity,
                                object : TypeReference<V3Response<Area>>() {

                                }, loadingDialog) {
                            // The same code-to-id and name mapping as for provinces, producing
                            // City objects.
                            override fun onSuccess(response: Response<V3Response<Area>>?) {
                                super.onSuccess(response)

                                val body = response?.body()
                                if (body?.result == "SUCCESS") {
                                    val cityList = ArrayList<City>()
                                    for (i in 0 until body.returnObject.pairs.size) {
                                        val pair = body.returnObject.pairs[i]

                                        val city = City()
                                        city.id = pair.code
                                        city.name = pair.name
                                        cityList.add(city)
                                    }

                                    addressReceiver.send(cityList)
                                } else {
                                    Toasty.warning(activity!!, "获取区域信息失败", Toast.LENGTH_SHORT).show()
                                }
                            }
                        })
            }

            // parentCode is the chosen city's id; the mapping is the same, producing County
            // objects.
            override fun provideCountiesWith(parentCode: String, addressReceiver: AddressProvider.AddressReceiver<County>) {
                OkGo.get<V3Response<Area>>("https://b2b.shop.example/hwb2b/api/v1/common/areas/")
                        .tag(this)
                        .params("parentCode", parentCode)
                        .headers("Authorization", GlobalDefines.token)
                        .headers("comId", GlobalDefines.comId)
                        .headers("comInfo", GlobalDefines.comInfoHead)
                        .headers("appId", GlobalDefines.appId)
                        .headers("Accept", "application/json")
                        .execute(object : TzJsonCallback<V3Response<Area>>(this@AddressEditActivity,
                                object : TypeReference<V3Response<Area>>() {

                                }, loadingDialog) {
                            override fun onSuccess(response: Response<V3Response<Area>>?) {
                                super.onSuccess(response)

                                val body = response?.body()
                                if (body?.result == "SUCCESS") {
                                    val countyList = ArrayList<County>()
                                    for (i in 0 until body.returnObject.pairs.size) {
                                        val pair = body.returnObject.pairs[i]

                                        val county = County()
                                        county.id = pair.code
                                        county.name = pair.name
                                        countyList.add(county)
                                    }

                                    addressReceiver.send(countyList)
                                } else {
                                    Toasty.warning(activity!!, "获取区域信息失败", Toast.LENGTH_SHORT).show()
                                }
                            }
                        })
            }

            // The fourth level is answered with null at once, and the selection listener below
            // ignores its fourth value, so only three parts are stored.
            override fun provideStreetsWith(parentCode: String, addressReceiver: AddressProvider.AddressReceiver<Street>) {
                addressReceiver.send(null)
            }
        }

        // activity is the this set in initBasic; the dialog is built anew on each tap of the area
        // text.
        val mBottomDialog = BottomDialog(activity)
        val code1 = address!!.addressPart1?.code
        val code2 = address!!.addressPart2?.code
        val code3 = address!!.addressPart3?.code
        // The current part codes, when all are known, are handed to the dialog as the user's area
        // before it is shown.
        if (code1 != null && code2 != null && code3 != null)
            // When any of the three codes is missing, the dialog is shown without a preset area.
            mBottomDialog.setUserArea(code1, code2, code3)
        // The provider must be set before show, since the dialog asks it for data from then on.
        mBottomDialog.setAddressProvider(addressProvider)
        // The selected codes and names become the part objects of address. changeAddress reads
        // its codes from there, not from the area text, and the same address is passed on after a
        // successful save.
        mBottomDialog.setOnAddressSelectedListener { province, city, county, _ ->
            address!!.addressPart1 = Address.AddressPart(province.id, province.name)
            // Each AddressPart is made from the selected id as code and the name, matching how the
            // loader reads name and changeAddress reads code.
            address!!.addressPart2 = Address.AddressPart(city.id, city.name)
            address!!.addressPart3 = Address.AddressPart(county.id, county.name)

            if (areaInput != null) {
                // Setting this text fires the area watcher, which recomputes the confirm button
                // state.
                areaInput!!.text = "${address!!.addressPart1.name} ${address!!.addressPart2.name} ${address!!.addressPart3.name}"
            }
            // The dialog is closed only after a full selection; cancelling leaves address and the
            // area text unchanged.
            mBottomDialog.dismiss()
        }

        mBottomDialog.show()
    }

    /**
     * Adds one watcher per input; each enables the confirm button only when its own text and the
     * other three fields are all non-empty, so the four together keep the same rule whichever
     * field changes.
     */
    private fun controlConfirmButton() {
        if (contactInput != null) {
            contactInput!!.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(s: Editable) {
                    // Example: clearing the contact gives an empty s, so the button is disabled
                    // even if the other fields are filled.
                    confirmButton!!.isEnabled = s.toString().isNotEmpty() &&
                            phoneInput?.text.toString().isNotEmpty() &&
                            detailedAddressInput?.text.toString().isNotEmpty() &&
                            areaInput?.text.toString().isNotEmpty()
                }
            })
        }
        // The phone watcher applies the same rule with its own text in place of the phone field's
        // value.
        if (phoneInput != null) {
            phoneInput!!.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(s: Editable) {
                    // Only emptiness is checked here; the 11-character rule is left to
                    // changeAddress.
                    confirmButton!!.isEnabled = s.toString().isNotEmpty() &&
                            contactInput?.text.toString().isNotEmpty() &&
                            detailedAddressInput?.text.toString().isNotEmpty() &&
                            areaInput?.text.toString().isNotEmpty()
                }
            })
        }
        if (detailedAddressInput != null) {
            detailedAddressInput!!.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(s: Editable) {
                    // The detail watcher checks the other three fields the same way.
                    confirmButton!!.isEnabled = s.toString().isNotEmpty() &&
                            contactInput?.text.toString().isNotEmpty() &&
                            phoneInput?.text.toString().isNotEmpty() &&
                            areaInput?.text.toString().isNotEmpty()
                }
            })
        }

        // The area text is set by initOtherView and the picker, never typed, so this watcher runs
        // on those assignments.
        if (areaInput != null) {
            areaInput!!.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(s: Editable) {
                    // Because the area text always contains spaces, this part of the rule holds
                    // once the text has been set.
                    confirmButton!!.isEnabled = s.toString().isNotEmpty() &&
                            contactInput?.text.toString().isNotEmpty() &&
                            phoneInput?.text.toString().isNotEmpty() &&
                            detailedAddressInput?.text.toString().isNotEmpty()
                }
            })
        }
    }
}
