/*
 * Lists the store's delivery addresses and lets the user add, edit, delete or choose the default
 * one. onResume calls getAddresses, which fetches the list with a GET, moves the default entry to
 * the front and hands the list to the adapter. changeDefaultAddress and deleteAddress each send
 * their own request, and on a SUCCESS result they call getAddresses again. Adding and editing open
 * other activities, and their changes appear because onResume reloads the list on return. Every
 * request carries the token and cusComId headers and is tagged with this activity.
 */
package cn.daldano.mobile.b2b.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.daldano.mobile.b2b.B2bGlobalDefines
import cn.daldano.mobile.b2b.R
import cn.daldano.mobile.b2b.activity.secondary.AddressAddActivity
import cn.daldano.mobile.b2b.activity.secondary.AddressEditActivity
import cn.daldano.mobile.b2b.adapter.AddressAdapter
import cn.daldano.mobile.b2b.model.CodeAndDescriptionAndReason
import cn.daldano.mobile.b2b.model.V3Response
import cn.daldano.mobile.b2b.model.b2b.Address
import cn.daldano.mobile.b2b.util.DisplayUtil
import cn.daldano.mobile.b2b.util.RecyclerViewDivider
import com.alibaba.fastjson.TypeReference
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import com.evlerex.mobile.common.service.GlobalDefines
import com.evlerex.mobile.common.service.okgo.callback.TzJsonCallback
import es.dmoral.toasty.Toasty

/**
 * The four view fields are set in initOtherView and later read with !!, so using them before
 * onCreate has run would throw.
 */
class AddressActivity: DrawerBaseActivity() {
    private var recyclerView: RecyclerView? = null
    private var nsv: NestedScrollView? = null
    private var adapter: AddressAdapter? = null
    private var fab: FloatingActionButton? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.b2b_activity_address)

        // This screen hides the layout's back button and divider, and gets its navigation from the
        // drawer set up below.
        findViewById<View>(R.id.b2b_address_back_button).visibility = View.GONE
        findViewById<View>(R.id.b2b_address_divider).visibility = View.GONE

        val toolbar = findViewById<View>(R.id.b2b_order_general_toolbar) as Toolbar
        setSupportActionBar(toolbar)

        // initDrawer gets the toolbar after it has been made the action bar. initOtherView runs
        // here, before onResume, so adapter and nsv already exist when the callback of
        // getAddresses uses them.
        initDrawer(savedInstanceState, toolbar)
        initOtherView()
    }

    override fun onResume() {
        super.onResume()

        // Because the list reloads on every resume, it also refreshes after returning from the add
        // or edit screen.
        getAddresses()
    }


    // initOtherView()
    protected fun initOtherView() {
        //------------- fab ------------------
        fab = findViewById(R.id.b2b_address_fab)
        fab!!.setOnClickListener {
            val i = Intent(activity, AddressAddActivity::class.java)
            startActivity(i)
        }

        // Returning true consumes the long press, so no click follows. The button comes back on
        // the next scroll that does not move down.
        fab!!.setOnLongClickListener {
            fab!!.hide()
            true
        }

        //------------- adapter ------------------
        adapter = AddressAdapter(activity)
        // The adapter reports which child view was tapped and that row's item, which is cast to
        // Address. Taps on any other view id are ignored.
        adapter?.setAdapterCallBack { view, o ->
            val address = o as Address
            when(view.id) {
                R.id.b2b_address_set_default -> {
                    changeDefaultAddress(address)
                }
                R.id.b2b_address_edit -> {
                    val i = Intent(activity, AddressEditActivity::class.java)
                    i.putExtra("ADDRESS", address)
                    startActivity(i)
                }
                R.id.b2b_address_delete -> {
                    deleteAddress(address)
                }
            }
        }

        //-------------- recycler view --------------
        recyclerView = findViewById(R.id.b2b_address_recycler_view)
        recyclerView?.run {
            layoutManager = LinearLayoutManager(this@AddressActivity, LinearLayoutManager.VERTICAL, false)

            addItemDecoration(RecyclerViewDivider(this@AddressActivity, LinearLayoutManager.VERTICAL,
                    DisplayUtil.dip2px(this@AddressActivity, 0F),
                    ContextCompat.getColor(this@AddressActivity, R.color.grey_300)
            ))

            // The qualified name is needed because, inside run, a bare adapter would refer to the
            // RecyclerView's own adapter property.
            adapter = this@AddressActivity.adapter
        }

        //--------------- scroll listener ---------------------
        nsv = findViewById(R.id.b2b_nested_scroll_view)
        nsv?.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                // A growing scrollY means scrolling down and hides the button, and any other
                // change shows it. For example, going from 200 to 300 hides it and going from 300
                // to 200 shows it.
                if (scrollY > oldScrollY) fab!!.hide() else fab!!.show()
            }
        })
    }

    // changeDefaultAddress()
    private fun changeDefaultAddress(address: Address) {
        // Making an address the default is a POST to the same endpoint that lists addresses. It
        // resends the address's fields with isDefault set to Y, and the first three parts go by
        // their codes.
        val url = "https://b2b.shop.example/b2b/api/v2/store/addresses/"
        val postRequest = OkGo.post<V3Response<CodeAndDescriptionAndReason>>(url)
                .tag(this)
                .params("addressPart1", address.addressPart1.code)
                .params("addressPart2", address.addressPart2.code)
                .params("addressPart3", address.addressPart3.code)
                .params("addressPart4", address.addressPart4)
                .params("code", address.code)
                .params("contact", address.contact)
                .params("contactMobilePhone", address.contactMobilePhone)
                .params("contactPhone", address.contactPhone)
                .params("isDefault", "Y")
                .headers("Authorization", GlobalDefines.token)
                .headers("cusComId", GlobalDefines.identity.cusComId)
                .headers("Accept", "application/json")

        val dialog = this.loadingDialog
        // The TypeReference lets the callback parse the JSON into the generic V3Response type, and
        // the callback also receives the loading dialog. onSuccess calls super before it reads the
        // body.
        postRequest.execute(object : TzJsonCallback<V3Response<CodeAndDescriptionAndReason>>(this, object : TypeReference<V3Response<CodeAndDescriptionAndReason>>(){}, dialog) {
            override fun onSuccess(response: Response<V3Response<CodeAndDescriptionAndReason>>?) {
                super.onSuccess(response)

                val o = response?.body()
                // Success needs both a non-null returnObject and a result of SUCCESS. Otherwise a
                // warning toast shows and the list stays as it is.
                if (o?.returnObject != null && o.result.equals("SUCCESS")) {
                    val ret = o.returnObject
                    Toasty.success(applicationContext, ret?.description ?: "", Toast.LENGTH_SHORT).show()

                    // Reloading puts the new default at the top of the list.
                    getAddresses()
                } else {
                    Toasty.warning(applicationContext, "修改失败", Toast.LENGTH_SHORT).show()
                }
            }
        })
    }

    // getAddresses()
    fun getAddresses() {
        val url = "https://b2b.shop.example/b2b/api/v2/store/addresses/"
        val getBuilder = OkGo.get<V3Response<ArrayList<Address>>>(url)
                .tag(this)
                .headers("Authorization", GlobalDefines.token)
                .headers("cusComId", GlobalDefines.identity.cusComId)
                .headers("Accept", "application/json")

        val dialog = this.loadingDialog
        getBuilder.execute(object : TzJsonCallback<V3Response<ArrayList<Address>>>(this, object : TypeReference<V3Response<ArrayList<Address>>>(){}, dialog) {
            override fun onSuccess(response: Response<V3Response<ArrayList<Address>>>?) {
                super.onSuccess(response)

                val o = response?.body()
                if (o?.returnObject != null && o.result.equals("SUCCESS")) {
                    // A null or empty list shows a warning toast and leaves the adapter with its
                    // previous data.
                    if (o.returnObject?.size ?: 0 > 0) {
                        val ret = o.returnObject
                        B2bGlobalDefines.b2bAddress = o.returnObject

                        // 把默认的地址放到第一项
                        for (i in ret.indices) {
                            // Each default entry is removed and reinserted at index 0, so the size
                            // and the range of indices stay the same. With [A, B*, C] the loop
                            // gives [B, A, C]. If several entries are marked Y, the last one
                            // checked ends up first.
                            val add = ret[i]
                            if (add.isDefault == "Y") {
                                ret.remove(add)
                                ret.add(0, add)
                            }
                        }

                        adapter!!.setAddresses(ret)

                        adapter!!.notifyDataSetChanged()
                        // Scrolling back to the top keeps the default address at position 0 in
                        // view.
                        nsv!!.scrollTo(0, 0)
                    } else {
                        // Throws if activity is null.
                        Toasty.warning(activity!!, "你没有收货地址", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    Toasty.error(activity!!, "没有数据!", Toast.LENGTH_SHORT).show()
                }
            }
        })
    }

    // deleteAddress(),
    private fun deleteAddress(addr: Address) {
        // The default address is refused locally with a long toast, and no request is sent.
        if (addr.isDefault == "Y") {
            Toasty.warning(baseContext, "默认地址不允许删除!\n如需删除, 请先设置其它地址为默认地址", Toast.LENGTH_LONG).show()

            return
        }

        val code = addr.code
        // The address code is sent as a query parameter, and the request has no body fields.
        val url = "https://b2b.shop.example/b2b/api/v2/store/addresses/?code=" + code
        val deleteRequest = OkGo.delete<V3Response<CodeAndDescriptionAndReason>>(url)
                .tag(this)
                .headers("Authorization", GlobalDefines.token)
                .headers("cusComId", GlobalDefines.identity.cusComId)
                .headers("Accept", "application/json")

        val dialog = this.loadingDialog
        deleteRequest.execute(object : TzJsonCallback<V3Response<CodeAndDescriptionAndReason>>(this, object : TypeReference<V3Response<CodeAndDescriptionAndReason>>(){}, dialog) {
            override fun onSuccess(response: Response<V3Response<CodeAndDescriptionAndReason>>?) {
                super.onSuccess(response)

                val o = response?.body()
                if (o?.returnObject != null && o.result.equals("SUCCESS")) {
                    val ret = o.returnObject
                    Toasty.success(activity!!, ret?.description ?: "", Toast.LENGTH_SHORT).show()

                    // Reloading drops the deleted entry from the list.
                    getAddresses()
                } else {
                    Toasty.warning(activity!!, "删除失败", Toast.LENGTH_SHORT).show()
                }
            }
        })
    }
}
