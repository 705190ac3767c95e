package com.velverel.app.ui.genre

import android.os.Bundle
import com.velverel.app.ui.BaseActivity

class GenreActivity : BaseActivity() {

    var section: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With no intent data or no such query parameter, section stays null.
        intent.data?.let { section = it.getQueryParameter("section") }

        val fragmentManager = supportFragmentManager
        val transaction = android.support.v4.media.session.a_2.d(fragmentManager, fragmentManager)
        // A null section reaches the fragment as an empty string, never as null.
        val section = this.section ?: ""
        val fragment = GenreFragment().apply {
            arguments = Bundle().apply {
                putString("section", section)
            }
        }
        // The fragment is placed straight into android.R.id.content.
        transaction.e(fragment, null, android.R.id.content)
        transaction.h()
    }
}
