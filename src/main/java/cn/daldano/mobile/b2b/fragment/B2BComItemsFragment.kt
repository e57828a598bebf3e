/*
 * Lists a company's products in a two-column staggered grid, 20 per page. The first page is
 * requested from onResume while no adapter exists. Pull-to-refresh resets to page 1, clears the
 * adapter's items and reloads. The adapter's showMore callback requests the following page. The
 * loading flag, true from the start of a request until onFinish, stops showMore from stacking
 * requests, and a request that adds no items moves currentPage back one page.
 */
package cn.daldano.mobile.b2b.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cn.daldano.mobile.b2b.R
import cn.daldano.mobile.b2b.adapter.HomeItemAdapter
import cn.daldano.mobile.b2b.model.b2b.Product
import com.afollestad.materialdialogs.MaterialDialog
import com.alibaba.fastjson.TypeReference
import com.lzy.okgo.OkGo
import com.lzy.okgo.request.base.Request
import com.evlerex.mobile.common.service.GlobalDefines
import com.evlerex.mobile.common.service.okgo.callback.TzV3ResponseCallback
import com.evlerex.mobile.common.util.FinalDatas

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * A simple [Fragment] subclass.
 * Use the [B2BComItemsFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class B2BComItemsFragment : Fragment() {
    private var param1: String? = null
    private var param2: String? = null
    var loadingDialog: MaterialDialog? = null
    var homeItemAdapter: HomeItemAdapter? = null
    private var scollA = 0
    /**
     * The page index sent as pageIndex; it starts at 1, is reset by refresh and is incremented by
     * showMore.
     */
    var currentPage = 1
    private val pageSize = 20
    private var comId:String? = null
    /**
     * Only showMore checks this flag; a refresh starts a request even while another is pending.
     */
    private var loading = false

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
        val view = inflater.inflate(R.layout.b2b_fragment_com_items, container, false)
        loadingDialog = MaterialDialog.Builder(requireContext())
            .progress(true, -1)
            .build()
        loadingDialog?.setContent("请求中...")
        loadingDialog?.setCancelable(false)
        loadingDialog?.setCanceledOnTouchOutside(false)
        // If the adapter was never created, the clear does nothing and this acts as a plain reload
        // of page 1.
        view.findViewById<SwipeRefreshLayout>(R.id.b2b_swipe_refresh).setOnRefreshListener {
            currentPage = 1
            homeItemAdapter?.data?.clear()
            homeItemAdapter?.notifyDataSetChanged()
            getProject()
        }

        return view
    }



    override fun onResume() {
        super.onResume()
        // The adapter exists only after a non-empty page has arrived, so later resumes keep the
        // loaded list instead of refetching it.
        if(homeItemAdapter == null){
            getProject()
        }
    }

    private fun getProject(){
        loading = true
        OkGo.get<String>("https://b2b.shop.example/b2b/api/v2/products/?pageIndex=${currentPage}&pageSize=${pageSize}")
            .tag(this)
            .headers("Authorization", FinalDatas.TOKEN)
            .headers("cusComId", GlobalDefines.identity.cusComId)
            .headers("Accept", "application/json")
            .params("itemComId", comId, *booleanArrayOf())
            .execute(object : TzV3ResponseCallback<ArrayList<Product>>(object :
                TypeReference<ArrayList<Product>>(){}, requireContext()) {
                // True only when this response appended at least one product; onFinish reads it to
                // decide whether to roll back the page.
                private var added = false
                override fun onStart(request: Request<String, out Request<Any, Request<*, *>>>?) {
                    super.onStart(request)
                    if (loadingDialog?.isShowing != true)loadingDialog?.show()
                }

                override fun onTzSuccess(obj: ArrayList<Product>?) {
                    if(!obj.isNullOrEmpty()){
                        added = true
                        if(homeItemAdapter == null){
                            homeItemAdapter = HomeItemAdapter(requireContext())
                            homeItemAdapter?.mOnHomeItemAdapterListener = (object : HomeItemAdapter.OnHomeItemAdapterListener {
                                override fun showMore() {
                                    // Example: while page 2 is pending, showMore returns at once;
                                    // after it finishes, showMore moves currentPage from 2 to 3
                                    // and requests page 3.
                                    if (loading) return
                                    currentPage++
                                    getProject()
                                }

                            })
                            view?.findViewById<RecyclerView>(R.id.itemList)?.setAdapter(homeItemAdapter)
                            view?.findViewById<RecyclerView>(R.id.itemList)?.setLayoutManager(StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL))

                        }
                        homeItemAdapter?.addData(obj)
                    }
                }

                override fun onFinish() {
                    loading = false
                    // Example: page 3 returns empty or fails, so added is false and currentPage
                    // goes from 3 to 2, and the next showMore asks for page 3 again. Page 1 is
                    // never decremented.
                    if (!added && currentPage > 1) currentPage--
                    try {
                        // Stops the refresh spinner and hides the dialog; any exception is
                        // swallowed so super.onFinish still runs.
                        view?.findViewById<SwipeRefreshLayout>(R.id.b2b_swipe_refresh)?.isRefreshing = false
                        loadingDialog?.dismiss()
                    } catch (ignored: java.lang.Exception) {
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
         * @return A new instance of fragment B2BComItemsFragment.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            B2BComItemsFragment().apply {
                // Only param1 and param2 go into the bundle; no comId is stored.
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
