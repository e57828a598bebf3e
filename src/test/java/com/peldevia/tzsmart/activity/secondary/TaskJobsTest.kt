/*
 * Robolectric tests of the workflow task screens opened from TaskActivity: its three tabs, the
 * search dialog, starting processes through form dialogs, the task detail and completing a task.
 * Tests set state directly on the task service with taskCall and tokens from taskToken, starting
 * leave or purchase processes and completing steps as demo or manager, then sign the app in with
 * signInWithTasks and read the screens back. Lists, dialogs and tabs fill in after launch, so the
 * helpers wait with waitUntil for RecyclerView rows, DialogFragments by tag and visible tab
 * fragments before touching them. Business names carry prefixes such as tabs-, detail- and handle-
 * so each test can match its own task titles.
 */
package com.peldevia.tzsmart.activity.secondary

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONObject
import com.evlerex.mobile.common.service.model.task.ProcessInfo
import com.evlerex.mobile.common.service.model.task.TaskInfo
import com.peldevia.tzsmart.R
import com.peldevia.tzsmart.activity.TaskCompleteActivity
import com.peldevia.tzsmart.activity.TaskInfoActivity
import com.peldevia.tzsmart.fragment.mission.TaskReadyFragment
import com.peldevia.tzsmart.fragment.task.LogFragment
import com.peldevia.tzsmart.fragment.task.ProcessFragment
import com.peldevia.tzsmart.fragment.task.TaskDoneFragment
import com.peldevia.tzsmart.fragment.task.TaskInfoFragment
import com.peldevia.tzsmart.fragment.task.TaskLaunchedFragment
import com.peldevia.tzsmart.utils.SpUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testsupport.launch
import testsupport.launchResolved
import testsupport.nextStarted
import testsupport.rows
import testsupport.signIn
import testsupport.startLeave
import testsupport.taskCall
import testsupport.taskToken
import testsupport.waitForLoading
import testsupport.waitUntil

/** Workflow tasks, reached from the B2B service grid (action com.peldevia.zhfx.task): demo starts, manager approves. */
@RunWith(RobolectricTestRunner::class)
class TaskJobsTest {
    @After
    fun finishLoading() = waitForLoading()

    /**
     * Base of every task-service call; each helper appends an endpoint and its query.
     */
    private val tasks = "http://tasks.example/api/task"

    /** Signs in as the login screen does, the task service's token included. */
    private fun signInWithTasks(user: String, password: String) {
        signIn(user, password)
        // Saved under taskToken in the same SpUtils store that signIn fills.
        SpUtils.getInstance(RuntimeEnvironment.getApplication()).put("taskToken", taskToken(user, password))
    }

    /**
     * Lists the to-do tasks of the token's user; each element of data must be a JSON object or the
     * cast fails.
     */
    private fun todo(token: String) = taskCall("$tasks/myTodoTasks?token=$token").getJSONArray("data").map { it as JSONObject }

    /**
     * Completes the first to-do task whose name matches exactly, passing transition as transName;
     * first throws if no such task is waiting, so a missed earlier step shows up here.
     */
    private fun complete(token: String, name: String, transition: String) =
        taskCall("$tasks/completeTask?token=$token&transName=$transition&taskId=" + todo(token).first { it.getString("name") == name }.getString("id"), "{}")

    private fun tasksScreen(): TaskActivity = launchResolved(Intent("com.peldevia.zhfx.task"))

    /**
     * Null when this view has no child with id, so such rows never match a text.
     */
    private fun View.text(id: Int): String? = findViewById<TextView>(id)?.text?.toString()

    /** Taps the row of [list] whose [id] view shows [text]. */
    private fun tap(list: RecyclerView, text: String, id: Int = R.id.titleTextView) {
        // Waits for the row to be bound, then clicks the first match.
        waitUntil { list.rows().any { it.text(id) == text } }
        list.rows().first { it.text(id) == text }.performClick()
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T : DialogFragment> dialog(fm: FragmentManager, tag: String): T {
        // Ready only once the fragment with tag exists and its dialog is showing; the cast to T is
        // unchecked, so a wrong T fails only where the result is used.
        waitUntil { (fm.findFragmentByTag(tag) as DialogFragment?)?.dialog?.isShowing == true }
        return fm.findFragmentByTag(tag) as T
    }

    /** What a tab's list shows: each group header with the titles of its rows. */
    private fun groups(tab: Fragment): Map<String, List<String>> {
        // Rows showing missionTypeTextView are headers and open a new group; rows showing
        // titleTextView join the latest header, so header 人事, title A, title B gives {人事=[A, B]}.
        // A title before any header makes getValue("") throw, a repeated header starts its list
        // over, and LinkedHashMap keeps screen order.
        val out = LinkedHashMap<String, MutableList<String>>()
        var group = ""
        for (row in tab.requireView().findViewById<RecyclerView>(R.id.missionListView).rows()) {
            row.text(R.id.missionTypeTextView)?.let { group = it; out[it] = mutableListOf() }
            row.text(R.id.titleTextView)?.let { out.getValue(group).add(it) }
        }
        return out
    }

    private fun tab(screen: TaskActivity, c: Class<out Fragment>): Fragment {
        // Tabs are tagged with their class name; this waits until that tab is visible, not merely
        // added.
        waitUntil { screen.supportFragmentManager.findFragmentByTag(c.name)?.isVisible == true }
        return screen.supportFragmentManager.findFragmentByTag(c.name)!!
    }

    /** ClickUtils lets a click through only a second after the one before. */
    private fun slowClick(view: View) {
        Thread.sleep(1000)
        view.performClick()
    }

    @Test
    fun threeTabsGroupTasksByProcess() {
        // Demo starts two leaves and a purchase; the manager approves both leaves and demo
        // finishes the filing step of tabs-已办, so only tabs-休假 still waits on demo.
        val demo = taskToken("demo", "demo123")
        val manager = taskToken("manager", "manager123")
        startLeave(demo, "tabs-休假")
        startLeave(demo, "tabs-已办")
        // userId and bizKey go empty; the body carries the purchase fields.
        taskCall("$tasks/startProcess?userId=&token=$demo&processKey=purchase&businessName=tabs-采购&bizKey=", """{"item":"打印纸","amount":"80"}""")
        complete(manager, "tabs-休假 - 经理审批", "同意")
        complete(manager, "tabs-已办 - 经理审批", "同意")
        complete(demo, "tabs-已办 - 人事备案", "完成")
        signInWithTasks("demo", "demo123")
        val screen = tasksScreen()

        val todo = tab(screen, TaskReadyFragment::class.java)
        waitUntil { groups(todo)["人事"].orEmpty().contains("tabs-休假 - 人事备案") }
        // The finished filing step must not be listed in the to-do tab.
        assertFalse(groups(todo).values.flatten().contains("tabs-已办 - 人事备案"))

        screen.findViewById<TextView>(R.id.doneTextView).performClick()
        val started = tab(screen, TaskDoneFragment::class.java)
        // doneTextView's tab groups by process name: the purchase at its manager step and both
        // leaves at their filing step.
        waitUntil { groups(started)["采购申请"].orEmpty().contains("tabs-采购 - 经理审批") }
        assertTrue(groups(started).getValue("请假申请").containsAll(listOf("tabs-休假 - 人事备案", "tabs-已办 - 人事备案")))
        // Switching tab hides the to-do tab's view.
        assertFalse(todo.requireView().isShown)

        screen.findViewById<TextView>(R.id.launchedTextView).performClick()
        val participated = tab(screen, TaskLaunchedFragment::class.java)
        // launchedTextView's tab lists the filing step demo completed but not the one still
        // waiting.
        waitUntil { groups(participated)["人事"].orEmpty().contains("tabs-已办 - 人事备案") }
        assertFalse(groups(participated).values.flatten().contains("tabs-休假 - 人事备案"))
    }

    @Test
    fun searchDialogTakesConditions() {
        signInWithTasks("demo", "demo123")
        val screen = tasksScreen()
        slowClick(screen.findViewById(R.id.searchView))
        // The search dialog is tagged "dialog" on the activity; its keyword editor is tagged "1"
        // on the search dialog's own child manager.
        val search = dialog<DialogFragment>(screen.supportFragmentManager, "dialog")
        val view = search.requireView()
        val button = view.findViewById<Button>(R.id.searchButton)
        val before = button.text

        view.findViewById<View>(R.id.keyLayout).performClick()
        var key = dialog<DialogFragment>(search.childFragmentManager, "1").requireView()
        key.findViewById<TextView>(R.id.confirmTextView).performClick()
        assertEquals("an empty keyword leaves the button as it was", before, button.text)

        view.findViewById<View>(R.id.beginTimeLayout).performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePickerDialog months run from 0, so 2 is March: the label reads 2027-3-05, month
        // unpadded and day padded, and the button text becomes 搜索.
        picker.updateDate(2027, 2, 5)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { !picker.isShowing }
        assertEquals("2027-3-05", view.text(R.id.begindateTextView))
        assertEquals("搜索", button.text)

        view.findViewById<View>(R.id.keyLayout).performClick()
        key = dialog<DialogFragment>(search.childFragmentManager, "1").requireView()
        // A non-empty keyword is copied to keyTextView on confirm.
        key.findViewById<EditText>(R.id.content).setText("请假")
        key.findViewById<TextView>(R.id.confirmTextView).performClick()
        assertEquals("请假", view.text(R.id.keyTextView))
    }

    @Test
    fun startProcessWithFieldEditors() {
        signInWithTasks("demo", "demo123")
        val screen = tasksScreen()

        // Opens the process chooser (tag "1"), picks process and confirms; the field form then
        // shows under tag "2".
        fun create(process: String): DialogFragment {
            slowClick(screen.findViewById<ImageView>(R.id.createTaskImgView))
            val choose = dialog<DialogFragment>(screen.supportFragmentManager, "1").requireView()
            tap(choose.findViewById(R.id.optionList), process)
            choose.findViewById<TextView>(R.id.confirmTextView).performClick()
            return dialog(screen.supportFragmentManager, "2")
        }
        // Taps the field row, types value into the editor that opens under tag "dialog" in the
        // form's child manager and presses its confirming button.
        fun edit(form: DialogFragment, field: String, value: String) {
            tap(form.requireView().findViewById(R.id.taskConditions), field)
            val editor = dialog<DialogFragment>(form.childFragmentManager, "dialog").requireView()
            editor.findViewById<EditText>(R.id.contentTextView).setText(value)
            editor.findViewById<Button>(R.id.searchButton).performClick()
        }
        fun deploy(form: DialogFragment) {
            // Resets toasts so the wait sees only the toast this deploy raises.
            ShadowToast.reset()
            form.requireView().findViewById<TextView>(R.id.deployTextView).performClick()
            waitUntil { ShadowToast.getLatestToast() != null }
        }

        val leave = create("请假申请")
        deploy(leave)
        // Deploying with 天数 empty is refused by a toast and keeps the form open.
        assertEquals("天数不能为空", ShadowToast.getTextOfLatestToast())
        assertTrue(leave.dialog!!.isShowing)
        edit(leave, "天数", "3")
        edit(leave, "事由", "回乡")
        tap(leave.requireView().findViewById(R.id.taskConditions), "开始日期")
        val date = ShadowDialog.getLatestDialog() as DatePickerDialog
        // Month 3 is April, shown here zero-padded as 2027-04-06, unlike the search dialog's
        // label.
        date.updateDate(2027, 3, 6)
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { !date.isShowing }
        assertTrue(leave.requireView().findViewById<RecyclerView>(R.id.taskConditions).rows().any { it.text(R.id.processTextView) == "2027-04-06" })
        deploy(leave)
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast())

        val purchase = create("采购申请")
        edit(purchase, "物品", "投影仪")
        edit(purchase, "金额", "3500.5")
        // The 加急 field opens a yes/no option list rather than a text editor.
        tap(purchase.requireView().findViewById(R.id.taskConditions), "加急")
        val yesNo = dialog<DialogFragment>(purchase.childFragmentManager, "dialog").requireView()
        tap(yesNo.findViewById(R.id.optionList), "是")
        yesNo.findViewById<TextView>(R.id.confirmTextView).performClick()
        deploy(purchase)
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast())

        // No tab click comes first: tab() waits for TaskDoneFragment to become visible, which the
        // screen must do on its own after deploying.
        val started = tab(screen, TaskDoneFragment::class.java)
        waitUntil { started.isVisible && groups(started)["采购申请"].orEmpty().contains("采购申请 - 经理审批") }
        assertTrue(groups(started).getValue("请假申请").contains("请假申请 - 经理审批"))
        val manager = taskToken("manager", "manager123")
        // last picks the final matching entry in the manager's list; the form values come back in
        // field order 天数, 开始日期, 事由, with the date as the form showed it.
        val form = taskCall("$tasks/taskFormData?token=$manager&taskId=" + todo(manager).last { it.getString("name") == "请假申请 - 经理审批" }.getString("id"))
        assertEquals(listOf("3", "2027-04-06", "回乡"), form.getJSONObject("data").getJSONArray("properties").map { (it as JSONObject).getString("value") })
        val urgent = taskCall("$tasks/taskFormData?token=$manager&taskId=" + todo(manager).last { it.getString("name") == "采购申请 - 经理审批" }.getString("id"))
        // The amount stays the string 3500.5 as typed, and 是 is stored as chosen.
        assertEquals(listOf("投影仪", "3500.5", "是"), urgent.getJSONObject("data").getJSONArray("properties").map { (it as JSONObject).getString("value") })

        // Going back to the to-do tab must still work after both deploys.
        screen.findViewById<TextView>(R.id.readyTextView).performClick()
        tab(screen, TaskReadyFragment::class.java)
    }

    @Test
    fun taskDetailShowsFormProcessAndLog() {
        startLeave(taskToken("demo", "demo123"), "detail-休假")
        signInWithTasks("manager", "manager123")
        val screen = tasksScreen()
        // The manager opens the approval step; the detail intent carries flag true.
        tap(tab(screen, TaskReadyFragment::class.java).requireView().findViewById(R.id.missionListView), "detail-休假 - 经理审批")
        val toInfo = nextStarted()!!
        assertEquals(TaskInfoActivity::class.java.name, toInfo.component!!.className)
        assertTrue(toInfo.getBooleanExtra("flag", false))

        val info = launch<TaskInfoActivity>(toInfo)
        val form = info.supportFragmentManager.findFragmentByTag(TaskInfoFragment::class.java.name)!!.requireView()
        // Four rows: the three leave fields and 流程附件, empty for this task; the handle button is
        // shown.
        waitUntil { form.findViewById<RecyclerView>(R.id.taskInfoContent).rows().size == 4 }
        assertEquals(listOf("天数" to "2", "开始日期" to "2027-03-01", "事由" to "探亲", "流程附件" to ""),
            form.findViewById<RecyclerView>(R.id.taskInfoContent).rows().map { it.text(R.id.nameTextView) to it.text(R.id.valueTextView) })
        assertTrue(form.findViewById<View>(R.id.handlebutton).isShown)

        info.findViewById<TextView>(R.id.processTextView).performClick()
        waitUntil { info.supportFragmentManager.findFragmentByTag(ProcessFragment::class.java.name)?.isVisible == true }
        // The process tab shows processImgView and hides the form; the log tab hides the image
        // again.
        assertTrue(info.findViewById<ImageView>(R.id.processImgView).isShown)
        assertFalse(form.isShown)

        info.findViewById<TextView>(R.id.logTextView).performClick()
        waitUntil { info.supportFragmentManager.findFragmentByTag(LogFragment::class.java.name)?.isVisible == true }
        assertFalse(info.findViewById<ImageView>(R.id.processImgView).isShown)
    }

    @Test
    fun handleTaskLeavesToDoList() {
        val demo = taskToken("demo", "demo123")
        startLeave(demo, "handle-休假")
        startLeave(demo, "handle-未办")
        signInWithTasks("manager", "manager123")
        var screen = tasksScreen()
        tap(tab(screen, TaskReadyFragment::class.java).requireView().findViewById(R.id.missionListView), "handle-休假 - 经理审批")
        val info = launch<TaskInfoActivity>(nextStarted()!!)
        val form = info.supportFragmentManager.findFragmentByTag(TaskInfoFragment::class.java.name)!!.requireView()
        waitUntil { form.findViewById<RecyclerView>(R.id.taskInfoContent).rows().isNotEmpty() }
        // Handling opens TaskCompleteActivity with the TaskInfo and the ProcessInfo, whose
        // outgoingTransitions become the buttons in order.
        form.findViewById<Button>(R.id.handlebutton).performClick()
        val toComplete = nextStarted()!!
        assertEquals(listOf("同意", "驳回"), (toComplete.getSerializableExtra("process") as ProcessInfo).outgoingTransitions)
        assertEquals("handle-休假 - 经理审批", (toComplete.getSerializableExtra("task") as TaskInfo).name)

        val handle = launch<TaskCompleteActivity>(toComplete)
        val buttons = handle.findViewById<RecyclerView>(R.id.buttonList).rows().map { it.findViewById<Button>(R.id.taskButton) }
        assertEquals(listOf("同意", "驳回"), buttons.map { it.text })
        // Button 0 is 同意; success toasts 同意成功 and finishes the activity.
        buttons[0].performClick()
        waitUntil { handle.isFinishing }
        assertEquals("同意成功", ShadowToast.getTextOfLatestToast())

        // The same intent again: the task is gone, so the service's refusal shows as a toast and
        // the activity stays open.
        val again = launch<TaskCompleteActivity>(toComplete)
        ShadowToast.reset()
        again.findViewById<RecyclerView>(R.id.buttonList).rows()[0].findViewById<Button>(R.id.taskButton).performClick()
        waitUntil { ShadowToast.getLatestToast() != null }
        assertEquals("任务不存在或已处理", ShadowToast.getTextOfLatestToast())
        assertFalse(again.isFinishing)

        screen = tasksScreen()
        val todo = tab(screen, TaskReadyFragment::class.java)
        // A fresh screen lists handle-未办 but no longer handle-休假, whose approval moved it on to
        // demo's filing step.
        waitUntil { groups(todo).values.flatten().contains("handle-未办 - 经理审批") }
        assertFalse(groups(todo).values.flatten().contains("handle-休假 - 经理审批"))
        assertTrue(todo(demo).any { it.getString("name") == "handle-休假 - 人事备案" })
    }
}
