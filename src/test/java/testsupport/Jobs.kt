package testsupport

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONObject
import com.evlerex.mobile.common.service.GlobalDefines
import com.evlerex.mobile.common.util.ServerOverride
import com.evlerex.mobile.common.util.SpUtils
import okhttp3.OkHttpClient
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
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

/**
 * Row [position] of [list] as the adapter makes and binds it, whether or not the list has laid it out (layouts that
 * leave the list off screen or its rows full width): tap or long-press its views as a user would.
 */
@Suppress("UNCHECKED_CAST")
fun boundRow(list: RecyclerView, position: Int): View {
    val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
    return adapter.createViewHolder(list, adapter.getItemViewType(position)).also { adapter.bindViewHolder(it, position) }.itemView
}

/** A GET at the stand-in server with [token], for checking its state after a job: the parsed envelope. */
fun serverGet(url: String, token: String? = GlobalDefines.token): JSONObject {
    val client = OkHttpClient.Builder().addInterceptor(ServerOverride).build()
    return JSONObject.parseObject(client.newCall(okhttp3.Request.Builder().url(url).header("Authorization", token ?: "").build())
        .execute().body()!!.string())
}

/** How many of [code] the signed-in user's cart holds at the stand-in server. */
fun cartQty(code: String): Int = serverGet("https://b2b.shop.example/hwb2b/api/v2/store/cart/products/").getJSONArray("returnObject")
    .map { it as JSONObject }.filter { it.getString("code") == code }.sumOf { it.getIntValue("qty") }

/**
 * Signs [user] in at the stand-in server and keeps what the login screen keeps (the "Bearer" token and the user
 * info in the app's preferences, and the same in GlobalDefines), so a test can start behind the login.
 */
fun signIn(user: String = "demo", password: String = "demo123") {
    StandIn.server()
    val token = "Bearer " + serverGet("http://api.vendor.example/login/?user=$user&password=$password", "").getString("returnObject")
    val info = serverGet("http://api.vendor.example/account-info?bgId=5", token).getJSONObject("returnObject")
    SpUtils.getInstance(RuntimeEnvironment.getApplication())!!.apply {
        put("token", token)
        put("userInfo", info.toJSONString())
    }
    GlobalDefines.token = token
    GlobalDefines.personId = info.getString("personId")
    GlobalDefines.nickName = info.getString("nickname") ?: ""
}

/** Starts the screen that Android resolves [intent] to (an implicit action of the B2B module), checking that it is [T]. */
inline fun <reified T : Activity> launchResolved(intent: Intent): T {
    val info = RuntimeEnvironment.getApplication().packageManager.resolveActivity(intent, 0)
    if (info?.activityInfo?.name != T::class.java.name) throw AssertionError("${intent.action} resolves to ${info?.activityInfo?.name}")
    return launch(intent)
}
