/*
 * Builds the popup once in the constructor and then only shows or hides it; isShowing lets callers
 * toggle it.
 */
package com.peldevia.tzsmart.menu

import android.app.Activity
import android.content.Intent
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.PopupWindow
import com.peldevia.tzsmart.R
import com.peldevia.tzsmart.activity.AddMoreActivity

/**
 * The drop-down under a title bar's right icon: add a friend or join a group, both through
 * AddMoreActivity.
 */
class Menu(private val activity: Activity?, private val anchor: View, type: Int) {

    private val window: PopupWindow

    init {
        val view = LayoutInflater.from(anchor.context).inflate(R.layout.pop_menu_layout, null)
        val list = view.findViewById<ListView>(R.id.pop_menu_list)
        val labels = listOf(anchor.context.getString(R.string.add_friend), anchor.context.getString(R.string.add_group))
        list.adapter = ArrayAdapter(anchor.context, android.R.layout.simple_list_item_1, labels)
        // Row 0 is add friend and row 1 add group, so isGroup is true only for the second row; the
        // popup closes first, and with a null activity nothing is started.
        list.setOnItemClickListener { _, _, position, _ ->
            hide()
            activity?.startActivity(Intent(activity, AddMoreActivity::class.java).putExtra("isGroup", position == 1))
        }
        // Focusable, so the popup takes input, including the back key, while shown.
        window = PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
    }

    val isShowing: Boolean
        get() = window.isShowing

    /**
     * Gravity.END lines up the popup's end edge with the anchor's.
     */
    fun show() = window.showAsDropDown(anchor, 0, 0, Gravity.END)

    fun hide() = window.dismiss()
}
