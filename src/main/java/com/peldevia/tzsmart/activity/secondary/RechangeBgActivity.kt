/*
 * Lets the user pick a new background from a list fetched from the server and, if it differs from
 * the one saved locally, sends them to the login screen with the new choice. getBgList reads the
 * saved background, starts the list request and wires the back and confirm buttons. The response
 * callback fills the RecyclerView and installs an item listener that sets selectedBg and
 * changeable, the two fields the confirm button reads later.
 */
package com.peldevia.tzsmart.activity.secondary

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.daldano.mobile.b2b.model.V3Response
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.TypeReference
import com.lzy.okgo.OkGo
import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.model.Response
import com.peldevia.tzsmart.R
import com.peldevia.tzsmart.activity.ZHFXLoginActivity
import com.peldevia.tzsmart.adapter.set.SetBgAdapter
import com.peldevia.tzsmart.ext.setStatusBar
import com.peldevia.tzsmart.utils.SpUtils
import com.evlerex.mobile.common.base.BaseActivity
import com.evlerex.mobile.common.service.GlobalDefines
import com.evlerex.mobile.common.service.model.bg.BgItem
import com.evlerex.mobile.common.service.okgo.callback.TzJsonCallback
import com.evlerex.mobile.common.util.ActivityManager
import java.io.Serializable
import java.util.ArrayList

class RechangeBgActivity : BaseActivity() {

    private var spUtil: SpUtils? = null
    /**
     * Starts as the locally saved background and is replaced by whichever list item was tapped
     * last; it is sent to the login screen on confirm.
     */
    var selectedBg: BgItem? = null
    /**
     * True only while the tapped item's bgNo differs from the saved one, and the confirm button
     * does nothing while it is false.
     */
    var changeable = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rechange_bg)
        spUtil = SpUtils.getInstance(this)
        setStatusBar(this, com.peldevia.zhfx.R.id.bgPage)
        getBgList()
    }


    fun getBgList() {
        // Saved background is JSON under key "bg", with "{}" as the fallback when nothing is
        // stored.
        val bgInfo = spUtil?.getSharedPreference("bg", "{}") as String
        var bgBean = JSONObject.parseObject(bgInfo, BgItem::class.java)
        selectedBg = bgBean

        // The button listeners below are set as soon as this request is queued, without waiting
        // for the response. cacheTime is one hour (1000 * 60 * 60 = 3,600,000 ms).
        OkGo.get<V3Response<ArrayList<BgItem>>>("https://api.vendor.example/account-bgs")
                .tag(this)
                .cacheMode(CacheMode.NO_CACHE)
                .cacheTime((1000 * 60 * 60).toLong())
                .headers("Accept", "application/json")
                .headers("Authorization", GlobalDefines.token)
                .execute(object : TzJsonCallback<V3Response<ArrayList<BgItem>>>(this, object : TypeReference<V3Response<ArrayList<BgItem>>>() {}, loadingDialog) {
                    override fun onSuccess(response: Response<V3Response<ArrayList<BgItem>>>?) {
                        super.onSuccess(response)
                        val body = response?.body()
                        // Only a SUCCESS result builds the list; any other result leaves it empty
                        // and changeable false.
                        if (body?.result == "SUCCESS") {
                            val bgList = body?.returnObject as ArrayList<BgItem>
                            var bgListAdapter = SetBgAdapter(this@RechangeBgActivity)
                            bgListAdapter.bgList = bgList
                            bgListAdapter.bg = bgBean
                            findViewById<RecyclerView>(R.id.setBgListView).adapter = bgListAdapter
                            findViewById<RecyclerView>(R.id.setBgListView).layoutManager = LinearLayoutManager(this@RechangeBgActivity)
                            // Reset so a freshly shown list never starts out changeable.
                            changeable = false
                            bgListAdapter.setOnItemClickListener(object : SetBgAdapter.OnItemClickListener {
                                override fun onItemClick(view: View, position: Int) {
                                    // Example: with saved bgNo 2, tapping bgNo 5 gives the active
                                    // button style and sets changeable to true. Tapping bgNo 2
                                    // again restores the light style and sets it to false.
                                    if (bgList.get(position).bgNo == bgBean.bgNo) {
                                        findViewById<Button>(R.id.button).background = ContextCompat.getDrawable(this@RechangeBgActivity, R.drawable.button_light)
                                        changeable = false
                                    } else {
                                        findViewById<Button>(R.id.button).background = ContextCompat.getDrawable(this@RechangeBgActivity, R.drawable.b2b_platform_toast_button)
                                        changeable = true
                                    }

                                    // Recorded even when it matches the saved background, but the
                                    // button ignores it then.
                                    selectedBg = bgList.get(position)
                                }

                            })
                        }
                    }

                    override fun onFinish() {
                        super.onFinish()
                    }
                })
        findViewById<ImageView>(R.id.backImgView).setOnClickListener {
            finish()
        }
        findViewById<Button>(R.id.button).setOnClickListener {
            if (changeable) {
                // Removes the stored token before the login screen opens.
                spUtil?.remove("token")
                var intent = Intent(this, ZHFXLoginActivity::class.java)
                intent.putExtra("changeBgFlag",true)
                intent.putExtra("bg", selectedBg as Serializable?)
                // CLEAR_TOP with SINGLE_TOP reuses a login instance already in the stack and
                // delivers these extras to it instead of creating another.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                startActivity(intent)
                ActivityManager.exit()
            }
        }
    }
}
