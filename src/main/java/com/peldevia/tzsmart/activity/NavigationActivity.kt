/*
 * Runs the main screen: a bottom navigation bar whose tabs swap fragments inside one frame, plus a
 * mall tab that opens B2bNavigationActivity for a result. onCreate reads the cached user and IM
 * flag from SpUtils, initialises TUIKit and registers the result launcher. When IM is enabled and
 * the IM SDK reports a logged-out state, it waits for autoLogin before calling init; otherwise it
 * calls init at once. init binds the tab listener and selects the dashboard tab, which shows the
 * first fragment. The viewID field holds the last fragment tab, is sent to the mall activity and
 * can come back as the tab to select.
 */
package com.peldevia.tzsmart.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import cn.daldano.mobile.b2b.activity.B2bNavigationActivity
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import com.tencent.imsdk.TIMCallBack
import com.tencent.imsdk.TIMManager
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMUserFullInfo
import com.tencent.qcloud.tim.uikit.TUIKit
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs
import com.tencent.qcloud.tim.uikit.utils.ToastUtil
import com.peldevia.tzsmart.R
import com.peldevia.tzsmart.bo.user.UserInfo
import com.peldevia.tzsmart.dialog.ToastDialog
import com.peldevia.tzsmart.ext.setStatusBar
import com.peldevia.tzsmart.fragment.dashboard.DashboardFragment
import com.peldevia.tzsmart.fragment.home.HomeFragment
import com.peldevia.tzsmart.fragment.task.TaskFragment
import com.peldevia.tzsmart.fragment.wechat.WechatFragment
import com.peldevia.tzsmart.helper.ConfigHelper
import com.peldevia.tzsmart.utils.ActivityManager
import com.peldevia.tzsmart.utils.SpUtils

// IM SDK app id (placeholder)
private const val IM_SDK_APP_ID = 0

/**
 * Every fragment tab follows one pattern: find the fragment by its class-name tag, add it on first
 * use, hide the rest, show it and recolour the frame.
 */
class NavigationActivity : AppCompatActivity() {

    /**
     * Parsed from the "userInfo" preference JSON; with the default "{}", Gson yields an object
     * whose fields are null, so personId may be null.
     */
    private var userInfo: UserInfo? = null

    /**
     * Only fragment tabs update this, so while the mall tab is open it still names the tab that
     * was showing before it.
     */
    private var viewID = R.id.navigation_dashboard

    /**
     * Read once in onCreate; it gates the IM login path, the chat tab and the check in onResume.
     */
    private var imSupportFlag = false

    /**
     * Has no invoke operator, so calls written startActivity(intent) still reach the Activity
     * method; this launcher is used only through launch.
     */
    private lateinit var startActivity: ActivityResultLauncher<Intent>

    var spUtil: SpUtils? = null

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // Registered so that ActivityManager.exit(), called before returning to login, includes
        // this activity.
        ActivityManager.addActivity(this)
        setContentView(R.layout.activity_module)
        setStatusBar(com.peldevia.zhfx.R.id.framePage)
        spUtil = SpUtils.getInstance(this)
        // The cast is safe only because spUtil was assigned just above; a null spUtil would make
        // the cast of null to String throw.
        userInfo = Gson().fromJson(
            spUtil?.getSharedPreference(
                "userInfo", "{}"
            ) as String,
            UserInfo::class.java
        )
        // Same rule as above: the default false keeps the value a Boolean when the key is absent.
        imSupportFlag = spUtil?.getSharedPreference(
            "imSupportFlag", false
        ) as Boolean
        // TUIKit is initialised before the login check below, which queries the IM SDK.
        TUIKit.init(
            this, IM_SDK_APP_ID, ConfigHelper().getConfigs()
        )
        // Must be registered during onCreate, before the activity starts. A returned "viewID" of
        // 1, the default used when the extra is absent, means leave the tabs alone; any other id,
        // such as R.id.navigation_home, is selected and fires the tab listener, which shows that
        // fragment.
        startActivity =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    val data: Intent? = result.data
                    val viewId = data?.getIntExtra("viewID", 1)
                    if (viewId != null && viewId != 1) {
                        findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = viewId
                    }
                }
            }

        // Every branch ends in init except a failed autoLogin, which leaves the tabs unbound.
        if (imSupportFlag) {
            if (V2TIMManager.getInstance().loginStatus == V2TIMManager.V2TIM_STATUS_LOGOUT) {
                // Logs in as the cached personId, which is null when no user JSON was stored.
                TIMManager.getInstance().autoLogin(userInfo?.personId, object : TIMCallBack {
                    override fun onSuccess() {
                        init()
                    }

                    // Offers only a way back to login: confirming clears the stored token, calls
                    // ActivityManager.exit() and opens LoginActivity.
                    override fun onError(code: Int, desc: String?) {
                        val toastDialog = ToastDialog(
                            this@NavigationActivity,
                            R.style.Dialog,
                            "请求异常",
                            "当前登陆已失效，请重新登陆",
                            R.drawable.network_error
                        )
                        toastDialog.setPositiveButton("") {
                            spUtil?.remove("token")
                            ActivityManager.exit()
                            startActivity(Intent(this@NavigationActivity, LoginActivity::class.java))
                        }
                        toastDialog.show()
                    }
                })
            } else {
                init()
            }
        } else {
            init()
        }
    }

    /**
     * Repeats the logged-out check each time the activity returns to the foreground, with the same
     * dialog and actions as the autoLogin failure.
     */
    override fun onResume() {
        if (imSupportFlag) {
            if (V2TIMManager.getInstance().loginStatus == V2TIMManager.V2TIM_STATUS_LOGOUT) {
                val toastDialog = ToastDialog(
                    this@NavigationActivity,
                    R.style.Dialog,
                    "请求异常",
                    "当前登陆已失效，请重新登陆",
                    R.drawable.network_error
                )
                toastDialog.setPositiveButton("") {
                    spUtil?.remove("token")
                    ActivityManager.exit()
                    startActivity(Intent(this@NavigationActivity, LoginActivity::class.java))
                }
                toastDialog.show()
            }
        }
        super.onResume()
    }

    /**
     * The listener must be bound before selectedItemId is set, because setting it fires the
     * listener and that is what shows the dashboard fragment.
     */
    private fun init() {
        bindSwitchFragment()
        findViewById<BottomNavigationView>(R.id.navigation).selectedItemId =
            R.id.navigation_dashboard
    }

    private fun bindSwitchFragment() {
        // Clearing the tint makes each icon draw with its own colours.
        findViewById<BottomNavigationView>(R.id.navigation).itemIconTintList = null
        adjustNavigationIcoSize(findViewById<BottomNavigationView>(R.id.navigation))
        // Returning true marks the tapped item as selected; returning false keeps the previous
        // item highlighted.
        findViewById<BottomNavigationView>(R.id.navigation).setOnNavigationItemSelectedListener { menuItem ->
            when (menuItem.itemId) {
                R.id.navigation_chat -> {
                    if (imSupportFlag) {
                        viewID = menuItem.itemId
                        // Show the tagged fragment (creating it once) and hide all others
                        val transaction = supportFragmentManager.beginTransaction()
                        // The tag is the class name, so later taps find the same instance instead
                        // of adding another.
                        var fragment: Fragment? =
                            supportFragmentManager.findFragmentByTag(WechatFragment::class.java.name)
                        if (fragment == null) {
                            fragment = WechatFragment::class.java.newInstance()
                            transaction.add(
                                com.peldevia.zhfx.R.id.framePage, fragment, WechatFragment::class.java.name
                            )
                        }
                        // Fragments are hidden, not removed, so each tab keeps its state between
                        // switches and only one is visible.
                        supportFragmentManager.fragments.filter { it != fragment }
                            .forEach { transaction.hide(it) }
                        transaction.show(fragment)
                        transaction.commit()
                        findViewById<FrameLayout>(R.id.framePage).setBackgroundColor(
                            ContextCompat.getColor(this, R.color.colorDark2)
                        )
                    } else {
                        // Returns false so the bar keeps the previously selected tab highlighted.
                        ToastUtil.toastShortMessage("用户未开通聊天功能")
                        return@setOnNavigationItemSelectedListener false
                    }
                }
                R.id.navigation_home -> {
                    viewID = menuItem.itemId
                    val transaction = supportFragmentManager.beginTransaction()
                    var fragment: Fragment? =
                        supportFragmentManager.findFragmentByTag(HomeFragment::class.java.name)
                    if (fragment == null) {
                        fragment = HomeFragment::class.java.newInstance()
                        transaction.add(
                            com.peldevia.zhfx.R.id.framePage, fragment, HomeFragment::class.java.name
                        )
                    }
                    supportFragmentManager.fragments.filter { it != fragment }
                        .forEach { transaction.hide(it) }
                    transaction.show(fragment)
                    transaction.commit()
                    findViewById<FrameLayout>(R.id.framePage).setBackgroundColor(
                        ContextCompat.getColor(this, R.color.colorDark)
                    )
                }
                R.id.navigation_task -> {
                    viewID = menuItem.itemId
                    val transaction = supportFragmentManager.beginTransaction()
                    var fragment: Fragment? =
                        supportFragmentManager.findFragmentByTag(TaskFragment::class.java.name)
                    if (fragment == null) {
                        fragment = TaskFragment::class.java.newInstance()
                        transaction.add(
                            com.peldevia.zhfx.R.id.framePage, fragment, TaskFragment::class.java.name
                        )
                    }
                    supportFragmentManager.fragments.filter { it != fragment }
                        .forEach { transaction.hide(it) }
                    transaction.show(fragment)
                    transaction.commit()
                    findViewById<FrameLayout>(R.id.framePage).setBackgroundColor(
                        ContextCompat.getColor(this, R.color.colorBlue)
                    )
                }
                // viewID is not updated here, so the id sent below is the fragment tab that was
                // showing; the launcher's result handler can then select a tab again.
                R.id.navigation_mall -> {
                    // Cast after a safe call: spUtil is non-null here, and the "" default keeps
                    // the value a String when no token is stored.
                    val token = spUtil?.getSharedPreference(
                        "token", ""
                    ) as String
                    val intent = Intent(this, B2bNavigationActivity::class.java)
                    intent.putExtra("token", token)
                    intent.putExtra("user", userInfo?.personId)
                    intent.putExtra("viewID", viewID)
                    startActivity.launch(intent)
                }
                R.id.navigation_dashboard -> {
                    viewID = menuItem.itemId
                    val transaction = supportFragmentManager.beginTransaction()
                    var fragment: Fragment? =
                        supportFragmentManager.findFragmentByTag(DashboardFragment::class.java.name)
                    if (fragment == null) {
                        fragment = DashboardFragment::class.java.newInstance()
                        transaction.add(
                            com.peldevia.zhfx.R.id.framePage, fragment, DashboardFragment::class.java.name
                        )
                    }
                    supportFragmentManager.fragments.filter { it != fragment }
                        .forEach { transaction.hide(it) }
                    transaction.show(fragment)
                    transaction.commit()
                    findViewById<FrameLayout>(R.id.framePage).setBackgroundColor(
                        ContextCompat.getColor(this, R.color.colorGray2)
                    )
                }
            }
            // Reached by every branch except the disabled chat tab, including the mall tab, which
            // becomes the highlighted item.
            true
        }
    }

    /**
     * Treats the view's first child as the menu view and looks up each item's view with id
     * R.id.icon. Each icon is set to 20dp converted to pixels, for example 60px at a display
     * density of 3.0.
     */
    private fun adjustNavigationIcoSize(navigation: BottomNavigationView) {
        val menuView = navigation.getChildAt(0) as BottomNavigationMenuView
        for (i in 0 until menuView.childCount) {
            val itemView = menuView.getChildAt(i).findViewById<View>(R.id.icon)
            val layoutParams = itemView.layoutParams
            layoutParams.height = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 20f, resources.displayMetrics
            ).toInt()
            layoutParams.width = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 20f, resources.displayMetrics
            ).toInt()
            itemView.layoutParams = layoutParams
        }

    }

    private fun switchByID(itemId: Int) {
    }

    /**
     * Back opens the launcher's home screen instead of finishing this activity, so the app stays
     * in its task with the current tab intact.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val homeIntent = Intent(Intent.ACTION_MAIN)
            homeIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            homeIntent.addCategory(Intent.CATEGORY_HOME)
            startActivity(homeIntent)
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * faceUrl is set only when iconUrl is non-empty, while nickname is always copied, null
     * included.
     */
    private fun updateProfile(accountInfo: UserInfo) {
        val param: MutableMap<Any, Any> = HashMap()
        val v2TIMUserFullInfo = V2TIMUserFullInfo()
        if (!TextUtils.isEmpty(accountInfo.iconUrl)) {
            v2TIMUserFullInfo.faceUrl = accountInfo.iconUrl
        }
        v2TIMUserFullInfo.nickname = accountInfo.nickname
        // The new values are copied into TUIKit's general config only after the server accepts
        // them; on failure the config is left unchanged and a toast shows the error code and
        // description.
        V2TIMManager.getInstance()
            .setSelfInfo(v2TIMUserFullInfo, object : V2TIMCallback {
                override fun onSuccess() {
                    Log.i("修改用户信息成功", "modifySelfProfile success")
                    TUIKitConfigs.getConfigs()
                        .getGeneralConfig().userFaceUrl = accountInfo.iconUrl
                    TUIKitConfigs.getConfigs()
                        .getGeneralConfig().userNickname = accountInfo.nickname
                }

                override fun onError(code: Int, desc: String) {
                    Log.e("修改用户信息失败", "modifySelfProfile err code = $code, desc = $desc")
                    ToastUtil.toastShortMessage("Error code = $code, desc = $desc")
                }
            })
    }
}
