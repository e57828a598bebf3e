/*
 * Shows one contact's nickname and ID under a title bar whose back arrow closes the screen.
 */
package com.peldevia.tzsmart.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout
import com.tencent.qcloud.tim.uikit.modules.contact.ContactItemBean
import com.peldevia.tzsmart.R

/**
 * The contact passed as "content": nickname and user ID.
 */
class FriendProfileActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_friend_profile)
        val titleBar = findViewById<TitleBarLayout>(R.id.friend_profile_titlebar)
        titleBar.setTitle("详细资料", ITitleBarLayout.POSITION.LEFT)
        titleBar.setOnLeftClickListener { finish() }
        // Hides the title bar's right-hand group, which this screen doesn't use.
        titleBar.rightGroup.visibility = View.GONE
        // When the extra is missing the cast gives null, so both text views are set to empty text.
        val contact = intent.getSerializableExtra("content") as ContactItemBean?
        findViewById<TextView>(R.id.friendNicknameTextView).text = contact?.nickname
        findViewById<TextView>(R.id.friendIdTextView).text = contact?.id
    }
}
