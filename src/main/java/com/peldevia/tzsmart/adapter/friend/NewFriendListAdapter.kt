/*
 * Shows friend applications from the Tencent IM SDK in a list and lets the user accept incoming
 * ones. getView either reuses a recycled row through the ViewHolder stored in its tag or inflates
 * a new one. It then fills the avatar, name and wording and sets up the button according to the
 * application type. Accepting calls doResponse, which asks the friendship manager to accept and
 * updates the button text when the result arrives.
 */
package com.peldevia.tzsmart.adapter.friend

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.tencent.imsdk.v2.V2TIMFriendApplication
import com.tencent.imsdk.v2.V2TIMFriendOperationResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.qcloud.tim.uikit.component.CircleImageView
import com.peldevia.tzsmart.R

class NewFriendListAdapter(context: Context, private val mResourceId: Int, list: List<V2TIMFriendApplication>) :
    ArrayAdapter<V2TIMFriendApplication>(context, mResourceId, list) {
    /**
     * mView and mViewHolder hold the row being built only during one getView call, and each call
     * overwrites them.
     */
    private var mView: View? = null
    private var mViewHolder: ViewHolder? = null

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val data: V2TIMFriendApplication = getItem(position)!!
        if (convertView != null) {
            mView = convertView
            mViewHolder = convertView.tag as ViewHolder
        } else {
            mView = LayoutInflater.from(context).inflate(mResourceId, null).also {
                // An empty click listener makes the row clickable, so taps on the row body are
                // consumed by the row and do nothing.
                it.setOnClickListener {  }
            }
            mViewHolder = ViewHolder()
            mViewHolder!!.avatar = mView!!.findViewById<View>(R.id.avatar) as CircleImageView
            mViewHolder!!.name = mView!!.findViewById(R.id.name)
            mViewHolder!!.des = mView!!.findViewById(R.id.description)
            mViewHolder!!.agree = mView!!.findViewById(R.id.agree)
            mView!!.setTag(mViewHolder)
        }
        val resources = context.resources
        mViewHolder!!.avatar?.setImageResource(R.drawable.ic_personal_member)
        // Falls back to userID when nickname is null or empty.
        mViewHolder!!.name?.text = if (TextUtils.isEmpty(data.nickname)) data.userID else data.nickname
        mViewHolder!!.des?.text = data.addWording
        // A recycled row may still carry the accept listener of an earlier incoming application,
        // so it is cleared here, and only the COME_IN case sets a new one.
        mViewHolder!!.agree?.setOnClickListener(null)
        when (data.type) {
            V2TIMFriendApplication.V2TIM_FRIEND_APPLICATION_COME_IN -> {
                mViewHolder!!.agree?.text = resources.getString(R.string.request_agree)
                mViewHolder!!.agree?.setOnClickListener { view -> doResponse(view as TextView, data) }
            }
            V2TIMFriendApplication.V2TIM_FRIEND_APPLICATION_SEND_OUT -> mViewHolder!!.agree?.text = resources.getString(R.string.request_waiting)
            V2TIMFriendApplication.V2TIM_FRIEND_APPLICATION_BOTH-> mViewHolder!!.agree?.text = resources.getString(R.string.request_accepted)
        }
        return mView!!
    }

    private fun doResponse(view: TextView, data: V2TIMFriendApplication) {
        // On success the same button shows the accepted text and loses its listener, so it cannot
        // send a second accept. On error the SDK's description is shown as a short toast.
        V2TIMManager.getFriendshipManager()
            .acceptFriendApplication(data,
                1, object : V2TIMValueCallback<V2TIMFriendOperationResult> {
                    override fun onSuccess(v2TIMFriendOperationResult: V2TIMFriendOperationResult?) {
                        view.text = context.resources.getString(R.string.request_accepted)
                        view.setOnClickListener(null)
                    }

                    override fun onError(code: Int, desc: String) {
                        Toast.makeText(context, desc, Toast.LENGTH_SHORT).show()
                    }

                })
    }

    class ViewHolder {
        var avatar: ImageView? = null
        var name: TextView? = null
        var des: TextView? = null
        var agree: Button? = null
    }
}
