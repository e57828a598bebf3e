/*
 * Lets the user pick the company they work under and saves that choice before returning to the
 * home screen. getComList2 builds the list from the in-memory GlobalDefines.coms. getComList
 * builds the same list from a network response instead. In both, the entry whose comId equals
 * GlobalDefines.comId is marked selected, and tapping a row only updates GlobalDefines.comId and
 * comInfo. The confirm image then writes both to the "login" preferences, derives comInfoHead,
 * clears the OkGo cache and calls mListener.onGotoHome. onAttach must supply the listener and
 * onCreateView must create the view before onResume fills the list, because every view lookup is
 * null-safe and silently does nothing without a view.
 */
package cn.daldano.mobile.b2b.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.daldano.mobile.b2b.R
import cn.daldano.mobile.b2b.activity.B2bNavigationActivity
import cn.daldano.mobile.b2b.adapter.SimpleComAdapter
import cn.daldano.mobile.b2b.listener.OnB2bNavListener
import cn.daldano.mobile.b2b.v3.MResponse
import com.afollestad.materialdialogs.MaterialDialog
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.TypeReference
import com.lzy.okgo.OkGo
import com.lzy.okgo.db.CacheManager
import com.lzy.okgo.model.Response
import com.lzy.okgo.request.base.Request
import com.evlerex.mobile.common.service.GlobalDefines
import com.evlerex.mobile.common.service.model.B2bComInfo
import com.evlerex.mobile.common.service.okgo.callback.TzJsonCallback
import es.dmoral.toasty.Toasty
import java.net.URLEncoder

/**
 * Bundle keys that newInstance writes and onCreate reads back.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class B2BComFragment : Fragment() {
    private var param1: String? = null
    private var param2: String? = null
    /**
     * Set only when the host is a B2bNavigationActivity; otherwise it stays null and every
     * navigation call through ?. is skipped.
     */
    var mListener: OnB2bNavListener? = null
    /**
     * Built in onCreateView and passed to the TzJsonCallback in getComList, so it is null if
     * getComList runs before the view exists.
     */
    var loadingDialog: MaterialDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // arguments is null when the fragment was built without newInstance; param1 and param2
        // then stay null.
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is B2bNavigationActivity) {
            mListener = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v: View = inflater.inflate(R.layout.b2b_fragment_b2b_com, container, false)
        // Non-cancelable and immune to outside touches, so the user cannot dismiss it while a
        // request it covers is still running.
        loadingDialog = MaterialDialog.Builder(requireContext()).customView(R.layout.b2b_loading_nougat, false).build()
        loadingDialog?.setCancelable(false)
        loadingDialog?.setCanceledOnTouchOutside(false)
        return v
    }

    override fun onResume() {
        super.onResume()

        // Runs after onCreateView, so the view?.findViewById calls in getComList2 find the list
        // and button; the list is rebuilt on every resume.
        getComList2()
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment B2BComFragment.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            B2BComFragment().apply {
                // Fragment arguments are restored by the framework when the fragment is recreated,
                // so the values survive without extra saving.
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }


    fun getComList2() {
        val m = GlobalDefines.coms
        // An empty company list gives a warning toast and sends the user straight home, so no list
        // or confirm handler is set up.
        if (m.isEmpty()) {
            Toasty.warning(requireContext(), "无可选择商户").show()
            mListener?.onGotoHome()
        } else {
            // Reassigns the globals to the matching list object, so comInfo then refers to the
            // same entry the adapter shows. If no comId matches, nothing is marked and the globals
            // keep their previous values.
            m?.forEach {
                if (it.comId == GlobalDefines.comId) {
                    it.isSelected = true
                    GlobalDefines.comId = it.comId
                    GlobalDefines.comInfo = it
                }
            }
            val simpleComAdapter = SimpleComAdapter(requireContext())
            // position indexes m directly; a tap changes only the globals, and nothing is
            // persisted until the confirm image is pressed.
            simpleComAdapter.setOnItemClickListener(object : SimpleComAdapter.OnItemClickListener {
                override fun onItemClick(view: View, position: Int) {
                    GlobalDefines.comId = m[position].comId
                    GlobalDefines.comInfo = m[position]
                }
            })
            simpleComAdapter.comList = m
            // view is null if this runs after the view was destroyed, in which case neither the
            // adapter nor the layout manager is attached.
            view?.findViewById<RecyclerView>(R.id.comListView)?.adapter = simpleComAdapter
            view?.findViewById<RecyclerView>(R.id.comListView)?.layoutManager = LinearLayoutManager(requireContext())

            view?.findViewById<ImageView>(R.id.loginComImgView)?.setOnClickListener {
                // isBlank also rejects an id made only of whitespace, so the user must have a
                // selected or restored company before confirming.
                if (GlobalDefines.comId.isBlank()) {
                    Toasty.warning(requireContext(), "请选择一个商户").show()
                } else {
                    // Keys are prefixed with the user code so each user keeps a separate saved
                    // company; for userCode "u1" the key is "u1comId". apply writes
                    // asynchronously, so the call returns before the disk write finishes.
                    requireContext().getSharedPreferences("login", Context.MODE_PRIVATE)
                        .edit()
                        .putString(GlobalDefines.userCode + "comId", GlobalDefines.comId)
                        .apply()
                    requireContext().getSharedPreferences("login", Context.MODE_PRIVATE)
                        .edit()
                        .putString(
                            GlobalDefines.userCode + "comInfo",
                            JSONObject.toJSONString(GlobalDefines.comInfo)
                        )
                        .apply()
                    // The header value is the JSON of comInfo, percent-encoded as UTF-8 so it fits
                    // in an HTTP header; {"comId":"7"} becomes %7B%22comId%22%3A%227%22%7D.
                    GlobalDefines.comInfoHead =
                        URLEncoder.encode(JSONObject.toJSONString(GlobalDefines.comInfo), "UTF-8")
                    // Drops OkGo's cached responses so nothing cached under the previous company
                    // is served after the switch.
                    CacheManager.getInstance().clear()
                    mListener?.onGotoHome()
                }
            }
        }

    }

    /**
     * Does the same job as getComList2, but the company list comes from an authorised GET.
     * tag(this) groups the request under this fragment so it can be cancelled by tag.
     */
    fun getComList() {
        OkGo.get<MResponse<ArrayList<B2bComInfo>>>("https://b2b.shop.example/hwb2b/api/v1/getComInfoList/")
            .tag(this)
            .headers(
                "Authorization",
                GlobalDefines.token
            )
            .headers("appId", GlobalDefines.appId)
            .headers("Accept", "application/json")
            .execute(object : TzJsonCallback<MResponse<ArrayList<B2bComInfo>>>(
                requireContext(),
                object : TypeReference<MResponse<ArrayList<B2bComInfo>>>() {},
                loadingDialog
            ) {
                override fun onStart(request: Request<MResponse<ArrayList<B2bComInfo>>, out Request<Any, Request<*, *>>>?) {
                    super.onStart(request)
                }

                // The body is used only when returnObject is non-null and result prints as
                // "SUCCESS"; any other response leaves the screen empty.
                override fun onSuccess(response: Response<MResponse<ArrayList<B2bComInfo>>>?) {
                    super.onSuccess(response)

                    val data = response?.body()
                    if (data?.returnObject != null) {
                        if (data?.result.toString() == "SUCCESS") {
                            // Casts the payload to the concrete list type so the adapter and the
                            // click handler can index it.
                            val m: ArrayList<B2bComInfo> = (data!!.returnObject) as ArrayList<B2bComInfo>
                            if (m.isEmpty()) {
                                Toasty.warning(requireContext(), "无可选择商户").show()
                                mListener?.onGotoHome()
                            } else {
                                // Marks the saved company in the fetched list and points the
                                // globals at that entry, as getComList2 does for the cached list.
                                m?.forEach {
                                    if (it.comId == GlobalDefines.comId) {
                                        it.isSelected = true
                                        GlobalDefines.comId = it.comId
                                        GlobalDefines.comInfo = it
                                    }
                                }
                                val simpleComAdapter = SimpleComAdapter(requireContext())
                                simpleComAdapter.setOnItemClickListener(object :
                                    SimpleComAdapter.OnItemClickListener {
                                    override fun onItemClick(view: View, position: Int) {
                                        GlobalDefines.comId = m[position].comId
                                        GlobalDefines.comInfo = m[position]
                                    }

                                })
                                simpleComAdapter.comList = m
                                view?.findViewById<RecyclerView>(R.id.comListView)?.adapter =
                                    simpleComAdapter
                                view?.findViewById<RecyclerView>(R.id.comListView)
                                    ?.layoutManager = LinearLayoutManager(requireContext())

                                // Confirm handler identical to the one in getComList2: it persists
                                // comId and comInfo per user, rebuilds comInfoHead, clears the
                                // cache and goes home.
                                view?.findViewById<ImageView>(R.id.loginComImgView)
                                    ?.setOnClickListener {
                                        if (GlobalDefines.comId.isBlank()) {
                                            Toasty.warning(requireContext(), "请选择一个商户")
                                                .show()
                                        } else {
                                            requireContext().getSharedPreferences(
                                                "login",
                                                Context.MODE_PRIVATE
                                            )
                                                .edit()
                                                .putString(
                                                    GlobalDefines.userCode + "comId",
                                                    GlobalDefines.comId
                                                )
                                                .apply()
                                            requireContext().getSharedPreferences(
                                                "login",
                                                Context.MODE_PRIVATE
                                            )
                                                .edit()
                                                .putString(
                                                    GlobalDefines.userCode + "comInfo",
                                                    JSONObject.toJSONString(GlobalDefines.comInfo)
                                                )
                                                .apply()
                                            GlobalDefines.comInfoHead = URLEncoder.encode(
                                                JSONObject.toJSONString(GlobalDefines.comInfo),
                                                "UTF-8"
                                            )
                                            CacheManager.getInstance().clear()
                                            mListener?.onGotoHome()
                                        }
                                    }
                            }

                        }
                    }
                }

            })
    }
}
