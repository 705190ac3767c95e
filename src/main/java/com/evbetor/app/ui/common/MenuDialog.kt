package com.evbetor.app.ui.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import net.lorrefen.sxyd.app.R

/**
 * The web page's menu: back, forward, refresh and report, then the menus the page set up
 * (setupMenus, kept in the page fragment's "menus" argument).
 */
class MenuDialog : DialogFragment() {
    /** A page menu was tapped; its Bundle carries the page's "action". */
    var onItemClick: ((Bundle) -> Unit)? = null

    /** One of the fixed actions was tapped. */
    var onActionSelected: ((Action) -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_web_menu, container, false)
        view.findViewById<View>(R.id.back).setOnClickListener(MenuItemClickListener(this, 0))
        view.findViewById<View>(R.id.refresh).setOnClickListener(MenuItemClickListener(this, 1))
        view.findViewById<View>(R.id.forward).setOnClickListener(MenuItemClickListener(this, 2))
        view.findViewById<View>(R.id.report).setOnClickListener(MenuItemClickListener(this, 3))
        view.findViewById<View>(R.id.close).setOnClickListener(MenuItemClickListener(this, 4))
        val menus = parentFragment?.arguments?.getParcelableArrayList<Bundle>("menus").orEmpty()
        val adapter = MenuAdapter { onItemClick?.invoke(it) }
        adapter.items.addAll(menus)
        val list = view.findViewById<RecyclerView>(R.id.external_menu_list)
        list.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        list.adapter = adapter
        view.findViewById<View>(R.id.web_menu_title).visibility = if (menus.isEmpty()) View.GONE else View.VISIBLE
        return view
    }

    /** Shows the menu in the given manager without a tag (WebRefreshMenuListener's "more" item). */
    fun show(manager: FragmentManager) = showDialog(this, manager)

    companion object {
        @JvmStatic
        fun showDialog(dialog: MenuDialog, manager: FragmentManager) {
            dialog.show(manager, null)
        }
    }
}
