/*
 * Shows the blacklist with the Tencent UI kit's ContactListView under a title bar that has no
 * right-hand actions. The list is reloaded on every onResume. Tapping an entry opens
 * FriendProfileActivity with that entry attached.
 */
package com.peldevia.tzsmart.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout
import com.tencent.qcloud.tim.uikit.modules.contact.ContactListView
import com.peldevia.tzsmart.R
import java.io.Serializable

class BlackListActivity : AppCompatActivity() {
    private var mTitleBar: TitleBarLayout? = null
    private var mListView: ContactListView? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_black_list)
        init()
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume means changes made in the profile screen show up when the user
        // returns.
        loadDataSource()
    }

    private fun init() {
        mTitleBar = findViewById(R.id.black_list_titlebar)
        if (mTitleBar != null) {
            mTitleBar!!.setTitle(resources.getString(R.string.blacklist), ITitleBarLayout.POSITION.LEFT)
        }
        mTitleBar?.setOnLeftClickListener { finish() }
        val right = mTitleBar?.rightGroup
        right?.visibility = View.GONE
        mListView = findViewById(R.id.black_list)
        mListView?.setOnItemClickListener { position, item ->
            val intent = Intent(this@BlackListActivity, FriendProfileActivity::class.java)
            // The item is passed as Serializable under "content", which is the extra key the
            // profile screen receives.
            intent.putExtra("content", item as Serializable)
            startActivity(intent)
        }
    }

    fun loadDataSource() {
        // data source 2 is the blacklist
        mListView!!.loadDataSource(2)
    }
}
