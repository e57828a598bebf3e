/*
 * Lists the tasks returned for the current user, grouped by process definition under sticky
 * headers. onCreateView loads the token and user info from preferences. It then creates a
 * TaskAdapter over an empty list and wires its item clicks to open TaskInfoActivity. It also sets
 * up the pull-to-refresh layout and the RecyclerView. Both onResume and pull-to-refresh call
 * loadTaskList. Only the refresh path passes the view, so only it stops the spinner. Each
 * successful response is regrouped into MissionGroup sections and handed to the adapter, while
 * failures show a network dialog.
 */
package com.peldevia.tzsmart.fragment.task

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.donkingliang.groupedadapter.widget.StickyHeaderLayout
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.peldevia.tzsmart.R
import com.peldevia.tzsmart.activity.TaskInfoActivity
import com.peldevia.tzsmart.adapter.task.TaskAdapter
import com.peldevia.tzsmart.bo.mission.MissionGroup
import com.peldevia.tzsmart.bo.user.UserInfo
import com.peldevia.tzsmart.dialog.ToastDialog
import com.peldevia.tzsmart.tzcomponet.TzSwipeRefreshLayout
import com.peldevia.tzsmart.utils.HttpCallback
import com.peldevia.tzsmart.utils.HttpUtils
import com.peldevia.tzsmart.utils.SpUtils
import com.evlerex.mobile.common.service.model.task.TaskInfo
import java.io.Serializable
import java.util.stream.Collectors

/**
 * A simple [Fragment] subclass.
 * Use the [TaskLaunchedFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
class TaskLaunchedFragment : Fragment() {
    private var param1: String? = null
    private var param2: String? = null
    private var spUtil: SpUtils? = null
    var taskToken: String =""
    var userInfo:UserInfo? = null
    /**
     * Created in onCreateView and shared with the request callbacks, which push new groups into
     * it.
     */
    var taskAdapter: TaskAdapter? = null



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
        spUtil = SpUtils.getInstance(requireActivity())
        taskToken = spUtil?.getSharedPreference("taskToken","") as String
        val gson:Gson = Gson()
        userInfo = gson.fromJson(spUtil?.getSharedPreference("userInfo","{}") as String,UserInfo::class.java)
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_task_launched, container, false)
        // Starts empty so the adapter has a list to draw before the first response arrives.
        val missionGroupList: ArrayList<MissionGroup> = ArrayList()

        taskAdapter = TaskAdapter(requireActivity())
        taskAdapter?.missionGroupList = missionGroupList
        taskAdapter?.setOnItemClickListener(object : TaskAdapter.OnItemClickListener {
            override fun onItemClick(view: View, groupPosition: Int, childPosition: Int) {
                val intent = Intent(activity, TaskInfoActivity::class.java)
                // Looks up the clicked task in the adapter's current groups, so the positions must
                // match the list last handed to the adapter.
                intent.putExtra("task",taskAdapter?.missionGroupList?.get(groupPosition)?.children?.get(childPosition) as Serializable?)
                // Sent as false here, unlike the task's own screen, which reads flag to decide
                // whether the handle button is shown.
                intent.putExtra("flag",false)
                startActivity(intent)
            }
        })


        // Keeps the current group's header pinned at the top while its tasks scroll.
        view.findViewById<StickyHeaderLayout>(R.id.missionStickyLayout).setSticky(true)

        view.findViewById<TzSwipeRefreshLayout>(R.id.missionListRefresh).setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
            android.R.color.holo_orange_light, android.R.color.holo_red_light)

        view.findViewById<TzSwipeRefreshLayout>(R.id.missionListRefresh).setOnRefreshListener {
            // Passes the view so the callbacks can turn off the refresh spinner.
            loadTaskList(view)
        }

        val missionListView = view.findViewById<RecyclerView>(R.id.missionListView)
        missionListView.adapter = taskAdapter
        missionListView.layoutManager =  LinearLayoutManager(activity)


        return view
    }

    override fun onResume() {
        super.onResume()

        // No view is passed on resume because no pull-to-refresh spinner was started.
        loadTaskList(null)
    }

    /**
     * 加载已发起任务
     */
    private fun loadTaskList(view: View?){
        HttpUtils().obtain()?.get("https://tasks.example/api/task/myParticipatedTasks?userId=${userInfo?.personId}&token=${taskToken}",
            object : HttpCallback<JsonObject>() {
                override fun onFailure(throwable: String?) {
                    activity?.let { ToastDialog(it, R.style.Dialog, "网络异常", "检查网络设置，尝试重新登录", R.drawable.network_error).show() }
                    // The spinner is stopped on failure as well, so it does not keep spinning
                    // after an error.
                    if (view != null) {
                        view.findViewById<TzSwipeRefreshLayout>(R.id.missionListRefresh).setRefreshing(false)
                    }
                }
                override fun onSuccess(result: JsonObject) {
                    if (view != null) {
                        view.findViewById<TzSwipeRefreshLayout>(R.id.missionListRefresh).setRefreshing(false)
                    }
                    if (result.get("success").asBoolean) {
                        // Gson fills a List type with an ArrayList, which is what the declared
                        // type expects.
                        val taskList:ArrayList<TaskInfo> = Gson().fromJson(result.get("data").asJsonArray, object : TypeToken<List<TaskInfo?>?>() {}.type)
                        // groupingBy collects into a HashMap, so groups appear in map order rather
                        // than server order, while each group keeps the response order of its
                        // tasks.
                        val processMap = taskList.stream().collect(Collectors.groupingBy { info -> info.processDefinitionId })
                        val missionGroupList: ArrayList<MissionGroup> = ArrayList()
                        for (entry in processMap.entries){
                            val taskGroup = entry.value
                            val missionGroup = MissionGroup()
                            // Every group holds at least one task, so get(0) exists. Example:
                            // tasks A(p1, "Leave"), B(p1, "Leave") and C(p2, empty) give two
                            // headers, "Leave" and an empty name.
                            missionGroup.groupName = if (TextUtils.isEmpty(taskGroup?.get(0)!!.category)) "" else taskGroup?.get(0)!!.category
                            // The cast relies on groupingBy's default downstream list being an
                            // ArrayList.
                            missionGroup.children = taskGroup as ArrayList<TaskInfo>
                            missionGroupList.add(missionGroup)
                        }


                        // Hands the freshly built groups to the adapter's clearAndAdd rather than
                        // adding them to the list created in onCreateView.
                        taskAdapter?.clearAndAdd(missionGroupList)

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
         * @return A new instance of fragment TaskLaunchedFragment.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            TaskLaunchedFragment().apply {
                // Stored as arguments so onCreate can read them back after the fragment is
                // recreated.
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
