/*
 * Hosts a ChatFragment for the conversation described by the intent extras. It does this on
 * creation and again for each new intent. The fragment is only attached when the IM SDK reports a
 * logged-in state; missing extras or a logged-out state go to startSplashActivity instead.
 */
package com.peldevia.tzsmart.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import com.peldevia.tzsmart.R
import com.peldevia.tzsmart.chat.ChatFragment

class ChatActivity : AppCompatActivity() {
    private var mChatInfo: ChatInfo? = null
    private var mChatFragment: ChatFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat)
        chat(intent)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            // A reused activity gets a fresh ChatFragment for the new extras, which replaces the
            // one already shown.
            chat(intent)
        }
    }

    override fun onResume() {
        super.onResume()
    }

    private fun chat(intent: Intent) {
        val extras = intent.extras
        if (extras == null) {
            startSplashActivity(null)
            return
        }

        // Compares against V2TIM_STATUS_LOGINED, so any other status takes the else branch.
        if (V2TIMManager.getInstance().loginStatus == V2TIMManager.V2TIM_STATUS_LOGINED) {
            mChatFragment = ChatFragment(this)
            mChatFragment!!.setArguments(extras)
            val transaction = supportFragmentManager.beginTransaction()
            // commitAllowingStateLoss lets the replacement commit even if it arrives through
            // onNewIntent after the state has been saved.
            transaction.replace(R.id.empty_view, mChatFragment!!).commitAllowingStateLoss()
        } else {
            startSplashActivity(extras)
        }
    }

    private fun startSplashActivity(bundle: Bundle?) {}
}
