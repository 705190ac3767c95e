package com.evbetor.app.ui.comment

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.data.util.ServiceLocator
import app.model.CommentItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.Comment
import server.ReaderServer
import support.Screen
import support.Screen.Companion.waitFor

/**
 * Job 15: the comments screen (CommentActivity, as the detail's toolbar opens it with book_id)
 * lists the book's comments from comment.list; a signed-in reader posts one through CommentDialog
 * (comment.post) and likes one (comment.vote).
 */
@RunWith(RobolectricTestRunner::class)
class CommentTest {
    private val bookId = 103

    private fun signIn(server: ReaderServer) {
        Screen.signIn("Reader Bo")
    }

    private fun open(book: Int = bookId): Screen = Screen().open(
        Intent().setClassName(RuntimeEnvironment.getApplication(), "com.evbetor.app.ui.comment.CommentActivity")
            .putExtra("book_id", book)
    )

    /** A finger's tap on the first row view reading [text]: the list's child-click listener reads touches. */
    private fun Screen.touch(text: String): Screen {
        val v = views().filterIsInstance<TextView>().first { it.text.toString() == text }
        val at = IntArray(2).also { v.getLocationOnScreen(it) }
        val x = at[0] + v.width / 2f
        val y = at[1] + v.height / 2f
        val t = SystemClock.uptimeMillis()
        v.rootView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        v.rootView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
        return settle()
    }

    @Test
    fun signedInReaderPostsACommentThatThenShowsInTheList() {
        val server = Screen.standIn()
        signIn(server)
        open().tap("Write a comment").type("Write your comment", "A gripping second act").tap("Post")
        waitFor("the posted comment") { server.state.comments.any { it.bookId == bookId && it.text == "A gripping second act" } }
        // Opened again, the newest tab lists it; both tabs (Top, Latest) list it once, however often they ask for more.
        val screen = open().tap("Latest").waitFor("A gripping second act")
        val lists = (screen.activity as FragmentActivity).supportFragmentManager.fragments
            .flatMap { it.childFragmentManager.fragments }.filterIsInstance<CommentListFragment>()
        assertEquals(2, lists.size)
        screen.until("both tabs' lists") { lists.all { it.adapter.data.isNotEmpty() } }.settle(3)
        lists.forEach { list -> assertEquals(screen.describe(), 1, list.adapter.data.count { (it as CommentItem).content == "A gripping second act" }) }
    }

    @Test
    fun toolbarArrowClosesTheComments() {
        val screen = open().waitFor("Write a comment")
        val comments = screen.activity
        screen.tap("Back")
        assertTrue(comments.isFinishing)
    }

    @Test
    fun blankCommentIsNotSentAndSignedOutTapOpensSignIn() {
        val server = Screen.standIn()
        // Signed out, the post button opens the sign-in screen instead of the editor.
        val signedOut = open().tap("Write a comment")
        assertTrue(signedOut.describe(), signedOut.activity.javaClass.simpleName == "LoginActivity")
        signIn(server)
        val before = server.state.comments.size
        open().tap("Write a comment").type("Write your comment", "   ").tap("Post").settle(1)
        assertEquals(before, server.state.comments.size)
    }

    @Test
    fun likeIsSentAndRaisesTheShownCount() {
        val server = Screen.standIn()
        signIn(server)
        // A book no other test comments on, so its one row is the one tapped.
        server.state.comments.add(Comment(server.state.comments.size + 1, 101, 9999, "Other", "Worth every coin", 0))
        val id = server.state.comments.last().id
        val screen = open(101).waitFor("Worth every coin").touch("Like")
        waitFor("the vote") { ServiceLocator.userId() in server.state.comments.first { it.id == id }.voters }
        screen.settle(1)
        assertTrue(screen.describe(), "1" in screen.texts())
    }
}
