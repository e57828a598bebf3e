/*
 * Shows the children of a second-level module as a vertical list and opens a tapped child in
 * ModuleLevelThreeActivity. The module comes from the intent's "module" extra, and its name
 * becomes the title. Its children feed a ModuleLevelTwoAdapter. The back button finishes only this
 * page. The close button returns to B2bNavigationActivity and clears the activities above it.
 */
package com.peldevia.tzsmart.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.daldano.mobile.b2b.activity.B2bNavigationActivity

import com.peldevia.tzsmart.R
import com.peldevia.tzsmart.adapter.module.ModuleLevelTwoAdapter
import com.peldevia.tzsmart.ext.setStatusBar
import com.evlerex.mobile.common.service.model.dashboard.ModuleItemChild

import java.io.Serializable

/**
 * 二级模块页面
 */
class ModuleLevelTwoActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_module_level_two)
        setStatusBar(R.id.modulePage)

        val bundle = intent.extras!!
        val module = bundle["module"] as ModuleItemChild?
        // 设置标题
        findViewById<TextView>(R.id.titleTextView).text = module?.name
        // 初始化RecycleView
        val adapter = ModuleLevelTwoAdapter(this)
        // The non-null cast requires the module and its children to be present and to be an
        // ArrayList; otherwise it throws.
        adapter.moduleList = module?.children as ArrayList<ModuleItemChild>
        findViewById<RecyclerView>(R.id.moduleListView).adapter = adapter
        findViewById<RecyclerView>(R.id.moduleListView).layoutManager = LinearLayoutManager(this)
        // The click reads adapter.moduleList at click time, so position indexes the list currently
        // shown.
        adapter.setOnItemClickListener(object : ModuleLevelTwoAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                val intent =
                    Intent(this@ModuleLevelTwoActivity, ModuleLevelThreeActivity::class.java)
                // The child is sent under "module", the key ModuleLevelThreeActivity reads, and it
                // must be Serializable for the extra.
                intent.putExtra("module", adapter.moduleList[position] as Serializable)
                startActivity(intent)
            }
        })
        // 返回上级页面
        findViewById<ImageView>(R.id.backImgView).setOnClickListener {
            // Finishing returns to whatever activity opened this page.
            finish()
        }
        // 关闭模块返回B2B主页
        findViewById<ImageView>(R.id.closeImgView).setOnClickListener {
            val intent = Intent(this@ModuleLevelTwoActivity, B2bNavigationActivity::class.java)
            // These flags clear the stack above an existing B2bNavigationActivity and reuse that
            // instance.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            startActivity(intent)
        }
    }
}
