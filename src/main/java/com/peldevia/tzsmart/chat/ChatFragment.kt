package com.peldevia.tzsmart.chat

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import com.peldevia.tzsmart.R

/**
 * The chat named by the "chatInfo" argument: its messages and an input to send texts; the title bar's back closes
 * the hosting activity. When Android recreates it through its no-argument constructor, that is the activity it is attached to.
 */
class ChatFragment(private val chatActivity: Activity? = null) : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_chat, container, false)
        val chatLayout = view.findViewById<ChatLayout>(R.id.chat_layout)
        (arguments?.getSerializable("chatInfo") as ChatInfo?)?.let { chatLayout.setChatInfo(it) }
        chatLayout.titleBar.setOnLeftClickListener { (chatActivity ?: requireActivity()).finish() }
        return view
    }
}
