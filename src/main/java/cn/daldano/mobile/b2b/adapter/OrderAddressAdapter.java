/*
 * Presents delivery addresses as a single group of child rows in a GroupedRecyclerViewAdapter,
 * with no headers or footers. Each row shows the receiver, a joined address line and one phone
 * number, and checks its radio button when the address is marked in use with "Y". Taps on the
 * radio button and on the edit button go to one AdapterCallBack together with the tapped view, so
 * the receiver tells the two actions apart by view id. Nothing here changes which address is in
 * use: the checked state is redrawn from the data on each bind.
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

public class OrderAddressAdapter extends GroupedRecyclerViewAdapter {

    private List<Address> addresses;

    /**
     * Both row buttons call it without a null check, so it must be set before rows can be tapped.
     */
    private AdapterCallBack adapterCallBack;

    public AdapterCallBack getAdapterCallBack() {
        return adapterCallBack;
    }

    public void setAdapterCallBack(AdapterCallBack adapterCallBack) {
        this.adapterCallBack = adapterCallBack;
    }

    public OrderAddressAdapter(Context context) {
        super(context);
    }

    public List<Address> getAddresses() {
        return addresses;
    }

    public void setAddresses(List<Address> addresses) {
        this.addresses = addresses;
    }

    public OrderAddressAdapter(Context context, List<Address> addresses) {
        super(context);
        this.addresses = addresses;
    }

    /**
     * All addresses live in one group, so childPosition indexes the list directly.
     */
    @Override
    public int getGroupCount() {
        return 1;
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return false;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    /**
     * Header and footer layouts are supplied, but they only matter if hasHeader or hasFooter
     * return true.
     */
    @Override
    public int getHeaderLayout(int groupPosition) {
        return R.layout.b2b_cart_adapter_header;
    }

    @Override
    public int getFooterLayout(int groupPosition) {
        return R.layout.b2b_cart_adapter_footer;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.b2b_cell_b2b_order_address;
    }


    @Override
    public int getChildrenCount(int groupPosition) {
        // A null list counts as empty, so the adapter can be attached before setAddresses is
        // called.
        if (addresses == null) {
            return 0;
        }
        return addresses.size();
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {

        Address address = addresses.get(childPosition);

        // Null fields become empty strings so the setText calls and the isEmpty check below never
        // see null.
        String receiver = (address.getContact() == null) ? "" : address.getContact();
        // Only one of the two numbers ends up in the phone field: the mobile number when it is
        // non-empty, otherwise the landline.
        String phone = (address.getContactPhone() == null) ? "" : address.getContactPhone();
        String mobilePhone = (address.getContactMobilePhone() == null) ? "" : address.getContactMobilePhone();

        // The first three parts are objects whose names are shown, the fourth is plain text; they
        // are joined with single spaces, so a null second part yields a line like "A  C D".
        String addressPart1 = (address.getAddressPart1() == null) ? "" : address.getAddressPart1().getName();
        String addressPart2 = (address.getAddressPart2() == null) ? "" : address.getAddressPart2().getName();
        String addressPart3 = (address.getAddressPart3() == null) ? "" : address.getAddressPart3().getName();
        String addressPart4 = (address.getAddressPart4() == null) ? "" : address.getAddressPart4();

        ((TextView) holder.itemView.findViewById(R.id.b2b_address_receiver)).setText(receiver);
        ((TextView) holder.itemView.findViewById(R.id.b2b_address_address)).setText(addressPart1 + " " + addressPart2 + " " + addressPart3 + " " + addressPart4);
        ((TextView) holder.itemView.findViewById(R.id.b2b_address_mobile_phone)).setText(phone);
        ((TextView) holder.itemView.findViewById(R.id.b2b_address_mobile_phone)).setText(mobilePhone);

        // fall back to the landline when no mobile number is set
        if (mobilePhone.isEmpty()) {
            ((TextView) holder.itemView.findViewById(R.id.b2b_address_mobile_phone)).setText(phone);
        }

        // The view passed is the radio button itself, letting the callback compare its id with
        // b2b_address_use_this.
        holder.itemView.findViewById(R.id.b2b_address_use_this).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adapterCallBack.startCallBack(holder.itemView.findViewById(R.id.b2b_address_use_this), address);
            }
        });

        // Same callback as the radio button, told apart by the edit view's id.
        holder.itemView.findViewById(R.id.b2b_address_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adapterCallBack.startCallBack(holder.itemView.findViewById(R.id.b2b_address_edit), address);
            }
        });

        ((RadioButton) holder.itemView.findViewById(R.id.b2b_address_use_this)).setChecked(address.getIsInUse() != null && address.getIsInUse().equals("Y"));
    }
}
