/*
 * Shows the signed-in user's home page: the user's name, background and avatar, friend and group
 * counts, and a list of options. getUserInfo runs once from onActivityCreated. It reads the stored
 * user and background JSON and the IM flag from shared preferences, fills the header views and
 * sets the global nickname and person ID. It also builds a three-group option list whose click
 * handler picks an action by matching label text. onResume then uses that flag to decide whether
 * to ask the Tencent IM SDK for the friend list and the joined-group list, and writes their sizes
 * into the count views.
 */
package com.peldevia.tzsmart.fragment.home

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.tencent.imsdk.v2.V2TIMFriendInfo
import com.tencent.imsdk.v2.V2TIMGroupInfo
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl.GlideEngine
import com.tencent.qcloud.tim.uikit.utils.ToastUtil
import com.peldevia.tzsmart.R
import com.peldevia.tzsmart.activity.ContactActivity
import com.peldevia.tzsmart.activity.GroupListActivity
import com.peldevia.tzsmart.activity.SetBgActivity
import com.peldevia.tzsmart.activity.SettingActivity
import com.peldevia.tzsmart.adapter.home.HomeOptionAdapter
import com.peldevia.tzsmart.bo.home.HomeOptionGroup
import com.peldevia.tzsmart.bo.home.HomeOptionItem
import com.peldevia.tzsmart.bo.user.UserInfo
import com.peldevia.tzsmart.dialog.UserDialog
import com.peldevia.tzsmart.tzcomponet.CirCleImageView
import com.peldevia.tzsmart.utils.SpUtils
import com.evlerex.mobile.common.service.GlobalDefines
import com.evlerex.mobile.common.service.model.bg.BgItem

/**
 * Bundle keys that newInstance writes and onCreate reads back, so both sides must use these same
 * constants.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * A simple [Fragment] subclass.
 * Use the [HomeFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class HomeFragment : Fragment() {
    /**
     * Filled from the fragment arguments in onCreate, and null when the fragment was created
     * without arguments.
     */
    private var param1: String? = null
    private var param2: String? = null
    private var spUtil: SpUtils? = null
    /**
     * Stays false until getUserInfo reads the stored "imSupportFlag" preference. onResume fetches
     * the IM counts only when it is true.
     */
    private var imSupportFlag: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    /**
     * getUserInfo runs here, after onCreateView has returned, so view lookups find the inflated
     * layout. It also sets imSupportFlag before the first onResume reads it.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        //初始化界面人员信息
        getUserInfo()
        super.onActivityCreated(savedInstanceState)
    }

    /**
     * Runs each time the fragment resumes, so the friend and group counts are fetched again on
     * every return, not only once.
     */
    override fun onResume() {
        super.onResume()
        //初始化好友与群组总数

        if (imSupportFlag){
            getFriendInfo()
        }
    }

    private fun getUserInfo() {
        spUtil = SpUtils.StaticParams.getInstance(requireContext())
        // Preference values come back untyped and are cast. The stored "imSupportFlag" must be a
        // Boolean and "token" a String, or the cast throws ClassCastException.
        val token = spUtil?.getSharedPreference("token","") as String
        imSupportFlag=spUtil?.getSharedPreference("imSupportFlag",false) as Boolean

        // The "{}" default makes Gson build an object with unset fields when nothing is stored, so
        // bgItem and info below are objects even on first launch.
        val bgItem = Gson().fromJson(
            spUtil?.getSharedPreference("bg", "{}") as String,
            BgItem::class.java
        )
        val info = Gson().fromJson(
            spUtil?.getSharedPreference("userInfo", "{}") as String,
            UserInfo::class.java
        )
        // Copies the selected background onto the user info, so the company option below takes its
        // label from info.bgKnownAs.
        info.bgNo = bgItem.bgNo
        info.bgName = bgItem.bgName
        info.bgId = bgItem.bgId
        info.bgKnownAs = bgItem.knownAs
        view?.findViewById<TextView>(R.id.nicknameTextView)?.setText(info.nickname)
        //设置全局昵称与人员ID
        GlobalDefines.nickName = info.nickname ?: ""
        GlobalDefines.personId = info.personId ?: ""
        view?.findViewById<TextView>(R.id.bgNameTextView)?.setText(bgItem.bgName)


        // Without an icon URL the avatar view keeps whatever the layout shows.
        if (info.iconUrl != null) {
            GlideEngine.loadImage(view?.findViewById<CirCleImageView>(R.id.avatarImgView), info.iconUrl)
        }

        // The count text doubles as a button. The "isGroup" extra is false here, and
        // ContactActivity reads it to decide whether to open the contact picker.
        view?.findViewById<TextView>(R.id.friendCountTextView)?.setOnClickListener {
            val intent = Intent(activity, ContactActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            //是否跳转选择联系人界面
            intent.putExtra("isGroup", false)
            startActivity(intent)
        }
        view?.findViewById<TextView>(R.id.groupCountTextView)?.setOnClickListener {
            val intent = Intent(activity, GroupListActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }

        // Three groups with one child each. Their order fixes the groupPosition values the click
        // handler sees: 0 is "企业", 1 is "设置", 2 is "关于".
        val homeOptionAdapter = HomeOptionAdapter(requireActivity())
        val homeOptionGroupList: ArrayList<HomeOptionGroup> = ArrayList()

        val homeOptionGroupOne = HomeOptionGroup()
        homeOptionGroupOne.groupName = "企业"
        val homeOptionItemListOne: ArrayList<HomeOptionItem> = ArrayList()
        // A null knownAs gives an empty label.
        val companyOptionItem = HomeOptionItem(info.bgKnownAs ?: "")
        companyOptionItem.imgId = R.drawable.home_store
        homeOptionItemListOne.add(companyOptionItem)
        homeOptionGroupOne.children = homeOptionItemListOne
        homeOptionGroupList.add(homeOptionGroupOne)

        val homeOptionGroupTwo = HomeOptionGroup()
        homeOptionGroupTwo.groupName = "设置"
        val homeOptionItemListTwo: ArrayList<HomeOptionItem> = ArrayList()
        val accountSecurityItem = HomeOptionItem("账号安全")
        accountSecurityItem.remark = "修改密码、设置指纹登录。"
        accountSecurityItem.imgId = R.drawable.home_set
        homeOptionItemListTwo.add(accountSecurityItem)
        homeOptionGroupTwo.children = homeOptionItemListTwo
        homeOptionGroupList.add(homeOptionGroupTwo)

        val homeOptionGroupThree = HomeOptionGroup()
        homeOptionGroupThree.groupName = "关于"
        val homeOptionItemListThree: ArrayList<HomeOptionItem> = ArrayList()
        val privacyItem = HomeOptionItem("隐私协议")
        privacyItem.imgId = R.drawable.home_store
        homeOptionItemListThree.add(privacyItem)
        homeOptionGroupThree.children = homeOptionItemListThree
        homeOptionGroupList.add(homeOptionGroupThree)

        homeOptionAdapter.homeOptionGroupList = homeOptionGroupList
        // The action is chosen by comparing label text, so renaming a label without changing the
        // matching string here silently disables it. For example, tapping child 0 of group 1 finds
        // optionName "账号安全" and opens SettingActivity.
        homeOptionAdapter.setOnChildClickListener { adapter, holder, groupPosition, childPosition ->
            if (homeOptionGroupList[groupPosition].children[childPosition].optionName == "账号安全") {
                startActivity(Intent(activity, SettingActivity::class.java))
            }

            // This match uses the group name rather than the child label, because the company
            // child's label is the variable knownAs text. Any child in this group opens
            // SetBgActivity.
            if (homeOptionGroupList[groupPosition].groupName == "企业"){
                startActivity(Intent(activity, SetBgActivity::class.java))
            }
            if (homeOptionGroupList[groupPosition].children[childPosition].optionName == "隐私协议") {

                // The title and message are passed straight to UserDialog, shown with the
                // fullscreen dialog style.
                val messageDialog = UserDialog(
                    requireActivity(), R.style.Dialog_Fullscreen,"提示",
                    "感谢您信任并使用"
                )
                // Touches outside the dialog do not close it.
                messageDialog.setCanceledOnTouchOutside(false)

                messageDialog.setPositiveButton("确定", object : UserDialog.OnPositiveListener {
                    override fun onPositiveClick() {}
                })
                messageDialog.setNagivateButton("关闭", object : UserDialog.onNagivateListener {
                    override fun onNagivateClick() {}
                })
                messageDialog.show()
            }
        }
        // The adapter is set first, then the layout manager is set on the same view ID just below.
        // Together they give a vertical list.
        val homeOptionListView: RecyclerView? = view?.findViewById(R.id.homeOptionListView)
        homeOptionListView?.setAdapter(homeOptionAdapter)
        val homeOption: RecyclerView? = view?.findViewById(R.id.homeOptionListView)
        homeOption?.setLayoutManager(LinearLayoutManager(activity))
    }

    //获取腾讯IM对应的好友与群组信息
    private fun getFriendInfo() {
        //获取好友列表
        V2TIMManager.getFriendshipManager().getFriendList(object : V2TIMValueCallback<List<V2TIMFriendInfo>> {

            // A failure only shows a toast with the SDK code and description, and the friend count
            // text keeps its previous value.
            override fun onError(code: Int, desc: String) {
                ToastUtil.toastShortMessage("Error code = $code, desc = $desc")
            }

            override fun onSuccess(v2TIMFriendInfos: List<V2TIMFriendInfo>?) {
                // The callback may arrive after the view is gone. view? then skips the update. A
                // null list shows 0.
                view?.findViewById<TextView>(R.id.friendCountTextView)?.setText(
                    (v2TIMFriendInfos?.size ?: 0).toString()
                )
            }
        })

        //获取群组总数
        V2TIMManager.getGroupManager().getJoinedGroupList(object : V2TIMValueCallback<List<V2TIMGroupInfo>> {
            // Same error handling as the friend list: a toast, and the group count is left
            // unchanged.
            override fun onError(code: Int, desc: String) {
                ToastUtil.toastShortMessage("Error code = $code, desc = $desc")
            }

            // This write is skipped through view? if the view is already gone, and a null list
            // shows 0, as for the friend count.
            override fun onSuccess(v2TIMGroupInfos: List<V2TIMGroupInfo>?) {
                view?.findViewById<TextView>(R.id.groupCountTextView)?.setText(
                    (v2TIMGroupInfos?.size ?: 0).toString()
                )
            }
        })
    }

    /**
     * Factory for the fragment. It passes its values through the arguments bundle instead of a
     * constructor.
     */
    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment HomeFragment.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            HomeFragment().apply {
                // Values placed in arguments are read back in onCreate. Fragment arguments are
                // kept when the system recreates the fragment.
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
