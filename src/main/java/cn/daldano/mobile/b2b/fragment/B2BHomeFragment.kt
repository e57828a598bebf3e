/*
 * Builds the B2B home screen: when its view is created it resets and reloads the shared
 * delivery-address state, starts a banner carousel, prepares a blocking progress dialog, requests
 * the top-level product categories and wires the search box to open SearchActivity. The category
 * response fills a horizontal category list and triggers the first product load. Each later
 * category tap calls getProject, which shows the dialog while the request runs and refreshes the
 * two-column product grid. Every request is tagged with this fragment, so onDestroyView can cancel
 * all of them at once.
 */
package cn.daldano.mobile.b2b.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import cn.daldano.mobile.b2b.B2bGlobalDefines
import cn.daldano.mobile.b2b.R
import cn.daldano.mobile.b2b.activity.secondary.SearchActivity
import cn.daldano.mobile.b2b.adapter.CateAdapter
import cn.daldano.mobile.b2b.adapter.HomeItemAdapter
import cn.daldano.mobile.b2b.model.b2b.Address
import cn.daldano.mobile.b2b.model.b2b.Category
import cn.daldano.mobile.b2b.model.b2b.Product
import cn.daldano.mobile.b2b.model.b2b.ProductCategory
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
import es.dmoral.toasty.Toasty

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * A simple [Fragment] subclass.
 * Use the [B2BHomeFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class B2BHomeFragment : Fragment() {
    private var param1: String? = null
    private var param2: String? = null
	/**
	 * Code of the first child of the first top-level category, read before that category is
	 * dropped from the list; getProject uses it only for a category whose code is "SGG", and it
	 * stays "" when there is no such child.
	 */
	private var itemGroup:String = ""
	private var cateAdapter:CateAdapter? = null
	private var homeItemAdapter:HomeItemAdapter? = null
	/**
	 * Shown by product requests in onStart and dismissed in their onFinish, on an empty category
	 * response, and in onDestroyView.
	 */
	var loadingDialog:MaterialDialog? = null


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
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.b2b_2_fragment_b2b_home, container, false)
	    val recyclerView = view.findViewById<RecyclerView>(R.id.itemList)
	    // getProject installs a fresh two-column layout manager again when it first creates the
	    // product adapter.
	    recyclerView.layoutManager = StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL)
	    //1.获取默认收货地址
	    getAddress()
	    //2.获取图片
	    val images = arrayOf(
		    GlobalDefines.ngUrl + "banner-zhihui/banner2.jpg",
		    GlobalDefines.ngUrl + "banner-zhihui/banner3.jpg",
		    GlobalDefines.ngUrl + "banner-zhihui/banner4.jpg"
	    )
	    // Every banner call looks up the view again and uses a safe call, so a layout without
	    // banner_img skips the carousel; start() must come after all configuration.
	    view.findViewById<Banner>(R.id.banner_img)?.setBannerStyle(1)
	    view.findViewById<Banner>(R.id.banner_img)?.setIndicatorGravity(6)
	    view.findViewById<Banner>(R.id.banner_img)?.setImageLoader(MyBannerImageLoader())
	    view.findViewById<Banner>(R.id.banner_img)?.setImages(images.toList())
	    view.findViewById<Banner>(R.id.banner_img)?.setBannerAnimation(Transformer.Default)
	    view.findViewById<Banner>(R.id.banner_img)?.setIndicatorGravity(6)
	    view.findViewById<Banner>(R.id.banner_img)?.isAutoPlay(true)
	    view.findViewById<Banner>(R.id.banner_img)?.setDelayTime(3000)
	    view.findViewById<Banner>(R.id.banner_img)?.setOnBannerListener { position ->
	    }
	    view.findViewById<Banner>(R.id.banner_img)?.start()

	    // Created before getCategories runs, so the category and product callbacks find it
	    // non-null; progress(true, -1) gives an indeterminate spinner, and the two cancel flags
	    // stop back presses and outside taps from closing it.
	    loadingDialog = MaterialDialog.Builder(requireContext()).progress(true, -1).build()
	    loadingDialog?.setContent("请求中...")
	    loadingDialog?.setCancelable(false)
	    loadingDialog?.setCanceledOnTouchOutside(false)



	    //3.获取分类
	    getCategories("")
	    // 搜索功能
	    view.findViewById<EditText>(R.id.b2b_home_search_ed).setOnEditorActionListener { _, actionId, _ ->
		    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			    val intent = Intent(activity,SearchActivity::class.java)
			    // The field's current text travels to SearchActivity under the "searchContent"
			    // extra.
			    intent.putExtra("searchContent",view.findViewById<EditText>(R.id.b2b_home_search_ed).text.toString())
			    startActivity(intent)
			    true
		    } else {
			    false
		    }

	    }
        return view
    }


	override fun onResume() {
		super.onResume()

	}

	override fun onDestroyView() {
		// All three requests use this fragment as their tag, so cancelling here keeps late
		// callbacks from touching the destroyed view.
		OkGo.getInstance().cancelTag(this)
		loadingDialog?.dismiss()
		super.onDestroyView()
	}

	private  fun getAddress() {
		// Cleared first so that a failed or empty response leaves no stale address from an earlier
		// load.
		B2bGlobalDefines.b2bAddress = null
		B2bGlobalDefines.usedAddress = null
		OkGo.get<String>("https://b2b.example/b2b/api/v2/store/addresses/")
			.tag(this@B2BHomeFragment)
			.headers("Authorization", GlobalDefines.token)
			.headers("cusComId", GlobalDefines.identity.cusComId)
			.headers("Accept", "application/json")
			.execute(object : TzV3ResponseCallback<ArrayList<Address>>(
				object : TypeReference<ArrayList<Address>>() {},
				requireContext()
			) {
				override fun onTzSuccess(obj: ArrayList<Address>?) {
					// Each address is marked in use only when it is the default; for example, with
					// addresses [X(N), Y(Y)], Y gets "Y" and becomes usedAddress while X gets "N".
					// With no default, usedAddress stays null; with several, the last one wins.
					if (obj != null && obj.size > 0) {
						//获取地址列表成功
						B2bGlobalDefines.b2bAddress = obj

						B2bGlobalDefines.b2bAddress?.forEach {
							if (it.isDefault == "Y") {
								it.isInUse = "Y"
								B2bGlobalDefines.usedAddress = it
							} else {
								it.isInUse = "N"
							}
						}
					} else {
						// A null or empty list leaves both globals null and only warns the user.
						Toasty.warning(
							activity!!,
							"你没有收货地址",
							Toast.LENGTH_SHORT
						).show()

					}
				}
			}
			)
	}

	private fun getCategories(pParenCode:String) {
		// The empty parentCode passed from onCreateView asks for the top-level categories.
		OkGo.get<String>("https://b2b.example/b2b/api/v2/products/categories/?parentCode=$pParenCode&comId=" + GlobalDefines.comId)
			.tag(this@B2BHomeFragment)
			.headers("Authorization", FinalDatas.TOKEN)
			.headers("comId", GlobalDefines.comId)
			.headers("comInfo", GlobalDefines.comInfoHead)
			.headers("appId", GlobalDefines.appId)
			.headers("Accept", "application/json")
			.execute(object : TzV3ResponseCallback<ProductCategory>(object :
				TypeReference<ProductCategory>() {}, requireContext()) {
				override fun onTzSuccess(obj: ProductCategory?) {
					// A null response or one with no children shows no categories and only
					// dismisses the dialog.
					if (obj != null && obj.children.size > 0 ) {
						val cateList = obj.children
						cateAdapter = CateAdapter()
						// Example: children [A(children [a1, a2]), B, C] gives itemGroup = a1's
						// code, the list becomes [B, C], and products for B load first. This line
						// must run before the removal below, which mutates obj.children itself.
						itemGroup = cateList[0].children?.firstOrNull()?.code ?: ""
						cateList.removeFirstOrNull()
						cateAdapter?.cateList = cateList
						cateAdapter?.mOnCateAdapterListener = object:CateAdapter.OnCateAdapterListener{
							override fun onItemClick(category: Category?) {
								getProject(category)
							}
						}
						val recyclerView = view?.findViewById<RecyclerView>(R.id.cateList)
						recyclerView?.adapter = cateAdapter
						recyclerView?.layoutManager = LinearLayoutManager(requireContext(),LinearLayoutManager.HORIZONTAL,false)
						//默认首页全部数据
						getProject(cateList.firstOrNull())
					} else {
						loadingDialog?.dismiss()
					}



				}


			})
	}
	 private fun getProject(category : Category?) {
		// Always the first page of 20 items; a null category keeps this unfiltered URL.
		var url = "https://b2b.example/b2b/api/v2/products/?pageIndex=1&pageSize=20"
		if (category != null) {
			url =
				"https://b2b.example/b2b/api/v2/products/?pageIndex=1&pageSize=20&category=${category.code}"
			// For "SGG" the category filter is swapped for the itemGroup captured in
			// getCategories.
			if (category.code == "SGG") {
				url = "https://b2b.example/b2b/api/v2/products/?pageIndex=1&pageSize=20&itemGroup=${itemGroup}"
			}

		}

		OkGo.get<String>(url)
			.tag(this)
			.headers("Authorization", FinalDatas.TOKEN)
			.headers("cusComId", GlobalDefines.identity.cusComId)
			.headers("comId", GlobalDefines.comId)
			.headers("comInfo", GlobalDefines.comInfoHead)
			.headers("appId", GlobalDefines.appId)
			.headers("Accept", "application/json")
			.execute(object : TzV3ResponseCallback<ArrayList<Product>>(object :
				TypeReference<ArrayList<Product>>() {}, requireContext()) {
				override fun onStart(request: Request<String, out Request<Any, Request<*, *>>>?) {
					super.onStart(request)
					// Skipping show when already visible keeps overlapping requests, such as quick
					// category taps, from stacking the dialog.
					if (!(loadingDialog?.isShowing == true)) {
						loadingDialog?.show()
					}

				}

				override fun onTzSuccess(obj: ArrayList<Product>?) {
					if (obj != null && !obj.isEmpty()) {
						// The adapter is created once, on the first non-empty result, and then
						// reused for every later load.
						if (homeItemAdapter == null) {
							homeItemAdapter = HomeItemAdapter(requireContext())
							homeItemAdapter?.mOnHomeItemAdapterListener = object :HomeItemAdapter.OnHomeItemAdapterListener{
								override fun showMore(
								) {

								}
							}
							view?.findViewById<RecyclerView>(R.id.itemList)?.adapter = homeItemAdapter
							view?.findViewById<RecyclerView>(R.id.itemList)?.layoutManager =
								StaggeredGridLayoutManager(2,
									RecyclerView.VERTICAL)


						}
						// The new page replaces the old data, and the grid scrolls to the top so
						// the new category starts at its first item.
						homeItemAdapter?.data = obj
						homeItemAdapter?.notifyDataSetChanged()
						view?.findViewById<RecyclerView>(R.id.itemList)?.scrollToPosition(0)
					} else {
						// An empty or null result clears the grid; before any adapter exists there
						// is nothing to clear.
						homeItemAdapter?.data?.clear()
						homeItemAdapter?.notifyDataSetChanged()
					}
				}

				override fun onFinish() {
					try {
						// Any exception thrown while dismissing is ignored, so the super call
						// below still runs.
						loadingDialog?.dismiss()
					} catch (e: Exception) {}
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
         * @return A new instance of fragment B2BHomeFragment.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            B2BHomeFragment().apply {
                // These keys match the ones onCreate reads, so both values are kept as fragment
                // arguments when the fragment is recreated.
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
