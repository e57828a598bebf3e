/*
 * Shows a company's home page: a banner carousel and a two-column staggered grid of products, both
 * loaded over HTTP and filtered by the comId argument. onResume starts both requests only while no
 * product adapter exists, and the adapter is created on the first non-empty page. Reaching the
 * bottom of the NestedScrollView advances currentPage and fetches the next page. scollA holds the
 * bottom offset that last triggered a load, so staying at the same bottom does not fire a second
 * request. If a page request fails while it is still the newest one, currentPage and scollA are
 * rolled back so the next bottom event retries it.
 */
package cn.daldano.mobile.b2b.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import cn.daldano.mobile.b2b.R
import cn.daldano.mobile.b2b.adapter.HomeItemAdapter
import cn.daldano.mobile.b2b.model.b2b.B2BBannerPic
import cn.daldano.mobile.b2b.model.b2b.Product
import cn.daldano.mobile.b2b.util.MyBannerImageLoader
import com.afollestad.materialdialogs.MaterialDialog
import com.alibaba.fastjson.TypeReference
import com.lzy.okgo.OkGo
import com.lzy.okgo.request.base.Request
import com.evlerex.mobile.common.service.GlobalDefines
import com.evlerex.mobile.common.service.okgo.callback.TzV3ResponseCallback
import com.evlerex.mobile.common.util.FinalDatas
import com.youth.banner.Banner
import com.youth.banner.Transformer

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * A simple [Fragment] subclass.
 * Use the [B2BComHomeFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class B2BComHomeFragment : Fragment() {
    private var param1: String? = null
    private var param2: String? = null
    var loadingDialog: MaterialDialog? = null
    var homeItemAdapter: HomeItemAdapter? = null
    /**
     * The largest scrollY at which a bottom event started a page load; a bottom event loads only
     * when scrollY exceeds it, and a failed page resets it to 0.
     */
    private var scollA = 0
    /**
     * A 1-based page index sent as pageIndex; it is incremented before the request for the next
     * page is made.
     */
    private var currentPage = 1
    private val pageSize = 20
    private var comId:String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
            // newInstance stores only param1 and param2, so comId is set here only when the
            // arguments bundle also has a "comId" entry.
            comId = it.getString("comId")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.b2b_fragment_com_home, container, false)
        // One non-cancellable progress dialog is shared by all product requests; it is built here,
        // before onResume can call getProject.
        loadingDialog = MaterialDialog.Builder(requireContext())
            .progress(true, -1)
            .build()
        loadingDialog?.setContent("请求中...")
        loadingDialog?.setCancelable(false)
        loadingDialog?.setCanceledOnTouchOutside(false)

        val b2bHomeScrollView = view.findViewById<NestedScrollView>(R.id.b2b_home_scrollView)
        // The bottom is where scrollY equals content height minus viewport height; for example,
        // with 3000 px of content and a 1200 px viewport, the bottom is scrollY 1800. Appended
        // items make the content taller and move the bottom to a larger scrollY, which passes the
        // scollA check for the next page.
        b2bHomeScrollView.setOnScrollChangeListener { v1: NestedScrollView, scrollX, scrollY, oldScrollX, oldScrollY ->
            if (scrollY == (v1.getChildAt(0).measuredHeight - v1.measuredHeight)) {
                // 滑动到了底部 需要处理相关的业务逻辑
                if (scollA < scrollY) {
                    scollA = scrollY
                    currentPage++
                    getProject()
                }
            }
        }
        return view
    }


    override fun onResume() {
        super.onResume()
        // A null adapter means no non-empty page has been shown yet; if the first page comes back
        // empty, every resume requests the products and the banners again.
        if(homeItemAdapter == null){
            getProject()
            getBannerList()
        }

    }

    /**
     * Loads banner pictures for comId; only a non-empty list configures and starts the carousel,
     * using each item's picLink as the image source.
     */
    private fun getBannerList(){
        OkGo.get<String>("https://b2b.shop.example/b2b/api/v2/getBannerList/")
            .tag(this)
            .headers("Authorization", GlobalDefines.token)
            .headers("Accept", "application/json")
            .params("comId", comId, *booleanArrayOf())
            .execute(object : TzV3ResponseCallback<List<B2BBannerPic>>(object :
                TypeReference<List<B2BBannerPic>>(){}, requireContext()){
                override fun onTzSuccess(obj: List<B2BBannerPic>?) {
                    if (obj != null && obj.isNotEmpty()) {
                        var images: MutableList<String> = ArrayList<String>()
                        for(item in obj){
                            images.add(item.picLink)
                        }
                        // view is null once the fragment's view is destroyed, and then the banner
                        // setup is skipped.
                        val banner: Banner? = view?.findViewById(R.id.banner_img)
                        banner?.setBannerStyle(0);
                        banner?.setIndicatorGravity(6);
                        banner?.setImageLoader(MyBannerImageLoader());
                        banner?.setImages(images);
                        banner?.setBannerAnimation(Transformer.Default)
                        banner?.setIndicatorGravity(6)
                        banner?.isAutoPlay(true)
                        banner?.setDelayTime(3000)
                        banner?.setOnBannerListener {
                        }
                        //start
                        banner?.start()
                    }
                }


            })
    }

    private fun getProject(){
        OkGo.get<String>("https://b2b.shop.example/b2b/api/v2/products/?pageIndex=${currentPage}&pageSize=${pageSize}")
            .tag(this)
            .headers("Authorization", FinalDatas.TOKEN)
            .headers("cusComId", GlobalDefines.identity.cusComId)
            .headers("Accept", "application/json")
            .params("itemComId", comId, *booleanArrayOf())
            .execute(object : TzV3ResponseCallback<ArrayList<Product>>(object :
                TypeReference<ArrayList<Product>>(){}, requireContext()) {
                // Records the page this request asked for, so onFinish can tell whether a later
                // bottom event has already moved currentPage on.
                private val requestedPage = currentPage
                // Set only in onTzSuccess; an empty successful page also counts as loaded, so
                // currentPage stays advanced past it.
                private var loaded = false

                override fun onStart(request: Request<String, out Request<Any, Request<*, *>>>?) {
                    super.onStart(request)
                    // Requests can overlap, so the shared dialog is shown only if it is not
                    // already showing.
                    if (loadingDialog?.isShowing != true)loadingDialog?.show()
                }

                override fun onTzSuccess(obj: ArrayList<Product>?) {
                    loaded = true
                    if(!obj.isNullOrEmpty()){
                        // The RecyclerView gets its adapter and a two-column vertical staggered
                        // layout only once; showMore does nothing here because paging comes from
                        // the scroll listener.
                        if(homeItemAdapter == null){
                            homeItemAdapter = HomeItemAdapter(requireContext())
                            homeItemAdapter?.mOnHomeItemAdapterListener = (object : HomeItemAdapter.OnHomeItemAdapterListener {
                                override fun showMore() {

                                }

                            })
                            view?.findViewById<RecyclerView>(R.id.itemList)?.setAdapter(homeItemAdapter)
                            view?.findViewById<RecyclerView>(R.id.itemList)?.setLayoutManager(StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL))

                        }
                        // Appends the page to the items already in the adapter.
                        homeItemAdapter?.addData(obj)
                    }
                }

                override fun onFinish() {
                    // Any exception from dismissing is swallowed, so the rollback and
                    // super.onFinish still run.
                    try {
                        loadingDialog?.dismiss()
                    } catch (ignored: java.lang.Exception) {
                    }
                    // A failed next page is requested again on the next bottom event.
                    if (!loaded && requestedPage > 1 && requestedPage == currentPage) {
                        currentPage--
                        scollA = 0
                    }
                    super.onFinish()
                }
            })
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment B2BComHomeFragment.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            B2BComHomeFragment().apply {
                // Only param1 and param2 go into the bundle; no comId is stored.
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
