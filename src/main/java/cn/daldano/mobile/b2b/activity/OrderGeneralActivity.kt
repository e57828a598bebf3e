/*
 * Shows the company's store orders in a paged list with pull-to-refresh. The list is filtered by a
 * status tab and by criteria entered in a right-hand drawer. Every reload path (resume, swipe, tab
 * change, applying filters) sets pageIndex to 1, clears the adapter's list and calls getOrders.
 * getOrders builds its query from pageIndex, pageSize, the tab's status fragment and the shared
 * filters string. Scrolling to the bottom requests the next page and appends it; loadingOrders and
 * noMoreOrders allow only one request at a time and stop paging after a short page. getFilters
 * fills orderFilters, which the drawer's choice dialogs need before they can open.
 */
package cn.daldano.mobile.b2b.activity

import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.DatePicker
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import cn.daldano.mobile.b2b.R
import cn.daldano.mobile.b2b.activity.secondary.OrderDetailActivity
import cn.daldano.mobile.b2b.activity.secondary.OrderPayActivity
import cn.daldano.mobile.b2b.adapter.OrderGeneralAdapter
import cn.daldano.mobile.b2b.model.V3Response
import cn.daldano.mobile.b2b.model.CodeAndDescription
import cn.daldano.mobile.b2b.model.b2b.OrderFilters
import cn.daldano.mobile.b2b.model.b2b.OrderGeneral
import cn.daldano.mobile.b2b.model.b2b.OrderResult
import cn.daldano.mobile.b2b.util.DisplayUtil
import cn.daldano.mobile.b2b.util.RecyclerViewDivider

import com.afollestad.materialdialogs.MaterialDialog
import com.alibaba.fastjson.TypeReference
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import com.google.common.base.Joiner
import com.lzy.okgo.OkGo
import com.lzy.okgo.request.base.Request
import com.mikepenz.materialdrawer.Drawer
import com.mikepenz.materialdrawer.DrawerBuilder
import com.evlerex.mobile.common.service.GlobalDefines
import com.evlerex.mobile.common.service.okgo.callback.TzJsonCallback

import es.dmoral.toasty.Toasty

import java.io.Serializable
import java.net.URLEncoder
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * Relies on DrawerBaseActivity for initDrawer, the activity reference used as a context, and the
 * loadingDialog handed to every request callback.
 */
open class OrderGeneralActivity : DrawerBaseActivity() {
    private var tabLayout: TabLayout? = null
    private var recyclerView: RecyclerView? = null
    internal var swipeRefreshLayout: SwipeRefreshLayout? = null
    private var fab: FloatingActionButton? = null
    private var filtersDrawer: Drawer? = null
    private var optionsDialog: MaterialDialog? = null
    internal var orderFilters: OrderFilters? = null
    internal var adapter: OrderGeneralAdapter? = null
    /**
     * Indices last chosen in each type dialog, passed back as the dialog's preselection so that
     * reopening it shows the earlier choice; null until the first choice is made.
     */
    var selectedOrderTypes: Array<Int>? = null
    var selectedGenerationTypes: Array<Int>? = null
    var selectedPaymentTypes: Array<Int>? = null
    /**
     * One-based page number sent to the server. Every fresh load sets it to 1, and only the
     * bottom-of-list scroll handler increments it.
     */
    internal var pageIndex = 1
    private val pageSize = 10
    /**
     * Query fragment built by the apply button, with each part starting with '&' so it can follow
     * the status fragment directly. An empty value means no drawer filters, and it also selects
     * the plain no-data messages in getOrders.
     */
    internal var filters = ""
    /**
     * True from the start of getOrders until its onFinish, so the scroll listener cannot request
     * another page while one is in flight.
     */
    private var loadingOrders = false
    /**
     * Set once a page returns fewer than pageSize orders or no usable result, and cleared only
     * when getOrders starts again at page 1. Example: with pageSize 10, a page of 7 orders sets
     * it, and further scrolling requests nothing.
     */
    private var noMoreOrders = false

    /**
     * initOtherView must run before initRightDrawer so the adapter and tabs exist. The first data
     * load comes from onResume, not from here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.b2b_activity_b2b_order_general)
        val toolbar = findViewById<Toolbar>(R.id.b2b_order_general_toolbar)
        setSupportActionBar(toolbar)
        initDrawer(savedInstanceState, toolbar)
        initOtherView()
        initRightDrawer(savedInstanceState)
    }

    /**
     * Reloads from page 1 and fetches the filter choices again each time the screen returns to the
     * foreground.
     */
    override fun onResume() {
        super.onResume()
        if (adapter != null)
            adapter!!.orders = null
        if (adapter != null)
            adapter!!.notifyDataSetChanged()
        pageIndex = 1
        getOrders()
        getFilters()
    }

    /**
     * Builds the list, the adapter callbacks, pull-to-refresh, the scroll-to-top button and the
     * status tabs. The tabs must be added in this exact order because getOrders maps
     * selectedTabPosition to a status.
     */
    protected fun initOtherView() {
        adapter = OrderGeneralAdapter(activity)
        // Tapping an order row opens its detail screen by orderNo; childPosition indexes the
        // adapter's current orders list.
        adapter!!.setOnChildClickListener { adapter, holdView, groupPosition, childPosition ->
            val orderNo = this@OrderGeneralActivity.adapter?.orders?.get(childPosition)?.orderNo!!
            val i = Intent(activity, OrderDetailActivity::class.java)
            i.putExtra("orderNo", orderNo)
            startActivity(i)
        }
        // Of the row buttons, only pay starts a request. Close, reject, approve and buy again only
        // show a warning that the action is not yet offered on mobile and must be done on desktop.
        adapter!!.setAdapterCallBack { view, item ->
            val order = item as OrderGeneral
            when (view.id) {
                R.id.b2b_order_general_pay -> getPaymentConfig(order)
                R.id.b2b_order_general_close -> Toasty.warning(activity!!, "移动端【关闭订单】暂未推出\n请在桌面端操作").show()
                R.id.b2b_order_general_reject -> Toasty.warning(activity!!, "移动端【审核驳回】暂未推出\n请在桌面端操作").show()
                R.id.b2b_order_general_approve -> Toasty.warning(activity!!, "移动端【审核通过】暂未推出\n请在桌面端操作").show()
                R.id.b2b_order_general_re_add -> Toasty.warning(activity!!, "移动端【再次购买】暂未推出\n请在桌面端操作").show()
            }
        }

        recyclerView = findViewById(R.id.b2b_order_general_recycler_view)
        recyclerView?.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recyclerView?.addItemDecoration(RecyclerViewDivider(this, LinearLayoutManager.VERTICAL, DisplayUtil.dip2px(this, 0f), ContextCompat.getColor(this, R.color.grey_300)))
        recyclerView?.adapter = adapter
        recyclerView?.setHasFixedSize(true)
        swipeRefreshLayout = findViewById(R.id.b2b_swipe_refresh)
        swipeRefreshLayout?.setColorSchemeColors(ContextCompat.getColor(activity!!, R.color.green_500_lighter))
        // Pull-to-refresh reloads the current tab and filters from page 1. The list is cleared
        // first so that onSuccess in getOrders replaces it instead of appending to it.
        swipeRefreshLayout?.setOnRefreshListener {
            pageIndex = 1
            if (adapter != null)
                adapter!!.orders = null
            if (adapter != null)
                adapter!!.notifyDataSetChanged()
            getOrders()
        }
        fab = findViewById(R.id.b2b_order_fab)
        // The button starts hidden and appears only while the user scrolls up. Tapping it scrolls
        // to the top, and a long press hides it again.
        fab!!.hide()
        fab!!.setOnClickListener { recyclerView?.smoothScrollToPosition(0) }
        fab!!.setOnLongClickListener {
            fab!!.hide()
            true
        }

        // Positions 1 to 7 become status parameters in getOrders; position 0 ("all") sends none.
        tabLayout = findViewById(R.id.b2b_order_tabs)
        tabLayout?.addTab(tabLayout!!.newTab().setText("全部"))
        tabLayout?.addTab(tabLayout!!.newTab().setText("待付款"))
        tabLayout?.addTab(tabLayout!!.newTab().setText("待审核"))
        tabLayout?.addTab(tabLayout!!.newTab().setText("待发货"))
        tabLayout?.addTab(tabLayout!!.newTab().setText("待确认收货"))
        tabLayout?.addTab(tabLayout!!.newTab().setText("已驳回"))
        tabLayout?.addTab(tabLayout!!.newTab().setText("已关闭"))
        tabLayout?.addTab(tabLayout!!.newTab().setText("已完成"))
        tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Switching tabs discards the loaded pages and loads the new status from page 1.
            override fun onTabSelected(tab: TabLayout.Tab) {
                pageIndex = 1
                if (adapter != null)
                    adapter!!.orders = null
                if (adapter != null)
                    adapter!!.notifyDataSetChanged()
                getOrders()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

            // Reselecting the current tab only scrolls to the top and does not reload.
            override fun onTabReselected(tab: TabLayout.Tab) {
                if (recyclerView != null)
                    recyclerView!!.smoothScrollToPosition(0)
            }
        })
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Loads the next page when the list cannot scroll further down, but only if a
                // first page exists (orders not null), no request is running and the last page was
                // full. Example: after page 1 returns 10 orders, reaching the bottom sets
                // pageIndex to 2 and appends page 2.
                if (!ViewCompat.canScrollVertically(recyclerView, 1) && adapter != null && adapter!!.orders != null && !loadingOrders && !noMoreOrders) {
                    pageIndex++
                    getOrders()
                }
                ViewCompat.canScrollVertically(recyclerView, -1)
                // Scrolling down (positive dy) hides the to-top button, and scrolling up shows it.
                if (dy > 0) {
                    fab!!.hide()
                }
                if (dy < 0) {
                    fab!!.show()
                }
            }
        })
        // Opens the filter drawer built in initRightDrawer.
        findViewById<View>(R.id.b2b_order_general_search).setOnClickListener { filtersDrawer?.openDrawer() }
    }

    /**
     * Requests one page and merges it into the adapter. Callers that want a fresh list set
     * pageIndex to 1 and null the adapter's orders first.
     */
    private fun getOrders() {
        // A fresh load re-enables paging that an earlier short page had stopped.
        if (pageIndex == 1)
            noMoreOrders = false
        loadingOrders = true
        val status: String?
        when (tabLayout?.selectedTabPosition) {
            1 -> status = "&orderStatus=DDMJFK"//待付款
            2 -> status = "&orderStatus=DSH"//待审核
            3 -> status = "&orderStatus=DDMJFH,MJBFFH"//待发货
            4 -> status = "&orderStatus=DDMJQRSH"//待收货
            5 -> status = "&orderStatus=SHBH"//审核驳回
            6 -> status = "&orderStatus=DDGB"//订单关闭
            7 -> status = "&orderStatus=JSWC"//订单完成
            else -> status = ""
        }
        // Parts are joined in this order: page, size, status, filters. Example: page 2 on tab 1
        // with no filters gives pageIndex=2&pageSize=10 followed by the tab 1 status fragment.
        val url = "https://b2b.example/hwb2b/api/v2/store/orders/?pageIndex=" + pageIndex + "&pageSize=" + pageSize + status + filters
        // The anonymous subclass keeps the full generic type, so the callback can parse the body
        // into a list of orders.
        val typeReference = object : TypeReference<V3Response<ArrayList<OrderGeneral>>>() {}

        // Sends the shared authorization and company headers from GlobalDefines, as do the other
        // two requests in this class.
        OkGo.get<V3Response<ArrayList<OrderGeneral>>>(url)
                .tag(this)
                .headers("Authorization", GlobalDefines.token)
                .headers("comId", GlobalDefines.comId)
                .headers("comInfo", GlobalDefines.comInfoHead)
                .headers("appId", GlobalDefines.appId)
                .headers("Accept", "application/json")
                .execute(object : TzJsonCallback<V3Response<ArrayList<OrderGeneral>>>(this@OrderGeneralActivity, typeReference, loadingDialog) {
                    override fun onStart(request: Request<V3Response<ArrayList<OrderGeneral>>, out Request<Any, Request<*, *>>>?) {
                        super.onStart(request)
                        // The refresh spinner shows for every page load, including those started
                        // by scrolling.
                        if (swipeRefreshLayout != null)
                            swipeRefreshLayout!!.isRefreshing = true
                    }

                    override fun onSuccess(response: com.lzy.okgo.model.Response<V3Response<ArrayList<OrderGeneral>>>?) {
                        super.onSuccess(response)
                        val entity = response?.body()
                        // A page counts only when the result is SUCCESS and the list is present,
                        // and fewer than pageSize items marks the end. If the adapter already
                        // holds orders, the page is appended; otherwise it becomes the list. This
                        // is why every reload path sets orders to null first.
                        if (entity?.returnObject != null && entity.result.equals("SUCCESS")) {
                            if (entity.returnObject.size < pageSize) noMoreOrders = true
                            if (adapter != null && adapter!!.orders != null) {
                                if (adapter != null && adapter!!.orders != null)
                                    adapter!!.orders.addAll(entity.returnObject)
                            } else
                                adapter?.orders = entity.returnObject
                            if (adapter != null)
                                adapter!!.notifyDataSetChanged()
                        } else if (!filters.isEmpty()) {
                            noMoreOrders = true
                            if (pageIndex == 1) {
                                if (adapter != null)
                                    adapter!!.orders = null
                                if (adapter != null)
                                    adapter!!.notifyDataSetChanged()
                                Toasty.warning(activity!!, "没有符合筛选条件的数据").show()
                            } else {
                                Toasty.warning(activity!!, "没有更多符合筛选条件的数据").show()
                            }
                            return
                        } else {
                            // Without filters the list is left as it is, and the warning says "no
                            // data" on page 1 or "no more data" on later pages.
                            noMoreOrders = true
                            if (pageIndex == 1) {
                                Toasty.warning(activity!!, "没有数据").show()
                            } else if (pageIndex > 1) {
                                Toasty.warning(activity!!, "没有更多数据").show()
                            }
                        }
                    }

                    // Releases the paging gate and stops the spinner once the request ends.
                    override fun onFinish() {
                        super.onFinish()
                        loadingOrders = false
                        if (swipeRefreshLayout != null)
                            swipeRefreshLayout!!.isRefreshing = false
                    }
                })
    }

    /**
     * Checks the company's payment configuration before paying. An empty or missing list means the
     * company needs no payment, and only a message is shown. Otherwise an OrderResult is built
     * from this order and passed to the pay screen, and this activity finishes. FAIL and any other
     * result show different errors.
     */
    private fun getPaymentConfig(order: OrderGeneral) {
        val typeReference = object : TypeReference<V3Response<List<CodeAndDescription>>>() {}
        OkGo.get<V3Response<List<CodeAndDescription>>>("https://b2b.example/hwb2b/api/v1/enterprise/payment/config/")
                .tag(this)
                .headers("Authorization", GlobalDefines.token)
                .headers("comId", GlobalDefines.comId)
                .headers("comInfo", GlobalDefines.comInfoHead)
                .headers("appId", GlobalDefines.appId)
                .headers("Accept", "application/json")
                .execute(object : TzJsonCallback<V3Response<List<CodeAndDescription>>>(this@OrderGeneralActivity, typeReference, loadingDialog) {
                    override fun onSuccess(response: com.lzy.okgo.model.Response<V3Response<List<CodeAndDescription>>>?) {
                        super.onSuccess(response)
                        val entity = response?.body()
                        if (entity?.result == "SUCCESS") {
                            val paymentList = entity!!.returnObject
                            if (paymentList.isNullOrEmpty()) {
                                Toasty.error(activity!!, "所属企业无需支付", Toast.LENGTH_SHORT).show()
                            } else {
                                val i = Intent(activity, OrderPayActivity::class.java)
                                val orderResult = OrderResult()
                                orderResult.deliveryCost = order.deliveryCost
                                orderResult.totalCost = order.totalCost
                                // The pay screen takes a list of order numbers; here the list
                                // holds just this order. The "general" extra passed with it marks
                                // where the payment started.
                                val no = ArrayList<String>()
                                no.add(order.orderNo)
                                orderResult.orderNo = no
                                i.putExtra("orderResult", orderResult as Serializable)
                                i.putExtra("orderFrom", "general")
                                startActivity(i)
                                activity?.finish()
                            }
                        } else if (entity?.result == "FAIL") {
                            Toasty.error(activity!!, "无法获取企业支付配置", Toast.LENGTH_SHORT).show()
                        } else {
                            Toasty.error(activity!!, "服务器错误", Toast.LENGTH_SHORT).show()
                        }
                    }
                })
    }

    /**
     * Loads the choices for the drawer's three type dialogs. Until it succeeds, tapping those
     * fields does nothing.
     */
    private fun getFilters() {
        val typeReference = object : TypeReference<V3Response<OrderFilters>>() {}
        OkGo.get<V3Response<OrderFilters>>("https://b2b.example/hwb2b/api/v1/store/orders/filters/")
                .tag(this)
                .headers("Authorization", GlobalDefines.token)
                .headers("comId", GlobalDefines.comId)
                .headers("comInfo", GlobalDefines.comInfoHead)
                .headers("appId", GlobalDefines.appId)
                .headers("Accept", "application/json")
                .execute(object : TzJsonCallback<V3Response<OrderFilters>>(this@OrderGeneralActivity, typeReference, loadingDialog) {
                    override fun onSuccess(response: com.lzy.okgo.model.Response<V3Response<OrderFilters>>?) {
                        super.onSuccess(response)
                        val entity = response?.body()
                        if (entity?.result == "SUCCESS") {
                            orderFilters = entity!!.returnObject
                        } else if (entity?.result == "FAIL") {
                            Toasty.error(activity!!, "无法获取订单筛选信息", Toast.LENGTH_SHORT).show()
                        } else {
                            Toasty.error(activity!!, "服务器错误", Toast.LENGTH_SHORT).show()
                        }
                    }
                })
    }

    /**
     * Builds the right-side filter drawer from a custom layout. Chosen types are kept as code
     * lists in each TextView's tag, and dates as yyyy-MM-dd text; the apply button reads both back
     * into filters.
     */
    protected fun initRightDrawer(savedInstanceState: Bundle?) {
        val drawerView = LayoutInflater.from(activity).inflate(R.layout.b2b_drawer_content_b2b_search, null, false)

        filtersDrawer = DrawerBuilder()
                .withActivity(this)
                .withCustomView(drawerView)
                .withDrawerGravity(Gravity.RIGHT)
                .withSavedInstance(savedInstanceState)
                .build()

        val orderTypesInput = drawerView.findViewById<TextView>(R.id.b2b_order_search_types)
        orderTypesInput.setOnClickListener {
            // Shows no dialog if the filter choices have not loaded yet.
            val orderTypes = orderFilters?.orderTypes ?: return@setOnClickListener
            optionsDialog = MaterialDialog.Builder(activity!!)
                    .title("选择订单类型")
                    .titleColorRes(R.color.green_500_lighter)
                    .items(orderTypes)
                    .itemsCallbackMultiChoice(selectedOrderTypes) { dialog, which, text ->
                        selectedOrderTypes = which
                        // Maps each chosen label back to its code by comparing names and taking
                        // the first match. The codes go into the tag and the labels into the
                        // visible text, in the same order. Example: choosing two labels stores
                        // their two codes.
                        val types = ArrayList<String>()
                        for (i in which.indices) {
                            for (j in orderTypes.indices) {
                                if (orderTypes[j].name == text[i]) {
                                    val code = orderTypes[j].code
                                    types.add(code)
                                    break
                                }
                            }
                        }
                        // Labels are joined with ", " for display. Clearing every choice leaves
                        // empty text and an empty code list in the tag.
                        orderTypesInput.text = Joiner.on(", ").join(text)
                        orderTypesInput.tag = types
                        true
                    }
                    .positiveText("关闭")
                    .positiveColorRes(R.color.green_500_lighter)
                    .show()
        }

        // Same pattern as the order types, storing generation type codes.
        val generationTypesInput = drawerView.findViewById<TextView>(R.id.b2b_order_search_generation_types)
        generationTypesInput.setOnClickListener {
            val generationTypes = orderFilters?.generationTypes ?: return@setOnClickListener
            optionsDialog = MaterialDialog.Builder(activity!!)
                    .title("选择下单类型")
                    .titleColorRes(R.color.green_500_lighter)
                    .items(generationTypes)
                    .itemsCallbackMultiChoice(selectedGenerationTypes) { dialog, which, text ->
                        selectedGenerationTypes = which
                        val types = ArrayList<String>()
                        for (i in which.indices) {
                            for (j in generationTypes.indices) {
                                if (generationTypes[j].name == text[i]) {
                                    val code = generationTypes[j].code
                                    types.add(code)
                                    break
                                }
                            }
                        }
                        generationTypesInput.text = Joiner.on(", ").join(text)
                        generationTypesInput.tag = types
                        true
                    }
                    .positiveText("关闭")
                    .positiveColorRes(R.color.green_500_lighter)
                    .show()
        }

        // Same pattern again, storing payment type codes.
        val paymentTypesInput = drawerView.findViewById<TextView>(R.id.b2b_order_search_payment_types)
        paymentTypesInput.setOnClickListener {
            val paymentTypes = orderFilters?.paymentTypes ?: return@setOnClickListener
            optionsDialog = MaterialDialog.Builder(activity!!)
                    .title("选择结算类型")
                    .titleColorRes(R.color.green_500_lighter)
                    .items(paymentTypes)
                    .itemsCallbackMultiChoice(selectedPaymentTypes) { dialog, which, text ->
                        selectedPaymentTypes = which
                        val types = ArrayList<String>()
                        for (i in which.indices) {
                            for (j in paymentTypes.indices) {
                                if (paymentTypes[j].name == text[i]) {
                                    val code = paymentTypes[j].code
                                    types.add(code)
                                    break
                                }
                            }
                        }
                        paymentTypesInput.text = Joiner.on(", ").join(text)
                        paymentTypesInput.tag = types
                        true
                    }
                    .positiveText("关闭")
                    .positiveColorRes(R.color.green_500_lighter)
                    .show()
        }

        // Both date pickers open on today's date.
        val calendar = Calendar.getInstance()
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        val dateS = drawerView.findViewById<TextView>(R.id.b2b_order_search_date_s)
        val dateL = drawerView.findViewById<TextView>(R.id.b2b_order_search_date_l)
        val date3 = drawerView.findViewById<TextView>(R.id.b2b_order_search_date_3)
        val date7 = drawerView.findViewById<TextView>(R.id.b2b_order_search_date_7)
        val date30 = drawerView.findViewById<TextView>(R.id.b2b_order_search_date_30)
        // Each quick-range button disables itself and enables the other two, so the disabled one
        // marks the active range.
        date3.setOnClickListener(OrderGeneralActivityOnClickListener(date3, date7, date30, dateS, this, dateL))
        // Seven days, counting today, runs from six days ago to today.
        date7.setOnClickListener {
            date7.isEnabled = false
            date3.isEnabled = true
            date30.isEnabled = true
            dateS.text = getPastDate(6)
            dateL.text = getPastDate(0)
        }
        // Thirty days, counting today, starts 29 days ago.
        date30.setOnClickListener {
            date30.isEnabled = false
            date3.isEnabled = true
            date7.isEnabled = true
            dateS.text = getPastDate(29)
            dateL.text = getPastDate(0)
        }
        // The start date is written in the same zero-padded yyyy-MM-dd form as getPastDate, so the
        // text comparisons below work. A quick-range button stays disabled only when the dates
        // exactly match its range ending today. Example: choosing six days ago while the end is
        // today disables the 7-day button.
        dateS.setOnClickListener {
            DatePickerDialog(activity, object : DatePickerDialog.OnDateSetListener {
                override fun onDateSet(view: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int) {
                    // monthOfYear is zero-based, hence the +1, and padding turns the first month
                    // into 01.
                    val monthChoose = String.format("%02d", monthOfYear + 1)
                    val dayChoose = String.format("%02d", dayOfMonth)
                    val date = year.toString() + "-" + monthChoose + "-" + dayChoose
                    dateS.text = date
                    date3.isEnabled = !(dateL.text == getPastDate(0) && date == getPastDate(2))
                    date7.isEnabled = !(dateL.text == getPastDate(0) && date == getPastDate(6))
                    date30.isEnabled = !(dateL.text == getPastDate(0) && date == getPastDate(29))
                }
            }, year, month, day).show()
        }
        // Mirrors the start-date picker, with the roles of the two date fields swapped in the
        // checks.
        dateL.setOnClickListener {
            val dateDialog = DatePickerDialog(activity, DatePickerDialog.OnDateSetListener { _, year1, monthOfYear, dayOfMonth ->
                val monthChoose = String.format("%02d", monthOfYear + 1)
                val dayChoose = String.format("%02d", dayOfMonth)
                val date = year1.toString() + "-" + monthChoose + "-" + dayChoose
                dateL.text = date
                date3.isEnabled = !(date == getPastDate(0) && dateS.text == getPastDate(2))
                date7.isEnabled = !(date == getPastDate(0) && dateS.text == getPastDate(6))
                date30.isEnabled = !(date == getPastDate(0) && dateS.text == getPastDate(29))
            }, year, month, day)
            dateDialog.show()
        }

        val orderNo = drawerView.findViewById<EditText>(R.id.b2b_order_search_no)
        val productName = drawerView.findViewById<EditText>(R.id.b2b_order_search_product_name)
        val productCode = drawerView.findViewById<EditText>(R.id.b2b_order_search_product_code)
        val receiver = drawerView.findViewById<EditText>(R.id.b2b_order_search_receiver)
        val operator = drawerView.findViewById<EditText>(R.id.b2b_order_search_operator)
        // Clears every field and tag and re-enables the quick ranges. It neither rebuilds filters
        // nor reloads; the cleared state takes effect on the next apply.
        drawerView.findViewById<View>(R.id.b2b_order_search_reset).setOnClickListener {
            orderTypesInput.text = ""
            generationTypesInput.text = ""
            paymentTypesInput.text = ""
            dateS.text = ""
            dateL.text = ""
            orderNo.text.clear()
            productName.text.clear()
            productCode.text.clear()
            receiver.text.clear()
            operator.text.clear()
            orderTypesInput.tag = null
            generationTypesInput.tag = null
            paymentTypesInput.tag = null
            date3.isEnabled = true
            date7.isEnabled = true
            date30.isEnabled = true
        }

        // Rebuilds filters from scratch from the drawer's current values, then reloads from page 1
        // and closes the drawer. Type codes are joined with commas.
        drawerView.findViewById<View>(R.id.b2b_order_search_apply).setOnClickListener {
            filters = ""
            // free-text values are encoded so they cannot add or alter query parameters
            if (orderNo.text.isNotEmpty())
                filters += "&orderNo=" + URLEncoder.encode(orderNo.text.toString(), "UTF-8")
            if (orderTypesInput.tag != null)
                filters += "&orderType=" + Joiner.on(",").join(orderTypesInput.tag as List<*>)
            if (productName.text.isNotEmpty())
                filters += "&productName=" + URLEncoder.encode(productName.text.toString(), "UTF-8")
            if (productCode.text.isNotEmpty())
                filters += "&productCode=" + URLEncoder.encode(productCode.text.toString(), "UTF-8")
            if (receiver.text.isNotEmpty())
                filters += "&receiver=" + URLEncoder.encode(receiver.text.toString(), "UTF-8")
            if (operator.text.isNotEmpty())
                filters += "&operator=" + URLEncoder.encode(operator.text.toString(), "UTF-8")
            // Dates are appended without encoding; they come from the pickers or quick ranges in
            // yyyy-MM-dd form.
            if (dateS.text.isNotEmpty())
                filters += "&generatedTimeS=" + dateS.text
            if (dateL.text.isNotEmpty())
                filters += "&generatedTimeL=" + dateL.text
            if (generationTypesInput.text.isNotEmpty())
                filters += "&generationType=" + Joiner.on(",").join(generationTypesInput.tag as List<*>)
            if (paymentTypesInput.text.isNotEmpty())
                filters += "&paymentType=" + Joiner.on(",").join(paymentTypesInput.tag as List<*>)

            pageIndex = 1
            if (adapter != null)
                adapter!!.orders = null
            if (adapter != null)
                adapter!!.notifyDataSetChanged()
            getOrders()
            filtersDrawer?.closeDrawer()
        }
    }

    /**
     * Returns the date a given number of days before today as yyyy-MM-dd. Subtracting from
     * DAY_OF_YEAR relies on Calendar's default lenient mode to roll back into the previous year.
     * Example: past 2 on the first day of a year gives day -1, which becomes the second-to-last
     * day of the previous year.
     */
    fun getPastDate(past: Int): String {
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) - past)
        val today = calendar.time
        return SimpleDateFormat("yyyy-MM-dd").format(today)
    }

    /**
     * Parses two yyyy-MM-dd strings and returns true only when the first date is strictly later;
     * equal dates give false. If either string fails to parse, the stack trace is printed and the
     * !! that follows throws.
     */
    fun isDateOneBigger(str1: String, str2: String): Boolean {
        var isBigger = false
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        var date1: Date? = null
        var date2: Date? = null
        try {
            date1 = sdf.parse(str1)
            date2 = sdf.parse(str2)
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        isBigger = if (date1!!.time > date2!!.time)
            true
        else if (date1.time < date2.time)
            false
        else
            false
        return isBigger
    }

    companion object {
        /**
         * 近3天：开始日期为前天，结束日期为今天
         */
        @JvmStatic
        fun selectPast3Days(date3: TextView, date7: TextView, date30: TextView, dateS: TextView, activity: OrderGeneralActivity, dateL: TextView) {
            // Disables the 3-day button and enables the other two, like the 7- and 30-day
            // handlers. An offset of 2 makes three calendar days counting today.
            date3.isEnabled = false
            date7.isEnabled = true
            date30.isEnabled = true
            dateS.text = activity.getPastDate(2)
            dateL.text = activity.getPastDate(0)
        }
    }
}
