/*
 * Lists the user's tasks from the myStartedTasks endpoint, grouped by process definition, in a
 * RecyclerView with sticky group headers. onCreateView reads the token and the UserInfo JSON from
 * SpUtils, creates a TaskAdapter holding an empty group list and wires up pull-to-refresh.
 * loadTaskList then fetches the tasks, groups them by processDefinitionId and replaces the
 * adapter's content with clearAndAdd. Loading runs on every onResume, whenever the fragment
 * becomes visible after the adapter exists, and on pull-to-refresh. Only the refresh path passes
 * the root view, so it is the only path that stops the spinner.
 */
package com.peldevia.tzsmart.fragment.task

import android.os.Bundle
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
import com.peldevia.tzsmart.adapter.task.TaskAdapter
import com.peldevia.tzsmart.bo.mission.MissionGroup
import com.peldevia.tzsmart.bo.user.UserInfo
import com.peldevia.tzsmart.dialog.ToastDialog
import com.peldevia.tzsmart.tzcomponet.TzSwipeRefreshLayout
import com.peldevia.tzsmart.utils.HttpCallback
import com.peldevia.tzsmart.utils.HttpUtils
import com.peldevia.tzsmart.utils.SpUtils
import com.evlerex.mobile.common.service.model.task.TaskInfo
import java.util.stream.Collectors

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

// TODO: Rename parameter arguments, choose names that match
// the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
/**
 * A simple [Fragment] subclass.
 * Use the [TaskDoneFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class TaskDoneFragment : Fragment() {
    // TODO: Rename and change types of parameters
    private var param1: String? = null
    private var param2: String? = null

    private var spUtil: SpUtils? = null

    /**
     * Filled in onCreateView and read by loadTaskList; onResume always runs after onCreateView, so
     * the first load sees these values.
     */
    var taskToken: String = ""
    var userInfo: UserInfo? = null

    /**
     * Stays null until onCreateView runs; setUserVisibleHint checks it so it does not load before
     * the view exists.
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
        taskToken = spUtil?.getSharedPreference("taskToken", "") as String // 获取登录token
        val gson = Gson()
        // With nothing stored, the "{}" default still parses to a UserInfo object, so userInfo is
        // non-null but its fields are left unset.
        val jsonStr = spUtil?.getSharedPreference("userInfo", "{}") as String
        userInfo = gson.fromJson(jsonStr,UserInfo::class.java) // 获取用户信息
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_task_done, container, false)

        // The adapter starts with an empty list, so nothing is shown until the first load
        // finishes.
        val missionGroupList = ArrayList<MissionGroup>()

        taskAdapter = TaskAdapter(requireActivity())
        taskAdapter?.missionGroupList = missionGroupList
        taskAdapter?.setOnItemClickListener(object : TaskAdapter.OnItemClickListener {
            override fun onItemClick(view: View, groupPosition: Int, childPosition: Int) {
                // Item clicks are not handled in this list
            }
        })

        val stickyLayout: StickyHeaderLayout = view.findViewById(R.id.missionStickyLayout)
        // Keeps the current group's header pinned at the top while its children scroll.
        stickyLayout.setSticky(true)

        view.findViewById<TzSwipeRefreshLayout>(R.id.missionListRefresh).setColorSchemeResources(
            android.R.color.holo_blue_bright, android.R.color.holo_green_light,
            android.R.color.holo_orange_light, android.R.color.holo_red_light
        )
        // Passes the root view so the callbacks can find the refresh layout and turn off its
        // spinner.
        view.findViewById<TzSwipeRefreshLayout>(R.id.missionListRefresh).setOnRefreshListener {
            loadTaskList(view)
        }
        view.findViewById<RecyclerView>(R.id.missionListView).setAdapter(taskAdapter)
        view.findViewById<RecyclerView>(R.id.missionListView).setLayoutManager(LinearLayoutManager(activity))

        return view
    }

    override fun onResume() {
        super.onResume()
        // Passes null, so this load never touches the refresh indicator.
        loadTaskList(null)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // TaskFragment sets this hint on every tab switch. The adapter check skips hint calls that
        // arrive before onCreateView, such as the one made when the fragment is first added.
        if (isVisibleToUser&&taskAdapter!=null) {
            loadTaskList(null)
        }
    }

    private fun loadTaskList(view: View?) {
        // If obtain() gives null, the safe call skips the request without any callback, so a
        // pulled spinner would keep spinning.
        val httpUtils = HttpUtils().obtain()
        val url = "https://tasks.example/api/task/myStartedTasks?userId=${userInfo?.personId}&token=${taskToken}"
        httpUtils?.get(url,object :HttpCallback<JsonObject>(){
            override fun onFailure(throwable: String?) {
                // If the fragment is detached, `activity ?: return` leaves onFailure before the
                // dialog is shown and before the spinner is reset.
                ToastDialog(
                    activity ?: return,
                    R.style.Dialog,
                    "网络异常",
                    "检查网络设置，尝试重新登录",
                    R.drawable.network_error
                ).show()
                view?.findViewById<TzSwipeRefreshLayout>(R.id.missionListRefresh)?.setRefreshing(false)
            }

            override fun onSuccess(result: JsonObject) {
                // The spinner is stopped before success is checked, so it also stops when the
                // server reports failure.
                view?.findViewById<TzSwipeRefreshLayout>(R.id.missionListRefresh)?.setRefreshing(false)
                // When success is false, nothing is changed and the list keeps its previous
                // content.
                if (result.get("success").asBoolean) {
                    val gson = Gson()
                    val taskInfoList = gson.fromJson<ArrayList<TaskInfo>>(result.get("data").asJsonArray,
                        object : TypeToken<List<TaskInfo>>() {}.type
                    )
                    // Groups tasks by process definition id while keeping list order inside each
                    // group; for example tasks A(p1), B(p2), C(p1) give p1 → [A, C] and p2 → [B].
                    // The order of the groups comes from the map, not from the server.
                    val processMap = taskInfoList.stream().collect(Collectors.groupingBy(
                        TaskInfo::processDefinitionId)
                    )

                    val missionGroupList = ArrayList<MissionGroup>()
                    for (entry in processMap.entries){
                        val value = entry.value
                        val missionGroup = MissionGroup()
                        // groupingBy never makes an empty group, so value[0] always exists and
                        // gives the header name.
                        missionGroup.groupName = value[0].processDefinitionName
                        missionGroup.children = value as ArrayList<TaskInfo>
                        missionGroupList.add(missionGroup)
                    }
                    // Replaces all earlier groups, so a repeated load does not duplicate entries.
                    taskAdapter?.clearAndAdd(missionGroupList)
                }
            }

        })

    }

    /**
     * Stores both strings as arguments, which onCreate reads back into param1 and param2.
     */
    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment TaskDoneFragment.
         */
        // TODO: Rename and change types and number of parameters
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            TaskDoneFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
