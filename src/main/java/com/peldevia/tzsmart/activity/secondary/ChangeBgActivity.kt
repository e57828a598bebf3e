/*
 * Fetches the list of background images from the server, shows them in a RecyclerView and lets the
 * user pick one before moving on to B2bNavigationActivity. The request callback does one of three
 * things: it fills the list through BgAdapter, goes straight on when the list is empty, or shows a
 * network error dialog. Tapping an item only records it in bg. Tapping loginBgImgView then stores
 * that choice in GlobalDefines and, as JSON, through SpUtils under "bg", and opens the navigation
 * screen with the token and person id.
 */
package com.peldevia.tzsmart.activity.secondary

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.daldano.mobile.b2b.activity.B2bNavigationActivity
import cn.daldano.mobile.b2b.model.V3Response

import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.TypeReference
import com.lzy.okgo.OkGo
import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.model.Response
import com.peldevia.tzsmart.R
import com.peldevia.tzsmart.dialog.ToastDialog
import com.peldevia.tzsmart.adapter.login.BgAdapter
import com.peldevia.tzsmart.utils.SpUtils
import com.evlerex.mobile.common.base.BaseActivity
import com.evlerex.mobile.common.service.GlobalDefines
import com.evlerex.mobile.common.service.model.bg.BgItem
import com.evlerex.mobile.common.service.okgo.callback.TzJsonCallback
import com.evlerex.mobile.common.util.StatusBarUtils

class ChangeBgActivity : BaseActivity() {

    /** 当前背景图对象 */
    var bg: BgItem? = null

    private var spUtil: SpUtils? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_bg)

        StatusBarUtils.with(this).init()
        val sph = StatusBarUtils.getStatusBarHeight(this)
        // Pushes the page content down by the status bar height so it is not drawn beneath the
        // status bar.
        findViewById<ConstraintLayout>(R.id.bgPage).setPadding(0, sph, 0, 0)

        this.spUtil = SpUtils.getInstance(this)

        this.getBgList()
    }

    /**
     * 获取背景图列表
     */
    fun getBgList() {
        val bgListUrl = "https://api.backend.example/account-bgs"
        // The token from GlobalDefines is sent unchanged as the Authorization header.
        val bgListRequest =
            OkGo.get<V3Response<ArrayList<BgItem>>>(bgListUrl).tag(this)
                .cacheMode(CacheMode.NO_CACHE).cacheTime(3600 * 1000.toLong())
                .headers("Accept", "application/json")
                .headers("Authorization", GlobalDefines.token)
        // The anonymous subclass keeps the full generic type, so the callback can parse the JSON
        // into a V3Response holding a BgItem list.
        val type = object : TypeReference<V3Response<ArrayList<BgItem>>>() {}
        val dialog = this.loadingDialog
        bgListRequest.execute(
            object : TzJsonCallback<V3Response<ArrayList<BgItem>>>(this, type, dialog) {
                override fun onSuccess(response: Response<V3Response<ArrayList<BgItem>>>?) {
                    super.onSuccess(response)
                    val bgList = response?.body()
                    // Only a "SUCCESS" result fills the list. A null body or any other result
                    // shows the network error dialog.
                    if (bgList?.result == "SUCCESS") {
                        val list = bgList.returnObject

                        // With no backgrounds to choose from, the navigation screen opens at once;
                        // unlike the confirm path, this activity is not finished here.
                        if(list.isEmpty()){
                            val bIntent =
                                Intent(this@ChangeBgActivity, B2bNavigationActivity::class.java)
                            bIntent.putExtra("token", GlobalDefines.token)
                            bIntent.putExtra("user", GlobalDefines.personId)
                            startActivity(bIntent)
                        }else{
                            val bgAdapter = BgAdapter(this@ChangeBgActivity)
                            bgAdapter.setOnItemClickListener(object :
                                BgAdapter.OnItemClickListener {
                                override fun onItemClick(view: View, position: Int) {
                                    // Remembers only the last tapped item; nothing is saved until
                                    // the confirm image is tapped.
                                    bg = list[position]
                                }
                            })
                            // The list is handed to the adapter before the adapter and layout
                            // manager are attached to the RecyclerView.
                            bgAdapter.bgList = list
                            findViewById<RecyclerView>(R.id.beListView).adapter = bgAdapter
                            findViewById<RecyclerView>(R.id.beListView).layoutManager =
                                LinearLayoutManager(this@ChangeBgActivity)
                        }

                    } else {
                        ToastDialog(this@ChangeBgActivity, R.style.Dialog, "网络异常", "检查网络设置，尝试重新登录", R.drawable.network_error).show()
                    }
                }
                override fun onFinish() {
                    super.onFinish()
                }
            }
        )
        // Registered straight away, before the response arrives; taps while bg is still null do
        // nothing.
        findViewById<ImageView>(R.id.loginBgImgView).setOnClickListener {
            if(bg != null){
                GlobalDefines.bg = bg
                val bIntent =
                    Intent(this@ChangeBgActivity, B2bNavigationActivity::class.java)
                bIntent.putExtra("token", GlobalDefines.token)
                bIntent.putExtra("user", GlobalDefines.personId)
                // Persists the choice as a JSON string under the key "bg".
                spUtil?.put("bg", JSONObject.toJSONString(bg))
                startActivity(bIntent)
                // Finishing removes this screen, so pressing back on the navigation screen does
                // not return here.
                finish()
            }
        }

    }


}
