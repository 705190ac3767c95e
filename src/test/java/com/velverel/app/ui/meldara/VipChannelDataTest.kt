/*
 * Builds VipChannelViewModel from the store, user and VIP repositories. One requestVipData call
 * must emit exactly one state, a success. Its data must carry the server's channel-7 section names
 * in catalog order, every section with books, and a non-VIP owner for a reader who bought nothing.
 */
package com.velverel.app.ui.meldara

import app.data.util.ServiceLocator
import app.resource.ComponentResource
import app.resource.ErrorState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import resource.ComponentStateSuccess
import support.Screen

/**
 * The VIP tab's data against the backend stand-in: one request joins the user's VIP state
 * (myvip.simple) with the VIP channel's sections (channel.index, id 7).
 */
@RunWith(RobolectricTestRunner::class)
class VipChannelDataTest {

    @Test
    fun vipTabGetsTheVipChannelsSectionsAndTheUsersVipState() {
        val server = Screen.standIn()
        val viewModel = VipChannelViewModel(
            ServiceLocator.storeRepository(), ServiceLocator.userRepository(), ServiceLocator.vipRepository()
        )
        val states = viewModel.stateSubject.test()
        viewModel.requestVipData()
        Screen.waitFor("the VIP channel's state") { states.values().isNotEmpty() }
        // single() fails if the request emitted more than one state, such as a loading state
        // before the result.
        val state: ComponentResource = states.values().single()
        // Checked before the equality, so a failure prints the error's description.
        assertFalse("no error: ${(state.state as? ErrorState)?.desc}", state.state is ErrorState)
        assertEquals(ComponentStateSuccess, state.state)

        val model = state.data as VipChannelModel
        // Channel ids are compared as strings here, so a section stored with the number 7 would
        // not match.
        val vipSections = server.state.catalog.list("sections").filter { it["channel"] == "7" }
        assertEquals(vipSections.map { it["name"] }, model.recommends.items.map { it.title })
        assertTrue(model.recommends.items.all { it.books.isNotEmpty() })
        assertFalse("a reader who bought nothing is no VIP", model.userVipOwner.isVip)
    }
}
