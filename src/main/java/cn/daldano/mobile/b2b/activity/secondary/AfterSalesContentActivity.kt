/*
 * Screen where a user fills in an after-sales request for one order line, reading the line, order
 * number and request type from the launching Intent, then posting the request as JSON. On start it
 * fetches the return reasons over HTTP. When that list is non-empty it fills the shared `reasons`
 * list and opens the reasons dialog at once. Pictures come from the camera or gallery through
 * startActivityForResult, and onActivityResult decodes each one into a Bitmap for the picture
 * grid. The plus and minus buttons and the submit step all share `currentQty`. init must run
 * before getReturnReasons, because the request callback is handed the loadingDialog that init
 * builds.
 */
package cn.daldano.mobile.b2b.activity.secondary

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.daldano.mobile.b2b.R
import cn.daldano.mobile.b2b.adapter.AfterSalesPictureAdapter
import cn.daldano.mobile.b2b.adapter.AfterSalesReasonAdapter
import cn.daldano.mobile.b2b.fragment.dialog.AfterSalesReasonsDialog
import cn.daldano.mobile.b2b.fragment.dialog.SelectPicTypeDialog
import cn.daldano.mobile.b2b.model.V3Response
import cn.daldano.mobile.b2b.model.b2b.AfterSalesOrderDetail
import cn.daldano.mobile.b2b.model.b2b.AfterSalesType

import com.afollestad.materialdialogs.MaterialDialog
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.TypeReference
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import com.lzy.okgo.request.base.Request
import com.evlerex.mobile.common.service.GlobalDefines
import com.evlerex.mobile.common.service.okgo.callback.TzJsonCallback
import com.evlerex.mobile.common.service.okgo.callback.TzV3ResponseCallback
import com.evlerex.mobile.common.util.FinalDatas
import com.evlerex.mobile.common.util.StatusBarUtils

import es.dmoral.toasty.Toasty

import java.io.File
import java.io.FileNotFoundException
import java.math.BigDecimal

class AfterSalesContentActivity : AppCompatActivity() {

    /**
     * The order line being returned. init and saveAfterSalesContent dereference it with !!, so the
     * launching Intent must carry a non-null "itemInfo" extra or the screen throws on start.
     */
    private var itemInfo: AfterSalesOrderDetail? = null
    /**
     * Sent as both oriSoId and oriSoNo in the submitted JSON.
     */
    private var orderNo: String? = null
    /**
     * Built once in init with no cancel by back or outside touch. It is shown around the submit
     * request, passed to the reasons callback, and dismissed in onDestroy.
     */
    internal var loadingDialog: MaterialDialog? = null
    internal var reasonsDialog: AfterSalesReasonsDialog? = null
    private var picTypeDialog: SelectPicTypeDialog? = null
    private var afterSalesReasonAdapter: AfterSalesReasonAdapter? = null
    private var afterSalesPictureAdapter: AfterSalesPictureAdapter? = null
    /**
     * Empty until the fetch succeeds, then replaced as a whole. The reasons dialog's selected
     * position indexes into this list, so the dialog must always be given the current list.
     */
    internal var reasons: ArrayList<AfterSalesType> = ArrayList()
    /**
     * Request type chosen by the caller: its label is shown at the top and its code is sent as
     * returnType.
     */
    private var type: AfterSalesType? = null
    /**
     * Stays null until the user confirms a reason, in which case returnReason is submitted as
     * null.
     */
    private var returnReason: AfterSalesType? = null
    /**
     * Starts at 0 and moves in steps of 1 between 0 and the line quantity. It is kept as a Double
     * but always shown as an integer.
     */
    private var currentQty: Double = 0.toDouble()

    /**
     * File the camera writes into. It is saved and restored across recreation because the activity
     * may be rebuilt while the camera app is in front, and the camera result handler reads it
     * afterwards.
     */
    private var photoUri: Uri? = null

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restored first, so a camera result delivered after recreation still finds its target
        // file.
        photoUri = savedInstanceState?.getParcelable("photoUri")

        setContentView(R.layout.b2b_activity_after_sales_content)
        // A missing extra yields null here, and the later !! on itemInfo then throws.
        itemInfo = intent.getSerializableExtra("itemInfo") as AfterSalesOrderDetail?
        orderNo = intent.getStringExtra("orderNo")
        type = intent.getSerializableExtra("type") as AfterSalesType?
        StatusBarUtils.with(this).init()

        val statusbarHeight = StatusBarUtils.getStatusBarHeight(this)
        val contentView = findViewById<ConstraintLayout>(R.id.content)
        // Pads the root by the status bar height so the content starts below the status bar.
        contentView.setPadding(0, statusbarHeight, 0, 0)

        // Views and dialogs must exist before the fetch, whose success handler opens reasonsDialog
        // and whose callback receives loadingDialog.
        init()
        getReturnReasons()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("photoUri", photoUri)
    }

    override fun onDestroy() {
        // Cancels every OkGo request tagged with this activity so no callback reaches views of a
        // destroyed screen.
        OkGo.getInstance().cancelTag(this)
        loadingDialog?.dismiss()
        super.onDestroy()
    }

    /**
     * Wires every view and listener. Its null checks make dialogs and adapters get created only
     * once, even if init runs again.
     */
    fun init() {
        loadingDialog = MaterialDialog.Builder(this)
                .customView(R.layout.b2b_loading_nougat, false)
                .build()
        if (null != loadingDialog)
            loadingDialog!!.setCancelable(false)
        if (null != loadingDialog)
            loadingDialog!!.setCanceledOnTouchOutside(false)
        val typeView = findViewById<TextView>(R.id.b2b_aftersale_typename)
        typeView.text = type?.getLabel()
        val itemNameTextView = findViewById<TextView>(R.id.b2b_itemname)
        itemNameTextView.text = itemInfo?.getItemName()
        afterSalesReasonAdapter = AfterSalesReasonAdapter(this)
        val qtyContent = findViewById<TextView>(R.id.b2b_qty_content)
        // The line quantity is truncated to an integer for the limit text, e.g. 3.5 shows as 3.
        qtyContent.text = "申请数量(最多可申请" + BigDecimal(itemInfo!!.getQty()).toInt() + "个)"
        val backImageView = findViewById<ImageView>(R.id.b2b_aftersale_back)
        backImageView.setOnClickListener { finish() }
        if (null == reasonsDialog) {
            reasonsDialog = AfterSalesReasonsDialog()
            if (null != reasonsDialog)
                reasonsDialog!!.setOnClickListener(object : AfterSalesReasonsDialog.OnClickListener {
                    // A position of -1 means nothing was chosen and is ignored, so reasons[-1] is
                    // never read.
                    override fun onSumitClick(position: Int) {
                        if (position > -1) {
                            val textView = findViewById<TextView>(R.id.b2b_aftersales_reason)
                            textView.text = reasons[position].getLabel()
                            returnReason = reasons[position]
                        }
                    }
                })
        }
        val reasonsLayout = findViewById<ConstraintLayout>(R.id.b2b_aftersalestype_layout)
        reasonsLayout.setOnClickListener {
            // The list is handed over on every open because a successful fetch replaces `reasons`
            // with a new object.
            if (null != reasonsDialog) reasonsDialog!!.reasons = reasons
            if (null != reasonsDialog) reasonsDialog!!.show(supportFragmentManager, "dialog")
        }
        if (null == afterSalesPictureAdapter) {
            afterSalesPictureAdapter = AfterSalesPictureAdapter(this)
            val pictureListView = findViewById<RecyclerView>(R.id.b2b_afersalesimagelist)
            pictureListView.setAdapter(afterSalesPictureAdapter)
            pictureListView.setLayoutManager(GridLayoutManager(this, 4))
            if (null != afterSalesPictureAdapter)
                afterSalesPictureAdapter!!.setOnAfterSaleClickListener(object : AfterSalesPictureAdapter.OnAfterSaleClickListener {
                    override fun onAfterSaleClick(view: View, position: Int) {

                    }

                    // The grid's add slot opens the picture source dialog. picTypeDialog is
                    // created later in init, but this only runs on a click, after init has
                    // finished.
                    override fun uploadPic() {
                        if (null != picTypeDialog) picTypeDialog!!.show(supportFragmentManager, "dialog1")
                    }
                })
        }
        if (null == picTypeDialog) {
            picTypeDialog = SelectPicTypeDialog()
            if (picTypeDialog != null)
                picTypeDialog!!.setOnClickListener(object : SelectPicTypeDialog.OnClickListener {
                    override fun onCameraClick() {
                        openCamera()
                    }

                    override fun onPhotoClick() {
                        openPhoto()
                    }
                })
        }
        val addButton = findViewById<ImageView>(R.id.b2b_qty_add)
        addButton.setOnClickListener {
            // A step is taken only if it stays within the line quantity, e.g. with quantity 2 and
            // currentQty 2, 3 > 2 leaves everything unchanged.
            if (currentQty + 1 <= BigDecimal(itemInfo!!.getQty()).toDouble()) {
                currentQty += 1.0
                val currentQtyView = findViewById<TextView>(R.id.b2b_item_qty)
                currentQtyView.text = BigDecimal(java.lang.Double.toString(currentQty)).toInt().toString()
                val afterSalesItemAmt = findViewById<TextView>(R.id.b2b_aftersalesitemamt)
                // Amount = quantity × price, rounded half-up to 2 places, e.g. 3 × 9.995 = 29.985
                // → 29.99. Double.toString feeds BigDecimal the decimal text "3.0" rather than the
                // binary expansion of the double.
                afterSalesItemAmt.text = "¥" + BigDecimal(java.lang.Double.toString(currentQty)).multiply(BigDecimal(itemInfo!!.getPrice())).setScale(2, BigDecimal.ROUND_HALF_UP)
            }
        }
        val minusButton = findViewById<ImageView>(R.id.b2b_qty_minus)
        minusButton.setOnClickListener {
            // Stops at 0, so the quantity never goes negative.
            if (currentQty - 1.0 >= 0) {
                currentQty -= 1.0
                val currentQtyView = findViewById<TextView>(R.id.b2b_item_qty)
                currentQtyView.text = BigDecimal(java.lang.Double.toString(currentQty)).toInt().toString()
                val afterSalesItemAmt = findViewById<TextView>(R.id.b2b_aftersalesitemamt)
                afterSalesItemAmt.text = "¥" + BigDecimal(java.lang.Double.toString(currentQty)).multiply(BigDecimal(itemInfo!!.getPrice())).setScale(2, BigDecimal.ROUND_HALF_UP)
            }
        }
        val submitButton = findViewById<Button>(R.id.b2b_aftersale_sumit_button)
        submitButton.setOnClickListener { saveAfterSalesContent() }
    }

    /**
     * These codes tell gallery results apart from camera results in onActivityResult.
     */
    val REQUEST_CODE_ALBUM = 102
    val REQUEST_CODE_CAMERA = 103

    fun openCamera() {
        val it = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (Build.VERSION.SDK_INT >= 24) {
            // The current time in milliseconds makes each capture a new file in the app's external
            // pictures directory.
            val filename = String.format("fr_crop_%s.jpg", System.currentTimeMillis())
            val pictureFile = File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), filename)
            photoUri = FileProvider.getUriForFile(this, "$packageName.fileprovider", pictureFile)
        } else {
            photoUri = getDestinationUri()
        }
        it.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
        startActivityForResult(it, REQUEST_CODE_CAMERA)
    }

    private fun getDestinationUri(): Uri {
        val filename = String.format("fr_crop_%s.jpg", System.currentTimeMillis())
        val pictureFile = File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), filename)
        return Uri.fromFile(pictureFile)
    }

    fun openPhoto() {
        val it = Intent()
        it.type = "image/*"
        // A multi-select returns its items in clipData, while a single pick comes back through
        // getData. onActivityResult handles both cases.
        it.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        it.action = Intent.ACTION_PICK
        startActivityForResult(Intent.createChooser(it, "select_picture"), REQUEST_CODE_ALBUM)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The source dialog is closed whatever the outcome. A result other than RESULT_OK adds
        // nothing.
        if (null != picTypeDialog) {
            picTypeDialog!!.dismiss()
        }
        if (resultCode == Activity.RESULT_OK) {
            var uri1: Uri? = null
            var bitmap: Bitmap? = null
            if (requestCode == REQUEST_CODE_ALBUM) {
                val clipData = data?.clipData
                // Each selected item is decoded and appended in order.
                if (clipData != null) {
                    val count = clipData.itemCount
                    for (i in 0 until count) {
                        val uri = clipData.getItemAt(i).uri
                        bitmap = getBitmapFromUri(uri)
                        val path = getRealPathFromURI(uri)
                        val file = path?.let { File(it) }
                        uploadPicture(bitmap)
                    }
                } else {
                    uri1 = data?.getData()
                    bitmap = getBitmapFromUri(uri1)
                    val path = getRealPathFromURI(uri1!!)
                    val file = path?.let { File(it) }
                    uploadPicture(bitmap)
                }
            } else if (requestCode == REQUEST_CODE_CAMERA) {
                // Reads back the file the camera was told to write through photoUri.
                bitmap = getBitmapFromUri(photoUri)
                val path = getRealPathFromURI(photoUri!!)
                val file = path?.let { File(it) }
                uploadPicture(bitmap)
            }
        }
    }

    @Throws(FileNotFoundException::class)
    private fun getBitmapFromUri(uri: Uri?): Bitmap? {
        val inputStream = contentResolver.openInputStream(uri!!)
        return inputStream?.use { BitmapFactory.decodeStream(it) }
    }

    /**
     * Queries the DATA column for the URI. If the resolver returns no cursor, the URI's own path
     * is returned. An empty cursor gives null.
     */
    private fun getRealPathFromURI(contentUri: Uri): String? {
        val result: String?
        var column_index: Int
        val proj = arrayOf(MediaStore.Images.Media.DATA)
        val cursor = contentResolver.query(contentUri, proj, null, null, null) ?: return contentUri.path
        Log.d("contentUri", contentUri.toString());
        if (cursor.moveToFirst()) {
            Log.d("相机", contentUri.toString());
            // A FileProvider URI is mapped back to the pictures directory by its last segment,
            // matching where openCamera writes, e.g. …/fr_crop_123.jpg → <pictures
            // dir>/fr_crop_123.jpg.
            if (contentUri.toString().contains("fileprovider")) {
                // FileProvider URIs point to a file in the app's pictures directory
                val split = contentUri.toString().split("/");
                result = getExternalFilesDir(Environment.DIRECTORY_PICTURES).toString() + "/" + split[split.size - 1];
                Log.i("wwwwww", result);
            } else {
                Log.d("图库", contentUri.toString());
                column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA)
                Log.d("column_index", column_index.toString());
                // Other URIs use the DATA column when the cursor has it and null otherwise.
                result = if (column_index >= 0) cursor.getString(column_index) else null;
            }
        } else {
            result = null;
        }
        // Closed on every path that got a cursor, before returning.
        cursor.close()
        return result

    }

    /**
     * Appends the bitmap to the adapter's list and redraws the grid, with no request sent here. A
     * bitmap that failed to decode (null) throws at !!.
     */
    fun uploadPicture(bitmap: Bitmap?) {
        afterSalesPictureAdapter?.pictures?.add(bitmap!!)
        afterSalesPictureAdapter?.notifyDataSetChanged()
    }

    fun getReturnReasons() {
        // GET with an Authorization header taken from FinalDatas.TOKEN and fixed beId/storId
        // parameters. Results arrive on the callback, and the request is tagged with this activity
        // so onDestroy can cancel it.
        OkGo.get<V3Response<List<AfterSalesType>>>("https://pay.example/tzpay/returnOrder/getReturnReason").tag(this)
                .headers("Authorization", FinalDatas.TOKEN)
                .headers("Accept", "application/json")
                .params("beId", "70")
                .params("storId", "439207")
                .execute(object : TzJsonCallback<V3Response<List<AfterSalesType>>>(this, object : TypeReference<V3Response<List<AfterSalesType>>>() {

                }, loadingDialog) {


                    override fun onSuccess(response: Response<V3Response<List<AfterSalesType>>>?) {
                        super.onSuccess(response)
                        val v3Res = response?.body() as V3Response<*>?
                        if (null != v3Res && "SUCCESS" == v3Res.result) {
                            // A non-SUCCESS result, a null body or an empty list leaves `reasons`
                            // and the dialog untouched.
                            if ((v3Res.returnObject as Collection<*>?)?.isEmpty() == false) {
                                @Suppress("UNCHECKED_CAST")
                                reasons = v3Res.returnObject as ArrayList<AfterSalesType>
                                if (null != reasonsDialog) reasonsDialog!!.reasons = reasons
                                // On success the dialog opens right away with the fresh list.
                                if (null != reasonsDialog) reasonsDialog!!.show(supportFragmentManager, "dialog")
                            }
                        }
                    }
                })
    }

    /**
     * Sends one request built from the Intent data, the chosen reason, the counter and the
     * description text. Contact address and phone are sent as empty strings.
     */
    fun saveAfterSalesContent() {
        val json = JSONObject()
        json["storId"] = itemInfo?.getStorId()
        json["beId"] = itemInfo?.getBeId()
        json["oriSoId"] = orderNo
        json["oriSoNo"] = orderNo
        json["oriSoSeq"] = itemInfo?.getSeq()
        json["itemId"] = itemInfo?.getItemId()
        json["itemCode"] = itemInfo?.getItemCode()
        json["itemName"] = itemInfo?.getItemName()
        json["returnType"] = type?.getCode()
        json["returnReason"] = returnReason?.getCode()
        json["returnQty"] = currentQty
        // Computed the same way as the on-screen amount, so the submitted amount matches what the
        // user saw.
        json["returnAmt"] = BigDecimal(java.lang.Double.toString(currentQty)).multiply(BigDecimal(itemInfo!!.getPrice())).setScale(2, BigDecimal.ROUND_HALF_UP)
        json["description"] = findViewById<EditText>(R.id.b2b_aftersales_description).text.toString()
        json["linkMan"] = GlobalDefines.nickName
        json["linkAddress"] = ""
        json["linkPhoneNo"] = ""
        OkGo.post<String>("https://pay.example/tzpay/returnOrder/saveReturnOrder").tag(this)
                .headers("Authorization", GlobalDefines.token)
                .headers("Accept", "application/json")
                .upJson(json.toJSONString())
                .execute(object : TzV3ResponseCallback<String>(object : TypeReference<String>() {}, this) {
                    override fun onTzSuccess(obj: String?) {
                        // Any exception thrown while showing the success toast is printed and
                        // swallowed. The screen stays open after success.
                        try {
                            Toasty.info(this@AfterSalesContentActivity, "提交成功", Toast.LENGTH_LONG).show()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }

                    override fun onStart(request: Request<String, out Request<Any, Request<*, *>>>?) {
                        super.onStart(request)
                        // The loading dialog brackets the request: shown when it starts and hidden
                        // in onFinish.
                        loadingDialog?.show()
                    }

                    override fun onFinish() {
                        super.onFinish()
                        // hide keeps the dialog for reuse on the next submit; onDestroy does the
                        // final dismiss.
                        loadingDialog?.hide()
                    }
                })
    }
}
