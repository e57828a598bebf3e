/*
 * Builds the side navigation drawer that subclass screens share and turns item taps into moves
 * between screens. A subclass calls initDrawer with its toolbar. That method records the current
 * instance in the activity field, builds the drawer and tints the header, then calls
 * initDrawerPlus, which fills the header from stored user data and creates the loading dialog. The
 * click listener dispatches on the tapped item's identifier. For each target it either finishes
 * the current screen, opens another screen, or does nothing when the current screen already is
 * that target. For most targets, HomeActivity is left on the back stack rather than finished.
 */
package cn.daldano.mobile.b2b.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import cn.daldano.mobile.b2b.R
import cn.daldano.mobile.b2b.activity.secondary.ComActivity
import com.afollestad.materialdialogs.MaterialDialog
import com.github.pavlospt.roundedletterview.RoundedLetterView
import com.mikepenz.fontawesome_typeface_library.FontAwesome
import com.mikepenz.materialdrawer.Drawer
import com.mikepenz.materialdrawer.DrawerBuilder
import com.mikepenz.materialdrawer.model.ExpandableDrawerItem
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem
import com.mikepenz.materialdrawer.model.SecondaryDrawerItem
import com.mikepenz.materialdrawer.model.SectionDrawerItem
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem
import com.evlerex.mobile.common.base.BaseActivity
import com.evlerex.mobile.common.service.GlobalDefines
import es.dmoral.toasty.Toasty

/**
 * Declared open so that each screen with a drawer can extend it; it holds no drawer until
 * initDrawer has run.
 */
open class DrawerBaseActivity : BaseActivity() {

    /**
     * Set to this at the start of initDrawer and read by the click listener and the header
     * tinting. It stays null before that call, and the !! reads later in initDrawer depend on that
     * assignment coming first.
     */
    var activity: AppCompatActivity? = null;
    /**
     * Declared lateinit, so reading it before initDrawer finishes building throws
     * UninitializedPropertyAccessException; initDrawerPlus reads it and is therefore called only
     * after build().
     */
    lateinit var drawer: Drawer

    /**
     * Must be given a toolbar that is already in the layout. savedInstanceState goes to the
     * builder through withSavedInstance, and the same listener handles both the scrolling items
     * and the sticky item.
     */
    fun initDrawer(savedInstanceState: Bundle?, toolbar: Toolbar) {
        // Assigned before anything else because the listener's type checks and the ContextCompat
        // calls below read this field instead of this.
        this.activity = this@DrawerBaseActivity

        // create the drawer
        drawer = DrawerBuilder()
            .withActivity(this@DrawerBaseActivity)
            .withToolbar(toolbar)
            .withHeader(R.layout.b2b_drawer_header)
            .addDrawerItems(
                SecondaryDrawerItem()
                    .withIdentifier(1L)
                    .withName("首页")
                    .withIcon(FontAwesome.Icon.faw_home)
                    .withIconColorRes(R.color.blue_500)
                    .withTextColorRes(R.color.grey_700)
                    .withSelectedTextColorRes(R.color.blue_600)
                    .withSelectedIconColorRes(R.color.blue_500)
                    .withTextColorRes(R.color.grey_700),
                SecondaryDrawerItem()
                    .withIdentifier(2L)
                    .withName("商品分类")
                    .withIcon(FontAwesome.Icon.faw_tags)
                    .withIconColorRes(R.color.lime_600)
                    .withTextColorRes(R.color.grey_700)
                    .withSelectedTextColorRes(R.color.lime_600)
                    .withSelectedIconColorRes(R.color.lime_700)
                    .withDisabledIconColorRes(R.color.grey_400)
                    .withDisabledTextColorRes(R.color.grey_400),
                SectionDrawerItem()
                    .withName("我的")
                    .withTextColorRes(R.color.grey_700),
                SecondaryDrawerItem()
                    .withIdentifier(11L)
                    .withName("快速要货")
                    .withIcon(FontAwesome.Icon.faw_rocket)
                    .withIconColorRes(R.color.light_blue_500)
                    .withTextColorRes(R.color.grey_700)
                    .withSelectedTextColorRes(R.color.light_blue_600)
                    .withSelectedIconColorRes(R.color.light_blue_500),
                SecondaryDrawerItem()
                    .withIdentifier(3L)
                    .withName("购物车")
                    .withIcon(FontAwesome.Icon.faw_shopping_cart)
                    .withIconColorRes(R.color.pink_500)
                    .withTextColorRes(R.color.grey_700)
                    .withSelectedTextColorRes(R.color.pink_600)
                    .withSelectedIconColorRes(R.color.pink_500),
                SecondaryDrawerItem()
                    .withIdentifier(4L)
                    .withName("订单")
                    .withIcon(FontAwesome.Icon.faw_file_text)
                    .withIconColorRes(R.color.green_500)
                    .withTextColorRes(R.color.grey_700)
                    .withSelectedTextColorRes(R.color.green_600)
                    .withSelectedIconColorRes(R.color.green_500)
                    .withDisabledIconColorRes(R.color.grey_400)
                    .withDisabledTextColorRes(R.color.grey_400),
                SecondaryDrawerItem()
                    .withIdentifier(12L)
                    .withName("切换商户")
                    .withIcon(FontAwesome.Icon.faw_tags)
                    .withIconColorRes(R.color.lime_600)
                    .withTextColorRes(R.color.grey_700)
                    .withSelectedTextColorRes(R.color.lime_600)
                    .withSelectedIconColorRes(R.color.lime_700)
                    .withDisabledIconColorRes(R.color.grey_400)
                    .withDisabledTextColorRes(R.color.grey_400),
                SectionDrawerItem()
                    .withName("账户")
                    .withTextColorRes(R.color.grey_700),
                SecondaryDrawerItem()
                    .withIdentifier(5L)
                    .withName("收货地址")
                    .withIcon(FontAwesome.Icon.faw_map_pin)
                    .withIconColorRes(R.color.orange_500)
                    .withTextColorRes(R.color.grey_700)
                    .withSelectedTextColorRes(R.color.orange_600)
                    .withSelectedIconColorRes(R.color.orange_500)
                    .withDisabledIconColorRes(R.color.grey_400)
                    .withDisabledTextColorRes(R.color.grey_400),
                SecondaryDrawerItem()
                    .withIdentifier(6L)
                    .withName("资金信息")
                    .withIcon(FontAwesome.Icon.faw_jpy)
                    .withIconColorRes(R.color.purple_500)
                    .withTextColorRes(R.color.grey_700)
                    .withSelectedTextColorRes(R.color.purple_500)
                    .withSelectedIconColorRes(R.color.purple_500)
                    .withDisabledIconColorRes(R.color.grey_400)
                    .withDisabledTextColorRes(R.color.grey_400)
                    .withEnabled(true)
                    .withSelectable(false),
                SectionDrawerItem()
                    .withName("其它")
                    .withTextColorRes(R.color.grey_700),
                ExpandableDrawerItem()
                    .withIdentifier(7L)
                    .withName("客户支持")
                    .withTextColorRes(R.color.grey_700)
                    .withIconTintingEnabled(true)
                    .withIconColorRes(R.color.yellow_600)
                    .withArrowColorRes(R.color.grey_700)
                    .withDisabledIconColorRes(R.color.grey_400)
                    .withDisabledTextColorRes(R.color.grey_400)
                    .withSelectable(false)
                    .withEnabled(true)
                    .withSubItems(SecondaryDrawerItem()
                        .withIdentifier(8L)
                        .withName("操作指南 (即将推出)")
                        .withLevel(2)
                        .withIcon(FontAwesome.Icon.faw_hand_pointer_o)
                        .withDisabledIconColorRes(R.color.grey_400)
                        .withDisabledTextColorRes(R.color.grey_400)
                        .withEnabled(false),
                        SecondaryDrawerItem()
                            .withIdentifier(9L)
                            .withName("问题反馈 (即将推出)")
                            .withLevel(2)
                            .withIcon(FontAwesome.Icon.faw_question_circle_o)
                            .withDisabledIconColorRes(R.color.grey_400)
                            .withDisabledTextColorRes(R.color.grey_400)
                            .withEnabled(false)
                    ),
                SecondaryDrawerItem()
                    .withIdentifier(10L)
                    .withName("关于")
                    .withIcon(FontAwesome.Icon.faw_info)
                    .withIconColorRes(R.color.cyan_500)
                    .withTextColorRes(R.color.grey_700)
                    .withSelectedTextColorRes(R.color.cyan_500)
                    .withSelectedIconColorRes(R.color.cyan_500)
                    .withDisabledIconColorRes(R.color.grey_400)
                    .withDisabledTextColorRes(R.color.grey_400)
                    .withEnabled(true)
                    .withSelectable(false)
            )
            .addStickyDrawerItems(
                PrimaryDrawerItem()
                    .withIdentifier(-1L)
                    .withName("返回应用中心")
                    .withIcon(FontAwesome.Icon.faw_chevron_circle_left)
                    .withIconColorRes(R.color.red_500)
                    .withTextColorRes(R.color.red_700)
                    .withSelectedTextColorRes(R.color.red_700)
                    .withSelectedIconColorRes(R.color.red_500)
            )
            .withOnDrawerItemClickListener(object : Drawer.OnDrawerItemClickListener {
                // The Boolean result is returned to the drawer library. Matched identifiers end at
                // return false; only the fallback returns true. Identifiers 8 and 9 have no branch
                // of their own, so if they were enabled, tapping them would reach the warning.
                override fun onItemClick(view: View?, position: Int, drawerItem: IDrawerItem<*, *>): Boolean {

                    // The identifiers match those given to the items above: -1 is the sticky item,
                    // 7 is the expandable group, and 8 and 9 are its disabled children.
                    val identifier = drawerItem.identifier
                    
                    // The sticky item finishes the current screen, so whatever activity lies
                    // beneath it on the back stack comes back to the front.
                    if (identifier == -1L) {
                        this@DrawerBaseActivity.activity?.finish()
                    } else if (identifier == 1L) {
                        // The check is against HomeActivity, but the screen started is
                        // B2bNavigationActivity. From any other screen, that one is opened and the
                        // current screen is always finished.
                        if (this@DrawerBaseActivity.activity !is HomeActivity) {
                            val intent = Intent(this@DrawerBaseActivity.activity, B2bNavigationActivity::class.java)
                            this@DrawerBaseActivity.startActivity(intent)
                            // finish() on this and activity?.finish() in the later branches act on
                            // the same instance, because initDrawer sets activity to this.
                            this@DrawerBaseActivity.finish()
                        }
                    } else if (identifier == 2L) {
                        if (this@DrawerBaseActivity.activity !is CategoryActivity) {
                            val intent = Intent(this@DrawerBaseActivity.activity, B2bNavigationActivity::class.java)
                            // This extra, with the key goto and the value category, is the only
                            // thing that sets this branch apart from the one for identifier 1.
                            intent.putExtra("goto", "category")
                            this@DrawerBaseActivity.startActivity(intent)
                            this@DrawerBaseActivity.finish()
                        }
                    } else if (identifier == 3L) {
                        // Same pattern as the branches below. If the screen is already the target,
                        // nothing happens. Otherwise the target starts, and the current screen
                        // finishes unless it is HomeActivity. Example: tapping the cart from
                        // OrderGeneralActivity starts CartActivity and finishes the order screen,
                        // while tapping it from HomeActivity keeps home underneath.
                        if (this@DrawerBaseActivity.activity !is CartActivity) {
                            val intent = Intent(this@DrawerBaseActivity.activity, CartActivity::class.java)
                            this@DrawerBaseActivity.startActivity(intent)
                            // Keeping HomeActivity alive means that pressing back from the newly
                            // opened screen returns to home.
                            if (this@DrawerBaseActivity.activity !is HomeActivity) {
                                this@DrawerBaseActivity.activity?.finish()
                            }
                        }
                    } else if (identifier == 4L) {
                        // Opens the orders screen, with the same skip and finish rules as the cart
                        // branch.
                        if (this@DrawerBaseActivity.activity !is OrderGeneralActivity) {
                            val intent = Intent(this@DrawerBaseActivity.activity, OrderGeneralActivity::class.java)
                            this@DrawerBaseActivity.startActivity(intent)
                            if (this@DrawerBaseActivity.activity !is HomeActivity) {
                                this@DrawerBaseActivity.activity?.finish()
                            }
                        }
                    } else if (identifier == 5L) {
                        // Opens the address screen, with the same skip and finish rules as the
                        // cart branch.
                        if (this@DrawerBaseActivity.activity !is AddressActivity) {
                            val intent = Intent(this@DrawerBaseActivity.activity, AddressActivity::class.java)
                            this@DrawerBaseActivity.startActivity(intent)
                            if (this@DrawerBaseActivity.activity !is HomeActivity) {
                                this@DrawerBaseActivity.activity?.finish()
                            }
                        }
                    } else if (identifier == 6L) {
                        // WebActivity gets a title extra and a url extra, and the skip check only
                        // looks at the class, so any open WebActivity counts as the target.
                        if (this@DrawerBaseActivity.activity !is WebActivity) {
                            val intent = Intent(this@DrawerBaseActivity.activity, WebActivity::class.java)
                            intent.putExtra("name", "账户资金")
                            // The URL comes from the private common preferences under the key
                            // tfbFunds. If the key is absent, the empty string is passed.
                            intent.putExtra("url", getSharedPreferences("common", MODE_PRIVATE).getString("tfbFunds", ""))
                            this@DrawerBaseActivity.startActivity(intent)
                            if (this@DrawerBaseActivity.activity !is HomeActivity) {
                                this@DrawerBaseActivity.activity?.finish()
                            }
                        }
                    } else if (identifier == 7L) {
                        // expandable group: only toggles its sub items
                    } else if (identifier == 11L) {
                        // Opens FastActivity, with the same skip and finish rules as the cart
                        // branch.
                        if (this@DrawerBaseActivity.activity !is FastActivity) {
                            val intent = Intent(this@DrawerBaseActivity.activity, FastActivity::class.java)
                            this@DrawerBaseActivity.startActivity(intent)
                            if (this@DrawerBaseActivity.activity !is HomeActivity) {
                                this@DrawerBaseActivity.activity?.finish()
                            }
                        }
                    } else if (identifier == 12L) {
                        // Opens ComActivity from the secondary package, with the same skip and
                        // finish rules as the cart branch.
                        if (this@DrawerBaseActivity.activity !is ComActivity) {
                            val intent = Intent(this@DrawerBaseActivity.activity, ComActivity::class.java)
                            this@DrawerBaseActivity.startActivity(intent)
                            if (this@DrawerBaseActivity.activity !is HomeActivity) {
                                this@DrawerBaseActivity.activity?.finish()
                            }
                        }
                    } else {
                        // The !! throws a NullPointerException if activity were null, but inside
                        // this listener initDrawer has already set it.
                        Toasty.warning(this@DrawerBaseActivity.activity!!, "模块暂未推出", Toast.LENGTH_SHORT).show()
                        // Returning true here is the one path where the listener reports that it
                        // handled the tap itself.
                        return true
                    }

                    // Reached by every matched identifier, including the screens that skipped
                    // because they were already the target and the expandable group 7.
                    return false
                }
            })
            .withSavedInstance(savedInstanceState)
            .build()

        // header is set by withHeader above. Both lookups that follow expect the b2b_drawer_header
        // layout to contain these ids.
        val header = drawer.header
        // The !! turns a missing header or a missing b2b_drawer_header view into a
        // NullPointerException while initDrawer is still running.
        val backgroundLayout = header?.findViewById<View>(R.id.b2b_drawer_header)!!
        backgroundLayout.setBackgroundColor(ContextCompat.getColor(this@DrawerBaseActivity.activity!!, R.color.blue_500))
        // The cast requires b2b_drawer_first_name to be a RoundedLetterView; any other view type
        // throws ClassCastException. The same cast is repeated in initDrawerPlus.
        val v = drawer.header.findViewById<View>(R.id.b2b_drawer_first_name)
        (v as RoundedLetterView).setTitle(ContextCompat.getColor(this@DrawerBaseActivity.activity!!, R.color.blue_500));

        // Must come after build(), because it reads drawer.header and assigns the dialog that
        // subclasses reach through loadingDialog.
        initDrawerPlus()
    }

    /**
     * Fills the header with the stored user names and prepares a loading dialog. It is private and
     * reached only through initDrawer.
     */
    private fun initDrawerPlus() {
        //初始化用户信息
        val fullName = getSharedPreferences("main", MODE_PRIVATE).getString("fullname", "") ?: ""
        // substring(0, 1) throws on an empty fullname, which is also the default when the key is
        // missing. The catch then only prints the trace, and because the exception comes first,
        // the full-name TextView is left with its layout text as well. Example: an empty fullname
        // sets neither the letter nor the name, while "Li" sets "L" and "Li".
        try {
            // A null header reaches the cast as null, and the resulting exception is caught by the
            // same handler.
            val v = drawer.header?.findViewById<View>(R.id.b2b_drawer_first_name)
            (v as RoundedLetterView).titleText = fullName.substring(0, 1)
            val t = drawer.header?.findViewById<View>(R.id.b2b_drawer_full_name)
            (t as TextView).text = fullName
        } catch (ex: Exception) {
            // Errors are only logged. Setup goes on to the dialog and the nickname below whatever
            // happened to the header.
            ex.printStackTrace()
        }

        // Built outside the try block, so it is created even when the header could not be filled.
        // It uses the b2b_loading_nougat custom view without wrapping it in a scroll view.
        loadingDialog = MaterialDialog.Builder(this)
            .customView(R.layout.b2b_loading_nougat, false)
            .build()
        // With both cancel paths turned off, the back key and taps outside the dialog cannot close
        // it, so code that shows it must dismiss it itself.
        loadingDialog?.setCancelable(false)
        loadingDialog?.setCanceledOnTouchOutside(false)

        // nickName is read from GlobalDefines at setup time only. Later changes do not reach the
        // header until initDrawer runs again.
        val nickName = GlobalDefines.nickName
        // An empty nickname leaves b2b_drawer_store_name showing whatever text its layout defines.
        if (nickName.isNotEmpty()) {
            // This lookup is outside the try block, so a missing view or a view that is not a
            // TextView throws here.
            val v = drawer.header?.findViewById<View>(R.id.b2b_drawer_store_name)
            (v as TextView).text = nickName
        }
    }

}
