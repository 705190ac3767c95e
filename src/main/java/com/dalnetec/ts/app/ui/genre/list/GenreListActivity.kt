/*
 * Hosts a GenreListFragment: it reads the id, title and class_id extras set by GenreFragment,
 * copies them under the same keys into the fragment's arguments, and builds a fragment transaction
 * targeting android.R.id.content.
 */
package com.dalnetec.ts.app.ui.genre.list

import android.os.Bundle
import com.evbetor.app.BaseActivity
import net.lorrefen.sxyd.app.R

class GenreListActivity : BaseActivity() {

    private var genreId: Int = 0
    private var classId: String = ""
    private var title: String = ""

    companion object

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ts_genre_list_act)
        if (intent != null) {
            // A missing id falls back to 0.
            genreId = intent.getIntExtra("id", 0)
            title = intent.getStringExtra("title")
            classId = intent.getStringExtra("class_id")
        }

        val fragment = GenreListFragment()
        val arguments = Bundle()
        arguments.putInt("id", genreId)
        arguments.putString("title", title)
        arguments.putString("class_id", classId)
        fragment.arguments = arguments
        supportFragmentManager.beginTransaction()
            .b(android.R.id.content, fragment)
            .c()
    }
}
