/*
 * Task home screen with three tabs (ready, done, launched) shown as child fragments in
 * frameMissionPage, plus a search field and a create-task button. Every tab switch uses the same
 * transaction: find the child by its class-name tag or add a new one, hide all other children and
 * clear their userVisibleHint, then show the target with the hint set. currentItemId records the
 * selected tab, which bindClickOnView and the publish callback both update. Creating a task chains
 * two requests and two dialogs: fetch process definitions, pick one in ProcessDefineListDialog,
 * fill in TaskCreateDialog, post to startProcess, and on success switch to the done tab.
 */
package com.peldevia.tzsmart.fragment.task

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.tencent.qcloud.tim.uikit.utils.ToastUtil
import com.peldevia.tzsmart.R
import com.peldevia.tzsmart.bo.user.UserInfo
import com.peldevia.tzsmart.dialog.ProcessDefineListDialog
import com.peldevia.tzsmart.dialog.TaskCreateDialog
import com.peldevia.tzsmart.dialog.TaskSearchConditionDialog
import com.peldevia.tzsmart.dialog.ToastDialog
import com.peldevia.tzsmart.fragment.mission.TaskReadyFragment
import com.peldevia.tzsmart.tzcomponet.TzEditText
import com.peldevia.tzsmart.utils.ClickUtils
import com.peldevia.tzsmart.utils.HttpCallback
import com.peldevia.tzsmart.utils.HttpUtils
import com.peldevia.tzsmart.utils.SpUtils
import com.evlerex.mobile.common.service.model.task.ProcessDefinition
import java.net.URLEncoder

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * Tab text colours: the selected tab is drawn in COLOR_SELECTED and all others in
 * COLOR_UNSELECTED, both in bindClickOnView and after a successful publish.
 */
internal var COLOR_SELECTED = Color.parseColor("#FFFFFF")
internal var COLOR_UNSELECTED = Color.parseColor("#FF767898")

/**
 * A simple [Fragment] subclass.
 * Use the [TaskFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class TaskFragment : Fragment() {
    // TODO: Rename and change types of parameters
    private var param1: String? = null
    private var param2: String? = null
    // View id of the selected tab; a click on that same id is ignored. It is set to readyTextView
    // once the initial transaction is queued.
    private var currentItemId = 0
    // Replaced by a new dialog after each successful definitions fetch.
    var processDefineListDialog: ProcessDefineListDialog? = null
    // Created on the first search tap and reused for later taps.
    private var taskSearchConditionDialog: TaskSearchConditionDialog? = null
    private var spUtil: SpUtils? = null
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
        // Inflate the layout for this fragment
        val view: View = inflater.inflate(R.layout.fragment_task, container, false)

        val searchView: TzEditText = view.findViewById(R.id.searchView)
        searchView.setHintDrawableLeft(ContextCompat.getDrawable(requireActivity(),R.drawable.search))
        // The list holds ready, done and launched; the publish callback reuses it to recolour the
        // tabs.
        val bindViews = ArrayList<TextView>()
        val readyTextView: TextView = view.findViewById(R.id.readyTextView)
        val doneTextView: TextView = view.findViewById(R.id.doneTextView)
        val launchedTextView: TextView = view.findViewById(R.id.launchedTextView)
        bindViews.add(readyTextView)
        bindViews.add(doneTextView)
        bindViews.add(launchedTextView)
        bindClickOnView(bindViews)

        // The initial transaction shows the ready tab.
        var transaction = childFragmentManager.beginTransaction()
        // The tag lookup finds a child the childFragmentManager already holds, for example one
        // restored after recreation, so a second copy is not added.
        var f = childFragmentManager.findFragmentByTag(TaskReadyFragment::class.java.name)
        if (f == null) {
            f = TaskReadyFragment::class.java.newInstance()
            transaction.add(R.id.frameMissionPage, f, TaskReadyFragment::class.java.name)
        }

        // The list is read before commit, so a fragment added just above is not in it yet; only
        // children that already exist are candidates for hiding.
        val fragments = childFragmentManager.fragments
        val fragmentToHide: MutableList<Fragment> = ArrayList()
        for (fragment in fragments) {
            if (fragment !== f) {
                fragmentToHide.add(fragment)
            }
        }
        for (fragment in fragmentToHide) {
            transaction.hide(fragment)
            // The hint is set right away rather than at commit; TaskDoneFragment reacts to a true
            // hint by reloading its list.
            fragment.userVisibleHint = false
        }
        if (f != null) {
            transaction.show(f)
            f.userVisibleHint = true
        }
        // commit() schedules the transaction and does not run it at once.
        transaction.commit()
        currentItemId = R.id.readyTextView
        // Stops the keyboard opening on focus; tapping the field opens the search dialog instead.
        searchView.showSoftInputOnFocus = false
        searchView.setOnClickListener { //是否防重复点击触摸，初始化。
            if (ClickUtils.isClickAllowed()) {
                if (taskSearchConditionDialog==null){
                    taskSearchConditionDialog= TaskSearchConditionDialog()
                }
                // The fixed tag "dialog" is shared by every showing of the reused dialog.
                taskSearchConditionDialog!!.show(childFragmentManager, "dialog")
            }
        }
        val createTaskImgView: ImageView = view.findViewById(R.id.createTaskImgView)
        createTaskImgView.setOnClickListener { //是否防重复点击触摸，初始化。
            if (ClickUtils.isClickAllowed()) {
                // Token and user info are read again on every tap, so the latest stored login is
                // used.
                val token=spUtil?.getSharedPreference("taskToken","")as String
                val userInfo=Gson().fromJson(spUtil?.getSharedPreference("userInfo","{}")as String,UserInfo::class.java)
                val httpUtil = HttpUtils().obtain()
                // userId and token are joined into the query without URL encoding.
                httpUtil?.get("https://tasks.example/api/task/myProcessDefinitions?userId=" + userInfo.personId + "&token=" + token, object : HttpCallback<JsonObject>() {
                    override fun onFailure(throwable: String?) {
                        // `activity ?: return` skips the dialog when the fragment is no longer
                        // attached.
                        val errorDialog = ToastDialog(
                            activity ?: return,
                            R.style.Dialog,
                            "网络异常",
                            "检查网络设置，尝试重新登录",
                            R.drawable.network_error
                        )
                        errorDialog.show()
                    }

                    override fun onSuccess(result: JsonObject) {
                        if (result.get("success").asBoolean) {
                            val gson=Gson()
                            // The "data" array is turned into ProcessDefinition objects. Gson
                            // builds an ArrayList for a List type, which the cast below depends
                            // on.
                            val peData:List<ProcessDefinition>? =gson.fromJson(result.get("data").asJsonArray, object : TypeToken<List<ProcessDefinition?>?>() {}.type)
                            processDefineListDialog=ProcessDefineListDialog()
                            processDefineListDialog?.let {
                                it.list = peData as ArrayList<ProcessDefinition>
                            }
                            processDefineListDialog?.let {
                                it.setOnOkClickListener { optionValue ->
                                    var dialog= TaskCreateDialog()
                                    // A null processName becomes an empty title; this title is
                                    // also sent as businessName when the task is started.
                                    if (optionValue.processName==null){
                                        dialog.title=""
                                    }else{
                                        dialog.title=optionValue.processName
                                    }
                                    // processKey is copied from the chosen definition and later
                                    // URL-encoded into the startProcess request.
                                    dialog.processKey=optionValue.processKey
                                    // The deploy event gives a list of form items; each id becomes
                                    // a key and its data the value, so with duplicate ids the
                                    // later item wins, e.g. [a=1, a=2] gives {"a":"2"}.
                                    dialog.setDeployEvent { list ->
                                        val url="https://tasks.example/api/task/startProcess?userId=" + userInfo.personId + "&token=" + token+"&processKey="+URLEncoder.encode(dialog.processKey.toString(),"UTF-8")+"&businessName="+URLEncoder.encode(dialog.title.toString(),"UTF-8")+"&bizKey="
                                        var map= mutableMapOf<String,String>()
                                        for (item in list){
                                            val key=item.data
                                            map[item.id]= key
                                        }
                                        // httpUtil is smart-cast to non-null here, because this
                                        // code runs only from a callback of a request made through
                                        // it; the form map goes as the JSON body.
                                        httpUtil.post(url,Gson().toJson(map),object:HttpCallback<JsonObject>(){
                                            override fun onFailure(throwable: String?) {
                                                // Same detached check as above: without an activity,
                                                // no error dialog is shown.
                                                val err=ToastDialog(activity ?: return,R.style.Dialog,"网络异常","检查网络设置，尝试重新登录",R.drawable.network_error)
                                                err.show()
                                            }

                                            // On success it closes the form and switches to the
                                            // done tab with the same transaction as
                                            // bindClickOnView.
                                            override fun onSuccess(result: JsonObject) {
                                                if (result.get("success").asBoolean){
                                                    ToastUtil.toastShortMessage("发布成功")
                                                    dialog.dismiss()
                                                    var transaction = childFragmentManager.beginTransaction()
                                                    var f = childFragmentManager.findFragmentByTag(TaskDoneFragment::class.java.name)
                                                    if (f == null) {
                                                        f = TaskDoneFragment::class.java.newInstance()
                                                        transaction.add(R.id.frameMissionPage, f, TaskDoneFragment::class.java.name)
                                                    }
                                                    val fragments = childFragmentManager.fragments
                                                    val fragmentToHide: MutableList<Fragment> = ArrayList()
                                                    for (fragment in fragments) {
                                                        if (fragment !== f) {
                                                            fragmentToHide.add(fragment)
                                                        }
                                                    }
                                                    for (fragment in fragmentToHide) {
                                                        transaction.hide(fragment)
                                                        fragment.userVisibleHint = false
                                                    }
                                                    if (f != null) {
                                                        transaction.show(f)
                                                        f.userVisibleHint = true
                                                    }
                                                    transaction.commit()
                                                    // Updating currentItemId means a later tap on the
                                                    // done tab is ignored, just as if it had been
                                                    // clicked.
                                                    currentItemId = R.id.doneTextView
                                                    // No tab was clicked on this path, so the colours
                                                    // are set here with the same rule as in
                                                    // bindClickOnView.
                                                    for (tab in bindViews) tab.setTextColor(if (tab == doneTextView) COLOR_SELECTED else COLOR_UNSELECTED)
                                                }else{
                                                    // The server's "message" text is shown when success
                                                    // is false.
                                                    ToastUtil.toastShortMessage(result["message"].asString)
                                                }
                                            }
                                        })
                                    }
                                    // Fixed tag "2" for the create dialog, separate from the list
                                    // dialog's "1".
                                    dialog.show(childFragmentManager,"2")
                                }
                            }
                            // Shown only after the OK listener is attached, so a choice always
                            // reaches the create flow.
                            if (processDefineListDialog != null) {
                                processDefineListDialog!!.show(childFragmentManager, "1")
                            }
                        }
                    }
                })
            }
        }
        return view
    }

    // Gives each tab view a click handler; the list must be non-null, because `!!` throws
    // otherwise.
    private fun bindClickOnView(viewIdList: ArrayList<TextView>?) {
        for (view in viewIdList!!) {
            view.setOnClickListener {
                // A click on the tab that is already selected returns at once and runs no
                // transaction.
                if (currentItemId == view.getId()) {
                    return@setOnClickListener
                }
                currentItemId = view.getId()
                // Only the clicked tab gets the selected colour; all others are reset.
                for (viewToReset in viewIdList) {
                    if (viewToReset == view) {
                        viewToReset.setTextColor(COLOR_SELECTED)
                    } else {
                        viewToReset.setTextColor(COLOR_UNSELECTED)
                    }
                }
                // Each branch shows one child type: ready → TaskReadyFragment, launched →
                // TaskLaunchedFragment, done → TaskDoneFragment.
                when (view.getId()) {
                    R.id.readyTextView -> {
                        //开启事务
                        var transaction = childFragmentManager.beginTransaction()
                        var f = childFragmentManager.findFragmentByTag(TaskReadyFragment::class.java.name)
                        if (f == null) {
                            f = TaskReadyFragment::class.java.newInstance()
                            transaction.add(R.id.frameMissionPage, f, TaskReadyFragment::class.java.name)
                        }

                        val fragments = childFragmentManager.fragments
                        val fragmentToHide: MutableList<Fragment> = ArrayList()
                        for (fragment in fragments) {
                            if (fragment !== f) {
                                fragmentToHide.add(fragment)
                            }
                        }
                        for (fragment in fragmentToHide) {
                            transaction.hide(fragment)
                            fragment.userVisibleHint = false
                        }
                        if (f != null) {
                            transaction.show(f)
                            f.userVisibleHint = true
                        }
                        transaction.commit()
                    }
                    // The launched tab is added on its first selection and reused on later ones
                    // through its class-name tag.
                    R.id.launchedTextView -> {
                        //开启事务
                        var transaction = childFragmentManager.beginTransaction()
                        var f = childFragmentManager.findFragmentByTag(TaskLaunchedFragment::class.java.name)
                        if (f == null) {
                            f = TaskLaunchedFragment::class.java.newInstance()
                            transaction.add(R.id.frameMissionPage, f, TaskLaunchedFragment::class.java.name)
                        }

                        val fragments = childFragmentManager.fragments
                        val fragmentToHide: MutableList<Fragment> = ArrayList()
                        for (fragment in fragments) {
                            if (fragment !== f) {
                                fragmentToHide.add(fragment)
                            }
                        }
                        for (fragment in fragmentToHide) {
                            transaction.hide(fragment)
                            fragment.userVisibleHint = false
                        }
                        if (f != null) {
                            transaction.show(f)
                            f.userVisibleHint = true
                        }
                        transaction.commit()
                    }
                    // This branch shows TaskDoneFragment; its setUserVisibleHint override reloads
                    // the list once its view exists.
                    R.id.doneTextView -> {
                        //开启事务
                        var transaction = childFragmentManager.beginTransaction()
                        var f = childFragmentManager.findFragmentByTag(TaskDoneFragment::class.java.name)
                        if (f == null) {
                            f = TaskDoneFragment::class.java.newInstance()
                            transaction.add(R.id.frameMissionPage, f, TaskDoneFragment::class.java.name)
                        }

                        val fragments = childFragmentManager.fragments
                        val fragmentToHide: MutableList<Fragment> = ArrayList()
                        for (fragment in fragments) {
                            if (fragment !== f) {
                                fragmentToHide.add(fragment)
                            }
                        }
                        for (fragment in fragmentToHide) {
                            transaction.hide(fragment)
                            fragment.userVisibleHint = false
                        }
                        if (f != null) {
                            transaction.show(f)
                            f.userVisibleHint = true
                        }
                        transaction.commit()
                    }
                }
            }
        }
    }

    // These hold the same key strings as the file-level constants, so onCreate reads back what
    // newInstance stores whichever pair name resolution picks.
    companion object {
        // TODO: Rename parameter arguments, choose names that match
        // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment TaskFragment.
         */
        // TODO: Rename and change types and number of parameters
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            TaskFragment().apply {
                // Both strings are stored as arguments and read back into param1 and param2 in
                // onCreate.
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
