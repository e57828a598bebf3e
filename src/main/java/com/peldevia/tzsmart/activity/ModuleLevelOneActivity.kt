/*
 * Lists the children of a dashboard module passed in through the module extra. onCreate titles the
 * screen with the module name and feeds its children into a ModuleLevelOneAdapter on a vertical
 * RecyclerView. A tap forwards the chosen child to ModuleLevelThreeActivity or
 * ModuleLevelTwoActivity, depending on its type. TUIKit is initialised with ConfigHelper's configs
 * each time the screen is created.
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

import com.tencent.qcloud.tim.uikit.TUIKit
import com.peldevia.tzsmart.R
import com.peldevia.tzsmart.adapter.module.ModuleLevelOneAdapter
import com.peldevia.tzsmart.ext.setStatusBar
import com.peldevia.tzsmart.helper.ConfigHelper
import com.evlerex.mobile.common.service.model.dashboard.ModuleItem
import com.evlerex.mobile.common.service.model.dashboard.ModuleItemChild

import java.io.Serializable

class ModuleLevelOneActivity: AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_module_level_one)

        setStatusBar(this, R.id.headerView)

        TUIKit.init(this, 1400522250, ConfigHelper().getConfigs())

        // Requires a ModuleItem under the module extra; if it is missing, the cast throws.
        val module = intent.getSerializableExtra("module") as ModuleItem
        findViewById<TextView>(R.id.titleTextView).text = module.name

        val adapter = ModuleLevelOneAdapter(this)
        // children must be an ArrayList for this cast to succeed.
        adapter.moduleList = module.children as ArrayList<ModuleItemChild>
        findViewById<RecyclerView>(R.id.moduleListView).adapter = adapter
        findViewById<RecyclerView>(R.id.moduleListView).layoutManager = LinearLayoutManager(this)
        adapter.setOnItemClickListener(object : ModuleLevelOneAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // Only children of type page go straight to ModuleLevelThreeActivity; every other
                // type, null included, goes to ModuleLevelTwoActivity. Either way, the child is
                // passed under the same module key.
                if (adapter.moduleList[position].type == "page") {
                    val intent = Intent(this@ModuleLevelOneActivity, ModuleLevelThreeActivity::class.java)
                    intent.putExtra("module", adapter.moduleList[position] as Serializable)
                    startActivity(intent)
                } else {
                    val intent = Intent(this@ModuleLevelOneActivity, ModuleLevelTwoActivity::class.java)
                    intent.putExtra("module", adapter.moduleList[position] as Serializable)
                    startActivity(intent)
                }

            }

        })

        findViewById<ImageView>(R.id.closeImgView).setOnClickListener { finish() }

    }
}
