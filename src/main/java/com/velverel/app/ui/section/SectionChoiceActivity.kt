/*
 * Hosts a SectionChoiceFragment directly in the window's content view. The fragment is added only
 * on a fresh start, because after recreation the fragment manager restores the one it already
 * holds.
 */
package com.velverel.app.ui.section

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.commit

class SectionChoiceActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val targetFragment = SectionChoiceFragment()
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                    add(android.R.id.content, targetFragment)
            }
        }
    }


}
