/*
 * Shows a bottom sheet listing people who can be added as friends, grouped and sorted by the first
 * pinyin letter of each nickname, and sends a friend request when one is tapped. onCreateView
 * reads the token from shared preferences and then starts an unfiltered load. Both network calls
 * send that token as the Authorization header, so it must be read before either request runs.
 * Leaving the search box starts a new load with its text, and each successful load builds a fresh
 * adapter that replaces the list's current one. Whoever sets closeListener is told when the view
 * is destroyed.
 */
package com.peldevia.tzsmart.dialog

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.donkingliang.groupedadapter.widget.StickyHeaderLayout
import com.github.promeg.pinyinhelper.Pinyin
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.tencent.qcloud.tim.uikit.utils.ToastUtil
import com.peldevia.tzsmart.R
import com.peldevia.tzsmart.adapter.friend.FriendCanAddListAdapter
import com.peldevia.tzsmart.bo.friend.FriendCanAddGroup
import com.peldevia.tzsmart.bo.friend.FriendCanAddItem
import com.peldevia.tzsmart.tzcomponet.TzEditText
import com.peldevia.tzsmart.utils.HttpCallback
import com.peldevia.tzsmart.utils.HttpUtils
import com.peldevia.tzsmart.utils.SpUtils
import java.net.URLEncoder

/**
 * 添加朋友dialog
 */
class FriendsListDialog: DialogFragment() {

    /**
     * Holds the adapter from the latest successful load. It stays null until the first one, and
     * the load callback uses that to run its one-time layout setup.
     */
    private var friendAdapter: FriendCanAddListAdapter? = null
    /**
     * Shared by list parsing and by building the friend-request body.
     */
    val gson = Gson()
    var token: String? = null

    //接口
    interface OnCloseListener {
        fun onCloseListener()
    }

    //设置接口
    var closeListener:OnCloseListener? = null
    /**
     * Stores the listener that onDestroyView calls; a later call replaces an earlier one.
     */
    fun setCloseEvent(listener: OnCloseListener) {
        this.closeListener = listener
    }

    /**
     * 设置dialog窗口的尺寸，位置，外观等属性
     */
    override fun onStart() {
        super.onStart()
        //设置在屏幕底部显示
        val window = dialog?.window
        // Sizing runs in onStart, once the dialog's window exists; the !! throws if there is no
        // window.
        val wlp = window!!.attributes
        wlp.gravity = Gravity.BOTTOM
        //设置宽度撑满全屏
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT
        //设置高度占屏幕的92.8%
        val dm = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getRealMetrics(dm)
        // Height uses the real display size, including system bars; on a screen 2000 pixels tall
        // this gives 1856 pixels.
        wlp.height = (dm.heightPixels * 0.928).toInt()
        window.attributes = wlp
        //设置背景透明度
        window.setDimAmount(0.4f)
        //设置dialog背景透明
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    @SuppressLint("CutPasteId")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Window features must be requested before content is added, so this comes before
        // inflation.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setWindowAnimations(R.style.animate_panel)
        val view = inflater.inflate(R.layout.dialog_friendlist, container)
        //关闭
        view.findViewById<ImageView>(R.id.closeImgView).setOnClickListener {
            dismiss()
        }

        view.findViewById<TzEditText>(R.id.tzEditText).setHintDrawableLeft(ContextCompat.getDrawable(requireContext(), R.drawable.search))
        view.findViewById<TzEditText>(R.id.tzEditText).onFocusChangeListener = View.OnFocusChangeListener {
                // The search runs only when the box loses focus (b is false), using whatever text
                // it holds; gaining focus does nothing.
                _, b -> if (!b) {
            getFriendCanAddList(view.findViewById<TzEditText>(R.id.tzEditText).text.toString())
        }
        }

        //获取friendCanAddlist
        token = SpUtils.StaticParams.getInstance(requireActivity())?.getSharedPreference("token", "") as String
        // The initial load uses an empty key, so no filter text is sent.
        getFriendCanAddList("")
        return view
    }

    override fun onResume() {
        super.onResume()
        Log.e("获取好友列表","12313")
    }

    /**
     * 获取好友列表
     */
    fun getFriendCanAddList(key: String) {
        val headers = HashMap<String, String>()
        // If the token was never read, toString turns null into the text "null".
        headers["Authorization"] = token.toString()
        headers["Accept"] = "*/*"

        // The key goes into the query string, so it is percent-encoded first; "a b" becomes "a+b"
        // and Chinese characters become UTF-8 escapes.
        val encodedKey = URLEncoder.encode(key, "UTF-8")
        HttpUtils().obtain()?.get("https://api.company.example/im-sns-friend-can-add-list?key=$encodedKey", headers, HashMap(), object: HttpCallback<JsonObject>() {
            override fun onFailure(throwable: String?) {
                ToastDialog(activity ?: return, R.style.Dialog, "网络异常", "检查网络设置，尝试重新登录", R.drawable.network_error).show()
            }

            override fun onSuccess(result: JsonObject) {
                // Any other code is ignored without a message, and the current list stays on
                // screen; only onFailure shows the network error dialog.
                if (result.get("code").asString == "10000") {
                    val list = result.getAsJsonArray("data") //获得list

                    // 初始化返回的group
                    val contactGroupList: ArrayList<FriendCanAddGroup> = java.util.ArrayList()

                    val contactMap: HashMap<String, ArrayList<FriendCanAddItem>?> = HashMap()
                    for (rs in list) {
                        // Each array element is parsed again from its JSON text into a
                        // FriendCanAddItem.
                        val person = gson.fromJson(rs.toString(), FriendCanAddItem::class.java)

                        // 通过nickname将名字转成拼音并取首个拼音字母
                        val key: String =
                            Pinyin.toPinyin(person.nickname, "").take(1).uppercase()
                        // The group key is the first letter of the nickname's pinyin, uppercased,
                        // so a nickname whose pinyin starts with z lands under "Z". An empty
                        // result gives the empty key, which sorts ahead of every letter. Items
                        // keep their server order inside a group.
                        if (!contactMap.containsKey(key)) {
                            contactMap[key] = ArrayList()
                        }
                        contactMap[key]?.add(person)
                    }

                    val keySet = contactMap.keys
                    // 按首字母升序排序
                    val sortedList = keySet.sorted()
                    // Groups are built in ascending key order, so sections appear alphabetically;
                    // the !! below holds because each key comes from the map itself.
                    for (key in sortedList) {
                        val group = FriendCanAddGroup()
                        group.groupName = key
                        group.children = contactMap[key]!!

                        contactGroupList.add(group)
                    }

                    //设置adapter
                    if (friendAdapter == null) {
                        // Sticky headers and the layout manager are set up only on the first
                        // successful load, while the field is still null.
                        view?.findViewById<StickyHeaderLayout>(R.id.friendStickyLayout)?.setSticky(true)
                        view?.findViewById<RecyclerView>(R.id.friendListView)?.layoutManager = LinearLayoutManager(activity)
                    }
                    // If the fragment is detached when the response arrives, the callback returns
                    // without touching the list.
                    val friendAdapter = FriendCanAddListAdapter(activity ?: return)
                    friendAdapter.friendCanAddGroupList = contactGroupList

                    friendAdapter.setOnItemClickListener(object : FriendCanAddListAdapter.OnItemClickListener {
                        override fun onItemClick(view: View, groupPosition: Int, childPosition: Int) {
                            // Positions index the same contactGroupList that was given to the
                            // adapter, so the tapped row maps back to its item.
                            val personInfo = contactGroupList[groupPosition].children[childPosition]
                            addFriend(personInfo)
                        }
                    })
                    view?.findViewById<RecyclerView>(R.id.friendListView)?.adapter = friendAdapter
                    // Saved so that later loads skip the one-time layout setup.
                    this@FriendsListDialog.friendAdapter = friendAdapter
                }
            }
        })
    }

    /**
     * 添加好友
     */
    fun addFriend(addItem: FriendCanAddItem) {
        val headers = HashMap<String, String>()
        headers["Authorization"] = token.toString()
        headers["Accept"] = "*/*"

        val params = HashMap<String, Any?>()
        // Sent as a JSON body; remark and addWording are always empty strings.
        params["addPersonId"] = addItem.personId
        params["bgId"] = addItem.bgId
        params["remark"] = ""
        params["addWording"] = ""

        HttpUtils().obtain()?.post("https://api.company.example/im-sns-friend-add", headers, gson.toJson(params), object : HttpCallback<JsonObject>() {
            override fun onFailure(throwable: String?) {
                ToastDialog(activity ?: return, R.style.Dialog, "网络异常", "检查网络设置，尝试重新登录", R.drawable.network_error).show()
            }

            override fun onSuccess(result: JsonObject) {
                // Code "10000" gets a short success toast; any other code shows the server's msg
                // text in a long toast.
                when(result.get("code").asString) {
                    "10000" -> {//发送成功
                        ToastUtil.toastShortMessage("添加好友成功")
                    }
                    else -> {
                        ToastUtil.toastLongMessage(result.get("msg").asString)
                    }
                }
            }
        })
    }

    override fun onDestroyView() {
        // Runs before the view is torn down, on every destruction of the view, including a dismiss
        // from the close button.
        if (closeListener != null) {
            closeListener!!.onCloseListener()
        }
        super.onDestroyView()
    }
}
