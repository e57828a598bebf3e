/*
 * Lets the user either send a friend request or join a group by ID through the Tencent IM SDK,
 * depending on an "isGroup" flag in the launching intent. onCreate reads that flag, sets the title
 * to match and binds the two input fields. A button calls add, which sends the work to addFriend
 * or addGroup; both read the same ID and wording fields. A successful request closes the screen,
 * and finish is overridden so closing also hides the soft keyboard.
 */
package com.peldevia.tzsmart.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMFriendAddApplication
import com.tencent.imsdk.v2.V2TIMFriendOperationResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout
import com.tencent.qcloud.tim.uikit.utils.SoftKeyBoardUtil
import com.tencent.qcloud.tim.uikit.utils.ToastUtil
import com.peldevia.tzsmart.R

class AddMoreActivity : AppCompatActivity() {
    private lateinit var mTitleBar: TitleBarLayout
    private lateinit var mUserID: EditText
    private lateinit var mAddWording: EditText
    /**
     * Fixed for the activity's lifetime once onCreate reads it; it chooses the title text and
     * which request add sends.
     */
    private var mIsGroup = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (intent != null) {
            val bundle = intent.extras
            // The !! requires the intent to carry extras; if "isGroup" is missing, getBoolean
            // returns false and the screen works in friend mode.
            mIsGroup = bundle!!.getBoolean("isGroup")
        }
        setContentView(R.layout.activity_add_more)
        mTitleBar = findViewById(R.id.add_friend_titlebar)
        mTitleBar.setTitle(
            if (mIsGroup) resources.getString(R.string.add_group) else resources.getString(R.string.add_friend),
            ITitleBarLayout.POSITION.LEFT
        )
        mTitleBar.setOnLeftClickListener { finish() }
        mTitleBar.rightGroup.visibility = View.GONE

        mUserID = findViewById(R.id.user_id)
        mAddWording = findViewById(R.id.add_wording)
    }

    /**
     * Public and takes a View, the signature that a layout's onClick attribute needs; the view
     * argument is passed on but never read.
     */
    fun add(view: View?) {
        if (mIsGroup) {
            addGroup(view)
        } else {
            addFriend(view)
        }
    }

    private fun addFriend(view: View?) {
        val id = mUserID.text.toString()
        // An empty ID returns quietly, with no request and no message.
        if (TextUtils.isEmpty(id)) {
            return
        }

        val application = V2TIMFriendAddApplication(id)
        application.addWording = mAddWording.text.toString()
        application.addSource = "android"

        V2TIMManager.getFriendshipManager().addFriend(application, object :
            V2TIMValueCallback<V2TIMFriendOperationResult?> {
            override fun onSuccess(v2TIMFriendOperationResult: V2TIMFriendOperationResult?) {
                // Each known result code shows its own string resource as a short toast. Any other
                // code shows the code and resultInfo together in a long toast.
                when (v2TIMFriendOperationResult!!.resultCode) {
                    0 -> ToastUtil.toastShortMessage(getString(R.string.success))
                    30014 -> ToastUtil.toastShortMessage(getString(R.string.other_friend_limit))
                    30539 -> ToastUtil.toastShortMessage(getString(R.string.wait_agree_friend))
                    30525 -> ToastUtil.toastShortMessage(getString(R.string.set_in_blacklist))
                    30001 -> {
                        // Code 30001 is split further by comparing resultInfo with one exact text,
                        // so two different messages share this code.
                        if (TextUtils.equals(v2TIMFriendOperationResult.resultInfo, "Err_SNS_FriendAdd_Friend_Exist")) {
                            ToastUtil.toastShortMessage(getString(R.string.have_be_friend))
                        } else {
                            ToastUtil.toastShortMessage(getString(R.string.friend_limit))
                        }
                    }
                    30010 -> ToastUtil.toastShortMessage(getString(R.string.friend_limit))
                    30516 -> ToastUtil.toastShortMessage(getString(R.string.forbid_add_friend))
                    30515 -> ToastUtil.toastShortMessage(getString(R.string.in_blacklist))
                    else -> ToastUtil.toastLongMessage(
                        v2TIMFriendOperationResult.resultCode
                            .toString() + " " + v2TIMFriendOperationResult.resultInfo
                    )
                }
                // Runs after every result code, including the failure-style ones, so the screen
                // closes once the server has answered. Only onError keeps it open.
                finish()
            }

            override fun onError(code: Int, desc: String) {
                ToastUtil.toastShortMessage("Error code = $code, desc = $desc")
            }
        })
    }

    private fun addGroup(view: View?) {
        val id = mUserID.text.toString()
        if (TextUtils.isEmpty(id)) {
            return
        }
        V2TIMManager.getInstance()
            .joinGroup(id, mAddWording.text.toString(), object : V2TIMCallback {
                override fun onError(code: Int, desc: String) {
                    ToastUtil.toastShortMessage("Error code = $code, desc = $desc")
                }

                override fun onSuccess() {
                    finish()
                }
            })
    }

    override fun finish() {
        super.finish()
        // Runs after super.finish(), using mUserID's window token; mUserID must already be set by
        // onCreate.
        SoftKeyBoardUtil.hideKeyBoard(mUserID.getWindowToken())
    }
}
