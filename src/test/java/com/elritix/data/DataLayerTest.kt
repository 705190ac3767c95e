package com.elritix.data

import app.data.util.ServiceLocator
import com.elritix.data.database.AppDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.ReaderServer
import support.Screen
import java.util.concurrent.Callable
import java.util.concurrent.Executors

/**
 * The data layer through the app's own Store, ApiClient and Room database against the backend
 * stand-in: a store list mapped to the domain's books, the user's profile kept in Room and the
 * key-value cache, a login that the server no longer takes, and a chapter's saved progress.
 */
@RunWith(RobolectricTestRunner::class)
class DataLayerTest {
    private lateinit var server: ReaderServer
    private val store get() = ServiceLocator.store
    /**
     * A getter, so each read unwraps whatever database the store holds at that moment.
     */
    private val db get() = store.database.db.target as AppDatabase

    /** Room refuses the main thread; the app reaches it from background threads. */
    private fun <T> bg(block: () -> T): T = Executors.newSingleThreadExecutor().submit(Callable(block)).get()

    @Before
    fun standIn() {
        server = Screen.standIn()
    }

    /**
     * Registers a new address (nanoTime keeps it unique) and returns the store's user id. It polls
     * up to 600 × 100 ms = 60 s because the id can arrive after the calls return, and it returns 0
     * if it never does.
     */
    private fun register(): Int {
        val auth = ServiceLocator.authRepository()
        val email = "reader${System.nanoTime()}@example.com"
        bg {
            auth.sendNoLoginCode(email, "register").blockingGet()
            // Takes the first six-digit run in the latest outbox message, which must be the mail
            // this register call caused.
            val code = Regex("\\d{6}").find(server.state.outbox.last().second)!!.value
            auth.checkEmailCodeNoLogin(email, "register", code).blockingGet()
            auth.registerEmail(email, "secret123", "Reader").blockingGet()
        }
        repeat(600) { if (store.userId() == 0) Thread.sleep(100) }
        return store.userId()
    }

    @Test
    fun storeListComesFromTheStandInMappedToBooks() {
        // The VIP channel ("7") puts the VIP-only book first; the rest follow.
        val books = bg { ServiceLocator.storeRepository().getStoreMoreRecommend(0, "7", 1, 3).blockingGet() }
        // The first vipOnly book in the catalog is the one the VIP channel must list first.
        val vipBook = server.state.catalog.books.first { it.vipOnly }
        assertEquals(3, books.size)
        assertEquals(vipBook.id, books[0].id)
        assertEquals(vipBook.title, books[0].name)
        assertEquals(vipBook.intro, books[0].intro)
    }

    @Test
    fun fetchedUserIsKeptInRoomAndTheKeyValueCache() {
        val uid = register()
        assertTrue(uid > 0)
        // The rename happens after registering, so a matching nickname shows that this fetch
        // filled Room and the cache.
        server.state.users.getValue(uid).nick = "Juniper"

        val user = bg { ServiceLocator.userRepository().getUserInfo().blockingGet() }
        assertEquals(uid, user.id)
        assertEquals("Juniper", user.nickname)
        assertEquals("Juniper", bg { db.userDao().getCurrentUser() }!!.nickname)
        assertEquals("Juniper", store.user.readProfile(uid)!!.nick)
    }

    @Test
    fun aTokenTheServerNoLongerTakesEndsTheLogin() {
        // With zero-second tokens, the next authenticated call is refused; finally restores 30 ×
        // 24 × 3600 = 2,592,000 s.
        server.state.tokenSeconds = 0
        try {
            assertTrue(register() > 0)
            val error = bg { runCatching { ServiceLocator.userRepository().getUserInfo().blockingGet() }.exceptionOrNull() }
            assertTrue(error.toString(), error != null)
            // The sign-out happens off this thread, so this waits up to 60 s for the token to
            // clear.
            repeat(600) { if (store.token != null) Thread.sleep(100) }
            assertNull(store.token)
            assertEquals(0, store.userId())
        } finally {
            server.state.tokenSeconds = 30L * 24 * 3600
        }
    }

    @Test
    fun savingAChapterAgainUpdatesItsOneProgressRow() {
        val repo = ServiceLocator.bookRepository()
        // The second save's values must overwrite the row that getProgress finds for this user and
        // 5001.
        bg { ChapterSaveAction(repo, 5001, 1200, "Chapter 1", 0, null).run() }
        bg { ChapterSaveAction(repo, 5001, 1300, "Chapter 1 (revised)", 15, 4).run() }
        val row = bg { db.readProgressDao().getProgress(store.userId(), 5001) }!!
        assertEquals(1300, row.wordCount)
        assertEquals(15, row.soldPrice)
        assertEquals(4, row.paragraph)
        assertEquals("Chapter 1 (revised)", row.chapterTitle)
    }
}
