/*
 * Places a CommentFragment for the intent's book_id over the window content.
 */
package com.evbetor.app.ui.comment

import android.os.Bundle
import com.velverel.app.ui.BaseActivity
import net.lorrefen.sxyd.app.R

/**
 * 所有评论
 */

class CommentActivity : BaseActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_comment)
        // A missing book_id extra gives 0, which is passed on unchanged.
        val bookId = intent.getIntExtra("book_id", 0)
        // Skipped after recreation, when the fragment manager restores the fragment itself; adding
        // it again would stack a duplicate.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().apply {
            add(android.R.id.content, CommentFragment().apply {
                arguments = Bundle().apply {
                    putInt(CommentFragment.BOOK_ID, bookId)
                }
            }, null)
            commitAllowingStateLoss()
        }
    }
}
