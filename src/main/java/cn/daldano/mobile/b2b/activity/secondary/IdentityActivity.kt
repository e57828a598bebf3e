/*
 * Lists GlobalDefines.identities with the current identity's entry marked and lets a tap pick
 * another entry. The confirm image saves that pick: it writes it as JSON text into the "login"
 * preferences under the user code followed by "identity", sets GlobalDefines.identity in memory,
 * and closes the screen.
 */
package cn.daldano.mobile.b2b.activity.secondary

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager

import cn.daldano.mobile.b2b.adapter.IdentityAdapter
import cn.daldano.mobile.b2b.databinding.B2bActivityIdentityBinding

import com.alibaba.fastjson.JSONObject
import com.evlerex.mobile.common.service.GlobalDefines

/**
 * 切换身份：从 GlobalDefines.identities 中选择，确认后保存为 "<userCode>identity"，
 * B2bNavigationActivity 启动时读取它。
 */
class IdentityActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = B2bActivityIdentityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The current identity starts selected; a tap only changes the pending choice.
        var identity = GlobalDefines.identity
        val list = GlobalDefines.identities
        // An entry counts as current when its cusComId equals the current identity's, so several
        // entries sharing that id would all be marked.
        list.forEach { it.isSelected = it.cusComId == identity.cusComId }
        val adapter = IdentityAdapter(this)
        adapter.identityList = list
        adapter.setOnItemClickListener(object : IdentityAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                identity = list[position]
            }
        })
        binding.comListView.adapter = adapter
        binding.comListView.layoutManager = LinearLayoutManager(this)

        binding.loginComImgView.setOnClickListener {
            // Prefixing the key with userCode keeps one saved identity per user. apply() updates
            // the in-memory preferences at once and writes to disk later.
            getSharedPreferences("login", Context.MODE_PRIVATE).edit()
                .putString(GlobalDefines.userCode + "identity", JSONObject.toJSONString(identity)).apply()
            GlobalDefines.identity = identity
            finish()
        }
    }
}
