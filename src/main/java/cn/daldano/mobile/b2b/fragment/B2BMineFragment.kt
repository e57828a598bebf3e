/*
 * Builds the B2B "mine" profile screen: it inflates the layout, fills its labels and avatar from
 * values held in GlobalDefines, and wires each row and icon to start another activity. The order
 * icons open OrderGeneral2Activity at a tab index. The fxk icon first queries a status endpoint
 * through OkGo, then picks either the apply screen or the result screen. The listener captured in
 * onAttach and the loading dialog built in onCreateView are the only state kept between calls, and
 * applyFxk relies on that dialog. onResume and onHiddenChanged re-read the same globals, so the
 * name labels pick up values changed while the fragment was paused or hidden.
 */
package cn.daldano.mobile.b2b.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import cn.daldano.mobile.b2b.R
import cn.daldano.mobile.b2b.activity.OrderGeneral2Activity
import cn.daldano.mobile.b2b.activity.secondary.CommonTextActivity
import cn.daldano.mobile.b2b.activity.secondary.FxkApplyActivity
import cn.daldano.mobile.b2b.activity.secondary.FxkResultActivity
import cn.daldano.mobile.b2b.activity.secondary.IdentityActivity
import cn.daldano.mobile.b2b.listener.OnB2bNavListener
import cn.daldano.mobile.b2b.model.V3Response

import com.afollestad.materialdialogs.MaterialDialog
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.TypeReference
import com.bumptech.glide.Glide
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import com.evlerex.mobile.common.component.CirCleImageView
import com.evlerex.mobile.common.service.GlobalDefines
import com.evlerex.mobile.common.service.okgo.callback.TzJsonCallback
import com.evlerex.mobile.common.tzpaysdk.utils.StringHelper
import com.evlerex.mobile.common.util.StatusBarUtils

import es.dmoral.toasty.Toasty

import kotlin.jvm.JvmStatic

/**
 * Bundle keys written by newInstance and read back in onCreate; both sides must use the same keys
 * for the arguments to round-trip.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * A simple [Fragment] subclass.
 * Use the [B2BMineFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class B2BMineFragment : Fragment() {
    private var param1: String? = null
    private var param2: String? = null
    /**
     * Set only when the host context implements OnB2bNavListener; otherwise it stays null and
     * tapping the company row does nothing.
     */
    private var mListener: OnB2bNavListener? = null
    /**
     * Created in onCreateView, so applyFxk called before the view exists hands a null dialog to
     * the callback.
     */
    var loadingDialog: MaterialDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // arguments is null when the fragment is constructed directly instead of through
        // newInstance, and then both params stay null.
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnB2bNavListener) {
            mListener = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // attachToRoot is false because the fragment manager adds the returned view itself.
        val rootView = inflater.inflate(R.layout.b2b_fragment_b2b_mine, container, false)
        // grow the profile header by the status bar height
        StatusBarUtils.getStatusBarHeight(activity).also {
            // Example: a 200px header with a 60px status bar becomes 260px. The view is
            // re-inflated on each onCreateView, so the extra height does not accumulate.
            rootView.findViewById<ConstraintLayout>(R.id.b2b_profilelayout).layoutParams =
                rootView.findViewById<ConstraintLayout>(R.id.b2b_profilelayout).layoutParams.apply {
                    height = height + it
                }
        }
        // The dialog cannot be dismissed by back press or an outside touch, so the user waits for
        // the request it covers.
        loadingDialog =
            MaterialDialog.Builder(requireContext()).customView(R.layout.b2b_loading_nougat, false).build()
        loadingDialog?.setCancelable(false)
        loadingDialog?.setCanceledOnTouchOutside(false)

        rootView.findViewById<ConstraintLayout>(R.id.b2b_mine_com_layout).setOnClickListener {
            mListener?.onGotoCom()
        }

        rootView.findViewById<TextView>(R.id.b2b_mine_nickName).text = GlobalDefines.nickName
        rootView.findViewById<TextView>(R.id.b2b_mine_com_name).text = GlobalDefines.comInfo.comNameZh
        // A comType of "GR" shows the fixed text meaning personal instead of the identity's
        // company name; the same rule is repeated in onResume and onHiddenChanged and must stay in
        // step.
        rootView.findViewById<TextView>(R.id.b2b_mine_identity_name).text =
            if (GlobalDefines.identity.comType == "GR") "个人" else GlobalDefines.identity.comNameZh
        // bg may be null; the safe call then sets null text, which TextView shows as empty.
        rootView.findViewById<TextView>(R.id.b2b_comname).text = GlobalDefines.bg?.bgName
        rootView.findViewById<TextView>(R.id.b2b_mine_bg_name).text = GlobalDefines.bg?.bgName

        // Array position is the tab index sent to OrderGeneral2Activity: all is 0, dfk 1, dfh 2,
        // dsh 3. Reordering these changes which tab opens.
        val tabs: Array<ImageView> = arrayOf(
            rootView.findViewById(R.id.b2b_order_all),
            rootView.findViewById(R.id.b2b_order_dfk),
            rootView.findViewById(R.id.b2b_order_dfh),
            rootView.findViewById(R.id.b2b_order_dsh)
        )

        // The bound 4 matches the array size; each lambda captures its own i, so the third icon
        // always sends tabIndex 2.
        for (i in 0 until 4) {
            tabs[i].setOnClickListener {
                var intent = Intent(activity, OrderGeneral2Activity::class.java)
                intent.putExtra("tabIndex", i)
                startActivity(intent)
            }
        }

        // The icon is hidden only when cusPersonType is "S" and cusGroupType is "GR" together; any
        // other combination shows it.
        if (GlobalDefines.comInfo.cusPersonType == "S" && GlobalDefines.comInfo.cusGroupType == "GR") {
            rootView.findViewById<ImageView>(R.id.b2b_fxk_img).visibility = View.GONE
        } else {
            rootView.findViewById<ImageView>(R.id.b2b_fxk_img).visibility = View.VISIBLE
        }

        rootView.findViewById<ImageView>(R.id.b2b_fxk_img).setOnClickListener {
            applyFxk()
        }
        // The activity is chosen by action string, so startActivity throws
        // ActivityNotFoundException unless an installed activity declares this action. CLEAR_TOP
        // with SINGLE_TOP reuses an existing instance in the task: the activities above it are
        // removed and it receives onNewIntent.
        rootView.findViewById<ConstraintLayout>(R.id.b2b_mine_set_layout).setOnClickListener {
            val intent = Intent()
            intent.action = "com.peldevia.zhfx.setting"
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            startActivity(intent)
        }
        rootView.findViewById<ConstraintLayout>(R.id.b2b_mine_yhxy_layout).setOnClickListener {
            // CommonTextActivity takes a title and a url extra; the privacy and profile rows below
            // follow the same pattern.
            val intent = Intent(activity, CommonTextActivity::class.java)
            intent.apply {
                putExtra("title", "用户协议")
                putExtra("url", "https://www.portal.example/HTML/HTML-Order/userAgreement.html")
            }
            startActivity(intent)
        }
        rootView.findViewById<ConstraintLayout>(R.id.b2b_mine_ysxy_layout).setOnClickListener {
            val intent = Intent(activity, CommonTextActivity::class.java)
            intent.apply {
                putExtra("title", "隐私政策")
                putExtra("url", "https://www.portal.example/HTML/HTML-Order/privacy.html?ver=20230131")
            }
            startActivity(intent)
        }
        rootView.findViewById<ConstraintLayout>(R.id.b2b_profilelayout).setOnClickListener {
            val intent = Intent(activity, CommonTextActivity::class.java)
            intent.apply {
                putExtra("title", "个人信息")
                // The "Bearer " prefix is removed so only the bare token goes into the query
                // string.
                putExtra(
                    "url",
                    "https://cdn.assets.example/website/front/iscs/order/index.html?type=profile&token=${
                        GlobalDefines.token?.replace(
                            "Bearer ",
                            ""
                        )
                    }&timestamp=20220116"
                )
            }
            startActivity(intent)
        }

        rootView.findViewById<ConstraintLayout>(R.id.b2b_mine_bg_layout).setOnClickListener {
            // Unlike the settings row, this implicit intent sets no flags, so each tap may start a
            // new instance.
            val intent = Intent()
            intent.action = "com.peldevia.zhfx.rechangebg"
            startActivity(intent)
        }

        rootView.findViewById<ConstraintLayout>(R.id.b2b_mine_identity_layout).setOnClickListener {
            val intent = Intent(activity, IdentityActivity::class.java)
            startActivity(intent)
        }
        // Without an icon URL the view keeps the layout's image. Otherwise the default avatar
        // loads as a thumbnail and shows until the remote image arrives.
        if (StringHelper.isNotEmpty(GlobalDefines.iconUrl)) {
            val glideRequest = Glide.with(requireContext())
            glideRequest.load(GlobalDefines.iconUrl).thumbnail(
                glideRequest.load(R.drawable.avatar_default)
            ).into(rootView.findViewById<CirCleImageView>(R.id.b2b_iconImg))
        }


        return rootView
    }

    // queries the distributor status and opens the apply or result screen
    fun applyFxk() {
        // The request is tagged with this fragment so OkGo can cancel it by tag. The token goes in
        // the Authorization header and the response is parsed through the TypeReference into
        // V3Response.
        OkGo.get<V3Response<JSONObject>>(
            "http://pay.gateway.example/tzpay/api/share/getShareCustomerStatus?" +
                    "shareV3UserId=${GlobalDefines.personId}&b2bComId=${GlobalDefines.comId}"
        )
            .tag(this)
            .headers("Authorization", GlobalDefines.token)
            .headers("Accept", "application/json")
            .execute(object : TzJsonCallback<V3Response<JSONObject>>(requireContext(),
                object : TypeReference<V3Response<JSONObject>>() {}, loadingDialog) {
                override fun onSuccess(response: Response<V3Response<JSONObject>>?) {
                    super.onSuccess(response)
                    // The response can arrive after the fragment is detached, when activity is
                    // null and startActivity would throw; returning early avoids both.
                    if (!isAdded) return
                    val body = response?.body()
                    // A returnObject status of "0" opens the apply screen. Any other value opens
                    // the result screen with that status and msg; for example, status "1" starts
                    // FxkResultActivity with status "1".
                    if (body?.result == "SUCCESS") {
                        if (body.returnObject.getString("status") != "0") {
                            val intent = Intent(activity, FxkResultActivity::class.java)
                            intent.putExtra("status", body.returnObject.getString("status"))
                            intent.putExtra("msg", body.returnObject.getString("msg"))
                            startActivity(intent)
                        } else {
                            val intent = Intent(activity, FxkApplyActivity::class.java)
                            startActivity(intent)
                        }
                    } else {
                        // Reached for a null body or any result other than "SUCCESS"; the toast
                        // reports that fetching the status failed.
                        Toasty.warning(activity!!, "获取分销客状态失败", Toast.LENGTH_SHORT).show()
                    }

                }
            })
    }


    /**
     * view is null before onCreateView, so the safe calls make this a no-op in that case.
     */
    override fun onResume() {
        view?.findViewById<TextView>(R.id.b2b_mine_nickName)?.text = GlobalDefines.nickName
        view?.findViewById<TextView>(R.id.b2b_mine_com_name)?.text = GlobalDefines.comInfo.comNameZh
        view?.findViewById<TextView>(R.id.b2b_mine_identity_name)?.text =
            if (GlobalDefines.identity.comType == "GR") "个人" else GlobalDefines.identity.comNameZh
        super.onResume()
    }

    /**
     * Showing and hiding with fragment transactions does not trigger onResume, so this path
     * refreshes the labels when the fragment becomes visible again.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            view?.findViewById<TextView>(R.id.b2b_mine_nickName)?.text = GlobalDefines.nickName
            view?.findViewById<TextView>(R.id.b2b_mine_com_name)?.text = GlobalDefines.comInfo.comNameZh
            view?.findViewById<TextView>(R.id.b2b_mine_identity_name)?.text =
                if (GlobalDefines.identity.comType == "GR") "个人" else GlobalDefines.identity.comNameZh
        }

    }


    companion object {
        /**
         * JvmStatic lets Java callers use B2BMineFragment.newInstance without going through
         * Companion.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            B2BMineFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
