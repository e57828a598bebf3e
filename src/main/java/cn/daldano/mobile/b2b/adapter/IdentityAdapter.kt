/*
 * Lists B2bIdentity entries as a single-choice list, choosing one of two row layouts from each
 * entry's isSelected flag. A tap rewrites isSelected on every entry so only the tapped one is
 * true. It then redraws the whole list so rows switch to the matching layout, and reports the
 * position to the OnItemClickListener. The selection state lives in the identity objects
 * themselves, not in the adapter.
 */
package cn.daldano.mobile.b2b.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.daldano.mobile.b2b.R

import com.evlerex.mobile.common.service.model.B2bIdentity

class IdentityAdapter() : RecyclerView.Adapter<IdentityAdapter.ViewHolder>() {

    private var mOnItemClickListener: OnItemClickListener? = null
    var identityList: ArrayList<B2bIdentity> = arrayListOf()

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

    /**
     * Type 1 means selected and 0 unselected; because the layout is picked here, a change to
     * isSelected shows only after the row is rebound.
     */
    override fun getItemViewType(position: Int): Int {
        return if (identityList[position].isSelected) 1 else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = if (viewType == 1) {
            LayoutInflater.from(parent.context)
                .inflate(R.layout.b2b_adapter_bg_selected, parent, false)
        } else {
            LayoutInflater.from(parent.context)
                .inflate(R.layout.b2b_adapter_bg_unselected, parent, false)
        }

        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return identityList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val identity = identityList[position]
        // The code view is hidden in every row, whichever layout is used.
        holder.bgCode.visibility = View.INVISIBLE
        // Entries whose comType is "GR" show a fixed personal label instead of a company name.
        holder.bgName.text = if (identity.comType == "GR") "个人" else identity.comNameZh
        holder.itemView.setOnClickListener {
            // Tapping position 2 of four entries leaves isSelected true only at index 2; position
            // is the one captured at bind time.
            identityList.forEachIndexed { index, b2bIdentity ->
                b2bIdentity.isSelected = index == position
            }
            notifyDataSetChanged()
            // The listener runs after the selection flags are updated, so it sees the new state.
            mOnItemClickListener?.onItemClick(holder.itemView, position)
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var bgName: TextView = view.findViewById(R.id.bgNameTextView)
        var bgCode: TextView = view.findViewById(R.id.bgCodeTextView)
    }
}
