/*
 * Builds the B2B home screen: a banner, a five-column shortcut grid from the page layout, a
 * horizontal category strip and a two-column product grid that loads more as the scroll view
 * reaches its bottom. onResume triggers the first loads. getCategories makes the first category
 * the paging category and requests its products, and each scroll to the bottom requests the next
 * page, which is appended. Refresh resets the paging state and reloads categories and layout.
 * Group navigation goes through mListener, and getAddress refills the shared address fields in
 * B2bGlobalDefines whenever the view is created.
 */
package cn.daldano.mobile.b2b.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import cn.daldano.mobile.b2b.B2bGlobalDefines
import cn.daldano.mobile.b2b.R
import cn.daldano.mobile.b2b.activity.B2bNavigationActivity
import cn.daldano.mobile.b2b.activity.secondary.ComListActivity
import cn.daldano.mobile.b2b.activity.secondary.SearchActivity
import cn.daldano.mobile.b2b.adapter.HomeItemAdapter
import cn.daldano.mobile.b2b.adapter.PageAdapter
import cn.daldano.mobile.b2b.adapter.PlatformCateAdapter
import cn.daldano.mobile.b2b.listener.OnB2bNavListener
import cn.daldano.mobile.b2b.model.b2b.Address
import cn.daldano.mobile.b2b.model.b2b.B2BBannerPic
import cn.daldano.mobile.b2b.model.b2b.B2BPageItem
import cn.daldano.mobile.b2b.model.b2b.Category
import cn.daldano.mobile.b2b.model.b2b.Product
import cn.daldano.mobile.b2b.model.b2b.ProductCategory
import cn.daldano.mobile.b2b.util.MyBannerImageLoader

import com.afollestad.materialdialogs.MaterialDialog
import com.alibaba.fastjson.TypeReference
import com.lzy.okgo.OkGo
import com.lzy.okgo.request.base.Request
import com.evlerex.mobile.common.service.GlobalDefines
import com.evlerex.mobile.common.service.model.db.CartConstant
import com.evlerex.mobile.common.service.okgo.callback.TzV3ResponseCallback
import com.evlerex.mobile.common.util.FinalDatas
import com.evlerex.mobile.common.util.StatusBarUtils
import com.youth.banner.Banner
import com.youth.banner.Transformer

/**
 * A simple [Fragment] subclass.
 * Use the [B2BPlatformHomeFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class B2BPlatformHomeFragment : Fragment() {
    /**
     * Shown while product pages load and dismissed in their onFinish.
     */
    var loadingDialog: MaterialDialog? = null
    private var param1: String? = null
    private var param2: String? = null
    private var cateAdapter: PlatformCateAdapter? = null
    private var pageAdapter: PageAdapter? = null
    private var homeItemAdapter: HomeItemAdapter? = null
    /**
     * Set only when the host activity is a B2bNavigationActivity; otherwise it stays null and the
     * group-navigation clicks do nothing.
     */
    private var mListener: OnB2bNavListener? = null
    /**
     * Category whose products are paged; every categories response resets it to the first
     * category.
     */
    private var category: Category? = null
    /**
     * Highest scroll offset at which a bottom load fired. For example, after firing at 1800,
     * further events at 1800 are ignored until new items push the bottom further down. Refresh
     * resets it to 0.
     */
    private var scollA = 0
    /**
     * Page index sent as pageIndex. The scroll listener increments it before requesting, and
     * refresh and first load reset it to 1.
     */
    private var currentPage = 1
    private val pageSize = 20

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is B2bNavigationActivity) {
            mListener = context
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
        val v = inflater.inflate(R.layout.b2b_fragment_platform_home, container, false)
        // Clears and refetches the shared addresses each time the view is created.
        getAddress()
        val statusBarHeight = StatusBarUtils.getStatusBarHeight(activity)
        v.findViewById<ConstraintLayout>(R.id.b2b_header_layout)
            .setPadding(0, statusBarHeight, 0, 0)
        loadingDialog = MaterialDialog.Builder(requireContext()).customView(R.layout.b2b_loading_nougat, false).build()
        loadingDialog?.setCancelable(false)
        loadingDialog?.setCanceledOnTouchOutside(false)
        val scrollView: NestedScrollView = v.findViewById(R.id.b2b_scrollview)
        // The bottom is reached when scrollY equals the content height minus the viewport height:
        // with 3000 of content and a 1200 viewport, that is 1800.
        scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v1: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            if (scrollY == v1.getChildAt(0).measuredHeight - v1.measuredHeight) {
                if (scollA < scrollY) {
                    this.scollA = scrollY
                    //滑动到底部了
                    currentPage++
                    getProject(category)
                }

            }
        });
        val groupAllBtn: ConstraintLayout = v.findViewById(R.id.b2b_home_groupall)
        // Passing null navigates to the group screen with no group preselected.
        groupAllBtn.setOnClickListener {
            mListener?.onGotoGroup(null)
        }
        val refreshLayout = v.findViewById<SwipeRefreshLayout>(R.id.b2b_swipe_refresh)
        // Refresh reloads categories, which request page 1 of products again, and the page layout.
        // The banner is not reloaded here.
        refreshLayout.setOnRefreshListener {
            //下拉刷新
            this.currentPage = 1
            this.scollA = 0
            homeItemAdapter?.data?.clear()
            homeItemAdapter?.notifyDataSetChanged()
            getCategories("")
            getPageLayout()
        }

        // Sends the typed text to SearchActivity as "searchContent", even when it is empty.
        v.findViewById<Button>(R.id.b2b_search_button).setOnClickListener{
            val searchContent =  v.findViewById<EditText>(R.id.b2b_search).text.toString()
            val intent = Intent(activity,SearchActivity::class.java)
            intent.putExtra("searchContent",searchContent)
            startActivity(intent)
        }
        // Only the keyboard's search action is consumed; any other action returns false and keeps
        // its default handling.
        v.findViewById<EditText>(R.id.b2b_search).setOnEditorActionListener(object : TextView.OnEditorActionListener{
            override fun onEditorAction(textView: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                //点击搜索按钮时触发
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    val intent = Intent(activity,SearchActivity::class.java)
                    intent.putExtra("searchContent",v.findViewById<EditText>(R.id.b2b_search).text.toString())
                    startActivity(intent)
                    return true
                }
                return false
            }

        })
        return v
    }

    /**
     * pageAdapter stays null until a non-empty page layout has arrived, so until then every resume
     * reloads the whole screen. After that, resumes do not refetch.
     */
    override fun onResume() {
        super.onResume()
        if (pageAdapter == null) {
            this.currentPage = 1
            this.scollA = 0
            homeItemAdapter?.data?.clear()
            homeItemAdapter?.notifyDataSetChanged()
            getCategories("")
            getPageLayout()
            getBannerList()
        }
    }

    /**
     * Cancels every request tagged with this fragment before the fragment is destroyed.
     */
    override fun onDestroy() {
        OkGo.getInstance().cancelTag(this)
        loadingDialog?.dismiss()
        super.onDestroy()
    }

    private fun getPageLayout() {
        OkGo.get<String>("http://b2b.platform.example/b2b/api/v2/common/pageLayout/")
            .tag(this)
            .headers("Authorization", GlobalDefines.token)
            .headers("Accept", "application/json")
            .execute(object : TzV3ResponseCallback<List<B2BPageItem>>(object :
                TypeReference<List<B2BPageItem>>() {}, requireContext()) {
                override fun onTzSuccess(obj: List<B2BPageItem>?) {
                    if (!obj.isNullOrEmpty()) {
                        // The adapter, the five-column grid and the click listener are set up only
                        // once; later responses replace only the items.
                        if (pageAdapter == null) {
                            if (pageAdapter?.items.isNullOrEmpty()) {
                                pageAdapter = PageAdapter(requireContext())
                                view?.findViewById<RecyclerView>(R.id.pageItemListView)
                                    ?.adapter = pageAdapter
                                view?.findViewById<RecyclerView>(R.id.pageItemListView)?.layoutManager = GridLayoutManager(activity, 5)
                                pageAdapter?.setOnItemClickListener(object : PageAdapter.OnItemClickListener {
                                    override fun onItemClick(view: View, position: Int) {
                                        // A SHANGJIA item opens ComListActivity, a FENLEI item
                                        // opens the group screen with the item's id, and any other
                                        // type is ignored.
                                        if(pageAdapter?.items?.get(position)?.type == CartConstant.PageType.SHANGJIA.value){
                                            val intent = Intent(activity, ComListActivity::class.java)
                                            startActivity(intent)
                                        }else if(pageAdapter?.items?.get(position)?.type == CartConstant.PageType.FENLEI.value){
                                            mListener?.onGotoGroup(pageAdapter?.items?.get(position)?.id)
                                        }
                                    }

                                })
                            }
                        }
                        pageAdapter?.items = obj!! as ArrayList<B2BPageItem>
                        pageAdapter?.notifyDataSetChanged()
                    }
                }
            })
    }

    /**
     * Requests the children of pParenCode under the "home" store group; an empty code asks for the
     * top level.
     */
    private fun getCategories(pParenCode: String) {
        OkGo.get<String>("http://b2b.platform.example/b2b/api/v2/products/categories/?parentCode="
                    + pParenCode + "&storeGroup=home")
            .tag(this)
            .headers("Authorization", FinalDatas.TOKEN)
            .headers("Accept", "application/json")
            .execute(object : TzV3ResponseCallback<ProductCategory>(object :
                TypeReference<ProductCategory>() {}, requireContext()) {
                override fun onTzSuccess(obj: ProductCategory?) {
                    // A null response or one with no children changes nothing, so the current
                    // category and products stay as they are.
                    if (obj != null && obj.children.size > 0) {
                        val clist = obj.children
                        if (cateAdapter == null) {
                            cateAdapter = PlatformCateAdapter()
                            cateAdapter?.mOnCateAdapterListener = object : PlatformCateAdapter.OnCateAdapterListener{
                                override fun onItemClick(category: Category) {
                                    mListener?.onGotoGroup(category.code)
                                }
                            }
                            view?.findViewById<RecyclerView>(R.id.cateList)
                                ?.adapter = cateAdapter
                            view?.findViewById<RecyclerView>(R.id.cateList)?.layoutManager = LinearLayoutManager(requireContext(),LinearLayoutManager.HORIZONTAL,false)
                        }
                        cateAdapter?.cateList = clist
                        cateAdapter?.notifyDataSetChanged()
                        // The first category becomes the paging category, and its products are
                        // requested with currentPage as it stands, which is 1 after a refresh or
                        // first load.
                        category = clist[0]
                        getProject(clist[0])
                    }
                }

                // Stops the refresh spinner, because a refresh goes through this request.
                override fun onFinish() {
                    view?.findViewById<SwipeRefreshLayout>(R.id.b2b_swipe_refresh)?.isRefreshing = false
                    super.onFinish()
                }
            })
    }

    /**
     * Collects each banner's picLink in response order, including null links, then configures the
     * banner and calls start last.
     */
    private fun getBannerList() {
        OkGo.get<String>("http://b2b.platform.example/b2b/api/v2/getBannerList/")
                .tag(this)
                .headers("Authorization", GlobalDefines.token)
                .headers("Accept", "application/json")
            .execute(object : TzV3ResponseCallback<List<B2BBannerPic>>(object :
                TypeReference<List<B2BBannerPic>>() {}, requireContext()) {
                override fun onTzSuccess(obj: List<B2BBannerPic>?) {
                    if (obj != null && obj.isNotEmpty()) {
                        val picList = ArrayList<String?>()
                        for (pic in obj) {
                            picList.add(pic.picLink)
                        }
                        val banner: Banner? = view?.findViewById(R.id.banner_img)
                        //设置banner样式
                        banner?.setBannerStyle(0);
                        //设置指示器位置（当banner模式中有指示器时）
                        banner?.setIndicatorGravity(6);
                        //设置图片加载器
                        banner?.setImageLoader(MyBannerImageLoader());
                        //设置图片集合
                        banner?.setImages(picList);
                        //设置banner动画效果
                        banner?.setBannerAnimation(Transformer.Default);
                        //设置指示器位置（当banner模式中有指示器时）
                        banner?.setIndicatorGravity(6);
                        //设置自动轮播
                        banner?.isAutoPlay(true);
                        //设置轮播时间
                        banner?.setDelayTime(3000);
                        //设置点击事件
                        banner?.setOnBannerListener {  };
                        //banner设置方法全部调用完毕时最后调用
                        banner?.start();
                    }
                }
            })
    }

    /**
     * Every successful non-empty response is appended with addData, so callers clear the adapter
     * before requesting page 1.
     */
    fun getProject(category: Category?) {
        var url = if (category == null) {
            "http://b2b.platform.example/b2b/api/v2/products/?pageIndex="+ currentPage +"&pageSize="+pageSize
        } else {
            "http://b2b.platform.example/b2b/api/v2/products/?pageIndex="+ currentPage+"&pageSize="+pageSize +"&platformCategory=" + category.code + "&groupType=" + category.groupType;
        }
        OkGo.get<String>(url)
                .tag(this)
                .headers("Authorization", FinalDatas.TOKEN)
                .headers("cusComId", GlobalDefines.identity.cusComId)
                .headers("Accept", "application/json")
                .execute(object : TzV3ResponseCallback<ArrayList<Product>>(object :TypeReference<ArrayList<Product>>() {},
                    requireContext()) {
                    override fun onStart(request: Request<String, out Request<Any, Request<*, *>>>?) {
                        super.onStart(request)
                        // Shows the dialog only when it is not already visible, since several
                        // product requests can overlap.
                        if (loadingDialog?.isShowing != true) {
                            loadingDialog?.show()
                        }
                    }

                    override fun onTzSuccess(obj: ArrayList<Product>?) {
                        // The product adapter is created lazily on the first non-empty page, as a
                        // two-column staggered grid; an empty page appends nothing.
                        if (obj != null && obj.isNotEmpty()) {
                            if (homeItemAdapter == null) {
                                homeItemAdapter = HomeItemAdapter(requireContext())
                                homeItemAdapter?.mOnHomeItemAdapterListener = object : HomeItemAdapter.OnHomeItemAdapterListener{
                                    // Left empty because paging here is driven by the scroll
                                    // listener, not the adapter.
                                    override fun showMore() {
                                    }
                                }
                                view?.findViewById<RecyclerView>(R.id.itemList)
                                    ?.adapter = homeItemAdapter
                                view?.findViewById<RecyclerView>(R.id.itemList)?.layoutManager = StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL)
                            }
                            homeItemAdapter?.addData(obj)
                        }
                    }

                    override fun onFinish() {
                        // The try keeps a failure in the view or dialog calls from skipping
                        // super.onFinish.
                        try {
                            view?.findViewById<SwipeRefreshLayout>(R.id.b2b_swipe_refresh)?.isRefreshing = false
                            loadingDialog?.dismiss()
                        } catch (e: Exception) {
                        }
                        super.onFinish()
                    }
                })
    }
    private fun getAddress() {
        // Cleared before the request, so a failed or empty response leaves no addresses from an
        // earlier load.
        B2bGlobalDefines.b2bAddress = null
        B2bGlobalDefines.usedAddress = null
        OkGo.get<String>("http://b2b.platform.example/b2b/api/v2/store/addresses/")
            .tag(this)
            .headers("Authorization", GlobalDefines.token)
            .headers("cusComId", GlobalDefines.identity.cusComId)
            .headers("Accept", "application/json")
            .execute(object : TzV3ResponseCallback<ArrayList<Address>>(object :TypeReference<ArrayList<Address>>() {},requireContext()) {
                override fun onTzSuccess(obj: ArrayList<Address>?) {
                    if (obj != null && obj.size > 0) {
                        B2bGlobalDefines.b2bAddress = obj
                        // Marks the default address as in use and every other one as not in use.
                        // If several are default, the last one becomes usedAddress.
                        for (address in B2bGlobalDefines.b2bAddress.orEmpty()) {
                            if (address.isDefault == "Y") {
                                address.isInUse = "Y"
                                B2bGlobalDefines.usedAddress = address
                            } else {
                                address.isInUse = "N"
                            }
                        }
                    }
                }
            })
    }

    companion object {
        /**
         * Argument keys written by newInstance and read back in onCreate.
         */
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"

        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            B2BPlatformHomeFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
