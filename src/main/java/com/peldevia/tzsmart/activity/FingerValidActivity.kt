/*
 * Runs a fingerprint prompt in one of two modes, chosen by the "loginFlag" extra. In enrolment
 * mode (false), the cipher unlocked by the fingerprint encrypts the password from the intent. The
 * ciphertext and IV are stored under keys prefixed with the username, the user is marked as
 * fingerprint-enabled, and BgActivity opens. In login mode (true), the stored ciphertext is
 * decrypted and sent to the login endpoint. A success chains a token save, an account-info fetch,
 * an IM signature fetch, a TUIKit login and finally the next screen. Each request starts only from
 * the previous one's success callback, and `token` must hold the bearer value before `getUserInfo`
 * and `successLogin` read it.
 */
package com.peldevia.tzsmart.activity

import android.content.Intent
import android.hardware.fingerprint.FingerprintManager
import android.os.Bundle
import android.util.Base64
import android.util.Log
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import androidx.core.os.CancellationSignal
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.tencent.qcloud.tim.uikit.TUIKit
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack
import com.peldevia.tzsmart.R
import com.peldevia.tzsmart.bo.http.RSResult
import com.peldevia.tzsmart.bo.http.RsResponse
import com.peldevia.tzsmart.bo.user.UserInfo
import com.peldevia.tzsmart.bo.user.UserList
import com.peldevia.tzsmart.dialog.ToastDialog
import com.peldevia.tzsmart.ext.setStatusBar
import com.peldevia.tzsmart.utils.ActivityManager
import com.peldevia.tzsmart.utils.FingerprintManagerImpl
import com.peldevia.tzsmart.utils.HttpCallback
import com.peldevia.tzsmart.utils.HttpUtils
import com.peldevia.tzsmart.utils.SpUtils
import com.evlerex.mobile.common.service.GlobalDefines

class FingerValidActivity : AppCompatActivity() {
    var spUtil: SpUtils? = null
    var userList: UserList? = null
    /**
     * This is the prefix of the "pwdEncode" and "iv" preference keys and the key into
     * `userList.users`; for "amy" the keys are "amypwdEncode" and "amyiv".
     */
    var username : String? = ""
    /**
     * Starts as the saved "token" preference and is replaced after a successful password check; it
     * is sent as the Authorization header.
     */
    private var token:String? = ""
    /**
     * The default is always overwritten in `onCreate` by the required "loginFlag" extra.
     */
    private var loginFlag: Boolean = true
    private var password: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityManager.addActivity(this)
        setContentView(R.layout.activity_finger_valid)
        setStatusBar(R.id.validPage)

        val bundle: Bundle? = this.intent.extras
        spUtil = SpUtils.getInstance(this)
        // This throws if the activity is started without extras or without a Boolean "loginFlag".
        loginFlag = bundle!!.get("loginFlag") as Boolean

        username = bundle.get("username") as String?
        token = spUtil!!.getSharedPreference("token", "") as String
        // An empty string means no saved list, so `userList` stays null and every later
        // `userList?.` step does nothing.
        val str = (spUtil!!.getSharedPreference("userList","") as String)
        if (str != ""){
            userList = Gson().fromJson(str, UserList::class.java)
        }

        // When enrolling, skipping still moves on to BgActivity; when logging in, skipping only
        // closes this screen.
        if (!loginFlag){
            password = bundle.get("password") as String?
            findViewById<TextView>(R.id.usernameTextView).text = username
            findViewById<TextView>(R.id.skipTextView).setOnClickListener {
                finish()
                val intent = Intent(this, BgActivity::class.java)
                startActivity(intent)
            }
        }else{
            findViewById<TextView>(R.id.usernameTextView).text = username
            findViewById<TextView>(R.id.skipTextView).setOnClickListener {
                finish()
            }
        }
        init()
    }


    private fun init(){
        val cancellationSignal = CancellationSignal()
        val manager = FingerprintManagerImpl(this)
        // This is the IV saved by `openLogin` for this username, or "" if none was saved. It is
        // handed with `loginFlag` to `FingerprintManagerImpl`.
        val ivValue = spUtil!!.getSharedPreference(username.toString() + "iv", "") as String
        manager.authenticate(loginFlag, ivValue, cancellationSignal, object : FingerprintManagerCompat.AuthenticationCallback(){
            // Errors, failed matches and help messages are only logged, with no on-screen
            // feedback.
            override fun onAuthenticationError(errMsgId: Int, errString: CharSequence) {
                Log.e("TAG","errMsgId=$errMsgId")
                if (errMsgId == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT){
                    Log.e("TAG",errString.toString())
                }
            }

            override fun onAuthenticationFailed() {
                Log.e("TAG", "onAuthenticationFailed")
            }

            override fun onAuthenticationHelp(helpMsgId: Int, helpString: CharSequence) {
                Log.e("TAG", "helpString=$helpString")
            }

            override fun onAuthenticationSucceeded(result: FingerprintManagerCompat.AuthenticationResult) {
                if (loginFlag){
                    login(result)
                }else {
                    openLogin(result)
                }
            }
        })
    }

    private fun openLogin(result: FingerprintManagerCompat.AuthenticationResult){
        try {
            // The IV produced by this encryption is needed to decrypt later, so both the
            // ciphertext and the IV are saved, Base64 URL_SAFE encoded.
            val cipher = result.cryptoObject!!.cipher
            val bytesPwd = cipher!!.doFinal(password!!.toByteArray())
            Log.i("test", "设置指纹时保存的加密密码: ${Base64.encodeToString(bytesPwd, Base64.URL_SAFE)}")
            spUtil?.put("$username" + "pwdEncode", Base64.encodeToString(bytesPwd, Base64.URL_SAFE))

            val iv = cipher.iv
            Log.i("test", "设置指纹时保存的加密IV: ${Base64.encodeToString(iv, Base64.URL_SAFE)}")
            spUtil?.put("$username"+"iv", Base64.encodeToString(iv, Base64.URL_SAFE))
            Toast.makeText(this, "开通成功", Toast.LENGTH_LONG).show()

            // If the username is missing from the map, nothing is flagged, but the list is still
            // written back.
            val user = userList?.users?.get(username)
            user?.supportfinger = true
            spUtil?.put("userList", Gson().toJson(userList))

            // `getUserInfo` here uses the token already in preferences, and BgActivity starts at
            // once without waiting for that request.
            getUserInfo()
            val intent = Intent(this, BgActivity::class.java)
            startActivity(intent)
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    private fun login(result: FingerprintManagerCompat.AuthenticationResult){
        try {
            val cipher = result.cryptoObject!!.cipher
            // This must be the value `openLogin` stored for the same username, decoded with the
            // same URL_SAFE flag.
            val encryptedPassword  = spUtil!!.getSharedPreference("$username"+"pwdEncode", "") as String
            Log.i("test", "获取保存的加密密码: $encryptedPassword")
            val decode = Base64.decode(encryptedPassword, Base64.URL_SAFE)
            val passwordBytes = cipher!!.doFinal(decode)

            Log.i("test", "IV: ${Base64.encodeToString(cipher.iv, Base64.URL_SAFE)}")
            Toast.makeText(this, "登录成功", Toast.LENGTH_LONG).show()
            // The bytes become a String with the default charset, mirroring `toByteArray` at
            // enrolment.
            validUser(String(passwordBytes))
        }catch (e: Exception){
            try {
                e.printStackTrace()
                Toast.makeText(this, "指纹登录失败，请使用密码登录", Toast.LENGTH_LONG).show()
            } catch (e1: Exception) {
                e1.printStackTrace()
            }
        }
    }

    /**
     * The username sent is read from the TextView, which `onCreate` filled from the "username"
     * extra.
     */
    private fun validUser(password: String?){
        val httpUtils = HttpUtils().obtain()
        httpUtils?.get("https://api.backend.example/login/", hashMapOf("user" to findViewById<TextView>(R.id.usernameTextView).text.toString(), "password" to password), object : HttpCallback<RsResponse>(){
            override fun onFailure(throwable: String?) {
                ToastDialog(this@FingerValidActivity, R.style.Dialog,"网络异常",
                    "检查网络设置，尝试重新登录", R.drawable.network_error).show()
            }

            override fun onSuccess(result: RsResponse) {
                if (result.result == RSResult.SUCCESS) {
                    // "Bearer " is prepended so the value can be used directly as the
                    // Authorization header. The field is updated as well because the next requests
                    // read the field, not the preference.
                    spUtil?.put("token", "Bearer " + result.returnObject)
                    token = "Bearer " + result.returnObject
                    // The user list is persisted with the logged-in user set as current.
                    userList?.currentUsername = findViewById<TextView>(R.id.usernameTextView).text.toString()
                    spUtil?.put("userList", Gson().toJson(userList))

                    getUserInfo()
                } else {
                    ToastDialog(this@FingerValidActivity, R.style.Dialog,"登陆失败",
                        result.returnObject.toString(), R.drawable.fail).show()
                }
            }
        })
    }

    private fun getUserInfo(){
        val httpUtils = HttpUtils().obtain()
        val header = hashMapOf("Authorization" to "$token", "Accept" to "*/*")
        httpUtils?.get("https://api.backend.example/account-info", header, hashMapOf(), object : HttpCallback<RsResponse>(){
            override fun onFailure(throwable: String?) {
                ToastDialog(this@FingerValidActivity, R.style.Dialog,"网络异常",
                    "检查网络设置，尝试重新登录", R.drawable.network_error).show()
            }

            override fun onSuccess(result: RsResponse) {
                if (result.result == RSResult.SUCCESS) {
                    // `returnObject` is round-tripped through JSON to turn the generic parsed
                    // value into a `UserInfo`.
                    val data = Gson().fromJson(Gson().toJson(result.returnObject), UserInfo::class.java)

                    spUtil?.put("userInfo", Gson().toJson(data))
                    // A null nickname is stored as "".
                    GlobalDefines.nickName = data.nickname ?: ""

                    // Only a SUCCESS result continues; any other result ends the chain without a
                    // message.
                    successLogin(data)
                }
            }
        })
    }

    private fun successLogin(userInfo: UserInfo){
        val httpUtils = HttpUtils().obtain()
        val header = hashMapOf("Authorization" to "$token", "Accept" to "*/*")
        httpUtils?.get("https://api.backend.example/im-sig-get", header, hashMapOf(), object : HttpCallback<JsonObject>(){
            override fun onFailure(throwable: String?) {
                // An "Unauthorized" failure is treated as an expired session. The dialog button
                // clears the token, closes the tracked activities and opens LoginActivity.
                if (throwable == "Unauthorized") {
                    val dialog = ToastDialog(this@FingerValidActivity, R.style.Dialog,"请求异常",
                        "当前登陆已失效，请重新登陆", R.drawable.network_error)
                    dialog.setPositiveButton("", object : ToastDialog.OnPositiveListener{
                        override fun onPositiveClick() {
                            spUtil?.remove("token")

                            ActivityManager.exit()
                            val intent = Intent(this@FingerValidActivity, LoginActivity::class.java)
                            startActivity(intent)
                        }
                    })
                    dialog.show()
                } else {
                    ToastDialog(this@FingerValidActivity, R.style.Dialog,"网络异常",
                        "检查网络设置，尝试重新登录", R.drawable.network_error).show()
                }
            }

            override fun onSuccess(result: JsonObject) {
                // Only a "code" of "10000" proceeds; any other code stops here silently.
                if (result.get("code").asString == "10000") {
                    val sig = result.getAsJsonObject("data").get("sig").asString
                    // The IM login uses the account's `personId` together with the fetched
                    // signature.
                    TUIKit.login(userInfo.personId, sig, object : IUIKitCallBack {
                        override fun onSuccess(data: Any?) {
                            // This closes the activities registered through `addActivity`,
                            // including this one, before the next screen starts.
                            ActivityManager.exit()
                            val bg = userList?.users?.get(username)?.bg
                            // A saved background for this user is copied into the "bg" preference
                            // and NavigationActivity opens; without one, BgActivity opens instead.
                            if (bg != null) {
                                spUtil?.run {
                                    put(
                                        "bg",
                                        Gson().toJson(
                                            userList?.users!![username]?.bg
                                        )
                                    )
                                }
                                val intent = Intent(this@FingerValidActivity, NavigationActivity::class.java)
                                startActivity(intent)
                            } else {
                                val intent = Intent(this@FingerValidActivity, BgActivity::class.java)
                                startActivity(intent)
                            }

                            Log.i("success", "$data")
                        }

                        // On IM login failure, only the error is logged and no screen change
                        // happens.
                        override fun onError(module: String?, errCode: Int, errMsg: String?) {
                            Log.e("error", "$errCode $errMsg")
                        }
                    })
                }
            }
        })
    }
}
