/*
 * Lets the user choose a delivery address for an order being previewed and hands the choice back
 * to OrderPreviewActivity. onCreate reads the intent extras and builds the list, the adapter and
 * the add button. onResume fetches the store's addresses each time the screen comes to the front,
 * so changes made in AddressAddActivity or AddressEditActivity appear on return. The fetched list
 * puts the default address first and marks the address already chosen in the preview. Each way
 * back to the preview starts OrderPreviewActivity with the order preview and an address under
 * "intentAddress", then finishes this screen.
 */
package cn.daldano.mobile.b2b.activity.secondary

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.daldano.mobile.b2b.R
import cn.daldano.mobile.b2b.adapter.OrderAddressAdapter
import cn.daldano.mobile.b2b.model.V3Response
import cn.daldano.mobile.b2b.model.b2b.Address
import cn.daldano.mobile.b2b.model.b2b.OrderPreview
import cn.daldano.mobile.b2b.util.DisplayUtil
import cn.daldano.mobile.b2b.util.RecyclerViewDivider

import com.afollestad.materialdialogs.MaterialDialog
import com.alibaba.fastjson.TypeReference
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import com.evlerex.mobile.common.service.GlobalDefines
import com.evlerex.mobile.common.service.okgo.callback.TzJsonCallback
import com.evlerex.mobile.common.util.FinalDatas

import es.dmoral.toasty.Toasty

import java.util.List

class OrderAddressActivity : AppCompatActivity() {

    lateinit var activity: AppCompatActivity
    private var token: String? = null
    private var loadingDialog: MaterialDialog? = null
    lateinit var adapter: OrderAddressAdapter
    lateinit var orderPreview: OrderPreview
    /**
     * Starts as the address passed in as "selectedAddress"; after a fetch it is replaced by the
     * matching fresh list entry, so going back carries current data.
     */
    lateinit var previousSelectedAddress: Address
    private lateinit var recyclerView: RecyclerView
    lateinit var nsv: NestedScrollView
    private lateinit var fab: FloatingActionButton
    /**
     * When this is "Y", the screen returns to the preview as soon as the fetch finds the
     * previously selected address.
     */
    var shouldSkip: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.b2b_activity_address)

        shouldSkip = intent.getStringExtra("shouldSkip")

        // Must run before initOtherView, which reads the lateinit activity field that initBasic
        // sets.
        initBasic()
        initOtherView()
    }

    override fun onResume() {
        super.onResume()
        // Fetches here rather than in onCreate so the list reloads after returning from the add or
        // edit screens.
        getAddresses()
    }

    /**
     * Goes back by starting the preview again with the unchanged selection rather than only
     * finishing, so the preview always receives an address.
     */
    override fun onBackPressed() {
        val intent = Intent(activity, OrderPreviewActivity::class.java)
        intent.putExtra("orderPreview", orderPreview)
        intent.putExtra("intentAddress", previousSelectedAddress)
        startActivity(intent)
        activity.finish()
    }

    protected fun initOtherView() {
        val backButton = findViewById<View>(R.id.b2b_address_back_button)
        backButton.setOnClickListener {
            val intent = Intent(activity, OrderPreviewActivity::class.java)
            intent.putExtra("orderPreview", orderPreview)
            intent.putExtra("intentAddress", previousSelectedAddress)
            startActivity(intent)
            activity.finish()
        }

        // Both extras are cast to non-null types, so a caller that leaves either one out makes
        // this throw; callers must supply them.
        orderPreview = intent.getSerializableExtra("orderPreview") as OrderPreview
        previousSelectedAddress = intent.getSerializableExtra("selectedAddress") as Address

        fab = findViewById(R.id.b2b_address_fab)
        fab.setOnClickListener {
            val intent = Intent(activity, AddressAddActivity::class.java)
            startActivity(intent)
        }
        fab.setOnLongClickListener {
            fab.hide()
            true
        }

        adapter = OrderAddressAdapter(activity)
        // One callback serves both row buttons and tells them apart by the clicked view's id;
        // other ids are ignored.
        adapter.setAdapterCallBack { view, o ->
            val address = o as Address
            if (view.id == R.id.b2b_address_use_this) {
                val intent = Intent(activity, OrderPreviewActivity::class.java)
                intent.putExtra("orderPreview", orderPreview)
                intent.putExtra("intentAddress", address)
                startActivity(intent)
                activity.finish()
            } else if (view.id == R.id.b2b_address_edit) {
                val intent = Intent(activity, AddressEditActivity::class.java)
                intent.putExtra("ADDRESS", address)
                intent.putExtra("orderPreview", orderPreview)
                startActivity(intent)
            }
        }

        recyclerView = findViewById(R.id.b2b_address_recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        val divider = RecyclerViewDivider(
                activity, LinearLayoutManager.VERTICAL,
                DisplayUtil.dip2px(activity, 0F),
                ContextCompat.getColor(activity, R.color.grey_300)
        )
        recyclerView.addItemDecoration(divider)
        recyclerView.adapter = adapter

        nsv = findViewById(R.id.b2b_nested_scroll_view)
        // Hide the button while scrolling down, show it while scrolling up
        nsv.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, oldScrollY ->
            if (scrollY > oldScrollY) {
                fab.hide()
            } else {
                fab.show()
            }
        })
    }

    private fun getAddresses() {
        OkGo.get<V3Response<List<Address>>>("https://b2b.shop.example/hwb2b/api/v2/store/addresses/")
                .tag(this)
                .headers("Authorization", FinalDatas.TOKEN)
                .headers("cusComId", GlobalDefines.identity.cusComId)
                .headers("Accept", "application/json")
                .execute(object : TzJsonCallback<V3Response<List<Address>>>(this, object : TypeReference<V3Response<List<Address>>>() {

                }, loadingDialog) {
                    override fun onSuccess(response: Response<V3Response<List<Address>>>?) {
                        super.onSuccess(response)
                        val body = response?.body()
                        // A missing body, a null list and an empty list all lead to the warning
                        // toast in the else branch.
                        if ((body?.returnObject?.size ?: 0) > 0) {
                            val addresses = body!!.returnObject as MutableList<Address>
                            val size = addresses.size
                            // Move the default address to the front of the list
                            for (i in 0 until size) {
                                val address = addresses[i]
                                if (address.isDefault == "Y") {
                                    addresses.remove(address)
                                    addresses.add(0, address)
                                }
                            }
                            adapter.addresses = addresses
                            adapter.notifyDataSetChanged()
                            nsv.scrollTo(0, 0)

                            // Matches on code rather than object identity, because the fetched
                            // objects are new instances of the same addresses.
                            val size1 = adapter.addresses.size
                            for (i in 0 until size1) {
                                if (adapter.addresses[i].code == previousSelectedAddress.code) {
                                    // Sets the in-use flag on the matching entry, which the
                                    // adapter can use to mark the current choice.
                                    adapter.addresses[i].isInUse = "Y"
                                    adapter.notifyDataSetChanged()
                                    previousSelectedAddress = adapter.addresses[i]

                                    // With skipping on, a successful match sends the refreshed
                                    // address straight back to the preview without waiting for the
                                    // user.
                                    if (shouldSkip != null && shouldSkip == "Y") {
                                        val intent = Intent(activity, OrderPreviewActivity::class.java)
                                        intent.putExtra("orderPreview", orderPreview)
                                        intent.putExtra("intentAddress", previousSelectedAddress)
                                        startActivity(intent)
                                        activity.finish()
                                    }
                                }
                            }
                        } else {
                            Toasty.warning(activity, "你没有收货地址", Toast.LENGTH_SHORT).show()
                        }
                    }
                })
    }

    protected fun initBasic() {
        activity = this
        val sp = getSharedPreferences("login", Context.MODE_PRIVATE)
        token = sp.getString("token", "")

        // Builds a loading dialog that neither the back key nor an outside tap can dismiss. It is
        // passed to the callback in getAddresses.
        loadingDialog = MaterialDialog.Builder(this).customView(R.layout.b2b_loading_nougat, false).build()
        loadingDialog?.setCancelable(false)
        loadingDialog?.setCanceledOnTouchOutside(false)
    }
}
