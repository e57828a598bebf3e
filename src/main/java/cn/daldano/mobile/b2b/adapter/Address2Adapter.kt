/*
 * Shows delivery addresses in a RecyclerView, one row per Address in `data`, with the contact, a
 * masked mobile number, the four-part address, a selected or unselected icon and a default badge.
 * Taps on a row or on its edit area are passed to an OnB2bAddressListener. The listener exists
 * only when the Context given to the secondary constructor implements that interface; otherwise
 * taps do nothing. The caller fills `data` and notifies the adapter, and onBindViewHolder passes
 * each Address to AddressHolder.bind, which sets both the text and the click handlers.
 */
package cn.daldano.mobile.b2b.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import cn.daldano.mobile.b2b.R
import cn.daldano.mobile.b2b.listener.OnB2bAddressListener
import cn.daldano.mobile.b2b.model.b2b.Address

class Address2Adapter constructor() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The adapter never notifies itself, so whoever changes this list must call a notify method
     * afterwards.
     */
    var data: ArrayList<Address> = ArrayList()
    var mListener: OnB2bAddressListener? = null
    var mContext: Context? = null

    /**
     * Use this constructor, because onCreateViewHolder needs a non-null mContext for the holder's
     * drawables.
     */
    constructor(context: Context) : this() {
        mContext = context
        if (mContext is OnB2bAddressListener){
            mListener = mContext as OnB2bAddressListener
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view: View = inflater.inflate(R.layout.b2b_adapter_address, parent, false)
        return AddressHolder(view, mContext!!, mListener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder comes from onCreateViewHolder as an AddressHolder, so this check only
        // guards the declared base type.
        if (holder is AddressHolder) {
            holder.bind(data[position])
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Holds the row's views, looked up once when the holder is created, and rebinds them to
     * whichever Address it is given.
     */
    class AddressHolder constructor(
        view: View,
        private  val context: Context,
        private  val mListener: OnB2bAddressListener?
    ) : RecyclerView.ViewHolder(view) {
        private val selectLayout = view.findViewById<ConstraintLayout>(R.id.b2b_adapter_address_root)
        private val selectImg = view.findViewById<ImageView>(R.id.b2b_adapter_address_select_img)
        private val editLayout = view.findViewById<ConstraintLayout>(R.id.b2b_adapter_address_edit_layout)
        private val addP1 = view.findViewById<TextView>(R.id.b2b_adapter_address_part_1)
        private val addP2 = view.findViewById<TextView>(R.id.b2b_adapter_address_part_2)
        private val addressisDef = view.findViewById<TextView>(R.id.b2b_adapter_is_default)

        fun bind(item: Address) {
            // Numbers with 11 or more characters get indexes 3 to 6 replaced, so "12345678901"
            // becomes "123****8901". Shorter numbers are shown unmasked.
            var mobile = item.contactMobilePhone
            // 手机号中间四位打码
            if (mobile.length>=11){
                mobile = mobile.replaceRange(3,7,"****")
            }
            addP1.text = item.contact + " " + mobile
            // The first three parts use their name, while addressPart4 is added as it is.
            addP2.text = item.addressPart1.name + " " + item.addressPart2.name + " " + item.addressPart3.name + " " + item.addressPart4
            // Only the exact string "Y" counts as in use. Any other value, including "y", shows
            // the unselected icon.
            if (item.isInUse == "Y"){
                selectImg.setImageDrawable(context.getDrawable(R.drawable.b2b_icon_cart_selected))
            }else{
                selectImg.setImageDrawable(context.getDrawable(R.drawable.b2b_icon_cart_un_selected))
            }
            if (item.isDefault == "Y"){
                addressisDef.visibility = View.VISIBLE
            }else{
                addressisDef.visibility = View.GONE
            }
            // Handlers are set again on every bind so that a recycled row reports the address it
            // now shows, not an earlier one.
            selectLayout.setOnClickListener {
                mListener?.onSelectUsedAddress(item)
            }
            editLayout.setOnClickListener {
                mListener?.onEditAddress(item)
            }
        }
    }
}
