/*
 * Hosts a GenreSearchListFragment in the content view and passes it the last path segment of the
 * launching intent's data URI as the "type" argument. A new fragment is added on every onCreate.
 */
package com.evbetor.app.ui.genre.list.search

import android.os.Bundle
import com.evbetor.app.BaseActivity
import net.lorrefen.sxyd.app.R

class GenreSearchListActivity : BaseActivity() {

    private var type: String=""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.genre_list_act)

        type = intent.data.lastPathSegment
        val fragment = GenreSearchListFragment()
        val arguments = Bundle()
        arguments.putString("type", type)
        fragment.arguments = arguments
        supportFragmentManager.beginTransaction()
                .b(android.R.id.content, fragment)
                .c()
    }
}
