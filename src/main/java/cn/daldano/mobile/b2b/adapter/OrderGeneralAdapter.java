/*
 * Shows a list of orders as one group of child rows in a GroupedRecyclerViewAdapter, each row
 * filling in order number, type, status, operator, provider, time, quantities and total cost. The
 * status code decides which action buttons a row offers: pay, approve and reject, close, or
 * re-add, and for one set of codes the whole option row is hidden. Every button forwards the
 * tapped view and its order to one shared AdapterCallBack, which picks the action by view id.
 * Because rows are recycled, each visibility is set in both branches on every bind.
 */
package cn.daldano.mobile.b2b.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.daldano.mobile.b2b.R;
import cn.daldano.mobile.b2b.model.b2b.OrderGeneral;
import cn.daldano.mobile.b2b.util.AdapterCallBack;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;

import java.util.List;

public class OrderGeneralAdapter extends GroupedRecyclerViewAdapter {

    private List<OrderGeneral> orders;
    /**
     * All five buttons call it without a null check, so it has to be set before the list can be
     * tapped.
     */
    private AdapterCallBack adapterCallBack;

    public AdapterCallBack getAdapterCallBack() {
        return adapterCallBack;
    }

    public void setAdapterCallBack(AdapterCallBack adapterCallBack) {
        this.adapterCallBack = adapterCallBack;
    }

    public OrderGeneralAdapter(Context context) {
        super(context);
    }

    public List<OrderGeneral> getOrders() {
        return orders;
    }

    public void setOrders(List<OrderGeneral> orders) {
        this.orders = orders;
    }

    public OrderGeneralAdapter(Context context, List<OrderGeneral> orders) {
        super(context);
        this.orders = orders;
    }

    @Override
    public int getGroupCount() {
        // One group only, so childPosition indexes orders directly.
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
     * Both return an empty cell layout, which only matters if hasHeader or hasFooter return true.
     */
    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.b2b_cell_empty;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return R.layout.b2b_cell_empty;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.b2b_cell_b2b_order;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null list counts as empty, so the adapter can be shown before setOrders is called.
        if (orders == null) {
            return 0;
        }
        return orders.size();
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {

        // Order type, status and provider are dereferenced without checks, so each order needs all
        // three set; the total cost must parse as a number, and "123.4" is shown as "¥123.40".
        OrderGeneral order = orders.get(childPosition);

        ((TextView) holder.itemView.findViewById(R.id.b2b_order_general_number)).setText(order.getOrderNo());
        ((TextView) holder.itemView.findViewById(R.id.b2b_order_general_type)).setText(order.getOrderType().getName());
        ((TextView) holder.itemView.findViewById(R.id.b2b_order_general_status)).setText(order.getStatus().getName());
        ((TextView) holder.itemView.findViewById(R.id.b2b_order_general_operator)).setText(order.getOperator());
        ((TextView) holder.itemView.findViewById(R.id.b2b_order_general_provider)).setText(order.getProvider().getName());

        ((TextView) holder.itemView.findViewById(R.id.b2b_order_general_time)).setText(order.getGeneratedTime());
        ((TextView) holder.itemView.findViewById(R.id.b2b_order_general_qty_m)).setText(order.getTotalQtyM());
        ((TextView) holder.itemView.findViewById(R.id.b2b_order_general_qty_s)).setText(order.getTotalQtyS());
        ((TextView) holder.itemView.findViewById(R.id.b2b_order_general_cost)).setText("¥" + String.format("%.2f", Double.parseDouble(order.getTotalCost())));


        // Each button passes itself as the first argument, so the callback can tell close, re-add,
        // reject, approve and pay apart by id while sharing one listener.
        holder.itemView.findViewById(R.id.b2b_order_general_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adapterCallBack.startCallBack(holder.itemView.findViewById(R.id.b2b_order_general_close), order);
            }
        });

        holder.itemView.findViewById(R.id.b2b_order_general_re_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adapterCallBack.startCallBack(holder.itemView.findViewById(R.id.b2b_order_general_re_add), order);
            }
        });

        holder.itemView.findViewById(R.id.b2b_order_general_reject).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adapterCallBack.startCallBack(holder.itemView.findViewById(R.id.b2b_order_general_reject), order);
            }
        });

        holder.itemView.findViewById(R.id.b2b_order_general_approve).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adapterCallBack.startCallBack(holder.itemView.findViewById(R.id.b2b_order_general_approve), order);
            }
        });

        holder.itemView.findViewById(R.id.b2b_order_general_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adapterCallBack.startCallBack(holder.itemView.findViewById(R.id.b2b_order_general_pay), order);
            }
        });

        // "PT" and "HD" each get their own badge background; any other type code leaves the
        // background unchanged.
        if (order.getOrderType().getCode().equals("PT")) {
            ((TextView) holder.itemView.findViewById(R.id.b2b_order_general_type)).setBackground(ContextCompat.getDrawable(holder.itemView.getContext(), R.drawable.order_type_normal));
        } else if (order.getOrderType().getCode().equals("HD")) {
            ((TextView) holder.itemView.findViewById(R.id.b2b_order_general_type)).setBackground(ContextCompat.getDrawable(holder.itemView.getContext(), R.drawable.order_type_promotion));
        }

        // these statuses offer no actions, so the option row is hidden
        if (order.getStatus().getCode().equals("DDMJFH") || order.getStatus().getCode().equals("DDMJQRSH") || order.getStatus().getCode().equals("MJBFFH") || order.getStatus().getCode().equals("THXG") || order.getStatus().getCode().equals("SHYJD")) {
            // INVISIBLE keeps the divider's space, while GONE removes the options row from the
            // layout; the checks below still set each button, but inside a gone row they stay
            // hidden.
            holder.itemView.findViewById(R.id.b2b_order_general_divider_2).setVisibility(View.INVISIBLE);
            holder.itemView.findViewById(R.id.b2b_order_general_options).setVisibility(View.GONE);
        } else {
            holder.itemView.findViewById(R.id.b2b_order_general_divider_2).setVisibility(View.VISIBLE);
            holder.itemView.findViewById(R.id.b2b_order_general_options).setVisibility(View.VISIBLE);
        }

        // Pay appears only for "DDMJFK".
        if (order.getStatus().getCode().equals("DDMJFK")) {
            holder.itemView.findViewById(R.id.b2b_order_general_pay).setVisibility(View.VISIBLE);
        } else {
            holder.itemView.findViewById(R.id.b2b_order_general_pay).setVisibility(View.GONE);
        }

        // Approve and reject appear together, only for "DSH".
        if (order.getStatus().getCode().equals("DSH")) {
            holder.itemView.findViewById(R.id.b2b_order_general_approve).setVisibility(View.VISIBLE);
            holder.itemView.findViewById(R.id.b2b_order_general_reject).setVisibility(View.VISIBLE);
        } else {
            holder.itemView.findViewById(R.id.b2b_order_general_approve).setVisibility(View.GONE);
            holder.itemView.findViewById(R.id.b2b_order_general_reject).setVisibility(View.GONE);
        }

        // Close appears only for "SHBH".
        if (order.getStatus().getCode().equals("SHBH")) {
            holder.itemView.findViewById(R.id.b2b_order_general_close).setVisibility(View.VISIBLE);
        } else {
            holder.itemView.findViewById(R.id.b2b_order_general_close).setVisibility(View.GONE);
        }

        // Re-add appears for "DDGB" or "JSWC". No code appears in more than one of these checks,
        // so a status shows at most one group of buttons, and a code matching none leaves the
        // options row visible with every button gone.
        if (order.getStatus().getCode().equals("DDGB") || order.getStatus().getCode().equals("JSWC")) {
            holder.itemView.findViewById(R.id.b2b_order_general_re_add).setVisibility(View.VISIBLE);
        } else {
            holder.itemView.findViewById(R.id.b2b_order_general_re_add).setVisibility(View.GONE);
        }
    }
}
