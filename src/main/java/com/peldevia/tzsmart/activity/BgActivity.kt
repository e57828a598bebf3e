/*
 * Loads the account's background choices from the backend and lets the user pick one before going
 * to NavigationActivity. The request uses the saved "token" as the Authorization header. An empty
 * list goes straight to navigation. Otherwise the list fills a RecyclerView, and the bg field
 * tracks the current choice. Tapping loginBgImgView writes that choice into the current user
 * inside the stored "userList" JSON. It also stores the whole list as "bgList" and the choice as
 * "bg", then finishes and opens navigation. A non-success result and a request failure both show
 * the same network-error dialog.
 */
package com.peldevia.tzsmart.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.peldevia.tzsmart.R
import com.peldevia.tzsmart.adapter.login.BgAdapter
import com.peldevia.tzsmart.bo.http.RSResult
import com.peldevia.tzsmart.bo.http.RsResponse
import com.peldevia.tzsmart.bo.user.UserList
import com.peldevia.tzsmart.dialog.ToastDialog
import com.peldevia.tzsmart.ext.setStatusBar
import com.peldevia.tzsmart.utils.ActivityManager
import com.peldevia.tzsmart.utils.HttpCallback
import com.peldevia.tzsmart.utils.HttpUtils
import com.peldevia.tzsmart.utils.SpUtils
import com.evlerex.mobile.common.service.model.bg.BgItem

class BgActivity : AppCompatActivity() {

    /**
     * Holds the current selection: it is set to the first item when the list loads, changed by
     * item clicks, and read when the choice is saved.
     */
    var bg: BgItem? = null;

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ActivityManager.addActivity(this)

        setContentView(R.layout.activity_bg)

        setStatusBar(com.peldevia.zhfx.R.id.bgPage)

        getBgList()

        findViewById<TextView>(R.id.userChangeTextView).setOnClickListener {
        }
    }

    private fun getBgList() {
        // One intent serves both the empty-list path and the save path.
        var intent = Intent(this, NavigationActivity::class.java)

        val spUtil = SpUtils.getInstance(this);

        // Defaults to "" when no token is stored; the cast requires the stored value to be a
        // String.
        val token = spUtil?.getSharedPreference("token", "") as String

        val api = "https://api.backend.example/account-bgs"

        val headers = hashMapOf("Authorization" to token, "Accept" to "*/*")

        val params = hashMapOf<String, Any>()

        val httpUtils = HttpUtils().obtain()

        httpUtils?.get(api, headers, params, object : HttpCallback<RsResponse>() {
            override fun onSuccess(result: RsResponse) {

                if (result.result == RSResult.SUCCESS) {

                    // returnObject is written back to JSON and parsed with a TypeToken, which
                    // turns it into a typed List<BgItem>.
                    var bgsJsonStr = Gson().toJson(result.returnObject)

                    val TYPE = object : TypeToken<List<BgItem>>() {}.type

                    var bgsList: List<BgItem> = Gson().fromJson(bgsJsonStr, TYPE)

                    if (bgsList.isEmpty()) {
                        // 跳转的 首页中去，
                        startActivity(intent)
                    } else {

                        var usersJsonStr = spUtil?.getSharedPreference("userList", "") as String

                        var userList = UserList()

                        // An empty stored string means there are no saved users, so a new empty
                        // UserList is used and saved later.
                        if (usersJsonStr != "") {
                            userList = Gson().fromJson(usersJsonStr, UserList::class.java)

                        }

                        findViewById<ImageView>(R.id.loginBgImgView).setOnClickListener {

                            // If currentUsername has no entry, user is null and the background is
                            // not attached to anyone. The lists are still saved and navigation
                            // still happens.
                            var user = userList.users.get(userList.currentUsername)

                            user?.bg = bg

                            var userJsonStr = Gson().toJson(userList)

                            spUtil.put("userList", userJsonStr)

                            var json = Gson().toJson(bgsList)

                            // 将背景列表保存到本地sp中
                            spUtil.put("bgList", json);

                            // 将选中的背景图保存到sp中
                            var json2 = Gson().toJson(bg)

                            spUtil.put("bg", json2)

                            finish()

                            // 跳转到首页
                            startActivity(intent)

                        }

                        // Safe to index here because this branch runs only for a non-empty list,
                        // so a tap before any item click saves the first background.
                        bg = bgsList.get(0)

                        var bgAdapter = BgAdapter(this@BgActivity)

                        bgAdapter.setOnItemClickListener(object : BgAdapter.OnItemClickListener {
                            override fun onItemClick(view: View, position: Int) {
                                bg = bgsList.get(position)
                            }
                        })

                        // The cast holds because Gson builds an ArrayList when parsing into a List
                        // type.
                        bgAdapter.bgList = bgsList as ArrayList<BgItem>

                        findViewById<RecyclerView>(R.id.beListView).adapter = bgAdapter

                        findViewById<RecyclerView>(R.id.beListView).layoutManager = LinearLayoutManager(this@BgActivity)

                    }

                } else {
                    ToastDialog(this@BgActivity, R.style.Dialog, "网络异常", "检查网络设置，尝试重新登录", R.drawable.network_error).show()
                }

            }

            override fun onFailure(throwable: String?) {
                ToastDialog(this@BgActivity, R.style.Dialog, "网络异常", "检查网络设置，尝试重新登录", R.drawable.network_error).show()
            }
        })
    }
}
