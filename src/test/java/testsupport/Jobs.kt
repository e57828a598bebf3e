package testsupport

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import chihane.jdaddressselector.BottomDialog
import cn.daldano.mobile.b2b.activity.B2bNavigationActivity
import cn.daldano.mobile.b2b.fragment.B2BPlatformHomeFragment
import cn.daldano.mobile.b2b.fragment.dialog.SelectVendorDialog
import com.alibaba.fastjson.JSONObject
import com.evlerex.mobile.common.service.GlobalDefines
import com.evlerex.mobile.common.util.ServerOverride
import com.evlerex.mobile.common.util.SpUtils
import com.lzy.okgo.OkGo
import com.peldevia.tzsmart.activity.ZHFXLoginActivity
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import standin.StandInServer

/** The stand-in server of this test sandbox; each call points the app's tz.server setting at it. */
object StandIn {
    private val server by lazy { StandInServer.start(0) }

    fun server(): StandInServer = server.also { System.setProperty("tz.server", it.baseUrl()) }
}

/** Runs the main looper until [done] holds, giving background HTTP threads the time they need. */
fun waitUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting")
        Thread.sleep(10)
    }
}

/**
 * Waits, as a user does before the next step, until the screen has finished its own loading: its lists laid out
 * (a list's scroll listener may ask for its next page then), no request of the app on its way and no answer left to show.
 * Each test that opens a screen or starts the till's work also waits for this at its end, so that no answer of its
 * requests reaches the main looper of the next test.
 *
 * Besides OkGo's queued and running calls, any thread of the app at work counts as a request on its way: one that runs
 * or sleeps (OkHttp's, Glide's and RxJava's workers, the OkGo stand-in's, a timer's task or a thread the app starts),
 * but not the stand-in server's thread that waits in epoll for connections. A request just handed to an idle worker is
 * not seen until that worker runs, so the screen counts as settled only once that has held for three polls in a row
 * (20 ms and more), long enough for a request just handed over to reach its worker.
 */
fun waitForLoading() {
    val calls = OkGo.getInstance().okHttpClient.dispatcher()
    val app = Thread.currentThread().threadGroup
    fun Thread.working(trace: Array<StackTraceElement>): Boolean {
        val top = trace.firstOrNull()
        return threadGroup == app && this != Thread.currentThread() && when (state) {
            Thread.State.RUNNABLE -> !(top?.className.orEmpty().startsWith("sun.nio.ch.") && top?.methodName == "wait")
            Thread.State.BLOCKED -> true
            else -> top?.className == "java.lang.Thread" && top.methodName.startsWith("sleep")
        }
    }
    fun settled() = calls.runningCallsCount() + calls.queuedCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle &&
        Thread.getAllStackTraces().none { (thread, trace) -> thread.working(trace) }
    var quietPolls = 0
    waitUntil { quietPolls = if (settled()) quietPolls + 1 else 0; quietPolls >= 3 }
}

/** The row view at [position] of [list] once it is laid out (after a refresh too), to click as a user would. */
fun row(list: RecyclerView, position: Int): View {
    waitUntil { list.findViewHolderForAdapterPosition(position) != null }
    return list.findViewHolderForAdapterPosition(position)!!.itemView
}

/**
 * Points the app's preference store at this test's application (SpUtils keeps the preferences of the first test that
 * used it in a static), so a test starts without the keys an earlier test saved.
 */
fun freshPrefs() = SpUtils.init(RuntimeEnvironment.getApplication())

/** Starts an activity as Android would: created, started, resumed and visible. */
inline fun <reified T : Activity> launch(intent: Intent = Intent(RuntimeEnvironment.getApplication(), T::class.java)): T =
    Robolectric.buildActivity(T::class.java, intent).setup().get()

/** The next activity the app asked Android to start, or null. */
fun nextStarted(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

/** Waits for the app to ask Android to start an activity: its Intent. */
fun awaitStarted(): Intent {
    waitUntil { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
    return nextStarted()!!
}

private val http = OkHttpClient.Builder().addInterceptor(ServerOverride).build()

/** The JSON answer to [request], sent through the app's server setting. */
fun json(request: Request.Builder): JSONObject = JSONObject.parseObject(http.newCall(request.build()).execute().body()!!.string())

/**
 * Signs [user] in at the stand-in server and keeps what the login screen keeps (the "Bearer" token and the user
 * info in the app's preferences, and the same in GlobalDefines), so a test can start behind the login.
 */
fun signIn(user: String = "demo", password: String = "demo123") {
    fun get(url: String, token: String) = json(Request.Builder().url(url).header("Authorization", token))
    StandIn.server()
    val token = "Bearer " + get("http://api.vendor.example/login/?user=$user&password=$password", "").getString("returnObject")
    val info = get("http://api.vendor.example/account-info?bgId=5", token).getJSONObject("returnObject")
    SpUtils.getInstance(RuntimeEnvironment.getApplication())!!.apply {
        put("token", token)
        put("userInfo", info.toJSONString())
    }
    GlobalDefines.token = token
    GlobalDefines.personId = info.getString("personId")
    GlobalDefines.nickName = info.getString("nickname") ?: ""
}

/** One call to the stand-in server with the signed-in user's token, as the app's screens send it: the JSON reply. */
fun call(method: String, url: String): JSONObject {
    val body = if (method == "GET" || method == "DELETE") null else RequestBody.create(null, ByteArray(0))
    return json(Request.Builder().url(url).header("Authorization", GlobalDefines.token ?: "").method(method, body))
}

/** A call to the task service as its clients send it: a GET, or a POST of the JSON [body]. */
fun taskCall(url: String, body: String? = null) =
    json(Request.Builder().url(url).apply { if (body != null) post(RequestBody.create(MediaType.parse("application/json"), body)) })

/** [user]'s token at the task service. */
fun taskToken(user: String, password: String): String {
    StandIn.server()
    return taskCall("http://tasks.partner.example/public/jwt/token?user=$user&password=$password").getString("data")
}

/** Starts a leave request named [name] at the task service as the create dialog posts it. */
fun startLeave(token: String, name: String) = taskCall("http://tasks.example/api/task/startProcess?userId=&token=$token&processKey=leave" +
    "&businessName=$name&bizKey=", """{"days":"2","start":"2027-03-01","reason":"探亲"}""")

const val B2B = "https://b2b.shop.example/hwb2b/api/v2"

/** The signed-in user's B2B cart lines at the stand-in server. */
fun cart(): List<JSONObject> = call("GET", "$B2B/store/cart/products/").getJSONArray("returnObject").map { it as JSONObject }

/** How many of [code] the signed-in user's B2B cart holds at the stand-in server. */
fun cartQty(code: String): Int = cart().filter { it.getString("code") == code }.sumOf { it.getIntValue("qty") }

fun emptyCart() = cart().forEach { call("DELETE", "$B2B/store/cart/products/?cartIds=" + it.getString("cartId")) }

/** The signed-in user's B2B addresses at the stand-in server. */
fun addresses(): List<JSONObject> = call("GET", "$B2B/store/addresses/").getJSONArray("returnObject").map { it as JSONObject }

fun clearAddresses() = addresses().forEach { call("DELETE", "$B2B/store/addresses/?code=" + it.getString("code")) }

/** Adds a Shanghai address for [contact] at the stand-in server: its code. */
fun addAddress(contact: String, isDefault: String = "N"): String = call("PUT", "$B2B/store/addresses/?addressPart1=310000&addressPart2=310100" +
    "&addressPart3=310101&addressPart4=示范路1号&contact=$contact&contactMobilePhone=13900000000&isDefault=$isDefault").getJSONObject("returnObject").getString("code")

/** Orders [qty] of [code] alone to a new default address at the stand-in server: the order number. */
fun placeOrder(code: String, qty: Int): String {
    emptyCart()
    call("PUT", "$B2B/store/cart/product/$code/?qty=$qty")
    return call("PUT", "$B2B/store/order/?cartIds=${cart()[0].getString("cartId")}&addressCode=${addAddress("张三", "Y")}")
        .getJSONObject("returnObject").getJSONArray("orderNo").getString(0)
}

/** The rows of a RecyclerView laid out on a tall screen, in adapter order. */
fun RecyclerView.rows(): List<View> {
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 20000)
    return (0 until (adapter?.itemCount ?: 0)).mapNotNull { findViewHolderForAdapterPosition(it)?.itemView }
}

/** The text that view [id] in [root] shows. */
fun text(root: View, id: Int) = root.findViewById<TextView>(id).text.toString()

fun text(screen: Activity, id: Int) = text(screen.window.decorView, id)

/** Whether this view or one inside it shows [text]. */
fun View.shows(text: String): Boolean =
    this is TextView && this.text.contains(text) || this is ViewGroup && (0 until childCount).any { getChildAt(it).shows(text) }

/** Signs [user] in and opens the B2B tabs as MainActivity does; returns once the company and identity have loaded. */
fun openB2b(user: String = "demo", password: String = "demo123"): ActivityController<B2bNavigationActivity> {
    signIn(user, password)
    val intent = Intent(RuntimeEnvironment.getApplication(), B2bNavigationActivity::class.java)
        .putExtra("token", GlobalDefines.token).putExtra("user", GlobalDefines.personId)
    val controller = Robolectric.buildActivity(B2bNavigationActivity::class.java, intent).setup()
    waitUntil { controller.get().supportFragmentManager.findFragmentByTag(B2BPlatformHomeFragment::class.java.name) != null }
    return controller
}

/** The signed-in user's cart holds [items] (code to quantity) and nothing else. */
fun fillCart(vararg items: Pair<String, Int>) {
    emptyCart()
    for ((code, qty) in items) call("PUT", "$B2B/store/cart/product/$code/?type=PT&qty=$qty")
}

/** Starts the screen that Android resolves [intent] to (an implicit action of the B2B module), checking that it is [T]. */
inline fun <reified T : Activity> launchResolved(intent: Intent): T {
    val info = RuntimeEnvironment.getApplication().packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)
    if (info?.activityInfo?.name != T::class.java.name) throw AssertionError("${intent.action} resolves to ${info?.activityInfo?.name}")
    return launch(intent)
}

/** The first ListView in this view's tree. */
private fun View.listView(): ListView? = this as? ListView ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).listView() } }

/** Picks each of [names] in turn in the area dialog's list, once its level has come from the server. */
fun pickArea(vararg names: String) {
    val list = { ShadowDialog.getShownDialogs().filterIsInstance<BottomDialog>().last().window!!.decorView.listView()!! }
    for (name in names) {
        waitUntil { (0 until list().adapter.count).any { list().adapter.getItem(it).toString() == name } }
        list().performItemClick(null, (0 until list().adapter.count).first { list().adapter.getItem(it).toString() == name }, 0)
    }
}

/** The rows of the vendor choice (SelectVendorDialog) that [screen] shows. */
fun vendorRows(screen: FragmentActivity): List<View> {
    screen.supportFragmentManager.executePendingTransactions()
    return (screen.supportFragmentManager.findFragmentByTag("FastActivityDIALOG_MESSAGE") as SelectVendorDialog).requireView()
        .findViewById<RecyclerView>(cn.daldano.mobile.b2b.R.id.dialog_select_vendor_list).rows()
}

/** Types [user] and [password] into the login screen and taps login, as a user does. */
fun ZHFXLoginActivity.logIn(user: String, password: String) = apply {
    findViewById<EditText>(com.peldevia.tzsmart.R.id.usernameTextView).setText(user)
    findViewById<EditText>(com.peldevia.tzsmart.R.id.passwordTextView).setText(password)
    findViewById<View>(com.peldevia.tzsmart.R.id.loginBtn).performClick()
}

/** Signs [user] in on the login screen that [intent] opens, as a user does, and waits for it to close: the screen it opens next. */
fun logInAt(intent: Intent = Intent(RuntimeEnvironment.getApplication(), ZHFXLoginActivity::class.java),
            user: String = "demo", password: String = "demo123"): Intent {
    val login = launch<ZHFXLoginActivity>(intent).logIn(user, password)
    waitUntil { login.isFinishing }
    return nextStarted()!!
}

/** IM callbacks for calls whose answer a test does not need. */
val imQuiet = object : V2TIMCallback {
    override fun onSuccess() {}
    override fun onError(code: Int, desc: String?) {}
}

val kitQuiet = object : IUIKitCallBack {
    override fun onSuccess(data: Any?) {}
    override fun onError(module: String?, errCode: Int, errMsg: String?) {}
}
