/*
 * Shows the contact list screen and turns taps into navigation. The title bar's right button
 * toggles a popup `Menu`. The first three list positions open fixed screens, and any later
 * position opens a profile for the tapped contact. The layout is re-initialised on every resume,
 * so returning from any screen opened here reloads the list.
 */
package com.peldevia.tzsmart.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.tencent.qcloud.tim.uikit.modules.contact.ContactLayout
import com.peldevia.tzsmart.R
import com.peldevia.tzsmart.menu.Menu
import java.io.Serializable

class ContactActivity : AppCompatActivity() {
    private var mContactLayout: ContactLayout? = null
    private var mMenu: Menu? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contact)
        initViews()
    }

    private fun initViews() {
        mContactLayout = findViewById(R.id.contact_layout)
        // The menu is built only after the layout is found, because it attaches to that layout's
        // title bar; the `!!` assumes activity_contact contains contact_layout.
        mMenu = Menu(this, mContactLayout!!.titleBar, 1)
        mContactLayout!!.titleBar.setOnRightClickListener {
            if (mMenu!!.isShowing) {
                mMenu!!.hide()
            } else {
                mMenu!!.show()
            }
        }
        // Positions 0 to 2 are fixed entries placed ahead of the contacts, so any position from 3
        // up is treated as a contact. Its bean is passed under the "content" key, which is where
        // FriendProfileActivity must read it.
        mContactLayout!!.contactListView.setOnItemClickListener { position, contactItemBean ->
            when(position) {
                0 -> {
                    val intent = Intent(this, NewFriendActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                }
                1 -> {
                    val intent = Intent(this, GroupListActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                }
                2 -> {
                    val intent = Intent(this, BlackListActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                }
                else -> {
                    val intent = Intent(this, FriendProfileActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.putExtra("content", contactItemBean as Serializable?)
                    startActivity(intent)
                }
            }
        }
    }

    private fun refreshData() {
        mContactLayout?.initDefault()
    }

    /**
     * This also runs on the first resume right after `onCreate`, so `initDefault` is the one place
     * the list gets filled.
     */
    override fun onResume() {
        super.onResume()
        refreshData()
    }
}
