/*
 * Shows ModuleItem entries, each with a name and an icon, and forwards taps with their position to
 * an OnItemClickListener. Ordinary modules with an icon load it through Glide. Items whose type is
 * "chat" or "task" always end with fixed drawables, and the remaining items without an icon get a
 * placeholder. context must be set through the secondary constructor before a remote icon is
 * bound, since the Glide call dereferences it.
 */
package cn.daldano.mobile.b2b.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.daldano.mobile.b2b.R

import com.bumptech.glide.Glide
import com.evlerex.mobile.common.service.model.dashboard.ModuleItem

class ModuleAdapter() : RecyclerView.Adapter<ModuleAdapter.ViewHolder>() {

    private var mOnItemClickListener: OnItemClickListener? = null
    var moduleList: ArrayList<ModuleItem> = arrayListOf()
    var context: Context? = null

    constructor(context: Context) : this() {
        this.context = context
    }

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.mOnItemClickListener = onItemClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.b2b_adapter_module, parent, false)

        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return moduleList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = moduleList[position]
        holder.moduleName.text = item.name
        val icon = item.icon
        // Only non-chat, non-task items with an icon are fetched remotely.
        if (icon != null && item.type != "chat" && item.type != "task") {
             Glide.with(context!!).load(icon)
                 .thumbnail(Glide.with(context!!).load(R.drawable.b2b_img_preview)).into(holder.moduleImg)
        } else {
            // Clearing cancels any Glide request still pending on this recycled view, so a late
            // image from an earlier item cannot overwrite the icon set now.
            Glide.with(holder.moduleImg).clear(holder.moduleImg)
            holder.moduleImg.setImageResource(R.drawable.ph_image)
        }
        // Runs after the branch above, so chat and task rows end with their fixed drawable whether
        // or not they have an icon.
        if(item.type == "chat"){
            holder.moduleImg.setImageResource(R.drawable.app_work_icon_chat)
        }else if(item.type == "task"){
            holder.moduleImg.setImageResource(R.drawable.app_work_icon_task)
        }

        holder.itemView.setOnClickListener {
            // Reports the position captured when the row was bound.
            mOnItemClickListener?.onItemClick(it, position)
        }
    }

    /**
     * Views are looked up once per holder and reused on every rebind.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var moduleName: TextView = view.findViewById(R.id.moduleNameView)
        var moduleImg: ImageView = view.findViewById(R.id.moduleImgView)
    }
}
