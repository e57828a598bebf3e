/*
 * Shows a bottom-sheet style dialog where the user picks spec values for a product, sets a
 * quantity and hands the resolved product code and quantity to a listener. The caller must fill
 * product, b2bRelevantInfoMap, nvList and currentCode before the view is built, because
 * onCreateView reads currentCode and onResume reads product. Each onResume stretches the window to
 * full screen. With zero or one codes in the map, it hides the spec list; otherwise it wires the
 * adapter and preselects the first value. selectItem narrows the candidate codes from the spec
 * statuses, then updates the image, the price and currentCode. The quantity buttons and the text
 * watcher keep the field at a positive number.
 */
package cn.daldano.mobile.b2b.fragment.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.daldano.mobile.b2b.R
import cn.daldano.mobile.b2b.adapter.B2bDetailDialogAdapter
import cn.daldano.mobile.b2b.model.b2b.Product
import cn.daldano.mobile.b2b.model.b2b.detail.CodeAndNameAndValues

import com.afollestad.materialdialogs.MaterialDialog
import com.bumptech.glide.Glide
import com.trello.rxlifecycle2.components.support.RxDialogFragment

import es.dmoral.toasty.Toasty

import java.math.BigDecimal

class B2bDetailAddCartDialog : RxDialogFragment() {
    //远程操作
    interface B2bDetailAddCartDialogListener {
        //添加到购物车，或者立即购买
        fun onAddItem(code: String, qty: String, qtyF: String? = null)

        //关闭窗口
        fun onClose()
    }

    /**
     * Read in onResume only when b2bRelevantInfoMap has at most one entry; if it is unset then,
     * the lateinit access throws.
     */
    lateinit var product: Product

    //商品的所有规格
    var nvList = ArrayList<CodeAndNameAndValues>()

    /**
     * Created on the first onResume that has more than one code and reused afterwards; selectItem
     * dereferences it with !!, so it must not run before that.
     */
    var b2bDetailDialogAdapter: B2bDetailDialogAdapter? = null

    //款号指定的商品
    var b2bRelevantInfoMap = hashMapOf<String, Product.B2bRelevantInfo>()

    //当前选择的商品code
    lateinit var currentCode: String

    //远程操作
    var mB2bDetailAddCartDialogListener: B2bDetailAddCartDialogListener? = null

    //加载圈圈
    var loadingDialog: MaterialDialog? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // 去掉Dialog的标题
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 去掉Dialog的背景
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
        // 触摸Dialog以外的地方，使其消失
        dialog.setCanceledOnTouchOutside(true);

        // Lets the back key cancel the dialog as well as outside touches.
        this.isCancelable = true;
        return dialog;
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.b2b_detail_add_cart_pop, container, false)
        //关闭
        rootView.findViewById<ConstraintLayout>(R.id.b2b_detail_dialog_root).setOnClickListener {
            // The root fills the window (sized in onResume), so a click that reaches the root
            // container closes the dialog.
            dialog?.dismiss()
        }

        //加载初始图片
        Glide.with(requireContext())
            .load(b2bRelevantInfoMap[currentCode]?.imgUrl ?: "")
            .into(rootView.findViewById<ImageView>(R.id.b2b_detail_dialog_img))

        //添加购物车
        rootView.findViewById<Button>(R.id.b2b_detail_dialog_add_cart).setOnClickListener {
            // selectItem stores "" whenever the chosen specs match zero or several codes, so this
            // warns until exactly one code is resolved.
            if (currentCode.isEmpty()) {
                Toasty.warning(requireContext(), "请选择商品").show()
            } else {
                // Passes the raw field text; leaving qtyF at its null default is the only
                // difference from the buy-now call below.
                mB2bDetailAddCartDialogListener?.onAddItem(currentCode,
                    rootView.findViewById<EditText>(R.id.b2b_detail_dialog_qty_ed).text.toString())
            }
        }

        //立即购买
        rootView.findViewById<Button>(R.id.b2b_detail_dialog_add_order).setOnClickListener {
            if (currentCode.isEmpty()) {
                Toasty.warning(requireContext(), "请选择商品").show()
            } else {
                // Same code and text as add-to-cart, but the quantity is also passed as the
                // non-null third argument.
                mB2bDetailAddCartDialogListener?.onAddItem(
                    currentCode,
                    rootView.findViewById<EditText>(R.id.b2b_detail_dialog_qty_ed).text.toString(),
                    rootView.findViewById<EditText>(R.id.b2b_detail_dialog_qty_ed).text.toString()
                )
            }
        }

        //减数量
        rootView.findViewById<ImageView>(R.id.b2b_detail_dialog_qty_sub).setOnClickListener {
            try {
                // Example: "2.6" minus one is 1.6, rounded half-up to scale 0 gives "2".
                // Non-numeric or empty text throws and falls to "1".
                val qty = BigDecimal(rootView.findViewById<EditText>(R.id.b2b_detail_dialog_qty_ed).text.toString()).subtract(
                    BigDecimal.ONE).setScale(0, BigDecimal.ROUND_HALF_UP)
                // Only an exact zero is caught here, so "1" stays "1"; a negative result is
                // written and then reset to "1" by the text watcher.
                if (qty.compareTo(BigDecimal.ZERO) == 0) {
                    rootView.findViewById<EditText>(R.id.b2b_detail_dialog_qty_ed).setText(
                        "1")
                } else {
                    rootView.findViewById<EditText>(R.id.b2b_detail_dialog_qty_ed).setText(
                        qty.toString())
                }
            } catch (e: Exception) {
                rootView.findViewById<EditText>(R.id.b2b_detail_dialog_qty_ed).setText("1")
            }

        }

        //加数量
        rootView.findViewById<ImageView>(R.id.b2b_detail_dialog_qty_add).setOnClickListener {
            try {
                // Example: "2.4" plus one is 3.4, rounded to "3"; a result of zero or below (input
                // "-3") becomes "1".
                val qty = BigDecimal(rootView.findViewById<EditText>(R.id.b2b_detail_dialog_qty_ed).text.toString()).add(
                    BigDecimal.ONE).setScale(0, BigDecimal.ROUND_HALF_UP)
                if (qty.compareTo(BigDecimal.ZERO) <= 0) {
                    rootView.findViewById<EditText>(R.id.b2b_detail_dialog_qty_ed).setText(
                        "1")
                } else {
                    rootView.findViewById<EditText>(R.id.b2b_detail_dialog_qty_ed).setText(
                        qty.toString())
                }
            } catch (e: Exception) {
                rootView.findViewById<EditText>(R.id.b2b_detail_dialog_qty_ed).setText("1")
            }
        }

        //数量输入框
        rootView.findViewById<EditText>(R.id.b2b_detail_dialog_qty_ed).addTextChangedListener(
            object : TextWatcher {


                override fun beforeTextChanged(s: CharSequence?,
                                               start: Int,
                                               count: Int,
                                               after: Int) {

                }

                override fun onTextChanged(s: CharSequence?,
                                           start: Int,
                                           before: Int,
                                           count: Int) {

                }

                // Any value of zero or below, an empty field or unparsable text is replaced by
                // "1". The setText call fires this method again, but "1" passes the check, so it
                // stops after one extra round. Positive fractions such as "0.5" are left as typed.
                override fun afterTextChanged(s: Editable?) {
                    try {
                        if (BigDecimal(rootView.findViewById<EditText>(R.id.b2b_detail_dialog_qty_ed).text.toString()).compareTo(
                                BigDecimal.ZERO) <= 0) {
                            rootView.findViewById<EditText>(R.id.b2b_detail_dialog_qty_ed).setText(
                                "1")
                        }
                    } catch (e: Exception) {
                        rootView.findViewById<EditText>(R.id.b2b_detail_dialog_qty_ed).setText(
                            "1")
                    }
                }

            })
        return rootView
    }

    /**
     * 改变窗口大小
     */
    override fun onResume() {
        super.onResume()
        val params = dialog?.window?.attributes
        params?.height = ViewGroup.LayoutParams.MATCH_PARENT
        params?.width = ViewGroup.LayoutParams.MATCH_PARENT
        // The cast fails if the dialog or window is null at this point, since params would then be
        // null.
        dialog?.window?.attributes = params as WindowManager.LayoutParams
        // With no choice to make, the spec list is hidden and the product's own price and image
        // are shown. currentCode keeps whatever the caller set.
        if (b2bRelevantInfoMap.size == 1 || b2bRelevantInfoMap.size == 0) {
            //规格部分隐藏
            view?.findViewById<RecyclerView>(R.id.b2b_detail_dialog_list)?.visibility = View.GONE
            view?.findViewById<TextView>(R.id.b2b_detail_dialog_price)?.text = product.price
            //加载初始图片
            Glide.with(requireContext())
                .load(product.imgUrl ?: "")
                .into(view?.findViewById<ImageView>(R.id.b2b_detail_dialog_img)!!)
            return
        }

        // The listener is attached once and forwards every pick to selectItem; the payload's items
        // list is ignored.
        if (b2bDetailDialogAdapter == null) {
            //列表
            b2bDetailDialogAdapter = B2bDetailDialogAdapter()
            b2bDetailDialogAdapter?.mB2bDetailDialogAdapterListener = object :
                B2bDetailDialogAdapter.B2bDetailDialogAdapterListener {
                @SuppressLint("NotifyDataSetChanged")
                override fun onSelectItem(code: String,
                                          value: String,
                                          items: ArrayList<String>) {
                    selectItem(code, value)
                }
            }
        }
        // The adapter and this fragment share one list object, so status edits in selectItem are
        // seen by both.
        b2bDetailDialogAdapter?.nvList = nvList
        view?.findViewById<RecyclerView>(R.id.b2b_detail_dialog_list)?.adapter =
            b2bDetailDialogAdapter
        view?.findViewById<RecyclerView>(R.id.b2b_detail_dialog_list)?.layoutManager =
            LinearLayoutManager(requireContext())
        //默认选择第一个
        if (nvList.isNotEmpty() && nvList[0].values.isNotEmpty()) {
            val code = nvList[0].code
            val value = nvList[0].values[0].value
            selectItem(code, value)
        }
    }

    //选择商品规格后
    @SuppressLint("NotifyDataSetChanged")
    fun selectItem(code: String, value: String) {
        this.nvList = b2bDetailDialogAdapter!!.nvList
        //所有的款号
        val rootItems = ArrayList(b2bRelevantInfoMap.keys)

        // A status "1" value of another spec filters the codes only when it is that spec's sole
        // status "1" value. The chosen spec's
        // values become "1" for the picked value and "2" for the rest; values at "0" stay
        // untouched.
        for (index in nvList.indices) {
            // A spec other than the picked one narrows the codes only when exactly one of its
            // values has status "1". For example, sizes S "1" and M "2" narrow to S's codes. A
            // spec with several "1" values, such as freshly recomputed later specs, does not
            // narrow them.
            if (code != nvList[index].code) {
                //按其他规格中已选择的内容过滤款号
                for (value2 in nvList[index].values) {
                    if (value2.status == "1" && nvList[index].values.count { it.status == "1" } == 1) {
                        rootItems.retainAll(value2.items.toSet())
                        break
                    }
                }
                continue
            }
            //根据选择的内容，过滤款号
            nvList[index].values.forEach {
                if (it.status != "0") {
                    if (value == it.value) {
                        it.status = "1"
                        // Intersects with the picked value's codes. Example: after S gave {A,B},
                        // picking red whose items are {A,C} leaves {A}.
                        rootItems.retainAll(it.items)
                    } else {
                        it.status = "2"
                    }
                }
            }
            //选择后，找出后面规格中所有可选择的款号
            if (index < nvList.size) {
                // Every value of each spec after the picked one is recomputed: "1" if any of its
                // codes survived, else "0". Earlier picks in those specs are cleared this way.
                for (next in index + 1 until nvList.size) {
                    for (item in nvList[next].values) {
                        item.status = "0"
                        for (s in rootItems) {
                            if (item.items.contains(s)) {
                                item.status = "1"
                            }
                        }
                    }
                }
            }
            // Only the first spec whose code matches is processed, so specs after it never narrow
            // rootItems in this call.
            break
        }

        // Only a single surviving code becomes currentCode and updates the image and price. Zero
        // or several matches clear currentCode, so both action buttons warn.
        if (rootItems.size == 1) {
            currentCode = rootItems[0]
            //加载初始图片
            Glide.with(requireContext())
                .load(b2bRelevantInfoMap[currentCode]?.imgUrl ?: "")
                .into(view?.findViewById<ImageView>(R.id.b2b_detail_dialog_img)!!)
            view?.findViewById<TextView>(R.id.b2b_detail_dialog_price)?.text =
                b2bRelevantInfoMap[currentCode]?.price
        } else {
            currentCode = ""
        }
        b2bDetailDialogAdapter!!.nvList = nvList
        // A full refresh is used because statuses may have changed in any spec, not just the
        // tapped row.
        b2bDetailDialogAdapter!!.notifyDataSetChanged()


    }
}
