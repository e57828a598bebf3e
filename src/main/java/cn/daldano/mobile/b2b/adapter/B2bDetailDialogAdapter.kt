/*
 * Shows each CodeAndNameAndValues as a row with its name and a flow layout of value tags, where
 * each row allows at most one checked tag. Binding checks a tag in advance only when exactly one
 * value has status "1". Tapping a tag whose status is "0" puts back the earlier checking instead
 * of changing it. Any other tap is sent to B2bDetailDialogAdapterListener with the row's code, the
 * tapped value and that value's items. The listener is captured when a row is bound, so it should
 * be set before rows are shown.
 */
package cn.daldano.mobile.b2b.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import cn.daldano.mobile.b2b.R
import cn.daldano.mobile.b2b.model.b2b.detail.CodeAndNameAndValues

import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagFlowLayout

class B2bDetailDialogAdapter: androidx.recyclerview.widget.RecyclerView.Adapter<B2bDetailDialogAdapter.ViewHolder>() {
    /**
     * Rows come from this list; after it is replaced or changed, the adapter has to be notified.
     */
    var nvList: ArrayList<CodeAndNameAndValues> = arrayListOf()
    /**
     * Handed to each holder during binding, so replacing it reaches only rows bound later.
     */
    var mB2bDetailDialogAdapterListener : B2bDetailDialogAdapterListener ? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.b2b_adater_b2b_detail_dialog, parent, false);
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return nvList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = nvList.get(position)
        val context = holder.itemView.context
        holder.bind(item,context,mB2bDetailDialogAdapterListener)
    }


    class ViewHolder(view: View): androidx.recyclerview.widget.RecyclerView.ViewHolder(view) {
        val tagName: TextView
        val tagLayout: TagFlowLayout
        val rootView : ConstraintLayout

        fun bind(
            item: CodeAndNameAndValues,
            context: Context,
            mB2bDetailDialogAdapterListener: B2bDetailDialogAdapterListener?
        ){
            tagName.text = item.name
            // The row's values get a new tag adapter on every bind.
            val adapter = B2bDetailDialogValueAdapter(item.values,LayoutInflater.from(context),tagLayout)
            tagLayout.maxSelectCount = 1;
            tagLayout.adapter = adapter
            // Counts the values with status "1". For example, statuses ["0","1","0"] give
            // selectCount 1 and selectPosition 1, while ["1","1"] give selectCount 2.
            var selectCount = 0
            var selectPosition = -1
            for (i in 0..item.values.size -1 ){
                if (item.values.get(i).status == "1"){
                    selectCount ++
                    selectPosition = i
                }
            }
            // A tag is checked in advance only when selectCount is exactly 1; with no marked
            // values or several, no tag starts checked.
            for (i in 0.. item.values.size - 1 ){
                if (selectCount == 1){
                    tagLayout.adapter.setSelectedList(selectPosition)
                }
            }

            // Holds the currently checked tag, or -1 for none, so that a tap on a disabled tag can
            // restore it.
            var lastPosition = if (selectCount == 1) selectPosition else -1
            tagLayout.setOnTagClickListener(object : TagFlowLayout.OnTagClickListener{
                override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
                    // A status "0" tag can't change the selection: the earlier tag is checked
                    // again, or all tags are cleared when there was none, and the listener is not
                    // called.
                    if (item.values.get(position).status == "0"){
                        if (lastPosition >= 0) tagLayout.adapter.setSelectedList(lastPosition) else tagLayout.adapter.setSelectedList()
                        return true
                    }
                    // If the tap unchecked the tag, selectedList no longer has it and lastPosition
                    // becomes -1; the listener still gets the tapped value whether the tag was
                    // checked or unchecked.
                    lastPosition = if (tagLayout.selectedList.contains(position)) position else -1
                    if (mB2bDetailDialogAdapterListener != null){
                        mB2bDetailDialogAdapterListener.onSelectItem(item.code,item.values.get(position).value,item.values.get(position).items)
                    }
                    return true
                }
            })



        }

        /**
         * The three views are looked up once per holder and reused for every row it binds.
         */
        init {
            tagName = view.findViewById(R.id.b2b_detail_tag_name)
            tagLayout = view.findViewById(R.id.b2b_detail_tag_layout)
            rootView = view.findViewById(R.id.b2b_detail_dialog_tag_root)
        }
    }


    /**
     * code names the row, value is the tapped tag's value, and items is that value's own list.
     */
    interface B2bDetailDialogAdapterListener{
        fun onSelectItem(code:String, value:String,items : ArrayList<String>)
    }

}
