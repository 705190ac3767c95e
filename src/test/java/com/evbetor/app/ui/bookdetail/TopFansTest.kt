package com.evbetor.app.ui.bookdetail

import android.content.Intent
import app.data.util.ServiceLocator
import com.evbetor.app.ui.bookdetail.topfans.TopFansActivity
import com.velverel.app.ui.gift.RewardViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.ReaderServer
import support.Screen
import support.Screen.Companion.waitFor

/**
 * Job 16: a signed-in reader's gift (RewardViewModel → book.reward2) takes its coins, and the top
 * fans screen opened as the detail's fans row opens it (book_id as a string) lists the giver.
 */
@RunWith(RobolectricTestRunner::class)
class TopFansTest {
    private lateinit var server: ReaderServer
    private val bookId = 102

    @Before
    fun signIn() {
        server = Screen.standIn()
        Screen.signIn("Fan Ada")
    }

    /**
     * Subscribes before calling reward so the answer is not missed, then waits until a state
     * arrives and returns only the first one.
     */
    private fun give(prizeId: Int): Any {
        val viewModel = RewardViewModel(bookId, ServiceLocator.bookDataRepository(), ServiceLocator.provideUserRepository())
        val results = ArrayList<Any>()
        viewModel.rewardSubject.subscribe { results.add(it.state) }
        viewModel.reward(prizeId)
        waitFor("the gift's answer") { results.isNotEmpty() }
        return results.first()
    }

    @Test
    fun giftTakesItsCoinsAndTheGiverShowsAmongTheTopFans() {
        val user = server.state.users.getValue(ServiceLocator.userId())
        // With 120 coins, prize 162 leaves 20, so that gift costs 100.
        user.coins = 120
        assertEquals(app.resource.ReaderEventType, give(162))
        assertEquals(20, user.coins)

        val app = RuntimeEnvironment.getApplication()
        val screen = Screen().open(Intent(app, TopFansActivity::class.java).putExtra("book_id", bookId.toString()))
        screen.until("Fan Ada") { "Fan Ada" in screen.texts() }
        // The ranking carries the giver's own place among the fans.
        assertEquals(1, Screen.bg { ServiceLocator.bookDataRepository().getBookRewardRanking(bookId).blockingGet() }.userRanking)
    }

    @Test
    fun giftBeyondTheBalanceIsRefusedAndCostsNothing() {
        val user = server.state.users.getValue(ServiceLocator.userId())
        // The test relies on prize 161 costing more than these 30 coins.
        user.coins = 30
        val state = give(161)
        assertTrue("$state", state is app.resource.ErrorState)
        assertEquals(30, user.coins)
    }
}
