/*
 * Shows the pictures chosen for an after-sales request, followed by one extra cell that starts an
 * upload. Positions below pictures.size are picture cells. The position equal to pictures.size is
 * the upload cell, told apart by view type 1. A tap on the upload cell calls uploadPic on the
 * listener. A tap on a picture's delete icon removes that bitmap from the list and refreshes the
 * rows.
 */
package cn.daldano.mobile.b2b.adapter

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import cn.daldano.mobile.b2b.R
import com.bumptech.glide.Glide

/**
 * 退货，换货的图片列表，最后一项为上传入口
 * @see RecyclerView.Adapter
 *
 */
class AfterSalesPictureAdapter() : androidx.recyclerview.widget.RecyclerView.Adapter<AfterSalesPictureAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * The caller adds bitmaps here and notifies. The delete handler in onBindViewHolder removes
     * them directly.
     */
    var pictures: ArrayList<Bitmap> = arrayListOf()
    var context: Context? = null

    private var mOnAfterSaleClickListener: AfterSalesPictureAdapter.OnAfterSaleClickListener? = null

    interface OnAfterSaleClickListener {
        fun uploadPic()
        fun onAfterSaleClick(view: View, position: Int)
    }

    fun setOnAfterSaleClickListener(onAfterSaleClickListener: AfterSalesPictureAdapter.OnAfterSaleClickListener) {
        mOnAfterSaleClickListener = onAfterSaleClickListener
    }

    constructor(context: Context) : this() {
        this.context = context
    }

    override fun getItemViewType(position: Int): Int {
        // With 2 pictures, positions 0 and 1 return type 0 and position 2 returns type 1, which is
        // the upload cell.
        return if (pictures.size == position) 1 else 0
    }

    /**
     * 创建视图Item
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The layout is chosen by the view type from getItemViewType.
        val resource = if (viewType == 1) R.layout.b2b_cell_after_sales_picture_upload else R.layout.b2b_cell_after_sales_picture
        val view = LayoutInflater.from(parent.context).inflate(resource, parent, false)
        return ViewHolder(view)
    }

    /**
     * 获取Item的总数
     */
    override fun getItemCount(): Int = pictures.size + 1

    /**
     * 数据与View绑定
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // This matches the test in getItemViewType, so the upload handler is only set on a holder
        // built from the upload layout.
        if (pictures.size == position) {
            holder.itemView.setOnClickListener {
                mOnAfterSaleClickListener?.uploadPic()
            }
        } else {
            val imageView = holder.itemView.findViewById<ImageView>(R.id.b2b_picture)
            // context must be set through the Context constructor, because Glide is given
            // context!!. The b2b_img_preview drawable is loaded as a thumbnail and shows while the
            // bitmap loads.
            Glide.with(context!!).load(pictures.get(position)).
                    thumbnail(Glide.with(context!!).load(R.drawable.b2b_img_preview)).into(imageView)
            holder.itemView.findViewById<ImageView>(R.id.b2b_picture_delete).setOnClickListener {
                // position is the index from when the row was bound. notifyDataSetChanged below
                // rebinds every row, so the other rows' handlers get their new indexes after the
                // shift.
                pictures.removeAt(position)
                notifyItemRemoved(position)
                notifyDataSetChanged()
            }
        }
    }

}
