/*
 * Shows a GenreFragment over the whole content area and passes it the section query parameter from
 * the data URI of the launching intent.
 */
package com.velverel.app.ui.genre

import android.os.Bundle
import com.velverel.app.ui.BaseActivity

class GenreActivity : BaseActivity() {

    var section: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        intent.data?.let { section = it.getQueryParameter("section") }

        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        // A missing URI or parameter becomes an empty string, so the fragment always gets a
        // section argument.
        val section = this.section ?: ""
        val fragment = GenreFragment().apply {
            arguments = Bundle().apply {
                putString("section", section)
            }
        }
        transaction.replace(android.R.id.content, fragment, null)
        transaction.commit()
    }
}
