/*
 * Binds a list of ModuleItem entries to cards inflated from adapter_module, showing each item's
 * name and an image picked from its icon and type. Callers fill moduleList and register an
 * OnItemClickListener with setOnItemClickListener. Each bound row forwards its clicks along with
 * the position it was bound at.
 */
package com.peldevia.tzsmart.adapter.module

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl.GlideEngine
import com.peldevia.tzsmart.R
import com.evlerex.mobile.common.service.model.dashboard.ModuleItem

import java.util.ArrayList

class ModuleAdapter : RecyclerView.Adapter<ModuleAdapter.ViewHolder> {

    var context : Context? = null
    /**
     * Backing data for getItemCount and onBindViewHolder. It starts empty, so no cards appear
     * until callers fill it.
     */
    var moduleList: ArrayList<ModuleItem> = ArrayList()

    private var mOnItemClickListener: OnItemClickListener? = null

    constructor() {}

    constructor(context: Context) : this() {
        this.context = context
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        mOnItemClickListener = onItemClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v: View = LayoutInflater.from(parent.context).inflate(R.layout.adapter_module, parent, false)
        return ViewHolder(v)
    }

    override fun getItemCount(): Int {
        return moduleList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val item : ModuleItem = moduleList.get(position)
        holder.moduleName.text = item.name
        // 加载图片
        val icon = item.icon
        // A remote icon is loaded only for items that have one and are not "b2b". Otherwise any
        // pending Glide request on this recycled view is cleared, so it cannot replace the
        // placeholder later.
        if (icon != null && item.type != "b2b") {
            GlideEngine.loadImage(holder.moduleImg, icon)
        } else {
            Glide.with(holder.moduleImg).clear(holder.moduleImg)
            holder.moduleImg.setImageResource(R.drawable.ph_image)
        }

        // For type "b2b" the bundled drawable is shown instead of the icon.
        if (item.type == "b2b"){
            // For a "b2b" item, the else branch above has already shown ph_image, and this call
            // replaces it with the bundled drawable.
            holder.moduleImg.setImageResource(R.drawable.index_b2b2)
        }

        holder.itemView.setOnClickListener {
            // The listener is read when the click happens, so one set after binding still receives
            // clicks. Until one is set, a click does nothing.
            mOnItemClickListener?.onItemClick(it,position)
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var moduleName: TextView = view.findViewById(R.id.moduleNameView)
        var moduleImg: ImageView = view.findViewById(R.id.moduleImgView)


    }

    interface OnItemClickListener{
        fun onItemClick(view: View,position: Int)
    }
}
