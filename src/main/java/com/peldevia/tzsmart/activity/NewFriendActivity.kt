/*
 * Loads the current user's friend applications once from the IM SDK when the screen opens and
 * hands them to NewFriendListAdapter, which draws each with adapter_new_friend_item; the back
 * arrow closes the screen.
 */
package com.peldevia.tzsmart.activity

import android.os.Bundle
import android.view.View
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import com.tencent.imsdk.v2.V2TIMFriendApplicationResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout
import com.tencent.qcloud.tim.uikit.utils.ToastUtil
import com.peldevia.tzsmart.R
import com.peldevia.tzsmart.adapter.friend.NewFriendListAdapter

/**
 * Friend applications received and sent; a received one can be agreed to from its row.
 */
class NewFriendActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_friend)
        val titleBar = findViewById<TitleBarLayout>(R.id.new_friend_titlebar)
        titleBar.setTitle("新的联系人", ITitleBarLayout.POSITION.LEFT)
        titleBar.setOnLeftClickListener { finish() }
        titleBar.rightGroup.visibility = View.GONE
        // Until this call answers the list has no adapter and shows nothing; the result isn't
        // reloaded while the screen stays open.
        V2TIMManager.getFriendshipManager().getFriendApplicationList(object : V2TIMValueCallback<V2TIMFriendApplicationResult> {
            override fun onSuccess(result: V2TIMFriendApplicationResult?) {
                // A null result or null application list becomes an empty list, so the adapter
                // never gets null.
                findViewById<ListView>(R.id.new_friend_list).adapter = NewFriendListAdapter(
                    this@NewFriendActivity, R.layout.adapter_new_friend_item, result?.friendApplicationList.orEmpty())
            }

            override fun onError(code: Int, desc: String) {
                // An error leaves the list empty and shows the SDK's code and description in a
                // toast.
                ToastUtil.toastShortMessage("Error code = $code, desc = $desc")
            }
        })
    }
}
