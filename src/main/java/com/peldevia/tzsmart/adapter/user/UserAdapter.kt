/*
 * Shows a list of user name strings in a RecyclerView, one adapter_user row per entry, and lets
 * rows be deleted in place. Register the click and delete listeners before rows are bound, because
 * onBindViewHolder reads them at bind time. A delete tap changes userList itself, tells the
 * RecyclerView, then passes the old position to the delete listener.
 */
package com.peldevia.tzsmart.adapter.user

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.peldevia.tzsmart.R

class UserAdapter() : RecyclerView.Adapter<UserAdapter.ViewHolder>() {
    /**
     * Backing data for the rows. A delete tap changes it directly, so any other change a caller
     * makes must be followed by a notify call on the adapter.
     */
    var userList = ArrayList<String>()
    private var mOnItemClickListener: OnItemClickListener? = null
    private var mOnItemDelClickListener: OnItemDelClickListener? = null
    var context: Context? = null

    constructor(context: Context) : this() {
        this.context = context
    }

    interface OnItemClickListener {
        /**
         * 当RecyclerView某个条目被点击
         *
         * @param view     被点击的条目的View
         * @param position 条目的索引值
         */
        fun onItemClick(view: View?, position: Int)
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        mOnItemClickListener = onItemClickListener
    }

    interface OnItemDelClickListener {
        /**
         * 当RecyclerView某个条目的移除按钮被点击
         *
         * @param view     被移除的条目的View
         * @param position 条目的索引值
         */
        fun OnItemDelClick(view: View?, position: Int)
    }

    fun setOnItemDelClickListener(onItemDelClickListener: OnItemDelClickListener) {
        mOnItemDelClickListener = onItemDelClickListener
    }

    //创建新View，被LayoutManager所调用
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        //自定义adapter_user布局
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_user, parent, false)
        return ViewHolder(view)
    }

    //获取数据的数量
    override fun getItemCount(): Int {
        return userList.size
    }

    //用来替换View中的内容
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The delete handler below removes by this name value, which takes out the first entry
        // equal to it rather than the entry at this index.
        val userName = userList[position]
        //设置adapter_user的文本
        holder.userName.text = userName
        //设置条目点击
        if (mOnItemClickListener != null) {
            // This handler is set only if a listener exists when the row is bound, and position is
            // the index from that bind.
            holder.userName.setOnClickListener { //当被点击的时候回调接口
                mOnItemClickListener!!.onItemClick(holder.itemView, position)
            }
        }
        //设置移除按钮点击
        holder.delView.setOnClickListener { view ->
            //将移除的数据从list中移除
            userList.remove(userName)
            //动画形式删除
            notifyItemRemoved(position)
            //使position之后的项目记数正确。如果数据项的位置改变，则必须调整
            notifyItemRangeChanged(position, userList.size - position)
            //移除后需要做的事在这儿完成
            if (mOnItemDelClickListener != null) {
                // Called after the removal with the position from the last bind. For example,
                // deleting b from [a, b, c] at position 1 leaves [a, c], notifies a removal at 1
                // and a change of 2 - 1 = 1 row, so c is rebound with position 1.
                mOnItemDelClickListener!!.OnItemDelClick(holder.itemView, position)
            }
        }
    }


    //自定义ViewHolder,持有所有的需要在每个子项目中显示的View
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        //自定义adapter_user布局的控件
        var userName: TextView = view.findViewById(R.id.userNameTextView)
        var delView: ImageView = view.findViewById(R.id.delView)
    }

}
