/*
 * Shows the instant-messaging conversation list inside a title bar with a back button and a
 * right-hand menu. On create it starts the chat UI kit, then decides whether the view can be built
 * at once or only after an automatic login succeeds. If that login fails, a dialog sends the user
 * back to the login screen. Once the view is built, tapping a conversation opens a chat screen,
 * and a long press shows a two-item popup whose pin label follows the conversation's pinned state.
 */
package com.peldevia.tzsmart.activity.secondary

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import android.widget.PopupWindow
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.tencent.imsdk.TIMCallBack
import com.tencent.imsdk.TIMManager
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.qcloud.tim.uikit.TUIKit
import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout
import com.tencent.qcloud.tim.uikit.component.action.PopDialogAdapter
import com.tencent.qcloud.tim.uikit.component.action.PopMenuAction
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo
import com.tencent.qcloud.tim.uikit.utils.PopWindowUtil
import com.peldevia.tzsmart.R
import com.peldevia.tzsmart.activity.ChatActivity
import com.peldevia.tzsmart.activity.ZHFXLoginActivity
import com.peldevia.tzsmart.dialog.ToastDialog
import com.peldevia.tzsmart.helper.ConfigHelper
import com.peldevia.tzsmart.menu.Menu
import com.peldevia.tzsmart.utils.SpUtils
import com.evlerex.mobile.common.service.GlobalDefines
import com.evlerex.mobile.common.util.ActivityManager
import java.io.Serializable

class WechatActivity : AppCompatActivity() {
    private var mBaseView: View? = null
    private var mConversationLayout: ConversationLayout? = null
    private var mConversationPopList: ListView? = null
    private var mConversationPopAdapter: PopDialogAdapter? = null
    /**
     * Shared by initPopMenuAction, which fills it, and showItemPopMenu, which renames entries in
     * place and uses it as the popup's data. The same action objects are reused on every long
     * press.
     */
    private var mConversationPopActions = ArrayList<PopMenuAction>()
    private var mConversationPopWindow: PopupWindow? = null
    private var mMenu: Menu? = null
    var spUtil: SpUtils? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        val configs = ConfigHelper().configs
        // Runs before super.onCreate and setContentView, so the kit is initialised with SDK_APP_ID
        // and the helper's configs before the layout holding conversation_layout is inflated.
        TUIKit.init(this, SDK_APP_ID, configs)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wechat)
        spUtil = SpUtils.getInstance(this)
        val loginStatus = V2TIMManager.getInstance().loginStatus
        val imSupportFlag = spUtil?.getSharedPreference("imSupportFlag", false)
        // Waits for an automatic login only when the stored imSupportFlag is true and the SDK
        // reports a logged-out state. In every other case the view is built straight away.
        if (imSupportFlag as Boolean && loginStatus == V2TIMManager.V2TIM_STATUS_LOGOUT) {
            // initView runs only from onSuccess, so on this path the list, title bar and popup
            // actions stay unset until the login completes.
            TIMManager.getInstance().autoLogin(GlobalDefines.personId,object :TIMCallBack{
                override fun onError(code: Int, desc: String?) {
                    val mToastDialog = ToastDialog(
                        this@WechatActivity, R.style.Dialog, "请求异常",
                        "当前登陆已失效，请重新登陆", R.drawable.network_error
                    )
                    mToastDialog.setPositiveButton("",object :ToastDialog.OnPositiveListener{
                        // Removes the stored "token" and calls ActivityManager.exit before
                        // starting ZHFXLoginActivity.
                        override fun onPositiveClick() {
                            //删除旧token
                            spUtil?.remove("token")
                            ActivityManager.exit()
                            val intent = Intent(this@WechatActivity, ZHFXLoginActivity::class.java)
                            startActivity(intent)
                        }
                    })
                    mToastDialog.show()
                }

                override fun onSuccess() {
                    initView()
                }

            })
        }
        else{
            initView()
        }
    }

    /**
     * Looks up and sets mConversationLayout first, because initTitleAction and initPopMenuAction
     * dereference it with !!.
     */
    fun initView(){
        mConversationLayout = findViewById(R.id.conversation_layout)
        val mTitleBar = mConversationLayout!!.getTitleBar()
        // The Menu is built on the same title bar that initTitleAction later wires to toggle it.
        mMenu = Menu(this, mConversationLayout!!.getTitleBar(), 2)
        mConversationLayout!!.initDefault()
        mTitleBar.setTitle("", ITitleBarLayout.POSITION.MIDDLE)
        mTitleBar.setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.colorDark2
            )
        )
        mTitleBar.setRightIcon(R.drawable.chat_righticon)
        mTitleBar.setLeftIcon(R.drawable.back)
        mTitleBar.getLeftGroup().setVisibility(View.VISIBLE)
        val conversationList = mConversationLayout!!.conversationList
        conversationList.setOnItemClickListener { view, position, conversationInfo ->
            startChatActivity(
                conversationInfo
            )
        }
        // The long-press listener passes the pressed row view on, so the popup can be placed
        // relative to that row.
        val itemLongClickListener =
            { view: View, position: Int, conversationInfo: ConversationInfo -> startPopShow(view, position, conversationInfo) }
        conversationList.setOnItemLongClickListener(itemLongClickListener)
        initTitleAction()
        initPopMenuAction()
    }

    /**
     * Copies the conversation's id and title into a ChatInfo. Its type is set to group or
     * one-to-one from isGroup, and ChatActivity receives it under the "chatInfo" key.
     */
    private fun startChatActivity(conversationInfo: ConversationInfo) {
        val info = ChatInfo()
        info.type = if (conversationInfo.isGroup) V2TIMConversation.V2TIM_GROUP else V2TIMConversation.V2TIM_C2C
        info.id = conversationInfo.id
        info.chatName = conversationInfo.title
        val intent = Intent(this, ChatActivity::class.java)
        // The cast to Serializable selects the Serializable overload of putExtra.
        intent.putExtra("chatInfo", info as Serializable)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    private fun initTitleAction() {
        // The right icon toggles the menu: it hides the menu when it is showing and shows it
        // otherwise.
        mConversationLayout!!.getTitleBar().setOnRightClickListener { v ->
            if (mMenu!!.isShowing) {
                mMenu!!.hide()
            } else {
                mMenu!!.show()
            }
        }
        mConversationLayout!!.getTitleBar().setOnLeftClickListener(View.OnClickListener {
            finish()
        })
    }


    /**
     * 会话列表操作
     */
    private fun initPopMenuAction() {
        // Builds the pin action first and the delete action second. Their order in the list is the
        // row order in the popup, which the popup's click handler relies on.
        val conversationTopAction: PopMenuAction = PopMenuAction()
        val conversationMenu: MutableList<PopMenuAction> = ArrayList<PopMenuAction>()

        //置顶
        conversationTopAction.setActionName(resources.getString(R.string.chat_top))
        conversationTopAction.setActionClickListener(object : PopMenuAction.OnActionClickListener {
            override fun onActionClick(position: Int, data: Any?) {
                mConversationLayout!!.setConversationTop(position, data as ConversationInfo)
            }
        })
        conversationMenu.add(conversationTopAction)
        //删除
        val conversationDeleteAction = PopMenuAction()
        conversationDeleteAction.setActionClickListener(object :
            PopMenuAction.OnActionClickListener {
            override fun onActionClick(position: Int, data: Any?) {
                mConversationLayout!!.deleteConversation(position, data as ConversationInfo)
            }
        })
        conversationDeleteAction.setActionName(resources.getString(R.string.chat_delete))
        conversationMenu.add(conversationDeleteAction)
        // The list is cleared before the new actions are added, so calling this more than once
        // does not duplicate the entries.
        mConversationPopActions.clear()
        mConversationPopActions.addAll(conversationMenu)
    }

    /**
     * 设置会话列表长按弹框位置
     */
    private fun startPopShow(
        view: View,
        position: Int,
        conversationInfo: ConversationInfo
    ) {
        // Anchors the popup at the vertical middle of the row. For example, a row at y=300 with
        // height 120 gives a popup y of 300+60=360.
        val heightDiff = view.height / 2
        val x = view.x
        val y = view.y
        showItemPopMenu(position, conversationInfo, x, y + heightDiff)
    }

    private fun showItemPopMenu(
        position: Int, conversationInfo: ConversationInfo,
        x: Float, y: Float
    ) {
        // With no actions, which is the case before initPopMenuAction has run, no popup is
        // created.
        if (mConversationPopActions.size == 0) {
            return
        }
        val contentView = LayoutInflater.from(this).inflate(R.layout.pop_menu_layout, null)
        mConversationPopList = contentView?.findViewById(R.id.pop_menu_list)
        // pos indexes mConversationPopActions directly, because the adapter is given that same
        // list. The chosen action receives the long-pressed position and conversation, and then
        // the window closes.
        mConversationPopList?.setOnItemClickListener(AdapterView.OnItemClickListener { parent, view, pos, id ->
            val action: PopMenuAction = mConversationPopActions[pos]
            action.actionClickListener?.onActionClick(position, conversationInfo)
            mConversationPopWindow?.dismiss()
        })
        // The action objects persist between presses, so both branches are needed. A pinned
        // conversation shows the "quit pin" label, and an unpinned one gets the pin label back if
        // an earlier press had changed it.
        for (action in mConversationPopActions) {
            if (conversationInfo.isTop) {
                if (action.actionName == resources.getString(R.string.chat_top)) {
                    action.setActionName(resources.getString(R.string.quit_chat_top))
                }
            } else {
                if (action.actionName == resources.getString(R.string.quit_chat_top)) {
                    action.setActionName(resources.getString(R.string.chat_top))
                }
            }
        }
        mConversationPopAdapter = PopDialogAdapter()
        mConversationPopList?.adapter = mConversationPopAdapter
        mConversationPopAdapter?.setDataSource(mConversationPopActions)
        mConversationPopWindow = PopWindowUtil.popupWindow(
            contentView, null,
            x.toInt(), y.toInt()
        )
        // The window is captured in a local so the delayed dismiss closes this popup, even if a
        // later long press replaces the field.
        val popWindow = mConversationPopWindow
        // Closes the popup automatically after 10000 ms if it is still open.
        Handler().postDelayed(Runnable { popWindow?.dismiss() }, 10000L)
    }

    /**
     * Holds the app ID that onCreate passes to TUIKit.init.
     */
    companion object {
        // Tencent IM SDKAppID placeholder
        private const val SDK_APP_ID = 0
    }

}
