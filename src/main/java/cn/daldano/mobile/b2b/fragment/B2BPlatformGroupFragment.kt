/*
 * Shows a two-level category browser above a paged product list. getCategories at level 1 fills
 * the horizontal group list, and a group click, or the first group when no "category" argument is
 * given, fetches that group's children into the subgroup list. Clicking a subgroup sets
 * currentCategory and calls getProject for page 1. getProject pages by currentPage and pageSize
 * and sets isAll once a page comes back short. Swipe-to-refresh restarts that paging, showMore
 * advances it, and currentPage, currentCategory and isAll are shared by all of these paths.
 */
package cn.daldano.mobile.b2b.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cn.daldano.mobile.b2b.R
import cn.daldano.mobile.b2b.adapter.GroupItemAdapter
import cn.daldano.mobile.b2b.adapter.PlatformGroupSearchAdapter
import cn.daldano.mobile.b2b.adapter.PlatformSubGroupSearchAdapter
import cn.daldano.mobile.b2b.listener.OnB2bCategoryFragmentListener
import cn.daldano.mobile.b2b.model.b2b.Category
import cn.daldano.mobile.b2b.model.b2b.Product
import cn.daldano.mobile.b2b.model.b2b.ProductCategory
import com.afollestad.materialdialogs.MaterialDialog
import com.alibaba.fastjson.TypeReference
import com.lzy.okgo.OkGo
import com.lzy.okgo.request.base.Request
import com.evlerex.mobile.common.service.GlobalDefines
import com.evlerex.mobile.common.service.okgo.callback.TzV3ResponseCallback
import com.evlerex.mobile.common.util.FinalDatas
import com.evlerex.mobile.common.util.StatusBarUtils

/**
 * Argument keys written by newInstance; the "category" argument is read with its own literal key.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * A simple [Fragment] subclass.
 * Use the [B2BPlatformGroupFragment.newInstance] factory method to
 * create an instance of this fragment.
 * 平台分组
 */

class B2BPlatformGroupFragment : Fragment(), OnB2bCategoryFragmentListener {
    // TODO: Rename and change types of parameters
    private var param1: String? = null
    private var param2: String? = null


    /**
     * Built in onCreateView. Level-1 category requests show it and hide it, and product requests
     * show it and dismiss it.
     */
    var loadingDialog: MaterialDialog? = null

    /**
     * Code of the level-1 category to preselect, matched against Category.code in both
     * getCategories and onHiddenChanged.
     */
    private var category: String? = null

    private var adapterItem: GroupItemAdapter? = null

    /**
     * Subgroup whose products are paged. When it is null, getProject requests products with no
     * category filter.
     */
    private var currentCategory: Category? = null
    /**
     * Page index sent as pageIndex, starting at 1. showMore increments it before requesting, and
     * refresh or a subgroup click resets it to 1.
     */
    private var currentPage = 1
    /**
     * A response shorter than this marks the last page: with 20 requested and 13 returned, isAll
     * becomes true.
     */
    private val pageSize = 20// 请求的页面大小

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
            category = it.getString("category")
        }
    }

    /**
     * Re-reads the arguments each time the fragment is shown again, so a category code put into
     * the arguments after creation still selects its group. If groupAdapter is not built yet,
     * nothing is selected here, and the first level-1 response applies the code instead.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            arguments?.let {
                param1 = it.getString(ARG_PARAM1)
                param2 = it.getString(ARG_PARAM2)
                category = it.getString("category")
            }

            if (category != null) {
                val temp =
                    groupAdapter?.cateList?.filter { it.code == category }
                if (!temp.isNullOrEmpty()) {
                    // Uses the index of the first group whose code matches; it falls back to 0
                    // only if groupAdapter is null.
                    val index = groupAdapter?.cateList?.indexOf(temp.get(0)) ?: 0
                    currentPage = 1
                    groupAdapter?.selectCurrentGroup(index)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.b2b_fragment_platform_group, container, false)
        // Pads the header by the status bar height so its content starts below the status bar.
        val statusBarHeight = StatusBarUtils.getStatusBarHeight(activity)
        view.findViewById<ConstraintLayout>(R.id.b2b_header_layout)
            .setPadding(0, statusBarHeight, 0, 0)

        loadingDialog =
            MaterialDialog.Builder(requireContext()).customView(R.layout.b2b_loading_nougat, false)
                .build()
        loadingDialog?.setCancelable(false)
        loadingDialog?.setCanceledOnTouchOutside(false)

        // The item adapter is given this fragment as its OnB2bCategoryFragmentListener, which is
        // how it can reach showMore.
        adapterItem = GroupItemAdapter(this)
        recyclerViewItem = view?.findViewById(R.id.b2b_recycler_item)
        recyclerViewItem?.adapter = adapterItem
        recyclerViewItem?.layoutManager = LinearLayoutManager(requireContext())


        val refresh = view.findViewById<SwipeRefreshLayout>(R.id.b2b_swipe_refresh)
        // Refresh clears isAll as well as the page and list; otherwise getProject would return
        // without requesting after the last page had been reached.
        refresh?.setOnRefreshListener {
            currentPage = 1
            adapterItem?.data?.clear()
            adapterItem?.notifyDataSetChanged()
            isAll = false
            getProject(currentCategory)
        }

        // An empty parent code at level 1 requests the top-level groups and starts the whole load
        // chain.
        getCategories("", 1)
        return view
    }

    /**
     * Created once, on the first level-1 response; its cateList is set only at that moment.
     */
    private var groupAdapter: PlatformGroupSearchAdapter? = null

    private var subGroupAdapter: PlatformSubGroupSearchAdapter? = null

    /**
     * True after a short page. While it is true, getProject returns without requesting. Refresh, a
     * subgroup click and an empty subgroup list each clear it.
     */
    private var isAll = false

    // 初始化商品分类
    private fun getCategories(pParenCode: String, level: Int) {
        // Only level 1 shows the dialog, and onFinish hides it only for level 1, so every show is
        // paired with a hide.
        if (level == 1) {
            this.loadingDialog?.show()
        }


        // Holds the fragment because, inside the anonymous callback, this refers to the callback.
        val that = this
        // Tagging the request with the fragment groups it under that tag, which lets OkGo cancel
        // it by tag.
        OkGo.get<String>("https://b2b.shop.example/hwb2b/api/v2/products/categories/?parentCode=$pParenCode&storeGroup=categories")
            .tag(this)
            .headers("Authorization", FinalDatas.TOKEN)
            .headers("Accept", "application/json")
            .execute(
                object :
                    TzV3ResponseCallback<ProductCategory>(
                        object : TypeReference<ProductCategory>() {},
                        requireContext()
                    ) {

                    override fun onTzSuccess(obj: ProductCategory?) {
                        // Drops responses that arrive after the fragment is detached, since the
                        // branches below use activity!! and requireContext().
                        if (obj != null && isAdded) {
                            // 初始化分组
                            val data = obj.children
                            if (level == 1) {
                                if (groupAdapter == null) {
                                    groupAdapter = PlatformGroupSearchAdapter(
                                        context = activity!!
                                    )
                                    // 设置分组
                                    groupAdapter?.cateList = data
                                    view?.findViewById<RecyclerView>(R.id.b2b_com_group_list)?.adapter =
                                        groupAdapter
                                    view?.findViewById<RecyclerView>(R.id.b2b_com_group_list)
                                        ?.layoutManager =
                                        LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)

                                    groupAdapter?.setOnItemClickListener(object :
                                        PlatformGroupSearchAdapter.OnCateAdapterListener {
                                        override fun onItemClick(category: Category) {

                                            getCategories(category.code, 2)
                                        }
                                    })
                                }

                                // With a preselect code, that group is selected by index; for
                                // example, codes [A, B, C] with code B select index 1. Without a
                                // code, the first group's children are fetched at level 2. If the
                                // code matches nothing, no subgroups are loaded here.
                                if (category != null) {
                                    val temp =
                                        data.filter { it.code == category }
                                    if (!temp.isNullOrEmpty()) {
                                        val index =
                                            data.indexOf(temp.get(0))
                                        currentPage = 1
                                        groupAdapter?.selectCurrentGroup(
                                            index
                                        )
                                    }
                                } else {
                                    if (!data.isNullOrEmpty()) {
                                        getCategories(data.get(0).code, 2)
                                    }
                                }
                            } else if (level == 2) {

                                // The adapter and layout manager are made once, but cateList is
                                // replaced on every level-2 response.
                                if (subGroupAdapter == null) {
                                    subGroupAdapter =
                                        PlatformSubGroupSearchAdapter(context = activity!!)
                                    view?.findViewById<RecyclerView>(R.id.b2b_subgroup_list)?.adapter =
                                        subGroupAdapter
                                    view?.findViewById<RecyclerView>(R.id.b2b_subgroup_list)
                                        ?.layoutManager = LinearLayoutManager(context)
                                }
                                subGroupAdapter?.cateList = data
                                // A subgroup click fetches that subgroup's children at level 3,
                                // then resets paging and isAll and loads page 1 of its products.
                                subGroupAdapter?.setOnItemClickListener(object :
                                    PlatformSubGroupSearchAdapter.OnCateAdapterListener {
                                    override fun onItemClick(category: Category) {

                                        getCategories(category.code, 3)
                                        currentPage = 1
                                        currentCategory = category
                                        isAll = false

                                        getProject(category)

                                    }
                                })

                                // With subgroups, the product list is cleared and the first
                                // subgroup is selected. The listener above is already in place
                                // when selectCurrentGroup(0) runs.
                                if (!data.isNullOrEmpty()) {
                                    adapterItem?.data?.clear()
                                    adapterItem?.notifyDataSetChanged()
                                    subGroupAdapter?.selectCurrentGroup(0)

                                } else {
                                    // With no subgroups, currentCategory is cleared, so a later
                                    // refresh loads unfiltered products.
                                    currentCategory = null
                                    isAll = false
                                    adapterItem?.data?.clear()
                                    adapterItem?.notifyDataSetChanged()
                                    subGroupAdapter?.notifyDataSetChanged()
                                }
                            }
                        }
                    }

                    override fun onFinish() {
                        if (level == 1) {
                            that.loadingDialog?.hide()
                        }
                        super.onFinish()
                    }
                })
    }


    private var recyclerViewItem: RecyclerView? = null

    /**
     * Builds the product URL from the current page; with a category, it adds platformCategory and
     * groupType.
     */
    private fun getProject(category: Category?) {
        val that = this
        var url =
            "https://b2b.shop.example/hwb2b/api/v2/products/?pageIndex=$currentPage&pageSize=$pageSize"

        if (category != null) {
            url =
                "https://b2b.shop.example/hwb2b/api/v2/products/?pageIndex=$currentPage&pageSize=$pageSize&platformCategory=" + category.code + "&groupType=" + category.groupType
        }

        if (isAll) {
            return
        }
        // Captures the page this request asks for, so onFinish can tell whether currentPage has
        // moved on since.
        val page = currentPage
        OkGo.get<String>(url)
            .tag(this)
            .headers("Authorization", FinalDatas.TOKEN)
            .headers("cusComId", GlobalDefines.identity.cusComId)
            .headers("Accept", "application/json")
            .execute(
                object :
                    TzV3ResponseCallback<ArrayList<Product>>(
                        object : TypeReference<ArrayList<Product>>() {},
                        requireContext()
                    ) {
                    // Set by onTzSuccess for this request only; onFinish reads it to detect a page
                    // that did not load.
                    private var loaded = false

                    override fun onStart(request: Request<String, out Request<Any, Request<*, *>>>?) {
                        super.onStart(request)
                        if (!(that.loadingDialog != null && that.loadingDialog!!.isShowing)) {
                            that.loadingDialog?.show()
                        }
                    }

                    override fun onTzSuccess(obj: ArrayList<Product>?) {
                        loaded = true
                        if (obj != null) {

                            // The test uses currentPage at response time. Later pages are
                            // appended, while page 1 replaces the list and scrolls back to the
                            // top.
                            if (currentPage > 1) {
                                adapterItem?.addData(obj)
                            } else {
                                adapterItem?.data = obj
                                adapterItem?.notifyDataSetChanged()
                                recyclerViewItem?.scrollToPosition(0)
                            }
                            if (obj.size < pageSize) {
                                isAll = true
                            }
                        }

                    }

                    override fun onFinish() {
                        // A later page that did not load is requested again by the next showMore.
                        if (!loaded && page > 1 && currentPage == page) {
                            // For example, if showMore raised the page to 3 and the request
                            // failed, currentPage goes back to 2. If another showMore has already
                            // moved it to 4, it is left alone.
                            currentPage -= 1
                        }
                        // onFinish can run after the view is gone. The view is then skipped, the
                        // dialog is still dismissed, and super.onFinish still runs.
                        try {
                            val refresh =
                                view?.findViewById<SwipeRefreshLayout>(R.id.b2b_swipe_refresh)
                            refresh?.isRefreshing = false

                            that.loadingDialog?.dismiss()
                        } catch (e: Exception) {

                        }
                        super.onFinish()
                    }
                })
    }

    /**
     * Advances the page and requests it for currentCategory; a page that fails to load is rolled
     * back in getProject's onFinish.
     */
    override fun showMore() {
        currentPage += 1
        getProject(currentCategory)
    }

    /**
     * newInstance stores only param1 and param2; it does not set the "category" argument.
     */
    companion object {
        // TODO: Rename parameter arguments, choose names that match
        // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
        // 平台分组
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            B2BPlatformGroupFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
