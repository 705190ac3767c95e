/*
 * Hosts a screen whose toolbar serves as the action bar, with an up arrow and a title from a
 * string resource, and puts a UserInfoFragment into the container view on creation.
 * findCachedViewById memoizes view lookups in a lazily created map. start launches the screen from
 * any Context, and the home button leads to back navigation.
 */
package com.evbetor.app.ui.accountcenter.userinfo

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.MenuItem
import android.view.View
import com.evbetor.app.BaseActivity
import com.evbetor.app.ResourceIds
import java.util.HashMap
import net.lorrefen.sxyd.app.R

class UserInfoActivity : BaseActivity() {

    private var viewCache: HashMap<Int, View>? = null

    /**
     * Each lookup is stored by id so later calls skip findViewById; a null result is stored too,
     * but get then returns null again, so a missing id is looked up on every call.
     */
    override fun findCachedViewById(id: Int): View? {
        if (viewCache == null) viewCache = HashMap()

        var v = viewCache?.get(id)
        if (v == null) {
            v = findViewById(id)
            viewCache?.put(id, v)
        }

        return v
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_info)

        setSupportActionBar(findCachedViewById(ResourceIds.Id.toolbar) as Toolbar?)
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            a()
            title = getString(R.string.user_info_page_title)
        }
        supportFragmentManager.a()
                .b(R.id.container, UserInfoFragment())
                .c()
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // The up arrow enabled in onCreate reports android.R.id.home; after back navigation the
        // item is still passed to the superclass.
        if (item?.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        fun start(context: Context) = context.startActivity(Intent(context, UserInfoActivity::class.java))
    }
}
