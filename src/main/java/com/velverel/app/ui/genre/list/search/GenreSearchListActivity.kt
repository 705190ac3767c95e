/*
 * Hosts the genre search list: it reads the list type and section from the intent's data URI and
 * hands them to a new fragment.
 */
package com.velverel.app.ui.genre.list.search

import android.os.Bundle
import com.velverel.app.ui.BaseActivity
import net.lorrefen.sxyd.app.R

class GenreSearchListActivity : BaseActivity(){
    var type:String=""
    var section:String?=null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.genre_list_act)
        // A URI whose path ends in "done" with section=3 gives type "done" and section "3".
        // Without data, type stays empty and section stays null.
        intent.data?.let { uri ->
            type = uri.lastPathSegment ?: ""
            section = uri.getQueryParameter("section")
        }
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        // The fragment replaces whatever is in the root content frame. The commit is asynchronous,
        // so the fragment is attached after this method returns.
        transaction.replace(
            android.R.id.content,
            GenreSearchListFragment().apply {
                arguments = Bundle().apply {
                    putString("type", this@GenreSearchListActivity.type)
                    putString("section", this@GenreSearchListActivity.section)
                }
            },
            null
        )
        transaction.commit()
    }
}
