package com.evbetor.app.ui.booktopic

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import app.data.util.ServiceLocator
import com.elritix.data.database.AppDatabase
import net.lorrefen.sxyd.app.R
import navigation.deeplink.DeepLinkRouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import support.Screen
import java.util.concurrent.Callable
import java.util.concurrent.Executors

/**
 * Job 20: the topics (/topic) list the stand-in's book lists; a topic opens its books, and each
 * book's shelf button puts it on the local shelf.
 */
@RunWith(RobolectricTestRunner::class)
class BookTopicTest {

    /** The books the shelf keeps for the signed-out reader (favourite library rows, queued for the cloud shelf). */
    private fun onShelf(vararg ids: Int) = Executors.newSingleThreadExecutor().submit(Callable {
        val db = ServiceLocator.store.database.db.target as AppDatabase
        ids.filter { db.libraryDao().find(ServiceLocator.userId(), it)?.favorite == true }
    }).get()

    @Test
    fun aTopicListsItsBooksAndPutsThemAllOnTheShelf() {
        Screen.standIn()
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertTrue(DeepLinkRouter.openUriString(from, "sxapp://navigator/topic", "test"))
        val screen = Screen().settle().waitFor("Small Towns, Big Hearts")
        assertTrue(screen.describe(), "Stories About Light" in screen.texts())

        screen.tap("Stories About Light").waitFor("The Lantern Road")
        assertTrue(screen.describe(), "Reads: 8.1千" in screen.texts() && "Crown of Ash" !in screen.texts())
        // Each row's shelf button ("Add to Library") adds its book; the second row is further down.
        screen.tap("Add to Library")
        (screen.views().first { it.id == R.id.topic_list } as RecyclerView).scrollToPosition(2)
        screen.settle().waitFor("Fog at Greyhaven").tap("Add to Library")
        assertTrue(screen.describe(), "Add to Library" !in screen.texts() && "In Library" in screen.texts())
        assertEquals(listOf(101, 106), onShelf(101, 106))
    }
}
