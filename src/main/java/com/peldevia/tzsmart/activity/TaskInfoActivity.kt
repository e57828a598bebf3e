/*
 * Shows the details of one task under three tabs (task info, process status and operation log) by
 * swapping fragments inside taskInfoFramePage. onCreate reads the task and flag from the intent
 * and opens the task info tab first. Each tab click recolours the tab labels, then calls the
 * matching switch method or runs the log branch. Each fragment is found by using its class name as
 * a tag, and it is created and added only on the first visit. It is then shown while every other
 * fragment is hidden, so one tab is visible at a time and each keeps its state between switches.
 */
package com.peldevia.tzsmart.activity

import android.graphics.Color
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.peldevia.tzsmart.R
import com.peldevia.tzsmart.ext.setStatusBar
import com.peldevia.tzsmart.fragment.task.LogFragment
import com.peldevia.tzsmart.fragment.task.ProcessFragment
import com.peldevia.tzsmart.fragment.task.TaskInfoFragment
import com.peldevia.tzsmart.utils.ActivityManager
import com.evlerex.mobile.common.service.model.task.TaskInfo

class TaskInfoActivity : AppCompatActivity() {

    /**
     * Set in onCreate before any fragment is built; because it is lateinit, reading it earlier
     * throws.
     */
    private lateinit var task: TaskInfo
    private var COLOR_SELECTED = Color.parseColor("#FFFFFF");
    private var COLOR_UNSELECTED = Color.parseColor("#AEBDFF");
    // 当前的Tab Id
    private var currentItemId: Int = 0
    /**
     * Passed only to TaskInfoFragment; it ends up true when the intent has no "flag" extra, since
     * that is the default given to getBooleanExtra.
     */
    private var flag: Boolean? = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityManager.addActivity(this)
        setContentView(R.layout.activity_task_info)
        setStatusBar(this, R.id.taskInfoPage)

        // 获取 task 的 info
        flag = intent.getBooleanExtra("flag", true)
        // Must run before switchTaskFragment on the next line, which copies task into the newly
        // built fragment.
        task = intent.getSerializableExtra("task") as TaskInfo
        switchTaskFragment()
        findViewById<ImageView>(R.id.closeImageView).setOnClickListener { finish() }

        // The three tab labels; each listener recolours every label in this list, so a label left
        // out here would keep its old colour.
        val viewIdList = ArrayList<TextView>()
        viewIdList.add(findViewById(R.id.taskInfoTextView))
        viewIdList.add(findViewById(R.id.processTextView))
        viewIdList.add(findViewById(R.id.logTextView))
        bindClickOnView(viewIdList)
    }

    private fun bindClickOnView(viewIdList: java.util.ArrayList<TextView>) {
        for (item in viewIdList) {
            item.setOnClickListener {
                // 若选中的Id已经为当前正处于激活态的ID，不做任何处理
                if (currentItemId == item.id) {
                    return@setOnClickListener
                }
                // 将选中的Id设置为当前激活态的ID
                currentItemId = item.id
                // Exactly one label, the tapped one, gets COLOR_SELECTED; all the others get
                // COLOR_UNSELECTED.
                for (itemView in viewIdList) {
                    if (itemView == item) {
                        itemView.setTextColor(COLOR_SELECTED)
                    } else {
                        itemView.setTextColor(COLOR_UNSELECTED)
                    }
                }

                // 点击不同的标签页进入对应正确的业务页面
                when (item.id) {
                    // 任务信息
                    R.id.taskInfoTextView -> {
                        this.switchTaskFragment()
                    }
                    // 进程状态
                    R.id.processTextView -> {
                        this.switchProcessFragment()
                    }
                    // 操作日志
                    R.id.logTextView -> {
                        val fragmentManager = this.supportFragmentManager
                        val transaction = fragmentManager.beginTransaction()
                        var fragment: Fragment? =
                            fragmentManager.findFragmentByTag(LogFragment::class.java.name)
                        if (null == fragment) {
                            // Unlike the other two tabs, LogFragment is built by reflection and
                            // gets no task, so it needs a public no-argument constructor.
                            fragment = LogFragment::class.java.newInstance()
                            transaction.add(
                                R.id.taskInfoFramePage,
                                fragment,
                                LogFragment::class.java.name
                            )
                        }
                        // Hides every fragment the manager holds except the target, whichever tab
                        // it belongs to, so only the log stays visible.
                        fragmentManager.fragments.filter { it != fragment }.forEach { transaction.hide(it) }
                        fragment?.let { transaction.show(it) }
                        transaction.commit()
                    }
                }
            }
        }
    }

    fun switchTaskFragment(){
        //切换
        val fragmentManager = this.supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        var fragment: Fragment? =
            fragmentManager.findFragmentByTag(TaskInfoFragment::class.java.name)
        // Only the first visit creates the fragment; later visits reuse the tagged instance, so
        // task and flag are copied into it just once.
        if (null == fragment) {
            fragment = TaskInfoFragment().apply {
                this.task = this@TaskInfoActivity.task
                this.flag = this@TaskInfoActivity.flag
            }
            transaction.add(
                R.id.taskInfoFramePage,
                fragment, TaskInfoFragment::class.java.name
            )
        }
        fragmentManager.fragments.filter { it != fragment }.forEach { transaction.hide(it) }
        transaction.show(fragment)
        transaction.commit()
    }

    fun switchProcessFragment(){
        //切换
        val fragmentManager = this.supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        var fragment: Fragment? =
            fragmentManager.findFragmentByTag(ProcessFragment::class.java.name)
        if (null == fragment) {
            fragment = ProcessFragment().apply {
                this.task = this@TaskInfoActivity.task
            }
            transaction.add(R.id.taskInfoFramePage, fragment, ProcessFragment::class.java.name)
        }
        // Same hide-then-show pattern as the task tab; with ProcessFragment shown, the other two
        // stay added but hidden.
        fragmentManager.fragments.filter { it != fragment }.forEach { transaction.hide(it) }
        transaction.show(fragment)
        transaction.commit()
    }

}
