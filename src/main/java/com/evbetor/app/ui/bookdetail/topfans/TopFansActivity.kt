/*
 * Puts a TopFansFragment in the activity's content view and passes the launching intent's
 * "book_id" extra to it as a fragment argument.
 */
package com.evbetor.app.ui.bookdetail.topfans

import android.os.Bundle


import com.velverel.app.ui.BaseActivity

class TopFansActivity : BaseActivity() {
    companion object {
        const val INITIAL_INT = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val fm = supportFragmentManager
        val transaction = fm.beginTransaction()
        // If the extra is missing, the id becomes an empty string, so the fragment's argument is
        // never null.
        val bookId = intent.getStringExtra("book_id") ?: ""
        transaction.replace(android.R.id.content, TopFansFragment().apply { arguments = Bundle().apply { putString("book_id", bookId) } })
        transaction.commit()
    }
}
