/*
 * Shows the store's orders in a tabbed, paged RecyclerView and fetches each page over HTTP with a
 * status filter chosen by the selected tab. Every load path goes through getOrders, which reads
 * the shared pageIndex and the current tab: tab selection, pull-to-refresh, scrolling to the
 * bottom, and onResume. Before a fresh load the caller must reset pageIndex to 1 and empty the
 * adapter's orders. The response handler appends to a non-empty list and replaces an empty one.
 * Row taps open the detail, payment or after-sales flow for the order at that position.
 */
package cn.daldano.mobile.b2b.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.daldano.mobile.b2b.R
import cn.daldano.mobile.b2b.databinding.B2bActivityOrderGeneral2Binding
import cn.daldano.mobile.b2b.activity.secondary.AfterSalesActivity
import cn.daldano.mobile.b2b.activity.secondary.OrderDetail2Activity
import cn.daldano.mobile.b2b.adapter.OrderGeneral2Adapter
import cn.daldano.mobile.b2b.ext.setStatusBar
import cn.daldano.mobile.b2b.model.V3Response
import cn.daldano.mobile.b2b.model.b2b.OrderTFBGeneral
import com.alibaba.fastjson.TypeReference
import com.google.android.material.tabs.TabLayout
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import com.lzy.okgo.request.base.Request
import com.evlerex.mobile.common.service.GlobalDefines
import com.evlerex.mobile.common.service.okgo.callback.TzJsonCallback
import es.dmoral.toasty.Toasty

class OrderGeneral2Activity : BasePayActivity() {
    private lateinit var binding: B2bActivityOrderGeneral2Binding
    var adapter: OrderGeneral2Adapter? = null
    private var tabIndex: Int? = null
    /**
     * One-based page number. It is public so TfbOrdersCallback can choose its empty-result
     * message.
     */
    var pageIndex = 1
    /**
     * Also sets the load-more threshold in the scroll listener.
     */
    private val pageSize: Int = 10
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = B2bActivityOrderGeneral2Binding.inflate(layoutInflater)
        setContentView(binding.root)
        setStatusBar(R.id.content)
        // A missing extra gives tab 0. onResume selects this tab, and that selection starts the
        // first load.
        tabIndex = intent.getIntExtra("tabIndex", 0)
        init()
    }

    fun init() {
        binding.b2bAddressBack.setOnClickListener { view: View? ->
            val intent = Intent(this, B2bNavigationActivity::class.java)
            // CLEAR_TOP with SINGLE_TOP returns to an existing navigation activity instance and
            // drops the activities above it, instead of stacking a new copy. The intent carries
            // "mine" under the key "goto".
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            intent.putExtra("goto", "mine")
            startActivity(intent)
        }
        adapter = OrderGeneral2Adapter(this@OrderGeneral2Activity)
        binding.b2bOrderGeneralRecyclerView.adapter = adapter
        binding.b2bOrderGeneralRecyclerView.layoutManager = LinearLayoutManager(this@OrderGeneral2Activity)
        if(adapter != null) {
            adapter!!.setOnItemClickListener(object : OrderGeneral2Adapter.OnItemClickListener{
                override fun onItemClick(view: View, position: Int) {
                    // The position indexes straight into adapter.orders, so it must match the list
                    // the adapter is showing.
                    var id: String? = adapter?.orders?.get(position)?.orderNo
                    val intent = Intent(this@OrderGeneral2Activity, OrderDetail2Activity::class.java)
                    intent.putExtra("orderNo", id!!)
                    startActivity(intent)
                }
            })
        }
        if(adapter != null) {
            adapter!!.setOnPayClickListener(object : OrderGeneral2Adapter.OnPayClickListener{
                override fun onPayClick(view: View, position: Int) {
                    // The order at the tapped row goes to rePay. It is null if the list is unset.
                    rePay(adapter?.orders?.get(position))
                }
            })
        }
        if(adapter != null) {
            adapter!!.setOnAfterSaleClickListener(object : OrderGeneral2Adapter.OnAfterSaleClickListener {
                override fun onAfterSaleClick(view: View, position: Int) {
                    val orderNo: String? = adapter?.orders?.get(position)?.orderNo
                    val storId: String? = adapter?.orders?.get(position)?.storId
                    val beId: String? = adapter?.orders?.get(position)?.beId
                    val intent = Intent(this@OrderGeneral2Activity, AfterSalesActivity::class.java)
                    intent.putExtra("orderNo", orderNo)
                    // Orders without a store id fall back to the default store and business entity
                    intent.putExtra("storId", if (!storId.isNullOrBlank()) storId else "439207")
                    intent.putExtra("beId", if (!storId.isNullOrBlank()) beId else "70")
                    startActivity(intent)
                }
            })
        }
        // Pull-to-refresh starts over at page 1 with an empty list, so the next response replaces
        // the rows. It reloads for whichever tab is selected.
        binding.b2bSwipeRefresh?.setOnRefreshListener {
            pageIndex = 1
            if (adapter != null) {
                adapter!!.orders = ArrayList()
            }
            getOrders()
        }
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                pageIndex = 1
                if (adapter != null) {
                    adapter!!.orders = ArrayList()
                }
                // Both branches end in getOrders, which picks the status filter from the selected
                // tab position.
                if (binding.tabLayout.selectedTabPosition == 1) {
                    getOrders()
                } else {
                    getTFBOrders()
                }
            }

            // Reselecting a tab loads nothing. It only scrolls back to the top.
            override fun onTabReselected(tab: TabLayout.Tab?) {
                binding.b2bOrderGeneralRecyclerView.smoothScrollToPosition(0)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }
        })
        // No request is made here. The first load comes from onResume, once the tab from the
        // intent is selected.
        if(adapter != null) {
            adapter!!.orders = ArrayList()
        }
        adapter?.notifyDataSetChanged()
        pageIndex = 1
        binding.b2bOrderGeneralRecyclerView?.addOnScrollListener(object: RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (!ViewCompat.canScrollVertically(recyclerView, 1)) {
                    // The next page loads only when every page so far came back full. With
                    // pageIndex 1 and 10 rows, 10 >= 1 * 10, so page 2 is requested; with 7 rows,
                    // 7 < 10 and loading stops. Incrementing first raises the threshold to 20.
                    // Further scroll events at the bottom then don't request page 2 again before
                    // it arrives.
                    if (adapter?.orders!!.isNotEmpty() && adapter?.orders!!.size >= pageIndex * pageSize) {
                        pageIndex++
                        getOrders()
                    }
                }
                if (!ViewCompat.canScrollVertically(recyclerView, -1)) {
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Read before selectTab changes it, to tell whether tab 0 was already the current tab.
        val previousPosition = binding.tabLayout.selectedTabPosition
        binding.tabLayout.selectTab(
            binding.tabLayout.getTabAt(
                tabIndex!!
            )
        )
        // Tab 0 is normally already selected, so selecting it again fires onTabReselected, not
        // onTabSelected, and nothing would load without this call. Page 1 replaces the rows.
        if (tabIndex != null && tabIndex == 0 && previousPosition == 0) {
            pageIndex = 1
            adapter?.orders = ArrayList()
            getTFBOrders()
        }
    }

    fun getOrders() {
        val position = binding.tabLayout?.selectedTabPosition
        var orderStatus = ""
        // Tab 0, or any position other than 1 to 3, sends no filter. Tabs 1 to 3 append an
        // orderStatus query parameter, and tab 2 sends two comma-separated codes.
        when (position) {
            0 -> { }
            1 -> orderStatus = "&orderStatus=DDMJFK"
            2 -> orderStatus = "&orderStatus=DDMJFH,MJBFFH"
            3 -> orderStatus = "&orderStatus=DDMJQRSH"
        }
        // tag(this) lets OkGo cancel the request by this activity's tag. The token and cusComId
        // headers are read from GlobalDefines each time a request is built.
        OkGo.get<V3Response<ArrayList<OrderTFBGeneral>>>("https://b2b.store.example/hwb2b/api/v2/store/orders/?pageIndex=$pageIndex&pageSize=$pageSize$orderStatus")
                .tag(this)
                .headers("Authorization", GlobalDefines.token)
                .headers("cusComId", GlobalDefines.identity.cusComId)
                .headers("Accept", "application/json")
                .execute(object: TzJsonCallback<V3Response<ArrayList<OrderTFBGeneral>>>(this, object : TypeReference<V3Response<ArrayList<OrderTFBGeneral>>>() {}, loadingDialog) {
                    override fun onStart(request: Request<V3Response<ArrayList<OrderTFBGeneral>>, out Request<Any, Request<*, *>>>?) {
                        super.onStart(request)
                        // The swipe spinner shows for the whole request and is cleared in
                        // onFinish.
                        binding.b2bSwipeRefresh?.isRefreshing = true
                    }

                    override fun onSuccess(response: Response<V3Response<ArrayList<OrderTFBGeneral>>>?) {
                        super.onSuccess(response)
                        var returnObject = response?.body()?.returnObject
                        var result = response?.body()?.result
                        // Only a non-null list with result SUCCESS changes the rows. A non-empty
                        // current list gets the page appended, and an empty one is replaced by it.
                        if (returnObject != null && result == "SUCCESS") {
                            if (adapter?.orders!!.isNotEmpty()) {
                                adapter?.orders?.addAll(returnObject)
                            }else {
                                if(adapter != null) {
                                    adapter!!.orders = returnObject
                                }
                            }
                            adapter?.notifyDataSetChanged()
                        }else {
                            // Any other response leaves the rows unchanged. It warns "no data" on
                            // the first page and "no more data" on later pages.
                            if(pageIndex == 1) {
                                Toasty.warning(this@OrderGeneral2Activity, "没有数据", Toast.LENGTH_SHORT).show()
                            }else if(pageIndex > 1) {
                                Toasty.warning(this@OrderGeneral2Activity, "没有更多数据", Toast.LENGTH_SHORT).show()
                            }
                        }
                    }

                    override fun onFinish() {
                        super.onFinish()
                        binding.b2bSwipeRefresh?.isRefreshing = false
                    }
                })
    }

    /**
     * Delegates to getOrders, where the tab filter is chosen.
     */
    fun getTFBOrders() {
        getOrders()
    }
}
