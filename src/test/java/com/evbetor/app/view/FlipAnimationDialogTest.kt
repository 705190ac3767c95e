package com.evbetor.app.view

import android.app.Activity
import android.os.Looper
import com.evbetor.app.common.config.FlipAnimation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The page-flip sheet: it starts on the current choice, and a tap reports the new one and closes. */
@RunWith(RobolectricTestRunner::class)
class FlipAnimationDialogTest {
    private val chosen = mutableListOf<Int>()

    private fun open(current: FlipAnimation?): FlipAnimationDialog {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val dialog = FlipAnimationDialog(activity, current)
        dialog.clickListener = android.content.DialogInterface.OnClickListener { _, which -> chosen += which }
        dialog.show()
        shadowOf(Looper.getMainLooper()).idle()
        return dialog
    }

    @Test
    fun itStartsOnTheCurrentChoice() {
        val dialog = open(FlipAnimation.TRANSLATION)
        assertTrue(dialog.mTranslation.isChecked)
        assertFalse(dialog.mOverlay.isChecked)
        assertFalse(dialog.mTranslationVertical.isChecked)
    }

    @Test
    fun eachOptionReportsItsAnimationAndCloses() {
        for ((pick, expected) in listOf(
            { d: FlipAnimationDialog -> d.mOverlay } to FlipAnimation.OVERLAY,
            { d: FlipAnimationDialog -> d.mTranslation } to FlipAnimation.TRANSLATION,
            { d: FlipAnimationDialog -> d.mTranslationVertical } to FlipAnimation.TRANSLATION_VERTICAL,
        )) {
            val dialog = open(null)
            pick(dialog).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(expected.ordinal, chosen.last())
            assertTrue(pick(dialog).isChecked)
            assertFalse(dialog.isShowing)
        }
        assertEquals(3, chosen.size)
    }
}
