/*
 * Lists the IDs of the groups the current user has joined, fetched once from the IM SDK when the
 * screen is created; the back arrow closes it.
 */
package com.peldevia.tzsmart.activity

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import com.tencent.imsdk.v2.V2TIMGroupInfo
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout
import com.tencent.qcloud.tim.uikit.utils.ToastUtil
import com.peldevia.tzsmart.R

/**
 * The groups the user has joined, one row per group ID.
 */
class GroupListActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_group_list)
        val titleBar = findViewById<TitleBarLayout>(R.id.group_list_titlebar)
        titleBar.setTitle("群聊", ITitleBarLayout.POSITION.LEFT)
        titleBar.setOnLeftClickListener { finish() }
        titleBar.rightGroup.visibility = View.GONE
        // The list has no adapter, and so shows nothing, until this request answers; nothing
        // retries after an error.
        V2TIMManager.getGroupManager().getJoinedGroupList(object : V2TIMValueCallback<List<V2TIMGroupInfo>> {
            override fun onSuccess(groups: List<V2TIMGroupInfo>?) {
                // A null result becomes an empty list; each row shows only the groupID.
                findViewById<ListView>(R.id.group_list).adapter = ArrayAdapter(
                    this@GroupListActivity, android.R.layout.simple_list_item_1, groups.orEmpty().map { it.groupID })
            }

            override fun onError(code: Int, desc: String) {
                // A failure only shows a short toast with the SDK's code and description.
                ToastUtil.toastShortMessage("Error code = $code, desc = $desc")
            }
        })
    }
}
