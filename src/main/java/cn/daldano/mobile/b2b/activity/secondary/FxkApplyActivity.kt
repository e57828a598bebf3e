/*
 * Submits a share-customer application from a form with mobile number, ID number and real name.
 * Each tap on submit builds a new non-cancelable loading dialog, passes it to the TzJsonCallback,
 * and sends a GET. The GET's query string joins the stored personId and comId with the text of the
 * three fields. On a "SUCCESS" result the server's message is shown and FxkResultActivity opens
 * with status "2"; any other outcome shows a warning toast.
 */
package cn.daldano.mobile.b2b.activity.secondary

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import cn.daldano.mobile.b2b.R
import cn.daldano.mobile.b2b.model.V3Response

import com.afollestad.materialdialogs.MaterialDialog
import com.alibaba.fastjson.TypeReference
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import com.evlerex.mobile.common.service.GlobalDefines
import com.evlerex.mobile.common.service.okgo.callback.TzJsonCallback

import es.dmoral.toasty.Toasty

/***
 * 申请分享客界面
 */
class FxkApplyActivity : AppCompatActivity() {

    private var loadingDialog: MaterialDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.b2b_activity_fxk_apply)
        init()
    }

    fun init() {
        findViewById<ImageView>(R.id.b2b_fxk_closeimg).setOnClickListener {
            finish()
        }

        findViewById<Button>(R.id.b2b_fxk_sumit).setOnClickListener {
            applyFxk()
        }
    }

    fun applyFxk() {

        loadingDialog = MaterialDialog.Builder(this).customView(R.layout.b2b_loading_nougat, false).build()
        loadingDialog?.setCancelable(false)
        loadingDialog?.setCanceledOnTouchOutside(false)

        // The field values are appended to the query string as typed, so an empty field sends an
        // empty value.
        OkGo.get<V3Response<String>>("http://pay.shop.example/tzpay/api/share/applyShareCustomer?shareV3UserId=" + GlobalDefines.personId
                + "&b2bComId=" + GlobalDefines.comId
                + "&mobileNo=" + findViewById<EditText>(R.id.b2b_fxk_mobile).text
                + "&idNo=" + findViewById<EditText>(R.id.b2b_fxk_id).text
                + "&realName=" + findViewById<EditText>(R.id.b2b_fxk_personname).text)
            .tag(this)
            .headers("Authorization", GlobalDefines.token)
            .headers("Accept", "application/json")
            .execute(object : TzJsonCallback<V3Response<String>>(this, object :
                TypeReference<V3Response<String>>() {}, loadingDialog) {

                override fun onSuccess(response: Response<V3Response<String>>?) {
                    super.onSuccess(response)
                    // A null response or body makes result null, which fails the comparison and
                    // takes the warning branch.
                    val body = response?.body()
                    if (body?.result == "SUCCESS") {
                        // returnObject, the String payload of V3Response, is used as the text of
                        // the success message.
                        Toasty.success(this@FxkApplyActivity, body.returnObject, Toast.LENGTH_SHORT).show()
                        val intent = Intent(this@FxkApplyActivity, FxkResultActivity::class.java)
                        // FxkResultActivity receives status as the string "2", not as an integer.
                        intent.putExtra("status", "2")
                        startActivity(intent)
                    } else {
                        Toasty.warning(this@FxkApplyActivity, "申请失败", Toast.LENGTH_SHORT).show()
                    }
                }

            })
    }


}
