/*
 * Shows the user's pending tasks as a grouped, sticky-header list with pull-to-refresh. The
 * fragment reads a task token and a serialized UserInfo from shared preferences, then creates a
 * TaskAdapter over an initially empty group list. Item clicks open TaskInfoActivity with the
 * chosen TaskInfo. loadTaskList requests the tasks with the user's personId and the token, groups
 * them by processDefinitionId into MissionGroup entries, and replaces the adapter's contents.
 * Loading runs on each onResume, on a pull-to-refresh, and when the fragment becomes visible after
 * its adapter exists; only the refresh path passes the view, so only it stops the spinner.
 */
package com.peldevia.tzsmart.fragment.mission

import android.content.Intent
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

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * A simple [Fragment] subclass.
 * Use the [TaskReadyFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class TaskReadyFragment : Fragment() {
    private var param1: String? = null
    private var param2: String? = null
    /**
     * Fetched in both onCreate and onCreateView, so onCreateView does not depend on the earlier
     * call.
     */
    private var spUtil : SpUtils? = null;
    var taskAdapter: TaskAdapter? = null;
    var userInfo: UserInfo? = null;
    /**
     * Empty until onCreateView reads the stored token; loadTaskList puts it in the request query.
     */
    var taskToken: String = "";

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }

        // 创建本地存储器
        val context = requireContext();
        spUtil = SpUtils.getInstance(context);
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        /*
           公司流程平台的任务code
         */
        val context = requireActivity();
        spUtil = SpUtils.getInstance(context);
        // The as String cast throws if the stored value is not a String.
        taskToken = spUtil?.getSharedPreference("taskToken", "") as String;

        var gson = Gson()
        // The "{}" default turns a missing preference into a UserInfo with default field values
        // instead of null.
        userInfo = gson.fromJson(spUtil?.getSharedPreference("userInfo", "{}") as String, UserInfo::class.java);

        val view: View = inflater.inflate(R.layout.fragment_task_ready, container, false)

        // 分组列表, 初始为空, 由网络接口的数据填充
        val missionGroupList: ArrayList<MissionGroup> = ArrayList()

        // 填充分组列表, 我们要传入的是分组列表, 二维列表数据
        taskAdapter = TaskAdapter(context);
        // The adapter keeps this list as its data, and loadTaskList later swaps the contents
        // through clearAndAdd.
        taskAdapter!!.missionGroupList = missionGroupList

        // 同时我们可以直接读取两个参数, 可能对应的是群组的index与当前点击子item的index
        taskAdapter!!.setOnItemClickListener(object : TaskAdapter.OnItemClickListener {
            override fun onItemClick(view: View, groupPosition: Int, childPosition: Int) {
                val intent = Intent(activity, TaskInfoActivity::class.java);

                // Positions index groups first and then children; for example, groupPosition 1
                // with childPosition 0 picks the first task of the second group, and the safe-call
                // chain yields null if the adapter or its list is missing.
                val taskInfo : TaskInfo? = taskAdapter?.missionGroupList?.get(groupPosition)?.children?.get(childPosition);

                // The cast needs TaskInfo to be Serializable; a null taskInfo is stored as a null
                // extra.
                intent.putExtra("task", taskInfo as Serializable?);
                intent.putExtra("flag", true);
                startActivity(intent);
            }
        })

        // 设置浮动layout
        view.findViewById<StickyHeaderLayout>(R.id.missionStickyLayout).sticky = true;

        // 下拉刷新组件
        view.findViewById<TzSwipeRefreshLayout>(R.id.missionListRefresh).setColorSchemeResources(
            android.R.color.holo_blue_bright, android.R.color.holo_green_light,
            android.R.color.holo_orange_light, android.R.color.holo_red_light);

        // Only this path passes the view, so the callbacks can turn the refresh spinner off.
        view.findViewById<TzSwipeRefreshLayout>(R.id.missionListRefresh).setOnRefreshListener {
            // refresh the ready layout
            loadTaskList(view);
        };

        view.findViewById<RecyclerView>(R.id.missionListView).adapter = taskAdapter;
        view.findViewById<RecyclerView>(R.id.missionListView).layoutManager = LinearLayoutManager(activity);

        return view;
    }

    /**
     * This load passes null, so no spinner is touched.
     */
    override fun onResume() {
        super.onResume();
        loadTaskList(null);
    }

    /**
     * 首先viewPager被切换显示时, 调用这个函数
     *
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // This can be called before onCreateView, while taskAdapter is still null; the check below
        // skips loading then, and onResume performs the load later.
        super.setUserVisibleHint(isVisibleToUser)
        // 如果可视,  这个adapter会在Task View创建后才会被加载
        if (isVisibleToUser && taskAdapter != null) {
            loadTaskList(null);
        }
    }

    private fun loadTaskList(v: View?) {
        // 请求Token
        var http = HttpUtils().obtain();
        // The request is authenticated only by the personId and token in the query string.
        val taskListUrl = "https://tasks.example/api/task/myTodoTasks?userId=" + userInfo?.personId + "&token=" + taskToken;

        // If obtain returns null, no request is made and a running refresh spinner is left on.
        if (http != null) {
            http.get<JsonObject>(taskListUrl, object : HttpCallback<JsonObject>() {
                override fun onFailure(throwable : String?) {
                    // The fragment may be detached when the response arrives; in that case
                    // activity is null and no error dialog is shown.
                    val act = activity
                    if (act != null) {
                        ToastDialog(act, R.style.Dialog, "网络异常",
                            "检查网络设置，尝试重新登录", R.drawable.network_error).show();
                    }
                    v?.findViewById<TzSwipeRefreshLayout>(R.id.missionListRefresh)?.isRefreshing = false;
                }

                override fun onSuccess(result: JsonObject) {
                    // 这里返回的我们需要将他的其中数据项转化为实体对象
                    v?.findViewById<TzSwipeRefreshLayout>(R.id.missionListRefresh)?.isRefreshing = false;
                    // Only a true success flag replaces the list; otherwise the previously shown
                    // groups stay.
                    if (result["success"].asBoolean) {
                        // 将得到的JSON转换为pos对象ArrayList
                        // 通过反射获得的Type, Type属于ParameterizedType子类
                        val taskListData: ArrayList<TaskInfo> = Gson().fromJson(result.get("data").asJsonArray,
                            object : TypeToken<List<TaskInfo>>() {}.type);

                        // 分组list, 对应接口返回的分组数据
                        val groupingTaskList = taskListData.stream()
                            .collect(Collectors.groupingBy { taskInfo ->  taskInfo.processDefinitionId});

                        // Tasks with processDefinitionIds A, B, A become two entries, A holding
                        // two tasks and B one; groupingBy defaults to a HashMap, so the order of
                        // groups is not fixed.
                        val missionGroupDataList = ArrayList<MissionGroup>();

                        for (entry in groupingTaskList.entries) {
                            val missionData = entry.value as ArrayList<TaskInfo>;
                            val missionGroup = MissionGroup();
                            // Each grouped list has at least one task, so get(0) always succeeds,
                            // and the group is titled with the first task's category.
                            missionGroup.groupName = missionData.get(0).category;
                            missionGroup.children = missionData
                            missionGroupDataList.add(missionGroup);
                        }

                        // Old groups are cleared first, so repeated loads do not accumulate
                        // duplicates.
                        taskAdapter?.clearAndAdd(missionGroupDataList);
                    }
                }
            });
        };
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment TaskReadyFragment.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            TaskReadyFragment().apply {
                // Same arguments pattern as MissionFragment.newInstance; onCreate reads these keys
                // back.
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
