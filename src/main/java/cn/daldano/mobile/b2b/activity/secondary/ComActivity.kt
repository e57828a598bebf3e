/*
 * Lets the user pick a company from a list the server provides and saves that choice for the
 * current user. onCreate runs initBasic before getComList, because the request callback is handed
 * the loading dialog that initBasic builds. On success the callback marks the entry matching
 * GlobalDefines.comId as selected, builds the adapter, and wires a row-tap listener and a confirm
 * listener. Both listeners share the comId field. Confirming writes comId to SharedPreferences and
 * to GlobalDefines, then closes the screen.
 */
package cn.daldano.mobile.b2b.activity.secondary

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import cn.daldano.mobile.b2b.R
import cn.daldano.mobile.b2b.databinding.B2bActivityComBinding
import cn.daldano.mobile.b2b.adapter.SimpleComAdapter
import cn.daldano.mobile.b2b.v3.MResponse
import com.afollestad.materialdialogs.MaterialDialog
import com.alibaba.fastjson.TypeReference
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import com.lzy.okgo.request.base.Request
import com.evlerex.mobile.common.service.GlobalDefines
import com.evlerex.mobile.common.service.model.B2bComInfo
import com.evlerex.mobile.common.service.okgo.callback.TzJsonCallback

class ComActivity : AppCompatActivity() {
    private lateinit var binding: B2bActivityComBinding

    private var loadingDialog:MaterialDialog?=null
    /**
     * Holds the pending choice. It starts empty, takes the current company's id if that id is in
     * the list, and is overwritten by each row tap.
     */
    var comId: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = B2bActivityComBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initBasic()
        getComList()
    }
    protected fun initBasic(){
        loadingDialog = MaterialDialog.Builder(this)
                .customView(R.layout.b2b_loading_nougat, false)
                .build()
        loadingDialog?.setCancelable(false)
        loadingDialog?.setCanceledOnTouchOutside(false)
    }
    fun getComList(){
        // Sends the token and appId from GlobalDefines as headers. There are no query parameters,
        // so the whole list for this token is returned.
        OkGo.get<MResponse<ArrayList<B2bComInfo>>>("https://b2b.example/hwb2b/api/v1/getComInfoList/")
                .tag(this)
                .headers("Authorization", GlobalDefines.token)
                .headers("appId", GlobalDefines.appId)
                .headers("Accept", "application/json")
                .execute(object : TzJsonCallback<MResponse<ArrayList<B2bComInfo>>>(this, object : TypeReference<MResponse<ArrayList<B2bComInfo>>>() {

                }, loadingDialog) {
                    override fun onStart(request: Request<MResponse<ArrayList<B2bComInfo>>, out Request<Any, Request<*, *>>>?) {
                        super.onStart(request)
                    }

                    override fun onSuccess(response: Response<MResponse<ArrayList<B2bComInfo>>>?) {
                        super.onSuccess(response)
                        val body = response?.body()
                        // result is compared through toString, so any value whose string form is
                        // SUCCESS passes. A null returnObject skips all setup, leaving the list
                        // empty and the confirm image without a click listener.
                        if (body?.returnObject != null && body.result.toString() == "SUCCESS") {
                            val list: ArrayList<B2bComInfo> = body.returnObject
                            // Pre-selects the current company. If several entries share that id,
                            // each one is marked selected, and comId ends up holding that id
                            // either way.
                            list.forEach {
                                if(it.comId==GlobalDefines.comId){
                                    it.isSelected=true
                                    comId=it.comId
                                }
                            }

                            val adapter = SimpleComAdapter(this@ComActivity)

                                adapter.setOnItemClickListener(object : SimpleComAdapter.OnItemClickListener {
                                    override fun onItemClick(view: View, position: Int) {
                                        // This listener stores only the tapped id and does not
                                        // change any entry's isSelected flag.
                                        comId = list.get(position).comId
                                    }
                                })
                            adapter.comList = list
                            binding.comListView.adapter = adapter
                            binding.comListView.layoutManager = LinearLayoutManager(this@ComActivity)
                            binding.loginComImgView.setOnClickListener {
                                // With no choice made, for example when the list has no match and
                                // nothing was tapped, the screen closes without saving.
                                if (comId.isEmpty()) { this@ComActivity.finish(); return@setOnClickListener }
                                // The key is the user code with comId appended: user code U1 gives
                                // key U1comId. Each user therefore keeps a separate saved company
                                // in the login preferences file. apply writes in the background.
                                this@ComActivity.getSharedPreferences("login", Context.MODE_PRIVATE).edit().putString(GlobalDefines.userCode.plus("comId"), comId).apply()
                                // The in-memory GlobalDefines.comId is updated as well, so it
                                // matches the value just saved.
                                GlobalDefines.comId=comId
                                this@ComActivity.finish()
                            }
                        }

                    }

                    override fun onFinish() {
                        super.onFinish()
                    }
                })
    }
}
