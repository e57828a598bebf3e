/*
 * Drives the sign-in screen: onCreate initialises TUIKit and SpUtils, then wires listeners on the
 * username field, the password field and the login image. A login tap with both fields filled
 * calls validUser, which sends two requests back to back. The first decides the login; the second
 * only stores a "taskToken" preference. On success the chain is validUser, then an optional
 * fingerprint prompt, then getUserInfo, then successLogin, which fetches an IM signature, logs
 * into TUIKit when supported and opens BgActivity or NavigationActivity. The chain shares the
 * token field, the user field and SharedPreferences keys, so getUserInfo and successLogin depend
 * on validUser having set token first.
 */
package com.peldevia.tzsmart.activity

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.tencent.qcloud.tim.uikit.TUIKit
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack
import com.tencent.qcloud.tim.uikit.utils.ToastUtil
import com.peldevia.tzsmart.R
import com.peldevia.tzsmart.adapter.user.UserAdapter
import com.peldevia.tzsmart.bo.http.RSResult
import com.peldevia.tzsmart.bo.http.RsResponse
import com.peldevia.tzsmart.bo.user.User
import com.peldevia.tzsmart.bo.user.UserInfo
import com.peldevia.tzsmart.bo.user.UserList
import com.peldevia.tzsmart.dialog.ToastConfirmDialog
import com.peldevia.tzsmart.dialog.ToastDialog
import com.peldevia.tzsmart.ext.isFingerprintAuthAvailable
import com.peldevia.tzsmart.ext.setStatusBar
import com.peldevia.tzsmart.helper.ConfigHelper
import com.peldevia.tzsmart.utils.ActivityManager
import com.peldevia.tzsmart.utils.HttpCallback
import com.peldevia.tzsmart.utils.HttpUtils
import com.peldevia.tzsmart.utils.SpUtils
import com.wang.avi.AVLoadingIndicatorView
import java.net.URLEncoder

class LoginActivity : AppCompatActivity() {
    /**
     * Created lazily on the first tap of the username field's right icon and reused afterwards, so
     * its list is built only once per activity instance.
     */
    var popupWindow: PopupWindow? = null
    /**
     * Assigned in onCreate; every later use goes through ?., so a null here makes the preference
     * reads and writes do nothing.
     */
    var spUtil: SpUtils? = null
    /**
     * Set true when a login starts and cleared by either callback of the first request in
     * validUser; a login tap while it is true is ignored.
     */
    private var isLogining = false
    /**
     * Holds "Bearer " followed by the returned token; getUserInfo and successLogin send it as the
     * Authorization header.
     */
    private var token: String? = null
    /**
     * The saved UserList entry for the username that just logged in; successLogin checks its bg to
     * choose the next screen.
     */
    var user: User? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers this activity with ActivityManager, whose exit() is later called on the
        // expired-session path in successLogin.
        ActivityManager.addActivity(this)
        setContentView(R.layout.activity_login)
        setStatusBar(R.id.loginPage)
        // TUIKit must be initialised before successLogin calls TUIKit.login, so this runs on every
        // creation of the screen.
        TUIKit.init(
            this,
            1400522250,
            ConfigHelper().getConfigs()
        )
        // The listeners look views up by id, so they are bound only after setContentView.
        spUtil = SpUtils.getInstance(this)
        bindPasswordChange()
        bindUsernameChange()
        bindLogin()
    }

    private fun bindLogin() {
        findViewById<ImageView>(R.id.loginImgView).setOnClickListener {
            // Both fields must be non-empty; otherwise the tap does nothing and shows no message.
            // A field holding only spaces still passes this check.
            if (findViewById<EditText>(R.id.usernameTextView).text.toString() != "" && findViewById<EditText>(
                    R.id.passwordTextView
                ).text.toString() != ""
            ) {
                // The in-flight guard sits after the empty check, so repeated taps during a
                // request neither restart the spinner nor send a second login.
                if (isLogining) return@setOnClickListener
                findViewById<AVLoadingIndicatorView>(R.id.avi).show()
                isLogining = true
                validUser()
            }
        }
    }

    private fun validUser() {
        // Both requests below are sent only when obtain() returns non-null, since each call uses
        // ?..
        val httpUtils = HttpUtils().obtain()
        val params =
            hashMapOf(
                "user" to findViewById<EditText>(R.id.usernameTextView).text.toString(),
                "password" to findViewById<EditText>(R.id.passwordTextView).text.toString()
            )
        // Credentials go as query parameters. Whatever the result, the callback hides the spinner
        // and clears isLogining before acting on it.
        httpUtils?.get("http://api.service.example/login/", params, object : HttpCallback<RsResponse>() {
            override fun onSuccess(result: RsResponse) {
                findViewById<AVLoadingIndicatorView>(R.id.avi).hide()
                isLogining = false
                if (result.result == RSResult.SUCCESS) {
                    // The "Bearer " prefix is stored both in the preference and in the field, so
                    // either can be used directly as an Authorization header.
                    spUtil?.put("token", "Bearer ${result.returnObject}")
                    token = "Bearer ${result.returnObject}"
                    (spUtil?.getSharedPreference("userList", "") as String).let {
                        var userList: UserList = UserList()
                        if (it != "") userList = Gson().fromJson(it, UserList::class.java)
                        val username = findViewById<EditText>(R.id.usernameTextView).text.toString()
                        // currentUsername records the last account that logged in successfully.
                        userList.currentUsername = username
                        spUtil?.put("userList", Gson().toJson(userList))
                        // usernames keeps first-login order without duplicates. Example: with
                        // ["a"], logging in as "b" gives ["a","b"]; logging in as "a" again leaves
                        // it unchanged.
                        if (!userList.usernames.contains(username)) {
                            userList.usernames.add(username)
                            spUtil?.put("userList", Gson().toJson(userList))
                        }
                        // An entry is created only on the first login of a name, so existing
                        // settings such as bg and supportfinger are kept. The lookup just below
                        // always finds an entry.
                        if (!userList.users.containsKey(username)) {
                            userList.users[username] = User(username)
                            spUtil?.put("userList", Gson().toJson(userList))
                        }
                        user = userList.users[username]
                        // The user's background is also saved on its own, as JSON, under "bg".
                        if (user?.bg != null) {
                            spUtil?.put("bg", Gson().toJson(user?.bg))
                        }
                        // The fingerprint offer appears only when this user has not enabled it and
                        // the device supports it. Otherwise login continues straight to
                        // getUserInfo.
                        if (user != null && user?.supportfinger == false && isFingerprintAuthAvailable()) {
                            ToastConfirmDialog(
                                this@LoginActivity,
                                R.style.Dialog, "去设置", "是否开启指纹识别"
                            ).apply {
                                // Accepting starts FingerValidActivity with the username, the
                                // typed password and loginFlag false. This branch does not call
                                // getUserInfo.
                                setPositiveButton("好的", object : ToastConfirmDialog.OnPositiveListener {
                                    override fun onPositiveClick() {
                                        val intent = Intent(this@LoginActivity, FingerValidActivity::class.java)
                                        intent.putExtra("username", username)
                                        intent.putExtra("password", this@LoginActivity.findViewById<EditText>(R.id.passwordTextView).text.toString())
                                        intent.putExtra("loginFlag", false)
                                        startActivity(intent)
                                    }
                                })
                                // Declining continues the normal login chain.
                                setNagivateButton("取消", object : ToastConfirmDialog.onNagivateListener {
                                    override fun onNagivateClick() {
                                        getUserInfo()
                                    }
                                })
                            }.show()
                        } else {
                            getUserInfo()
                        }
                    }
                } else {
                    // On a non-success result, returnObject is shown as the dialog's message text.
                    ToastDialog(
                        this@LoginActivity,
                        R.style.Dialog, "登陆失败", "${result.returnObject}", R.drawable.fail
                    ).show()
                }
            }

            // Transport failure: clears the spinner and the guard so the user can retry, and shows
            // the network dialog.
            override fun onFailure(throwable: String?) {
                findViewById<AVLoadingIndicatorView>(R.id.avi).hide()
                isLogining = false
                ToastDialog(this@LoginActivity, R.style.Dialog, "网络异常", "检查网络设置，尝试重新登录", R.drawable.network_error).show()
            }

        })
        // This second request is sent without waiting for the first, and its outcome never blocks
        // login. Credentials are URL-encoded as UTF-8 so characters such as spaces or & keep the
        // query intact, e.g. "a b&c" becomes "a+b%26c".
        httpUtils?.get(
            "http://wl.service.example/public/jwt/token?user=${URLEncoder.encode(findViewById<EditText>(R.id.usernameTextView).text.toString(), "UTF-8")}&password=${URLEncoder.encode(findViewById<EditText>(R.id.passwordTextView).text.toString(), "UTF-8")}",
            object : HttpCallback<JsonObject>() {
                override fun onSuccess(result: JsonObject) {
                    // The boolean "success" decides the branch: "data" is stored as "taskToken",
                    // otherwise "message" is toasted.
                    if (result.get("success").asBoolean) {
                        val token = result.get("data").asString
                        spUtil?.put("taskToken", token)
                    } else {
                        ToastUtil.toastLongMessage(result.get("message").asString)
                    }
                }

                // Shows the same network dialog as the first request, so a total outage can
                // produce two dialogs.
                override fun onFailure(throwable: String?) {
                    ToastDialog(this@LoginActivity, R.style.Dialog, "网络异常", "检查网络设置，尝试重新登录", R.drawable.network_error).show()
                }

            })
    }

    /**
     * 获取用户信息
     */
    fun getUserInfo() {
        // Relies on token set by validUser's success callback; the header map is sent with an
        // empty parameter map.
        val httpUtils = HttpUtils().obtain()
        val headMap = hashMapOf(
            "Authorization" to "$token", "Accept" to "*/*"
        )

        httpUtils?.get("http://api.service.example/account-info", headMap, hashMapOf(), object : HttpCallback<RsResponse>() {
            override fun onSuccess(result: RsResponse) {
                if (result.result == RSResult.SUCCESS) {
                    // Serialises returnObject back to JSON and parses it into UserInfo, which is
                    // then stored under "userInfo".
                    val json = Gson().toJson(result.returnObject)
                    val userInfo = Gson().fromJson(json, UserInfo::class.java)
                    spUtil?.put("userInfo", Gson().toJson(userInfo))
                    // Only a SUCCESS result continues to successLogin; any other result ends the
                    // chain silently and the screen stays open.
                    successLogin(userInfo)
                }
            }

            override fun onFailure(throwable: String?) {
                ToastDialog(this@LoginActivity, R.style.Dialog, "网络异常", "检查网络设置，尝试重新登录", R.drawable.network_error).show()
            }
        })
    }

    /**
     * Fetches the IM signature with the same bearer token and branches on the response's "code"
     * string. Codes other than the two handled below do nothing.
     */
    private fun successLogin(userInfo: UserInfo) {
        /**
         * 获取用户的sig
         */
        val httpUtils = HttpUtils().obtain()
        val params = hashMapOf(
            "Authorization" to "$token", "Accept" to "*/*"
        )
        httpUtils?.get("http://api.service.example/im-sig-get", params, hashMapOf(), object :
            HttpCallback<JsonObject>() {
            override fun onSuccess(result: JsonObject) {
                // With "10000", the flag is saved and sig is read from data.sig. Leaving the
                // screen waits for TUIKit.login to succeed with userInfo.personId.
                if (result.get("code").asString == "10000") {
                    spUtil?.put("imSupportFlag", true)
                    val sig = result.getAsJsonObject("data")["sig"].asString
                    TUIKit.login(userInfo.personId, sig, object :
                        IUIKitCallBack {
                        override fun onSuccess(data: Any?) {
                            // finish() only schedules closing, so reading this activity's intent
                            // extras and starting the next activity afterwards still works.
                            finish()
                            // 判断是从哪里过来
                            val extras = intent.extras
                            // Destination rule: a true "changeBgFlag" extra goes to
                            // NavigationActivity; otherwise a user without bg goes to BgActivity;
                            // otherwise NavigationActivity. The local val intent shadows the
                            // activity's intent, which is why extras are read first.
                            if (extras?.getBoolean("changeBgFlag") == true) {
                                val intent =
                                    Intent(this@LoginActivity, NavigationActivity::class.java)
                                startActivity(intent)
                                Log.i("success", "$data")
                                return
                            } else if (user?.bg == null) {
                                val intent = Intent(this@LoginActivity, BgActivity::class.java)
                                startActivity(intent)
                                Log.i("success", "$data")
                                return
                            } else {
                                val intent =
                                    Intent(this@LoginActivity, NavigationActivity::class.java)
                                startActivity(intent)
                                Log.i("success", "$data")
                            }
                        }

                        // If TUIKit login fails, the code is logged and toasted and the activity
                        // stays open, because finish() runs only in onSuccess.
                        override fun onError(module: String?, errCode: Int, errMsg: String?) {
                            Log.e("error", "${errCode} ${errMsg}")
                            ToastUtil.toastLongMessage("${errCode} ${errMsg}")
                        }
                    })
                } else if (result.get("code").asString == "41001") {
                    // 不支持im，直接进入主页
                    spUtil?.put("imSupportFlag", false)
                    // Same destination rule as the IM branch, but it skips TUIKit login and stores
                    // imSupportFlag as false.
                    finish()
                    // 判断是从哪里过来
                    val extras = intent.extras
                    if (extras != null && extras.getBoolean("changeBgFlag")) {
                        val intent = Intent(
                            this@LoginActivity,
                            NavigationActivity::class.java
                        )
                        startActivity(intent)
                        return
                    } else if (user?.bg == null) {
                        val intent = Intent(this@LoginActivity, BgActivity::class.java)
                        startActivity(intent)
                        return
                    } else {
                        val intent = Intent(this@LoginActivity, NavigationActivity::class.java)
                        startActivity(intent)
                    }
                }
            }

            override fun onFailure(throwable: String?) {
                // The literal "Unauthorized" failure shows a dialog whose button removes the
                // stored token, calls ActivityManager.exit() and starts a new LoginActivity.
                if (throwable == "Unauthorized") {
                    ToastDialog(
                        this@LoginActivity,
                        R.style.Dialog, "请求异常", "当前登陆已失效，请重新登陆", R.drawable.network_error
                    ).also { dialog ->
                        dialog.setPositiveButton("", object : ToastDialog.OnPositiveListener {
                            override fun onPositiveClick() {
                                spUtil?.remove("token")
                                ActivityManager.exit()
                                val intent2 = Intent(
                                    this@LoginActivity, LoginActivity::class.java
                                )
                                startActivity(intent2)
                            }
                        })
                    }
                        .show()
                } else {
                    // Any other failure string gets the generic network dialog.
                    ToastDialog(
                        this@LoginActivity,
                        R.style.Dialog, "网络异常", "检查网络设置，尝试重新登录", R.drawable.network_error
                    ).show()
                }
            }
        })
    }

    /**
     * The focus listener shows the eye icon on the left only while focused and the delete icon on
     * the right in both states. The touch listener below turns taps on those icons into actions.
     */
    private fun bindPasswordChange() {
        findViewById<EditText>(R.id.passwordTextView).onFocusChangeListener =
            View.OnFocusChangeListener { v, hasFocus ->
                var drawable_left: Drawable? = null
                var drawable_right: Drawable? = null
                // setCompoundDrawables, unlike its WithIntrinsicBounds variant, draws nothing
                // without bounds, so every drawable here gets bounds at its minimum size.
                drawable_right = ContextCompat.getDrawable(
                    this@LoginActivity,
                    R.drawable.password_del
                )
                if (drawable_right != null) {
                    drawable_right.setBounds(
                        0, 0,
                        drawable_right.getMinimumWidth(),
                        drawable_right.getMinimumHeight()
                    )
                }
                if (hasFocus) {
                    // The icon is chosen by identity comparison with the singleton transformation
                    // methods: visible text shows login_password_show, masked text
                    // login_password_gone. If neither method is set, no left icon is drawn.
                    if (findViewById<EditText>(R.id.passwordTextView).transformationMethod === HideReturnsTransformationMethod.getInstance()) {
                        drawable_left = ContextCompat.getDrawable(
                            this@LoginActivity,
                            R.drawable.login_password_show
                        )
                    } else if (findViewById<EditText>(R.id.passwordTextView).transformationMethod === PasswordTransformationMethod.getInstance()) {
                        drawable_left = ContextCompat.getDrawable(
                            this@LoginActivity,
                            R.drawable.login_password_gone
                        )
                    }
                    if (drawable_left != null) {
                        drawable_left.setBounds(
                            0,
                            0,
                            drawable_left.getMinimumWidth(),
                            drawable_left.getMinimumHeight()
                        )
                    }
                    findViewById<EditText>(R.id.passwordTextView).setCompoundDrawables(
                        drawable_left,
                        null,
                        drawable_right,
                        null
                    )
                } else {
                    // Losing focus removes the left icon, which also disables the touch handler
                    // below until the field is focused again.
                    findViewById<EditText>(R.id.passwordTextView).setCompoundDrawables(
                        null,
                        null,
                        drawable_right,
                        null
                    )
                }
            }
        findViewById<EditText>(R.id.passwordTextView).setOnTouchListener { v, event ->
            val drawableLeft = findViewById<EditText>(R.id.passwordTextView).compoundDrawables[0]
            // Without a left icon the touch is not consumed, so the field behaves normally and the
            // clear action below is unreachable.
            if (drawableLeft == null) {
                false
            } else {
                // Only ACTION_UP triggers an action; every other action, including ACTION_DOWN, is
                // reported as consumed.
                when (event.action) {
                    MotionEvent.ACTION_UP -> {
                        // 点击小眼睛
                        if (event.x <= findViewById<EditText>(R.id.passwordTextView).paddingLeft + drawableLeft.bounds.width()) {
                            var drawable_left: Drawable? = null
                            // Toggles visibility: shown text becomes masked with the "gone" icon,
                            // masked text becomes shown with the "show" icon.
                            if (findViewById<EditText>(R.id.passwordTextView).transformationMethod === HideReturnsTransformationMethod.getInstance()) {
                                drawable_left = ContextCompat.getDrawable(
                                    this,
                                    R.drawable.login_password_gone
                                )
                                findViewById<EditText>(R.id.passwordTextView).transformationMethod =
                                    PasswordTransformationMethod.getInstance()
                            } else if (findViewById<EditText>(R.id.passwordTextView).transformationMethod === PasswordTransformationMethod.getInstance()) {
                                drawable_left = ContextCompat.getDrawable(
                                    this,
                                    R.drawable.login_password_show
                                )
                                findViewById<EditText>(R.id.passwordTextView).transformationMethod =
                                    HideReturnsTransformationMethod.getInstance()
                            }
                            if (drawable_left != null) {
                                drawable_left.setBounds(
                                    0,
                                    0,
                                    drawable_left.minimumWidth,
                                    drawable_left.minimumHeight
                                )
                            }
                            val drawable_right = ContextCompat.getDrawable(
                                this,
                                R.drawable.password_del
                            )
                            if (drawable_right != null) {
                                drawable_right.setBounds(
                                    0, 0,
                                    drawable_right.minimumWidth,
                                    drawable_right.minimumHeight
                                )
                            }
                            findViewById<EditText>(R.id.passwordTextView).setCompoundDrawables(
                                drawable_left,
                                null,
                                drawable_right,
                                null
                            )
                            // Puts the cursor back at the end of the text after the toggle.
                            findViewById<EditText>(R.id.passwordTextView).setSelection(
                                findViewById<EditText>(
                                    R.id.passwordTextView
                                ).text.length
                            )
                            return@setOnTouchListener true
                        } else {
                            // 点击清空
                            val drawableRight =
                                findViewById<EditText>(R.id.passwordTextView).compoundDrawables[2]
                                    ?: return@setOnTouchListener false
                            // The clear zone starts one icon width inside the right padding, e.g.
                            // width 600, paddingRight 20 and icon 40 clear on x > 540.
                            if (event.x > findViewById<EditText>(R.id.passwordTextView).width - findViewById<EditText>(
                                    R.id.passwordTextView
                                ).paddingRight - drawableRight.bounds.width()
                            ) {
                                findViewById<EditText>(R.id.passwordTextView).text.clear()
                                return@setOnTouchListener true
                            }
                            return@setOnTouchListener false
                        }
                    }

                    else -> return@setOnTouchListener true
                }
            }
        }
    }

    /**
     * The text watcher swaps the login image; the touch listener opens a dropdown of saved
     * usernames from the field's right icon.
     */
    private fun bindUsernameChange() {
        findViewById<EditText>(R.id.usernameTextView).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                var drawableLeft: Drawable? = null
                // The login image depends only on whether the username is empty, never on the
                // password.
                drawableLeft = if ("$s" != "") {
                    ContextCompat.getDrawable(
                        this@LoginActivity,
                        R.drawable.login_login_after
                    )
                } else {
                    ContextCompat.getDrawable(
                        this@LoginActivity,
                        R.drawable.login_login_before
                    )
                }
                if (drawableLeft != null) {
                    drawableLeft.setBounds(
                        0,
                        0,
                        drawableLeft.minimumWidth,
                        drawableLeft.minimumHeight
                    )
                }
                findViewById<ImageView>(R.id.loginImgView).setImageDrawable(drawableLeft)
            }

            override fun afterTextChanged(s: Editable) {}
        })
        findViewById<EditText>(R.id.usernameTextView).setOnTouchListener { v, event ->
            val drawableRight =
                findViewById<EditText>(R.id.usernameTextView).compoundDrawables[2]
                    ?: return@setOnTouchListener false
            // Unlike the password field, this hit test uses the icon's intrinsicWidth rather than
            // its bounds.
            if (event.x > findViewById<EditText>(R.id.usernameTextView).width - findViewById<EditText>(
                    R.id.usernameTextView
                ).paddingRight - drawableRight.intrinsicWidth
            ) {
                // The layout is inflated on every icon tap but used only when the popup is first
                // created.
                val inflater = LayoutInflater.from(this)
                val contentView = inflater
                    .inflate(R.layout.layout_user_list_pop_up, null)
                if (popupWindow == null) {
                    // Width is the field width plus 80 px and height is fixed at 700 px; the -40 x
                    // offset in showAsDropDown spreads the extra 80 px as 40 on each side.
                    popupWindow = PopupWindow(
                        contentView,
                        findViewById<EditText>(R.id.usernameTextView).width + 80,
                        700
                    )
                    // Outside-touchable plus focusable lets a tap outside dismiss the popup.
                    popupWindow?.isOutsideTouchable = true
                    popupWindow?.isFocusable = true
                    val userListView = contentView.findViewById<RecyclerView>(R.id.userListView)
                    val userAdapter = UserAdapter()
                    /**
                     * 获取userList 用rv
                     */
                    var userList: UserList = UserList()
                    // The saved list is read once, when the popup is built; later changes to the
                    // preference do not reach this popup instance.
                    val json = spUtil?.getSharedPreference("userList", "") as String
                    if (json != "") {
                        userList = Gson().fromJson(json, UserList::class.java)
                    }
                    userAdapter.userList.addAll(userList.usernames.toList())
                    userAdapter.setOnItemClickListener(object : UserAdapter.OnItemClickListener {
                        override fun onItemClick(view: View?, position: Int) {
                            // Selecting a name fills the field. If that user has supportfinger
                            // set, FingerValidActivity starts with loginFlag true (validUser
                            // passes false), and the popup closes either way.
                            findViewById<EditText>(R.id.usernameTextView).setText(userList.usernames[position])
                            if (userList.users[userList.usernames[position]]?.supportfinger!!) {
                                startActivity(
                                    Intent(
                                        this@LoginActivity,
                                        FingerValidActivity::class.java
                                    ).apply {
                                        putExtra("loginFlag", true)
                                        putExtra("username", userList.usernames[position])
                                    })
                            }
                            popupWindow?.dismiss()
                        }
                    })
                    userAdapter.setOnItemDelClickListener(object :
                        UserAdapter.OnItemDelClickListener {
                        override fun OnItemDelClick(view: View?, position: Int) {
                            // Deleting removes the name from usernames and saves it, but its users
                            // map entry stays, so bg and supportfinger return if that name logs in
                            // again.
                            userList.usernames.remove(userList.usernames[position])
                            spUtil?.put("userList", Gson().toJson(userList))
                        }
                    })
                    userListView.adapter = userAdapter
                    userListView.layoutManager = LinearLayoutManager(this)
                }
                popupWindow?.showAsDropDown(findViewById<EditText>(R.id.usernameTextView), -40, 10)
                // While the dropdown is opened from the icon, the field stops taking focus so the
                // tap does not raise the keyboard; a tap elsewhere on the field restores
                // focusability. Returning false lets the EditText still handle the touch.
                v.isFocusableInTouchMode = false
                v.isFocusable = false
            } else {
                v.isFocusableInTouchMode = true
                v.isFocusable = true
            }
            false
        }
    }

}
