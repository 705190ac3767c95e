package com.evbetor.app.ui.bookdetail.topfans

import android.os.Bundle
import android.support.v4.media.session.a_2

import com.velverel.app.ui.BaseActivity

class TopFansActivity : BaseActivity() {
    companion object {
        const val INITIAL_INT = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val fm = supportFragmentManager
        val transaction = a_2.d(fm, fm)
        // A missing extra becomes an empty id rather than null, so the fragment always receives a
        // book_id argument.
        val bookId = intent.getStringExtra("book_id") ?: ""
        transaction.e(TopFansFragment().apply { arguments = Bundle().apply { putString("book_id", bookId) } }, null, android.R.id.content)
        transaction.h()
    }
}
