/*
 * Lists the store's delivery addresses, lets the user pick one or open an editor for it. Each
 * resume fetches the list over HTTP, stores it in B2bGlobalDefines.b2bAddress and flags the entry
 * matching B2bGlobalDefines.usedAddress before giving it to Address2Adapter. Picking an address
 * writes it to usedAddress and closes the screen, so the caller reads the choice from that shared
 * field, not from a result intent.
 */
package cn.daldano.mobile.b2b.activity

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.daldano.mobile.b2b.B2bGlobalDefines
import cn.daldano.mobile.b2b.R
import cn.daldano.mobile.b2b.adapter.Address2Adapter
import cn.daldano.mobile.b2b.listener.OnB2bAddressListener
import cn.daldano.mobile.b2b.model.b2b.Address

import com.alibaba.fastjson.TypeReference
import com.lzy.okgo.OkGo
import com.evlerex.mobile.common.service.GlobalDefines
import com.evlerex.mobile.common.service.okgo.callback.TzV3ResponseCallback

import es.dmoral.toasty.Toasty

class Address2Activity : B2bBaseActivity(), OnB2bAddressListener {

    /**
     * Built with this activity as its listener, so row taps come back through onSelectUsedAddress
     * and onEditAddress.
     */
    private val address2Adapter: Address2Adapter = Address2Adapter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.b2b_activity_address_2)
        initView()
    }

    private fun initView() {
        findViewById<RecyclerView>(R.id.b2b_adapter_address_list).also {
            it.adapter = address2Adapter
            it.layoutManager = LinearLayoutManager(this)
        }
        findViewById<ImageView?>(R.id.b2b_address_back)?.setOnClickListener { finish() }

        findViewById<Button>(R.id.b2b_address_new_btn).setOnClickListener {
            val intent = Intent(this, AddressEdit2Activity::class.java)
            startActivity(intent)
        }
    }

    /**
     * Fetching here rather than in onCreate reloads the list after returning from
     * AddressEdit2Activity.
     */
    override fun onResume() {
        super.onResume()
        getAddress()
    }

    override fun onSelectUsedAddress(address: Address) {
        B2bGlobalDefines.usedAddress = address
        finish()
    }

    override fun onEditAddress(address: Address) {
        val intent = Intent(this, AddressEdit2Activity::class.java)
        // Passes the address as the "address" extra; the new-address button opens the same editor
        // without it.
        intent.putExtra("address", address)
        startActivity(intent)
    }

    private fun getAddress() {
        OkGo.get<String>("https://b2b.example/shop/api/v2/store/addresses/")
            .tag(this)
            .headers("Authorization", GlobalDefines.token)
            .headers("cusComId", GlobalDefines.identity.cusComId)
            .headers("Accept", "application/json")
            .execute(object : TzV3ResponseCallback<ArrayList<Address>>(object : TypeReference<ArrayList<Address>>() {}, this) {
                override fun onTzSuccess(obj: ArrayList<Address>?) {
                    // A null or empty result leaves the adapter and the shared list untouched and
                    // only shows a warning toast.
                    if (obj != null && obj.size > 0) {
                        B2bGlobalDefines.b2bAddress = obj
                        B2bGlobalDefines.b2bAddress?.forEach {
                            // Sets Y only where the code equals the selected address's code, e.g.
                            // codes A and B with B selected give N and Y.
                            it.isInUse = if (it.code == B2bGlobalDefines.usedAddress?.code) "Y" else "N"
                        }
                        address2Adapter.data = B2bGlobalDefines.b2bAddress ?: arrayListOf()
                        address2Adapter.notifyDataSetChanged()
                    } else {
                        Toasty.warning(this@Address2Activity, "你没有收货地址", Toast.LENGTH_SHORT).show()
                    }
                }
            })
    }
}
