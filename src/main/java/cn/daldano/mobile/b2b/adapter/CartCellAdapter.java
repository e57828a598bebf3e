/*
 * Binds a grouped shopping-cart list. Each CartGroup becomes a section: its header shows the
 * group's header text, its children are that group's CartCells, and only the last group gets a
 * footer, which counts the separately held cartCells list. Each child row splits the cell's
 * quantity into whole cases and odd units by the case pack size. Every stepper button and Done key
 * action recomputes total = cases × size + odd, redraws the price line and writes the total back
 * with setQty. Each user action goes to adapterCallBack with the control that fired and the cell,
 * so setAdapterCallBack must be called before rows can be clicked.
 */
package cn.daldano.mobile.b2b.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.daldano.mobile.b2b.R;
import cn.daldano.mobile.b2b.model.b2b.CartCell;
import cn.daldano.mobile.b2b.model.b2b.CartGroup;
import cn.daldano.mobile.b2b.util.AdapterCallBack;

import com.bumptech.glide.Glide;
import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;

import es.dmoral.toasty.Toasty;

import java.util.List;

public class CartCellAdapter extends GroupedRecyclerViewAdapter {

    /**
     * Sections to draw; while null the list is empty and no header or footer is shown. Rows read
     * their cells from each group's own list, not from cartCells.
     */
    private List<CartGroup> cartGroups;

    /**
     * Read only for the footer's item count; its size is read directly there, so it must be
     * non-null whenever a footer binds.
     */
    private List<CartCell> cartCells;

    /**
     * Called without a null check inside the click handlers and Done actions, so it has to be set
     * before the user touches a row.
     */
    private AdapterCallBack adapterCallBack;

    public CartCellAdapter(Context context) {
        super(context);
    }

    /**
     * The setters only swap references and do not notify the adapter, so the caller refreshes the
     * list after them.
     */
    public void setCartGroups(List<CartGroup> cartGroups) {
        this.cartGroups = cartGroups;
    }

    public void setCartCells(List<CartCell> cartCells) {
        this.cartCells = cartCells;
    }

    public void setAdapterCallBack(AdapterCallBack adapterCallBack) {
        this.adapterCallBack = adapterCallBack;
    }

    /**
     * Sets both lists up front; the callback still has to be supplied through setAdapterCallBack.
     */
    public CartCellAdapter(Context context, List<CartGroup> groups, List<CartCell> cells) {
        super(context);
        this.cartGroups = groups;
        this.cartCells = cells;
    }

    @Override
    public int getGroupCount() {
        return cartGroups == null ? 0 : cartGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Zero when there are no groups or the group's cell list is null; otherwise that list's
        // size.
        return cartGroups == null ? 0 : cartGroups.get(groupPosition).getCartCells() == null ? 0 : cartGroups.get(groupPosition).getCartCells().size();
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        // Once groups exist, every group gets a header.
        return cartGroups != null;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        // Only the last group has a footer, so the count shows once at the end; with an empty
        // group list, size() - 1 is -1 and no position matches.
        return cartGroups != null && groupPosition == cartGroups.size() - 1;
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
        return R.layout.b2b_cell_b2b_cart;
    }

    @Override
    public void onBindHeaderViewHolder(final BaseViewHolder holder, int groupPosition) {
            CartGroup header =  cartGroups.get(groupPosition);
            holder.setText(R.id.b2b_cart_section_header_promotion,header.getHeader());
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {
        // Counts entries in cartCells rather than in the groups, so that list must be kept in step
        // with the groups by the caller.
        holder.setText(R.id.b2b_cart_section_footer_promotion, "共 " + cartCells.size() + " 件商品");
    }

    @Override
    public void onBindChildViewHolder(final BaseViewHolder holder, final int groupPosition, final int childPosition) {

        // Looks the cell up through its group, the same list getChildrenCount counts, so child
        // positions stay aligned with the data.
        final CartCell cartCell = cartGroups.get(groupPosition).getCartCells().get(childPosition);

        //商品名称
        TextView nameCN = (TextView) holder.itemView.findViewById(R.id.b2b_cart_product_fullname_cn);

        //供货商
        TextView proviceCN = (TextView) holder.itemView.findViewById(R.id.provide_name);

        //条码 / 产品编码
        TextView barcodeCode = (TextView) holder.itemView.findViewById(R.id.b2b_cart_barcode_code);

        //单价 单数
        final TextView costSinglesSingleCode = (TextView) holder.itemView.findViewById(R.id.b2b_cart_cost_single_singles);

        //切换按钮
        final ImageButton switchSingleButton = (ImageButton) holder.itemView.findViewById(R.id.b2b_cart_switch_button);

        //删除按钮
        final ImageButton deleteSingleButton = (ImageButton) holder.itemView.findViewById(R.id.b2b_cart_delete_button);

        //单选框 / 复选框
        final CheckBox checkSingle = (CheckBox) holder.itemView.findViewById(R.id.b2b_cart_check_single);

        final ImageButton subOButton = (ImageButton) holder.itemView.findViewById(R.id.b2b_cart_sub_o_button);

        final ImageButton addOButton = (ImageButton) holder.itemView.findViewById(R.id.b2b_cart_add_o_button);

        final EditText qtyInputO = (EditText) holder.itemView.findViewById(R.id.b2b_cart_qty_o_input);

        final ImageButton subMButton = (ImageButton) holder.itemView.findViewById(R.id.b2b_cart_sub_m_button);

        final ImageButton addMButton = (ImageButton) holder.itemView.findViewById(R.id.b2b_cart_add_m_button);

        final EditText qtyInputM = (EditText) holder.itemView.findViewById(R.id.b2b_cart_qty_m_input);

        final ImageView imageView = (ImageView) holder.itemView.findViewById(R.id.b2b_cell_img);

        final TextView packM = (TextView) holder.itemView.findViewById(R.id.b2b_cart_number_m_label);

        final TextView packO = (TextView) holder.itemView.findViewById(R.id.b2b_cart_number_o_label);

        //显示图片
        Glide.with(mContext)
                .load(cartCell.getImgUrl())
                .thumbnail(Glide.with(mContext).load(R.drawable.b2b_img_preview))
                .into(imageView);

        //复选框点击事件
        checkSingle.setOnClickListener(new View.OnClickListener() {
            // Passes the checkbox itself rather than a boolean; the cell's selection flag is not
            // changed here.
            @Override
            public void onClick(View v) {
                //点击之后执行回调函数
                adapterCallBack.startCallBack(checkSingle, cartCell);
            }
        });

        //复选框初始化
        boolean isChecked = cartCell.getSelectionFlag().equals("Y");
        // The listener is a click listener, so this programmatic setChecked fires no callback;
        // getSelectionFlag must be non-null.
        checkSingle.setChecked(isChecked);

        //删除按钮点击事件
        deleteSingleButton.setOnClickListener(new View.OnClickListener() {
            // Deletion is left to the callback; the adapter does not remove the cell from either
            // list.
            @Override
            public void onClick(View v) {
                //点击之后执行回调函数
                adapterCallBack.startCallBack(deleteSingleButton, cartCell);
            }
        });

        nameCN.setText(cartCell.getNameFullCn());

        // The provider must be non-null; it is shown as [code]name.
        proviceCN.setText("[" + cartCell.getProvider().code + "]" + cartCell.getProvider().name);

        barcodeCode.setText(cartCell.getBarcode() + " / " + cartCell.getCode());

        // A missing small pack gives an empty unit name; packM is read without such a guard and
        // must be present.
        String packSName = cartCell.getPackS() == null ? "" : cartCell.getPackS().getName();

        packM.setText("箱数 (内含 " + cartCell.getPackM().getSize() + " " + packSName + ")");

        packO.setText("零数 (单位 " + packSName + ")");

        //判断是否隐藏零数的相关组件
        if (cartCell.getOddFlag().equals("Y")) {
            // Visibility is set only for flags Y and N; any other value leaves whatever state a
            // recycled row last had.
            holder.itemView.findViewById(R.id.b2b_cart_s_wrapper).setVisibility(View.VISIBLE);
        } else if (cartCell.getOddFlag().equals("N")) {
            holder.itemView.findViewById(R.id.b2b_cart_s_wrapper).setVisibility(View.GONE);
        }

        //计算初始单价和单数
        final int qtyNumber = Integer.parseInt(cartCell.getQty());
        // Price and quantity arrive as strings; a non-numeric value throws NumberFormatException
        // during binding.
        final double costSingleNumber = Double.parseDouble(cartCell.getPrice());
        // Example: price 1.5 and qty 27 give 40.5, shown as ¥1.5 × 27 = ¥40.50, because the unit
        // price uses Double's default text and only the total is formatted to two decimals.
        final double costSinglesSingleNumber = Double.parseDouble(cartCell.getPrice()) * qtyNumber;

        costSinglesSingleCode.setText("¥" + costSingleNumber + " × " + qtyNumber + " = ¥"
                + String.format("%.2f", costSinglesSingleNumber));

        //通过 sizeNumberM 换算箱数零数
        final int sizeNumberM = Integer.parseInt(cartCell.getPackM().getSize());

        // Splits the total into full cases and leftover units, e.g. qty 27 with case size 12 gives
        // 2 cases and 3 odd units; a case size of 0 throws ArithmeticException here.
        final int qtyNumberM = qtyNumber / sizeNumberM;
        final int qtyNumberO = qtyNumber % sizeNumberM;

        // These bind-time values are also what the focus listeners restore when a field is left
        // blank.
        qtyInputM.setText(String.valueOf(qtyNumberM));

        qtyInputO.setText(String.valueOf(qtyNumberO));

        //箱数
        subMButton.setOnClickListener(new View.OnClickListener() {

            // Removes one case, then rebuilds the total from both fields and reports it with
            // qtyInputO as the source view, as every stepper button does.
            @Override
            public void onClick(View v) {

                //考虑零数为 0 和零数大于 0 的情况

                if (qtyInputM.getText().toString().isEmpty() || qtyInputO.getText().toString().isEmpty()) {
                    Toasty.warning(holder.itemView.getContext(), "不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Keeps the total at least 1 and cases non-negative: with no odd units the last
                // case cannot be removed (1 case, 0 odd is refused), and with odd units cases may
                // drop to 0 but not below.
                if (Integer.parseInt(qtyInputO.getText().toString()) == 0) {
                    if (Integer.parseInt(qtyInputM.getText().toString()) == 1) {
                        Toasty.warning(holder.itemView.getContext(), "箱数不得小于 1", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else {
                    // 零数大于0
                    if (Integer.parseInt(qtyInputM.getText().toString()) == 0) {
                        Toasty.warning(holder.itemView.getContext(), "箱数不得小于 0", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                // Written before the total is read back, so unitsM uses the new value. Example: 2
                // cases, 3 odd, size 12 becomes 1 case and a total of 15.
                qtyInputM.setText((Integer.parseInt(qtyInputM.getText().toString()) - 1) + "");

                int unitsM = Integer.parseInt(qtyInputM.getText().toString()) * sizeNumberM;

                int unitsO = Integer.parseInt(qtyInputO.getText().toString());

                final double costSinglesSingleNumber = (unitsM + unitsO) * costSingleNumber;

                costSinglesSingleCode.setText("¥" + costSingleNumber + " × " + (unitsM + unitsO) + " = ¥"
                        + String.format("%.2f", costSinglesSingleNumber));

                // The cell is changed in place, so the callback sees the new quantity as a string.
                cartCell.setQty((unitsM + unitsO) + "");

                adapterCallBack.startCallBack(qtyInputO, cartCell);

            }
        });

        addMButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //考虑最大值的情况

                if (qtyInputM.getText().toString().isEmpty() || qtyInputO.getText().toString().isEmpty()) {
                    Toasty.warning(holder.itemView.getContext(), "不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Cases stop at 999999; parsing only happens after the blank check above.
                if (Integer.parseInt(qtyInputM.getText().toString()) == 999999) {
                    Toasty.warning(holder.itemView.getContext(), "箱数不得大于 999999", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Example: 2 cases, 3 odd, size 12, price 1.5 becomes 3 cases and a total of 39,
                // shown as ¥1.5 × 39 = ¥58.50.
                qtyInputM.setText((Integer.parseInt(qtyInputM.getText().toString()) + 1) + "");

                int unitsM = Integer.parseInt(qtyInputM.getText().toString()) * sizeNumberM;

                int unitsO = Integer.parseInt(qtyInputO.getText().toString());

                final double costSinglesSingleNumber = (unitsM + unitsO) * costSingleNumber;

                costSinglesSingleCode.setText("¥" + costSingleNumber + " × " + (unitsM + unitsO) + " = ¥"
                        + String.format("%.2f", costSinglesSingleNumber));

                cartCell.setQty((unitsM + unitsO) + "");

                adapterCallBack.startCallBack(qtyInputO, cartCell);

            }
        });

        //Input输入框添加数据变化监听事件
        TextWatcher mInputWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Skips while either field is blank, so parseInt never sees an empty string
                // mid-typing.
                if (s != null && !s.toString().isEmpty() && qtyInputO.getText() != null && !qtyInputO.getText().toString().isEmpty()) {
                    // 箱数、零数同时等于0的情况下，手动将零数设置为1
                    if (Integer.parseInt(s.toString()) == 0 && Integer.parseInt(qtyInputO.getText().toString()) == 0) {
                        // Prevents a 0 cases / 0 odd state: entering 0 cases while odd is 0 sets
                        // odd to 1. Only the text changes; cartCell's quantity is written by the
                        // steppers and Done actions.
                        qtyInputO.setText((Integer.parseInt(qtyInputO.getText().toString()) + 1) + "");
                    }
                }
            }
        };

        // Rows are recycled, so the watcher from this view's previous binding is kept in a tag and
        // removed first; otherwise each rebind would stack another watcher on the same field.
        Object oldMWatcher = qtyInputM.getTag(R.id.b2b_cart_qty_m_input);
        if (oldMWatcher instanceof TextWatcher) {
            qtyInputM.removeTextChangedListener((TextWatcher) oldMWatcher);
        }
        qtyInputM.addTextChangedListener(mInputWatcher);
        // The field's own id is the tag key, kept apart from the key the odd-unit field uses.
        qtyInputM.setTag(R.id.b2b_cart_qty_m_input, mInputWatcher);

        //回车事件
        qtyInputM.setOnEditorActionListener(new CartCellEditorActionListener2(this, qtyInputM, sizeNumberM, qtyInputO, costSinglesSingleCode, costSingleNumber, cartCell));

        //焦点变化时输入框为空则恢复成原来的数字
        qtyInputM.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Runs on both gaining and losing focus. A blank case field resets both fields to
                // the bind-time split, not to the last stepper result, and cartCell is not
                // touched.
                if (qtyInputM.getText() == null || qtyInputM.getText().toString().isEmpty()) {
                    Toasty.warning(holder.itemView.getContext(), "不能为空", Toast.LENGTH_SHORT).show();
                    qtyInputM.setText(String.valueOf(qtyNumberM));
                    qtyInputO.setText(String.valueOf(qtyNumberO));
                }
            }
        });

        //零数
        subOButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (qtyInputM.getText().toString().isEmpty() || qtyInputO.getText().toString().isEmpty()) {
                    Toasty.warning(holder.itemView.getContext(), "不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Mirrors the case stepper: with 0 cases the last odd unit cannot be removed, and
                // with at least one case odd units stop at 0.
                if (Integer.parseInt(qtyInputM.getText().toString()) == 0) {
                    if (Integer.parseInt(qtyInputO.getText().toString()) == 1) {
                        Toasty.warning(holder.itemView.getContext(), "零数不得小于 1", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else {
                    // 箱数大于0
                    if (Integer.parseInt(qtyInputO.getText().toString()) == 0) {
                        Toasty.warning(holder.itemView.getContext(), "零数不得小于 0", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                //qty-1
                qtyInputO.setText((Integer.parseInt(qtyInputO.getText().toString()) - 1) + "");

                // Example: 1 case, 5 odd, size 12 becomes 1 case, 4 odd, total 16.
                int nM = Integer.parseInt(qtyInputM.getText().toString()) * sizeNumberM;

                int nO = Integer.parseInt(qtyInputO.getText().toString());

                final double costSinglesSingleNumber = (nM + nO) * costSingleNumber;

                costSinglesSingleCode.setText("¥" + costSingleNumber + " × " + (nM + nO) + " = ¥"
                        + String.format("%.2f", costSinglesSingleNumber));

                cartCell.setQty((nM + nO) + "");

                adapterCallBack.startCallBack(qtyInputO, cartCell);

            }
        });

        addOButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //最大值情况

                if (qtyInputM.getText().toString().isEmpty() || qtyInputO.getText().toString().isEmpty()) {
                    Toasty.warning(holder.itemView.getContext(), "不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The button stops once odd reaches size - 1, e.g. 11 for a case size of 12, so it
                // never carries odd units over into a case.
                if (Integer.parseInt(qtyInputO.getText().toString()) == sizeNumberM - 1) {
                    Toasty.warning(holder.itemView.getContext(), "零数必须小于 " + (sizeNumberM - 1), Toast.LENGTH_SHORT).show();
                    return;
                }

                qtyInputO.setText((Integer.parseInt(qtyInputO.getText().toString()) + 1) + "");

                int nM = Integer.parseInt(qtyInputM.getText().toString()) * sizeNumberM;

                int nO = Integer.parseInt(qtyInputO.getText().toString());

                final double costSinglesSingleNumber = (nM + nO) * costSingleNumber;

                costSinglesSingleCode.setText("¥" + costSingleNumber + " × " + (nM + nO) + " = ¥"
                        + String.format("%.2f", costSinglesSingleNumber));

                cartCell.setQty((nM + nO) + "");

                adapterCallBack.startCallBack(qtyInputO, cartCell);

            }
        });

        //qtyInputO 数据发生改变
        TextWatcher oInputWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && !s.toString().isEmpty()) {
                    // 箱数、零数同时等于0的情况下，手动将箱数设置为1
                    if (Integer.parseInt(s.toString()) == 0 && Integer.parseInt(qtyInputM.getText().toString()) == 0) {
                        // Mirror of the case-field watcher: 0 odd with 0 cases sets cases to 1.
                        // Like that watcher it edits only the text.
                        qtyInputM.setText((Integer.parseInt(qtyInputM.getText().toString()) + 1) + "");
                    }
                }
            }
        };

        // Same recycle guard as the case field, keyed by this field's id.
        Object oldOWatcher = qtyInputO.getTag(R.id.b2b_cart_qty_o_input);
        if (oldOWatcher instanceof TextWatcher) {
            qtyInputO.removeTextChangedListener((TextWatcher) oldOWatcher);
        }
        qtyInputO.addTextChangedListener(oInputWatcher);
        qtyInputO.setTag(R.id.b2b_cart_qty_o_input, oInputWatcher);

        //回车事件
        qtyInputO.setOnEditorActionListener(new CartCellEditorActionListener1(this, qtyInputO, qtyInputM, sizeNumberM, costSinglesSingleCode, costSingleNumber, cartCell));

        //焦点变化时输入框为空则恢复成原来的数字
        qtyInputO.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // A blank odd field also resets both fields to the bind-time split.
                if (qtyInputO.getText() == null || qtyInputO.getText().toString().isEmpty()) {
                    Toasty.warning(holder.itemView.getContext(), "不能为空", Toast.LENGTH_SHORT).show();

                    qtyInputM.setText(String.valueOf(qtyNumberM));
                    qtyInputO.setText(String.valueOf(qtyNumberO));
                }
            }
        });

        //判断产品是否为"已失效" 为"失效"则不可点击
        if (cartCell.getValidity().getCode().equals("N")) {
            // An expired item (validity code N) has its quantity controls and checkbox disabled
            // and dimmed to half opacity; the delete and promotion-switch buttons stay active.
            addMButton.setEnabled(false);
            subMButton.setEnabled(false);
            addOButton.setEnabled(false);
            subOButton.setEnabled(false);
            qtyInputM.setEnabled(false);
            qtyInputO.setEnabled(false);
            addMButton.setAlpha(0.5f);
            subMButton.setAlpha(0.5f);
            addOButton.setAlpha(0.5f);
            subOButton.setAlpha(0.5f);
            qtyInputM.setAlpha(0.5f);
            qtyInputO.setAlpha(0.5f);
            nameCN.setAlpha(0.5f);
            barcodeCode.setAlpha(0.5f);
            costSinglesSingleCode.setAlpha(0.5f);
            holder.itemView.findViewById(R.id.b2b_cart_barcode_code_label).setAlpha(0.5f);
            holder.itemView.findViewById(R.id.b2b_cart_cost_single_singles_label).setAlpha(0.5f);
            holder.itemView.findViewById(R.id.b2b_cart_number_m_label).setAlpha(0.5f);
            holder.itemView.findViewById(R.id.b2b_cart_number_o_label).setAlpha(0.5f);
            checkSingle.setEnabled(false);
            // The prefix replaces the name text set earlier in this binding.
            nameCN.setText("(已失效) " + cartCell.getNameFullCn());
        } else {
            // Every property changed in the expired branch is reset here, because a recycled row
            // may last have shown an expired item.
            addMButton.setEnabled(true);
            subMButton.setEnabled(true);
            addOButton.setEnabled(true);
            subOButton.setEnabled(true);
            qtyInputM.setEnabled(true);
            qtyInputO.setEnabled(true);
            addMButton.setAlpha(1f);
            subMButton.setAlpha(1f);
            addOButton.setAlpha(1f);
            subOButton.setAlpha(1f);
            qtyInputM.setAlpha(1f);
            qtyInputO.setAlpha(1f);
            nameCN.setAlpha(1f);
            barcodeCode.setAlpha(1f);
            costSinglesSingleCode.setAlpha(1f);
            holder.itemView.findViewById(R.id.b2b_cart_barcode_code_label).setAlpha(1f);
            holder.itemView.findViewById(R.id.b2b_cart_cost_single_singles_label).setAlpha(1f);
            holder.itemView.findViewById(R.id.b2b_cart_number_m_label).setAlpha(1f);
            holder.itemView.findViewById(R.id.b2b_cart_number_o_label).setAlpha(1f);
            checkSingle.setEnabled(true);
            nameCN.setText(cartCell.getNameFullCn());
        }

        if (cartCell.getPromotions() == null) {
            // The switch button shows only when getPromotions returns a non-null value.
            switchSingleButton.setVisibility(View.GONE);
        } else {
            switchSingleButton.setVisibility(View.VISIBLE);
        }

        switchSingleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapterCallBack.startCallBack(switchSingleButton,cartCell);
            }
        });
    }

    /**
     * Done on the case-count field: writes the new total quantity into the cell and reports it.
     */
    boolean onCaseQtyEditorAction(EditText qtyInputM, int sizeNumberM, EditText qtyInputO, TextView costSinglesSingleCode, double costSingleNumber, CartCell cartCell, TextView v, int actionId, KeyEvent event) {
        //点击回车执行事件
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            // A blank field shows a warning but still returns true, so the key action is consumed
            // and nothing is saved.
            if (qtyInputM.getText().toString().isEmpty() || qtyInputO.getText().toString().isEmpty()) {
                Toasty.warning(v.getContext(), "不能为空", Toast.LENGTH_SHORT).show();
                return true;
            }
            // Uses both fields as typed, e.g. 3 cases of 12 plus 5 odd gives 41.
            int nM = Integer.parseInt(qtyInputM.getText().toString()) * sizeNumberM;

            int nO = Integer.parseInt(qtyInputO.getText().toString());

            final double costSinglesSingleNumber = (nM + nO) * costSingleNumber;

            costSinglesSingleCode.setText("¥" + costSingleNumber + " × " + (nM + nO) + " = ¥"
                    + String.format("%.2f", costSinglesSingleNumber));

            cartCell.setQty((nM + nO) + "");

            // Reports with qtyInputM as the source view, where the stepper buttons pass qtyInputO.
            adapterCallBack.startCallBack(qtyInputM, cartCell);
            return true;
        }
        // Other IME actions return false, so the EditText's default handling still runs.
        return false;
    }

    /**
     * Done on the odd-unit field: writes the new total quantity into the cell and reports it.
     */
    boolean onOddQtyEditorAction(EditText qtyInputO, EditText qtyInputM, int sizeNumberM, TextView costSinglesSingleCode, double costSingleNumber, CartCell cartCell, TextView v, int actionId, KeyEvent event) {
        //点击回车执行事件
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            // Same blank handling as the case-field action: warn and consume.
            if (qtyInputM.getText().toString().isEmpty() || qtyInputO.getText().toString().isEmpty()) {
                Toasty.warning(v.getContext(), "不能为空", Toast.LENGTH_SHORT).show();
                return true;
            }
            int nO = Integer.parseInt(qtyInputO.getText().toString());

            int nM = Integer.parseInt(qtyInputM.getText().toString()) * sizeNumberM;

            // Same total as the case-field action, summed in the other order; e.g. 2 cases of 6
            // plus 4 odd gives 16.
            final double costSinglesSingleNumber = (nO + nM) * costSingleNumber;

            costSinglesSingleCode.setText("¥" + costSingleNumber + " × " + (nO + nM) + " = ¥"
                    + String.format("%.2f", costSinglesSingleNumber));

            cartCell.setQty((nO + nM) + "");

            // Reports with qtyInputM as the source view, the same as the case-field action.
            adapterCallBack.startCallBack(qtyInputM, cartCell);
            return true;
        }
        return false;
    }

    /**
     * Returns the live list, not a copy, so changes made by a caller show at the next refresh.
     */
    public List<CartGroup> getCartGroups() {
        return cartGroups;
    }

    public List<CartCell> getCartCells() {
        return cartCells;
    }
}
