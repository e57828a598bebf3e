/*
 * Lets the user choose a background from a list kept in shared preferences and apply it. The
 * stored background list, the current background and the user list are read as JSON with Gson, and
 * the list is shown through SetBgAdapter. Item taps update two local variables, selectedBg and
 * changeable, which the apply button's listener reads. Applying writes the choice to the "bg" key
 * and to the current user's entry in "userList", removes "token", and opens LoginActivity with
 * changeBgFlag set to true.
 */
package com.peldevia.tzsmart.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.peldevia.tzsmart.R
import com.peldevia.tzsmart.adapter.set.SetBgAdapter
import com.peldevia.tzsmart.bo.user.UserList
import com.peldevia.tzsmart.ext.setStatusBar
import com.peldevia.tzsmart.utils.ActivityManager
import com.peldevia.tzsmart.utils.SpUtils
import com.evlerex.mobile.common.service.model.bg.BgItem

class SetBgActivity : AppCompatActivity() {
    private var userList: UserList? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_set_bg)
        setStatusBar(this, com.peldevia.zhfx.R.id.bgPage)
        ActivityManager.addActivity(this)
        val spUtils = SpUtils.StaticParams.getInstance(this)
        // The "[]" default gives an empty list when nothing is stored yet.
        val bgListJson = spUtils?.getSharedPreference("bgList", "[]") as String
        val bgList: List<BgItem> = Gson().fromJson<List<BgItem>>(bgListJson, object: TypeToken<List<BgItem>>(){}.type)
        val bg = Gson().fromJson(spUtils?.getSharedPreference("bg", "{}") as String, BgItem::class.java)
        val userListJson = spUtils?.getSharedPreference("userList", "") as String
        // An empty string means no saved users, so userList stays null and the per-user update on
        // apply has nothing to change.
        if (userListJson != "") {
            userList = Gson().fromJson(userListJson, UserList::class.java)
        }
        val bgAdapter = SetBgAdapter(this)
        bgAdapter.bgList = bgList as ArrayList<BgItem>
        bgAdapter.bg = bg
        findViewById<RecyclerView>(R.id.setBgListView).adapter = bgAdapter
        findViewById<RecyclerView>(R.id.setBgListView).layoutManager = LinearLayoutManager(this)

        // Starts at the current background with the button disabled, so pressing the button before
        // any item tap does nothing.
        var selectedBg = bg
        var changeable = false
        bgAdapter.setOnItemClickListener(object: SetBgAdapter.OnItemClickListener{
            override fun onItemClick(view: View, position: Int) {
                // Compares with the background loaded at start, not with the last tap. With
                // current bgNo 2, tapping bgNo 3 enables the button, and tapping bgNo 2 again
                // disables it.
                if (bgList[position].bgNo == bg.bgNo) {
                    findViewById<Button>(R.id.button).background = ContextCompat.getDrawable(this@SetBgActivity, R.drawable.button_light)
                    changeable = false
                } else {
                    findViewById<Button>(R.id.button).background = ContextCompat.getDrawable(this@SetBgActivity, R.drawable.b2b_platform_toast_button)
                    changeable = true
                }
                selectedBg = bgList[position]
            }

        })

        val activity = this
        findViewById<ImageView>(R.id.backImgView).setOnClickListener { activity.finish() }

        findViewById<Button>(R.id.button).setOnClickListener{
            if (changeable) {
                val bgObj = Gson().toJson(selectedBg)
                spUtils?.put("bg", bgObj)
                // The user is looked up by currentUsername in the users map; if any link in that
                // chain is null, the assignment is skipped.
                userList?.users?.get(userList?.currentUsername)?.bg = selectedBg
                val userListObj = Gson().toJson(userList)
                spUtils?.put("userList", userListObj)

                spUtils?.remove("token")
                val intent = Intent(activity, LoginActivity::class.java)
                intent.putExtra("changeBgFlag", true)
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                activity.startActivity(intent)
                ActivityManager.exit()
            }
        }
    }

}
