/*
 * Shows a conversation list in a fragment with a title bar, and routes taps on it. A tap on a row
 * builds a ChatInfo from that row and starts ChatActivity. A long press opens a popup of pin or
 * unpin and delete actions at the pressed row. initView runs from onCreateView after inflation,
 * since every lookup goes through mBaseView. It wires both row listeners and the title-bar toggle,
 * and fills mConversationPopActions. showItemPopMenu relabels those same action objects and shows
 * them on each long press.
 */
package com.peldevia.tzsmart.fragment.wechat

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView.OnItemClickListener
import android.widget.ListView
import android.widget.PopupWindow

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout
import com.tencent.qcloud.tim.uikit.component.action.PopDialogAdapter
import com.tencent.qcloud.tim.uikit.component.action.PopMenuAction
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo
import com.tencent.qcloud.tim.uikit.utils.PopWindowUtil
import com.peldevia.tzsmart.R
import com.peldevia.tzsmart.activity.ChatActivity
import com.peldevia.tzsmart.menu.Menu

import java.io.Serializable

/**
 * Keys written by newInstance and read back in onCreate.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class WechatFragment : Fragment() {
    private var param1: String? = null
    private var param2: String? = null
    private var mBaseView: View? = null
    private var mConversationLayout: ConversationLayout? = null
    private var mConversationPopList: ListView? = null
    private var mConversationPopAdapter: PopDialogAdapter? = null
    private var mConversationPopWindow: PopupWindow? = null
    /**
     * Filled by initPopMenuAction with the top action first and delete second; showItemPopMenu
     * relabels these objects in place, so a label change persists into the next popup.
     */
    private val mConversationPopActions = ArrayList<PopMenuAction>()
    private var mMenu: Menu? = null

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
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        mBaseView = inflater.inflate(R.layout.fragment_wechat_tencent, container, false)
        initView()
        return mBaseView
    }

    private fun initView() {
        // The non-null assertions below throw if the inflated layout has no conversation_layout.
        mConversationLayout = mBaseView?.findViewById(R.id.conversation_layout)
        val titleBarLayout = mConversationLayout!!.titleBar
        mMenu = Menu(
            activity,
            titleBarLayout, 2
        )
        mConversationLayout!!.initDefault()
        titleBarLayout.setTitle("", ITitleBarLayout.POSITION.MIDDLE)
        // activity is set at this point because initView only runs from onCreateView.
        titleBarLayout.setBackgroundColor(ContextCompat.getColor(this.activity!!, R.color.colorDark2))
        titleBarLayout.setRightIcon(R.drawable.chat_righticon)
        // The row view and position are ignored; only the row's ConversationInfo is forwarded.
        mConversationLayout!!.conversationList.setOnItemClickListener { view, position, conversationInfo ->
            startChatActivity(
                conversationInfo
            )
        }
        mConversationLayout!!.conversationList.setOnItemLongClickListener { view, position, conversationInfo ->
            startPopShow(
                view, position, conversationInfo
            )
        }
        initTitleAction()
        initPopMenuAction()
    }

    private fun startChatActivity(conversationInfo: ConversationInfo) {
        val chatInfo = ChatInfo()
        // 2: group conversation, 1: one-to-one conversation
        chatInfo.type =
            if (conversationInfo.isGroup) 2 else 1
        chatInfo.id = conversationInfo.id
        chatInfo.chatName = conversationInfo.title
        val intent = Intent(activity, ChatActivity::class.java)
        // The cast selects the Serializable overload of putExtra, so ChatActivity has to read the
        // value back under the key "chatInfo".
        intent.putExtra("chatInfo", chatInfo as Serializable?)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    private fun initTitleAction() {
        // Each click on the right icon flips mMenu between shown and hidden according to its
        // isShowing state.
        mConversationLayout!!.titleBar.setOnRightClickListener {
            if (mMenu!!.isShowing) {
                mMenu!!.hide()
            } else {
                mMenu!!.show()
            }
        }
    }

    private fun initPopMenuAction() {
        val conversationMenu: MutableList<PopMenuAction> = ArrayList()
        val topAction = PopMenuAction()
        topAction.actionName = resources.getString(R.string.chat_top)
        // data is the ConversationInfo that showItemPopMenu passes to onActionClick; the same
        // handler runs for both pinning and unpinning, whatever the label.
        topAction.setActionClickListener { position: Int, data: Any? ->
            mConversationLayout!!.setConversationTop(position, data as ConversationInfo)
        }
        conversationMenu.add(topAction)
        val deleteAction = PopMenuAction()
        deleteAction.setActionClickListener { position: Int, data: Any? ->
            mConversationLayout!!.deleteConversation(
                position, data as ConversationInfo
            )
        }
        deleteAction.actionName = resources.getString(R.string.chat_delete)
        conversationMenu.add(deleteAction)
        // Clearing first keeps the list from doubling when the fragment's view is recreated and
        // initView runs again on the same instance.
        mConversationPopActions.clear()
        mConversationPopActions.addAll(conversationMenu)
    }

    private fun startPopShow(view: View, position: Int, conversationInfo: ConversationInfo) {
        showItemPopMenu(
            position,
            conversationInfo,
            view.x,
            (view.y + view.height / 2)
        )
    }

    private fun showItemPopMenu(
        index: Int,
        conversationInfo: ConversationInfo,
        x: Float,
        y: Float
    ) {
        // With no actions registered, no popup is shown.
        if (mConversationPopActions.size == 0) {
            return
        }
        val popView =
            LayoutInflater.from(activity).inflate(R.layout.pop_menu_layout, null)
        mConversationPopList = popView?.findViewById(R.id.pop_menu_list)
        mConversationPopList?.onItemClickListener =
            OnItemClickListener { parent, view, position, id ->
                val action = mConversationPopActions[position]
                // index and conversationInfo come from the long press, so the action applies to
                // the pressed row and not to the popup row.
                action.actionClickListener?.onActionClick(
                    index,
                    conversationInfo
                )
                mConversationPopWindow?.dismiss()
            }
        for (action in mConversationPopActions) {
            // A pinned row shows the quit_chat_top label and an unpinned row shows chat_top; both
            // branches are needed because the earlier label is still stored on the shared action.
            if (conversationInfo.isTop) {
                if (action.actionName == resources.getString(R.string.chat_top)) {
                    action.actionName = resources.getString(R.string.quit_chat_top)
                }
            } else {
                if (action.actionName == resources.getString(R.string.quit_chat_top)) {
                    action.actionName = resources.getString(R.string.chat_top)
                }
            }
        }
        // A new adapter is made for each popup and fed the relabeled actions.
        mConversationPopAdapter = PopDialogAdapter()
        mConversationPopList?.adapter = mConversationPopAdapter
        mConversationPopAdapter?.setDataSource(mConversationPopActions)
        val popWindow: PopupWindow? = PopWindowUtil.popupWindow(popView, mBaseView, x.toInt(), y.toInt())
        mConversationPopWindow = popWindow
        // Dismiss the menu automatically after 10 seconds
        mBaseView?.postDelayed({ popWindow?.dismiss() }, (10 * 1000).toLong())
    }

    companion object {
        @JvmStatic
        fun newInstance(param1: String, param2: String): WechatFragment {
            return WechatFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
        }
    }
}
