/*
 * Loads the service modules from a remote endpoint and shows them as a four-column grid, with a
 * chat entry and a task entry appended after the fetched ones. onCreateView inflates the layout,
 * builds a loading dialog that can't be cancelled, and starts getModules. The request is tagged
 * with the fragment, so onDestroyView can cancel it and dismiss the dialog. On a SUCCESS result,
 * the callback builds a ModuleAdapter and attaches it with a click listener. The listener maps
 * each entry's type to an intent action and passes the whole item for ordinary modules.
 */
package cn.daldano.mobile.b2b.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.daldano.mobile.b2b.R
import cn.daldano.mobile.b2b.adapter.ModuleAdapter
import cn.daldano.mobile.b2b.model.V3Response
import com.afollestad.materialdialogs.MaterialDialog
import com.alibaba.fastjson.TypeReference
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import com.evlerex.mobile.common.service.GlobalDefines
import com.evlerex.mobile.common.service.model.dashboard.ModuleItem
import com.evlerex.mobile.common.service.okgo.callback.TzJsonCallback
import com.evlerex.mobile.common.util.StatusBarUtils
import java.util.ArrayList

/**
 * Argument keys written by newInstance and read back in onCreate.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class B2BServiceFragment : Fragment() {
    private var param1: String? = null
    private var param2: String? = null

    /**
     * Created in onCreateView and handed to each request's callback; dismissed in onDestroyView so
     * it does not outlive the view.
     */
    var loadingDialog: MaterialDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.b2b_fragment_b2b_service, container, false)
        // Top padding equal to the status bar height keeps the layout's content below the status
        // bar.
        var statusbarHeight = StatusBarUtils.getStatusBarHeight(activity)
        val statusLayout = view.findViewById<ConstraintLayout>(R.id.serviceLayout)
        statusLayout.setPadding(0, statusbarHeight, 0, 0)

        loadingDialog =
            MaterialDialog.Builder(requireContext()).customView(`R`.layout.b2b_loading_nougat, false).build()
        // Together these calls stop the back key and outside taps from dismissing the loading
        // dialog, so only code can close it.
        loadingDialog?.setCancelable(false)
        loadingDialog?.setCanceledOnTouchOutside(false)

        // The request runs asynchronously, so the callback's view lookups happen after this method
        // has returned the view.
        getModules()

        return view
    }

    override fun onDestroyView() {
        // Cancels every request tagged with this fragment in getModules before the view goes away,
        // so a late response does not reach the callback.
        OkGo.getInstance().cancelTag(this)
        loadingDialog?.dismiss()
        super.onDestroyView()
    }

    fun getModules() {
        OkGo.get<V3Response<ArrayList<ModuleItem>>>("https://api.vendor.example/bs-mobile-set")
            .tag(this)
            .headers("Authorization", GlobalDefines.token)
            .headers("Accept", "application/json")
            .execute(object :
                TzJsonCallback<V3Response<ArrayList<ModuleItem>>>(requireContext(), object :
                    TypeReference<V3Response<ArrayList<ModuleItem>>>() {}, loadingDialog) {
                override fun onSuccess(response: Response<V3Response<ArrayList<ModuleItem>>>?) {
                    super.onSuccess(response)

                    val body = response?.body()
                    // Any other result, or a null body, leaves the grid without an adapter.
                    if (body?.result == "SUCCESS") {
                        val moduleList = body?.returnObject as ArrayList<ModuleItem>?
                        val hostActivity = activity ?: return
                        val adapter = ModuleAdapter(hostActivity)
                        if (moduleList != null) {
                            adapter.moduleList = moduleList
                        }
                        // 手动添加微聊
                        val chat = ModuleItem()
                        // The chat and task entries carry only a type and a name. They are
                        // appended after the fetched items and take the last two positions: with 6
                        // fetched modules, chat is at 6 and task at 7.
                        chat.type = "chat"
                        chat.name = "微聊"
                        moduleList?.add(chat)

                        // 手动添加任务
                        val task = ModuleItem()
                        task.type = "task"
                        task.name = "任务"
                        moduleList?.add(task)
                        // view is null once the fragment's view is destroyed, and then neither the
                        // adapter nor the layout manager is attached.
                        view?.findViewById<RecyclerView>(R.id.moduleListView)?.adapter = adapter
                        view?.findViewById<RecyclerView>(R.id.moduleListView)
                            ?.layoutManager = GridLayoutManager(activity, 4)
                        adapter.setOnItemClickListener(object : ModuleAdapter.OnItemClickListener {
                            override fun onItemClick(view: View, position: Int) {
                                // The position indexes moduleList itself. If moduleList was null,
                                // every type check fails and the else branch runs with a null
                                // module extra.
                                if (moduleList?.get(position)?.type == "chat") {
                                    // 微聊
                                    val intent = Intent()
                                    intent.action = "com.peldevia.zhfx.wechat"
                                    startActivity(intent)

                                } else if (moduleList?.get(position)?.type == "task") {  //任务
                                    val intent = Intent()
                                    intent.action = "com.peldevia.zhfx.task"
                                    startActivity(intent)
                                } else {
                                    //直接跳转指定位置的..
                                    val intent = Intent()
                                    intent.action = "com.peldevia.zhfx.modulelevelone"
                                    // Ordinary modules are passed whole as the extra, so the
                                    // started screen receives the full ModuleItem.
                                    intent.putExtra("module", moduleList?.get(position))
                                    startActivity(intent)
                                }
                            }
                        })
                    }
                }
            });
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment B2BServiceFragment.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            B2BServiceFragment().apply {
                // The bundle survives fragment recreation, which is why the values travel through
                // arguments and are read in onCreate.
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
