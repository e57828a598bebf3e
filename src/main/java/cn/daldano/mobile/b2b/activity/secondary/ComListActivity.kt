/*
 * Lists companies fetched from the server and opens ComHomeActivity for the one tapped. init
 * builds a loading dialog, wires the adapter and the back button, then starts getComList. The
 * request is tagged with this activity, and onDestroy uses that tag to cancel it and also
 * dismisses the dialog. A tapped item is passed on as the "comInfo" serializable extra that
 * ComHomeActivity reads.
 */
package cn.daldano.mobile.b2b.activity.secondary

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.daldano.mobile.b2b.R
import cn.daldano.mobile.b2b.adapter.ComInfoAdapter
import cn.daldano.mobile.b2b.ext.setStatusBar

import com.afollestad.materialdialogs.MaterialDialog
import com.alibaba.fastjson.TypeReference
import com.lzy.okgo.OkGo
import com.lzy.okgo.request.base.Request
import com.evlerex.mobile.common.service.GlobalDefines
import com.evlerex.mobile.common.service.model.ComInfoItem
import com.evlerex.mobile.common.service.okgo.callback.TzV3ResponseCallback

import java.io.Serializable

class ComListActivity : AppCompatActivity() {

    var comInfoAdapter: ComInfoAdapter? = null

    private var loadingDialog: MaterialDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.b2b_activity_com_list)
        setStatusBar(R.id.content)
        init()
    }

    override fun onDestroy() {
        // Cancelling by tag stops pending getComList requests, so their callbacks do not touch
        // this destroyed activity's adapter or dialog.
        OkGo.getInstance().cancelTag(this)
        loadingDialog?.dismiss()
        super.onDestroy()
    }

    fun init() {

        // The dialog cannot be dismissed by the back key or by an outside touch, so it stays up
        // until the request's onFinish.
        loadingDialog = MaterialDialog.Builder(this).customView(R.layout.b2b_loading_nougat, false).build()
        loadingDialog?.setCancelable(false)
        loadingDialog?.setCanceledOnTouchOutside(false)

        comInfoAdapter = ComInfoAdapter(this)
        findViewById<RecyclerView>(R.id.comList).adapter = comInfoAdapter
        findViewById<RecyclerView>(R.id.comList).layoutManager = LinearLayoutManager(this)
        comInfoAdapter?.setOnItemClickListener(object : ComInfoAdapter.OnComAdapterListener {
            override fun onItemClick(comInfoItem: ComInfoItem) {
                val intent = Intent(this@ComListActivity, ComHomeActivity::class.java)
                // ComHomeActivity reads this exact key; if the two sides differ, the company info
                // is null there.
                intent.putExtra("comInfo", comInfoItem as Serializable)
                startActivity(intent)
            }
        })

        findViewById<ImageView>(R.id.b2b_backicon).setOnClickListener {
            finish()
        }

        getComList()
    }

    fun getComList() {
        // Filters by the user's cusComId and comType from GlobalDefines and authorizes with the
        // stored token; the TypeReference tells the callback to parse the JSON body into an
        // ArrayList<ComInfoItem>.
        OkGo.get<String>("https://b2b.shop.example/hwb2b/api/v2/getComList/")
            .tag(this)
            .headers("Authorization", GlobalDefines.token)
            .headers("Accept", "application/json")
            .params("cusComId", GlobalDefines.identity.cusComId)
            .params("comType", GlobalDefines.identity.comType)
            .execute(object : TzV3ResponseCallback<ArrayList<ComInfoItem>>(object :
                TypeReference<ArrayList<ComInfoItem>>() {}, this) {
                override fun onStart(request: Request<String, out Request<Any, Request<*, *>>>?) {
                    super.onStart(request)
                    if (loadingDialog != null) {
                        if (!loadingDialog!!.isShowing) {
                            loadingDialog!!.show()
                        }
                    }
                }

                override fun onTzSuccess(t: ArrayList<ComInfoItem>?) {
                    // A null or empty result leaves the adapter's current list in place instead of
                    // clearing it.
                    if (t != null && !t.isEmpty()) {
                        comInfoAdapter?.comList = t
                        comInfoAdapter?.notifyDataSetChanged()
                    }
                }

                override fun onFinish() {
                    // Any exception from dismissing the dialog is swallowed, so super.onFinish
                    // still runs.
                    try {
                        loadingDialog?.dismiss()
                    } catch (e: Exception) {

                    }
                    super.onFinish()
                }

            })
    }

}
