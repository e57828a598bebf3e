/*
 * Hosts a bottom-navigation screen that shows one fragment per tab inside a single frame, and
 * loads the user's company and identity lists into GlobalDefines when it starts. onCreate restores
 * the saved company and identity from the "login" preferences and attaches the tab listener in
 * init. It then calls getComList, whose success calls getIdentitylist, whose success selects the
 * home tab, so the first page appears only after both requests succeed. Other screens steer the
 * tab through intent extras that onNewIntent stores and onResume applies, and fragments call the
 * OnB2bNavListener methods, which set category or changeComFlag before selecting a tab.
 */
package cn.daldano.mobile.b2b.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import cn.daldano.mobile.b2b.R
import cn.daldano.mobile.b2b.fragment.B2BCart2Fragment
import cn.daldano.mobile.b2b.fragment.B2BComFragment
import cn.daldano.mobile.b2b.fragment.B2BMineFragment
import cn.daldano.mobile.b2b.fragment.B2BPlatformGroupFragment
import cn.daldano.mobile.b2b.fragment.B2BPlatformHomeFragment
import cn.daldano.mobile.b2b.fragment.B2BServiceFragment
import cn.daldano.mobile.b2b.listener.OnB2bNavListener
import cn.daldano.mobile.b2b.v3.MResponse

import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.TypeReference
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import com.lzy.okgo.request.base.Request
import com.evlerex.mobile.common.service.GlobalDefines
import com.evlerex.mobile.common.service.model.B2bComInfo
import com.evlerex.mobile.common.service.model.B2bIdentity
import com.evlerex.mobile.common.service.okgo.callback.TzJsonCallback
import com.evlerex.mobile.common.util.StatusBarUtils

import java.net.URLEncoder

class B2bNavigationActivity : B2bBaseActivity(), OnB2bNavListener {

    /**
     * Set by onGotoGroup and passed to the group fragment as its "category" argument on the next
     * category selection, then cleared so a later plain tap opens the group page with a null
     * category.
     */
    private var category: String? = null
    /**
     * When true, the next home selection throws away the cached home fragment and adds a new one;
     * set by onGotoHome or an intent extra, reset once used.
     */
    private var changeComFlag: Boolean = false
    /**
     * One-shot tab request read in onResume; only "cart", "category", "mine" and "home" switch
     * tabs, and any other value, including empty, leaves the current tab.
     */
    var goto: String = ""
    /**
     * Handed to the cart fragment as its "itemCode" argument on the next cart selection, then
     * cleared.
     */
    var itemCode: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.b2b_activity_b2b_navigation)
        with(this) {
            StatusBarUtils.with(this).init()
        }

        // The result is set before anything else, so whichever activity started this one gets
        // RESULT_OK with the launching intent however this screen finishes.
        setResult(RESULT_OK, intent)
        // userCode prefixes every preference key read and written here, so each user's data is
        // stored apart; for a userCode of "u1" the company id key is "u1comId".
        GlobalDefines.userCode = GlobalDefines.personId
        // An empty string means no company is saved yet; getComList treats a blank comId as the
        // cue to take the first company from the server list.
        GlobalDefines.comId = getSharedPreferences("login", Context.MODE_PRIVATE)
            .getString(GlobalDefines.userCode + "comId", "") ?: ""
        // The "{}" default parses to an empty B2bComInfo rather than leaving comInfo unset when
        // nothing is saved.
        GlobalDefines.comInfo = JSONObject.parseObject(
            getSharedPreferences("login", Context.MODE_PRIVATE)
                .getString(GlobalDefines.userCode + "comInfo", "{}") ?: "{}",
            B2bComInfo::class.java
        )


        // An empty saved identity leaves cusComId null, which getIdentitylist uses as the cue to
        // adopt the first identity from the server.
        GlobalDefines.identity = JSONObject.parseObject(
            getSharedPreferences("login", Context.MODE_PRIVATE)
                .getString(GlobalDefines.userCode + "identity", "{}") ?: "{}",
            B2bIdentity::class.java
        )

        // comInfoHead holds the URL-encoded JSON of comInfo; getComList recomputes it after it may
        // change comInfo, keeping the two in step.
        GlobalDefines.comInfoHead =
            URLEncoder.encode(JSONObject.toJSONString(GlobalDefines.comInfo), "UTF-8")
        // init must run before getComList, because the identity callback selects the home tab and
        // only the listener attached in init turns that selection into a visible page.
        init()
        getComList()

    }

    override fun onResume() {
        super.onResume()
        // Assigning selectedItemId runs the selection listener from init, which swaps the
        // fragment; goto is cleared so later resumes do not force the tab again.
        if(goto == "cart"){
            findViewById<BottomNavigationView>(R.id.b2bNavigation).selectedItemId = R.id.b2b_navigation_cart
            goto = ""
        }else if(goto == "category"){
            findViewById<BottomNavigationView>(R.id.b2bNavigation).selectedItemId = R.id.b2b_navigation_category
            goto = ""
        }else if(goto == "mine"){
            findViewById<BottomNavigationView>(R.id.b2bNavigation).selectedItemId = R.id.b2b_navigation_user
            goto = ""

        }else if(goto == "home"){
            findViewById<BottomNavigationView>(R.id.b2bNavigation).selectedItemId = R.id.b2b_navigation_home
            goto = ""
        }
    }

    /**
     * Only stores the extras; the tab switch happens in onResume, which runs after onNewIntent. An
     * absent "goto" or "itemCode" resets the field to an empty string, discarding any earlier
     * value.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        goto = intent?.getStringExtra("goto") ?: ""
        itemCode = intent?.getStringExtra("itemCode") ?: ""
        changeComFlag = intent?.getBooleanExtra("changeComFlag", false) as Boolean
    }

    fun init() {
        // A null tint list draws the menu icons in their own colours instead of one tint colour.
        findViewById<BottomNavigationView>(R.id.b2bNavigation).itemIconTintList = null
        // Each branch follows one pattern: find the tab's fragment by its class-name tag or create
        // and add it, hide every other fragment, set its arguments, show it and commit. The
        // listener returns true so the tapped item is marked selected.
        findViewById<BottomNavigationView>(R.id.b2bNavigation).setOnNavigationItemSelectedListener { item ->
            val fragId = R.id.b2bFramePage
            val fm = supportFragmentManager

            when (item.itemId) {
                R.id.b2b_navigation_home -> {
                    // The cached home page is dropped and rebuilt so it starts from scratch rather
                    // than keeping the state it had.
                    if (changeComFlag) {
                        // company changed: replace the home page with a fresh instance
                        val fm = supportFragmentManager

                        // Removing the old home fragment and adding the new one in the same
                        // transaction means the frame never commits a state with the old page
                        // still present.
                        fm.beginTransaction().run {
                            fm.let {
                                it.findFragmentByTag(B2BPlatformHomeFragment::class.java.name)
                                    ?.also { remove(it) }
                                B2BPlatformHomeFragment::class.java.newInstance()
                            }.let {
                                add(
                                    fragId,
                                    it,
                                    B2BPlatformHomeFragment::class.java.name
                                )
                                // fragments lists what the manager currently holds, so every other
                                // tab's page, and the company page from onGotoCom, is hidden
                                // behind the new home page.
                                fm.let { fragmentManager ->
                                    fragmentManager.fragments.filterNot { frg -> frg == it }
                                }.forEach {
                                    hide(it)
                                }
                                it?.let {
                                    it.arguments = null
                                    show(it)

                                }
                            }?.commit()
                        }

                        // Reset so later home taps reuse this new instance instead of rebuilding
                        // it each time.
                        changeComFlag = false
                    } else {

                        // Normal path: the home fragment is created only on the first selection,
                        // normally the one made from getIdentitylist, and reused afterwards.
                        fm.beginTransaction().run {
                            (fm.findFragmentByTag(B2BPlatformHomeFragment::class.java.name)
                                ?: B2BPlatformHomeFragment::class.java.newInstance().also {
                                    add(fragId, it, B2BPlatformHomeFragment::class.java.name)
                                }).run {
                                this
                            }.let {
                                fm.let { fragmentManager ->
                                    fragmentManager.fragments.filterNot { frg -> frg == it }
                                }.forEach {
                                    hide(it)
                                }
                                it?.let {
                                    it.arguments = null
                                    show(it)

                                }

                            }?.commit()
                        }
                    }
                }
                R.id.b2b_navigation_category -> {
                    // The bundle captures category now, possibly null, so clearing the field after
                    // commit does not affect this selection.
                    val bundle = Bundle().apply {
                        putString("category", category)
                    }
                    fm.beginTransaction().run {
                        (fm.findFragmentByTag(B2BPlatformGroupFragment::class.java.name)
                            ?: B2BPlatformGroupFragment::class.java.newInstance().also {
                                add(fragId, it, B2BPlatformGroupFragment::class.java.name)
                            }).run {
                            this
                        }.let {
                            fm.let { fragmentManager ->
                                fragmentManager.fragments.filterNot { frg -> frg == it }
                            }.forEach {
                                hide(it)
                            }
                            it?.let {
                                // Arguments are replaced on every selection, so a reused group
                                // fragment sees the latest category, or null when the tab was
                                // tapped directly.
                                it.arguments = bundle
                                show(it)

                            }

                        }?.commit()
                    }
                    category = null

                }
                // The service page is created once and reused, with its arguments cleared on each
                // selection.
                R.id.b2b_navigation_service -> {
                    fm.beginTransaction().run {
                        (fm.findFragmentByTag(B2BServiceFragment::class.java.name)
                            ?: B2BServiceFragment::class.java.newInstance().also {
                                add(fragId, it, B2BServiceFragment::class.java.name)
                            }).run {
                            this
                        }.let {
                            fm.let { fragmentManager ->
                                fragmentManager.fragments.filterNot { frg -> frg == it }
                            }.forEach {
                                hide(it)
                            }

                            it?.let {
                                it.arguments = null
                                show(it)

                            }
                        }?.commit()
                    }
                }
                R.id.b2b_navigation_cart -> {
                    val bundle = Bundle().apply {
                        putString("itemCode", itemCode)
                    }
                    // the cart is always recreated so it receives the current itemCode
                    with(fm.beginTransaction()) {
                        // Removing the old cart and adding the new one in one transaction swaps
                        // them without a committed state in which both are present.
                        val old = fm.findFragmentByTag(B2BCart2Fragment::class.java.name)
                        if (old != null) {
                            remove(old)
                        }
                        B2BCart2Fragment::class.java.newInstance().also {
                            add(fragId, it, B2BCart2Fragment::class.java.name)
                            fm.let { fragmentManager ->
                                fragmentManager.fragments.filterNot { frg -> frg == it }
                            }.forEach {
                                hide(it)
                            }
                            it.let {
                                it.arguments = bundle
                                show(it)
                            }
                        }
                        commit()
                    }
                    // Cleared so a later plain tap on the cart tab passes an empty itemCode unless
                    // onNewIntent supplies a new one.
                    itemCode = ""
                }

                // The user page follows the same create-once, hide-others pattern as the service
                // tab.
                R.id.b2b_navigation_user -> {
                    fm.beginTransaction().run {
                        (fm.findFragmentByTag(B2BMineFragment::class.java.name)
                            ?: B2BMineFragment::class.java.newInstance().also {
                                add(fragId, it, B2BMineFragment::class.java.name)
                            }).run {
                            this
                        }.let {
                            fm.let { fragmentManager ->
                                fragmentManager.fragments.filterNot { frg -> frg == it }
                            }.forEach {
                                hide(it)
                            }

                            it?.let {
                                it.arguments = null
                                show(it)

                            }
                        }?.commit()
                    }
                }
            }


            true
        }
    }

    /**
     * Shows the loading dialog and fetches the company list. On success the dialog stays open,
     * because getIdentitylist's onFinish hides it; the other paths here hide it themselves.
     */
    fun getComList() {
        loadingDialog?.show()
        val type =
            object :
                TypeReference<MResponse<ArrayList<B2bComInfo>>>() {}

        OkGo.get<MResponse<ArrayList<B2bComInfo>>>("https://b2b.shop.example/b2bapi/api/v1/getComInfoList/")
            .tag(this)
            .headers("Authorization", GlobalDefines.token)
            .headers("Accept", "application/json")
            .execute(object  :
                TzJsonCallback<MResponse<ArrayList<B2bComInfo>>>(this,type) {
                override fun onStart(request: Request<MResponse<ArrayList<B2bComInfo>>, out Request<Any, Request<*, *>>>?) {
                super.onStart(request)}
                override  fun onSuccess(response: Response<MResponse<ArrayList<B2bComInfo>>>?) {
                super.onSuccess(response)

                 val result= response?.body()
                        // Any response without a list, or whose result is not "SUCCESS", hides the
                        // dialog and stops here; a "FAIL" result that still carries a list also
                        // stops without calling getIdentitylist.
                        if (result?.returnObject == null || result?.result.toString() != "SUCCESS") {
                            loadingDialog?.hide()
                        }
                        if (result?.returnObject != null) {

                            if (result?.result.toString() == "SUCCESS") {


                                val comInfolist = result?.returnObject as ArrayList<B2bComInfo>
                                GlobalDefines.coms = comInfolist
                                // The first company is taken only when none was restored, so a
                                // saved comId is kept as it is; an empty list leaves comId blank.
                                if (GlobalDefines.comId.isBlank() && !comInfolist.isNullOrEmpty()) {
                                    GlobalDefines.comId = comInfolist[0].comId!!
                                    GlobalDefines.comInfo = comInfolist[0]
                                }
                                // comId and comInfo are written back under the user-prefixed keys
                                // so the next onCreate restores them; apply saves asynchronously.
                                getSharedPreferences("login", Context.MODE_PRIVATE)
                                    .edit()
                                    .putString(
                                        GlobalDefines.userCode + "comId",
                                        GlobalDefines.comId
                                    )
                                    .apply()
                                getSharedPreferences("login", Context.MODE_PRIVATE)
                                    .edit()
                                    .putString(
                                        GlobalDefines.userCode + "comInfo",
                                        JSONObject.toJSONString(GlobalDefines.comInfo)
                                    )
                                    .apply()
                                GlobalDefines.comInfoHead =
                                    URLEncoder.encode(
                                        JSONObject.toJSONString(GlobalDefines.comInfo),
                                        "UTF-8"
                                    )
                                // The identity request runs only after the company list is stored,
                                // so identities are fetched with the company state settled.
                                getIdentitylist()

                            }
                        }
                    }

                // On a network or parse error the dialog is hidden and getIdentitylist is not
                // called, so the home tab is never selected automatically and the frame stays
                // empty until a tab is tapped.
                override fun onError(response: Response<MResponse<ArrayList<B2bComInfo>>>?) {
                    loadingDialog?.hide()
                super.onError(response)
                }
            })
    }

    /**
     * Fetches the user's identities once the company list has loaded; on success it is what first
     * shows the home page.
     */
    fun getIdentitylist() {

        val type =
            object :
                TypeReference<MResponse<ArrayList<B2bIdentity>>>() {}

        OkGo.get<MResponse<ArrayList<B2bIdentity>>>("https://b2b.shop.example/b2bapi/api/v2/getIdentityList/")
            .tag(this)
            .headers("Authorization", GlobalDefines.token)
            .headers("Accept", "application/json")
            .execute(
                object :
                    TzJsonCallback<MResponse<ArrayList<B2bIdentity>>>(this, type) {
                    override fun onStart(request: Request<MResponse<ArrayList<B2bIdentity>>, out Request<Any, Request<*, *>>>?) {
                        super.onStart(request)
                    }
                    override fun onSuccess(response: Response<MResponse<ArrayList<B2bIdentity>>>?) {
                        super.onSuccess(response)
                        val result = response?.body()
                        if (result?.returnObject != null) {

                            if (result?.result.toString() == "SUCCESS") {


                                val identityInfolist =
                                    result?.returnObject as ArrayList<B2bIdentity>
                                GlobalDefines.identities = identityInfolist
                                // A restored identity with a cusComId is kept; only an empty one
                                // is replaced by the first entry, and an empty list changes
                                // nothing.
                                if (GlobalDefines.identity.cusComId == null && !identityInfolist.isNullOrEmpty()) {


                                    GlobalDefines.identity = identityInfolist[0]

                                }

                                // Selecting home here runs the listener and shows the first page;
                                // this happens only when the identity response is "SUCCESS" with a
                                // list.
                                findViewById<BottomNavigationView>(R.id.b2bNavigation).selectedItemId = R.id.b2b_navigation_home

                            }
                        }
                    }

                    // onFinish runs after both success and error, so this is where the dialog
                    // opened in getComList finally closes on the success path.
                    override fun onFinish() {
                        loadingDialog?.hide()
                        super.onFinish()
                    }
                })
    }

    /**
     * Shows the company page in the shared frame without changing the bottom bar, so the
     * previously selected tab stays highlighted while the company page is visible.
     */
    override fun onGotoCom() {
        val fragId = R.id.b2bFramePage
        val fm = supportFragmentManager

        fm.beginTransaction().run {
            (fm.findFragmentByTag(B2BComFragment::class.java.name)
                ?: B2BComFragment::class.java.newInstance().also {
                    add(fragId, it, B2BComFragment::class.java.name)
                }).run {
                this
            }.let {
                fm.let { fragmentManager ->
                    fragmentManager.fragments.filterNot { frg -> frg == it }
                }.forEach {
                    hide(it)
                }
                it?.let {
                    it.arguments = null
                    show(it)

                }

            }?.commit()
        }


    }


    /**
     * The flag must be set before the selection, because assigning selectedItemId runs the
     * listener at once, and that listener reads changeComFlag to decide whether to rebuild the
     * home page.
     */
    override fun onGotoHome() {
        changeComFlag = true
        findViewById<BottomNavigationView>(R.id.b2bNavigation).selectedItemId = R.id.b2b_navigation_home

    }

    /**
     * The category is stored first so the listener, run by the selection below, puts it into the
     * group fragment's arguments.
     */
    override fun onGotoGroup(category: String?) {
        this.category = category
        findViewById<BottomNavigationView>(R.id.b2bNavigation).selectedItemId = R.id.b2b_navigation_category
    }

    /**
     * Opens the order screen as a separate activity; the bottom bar and the visible fragment stay
     * as they were.
     */
    override fun onGotoOrder() {
        this@B2bNavigationActivity.startActivity(
            Intent(
                this,
                OrderGeneral2Activity::class.java
            )
        )

    }

    override fun onDestroy() {
        super.onDestroy()

    }

}
