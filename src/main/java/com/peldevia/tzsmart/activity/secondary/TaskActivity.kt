/*
 * Hosts a three-tab task screen whose tabs swap fragments inside one container, plus a search
 * field and a create button that open dialogs. init wires up the tab labels through
 * bindClickOnView, shows the ready fragment first and records the selected tab in currentItemId,
 * which every later tab switch reads and updates. Creating a task runs in a fixed order:
 * getProcessDefinition reads the stored token and fetches the user's process definitions, the
 * picked definition goes to startTask, and its form values are posted to start the process. After
 * a successful start the screen switches to the done fragment and recolours the tab labels to
 * match.
 */
package com.peldevia.tzsmart.activity.secondary

import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.TypeReference
import com.lzy.okgo.OkGo
import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.model.Response
import com.tencent.qcloud.tim.uikit.utils.ToastUtil
import com.peldevia.tzsmart.R
import com.peldevia.tzsmart.dialog.ProcessDefineListDialog
import com.peldevia.tzsmart.dialog.TaskCreateDialog
import com.peldevia.tzsmart.dialog.TaskSearchConditionDialog
import com.peldevia.tzsmart.ext.setStatusBar
import com.peldevia.tzsmart.fragment.mission.TaskReadyFragment
import com.peldevia.tzsmart.fragment.task.TaskDoneFragment
import com.peldevia.tzsmart.fragment.task.TaskLaunchedFragment
import com.peldevia.tzsmart.tzcomponet.TzEditText
import com.peldevia.tzsmart.utils.ClickUtils
import com.peldevia.tzsmart.utils.SpUtils
import com.evlerex.mobile.common.base.BaseActivity
import com.evlerex.mobile.common.service.GlobalDefines
import com.evlerex.mobile.common.service.model.task.ProcessDefinition
import com.evlerex.mobile.common.service.model.task.ProcessFormCondition
import com.evlerex.mobile.common.service.okgo.callback.TzJsonCallback

/**
 * Every tab change ends in one fragment transaction that hides every other fragment the manager
 * holds and shows the chosen one, so only one tab's page is visible at a time.
 */
class TaskActivity : BaseActivity() {

    /**
     * Holds the view id of the selected tab label; it is 0 until init sets it to the ready label,
     * and click handlers compare it with the tapped view's id.
     */
    private var currentItemId: Int = 0
    private var taskSearchConditionDialog: TaskSearchConditionDialog? = null
    /**
     * Filled by getProcessDefinition from shared preferences and read again by startTask when it
     * builds the start URL.
     */
    private var taskToken: String? = null
    var processDefineListDialog: ProcessDefineListDialog? = null
    /**
     * Set in onCreate before init runs, so getProcessDefinition can read the token through it.
     */
    private var spUtil: SpUtils? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 设置布局
        setContentView(R.layout.activity_task)

        // 设置状态栏
        setStatusBar(com.peldevia.zhfx.R.id.content)

        spUtil = SpUtils.getInstance(this)

        // init must run after setContentView, because every findViewById in it needs the inflated
        // layout.
        init()
    }

    fun init() {
        findViewById<TzEditText>(R.id.searchView).setHintDrawableLeft(ContextCompat.getDrawable(this, R.drawable.search))

        // The order of this list does not matter: bindClickOnView matches labels by view identity,
        // not by position.
        val clickViewIdList = ArrayList<TextView>()
        clickViewIdList.add(findViewById<TextView>(R.id.readyTextView))
        clickViewIdList.add(findViewById<TextView>(R.id.doneTextView))
        clickViewIdList.add(findViewById<TextView>(R.id.launchedTextView))

        bindClickOnView(clickViewIdList)

        // 开启事务
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        // 获取Fragment，不存在则创建并添加
        var readyFragment: Fragment? = supportFragmentManager.findFragmentByTag(TaskReadyFragment::class.java.name)
        // The lookup is by class-name tag, so a ready fragment the manager already holds, for
        // example after the activity is recreated, is reused rather than added a second time.
        if (readyFragment == null) {
            // Reflection creates the fragment, so TaskReadyFragment needs a public no-argument
            // constructor.
            readyFragment = TaskReadyFragment::class.java.newInstance()
            fragmentTransaction.add(
                R.id.frameMissionPage,
                readyFragment,
                TaskReadyFragment::class.java.name
            )
        }
        // The fragment added just above only joins this list once the transaction commits, so the
        // loop hides only fragments that were already present.
        var fragments = supportFragmentManager.fragments
        for (fragment in fragments){
            if (fragment != readyFragment){
                fragmentTransaction.hide(fragment)
            }
        }
        // 显示需要切换的的Fragment
        if (readyFragment != null){
            fragmentTransaction.show(readyFragment)
        }
        fragmentTransaction.commit()
        // The ready tab starts out selected, so a first tap on the ready label returns early in
        // bindClickOnView.
        currentItemId = com.peldevia.zhfx.R.id.readyTextView

        // With the soft keyboard suppressed on focus, the search field acts as a button that opens
        // the condition dialog instead of taking typed input.
        findViewById<TzEditText>(R.id.searchView).setShowSoftInputOnFocus(false)
        findViewById<TzEditText>(R.id.searchView).setOnClickListener {
            if (ClickUtils.isClickAllowed()) {
                // The dialog is created on the first tap and the same instance is shown again on
                // later taps.
                if (taskSearchConditionDialog == null) {
                    taskSearchConditionDialog =
                        TaskSearchConditionDialog()
                }
                taskSearchConditionDialog?.show(supportFragmentManager, "dialog")
            }
        }
        findViewById<ImageView>(R.id.createTaskImgView).setOnClickListener {
            if (ClickUtils.isClickAllowed()) {
                // Fetches definitions on every allowed tap; the list dialog only appears after the
                // request succeeds.
                getProcessDefinition()
            }

        }

    }

    private fun getProcessDefinition() {
        // The stored token defaults to an empty string when none is saved, and is kept in
        // taskToken so startTask can reuse it.
        taskToken = spUtil?.getSharedPreference("taskToken", "") as String
        // The user id and token travel as query parameters; the JSON body is handed to the
        // callback below.
        OkGo.get<JSONObject>("https://tasks.example/api/task/myProcessDefinitions?userId=" + GlobalDefines.personId + "&token=" + taskToken)
            .tag(this)//
            .cacheMode(CacheMode.NO_CACHE)
            .cacheTime(3600000L)
            .headers("Accept", "application/json")
            .execute(object :
                TzJsonCallback<JSONObject>(this, object : TypeReference<JSONObject>() {},
                    loadingDialog) {
                override fun onSuccess(response: Response<JSONObject>?) {
                    super.onSuccess(response)
                    val resObj: JSONObject? = response?.body()
                    // A null body or a missing or false success flag all fall through to the else
                    // branch, which shows the server's message.
                    if (resObj?.getBoolean("success") == true) {
                        // The data array is serialized back to text and parsed again, so that each
                        // element becomes a ProcessDefinition.
                        val processDefinitionList: ArrayList<ProcessDefinition> = JSONObject.parseArray(
                            JSONObject.toJSONString(resObj.getJSONArray("data")),
                            ProcessDefinition::class.java
                        ) as ArrayList<ProcessDefinition>

                        // A new list dialog is built for each successful fetch, replacing the
                        // reference held from any earlier fetch.
                        processDefineListDialog = ProcessDefineListDialog()
                        processDefineListDialog?.list = processDefinitionList
                        processDefineListDialog?.setOnOkClickListener(object :
                            ProcessDefineListDialog.OnOkClickListener {
                            override fun onOkClick(optionValue: ProcessDefinition) {
                                // Picking a definition passes it on to startTask, which opens the
                                // form for it.
                                startTask(optionValue)
                            }
                        })
                        processDefineListDialog?.show(supportFragmentManager, "1")
                    } else {
                        ToastUtil.toastLongMessage(resObj?.getString("message"))

                    }

                }

                override fun onFinish() {
                    super.onFinish()
                }
            })
    }
    /**
     * Relies on taskToken having been set by getProcessDefinition; the token is read into the URL
     * only when the form is submitted, not when the dialog opens.
     */
    fun startTask(optionValue: ProcessDefinition) {
        val dialog = TaskCreateDialog()
        dialog.title = optionValue.processName
        dialog.processKey = optionValue.processKey
        // The listener runs when the form is submitted and receives the filled-in conditions.
        dialog.setDeployEvent(object : TaskCreateDialog.OnDeployListener {
            override fun onDeployListener(list: ArrayList<ProcessFormCondition>) {
                // processKey and title are URL-encoded because they can contain characters that
                // are not allowed in a query; the user id and token are appended as they are.
                val url = "https://tasks.example/api/task/startProcess?userId=" + GlobalDefines.personId + "&token=" + taskToken + "&processKey=" + Uri.encode(dialog.processKey) + "&businessName=" + Uri.encode(dialog.title) + "&bizKey="
                //key： 变量名， value：变量值
                val paramMap = HashMap<String?, String?>()
                // Each condition's id becomes a key and its data the value. If two conditions
                // share an id, the later one wins: ids "a","a" with data "1","2" leave {"a":"2"}
                // in the map.
                for (ele in list) {
                    val obj = ele.data
                    val key = ele.id
                    paramMap[key] = obj
                }
                // Here the tag must name the activity explicitly, because a plain this inside the
                // listener object would refer to the listener.
                OkGo.post<JSONObject>(url)//
                    .tag(this@TaskActivity)//
                    .headers("Accept", "application/json")
                    .upJson(JSONObject.toJSONString(paramMap))
                    .execute(object :
                        TzJsonCallback<JSONObject>(
                            this@TaskActivity,
                            object : TypeReference<JSONObject>() {},
                            loadingDialog
                        ) {
                        override fun onSuccess(response: Response<JSONObject>?) {
                            super.onSuccess(response)
                            val resObj: JSONObject? = response?.body()
                            if (resObj?.getBoolean("success") == true) {
                                ToastUtil.toastShortMessage("发布成功")
                                // The form is dismissed only on success; on failure it stays open
                                // with its values so the user can submit again.
                                dialog?.dismiss()

                                // 开启事务
                                val fragmentTransaction = supportFragmentManager.beginTransaction()
                                // 获取Fragment，不存在则创建并添加
                                var doneFragment: Fragment? = supportFragmentManager.findFragmentByTag(TaskDoneFragment::class.java.name)
                                if (doneFragment == null) {
                                    doneFragment = TaskDoneFragment::class.java.newInstance()
                                    fragmentTransaction.add(
                                        R.id.frameMissionPage,
                                        doneFragment,
                                        TaskDoneFragment::class.java.name
                                    )
                                }
                                var fragments = supportFragmentManager.fragments
                                for (fragment in fragments){
                                    if (fragment != doneFragment){
                                        fragmentTransaction.hide(fragment)
                                    }
                                }
                                // 显示需要切换的的Fragment
                                if (doneFragment != null){
                                    fragmentTransaction.show(doneFragment)
                                }
                                fragmentTransaction.commit()
                                // A started tab made earlier is only shown again: reload it so the new task shows
                                doneFragment?.userVisibleHint = true
                                // The started tab is now the current one, so a tap on 待办 switches back
                                currentItemId = com.peldevia.zhfx.R.id.doneTextView
                                // Recolours the three labels as a tab click would, since no click
                                // handler ran to do it here.
                                for (id in listOf(R.id.readyTextView, R.id.doneTextView, R.id.launchedTextView)) findViewById<TextView>(id).setTextColor(if (id == currentItemId) COLOR_SELECTED else COLOR_UNSELECTED)

                            } else {
                                ToastUtil.toastShortMessage(resObj?.getString("message"))

                            }
                        }
                    })
            }
        })
        // The form dialog is shown at once, while the deploy callback fires only later, when the
        // user submits it.
        dialog.show(supportFragmentManager, "2");
    }

    /**
     * 标签点击事件绑定
     * @param viewIdList 可点击的标签控件集合
     */
    private fun bindClickOnView(viewIdList: ArrayList<TextView>) {
        // Each label gets its own listener, and every listener shares the same list and
        // currentItemId.
        for (textView :TextView in viewIdList){
            textView.setOnClickListener {
                // 判断当前是否为选中状态
                if (currentItemId == textView.id){
                    // Tapping the tab that is already selected does nothing, which avoids an empty
                    // hide-and-show transaction.
                    return@setOnClickListener
                }
                // 未选中则刷新ID并更新文本颜色
                currentItemId = textView.id
                // Exactly one label, the tapped one, ends up in the selected colour; all the
                // others get the unselected colour.
                for (tv: TextView in viewIdList) {
                    if (tv == textView) tv.setTextColor(COLOR_SELECTED) else tv.setTextColor(
                        COLOR_UNSELECTED)
                }
                //  选中哪项动作
                when (textView.id){
                    com.peldevia.zhfx.R.id.readyTextView -> {
                        // 开启事务
                        val fragmentTransaction = supportFragmentManager.beginTransaction()
                        // 获取Fragment，不存在则创建并添加
                        var readyFragment: Fragment? = supportFragmentManager.findFragmentByTag(TaskReadyFragment::class.java.name)
                        if (readyFragment == null) {
                            readyFragment = TaskReadyFragment::class.java.newInstance()
                            fragmentTransaction.add(
                                R.id.frameMissionPage,
                                readyFragment,
                                TaskReadyFragment::class.java.name
                            )
                        }
                        var fragments = supportFragmentManager.fragments
                        for (fragment in fragments){
                            if (fragment != readyFragment){
                                fragmentTransaction.hide(fragment)
                            }
                        }
                        // 显示需要切换的的Fragment
                        if (readyFragment != null){
                            fragmentTransaction.show(readyFragment)
                        }
                        fragmentTransaction.commit()
                    }
                    com.peldevia.zhfx.R.id.doneTextView -> {

                        // 开启事务
                        val fragmentTransaction = supportFragmentManager.beginTransaction()
                        // 获取Fragment，不存在则创建并添加
                        var doneFragment: Fragment? = supportFragmentManager.findFragmentByTag(TaskDoneFragment::class.java.name)
                        if (doneFragment == null) {
                            doneFragment = TaskDoneFragment::class.java.newInstance()
                            fragmentTransaction.add(
                                R.id.frameMissionPage,
                                doneFragment,
                                TaskDoneFragment::class.java.name
                            )
                        }
                        var fragments = supportFragmentManager.fragments
                        for (fragment in fragments){
                            if (fragment != doneFragment){
                                fragmentTransaction.hide(fragment)
                            }
                        }
                        // 显示需要切换的的Fragment
                        if (doneFragment != null){
                            fragmentTransaction.show(doneFragment)
                        }
                        fragmentTransaction.commit()
                    }
                    com.peldevia.zhfx.R.id.launchedTextView -> {

                        // 开启事务
                        val fragmentTransaction = supportFragmentManager.beginTransaction()
                        // 获取Fragment，不存在则创建并添加
                        var launchedFragment: Fragment? = supportFragmentManager.findFragmentByTag(TaskLaunchedFragment::class.java.name)
                        // The launched fragment is created only on the first visit to its tab;
                        // later visits find it by its tag.
                        if (launchedFragment == null) {
                            launchedFragment = TaskLaunchedFragment::class.java.newInstance()
                            fragmentTransaction.add(
                                R.id.frameMissionPage,
                                launchedFragment,
                                TaskLaunchedFragment::class.java.name
                            )
                        }
                        var fragments = supportFragmentManager.fragments
                        for (fragment in fragments){
                            if (fragment != launchedFragment){
                                fragmentTransaction.hide(fragment)
                            }
                        }
                        // 显示需要切换的的Fragment
                        if (launchedFragment != null){
                            fragmentTransaction.show(launchedFragment)
                        }
                        fragmentTransaction.commit()
                    }
                }
            }
        }
    }

    // 选中时字体颜色
    private var COLOR_SELECTED = Color.parseColor("#FFFFFF")
    // 未选中时字体颜色
    private var COLOR_UNSELECTED = Color.parseColor("#FF767898")

}
