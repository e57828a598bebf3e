/*
 * Runs a username and password login screen. It sends the credentials to a login endpoint, records
 * the user in a JSON user list kept through SpUtils, fetches account info, then gets a signature
 * for the TUIKit chat login before opening the next screen. Each step starts only from the success
 * handler of the one before (validUser, then getUserInfo, then successLogin), and the token, user
 * and userInfo fields carry state between them. A second request sent alongside the login stores a
 * separate task token on its own and does not gate the chain. loadingDialog is shown when the
 * chain starts and hidden on failure or when later requests finish.
 */
package com.peldevia.tzsmart.activity

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.View.OnTouchListener
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import cn.daldano.mobile.b2b.activity.B2bNavigationActivity
import cn.daldano.mobile.b2b.activity.secondary.CommonTextActivity
import cn.daldano.mobile.b2b.model.V3Response
import com.afollestad.materialdialogs.MaterialDialog
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.TypeReference
import com.lzy.okgo.OkGo
import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.model.Response
import com.tencent.qcloud.tim.uikit.TUIKit
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack
import com.tencent.qcloud.tim.uikit.utils.ToastUtil
import com.peldevia.tzsmart.R
import com.peldevia.tzsmart.activity.secondary.ChangeBgActivity
import com.peldevia.tzsmart.bo.user.User
import com.peldevia.tzsmart.bo.user.UserInfo
import com.peldevia.tzsmart.bo.user.UserList
import com.peldevia.tzsmart.dialog.ToastConfirmDialog
import com.peldevia.tzsmart.dialog.ToastDialog
import com.peldevia.tzsmart.helper.ConfigHelper
import com.peldevia.tzsmart.utils.SpUtils
import com.evlerex.mobile.common.service.GlobalDefines
import com.evlerex.mobile.common.service.model.bg.BgItem
import com.evlerex.mobile.common.service.okgo.callback.TzJsonCallback
import com.evlerex.mobile.common.util.StatusBarUtils

/**
 * Login activity. Views resolve lazily, so they are only usable once onCreate has called
 * setContentView.
 */
class ZHFXLoginActivity: AppCompatActivity() {
    /**
     * Shared progress dialog. validUser shows it, and the request callbacks hide it on failure or
     * finish.
     */
    var loadingDialog: MaterialDialog? = null
    var spUtil: SpUtils? = null
    var user: User? = null
    /**
     * Holds "Bearer " plus the login result once validUser succeeds, and is null until then.
     * getUserInfo and successLogin send it as the Authorization header.
     */
    var token: String? = null
    /**
     * Set by getUserInfo. Its personId is the identity used for the TUIKit login and is passed on
     * to the next screen.
     */
    var userInfo: UserInfo? = null
    /**
     * Each lazy lookup runs findViewById on first access, so touching these before setContentView
     * would return null.
     */
    private val content by lazy { findViewById<View>(R.id.content) }
    private val forgetPasswordText by lazy { findViewById<View>(R.id.forgetPasswordText) }
    private val registerText by lazy { findViewById<View>(R.id.registerText) }
    private val usernameTextView by lazy { findViewById<EditText>(R.id.usernameTextView) }
    private val passwordTextView by lazy { findViewById<EditText>(R.id.passwordTextView) }
    private val loginBtn by lazy { findViewById<View>(R.id.loginBtn) }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_zhfx_login)
        StatusBarUtils.with(this).init()
        // Pads the top of the content view by the status bar height reported by StatusBarUtils,
        // after StatusBarUtils has been initialised for this activity.
        val height = StatusBarUtils.getStatusBarHeight(this)
        content.setPadding(0,height,0,0)
        init()
    }

    fun init() {
        // TUIKit is initialised here, ahead of any request, so the SDK is configured by the time
        // successLogin calls TUIKit.login.
        TUIKit.init(this, IM_SDK_APP_ID, ConfigHelper().configs)

        spUtil = SpUtils.getInstance(this)
        // Indeterminate progress dialog. The following calls make it non-cancelable, so the user
        // cannot dismiss it while requests are running.
        loadingDialog = MaterialDialog.Builder(this)
            .progress(true, -1)
            .build()
        if (loadingDialog != null) {
            loadingDialog!!.setContent("请求中...")
        }
        if (loadingDialog != null) {
            loadingDialog!!.setCancelable(false)
        }
        if (loadingDialog != null) {
            loadingDialog!!.setCanceledOnTouchOutside(false)
        }
        bindPasswordChange()
        // Both text links open CommonTextActivity with a title and url extra. The two URLs differ
        // only in their type query parameter.
        forgetPasswordText.setOnClickListener {
            val intent = Intent(this, CommonTextActivity::class.java)
            intent.putExtra("title", "忘记密码")
            intent.putExtra("url", "https://cdn.vendor.example/website/front/iscs/order/index.html?type=forgetpassword&timestamp=20220112")
            startActivity(intent)

        }
        registerText.setOnClickListener {
            val intent = Intent(this, CommonTextActivity::class.java)
            intent.putExtra("title", "新用户注册")
            intent.putExtra("url", "https://cdn.vendor.example/website/front/iscs/order/index.html?type=register&timestamp=20220112")
            startActivity(intent)
        }
        bindLogin()
    }

    /**
     * Shows and hides the password with the right-hand compound drawable, which acts both as the
     * eye icon and as the tap target.
     */
    private fun bindPasswordChange() {
        // Gaining focus shows the icon that matches the current transformation. Losing focus
        // removes it, and with no right drawable the touch listener below returns false, so
        // toggling is off.
        passwordTextView.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                var drawable : Drawable? = null
                when {
                    // Checks identity against the framework singletons. If the transformation is
                    // neither one, drawable stays null and no icon appears.
                    passwordTextView.transformationMethod == HideReturnsTransformationMethod.getInstance() -> { //显示密码
                        drawable = ContextCompat.getDrawable(this, R.drawable.login_password_show)
                    }

                    passwordTextView.transformationMethod == PasswordTransformationMethod.getInstance() -> { //隐藏密码
                        drawable = ContextCompat.getDrawable(this, R.drawable.login_password_gone)
                    }

                }
                // setCompoundDrawables draws nothing unless the bounds are set, so they are set
                // here from the drawable's minimum size.
                drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                passwordTextView.setCompoundDrawables(null, null, drawable, null)
            } else {
                passwordTextView.setCompoundDrawables(null, null, null, null)
            }
        }
        passwordTextView.setOnTouchListener(OnTouchListener { v, event ->
            val drawableRight = passwordTextView.compoundDrawables[2] ?: return@OnTouchListener false
            when (event.action) {
                MotionEvent.ACTION_UP -> {
                // Hit test on the icon strip at the right edge. For example, with width 600,
                // paddingRight 20 and an icon 48 wide, only an ACTION_UP at x > 532 toggles the
                // password.
                if (event.x > passwordTextView.width - passwordTextView.paddingRight - drawableRight.bounds.width()) {
                    var drawable : Drawable? = null
                    when {
                        passwordTextView.transformationMethod == HideReturnsTransformationMethod.getInstance() -> { //显示密码
                            // Each branch swaps both the icon and the transformation. The visible
                            // password becomes masked with the "gone" icon, and the masked one
                            // becomes visible with the "show" icon.
                            drawable = ContextCompat.getDrawable(this, R.drawable.login_password_gone)
                            passwordTextView.transformationMethod = PasswordTransformationMethod.getInstance()
                        }

                        passwordTextView.transformationMethod == PasswordTransformationMethod.getInstance() -> { //隐藏密码
                            drawable = ContextCompat.getDrawable(this, R.drawable.login_password_show)
                            passwordTextView.transformationMethod = HideReturnsTransformationMethod.getInstance()
                        }

                    }
                    drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    passwordTextView.setCompoundDrawables(null, null, drawable, null)
                    // Puts the cursor back at the end of the text after the transformation
                    // changes.
                    passwordTextView.setSelection(passwordTextView.text.length)
                    return@OnTouchListener true
                }
                return@OnTouchListener false
                }

                else -> return@OnTouchListener true
            }
        })
    }

    /**
     * The login button does nothing unless both fields are non-empty. There is no message for
     * empty input.
     */
    fun bindLogin() {
        loginBtn.setOnClickListener {
            if ("" != usernameTextView.text.toString() && "" != passwordTextView.text.toString()) {
                // If the "yzx" preference holds a non-blank value, no request is sent. Instead a
                // dialog with only a cancel button is shown, and validUser is skipped.
                val deactivatedPersonId = spUtil?.getSharedPreference("yzx", "") as String
                if (!deactivatedPersonId.isBlank()) {
                    val confirmDialog = MaterialDialog.Builder(this)
                        .title("提示")
                        .titleColorRes(R.color.orange_a700)
                        .content("账号不存在，请先注册")
                        .contentColorRes(R.color.grey_700)
                        .backgroundColorRes(android.R.color.white)
                        .negativeText("取消")
                        .negativeColorRes(R.color.green_500)
                        .build()
                    confirmDialog.setCancelable(false)
                    confirmDialog.setCanceledOnTouchOutside(false)
                    confirmDialog.show()
                } else {
                    validUser()
                }
            }
        }
    }

    /**
     * Sends two requests in parallel with the same username and password. Only the first continues
     * the login chain; the second only stores a task token.
     */
    fun validUser() {
        loadingDialog?.show()
        OkGo.get<V3Response<String?>?>("https://api.vendor.example/login/")
            .tag(this)
            .cacheMode(CacheMode.NO_CACHE)
            .cacheTime(3600000)
            .headers("Accept", "application/json")
            .params("user", usernameTextView.text.toString())
            .params("password", passwordTextView.text.toString())
            .execute(object : TzJsonCallback<V3Response<String?>?>(
                this,
                object :
                    TypeReference<V3Response<String?>?>() {}) {
                override fun onSuccess(response: Response<V3Response<String?>?>?) {
                    super.onSuccess(response)
                    val body = response?.body()
                    // Success requires result to equal "SUCCESS". returnObject is then taken as
                    // the raw token and prefixed with "Bearer " both in preferences and in the
                    // token field.
                    if (body != null && body.result == "SUCCESS") {
                        spUtil?.put("token", "Bearer " + body.returnObject)
                        token = "Bearer " + body.returnObject
                        // The user list is kept as a fastjson string under "userList". An empty
                        // stored value starts a fresh UserList.
                        val userListStr = spUtil?.getSharedPreference("userList", "") as String
                        var userList = UserList()
                        if (userListStr != "") {
                            userList = JSONObject.parseObject(userListStr, UserList::class.java)
                        }
                        val username = usernameTextView.text.toString()
                        // Sets the current username, then adds it to usernames and to the users
                        // map only if absent, so repeated logins create no duplicates. The list is
                        // saved again after each change.
                        userList.currentUsername = username
                        spUtil?.put("userList", JSONObject.toJSONString(userList))

                        if (!userList.usernames.contains(username)) {
                            userList.usernames.add(username)
                            spUtil?.put("userList", JSONObject.toJSONString(userList))
                        }

                        if (!userList.users.containsKey(username)) {
                            userList.users[username] = User(username)
                            spUtil?.put("userList", JSONObject.toJSONString(userList))
                        }
                        // Takes the entry just ensured in the map. If it has a background, that
                        // background is saved under "bg".
                        user = userList.users[username]

                        // 保存背景
                        if (user?.bg != null) {

                            spUtil?.put("bg", JSONObject.toJSONString(user?.bg))
                        }
                        if (user != null) {
                            user!!.supportfinger
                        }
                        // The chain continues only on success. On failure a ToastDialog shows
                        // body?.returnObject.toString(), which is the text "null" when the body is
                        // missing, and the progress dialog is hidden.
                        getUserInfo()
                    } else {
                        val dialog = ToastDialog(
                            this@ZHFXLoginActivity,
                            R.style.Dialog,
                            "登陆失败",
                            body?.returnObject.toString(),
                            R.drawable.fail
                        )
                        dialog.show()
                        loadingDialog?.hide()
                    }
                }

                // A request error only hides the progress dialog here, and the chain stops.
                override fun onError(response: Response<V3Response<String?>?>?) {
                    super.onError(response)
                    loadingDialog?.hide()
                }

                override fun onFinish() {
                    super.onFinish()
                }
            })

        // Independent request to a separate service. If success is true its data string is saved
        // as "taskToken"; otherwise its message is shown as a toast. The main login does not wait
        // on this result.
        OkGo.get<JSONObject?>("http://tasks.partner.example/public/jwt/token")
            .tag(this)
            .cacheMode(CacheMode.NO_CACHE)
            .cacheTime(3600000)
            .headers("Accept", "application/json")
            .params("user", usernameTextView.text.toString())
            .params("password", passwordTextView.text.toString())
            .execute(object : TzJsonCallback<JSONObject?>(
                this,
                object :
                    TypeReference<JSONObject?>() {}) {
                override fun onSuccess(response: Response<JSONObject?>?) {
                    super.onSuccess(response)
                    val body = response?.body()
                    if (body != null && body.getBoolean("success") == true) {
                        val data = body.getString("data")
                        spUtil?.put("taskToken", data)
                    } else {
                        ToastUtil.toastLongMessage(body?.getString("message"))
                    }
                }

                override fun onFinish() {
                    super.onFinish()
                }
            })
    }

    /**
     * Fetches account info using the bearer token. On success it stores userInfo as JSON and
     * updates GlobalDefines.iconUrl before calling successLogin. onFinish hides the progress
     * dialog either way.
     */
    fun getUserInfo() {
        OkGo.get<V3Response<UserInfo?>?>("https://api.vendor.example/account-info?bgId=5")
            .tag(this)
            .cacheMode(CacheMode.NO_CACHE)
            .cacheTime(3600000)
            .headers("Accept", "application/json")
            .headers("Authorization", token)
            .execute(object : TzJsonCallback<V3Response<UserInfo?>?>(
                this,
                object :
                    TypeReference<V3Response<UserInfo?>?>() {}) {
                override fun onSuccess(response: Response<V3Response<UserInfo?>?>?) {
                    super.onSuccess(response)
                    val body = response?.body()
                    if (body != null && body.result == "SUCCESS") {
                        userInfo = body.returnObject
                        GlobalDefines.iconUrl = userInfo?.iconUrl
                        spUtil?.put("userInfo", JSONObject.toJSONString(userInfo))
                        successLogin()
                    } else {
                        loadingDialog?.hide()
                    }
                }

                override fun onFinish() {
                    loadingDialog?.hide()
                    super.onFinish()
                }
            })
    }

    /**
     * Asks for the IM signature. The string code in the response picks the path: "10000" logs into
     * TUIKit before navigating, and "41001" navigates without the IM login. Any other code does
     * nothing beyond onFinish hiding the dialog.
     */
    fun successLogin() {
        OkGo.get<JSONObject?>("https://api.vendor.example/im-sig-get")
            .tag(this)
            .cacheMode(CacheMode.NO_CACHE)
            .cacheTime(3600000)
            .headers("Accept", "application/json")
            .headers("Authorization", token)
            .execute(object : TzJsonCallback<JSONObject?>(
                this, object :
                    TypeReference<JSONObject?>() {},
                loadingDialog
            ) {
                override fun onSuccess(response: Response<JSONObject?>?) {
                    super.onSuccess(response)
                    val body = response?.body()
                    // Marks IM as supported and logs into TUIKit with personId and the returned
                    // sig. The screen only navigates inside the TUIKit success callback, so an IM
                    // login error leaves the user on this screen with a toast.
                    if (body != null && body.getString("code") == "10000") {
                        spUtil?.put("imSupportFlag", true)
                        val data = body.getJSONObject("data")
                        val sig = data.getString("sig")
                        TUIKit.login(
                            userInfo?.personId, sig,
                            object : IUIKitCallBack {
                                override fun onSuccess(data: Any?) {
                                    // finish only marks the activity to close, so the reads of the
                                    // launching intent's extras and the startActivity call below
                                    // still run.
                                    finish()
                                    val bundle = intent.extras
                                    val changeBgFlag = bundle?.getBoolean("changeBgFlag")
                                    val bg = bundle?.getSerializable("bg")
                                    GlobalDefines.nickName = userInfo?.nickname ?: ""
                                    GlobalDefines.personId = userInfo?.personId ?: ""
                                    GlobalDefines.iconUrl = userInfo?.iconUrl ?: ""
                                    // A changeBgFlag of true or a bg extra means the screen was
                                    // reached from the background switch. In that case the bg is
                                    // saved, set on GlobalDefines, and B2bNavigationActivity opens
                                    // with the token and personId. Otherwise ChangeBgActivity
                                    // opens so a background can be chosen.
                                    if (changeBgFlag == true || bg != null) { // 从切换底座过来
                                        spUtil?.put("bg", JSONObject.toJSONString(bg))
                                        GlobalDefines.bg = bg as BgItem?
                                        val intent = Intent(
                                            this@ZHFXLoginActivity,
                                            B2bNavigationActivity::class.java
                                        )
                                        intent.putExtra("token", token)
                                        intent.putExtra("user", userInfo?.personId)
                                        startActivity(intent)
                                    } else { // 普通首次登录
                                        val intent = Intent(
                                            this@ZHFXLoginActivity,
                                            ChangeBgActivity::class.java
                                        )
                                        startActivity(intent)
                                    }
                                    Log.i("success", data.toString())
                                }

                                override fun onError(module: String, errCode: Int, errMsg: String) {
                                    Log.e("error", "$errCode $errMsg")
                                    ToastUtil.toastLongMessage(errMsg)
                                }
                            })
                    }else if (body?.getString("code") == "41001"){
                        // Marks IM as unsupported, then runs the same global setup and navigation
                        // as the TUIKit success path, without any IM login.
                        spUtil?.put("imSupportFlag", false)
                        finish()
                        val bundle = intent.extras
                        val changeBgFlag = bundle?.getBoolean("changeBgFlag")
                        val bg = bundle?.getSerializable("bg")
                        GlobalDefines.nickName = userInfo?.nickname ?: ""
                        GlobalDefines.personId = userInfo?.personId ?: ""
                        GlobalDefines.iconUrl = userInfo?.iconUrl ?: ""
                        // Same choice of destination as the IM path: B2bNavigationActivity with
                        // token and personId when changeBgFlag or bg is present, otherwise
                        // ChangeBgActivity.
                        if (changeBgFlag == true || bg != null) { // 从切换底座过来
                            spUtil?.put("bg", JSONObject.toJSONString(bg))
                            GlobalDefines.bg = bg as BgItem?
                            val intent = Intent(
                                this@ZHFXLoginActivity,
                                B2bNavigationActivity::class.java
                            )
                            intent.putExtra("token", token)
                            intent.putExtra("user", userInfo?.personId)
                            startActivity(intent)
                        } else { // 普通首次登录
                            val intent = Intent(
                                this@ZHFXLoginActivity,
                                ChangeBgActivity::class.java
                            )
                            startActivity(intent)
                        }
                    }
                }

                // Hides the progress dialog whatever the outcome, including codes that match
                // neither branch.
                override fun onFinish() {
                    loadingDialog?.hide()
                    super.onFinish()
                }
            })
    }

    /**
     * Positive action for a ToastConfirmDialog. It opens FingerValidActivity with the given
     * username, the password currently typed, and loginFlag false. As a nested class it can read
     * the activity's private passwordTextView.
     */
    class ValidUserPositiveListener(
        private val activity: ZHFXLoginActivity,
        private val username: String?
    ) : ToastConfirmDialog.OnPositiveListener {
        override fun onPositiveClick() {
            val intent = Intent(activity, FingerValidActivity::class.java)
            intent.putExtra("username", username)
            intent.putExtra("password", activity.passwordTextView.text.toString())
            intent.putExtra("loginFlag", false)
            activity.startActivity(intent)
        }
    }

    /**
     * Navigate action for a ToastConfirmDialog. It resumes the login chain at getUserInfo, which
     * depends on token already being set.
     */
    class ValidUserNavigateListener(
        private val activity: ZHFXLoginActivity
    ) : ToastConfirmDialog.onNagivateListener {
        override fun onNagivateClick() {
            activity.getUserInfo()
        }
    }

    /**
     * The IM app id here is passed to TUIKit.init in init.
     */
    companion object {
        // Tencent IM SDK app id
        private const val IM_SDK_APP_ID = 0
    }
}
