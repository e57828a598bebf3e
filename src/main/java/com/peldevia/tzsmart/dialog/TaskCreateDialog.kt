/*
 * Shows a nearly full-height bottom dialog for filling in the start form of the process named by
 * processKey, then hands the filled fields to deployListener. onCreateView builds only the static
 * shell. onResume reads the token and user record from SpUtils and fetches the form fields over
 * HTTP. On success it appends an attachment field and binds everything to a TaskConditionAdapter.
 * Tapping a row opens an editor chosen by the field's type name, and each editor writes its result
 * into both list and the row's text. formLoaded keeps the fetch from repeating on later resumes
 * once the form has been bound.
 */
package com.peldevia.tzsmart.dialog

import android.app.DatePickerDialog
import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.peldevia.tzsmart.R
import com.peldevia.tzsmart.adapter.task.TaskConditionAdapter
import com.peldevia.tzsmart.bo.user.UserInfo
import com.peldevia.tzsmart.utils.HttpCallback
import com.peldevia.tzsmart.utils.HttpUtils
import com.peldevia.tzsmart.utils.SpUtils
import com.evlerex.mobile.common.service.model.task.ProcessFormCondition
import java.util.Calendar

class TaskCreateDialog: DialogFragment(){

    /** 用户信息 */
    var userInfo: UserInfo?=null
    /** 本地存储工具 */
    private var spUtil: SpUtils?=null
    /** 任务创建的令牌 */
    var taskToken:String=""
    /** 事件监听器 */
    var deployListener: OnDeployListener?=null

    var closeListener: OnCloseListener?=null
    /** 标题 */
    var title: String=""
    /** 流程key */
    var processKey: String=""
    /** 流程信息列表 */
    var list= ArrayList<ProcessFormCondition>()
    /** 表单数据是否已加载 */
    private var formLoaded = false

    fun setCloseEvent(listener:OnCloseListener){
        this.closeListener = listener
    }

    fun setDeployEvent(listener:OnDeployListener){
        this.deployListener = listener
    }

    override fun onStart() {
        super.onStart()
        val dialogWindow = dialog?.window
        // The !! means onStart needs the dialog window to exist; the attributes are changed and
        // then written back so they take effect.
        val p = dialogWindow!!.attributes;
        p.gravity = Gravity.BOTTOM;//底部显示
        p.width = WindowManager.LayoutParams.MATCH_PARENT;//宽度占满
        val display = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getRealMetrics(display)//获取屏幕宽高
        // The height is 95% of the real screen height, system bars included; for example, a 2000
        // px screen gives 1900 px.
        p.height = (display.heightPixels*0.95).toInt()//自定义高度

        dialogWindow.attributes = p;//生效

        dialogWindow.setDimAmount(0.4f)//背景变暗程度
        dialogWindow.setBackgroundDrawable(ColorDrawable(0));
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // spUtil has to be set here, because onResume runs after onCreateView and reads the token
        // and user info through it.
        spUtil = SpUtils.StaticParams.getInstance(requireActivity())

        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setWindowAnimations(R.style.animate_panel)
        val view=inflater.inflate(R.layout.dialog_taskcreate,container)
        view.findViewById<TextView>(R.id.titleTextView).text =title
        view.findViewById<ImageView>(R.id.closeImgView).setOnClickListener {
            dialog?.dismiss()
        }

        // Deploy hands the current list, with user edits and the appended attachment entry, to the
        // listener and does not close the dialog; before loading finishes, list is the initial
        // empty one.
        view.findViewById<TextView>(R.id.deployTextView).setOnClickListener {
            if(deployListener!=null){
                deployListener!!.onDeployListener(list)
            }
        }
        return view

    }

    override fun onResume() {
        super.onResume()
        // Set only after a successful response has been bound, so a failed request or a false
        // success flag lets the next resume try again.
        if (formLoaded) return

        taskToken= spUtil?.getSharedPreference("taskToken","") as String
        // User info falls back to an empty JSON object, which Gson turns into a UserInfo with
        // default fields, so personId can end up as null in the query.
        userInfo = Gson().fromJson<UserInfo>(
            spUtil?.getSharedPreference(
                "userInfo",
                "{}"
            ) as String,
            UserInfo::class.java
        )
        var httpUtils:HttpUtils?= HttpUtils().obtain()
        // Only processKey is URL-encoded; the user id and token are concatenated as they are.
        httpUtils?.get("https://tasks.example/api/task/processStartFormData?userId="+userInfo?.personId+"&token="+taskToken+"&processKey="+Uri.encode(processKey),object :
            HttpCallback<JsonObject>() {
            override fun onFailure(throwable: String?) {

                // Returns without a toast if the fragment is no longer attached to an activity.
                ToastDialog(activity ?: return,R.style.Dialog,"网络异常","检查网络设置，尝试重新登录",R.drawable.network_error).show()
            }
            override fun onSuccess(result: JsonObject) {
                // Only a response whose success flag is true is bound; otherwise nothing changes
                // and formLoaded stays false.
                if(result.get("success").asBoolean){
                    val gson=Gson()
                    val data=result.get("data").asJsonArray
                    val t=object : TypeToken<List<ProcessFormCondition?>?>() {}.type
                    // From here on, list is the parsed field list, and the click handlers below
                    // index it by adapter position.
                    list= gson.fromJson(data,t)
                    // If the fragment has lost its context, the callback stops here before
                    // formLoaded is set, so a later resume fetches again.
                    val adapter = TaskConditionAdapter(context ?: return)
                    formLoaded = true
                    adapter.fragmentManager = fragmentManager
                    // The extra field with type name attachment goes after all the server fields,
                    // so it is the last row; no branch of the click handler below matches that
                    // name.
                    val attachmentCondition= ProcessFormCondition()
                    attachmentCondition.type["name"] ="attachment"
                    attachmentCondition.name = "附件"
                    list.add(attachmentCondition)
                    adapter.conditionList = list
                    adapter.setOnItemClickListener(object : TaskConditionAdapter.OnItemClickListener {

                        override fun onItemClick(holder: TaskConditionAdapter.ViewHolder, position: Int) {
                            // Dispatches on the name entry of the field's type map; any name not
                            // matched here, attachment included, does nothing on tap.
                            val type=list[position].type["name"]
                            when(type){
                                "string"->{
                                    // The text-like types string, long, double and memo each open
                                    // TaskTextEditDialog seeded with the current data and the type
                                    // name; on submit, the value is stored in the field and shown
                                    // in the row in the dark colour.
                                    val e=TaskTextEditDialog()

                                    e.value = list[position].data
                                    e.type = type
                                    e.setSubmitEvent(object : TaskTextEditDialog.OnSubmitListener {
                                        override fun onSubmitListener(value: String) {

                                            list[position].data = value
                                            holder.process.text = value
                                            holder.process.setTextColor(ContextCompat.getColor(holder.process.context, R.color.colorDark))
                                        }
                                    })
                                    e.show(childFragmentManager,"dialog")
                                }
                                "long"->{
                                    // Same flow as the string case; only the type passed to the
                                    // editor differs.
                                    val e=TaskTextEditDialog()

                                    e.value = list[position].data
                                    e.type = type
                                    e.setSubmitEvent(object : TaskTextEditDialog.OnSubmitListener {
                                        override fun onSubmitListener(value: String) {

                                            list[position].data = value
                                            holder.process.text = value
                                            holder.process.setTextColor(ContextCompat.getColor(holder.process.context, R.color.colorDark))
                                        }
                                    })
                                    e.show(childFragmentManager,"dialog")
                                }
                                "double"->{
                                    val e=TaskTextEditDialog()

                                    e.value = list[position].data
                                    e.type = type
                                    e.setSubmitEvent(object : TaskTextEditDialog.OnSubmitListener {
                                        override fun onSubmitListener(value: String) {

                                            list[position].data = value
                                            holder.process.text = value
                                            holder.process.setTextColor(ContextCompat.getColor(holder.process.context, R.color.colorDark))
                                        }
                                    })
                                    e.show(childFragmentManager,"dialog")
                                }
                                "memo"->{
                                    val e=TaskTextEditDialog()

                                    e.value = list[position].data
                                    e.type = type
                                    e.setSubmitEvent(object : TaskTextEditDialog.OnSubmitListener {
                                        override fun onSubmitListener(value: String) {

                                            list[position].data = value
                                            holder.process.text = value
                                            holder.process.setTextColor(ContextCompat.getColor(holder.process.context, R.color.colorDark))
                                        }
                                    })
                                    e.show(childFragmentManager,"dialog")
                                }
                                "boolean"->{
                                    // Boolean fields use TaskPickerDialog titled with the field
                                    // name, and the picked option string is stored as the field's
                                    // data.
                                    val e= TaskPickerDialog()
                                    e.title = list[position].name
                                    e.setOnOkClickListener(object : TaskPickerDialog.OnOkClickListener {
                                        override fun onOkClick(optionValue: String) {
                                            list[position].data = optionValue
                                            holder.process.text = optionValue
                                            holder.process.setTextColor(ContextCompat.getColor(holder.process.context, R.color.colorDark))
                                        }

                                    })
                                    e.show(childFragmentManager,"dialog")
                                }
                                "date"->{
                                    // c is read only when no stored date exists.
                                    val c = Calendar.getInstance()
                                    val date=list[position].data
                                    // Stored dates are year-month-day joined by dashes; data with
                                    // no dash, such as an empty value, splits into one part, and
                                    // the picker opens at today.
                                    var split:List<String> =date.split("-")

                                    val mYear =  if(split.size==1) c.get(Calendar.YEAR) else split[0].toInt();
                                    // Calendar and DatePickerDialog count months from 0, so a
                                    // stored month 05 becomes 4 here, and the listener below adds
                                    // 1 back.
                                    val mMonth =  if(split.size==1) c.get(Calendar.MONTH) else split[1].toInt()-1 //获取月份
                                    val mDay = if(split.size==1) c.get(Calendar.DAY_OF_MONTH) else split[2].toInt();//获取日期号码

                                    val dpd = DatePickerDialog(
                                        context, // 上下文

                                        0,//设置主题
                                        // 绑定监听器(How the parent is notified that the date is set.)
                                        DatePickerDialog.OnDateSetListener { datePicker, year, i1Month, dayOfMonth ->
                                            var month=(i1Month + 1).toString()
                                            var  day=dayOfMonth.toString()
                                            // Pads month and day to two digits, so picker month
                                            // index 4 and day 7 become 05 and 07, the same format
                                            // the split above parses.
                                            if(i1Month+1<10){
                                                month="0"+month
                                            }
                                            if(dayOfMonth<10){
                                                day="0"+day
                                            }
                                            val result = "$year-$month-$day"
                                            list[position].data = result
                                            holder.process.text = result
                                            holder.process.setTextColor(ContextCompat.getColor(holder.process.context, R.color.colorDark))
                                        },
                                        mYear,//初始显示年
                                        mMonth,//初始显示月
                                        mDay//初始显示日期
                                    )
                                    // Unlike the editors above, the date picker is a plain
                                    // platform dialog and is not added through
                                    // childFragmentManager.
                                    dpd.show()

                                }
                            }

                        }

                    })
                    // view is null if the fragment's view has gone before the response arrives;
                    // the ?. calls then skip binding, even though formLoaded is already true.
                    view?.findViewById<RecyclerView>(R.id.taskConditions)?.adapter=adapter
                    view?.findViewById<RecyclerView>(R.id.taskConditions)?.layoutManager=
                        LinearLayoutManager(context)

                }

            }

        })

    }




    /**
     * Receives the form fields with their entered data when the deploy text is tapped.
     */
    fun interface OnDeployListener{
        fun onDeployListener(list: ArrayList<ProcessFormCondition>)
    }

    interface OnCloseListener{
        fun onCloseListener()
    }
}
