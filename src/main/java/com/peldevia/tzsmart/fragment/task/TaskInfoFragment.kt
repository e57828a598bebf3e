/*
 * Shows the form data of one task and, when enabled, lets the user go on to complete it.
 * onCreateView reads the task token and user info from shared preferences and inflates the layout.
 * It shows or wires the handle button depending on flag. Each onResume calls loadTaskinfo, which
 * requests the form data for task's id, parses it into process and binds its properties, plus one
 * extra attachment row, to a RecyclerView through ProcessInfoAdapter. The button passes the
 * current process and task to TaskCompleteActivity, so both public fields feed that screen.
 */
package com.peldevia.tzsmart.fragment.task

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.peldevia.tzsmart.R
import com.peldevia.tzsmart.activity.TaskCompleteActivity
import com.peldevia.tzsmart.adapter.task.ProcessInfoAdapter
import com.peldevia.tzsmart.bo.user.UserInfo
import com.peldevia.tzsmart.dialog.ToastDialog
import com.peldevia.tzsmart.utils.HttpCallback
import com.peldevia.tzsmart.utils.HttpUtils
import com.peldevia.tzsmart.utils.SpUtils
import com.evlerex.mobile.common.service.model.task.ProcessFormCondition
import com.evlerex.mobile.common.service.model.task.ProcessInfo
import com.evlerex.mobile.common.service.model.task.TaskInfo
import java.io.Serializable

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class TaskInfoFragment : Fragment() {
    private var param1: String? = null
    private var param2: String? = null
    private var spUtil: SpUtils? = null
    /**
     * Read from preferences on every onCreateView and sent as the token query parameter; it stays
     * empty when nothing is stored.
     */
    var taskToken: String =""
    var userInfo:UserInfo? = null
    var task: TaskInfo? = null
    var process: ProcessInfo? = null
    /**
     * Read only once, in onCreateView, so it must be set before the view is created; with the
     * default false the handle button is hidden.
     */
    var flag: Boolean? = false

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
        var gson:Gson = Gson()
        // With nothing stored, the "{}" default parses to a UserInfo whose fields are all unset.
        userInfo = gson.fromJson(spUtil?.getSharedPreference("userInfo","{}") as String,UserInfo::class.java)

        // Inflate the layout for this fragment
        val view:View =  inflater.inflate(R.layout.fragment_task_info, container, false);
        if(!flag!!){
            view.findViewById<Button>(R.id.handlebutton).setVisibility(View.GONE);
        }else{
            view.findViewById<Button>(R.id.handlebutton).setOnClickListener{
                val intent = Intent(activity, TaskCompleteActivity::class.java)
                // process is null until loadTaskinfo has succeeded once, so an early click sends a
                // null process extra.
                intent.putExtra("process",process as Serializable?)
                intent.putExtra("task",task as Serializable?)
                startActivity(intent)
            }
        }
        return view

    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume refreshes the form when the user returns, for example from
        // TaskCompleteActivity.
        loadTaskinfo()
    }

    /**
     * 加载任务信息
     */
    fun loadTaskinfo(){
        HttpUtils().obtain()?.get("https://tasks.example/api/task/taskFormData?token=${taskToken}&taskId=${task?.id}",
            object : HttpCallback<JsonObject>() {
                override fun onFailure(throwable: String?) {
                    // The elvis return skips the dialog when the fragment is no longer attached.
                    ToastDialog(activity ?: return, R.style.Dialog, "网络异常", "检查网络设置，尝试重新登录", R.drawable.network_error).show()
                }
                override fun onSuccess(result: JsonObject) {
                    // Nothing is rebound unless the response's success field is true, so the
                    // previous list stays on screen.
                    if (result.get("success").asBoolean) {
                        process = Gson().fromJson(result.get("data").asJsonObject, object : TypeToken<ProcessInfo?>() {}.type)

                        // A cast does not copy, so the attachment condition below is appended to
                        // process.properties itself, and that also reaches TaskCompleteActivity.
                        val conditionList: ArrayList<ProcessFormCondition> = process!!.properties as ArrayList<ProcessFormCondition>
                        // Returns without binding if the fragment has lost its context by the time
                        // the response arrives.
                        val processAdapter = ProcessInfoAdapter(context ?: return)
                        val attachmentCondition = ProcessFormCondition()
                        // This extra condition is marked only by its type name and display name,
                        // and it is always placed last in the list.
                        attachmentCondition.type.put("name","attachment")
                        attachmentCondition.name = "流程附件"
                        conditionList.add(attachmentCondition)
                        processAdapter.conditionList = conditionList

                        // The ?. calls skip binding when the view has already been destroyed.
                        view?.findViewById<RecyclerView?>(R.id.taskInfoContent)?.adapter = processAdapter
                        view?.findViewById<RecyclerView?>(R.id.taskInfoContent)?.layoutManager = LinearLayoutManager(context)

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
         * @return A new instance of fragment TaskInfoFragment.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
                TaskInfoFragment().apply {
                    // Fragment arguments are kept across recreation, and onCreate reads them back
                    // into param1 and param2.
                    arguments = Bundle().apply {
                        putString(ARG_PARAM1, param1)
                        putString(ARG_PARAM2, param2)
                    }
                }
    }
}
