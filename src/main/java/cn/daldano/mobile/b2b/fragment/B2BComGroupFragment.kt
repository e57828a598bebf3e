/*
 * Browses one company's products through a category hierarchy with paged results. Level "1" loads
 * the top categories. Tapping a header loads level "2" children into that entry, and tapping a
 * child loads level "3" into the three-column grid. Each category request reloads products in its
 * onFinish, while grid taps, search and the tab buttons fetch products directly. Paging relies on
 * the shared currentPage and isAll: each new filter resets the page to 1 and isAll to false, and
 * showMore steps the page forward. All requests are tagged with the fragment and cancelled in
 * onDestroyView.
 */
package cn.daldano.mobile.b2b.fragment

import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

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

import com.afollestad.materialdialogs.MaterialDialog
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference
import com.lzy.okgo.OkGo
import com.evlerex.mobile.common.service.GlobalDefines
import com.evlerex.mobile.common.service.okgo.callback.TzV3ResponseCallback
import com.evlerex.mobile.common.util.FinalDatas
import com.evlerex.mobile.common.util.SpacesItemDecoration

import java.net.URLEncoder
import java.util.ArrayList
import java.util.regex.Pattern

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * A simple [Fragment] subclass.
 * Use the [B2BComGroupFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class B2BComGroupFragment : Fragment(), OnB2bCategoryFragmentListener {

    private var param1: String? = null
    private var param2: String? = null
    /**
     * Read from a "comId" argument and sent both as the comId request param for categories and as
     * itemComId for products.
     */
    private var comId: String? = null

    /**
     * 1-based page index; page 1 replaces the product list and later pages append to it.
     */
    private var currentPage = 1
    private val pageSize = 20

    private var searchEd: EditText? = null

    private var swipeRefreshLayout: SwipeRefreshLayout? = null
    private var recyclerView12: RecyclerView? = null
    private var adapter12: Categroy12Adapter? = null

    private var recyclerView3: RecyclerView? = null
    private var adapter3: Categroy3Adapter? = null

    private var recyclerViewItem: RecyclerView? = null
    private var adapterItem: GroupItemAdapter? = null

    private var cate3showMore: ImageView? = null

    private var mB2bListener: OnB2bListener? = null

    private var currentCategoryCode = ""
    /**
     * Set to the parent code when level-2 children arrive, to "SGG" by the group-4 tab and to ""
     * by the group-1 tab.
     */
    private var categoryCode1 = ""

    /**
     * Top-level categories from level "1". Level "2" and "3" responses are attached as children of
     * these same objects, so the whole tree lives here.
     */
    private var categorys = ArrayList<Category>()

    private var currentCategory: Category? = null

    /**
     * After a level-1 load this holds the code of the first child of the first top category, or ""
     * when there is none.
     */
    private var itemGroup = ""

    /**
     * Once true, getProducts sends no request until a reset sets it back to false; it becomes true
     * when a page returns fewer than pageSize items.
     */
    private var isAll = false//用来表示数据加载完成

    var loadingDialog: MaterialDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
            comId = it.getString("comId")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.b2b_fragment_com_group, container, false)
        loadingDialog = MaterialDialog.Builder(requireContext())
                .customView(R.layout.b2b_loading_nougat, false).build()
        loadingDialog?.setCancelable(false)
        loadingDialog?.setCanceledOnTouchOutside(false)
        // Runs before the first getCategories call so the adapters exist when that response is
        // handled.
        initOtherView(view)

        currentPage = 1
        // The initial level-1 fetch uses an empty parent code, and its onFinish loads the first
        // product page.
        getCategories("", "1")
        recyclerViewItem?.scrollToPosition(0)

        return view
    }

    protected fun initOtherView(view: View) {
        swipeRefreshLayout = view.findViewById(R.id.b2b_category_swipe_refresh)
        swipeRefreshLayout?.setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.lime_600_light))
        // Pull-to-refresh clears the selection and reloads the top level; products follow from
        // that request's onFinish, which also resets isAll.
        swipeRefreshLayout?.setOnRefreshListener {
            currentPage = 1
            currentCategoryCode = ""
            currentCategory = null
            itemGroup = ""
            getCategories("", "1")
        }

        adapter12 = Categroy12Adapter(requireContext())
        // groupPosition indexes the top-level categorys list. Selection is marked before the level-2
        // children arrive.
        adapter12?.setOnHeaderClickListener({ _, _, groupPosition ->
            currentCategoryCode = categorys[groupPosition].code
            currentCategory = categorys[groupPosition]
            currentPage = 1
            adapter12?.setSelected(groupPosition)
            // The level-"2" response attaches its children to the categorys entry whose code
            // equals currentCategoryCode.
            getCategories(currentCategoryCode, "2")
        })

        // childPosition indexes the children of categorys[groupPosition], which level "2" attached
        // earlier.
        adapter12?.setOnChildClickListener({ _, _, groupPosition, childPosition ->
            currentCategoryCode = categorys[groupPosition].children[childPosition].code
            currentCategory = categorys[groupPosition].children[childPosition]
            currentPage = 1
            adapter12?.setSelected(groupPosition, childPosition)
            getCategories(currentCategoryCode, "3")
        })

        recyclerView12 = view.findViewById(R.id.b2b_group_cate_list)
        recyclerView12?.adapter = adapter12
        recyclerView12?.layoutManager = LinearLayoutManager(requireContext())

        adapter3 = Categroy3Adapter(requireContext())
        // A grid tap filters products directly without a category request; isAll is reset because
        // the new category starts paging over.
        adapter3?.setOnItemClickListener { code, position, _ ->
            currentCategoryCode = code
            currentCategory = adapter3?.data?.get(position)
            currentPage = 1
            adapter3?.setSelected(position)
            isAll = false
            getProducts()
        }

        recyclerView3 = view.findViewById(R.id.b2b_recycler_cate_3)
        recyclerView3?.adapter = adapter3
        // The grid shows three columns, spaced by SpacesItemDecoration(8).
        recyclerView3?.layoutManager = GridLayoutManager(requireContext(), 3)
        recyclerView3?.addItemDecoration(SpacesItemDecoration(8))

        adapterItem = GroupItemAdapter(this)
        recyclerViewItem = view.findViewById(R.id.b2b_recycler_item)
        recyclerViewItem?.adapter = adapterItem

        recyclerViewItem?.layoutManager = LinearLayoutManager(requireContext())
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            recyclerViewItem?.setOnScrollChangeListener({ v, scrollX, scrollY, oldScrollX, oldScrollY ->
            })
        }

        cate3showMore = view.findViewById(R.id.b2b_category_level3_show_more)
        cate3showMore?.setOnClickListener({
            // Expands the grid so it shows all of its entries.
            adapter3?.showAll()
        })

        // The group-1 tab flips the arrows, shows the category list and clears every filter.
        // Products are requested here and requested again when the level-1 request finishes.
        view.findViewById<View>(R.id.b2b_group_1_layout)?.setOnClickListener({
            view.findViewById<ImageView>(R.id.b2b_group_1_d2)?.let {
                it.setImageDrawable(resources.getDrawable(R.drawable.b2b_icon_arrow_point_up))
            }
            view.findViewById<ImageView>(R.id.b2b_group_4_d2)?.let {
                it.setImageDrawable(resources.getDrawable(R.drawable.b2b_icon_arrow_point_down))
            }
            recyclerView12?.visibility = View.VISIBLE

            currentPage = 1
            categoryCode1 = ""
            currentCategoryCode = ""
            currentCategory = null
            isAll = false
            getCategories("", "1")
            getProducts()
        })

        // The group-4 tab hides the category list, clears the category filter and reloads products
        // with categoryCode1 set to "SGG".
        view.findViewById<View>(R.id.b2b_group_4_layout)?.setOnClickListener({
            view.findViewById<ImageView>(R.id.b2b_group_1_d2)?.let {
                it.setImageDrawable(resources.getDrawable(R.drawable.b2b_icon_arrow_point_down))
            }
            view.findViewById<ImageView>(R.id.b2b_group_4_d2)?.let {
                it.setImageDrawable(resources.getDrawable(R.drawable.b2b_icon_arrow_point_up))
            }
            currentCategoryCode = ""
            currentCategory = null
            recyclerView12?.visibility = View.GONE

            currentPage = 1
            categoryCode1 = "SGG"
            isAll = false
            getProducts()
        })

        searchEd = view.findViewById(R.id.b2b_group_search_ed)
        // Only the IME search action triggers a search and consumes the event; any other action
        // returns false so default handling still runs.
        searchEd?.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                currentPage = 1
                isAll = false
                getProducts()
                return@OnEditorActionListener true
            }
            false
        })
    }

    /**
     * The parent code goes into the query string, and level decides where the returned children
     * are stored.
     */
    private fun getCategories(pParenCode: String, level: String) {
        OkGo.get<String>("https://b2b.shop.example/b2b/api/v2/products/categories/?parentCode=$pParenCode&storeGroup=categories")
                .tag(this)
                .headers("Authorization", GlobalDefines.token)
                .headers("Accept", "application/json")
                .params("comId", comId)
                .execute(object : TzV3ResponseCallback<ProductCategory>(object : TypeReference<ProductCategory>() {}, requireContext()) {
                    override fun onTzSuccess(obj: ProductCategory?) {
                        obj?.let {
                            val children = it.children
                            when (level) {
                                "1" -> {
                                    // Level "1" replaces the whole tree, and currentCategory
                                    // becomes the first top category, or null when the list is
                                    // empty.
                                    categorys = children
                                    if (children.isNotEmpty()) {
                                        if (children[0].children != null && children[0].children.isNotEmpty()) {
                                            itemGroup = children[0].children[0].code
                                        } else {
                                            itemGroup = ""
                                        }
                                    } else {
                                        itemGroup = ""
                                    }
                                    currentCategory = children.firstOrNull()
                                }
                                "2" -> {
                                    // Attaches the children to the first top-level entry with the
                                    // matching code and empties the grid, because its contents
                                    // belonged to the previously chosen child.
                                    for (category in categorys) {
                                        if ((category.code == pParenCode)) {
                                            categoryCode1 = pParenCode
                                            category.children = children
                                            adapter3?.data = ArrayList()
                                            adapter3?.notifyDataSetChanged()
                                            break
                                        }
                                    }

                                }
                                "3" -> {
                                    // Searches the second level for the parent; break exits only
                                    // the inner loop, so the outer loop keeps scanning the
                                    // remaining top-level entries.
                                    for (category in categorys) {
                                        for (category2 in category.children) {
                                            if ((category2.code == pParenCode)) {
                                                category2.children = children
                                                adapter3?.data = children
                                                adapter3?.notifyDataSetChanged()
                                                break
                                            }
                                        }
                                    }

                                }
                            }
                            // The two-level list is refreshed after every level, so new children
                            // show under their header.
                            adapter12?.data = categorys
                            adapter12?.notifyDataChanged()
                        }
                    }

                    override fun onFinish() {
                        super.onFinish()
                        // onFinish runs after the request ends whether it succeeded or not. When
                        // the view is already gone, no product request is made.
                        if (view == null) return
                        isAll = false
                        getProducts()
                    }
                })
    }

    private fun getProducts() {
        // Each run of apostrophes or spaces becomes one comma, then the text is trimmed and
        // URL-encoded; "red  tea" becomes "red,tea" and "it's" becomes "it,s".
        val keywords = URLEncoder.encode(Pattern.compile("[' ']+").matcher(searchEd?.text?.toString() ?: "").replaceAll(",").trim { it <= ' ' }, "UTF-8")
        if (!isAll) {
            // When currentCategory is null, the string template writes the text null for both
            // category and groupType.
            OkGo.get<String>("https://b2b.shop.example/b2b/api/v2/products/?pageIndex=$currentPage&pageSize=$pageSize&keywords=$keywords&category=${currentCategory?.code}&groupType=${currentCategory?.groupType}&itemComId=$comId")
                    .tag(this)
                    .headers("Authorization", FinalDatas.TOKEN)
                    .headers("cusComId", GlobalDefines.identity.cusComId)
                    .headers("Accept", "application/json")
                    .execute(object : TzV3ResponseCallback<ArrayList<Product>>(object : TypeReference<ArrayList<Product>>() {}, requireContext(), "请求中。。。") {
                        override fun onTzSuccess(obj: ArrayList<Product>?) {
                            for (products in obj!!) {
                                Log.d(tag, JSON.toJSONString(products))
                            }
                            obj?.let {
                                if (!it.isEmpty()) {
                                    // Later pages are appended; page 1 replaces the data and
                                    // scrolls back to the top.
                                    if (currentPage > 1) {
                                        adapterItem?.addData(it)
                                    } else {
                                        adapterItem?.data = it
                                        adapterItem?.notifyDataSetChanged()
                                        recyclerViewItem?.scrollToPosition(0)
                                    }
                                } else if (currentPage == 1) {
                                    // An empty first page empties the list.
                                    adapterItem?.data?.clear()
                                    adapterItem?.notifyDataSetChanged()
                                }

                                // With pageSize 20, a page of 13 sets isAll. A last page of
                                // exactly 20 leaves isAll false, so the next showMore fetches an
                                // empty page; on a page above 1 that leaves the list unchanged and
                                // then sets isAll.
                                if (it.size < pageSize) {
                                    isAll = true
                                }
                            }
                        }

                        override fun onFinish() {
                            super.onFinish()
                            // Stops the pull-to-refresh spinner after both successful and failed
                            // requests.
                            swipeRefreshLayout?.isRefreshing = false
                        }
                    })
        }
    }

    /**
     * Called through OnB2bCategoryFragmentListener by GroupItemAdapter, which receives this
     * fragment. The page still increments when isAll is true, but getProducts then sends nothing.
     */
    override fun showMore() {
        ++currentPage
        getProducts()
    }

    override fun onDestroyView() {
        // Cancels every request tagged with this fragment so their callbacks stop touching views,
        // and dismisses the loading dialog before the view is torn down.
        OkGo.getInstance().cancelTag(this)
        loadingDialog?.dismiss()
        super.onDestroyView()
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment B2BComGroupFragment.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
                B2BComGroupFragment().apply {
                    // Only param1 and param2 go into the bundle, so comId stays null unless the
                    // arguments also carry a "comId" key.
                    arguments = Bundle().apply {
                        putString(ARG_PARAM1, param1)
                        putString(ARG_PARAM2, param2)
                    }
                }
    }
}
