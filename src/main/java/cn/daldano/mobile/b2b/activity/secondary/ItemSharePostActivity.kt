/*
 * Shows a product received as a Serializable extra in poster form: its full name, its price and
 * its image, with a bundled drawable as the thumbnail until the image loads. Both sharing actions
 * use one text built from the name and the price. Copying puts that text on the clipboard and
 * shows a toast. The WeChat button sends it as a text message to a chat.
 */
package cn.daldano.mobile.b2b.activity.secondary

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import cn.daldano.mobile.b2b.R
import cn.daldano.mobile.b2b.databinding.B2bActivityItemSharePostBinding
import cn.daldano.mobile.b2b.model.b2b.Product

import com.bumptech.glide.Glide
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXTextObject
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import es.dmoral.toasty.Toasty

/**
 * 商品分享海报：显示商品（extra "product"），可分享给微信好友或复制分享文字
 */
class ItemSharePostActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = B2bActivityItemSharePostBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The caller must put a Product under "product", because a missing extra makes this
        // non-null cast throw.
        val product = intent.getSerializableExtra("product") as Product
        // For nameFullCn "Milk" and price "12.50" this yields "Milk ¥12.50"; a null field shows as
        // "null".
        val shareText = "${product.nameFullCn} ¥${product.price}"

        binding.b2bItemShareItemname.text = product.nameFullCn
        binding.b2bItemSharePrice.text = product.price
        Glide.with(this).load(product.imgUrl)
            .thumbnail(Glide.with(this).load(R.drawable.b2b_img_preview))
            .into(binding.b2bItemShareImg)

        binding.b2bItemShareCloseimg.setOnClickListener { finish() }
        binding.b2bItemShareCopyurl.setOnClickListener {
            (getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
                .setPrimaryClip(ClipData.newPlainText(null, shareText))
            Toasty.info(this, "复制成功", Toast.LENGTH_SHORT).show()
        }
        binding.b2bItemShareWeixin.setOnClickListener {
            // Same app id as the payment in OrderPay2Activity.
            val api = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID_PLACEHOLDER")
            api.registerApp("WECHAT_APP_ID_PLACEHOLDER")
            val req = SendMessageToWX.Req()
            // Appending the current time in milliseconds gives each request its own transaction
            // string.
            req.transaction = "text" + System.currentTimeMillis()
            req.message = WXMediaMessage(WXTextObject(shareText)).apply { description = shareText }
            // WXSceneSession targets a single chat rather than Moments.
            req.scene = SendMessageToWX.Req.WXSceneSession
            api.sendReq(req)
        }
    }
}
