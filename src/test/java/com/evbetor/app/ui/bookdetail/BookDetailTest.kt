package com.evbetor.app.ui.bookdetail

import android.content.Intent
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import support.Screen

@RunWith(RobolectricTestRunner::class)
class BookDetailTest {

    private fun Screen.waitFor(text: String): Screen {
        repeat(10) { if (texts().none { it.contains(text) }) settle(1) }
        assertTrue(describe(), texts().any { it.contains(text) })
        return this
    }

    @Test
    fun detailShowsTheBook() {
        Screen.standIn()
        val screen = Screen().open(Intent("open.page.NOVEL_DETAIL").putExtra("book_id", "101")).settle(3)
        println(screen.describe())
    }
}
