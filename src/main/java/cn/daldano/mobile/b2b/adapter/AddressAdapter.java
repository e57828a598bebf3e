/*
 * Shows a flat list of delivery addresses as one group of child rows in a grouped RecyclerView,
 * with no header or footer. The owner supplies the list through the constructor or setAddresses,
 * and an AdapterCallBack through setAdapterCallBack. Binding fills each row from its Address and
 * wires three buttons (set default, edit and delete). Each button hands its view and that row's
 * Address to the callback, so the owner decides what each action does. The callback must be set
 * before any button is clicked.
 */
package cn.daldano.mobile.b2b.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.daldano.mobile.b2b.R;
import cn.daldano.mobile.b2b.model.b2b.Address;
import cn.daldano.mobile.b2b.util.AdapterCallBack;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;

import java.util.List;

public class AddressAdapter extends GroupedRecyclerViewAdapter {
    private List<Address> addresses;
    /**
     * Receives every row-button click together with the Address of that row. It stays null until
     * setAdapterCallBack is called.
     */
    private AdapterCallBack adapterCallBack;//中 间接口对象

    public AdapterCallBack getAdapterCallBack() {
        return adapterCallBack;
    }

    public void setAdapterCallBack(AdapterCallBack adapterCallBack) {
        this.adapterCallBack = adapterCallBack;
    }

    public AddressAdapter(Context context) {
        super(context);
    }

    public List<Address> getAddresses() {
        return addresses;
    }

    public void setAddresses(List<Address> addresses) {
        this.addresses = addresses;
    }

    public AddressAdapter(Context context, List<Address> addresses) {
        super(context);
        this.addresses = addresses;
    }

    @Override
    public int getGroupCount() {
        return 1;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (this.addresses == null) {
            return 0;
        } else {
            return this.addresses.size();
        }

    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return false;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.b2b_cart_adapter_header;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return R.layout.b2b_cart_adapter_footer;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.b2b_cell_b2b_address;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, final int groupPosition, final int childPosition) {
        // childPosition indexes the list directly, since there is only one group. Null fields
        // become empty strings, so the text views never receive null.
        final Address address = this.addresses.get(childPosition);
        String contact = address.getContact() == null ? "" : address.getContact();
        String contactPhone = address.getContactPhone() == null ? "" : address.getContactPhone();
        String contactMobilePhone = address.getContactMobilePhone() == null ? "" : address.getContactMobilePhone();
        String addressPart1 = address.getAddressPart1() == null ? "" : address.getAddressPart1().getName();
        String addressPart2 = address.getAddressPart2() == null ? "" : address.getAddressPart2().getName();
        String addressPart3 = address.getAddressPart3() == null ? "" : address.getAddressPart3().getName();
        String addressPart4 = address.getAddressPart4() == null ? "" : address.getAddressPart4();

        ((TextView) holder.itemView.findViewById(R.id.b2b_address_receiver)).setText(contact);
        ((TextView) holder.itemView.findViewById(R.id.b2b_address_address)).setText(addressPart1 + " " + addressPart2 + " " + addressPart3 + " " + addressPart4);
        ((TextView) holder.itemView.findViewById(R.id.b2b_address_mobile_phone)).setText(contactPhone);
        ((TextView) holder.itemView.findViewById(R.id.b2b_address_mobile_phone)).setText(contactMobilePhone);
        // The phone view ends up showing the mobile number. It falls back to the landline number
        // only when the mobile number is empty or null.
        if (contactMobilePhone.isEmpty()) {
            ((TextView) holder.itemView.findViewById(R.id.b2b_address_mobile_phone)).setText(contactPhone);
        }
        // Only the exact value "Y" counts as the default address, and it dims the delete button to
        // half opacity. Both branches set the radio button and the alpha explicitly, because
        // recycled row views keep whatever state an earlier row gave them.
        if ("Y".equals(address.getIsDefault())) {
            ((RadioButton) holder.itemView.findViewById(R.id.b2b_address_set_default)).setChecked(true);
            holder.itemView.findViewById(R.id.b2b_address_delete).setAlpha(0.5F);
        } else {
            ((RadioButton) holder.itemView.findViewById(R.id.b2b_address_set_default)).setChecked(false);
            holder.itemView.findViewById(R.id.b2b_address_delete).setAlpha(1F);
        }
        ((RadioButton) holder.itemView.findViewById(R.id.b2b_address_set_default)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapterCallBack.startCallBack(holder.itemView.findViewById(R.id.b2b_address_set_default), address);
            }
        });

        holder.itemView.findViewById(R.id.b2b_address_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapterCallBack.startCallBack(holder.itemView.findViewById(R.id.b2b_address_edit), address);
            }
        });

        holder.itemView.findViewById(R.id.b2b_address_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapterCallBack.startCallBack(holder.itemView.findViewById(R.id.b2b_address_delete), address);
            }
        });
    }
}
