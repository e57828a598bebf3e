/*
 * Drives a three-level product category browser beside a paged product list. onResume rebuilds
 * views and listeners through initOtherView, resets paging and loads the top-level categories;
 * when any category request ends, its onFinish calls getProducts while the fragment is still
 * added, so category changes chain into a product reload. The shared fields currentCategoryCode,
 * categoryCode1, itemGroup, currentPage and isAll decide which query getProducts builds: "SGG" in
 * categoryCode1 switches to an itemGroup query, and any other value filters by category code.
 * Paging advances through showMore, and isAll blocks further requests after a short page.
 */
package cn.daldano.mobile.b2b.fragment

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cn.daldano.mobile.b2b.R
import cn.daldano.mobile.b2b.adapter.Categroy12Adapter
import cn.daldano.mobile.b2b.adapter.Categroy3Adapter
import cn.daldano.mobile.b2b.adapter.GroupItemAdapter
import cn.daldano.mobile.b2b.listener.OnB2bCategoryFragmentListener
import cn.daldano.mobile.b2b.listener.OnB2bListener
import cn.daldano.mobile.b2b.model.b2b.Category
import cn.daldano.mobile.b2b.model.b2b.Product
import cn.daldano.mobile.b2b.model.b2b.ProductCategory
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference
import com.afollestad.materialdialogs.MaterialDialog
import com.lzy.okgo.OkGo
import com.lzy.okgo.cache.CacheMode
import com.evlerex.mobile.common.service.GlobalDefines
import com.evlerex.mobile.common.service.okgo.callback.TzV3ResponseCallback
import com.evlerex.mobile.common.util.FinalDatas
import com.evlerex.mobile.common.util.SpacesItemDecoration
import com.evlerex.mobile.common.util.StatusBarUtils
import es.dmoral.toasty.Toasty
import java.net.URLEncoder
import java.util.regex.Pattern

/**
 * A simple [Fragment] subclass.
 * Use the [B2BCategoryFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class B2BCategoryFragment : Fragment(), OnB2bCategoryFragmentListener {
    /**
     * Sent as the category filter in the product query; every reset sets it back to the empty
     * string, which is then sent unchanged.
     */
    var currentCategoryCode: String = ""
    /**
     * Holds "SGG" after the second tab is pressed, which switches getProducts to the itemGroup
     * query; a matching level-2 load sets it to that parent code, and the first tab clears it.
     */
    var categoryCode1 = ""
    /**
     * Code of the first child of the first top-level entry from the latest level-1 load, read
     * before that entry is removed; only the "SGG" query uses it, and when it is empty no request
     * is sent.
     */
    var itemGroup = ""

    private var param1: String? = null
    private var param2: String? = null
    private var mB2bListener: OnB2bListener? = null

    /**
     * Top-level categories without the first returned entry; level-2 and level-3 responses are
     * written into this tree in place.
     */
    var categorys: ArrayList<Category> = arrayListOf()
    var adapter12: Categroy12Adapter? = null
    var adapter3: Categroy3Adapter? = null
    var adapterItem: GroupItemAdapter? = null

    var recyclerView12: RecyclerView? = null
    var recyclerView3: RecyclerView? = null
    var recyclerViewItem: RecyclerView? = null

    var swipeRefreshLayout: SwipeRefreshLayout? = null

    var loadingDialog: MaterialDialog? = null

    /**
     * Page 1 replaces the product list and later pages append to it.
     */
    var currentPage = 1 //1开始

    val pageSize = 20

    /**
     * Set when a page returns fewer than pageSize items; while it is true getProducts sends
     * nothing, and each new query resets it to false.
     */
    var isAll = false

    private var cate3showMore: ImageView? = null
    private var searchEd: EditText? = null


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host is kept only if it implements OnB2bListener; otherwise mB2bListener stays null.
        if (context is OnB2bListener) {
            mB2bListener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        var view = inflater.inflate(R.layout.b2b_fragment_group, container, false)
        var statusHei = StatusBarUtils.getStatusBarHeight(activity)
        // Pads the search bar by the status bar height.
        view.findViewById<ConstraintLayout>(R.id.b2b_category_search_layout).setPadding(0, statusHei, 0, 0)

        // Non-cancellable loading dialog, dismissed again in onDestroyView.
        loadingDialog = MaterialDialog.Builder(requireContext())
            .customView(R.layout.b2b_loading_nougat, false)
            .build()
        loadingDialog?.setCancelable(false)
        loadingDialog?.setCanceledOnTouchOutside(false)

        return view
    }

    override fun onDestroyView() {
        // Cancels every in-flight request tagged with this fragment, so its callbacks do not reach
        // views after they are gone.
        OkGo.getInstance().cancelTag(this)
        loadingDialog?.dismiss()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so adapters and listeners are rebuilt each time the fragment
        // returns.
        initOtherView()
        currentPage = 1
        currentCategoryCode = ""
        // getCategories' onFinish calls getProducts again when this category request ends.
        getCategories("", "1")
        getProducts()
        recyclerViewItem?.scrollToPosition(0)
    }

    /**
     * 分组页面初始化视图
     */
    protected fun initOtherView() {
        swipeRefreshLayout = view?.findViewById(R.id.b2b_category_swipe_refresh)


        //顶部刷新
        swipeRefreshLayout?.setColorSchemeColors(
            ContextCompat.getColor(
                requireContext(),
                R.color.lime_600_light
            )
        )
        // Resets paging, category and itemGroup and reloads only the top level; products reload
        // from getCategories' onFinish, and the level-1 response refills itemGroup.
        swipeRefreshLayout?.setOnRefreshListener {
            currentPage = 1
            currentCategoryCode = ""
            itemGroup = ""
            getCategories("", "1")
        }

        adapter12 = Categroy12Adapter(requireContext())
        // position indexes categorys, the same list passed to adapter12.setData, so the clicked
        // header maps to its entry; this loads that category's level-2 children.
        adapter12?.setOnHeaderClickListener { _, _, position ->
            currentCategoryCode = categorys[position].code
            currentPage = 1
            adapter12?.setSelected(position)
            getCategories(currentCategoryCode, "2")
        }
        // A level-2 click loads its level-3 children, which also fill the grid.
        adapter12?.setOnChildClickListener { _, _, groupPosition, childPosition ->
            currentCategoryCode = categorys[groupPosition].children[childPosition].code
            currentPage = 1
            adapter12?.setSelected(groupPosition, childPosition)
            getCategories(currentCategoryCode, "3")
        }

        recyclerView12 = view?.findViewById(R.id.b2b_group_cate_list)
        recyclerView12?.setAdapter(adapter12)
        recyclerView12?.setLayoutManager(LinearLayoutManager(requireContext()))

        adapter3 = Categroy3Adapter(requireContext())
        // A level-3 tile filters products directly with no further category load; isAll is cleared
        // so the request is not skipped.
        adapter3?.setOnItemClickListener { code, position, _ ->
            currentCategoryCode = code
            currentPage = 1
            adapter3?.setSelected(position)
            isAll = false
            getProducts()
        }

        recyclerView3 = view?.findViewById(R.id.b2b_recycler_cate_3)
        recyclerView3?.setAdapter(adapter3)
        recyclerView3?.setLayoutManager(GridLayoutManager(requireContext(), 3))
        // The count check stops each onResume from stacking another spacing decoration.
        if (recyclerView3?.itemDecorationCount == 0) recyclerView3?.addItemDecoration(SpacesItemDecoration(8))

        // The adapter receives the fragment itself, whose OnB2bCategoryFragmentListener hook is
        // showMore.
        adapterItem = GroupItemAdapter(this)

        recyclerViewItem = view?.findViewById(R.id.b2b_recycler_item)
        recyclerViewItem?.setAdapter(adapterItem)
        recyclerViewItem?.setLayoutManager(LinearLayoutManager(requireContext()))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            recyclerViewItem?.setOnScrollChangeListener(View.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY -> })
        }
        cate3showMore = view?.findViewById(R.id.b2b_category_level3_show_more)
        // Expands the level-3 grid to show all of its items.
        cate3showMore?.setOnClickListener { adapter3?.showAll() }
        // First tab: flips the arrows, shows the category tree, leaves "SGG" mode and reloads the
        // top level and the products.
        view?.findViewById<View>(R.id.b2b_group_1_layout)?.setOnClickListener {
            view?.findViewById<ImageView>(R.id.b2b_group_1_d2)
                ?.setImageDrawable(resources.getDrawable(R.drawable.b2b_icon_arrow_point_up))
            view?.findViewById<ImageView>(R.id.b2b_group_4_d2)
                ?.setImageDrawable(resources.getDrawable(R.drawable.b2b_icon_arrow_point_down))
            recyclerView12?.setVisibility(View.VISIBLE)
            currentPage = 1
            categoryCode1 = ""
            currentCategoryCode = ""
            isAll = false
            getCategories("", "1")
            getProducts()
        }

        // Second tab: hides the tree and sets "SGG", so getProducts queries by the itemGroup from
        // the last level-1 load and not by category.
        view?.findViewById<View>(R.id.b2b_group_4_layout)?.setOnClickListener {

            view?.findViewById<ImageView>(R.id.b2b_group_1_d2)
                ?.setImageDrawable(resources.getDrawable(R.drawable.b2b_icon_arrow_point_down))
            view?.findViewById<ImageView>(R.id.b2b_group_4_d2)
                ?.setImageDrawable(resources.getDrawable(R.drawable.b2b_icon_arrow_point_up))
            currentCategoryCode = ""
            recyclerView12?.setVisibility(View.GONE)
            currentPage = 1
            categoryCode1 = "SGG"
            isAll = false
            getProducts()
        }

        searchEd = view?.findViewById(R.id.b2b_group_search_ed)
        // The search action reruns the query from page 1; getProducts reads the keyword from this
        // field.
        searchEd?.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                currentPage = 1
                isAll = false
                getProducts()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

    }

    /**
     * 获取网络商品分类
     */
    private fun getCategories(parentCode: String, level: String) {
        // parentCode is empty for the top level; level picks how onTzSuccess merges the returned
        // children.
        val url =
            "https://b2b.shop.example/shopb2b/api/v2/products/categories/?parentCode=${parentCode}&comId=${GlobalDefines.comId}"
        // IF_NONE_CACHE_REQUEST with a one-hour cacheTime serves a cached response for the same
        // URL and uses the network only when none is cached.
        OkGo.get<String>(url)
            .tag(this)
            .cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)
            .cacheTime(60 * 60 * 1000L) // 缓存时间 1 小时
            .headers("Authorization", GlobalDefines.token)
            .headers("comId", GlobalDefines.comId)
            .headers("comInfo", GlobalDefines.comInfoHead)
            .headers("appId", GlobalDefines.appId)
            .headers("Accept", "application/json")
            .execute(object :
                TzV3ResponseCallback<ProductCategory>(
                    object : TypeReference<ProductCategory>() {},
                    requireContext(),
                    "请求中。。。"
                ) {

                override fun onTzSuccess(result: ProductCategory?) {
                    if (result != null) {
                        var datas = result.children
                        when (level) {
                            "1" -> {
                                categorys = datas
                                // itemGroup is read before removeFirst, so it comes from the entry
                                // that is then dropped. Example: [A(children A1, A2), B, C] gives
                                // itemGroup = A1.code and categorys = [B, C].
                                itemGroup =
                                    if (datas.isNotEmpty() && datas[0].children != null && datas[0].children.isNotEmpty())
                                        datas[0].children[0].code
                                    else ""
                                if (categorys.isNotEmpty()) {
                                    categorys.removeFirst()
                                }
                            }
                            "2" -> {
                                // Level 2: attaches the children to the top-level entry whose code
                                // was clicked and clears the level-3 grid, since no level-2 child
                                // is chosen yet.
                                for (it in categorys) {
                                    if (it.code == parentCode) {
                                        categoryCode1 = parentCode
                                        it.children = datas
                                        adapter3?.setData(arrayListOf())
                                        adapter3?.notifyDataSetChanged()
                                        break
                                    }
                                }
                            }
                            "3" -> {
                                // Level 3: searches the children of every top-level entry; break
                                // leaves only the inner loop, so the outer scan continues.
                                for (it in categorys) {
                                    for (cat in it.children) {
                                        if (cat.code == parentCode) {
                                            cat.children = datas
                                            adapter3?.setData(datas)
                                            adapter3?.notifyDataSetChanged()
                                            break
                                        }
                                    }
                                }
                            }
                        }
                        // The whole tree is pushed to adapter12 after every level.
                        adapter12?.setData(categorys)
                        adapter12?.notifyDataChanged()
                    }
                }

                override fun onFinish() {
                    super.onFinish()
                    // onFinish runs after success or failure; it resets isAll and reloads products
                    // only while the fragment is added.
                    isAll = false
                    if (isAdded) getProducts()
                }
            })

    }

    private fun getProducts() {
        // Runs of quotes or spaces become commas before trimming and URL encoding. Example: "rice
        // oil" becomes "rice,oil", sent as "rice%2Coil".
        val p = Pattern.compile("[' ']+")
        var content = p.matcher(searchEd?.text.toString()).replaceAll(",").trim { it <= ' ' }
        val keywords = URLEncoder.encode(content, "UTF-8")
        // Once the last page has been reached, nothing is requested.
        if (!isAll) {
            val url =
                if (categoryCode1 == "SGG") {
                    if (currentPage == 1) {
                        adapterItem?.data?.clear()
                        adapterItem?.notifyDataSetChanged()
                    }

                    adapter3?.data?.clear()
                    adapter3?.notifyDataSetChanged()

                    // Without an itemGroup, only a toast is shown and no request is built.
                    if (itemGroup.isEmpty()) {
                        Toasty.info(requireContext(), "无推荐商品").show()
                        return
                    }

                    "https://b2b.shop.example/shopb2b/api/v2/products/?pageIndex=${currentPage}&pageSize=${pageSize}&keywords=${keywords}&itemGroup=${itemGroup}"
                } else
                // 查询
                    "https://b2b.shop.example/shopb2b/api/v2/products/?pageIndex=${currentPage}&pageSize=${pageSize}&keywords=${keywords}&category=${currentCategoryCode}"

            // Uses FinalDatas.TOKEN for Authorization and adds cusComId, unlike the category
            // request; it is cached the same way.
            OkGo.get<String>(url)
                .tag(this)
                .cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)
                .cacheTime(60 * 60 * 1000L) // 缓存时间 1 小时
                .headers("Authorization", FinalDatas.TOKEN)
                .headers("cusComId", GlobalDefines.identity.cusComId)
                .headers("comId", GlobalDefines.comId)
                .headers("comInfo", GlobalDefines.comInfoHead)
                .headers("appId", GlobalDefines.appId)
                .headers("Accept", "application/json")
                .execute(object :
                    TzV3ResponseCallback<ArrayList<Product>>(
                        object : TypeReference<ArrayList<Product>>() {},
                        requireContext(),
                        "请求中。。。"
                    ) {

                    override fun onTzSuccess(result: ArrayList<Product>?) {
                        // Logs each product as JSON under the fragment's tag.
                        result!!.map { Log.d(tag, JSON.toJSONString(it)) }
                        if (result.isNotEmpty()) {
                            // 加载下一页数据
                            if (currentPage > 1)
                                adapterItem?.addData(result)
                            // 查询
                            else {
                                adapterItem?.data = result
                                adapterItem?.notifyDataSetChanged()
                                recyclerViewItem?.scrollToPosition(0)
                            }
                        } else if (currentPage == 1) {
                            // 查询
                            adapterItem?.data?.clear()
                            adapterItem?.notifyDataSetChanged()
                        }

                        // A short page marks the end. Example: with pageSize 20, a page of 7 sets
                        // isAll, so the next showMore sends nothing.
                        if (result.size < pageSize) {
                            isAll = true
                        }
                    }

                    override fun onFinish() {
                        super.onFinish()
                        // Stops the pull-to-refresh spinner after success or failure.
                        swipeRefreshLayout?.isRefreshing = false
                    }
                })
        }

    }

    companion object {
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment B2BCategoryFragment.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            B2BCategoryFragment().apply {
                // Arguments read back into param1 and param2 in onCreate.
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }

    override fun showMore() {
        // Moves to the next page and fetches it with the current filters; once isAll is set,
        // getProducts sends nothing.
        currentPage ++
        getProducts()
    }
}
