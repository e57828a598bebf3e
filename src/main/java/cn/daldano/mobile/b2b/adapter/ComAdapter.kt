/*
 * Lists groups of cart entries (CartCom), each showing a name, a selection icon and a nested list
 * of cells drawn by ComItemAdapter. Each group's type string picks its holder. "orderPreview" gets
 * OrderComHolder, which shows only the name and cells. Every other type gets CartComHolder, which
 * also shows the selection icon and passes checkbox taps to OnB2bCartFragmentListener. The
 * Fragment constructor fills in context, fragment and listener, while the Context constructor sets
 * only the context, so checkbox taps there do nothing.
 */
package cn.daldano.mobile.b2b.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.daldano.mobile.b2b.R
import cn.daldano.mobile.b2b.listener.OnB2bCartFragmentListener
import cn.daldano.mobile.b2b.model.b2b.cart.CartCom

class ComAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Used for icons and layout managers. If it is null, `mContext?.getDrawable` yields null and
     * the check icon is cleared.
     */
    var mContext : Context ?= null
    var data : ArrayList<CartCom> = arrayListOf()
    /**
     * Set only by the Fragment constructor, and only when that fragment implements
     * OnB2bCartFragmentListener.
     */
    var mListener: OnB2bCartFragmentListener ? = null
    var mfragment : Fragment ?= null

    constructor(fragment: Fragment) : this() {
        mfragment = fragment
        // requireContext throws IllegalStateException if the fragment is not attached, so this
        // constructor must run after attachment.
        this.mContext = fragment.requireContext()
        if (fragment is OnB2bCartFragmentListener){
            this.mListener = fragment
        }
    }

    constructor(context: Context) : this() {
        this.mContext = context
    }

    // 1: cart, 2: order preview, 0: anything else
    override fun getItemViewType(position: Int): Int {
        // The type string must match exactly; null or any other string maps to 0.
        val cartCom = data.get(position)
        when(cartCom.type ){
            "cart" ->{
                return 1
            }
            "orderPreview" -> {
                return 2
            }
            else ->{
                return 0
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Type 0 inflates the same layout and holder as type 1, so groups of unknown type appear
        // and respond to taps like cart groups.
        when(viewType){
            1 ->{
                val itemView = LayoutInflater.from(parent.context).inflate(R.layout.b2b_adapter_cart_com,parent,false)
                return CartComHolder(itemView,mfragment,mContext)
            }
            2 ->{
                val itemView = LayoutInflater.from(parent.context).inflate(R.layout.b2b_adapter_order_com,parent,false)
                return OrderComHolder(itemView,mContext)
            }
            else ->{
                val itemView = LayoutInflater.from(parent.context).inflate(R.layout.b2b_adapter_cart_com,parent,false)
                return CartComHolder(itemView,mfragment,mContext)
            }
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val cartCom = data.get(position)
        // The holder's class, set by onCreateViewHolder, decides which bind runs; OrderComHolder
        // gets no listener.
        if (holder is CartComHolder) {
            holder.bind(cartCom,mListener)
        }else if (holder is OrderComHolder){
            holder.bind(cartCom)
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * It has no fragment, so its nested adapter is built from the context alone, and it sets no
     * click handlers.
     */
    class OrderComHolder(
        private val view: View , private val mContext:Context?
    )  : RecyclerView.ViewHolder(view){
        val checkBox: ImageView
        val comName:TextView
        val recyclerView:RecyclerView
        /**
         * One nested adapter is created per holder and reused, and each bind replaces its data and
         * type.
         */
        val comItemAdapter = ComItemAdapter(mContext)
        fun bind(cartCom: CartCom){
            comName.text = cartCom.comName
            // The group's cells and type are given to the nested adapter before it is attached to
            // the inner list.
            comItemAdapter.data = cartCom.cartCellList
            comItemAdapter.type = cartCom.type
            recyclerView.adapter = comItemAdapter
            recyclerView.layoutManager = LinearLayoutManager(mContext)
        }
        init {
            checkBox = view.findViewById(R.id.b2b_adapter_cart_com_check_box)
            comName = view.findViewById(R.id.b2b_adapter_cart_com_name)
            recyclerView = view.findViewById(R.id.b2b_adapter_cart_item_list)
        }
    }

    class CartComHolder (
        private val view: View, private val mfragment: Fragment?, private val mContext: Context?

    ) : RecyclerView.ViewHolder(view) {
        val checkBox: ImageView
        val comName: TextView
        val recyclerView: RecyclerView
        /**
         * Gets the fragment as well as the context, unlike the order holder's nested adapter.
         */
        val comItemAdapter = ComItemAdapter(mfragment,mContext)
        fun bind(cartCom: CartCom, mListener: OnB2bCartFragmentListener? ){
            this.comName.text = cartCom.comName
            // getSelect on the group decides which of the two check icons is shown.
            val select = cartCom.getSelect()
            if (select){
                this.checkBox.setImageDrawable(this.mContext?.getDrawable(R.drawable.b2b_icon_cart_selected))
            }else{
                this.checkBox.setImageDrawable(this.mContext?.getDrawable(R.drawable.b2b_icon_cart_un_selected))
            }
            comItemAdapter.data = cartCom.cartCellList
            comItemAdapter.type = cartCom.type
            this.recyclerView.adapter = comItemAdapter
            // A new LinearLayoutManager is attached on every bind.
            this.recyclerView.layoutManager = LinearLayoutManager(mContext)

            // A tap only reports the group to the listener; the icon changes only after the data
            // is updated and the row is bound again.
            checkBox.setOnClickListener {
                if (mListener != null){
                    mListener.onSelectCom(cartCom)
                }
            }
        }

        /**
         * Both holders look up the same view ids, and both layouts must provide them.
         */
        init {
            checkBox = view.findViewById(R.id.b2b_adapter_cart_com_check_box)
            comName = view.findViewById(R.id.b2b_adapter_cart_com_name)
            recyclerView = view.findViewById(R.id.b2b_adapter_cart_item_list)
        }
    }
}
