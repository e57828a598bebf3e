/*
 * Binds ModuleItemChild entries to rows inflated from adapter_module_level_one, showing each
 * child's name and loading its icon through GlideEngine. Callers fill moduleList and set an
 * OnItemClickListener. The listener receives the clicked view and the position the row was bound
 * at.
 */
package com.peldevia.tzsmart.adapter.module

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl.GlideEngine
import com.peldevia.tzsmart.R
import com.evlerex.mobile.common.service.model.dashboard.ModuleItemChild

import java.util.ArrayList

class ModuleLevelOneAdapter : RecyclerView.Adapter<ModuleLevelOneAdapter.ViewHolder> {

    /**
     * Drives both getItemCount and binding. An empty list shows no rows.
     */
    var moduleList: ArrayList<ModuleItemChild> = ArrayList()
    var context : Context? = null

    private var mOnItemClickListener: OnItemClickListener? = null

    constructor() {}

    constructor(context: Context) : this() {
        this.context = context
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        mOnItemClickListener = onItemClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v: View = LayoutInflater.from(parent.context).inflate(R.layout.adapter_module_level_one, parent, false)
        return ViewHolder(v)
    }

    override fun getItemCount(): Int {
        return moduleList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val item : ModuleItemChild = moduleList.get(position)
        holder.childName.text = item.name
        // The image load is skipped when the icon is null, and the image view is left as it was.
        item.icon?.let {
            GlideEngine.loadImage(holder.childImg, it)
        }


        holder.itemView.setOnClickListener {
            // Nothing happens on click until setOnItemClickListener has been called. A listener
            // set later applies to rows already bound.
            mOnItemClickListener?.onItemClick(it,position)
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var childName: TextView = view.findViewById(R.id.childTitleTextView)
        var childImg: ImageView = view.findViewById(R.id.childImgView)

    }

    interface OnItemClickListener{
        fun onItemClick(view: View, position: Int)
    }
}
