/*
 * Dashboard screen that loads the user's module list and shows it as a four-column grid. Once the
 * activity exists, it reads the stored token and user JSON and copies the nickname and person id
 * into GlobalDefines. It then requests the modules with the token as the Authorization header. On
 * success it appends a local B2B entry and wires each tap to open either the B2B activity or the
 * module's first-level activity. On failure, an "Unauthorized" answer offers a dialog that clears
 * the token and goes to login, and any other failure shows a network dialog.
 */
package com.peldevia.tzsmart.fragment.dashboard

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.daldano.mobile.b2b.activity.B2bNavigationActivity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.peldevia.tzsmart.R
import com.peldevia.tzsmart.activity.LoginActivity
import com.peldevia.tzsmart.activity.ModuleLevelOneActivity
import com.peldevia.tzsmart.adapter.module.ModuleAdapter
import com.peldevia.tzsmart.adapter.module.SpaceItemDecoration
import com.peldevia.tzsmart.bo.http.RSResult
import com.peldevia.tzsmart.bo.http.RsResponse
import com.peldevia.tzsmart.bo.user.UserInfo
import com.peldevia.tzsmart.dialog.ToastDialog
import com.peldevia.tzsmart.utils.ActivityManager
import com.peldevia.tzsmart.utils.DensityUtils
import com.peldevia.tzsmart.utils.HttpCallback
import com.peldevia.tzsmart.utils.HttpUtils
import com.peldevia.tzsmart.utils.SpUtils
import com.evlerex.mobile.common.service.GlobalDefines
import com.evlerex.mobile.common.service.model.dashboard.ModuleItem

/**
 * These are the bundle keys written by newInstance and read back in onCreate.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class DashboardFragment : Fragment() {
    private var param1: String? = null
    private var param2: String? = null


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
        return inflater.inflate(R.layout.fragment_dashboard, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The view has been inflated by this point, so the success callback can find the
        // RecyclerView inside it.
        getModules()
    }

    private fun getModules() {
        val spUtil = SpUtils.StaticParams.getInstance(requireContext())
        // The token defaults to empty and is sent as the Authorization header exactly as stored.
        val token = spUtil?.getSharedPreference("token","") as String
        val gson = Gson()
        // The "{}" default parses to a UserInfo whose fields are null, which is why the ?: ""
        // fallbacks follow.
        val userInfoStr = spUtil.getSharedPreference("userInfo","{}") as String
        val userInfo = gson.fromJson(userInfoStr, UserInfo::class.java)
        GlobalDefines.nickName = userInfo.nickname ?: ""
        GlobalDefines.personId = userInfo.personId ?: ""
        val httpUtils = HttpUtils().obtain()
        val headers = hashMapOf("Authorization" to token,"Accept" to "*/*")
        httpUtils?.get("https://api.backend.example/bs-mobile-set",headers, hashMapOf<String, String>(),object : HttpCallback<RsResponse>() {
            override fun onFailure(throwable: String?) {
                // The callback can arrive after the fragment has been detached, when there is no
                // activity to host a dialog.
                if (activity == null) return
                // Only this exact failure text leads to the re-login dialog. Any other text is
                // treated as a network problem.
                if (throwable == "Unauthorized") {
                    val errorDialog = ToastDialog(activity!!, R.style.Dialog, "请求异常","当前登陆已失效，请重新登陆",R.drawable.network_error)

                    errorDialog.setPositiveButton("", object : ToastDialog.OnPositiveListener {
                        override fun onPositiveClick() {
                            spUtil.remove("token")
                            ActivityManager.exit()
                            val intent = Intent(activity, LoginActivity::class.java)
                            startActivity(intent)
                        }
                    })
                    errorDialog.show()

                } else {
                    val errorDialog = ToastDialog(activity!!, R.style.Dialog, "网络异常","检查网络设置，尝试重新登录",R.drawable.network_error)
                    errorDialog.show()
                }
            }
            override fun onSuccess(result: RsResponse) {
                // Identity comparison works here because the result is checked against a single
                // constant.
                if (result.result === RSResult.SUCCESS) {
                    // The untyped returnObject is serialised back to JSON and parsed with a
                    // TypeToken, which turns it into a typed ArrayList of ModuleItem.
                    val modules = Gson().fromJson<ArrayList<ModuleItem>>(Gson().toJson(result.returnObject), object : TypeToken<ArrayList<ModuleItem>>() {}.type)
                    // An empty list returns before any adapter is set, so the B2B entry does not
                    // appear either.
                    if (modules.isEmpty()) return
                    val b2b = ModuleItem()
                    b2b.type = "b2b"
                    b2b.name = "B2B分销"
                    // The B2B entry always goes last. For example, 7 server modules give 8 items,
                    // with B2B at position 7, the fourth cell of the second grid row.
                    modules.add(b2b)
                    // If the fragment has been detached by now, nothing is bound.
                    val host = activity ?: return
                    val moduleAdapter = ModuleAdapter(host)
                    moduleAdapter.moduleList = modules
                    moduleAdapter.setOnItemClickListener(object : ModuleAdapter.OnItemClickListener {
                        override fun onItemClick(view: View, position: Int) {
                            // The list captured here is the one bound to the adapter, so a tapped
                            // position picks out the same item.
                            if (modules[position].type == "b2b") {
                                val intent = Intent(activity, B2bNavigationActivity::class.java)
                                // The B2B screen gets the raw token and the person id, not the
                                // whole UserInfo.
                                intent.putExtra("token",token)
                                intent.putExtra("user", userInfo.personId)
                                startActivity(intent)
                            } else {
                                Log.i("module", Gson().toJson(modules[position].children))
                                val intent = Intent(activity, ModuleLevelOneActivity::class.java)
                                intent.putExtra("module", modules[position])
                                startActivity(intent)
                            }
                        }
                    })
                    // A null view, for example after the view was destroyed, skips each of these
                    // three steps without error.
                    view?.findViewById<RecyclerView>(R.id.moduleListView)?.adapter = moduleAdapter
                    view?.findViewById<RecyclerView>(R.id.moduleListView)?.layoutManager = GridLayoutManager(activity, 4)
                    // The 16 dp spacing is converted to pixels for the current screen density, and
                    // the column count matches the grid's 4.
                    view?.findViewById<RecyclerView>(R.id.moduleListView)?.addItemDecoration(SpaceItemDecoration(DensityUtils.dip2px(activity!!,16f), 4))
                }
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
         * @return A new instance of fragment DashboardFragment.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            DashboardFragment().apply {
                // The arguments are attached before the fragment is added, so onCreate can read
                // them back.
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
