/*
 * Lets the user finish a workflow task by picking one of its process's outgoing transitions.
 * onCreate reads the stored user profile and task token from shared preferences, takes the process
 * and task from the launching intent, and fills a vertical list with one button per transition
 * name. Tapping a button passes that name to sendAction, which posts a completion request built
 * from the task token, transition name, task id and person id. A reply whose success flag is true
 * closes the screen; any other reply shows the server's message and keeps the screen open.
 */
package com.peldevia.tzsmart.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.tencent.qcloud.tim.uikit.utils.ToastUtil
import com.peldevia.tzsmart.R
import com.peldevia.tzsmart.adapter.task.TaskButtonAdapter
import com.peldevia.tzsmart.bo.user.UserInfo
import com.peldevia.tzsmart.dialog.ToastDialog
import com.peldevia.tzsmart.ext.setStatusBar
import com.peldevia.tzsmart.utils.HttpCallback
import com.peldevia.tzsmart.utils.HttpUtils
import com.peldevia.tzsmart.utils.SpUtils
import com.evlerex.mobile.common.service.model.task.ProcessInfo
import com.evlerex.mobile.common.service.model.task.TaskInfo

class TaskCompleteActivity : AppCompatActivity() {
    private lateinit var token:String
    /**
     * Read from the "taskToken" preference and placed in the completion request as its token
     * parameter.
     */
    private lateinit var taskToken:String
    private var spUtil: SpUtils? =null
    private var userInfo: UserInfo? =null
    private var task: TaskInfo? = null
    private var process: ProcessInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        spUtil=SpUtils.getInstance(this)
        val gson= Gson()
        // The "{}" default lets Gson build an empty UserInfo rather than null when no profile has
        // been stored.
        userInfo=gson.fromJson(spUtil?.getSharedPreference("userInfo","{}") as String,UserInfo::class.java)
        token= spUtil?.getSharedPreference("token","") as String
        setContentView(R.layout.activity_task_complete)
        setStatusBar(R.id.taskCompletePage)
        findViewById<ImageView>(R.id.closeImgView).setOnClickListener {
            finish()
        }
        // The launching intent must carry both "process" and "task" extras, because these casts
        // are non-null and throw if either is missing.
        process=intent.getSerializableExtra("process") as ProcessInfo
        task=intent.getSerializableExtra("task") as TaskInfo
        taskToken= spUtil?.getSharedPreference("taskToken","") as String
        // When the process has no outgoing transitions, no adapter or layout manager is set and
        // the list stays empty.
        process?.outgoingTransitions?.run {
            val adapter: TaskButtonAdapter = TaskButtonAdapter()
            adapter.buttonList = toMutableList()
            //设置adapter
            findViewById<RecyclerView>(R.id.buttonList).adapter = adapter
            //设置Item点击监听
            adapter.setOnItemClickListener(object : TaskButtonAdapter.OnItemClickListener {
                override fun onItemClick(holder: TaskButtonAdapter.ViewHolder, position: Int) {
                    // Looks up the same transition list the adapter was filled from, so a row's
                    // position maps to the name shown on its button.
                    val action:String = get(position)
                    sendAction(action)
                }
            })
            //设置LayoutManager
            findViewById<RecyclerView>(R.id.buttonList).layoutManager = LinearLayoutManager(this@TaskCompleteActivity)
        }

        findViewById<EditText>(R.id.adviceEditText).addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Trimming makes whitespace-only input count as empty, so it keeps the colorDark3
                // colour.
                if(TextUtils.isEmpty(s.toString().trim())){
                    findViewById<EditText>(R.id.adviceEditText).setTextColor(getResources().getColor(R.color.colorDark3))
                }
                else{
                    findViewById<EditText>(R.id.adviceEditText).setTextColor(getResources().getColor(R.color.colorDark2))
                }
            }

        })
    }

    fun sendAction(action:String){
        val http: HttpUtils? = HttpUtils().obtain()
        // Every value travels in the query string; the POST body is only an empty map serialized
        // as "{}".
        val url:String="http://app.example/api/task/completeTask?token=${taskToken}&" +
                "transName=${action}&taskId=${task?.id}&userId=${userInfo?.personId}"
        val parms = java.util.HashMap<String, Any>()

        http?.post(url, Gson().toJson(parms), object : HttpCallback<JsonObject>() {
            override fun onFailure(throwable: String?) {
                ToastDialog(this@TaskCompleteActivity,R.style.Dialog,"网络异常","检查网络设置，尝试重新登录",R.drawable.network_error).show()
            }

            override fun onSuccess(result: JsonObject) {
                // Expects a boolean "success" field and, when it is false, a string "message"
                // field.
                if (result.get("success").getAsBoolean()){
                    ToastUtil.toastShortMessage("${action}成功")
                    // Closing only on success leaves the buttons available to retry after a
                    // rejection or network error.
                    finish()
                } else {
                    ToastUtil.toastShortMessage(result.get("message").asString)
                }
            }
        })
    }
}
