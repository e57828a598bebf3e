/*
 * Shows one company's page: a header with its Chinese name and a TabLayout whose tabs swap
 * fragments inside b2bFramePage. The ComInfoItem arrives as the "comInfo" serializable extra and
 * is read once in onCreate before init, and its comId is passed to whichever fragment is shown.
 * Each tab selection runs two steps in order: selectTab replaces the tab's view with a styled
 * TextView, then changeFragment hides every other fragment and shows the one for the selected
 * position. A tab's fragment is created the first time that tab is shown.
 */
package cn.daldano.mobile.b2b.activity.secondary

import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import cn.daldano.mobile.b2b.R
import cn.daldano.mobile.b2b.activity.B2bBaseActivity
import cn.daldano.mobile.b2b.ext.setStatusBar
import cn.daldano.mobile.b2b.fragment.B2BComGroupFragment
import cn.daldano.mobile.b2b.fragment.B2BComHomeFragment
import cn.daldano.mobile.b2b.fragment.B2BComItemsFragment

import com.google.android.material.tabs.TabLayout
import com.evlerex.mobile.common.service.model.ComInfoItem

class ComHomeActivity : B2bBaseActivity() {

    /**
     * Null when the intent carries no "comInfo" extra; the name label then shows nothing and the
     * fragments receive a null comId.
     */
    private var comInfo: ComInfoItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.b2b_activity_com_home)
        setStatusBar(R.id.b2b_header_layout)
        // Must run before init, which reads comInfo for the title and for each fragment's
        // arguments.
        comInfo = intent.getSerializableExtra("comInfo") as ComInfoItem?
        init()
    }

    fun init() {
        findViewById<TextView>(R.id.b2b_com_name).text = comInfo?.comNameZh

        findViewById<ImageView>(R.id.b2b_backicon).setOnClickListener {
            finish()
        }

        findViewById<TabLayout>(R.id.tabLayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                selectTab(tab)
                changeFragment()
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                // Dropping the custom view lets the tab fall back to its default look, so only the
                // selected tab keeps the white label built by selectTab.
                tab?.customView = null
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })

        // Adding the listener does not report the tab that is already selected, so the first tab
        // is styled and its fragment shown here by hand.
        selectTab(findViewById<TabLayout>(R.id.tabLayout).getTabAt(0))
        changeFragment()
    }

    /**
     * fragment切换
     */
    fun changeFragment() {
        // Positions 0, 1 and 2 map to the home, items and group fragments; any other value, such
        // as -1 when no tab is selected, changes nothing.
        val position = findViewById<TabLayout>(R.id.tabLayout).selectedTabPosition
        if (position == 0) {
            val b = Bundle()
            b.putString("comId", comInfo?.comId)
            val fragmentManager = this@ComHomeActivity.supportFragmentManager
            val fragmendTransaction = fragmentManager.beginTransaction()
            // Fragments are tagged with their class name, so switching back finds the instance
            // added earlier instead of adding a second one, and a hidden fragment keeps its state.
            var b2BComHomeFragment = fragmentManager.findFragmentByTag(B2BComHomeFragment::class.java.name)
            if (b2BComHomeFragment == null) {
                b2BComHomeFragment = B2BComHomeFragment::class.java.newInstance()
                fragmendTransaction.add(R.id.b2bFramePage, b2BComHomeFragment, B2BComHomeFragment::class.java.name)
            }
            // Hiding every other fragment of this activity leaves only the chosen one visible in
            // b2bFramePage.
            fragmentManager.fragments.filter {
                it != b2BComHomeFragment
            }.forEach {
                fragmendTransaction.hide(it)
            }
            // The bundle carries only comId, which is the same for all three tabs.
            b2BComHomeFragment?.arguments=b
            if (b2BComHomeFragment != null) {
                fragmendTransaction.show(b2BComHomeFragment)
            }
            fragmendTransaction.commit()
        } else if (position == 1) {
            val b = Bundle()
            b.putString("comId", comInfo?.comId)
            val fragmentManager = this@ComHomeActivity.supportFragmentManager
            val fragmendTransaction = fragmentManager.beginTransaction()
            var b2BComItemsFragment = fragmentManager.findFragmentByTag(B2BComItemsFragment::class.java.name)
            if (b2BComItemsFragment == null) {
                b2BComItemsFragment = B2BComItemsFragment::class.java.newInstance()
                fragmendTransaction.add(R.id.b2bFramePage, b2BComItemsFragment, B2BComItemsFragment::class.java.name)
            }
            fragmentManager.fragments.filter {
                it != b2BComItemsFragment
            }.forEach {
                fragmendTransaction.hide(it)
            }
            b2BComItemsFragment?.arguments=b
            if (b2BComItemsFragment != null) {
                fragmendTransaction.show(b2BComItemsFragment)
            }
            fragmendTransaction.commit()
        }else if (position == 2) {
            val b = Bundle()
            b.putString("comId", comInfo?.comId)
            val fragmentManager = this@ComHomeActivity.supportFragmentManager
            val fragmendTransaction = fragmentManager.beginTransaction()
            var b2BComGroupFragment = fragmentManager.findFragmentByTag(B2BComGroupFragment::class.java.name)
            if (b2BComGroupFragment == null) {
                b2BComGroupFragment = B2BComGroupFragment::class.java.newInstance()
                fragmendTransaction.add(R.id.b2bFramePage, b2BComGroupFragment, B2BComGroupFragment::class.java.name)
            }
            fragmentManager.fragments.filter {
                it != b2BComGroupFragment
            }.forEach {
                fragmendTransaction.hide(it)
            }
            b2BComGroupFragment?.arguments=b
            if (b2BComGroupFragment != null) {
                fragmendTransaction.show(b2BComGroupFragment)
            }
            fragmendTransaction.commit()
        }
    }

    /**
     * 自定义选中Tab视图
     */
    fun selectTab(tab: TabLayout.Tab?) {
        val tView = TextView(this)
        // applyDimension with the pixel unit returns the value unchanged, so the label's text size
        // is 16sp.
        tView.setTextSize(
            TypedValue.COMPLEX_UNIT_SP,
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_PX,
                16f,
                this.resources.displayMetrics
            )
        )
        tView.setTextColor(ContextCompat.getColor(this, R.color.white))
        // The tab must be non-null, and the label copies the tab's own text.
        tView.text = tab!!.text
        tView.textAlignment = View.TEXT_ALIGNMENT_CENTER
        tab.customView = tView
    }

}
