package com.github.kr328.clash.design

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPopupHelper
import com.github.kr328.clash.design.view.ActivityBarLayout
import com.overseaview.meta.R

/** The proxy screen: a bar with its title and the button that shows [menu] (MainActivityClickListener 2). */
class ProxyDesign(context: Context) : Design<Unit>(context) {
    val menuView = ImageView(context).apply {
        setImageResource(android.R.drawable.ic_menu_more)
        contentDescription = context.getString(R.string.proxy)
    }

    /** The bar's popup menu, anchored at [menuView]. */
    val menu = ProxyMenu(context, menuView)

    override val root: View = ActivityBarLayout(context).apply {
        val size = (56 * context.resources.displayMetrics.density).toInt()
        addView(LinearLayout(context).apply {
            addView(TextView(context).apply {
                setText(R.string.proxy)
                setTextAppearance(android.R.style.TextAppearance_Material_Title)
                setPadding(size / 4, size / 4, size / 4, size / 4)
            }, LinearLayout.LayoutParams(0, size, 1f))
            addView(menuView, LinearLayout.LayoutParams(size, size))
        })
    }
}

/** A popup menu: [menu] holds its items and, as [Popup.defaults], the helper that shows them at the anchor. */
class ProxyMenu(context: Context, anchor: View) {
    class Popup(val items: MenuBuilder, val defaults: MenuPopupHelper)

    val menu = MenuBuilder(context).let { Popup(it, MenuPopupHelper(context, it, anchor)) }
}
