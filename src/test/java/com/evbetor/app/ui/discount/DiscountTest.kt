package com.evbetor.app.ui.discount

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.now
import support.Screen

/**
 * Job 31: the discount card, from the Me tab's entry. A reader without the card gets its sales
 * page with the stand-in's product, and buying it ends unpaid (the store takes no payment here);
 * a holder gets their own card.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class DiscountTest {

    private fun openFromMeTab(name: String): Screen =
        Screen().launch().tap("Traditional Chinese").tap("Confirm").waitFor("Me").tap("Me").waitFor(name)
            .tap("Discount card")

    @Test
    fun withoutACardTheSalesPageShowsTheProductAndBuyingEndsUnpaid() {
        val server = Screen.standIn()
        val reader = Screen.signIn("Dana")
        val screen = openFromMeTab("Dana").waitFor("US$2.99")
        assertTrue(screen.describe(), screen.activity is DiscountActivity)
        assertTrue(screen.describe(), "Fuel pack: 20% off chapters for 30 days. Chapter prices are reduced while the card lasts." in screen.texts())

        // The price buys: an order on the server, then the store, which refuses here.
        screen.tap("US$2.99").waitFor("Purchase failed")
        assertTrue(server.state.orders.values.any { it.userId == reader.id && it.productId == "fuel_pack_30" && it.status == 0 })
        assertEquals(0L, reader.discountExpiry)
    }

    @Test
    fun aHolderSeesTheirCardAndWhatItSaved() {
        // A holder who bought one chapter of 10 coins while the card (20% off) lasted.
        Screen.signIn("Hana") { discountExpiry = now() + 30 * 86400L; credit("cost", -10, 0, "Chapter 1", 101, 1) }
        val screen = openFromMeTab("Hana").waitFor("20% off every paid chapter").waitFor("Read with your card")
        assertTrue(screen.describe(), screen.texts().any { it.startsWith("Valid until") })

        screen.tap("See savings").waitFor("1 chapters unlocked")
        assertTrue(screen.describe(), screen.texts().count { it == "Saved 2 Coins" } >= 2)
    }
}
