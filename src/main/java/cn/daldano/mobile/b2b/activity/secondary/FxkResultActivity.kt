/*
 * Shows an application result screen: the "msg" intent extra fills the result text, a fixed
 * awaiting-review text is used when that extra is absent, and the close image finishes the
 * activity.
 */
package cn.daldano.mobile.b2b.activity.secondary

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import cn.daldano.mobile.b2b.databinding.B2bActivityFxkResultBinding

/***
 * 分销客申请结果：显示服务器给出的状态说明（msg）；刚提交申请时没有 msg，状态为审核中
 */
class FxkResultActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = B2bActivityFxkResultBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.resultText.text = intent.getStringExtra("msg") ?: "申请已提交，请等待审核"
        binding.b2bFxkCloseimg.setOnClickListener { finish() }
    }
}
