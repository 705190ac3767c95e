/*
 * Shows one record list picked by the recordType intent extra. A value of 2 gives RewardFragment
 * under the title_expense_log title. A value of 3 gives ChapterSubscribeFragment under the
 * chapter_subscribe_title title, with the intent's bookId handed on as an argument. The toolbar's
 * back arrow and the home menu item both call onBackPressed.
 */
package com.velverel.app.ui.accountcenter.record

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.evbetor.app.util.CommonUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.velverel.app.ui.BaseActivity
import com.velverel.app.ui.accountcenter.record.reward.RewardFragment
import com.velverel.app.ui.accountcenter.record.subscribe.ChapterSubscribeFragment
import kotterknife.bindView
import net.lorrefen.sxyd.app.R

class RecordActivity : BaseActivity() {

    val mViewToolbar: Toolbar by bindView(R.id.toolbar)

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_book_subscribe)

        // Type 0 makes the listener call this activity's onBackPressed.
        mViewToolbar.setNavigationOnClickListener(
            RecordClickListener(
                this, 0
            )
        )

        mViewToolbar?.apply {
            // Other recordType values, including the default -1 when the extra is missing, leave
            // the title as it is.
            when (intent.getIntExtra("recordType", -1)) {
                2 -> mViewToolbar.title = CommonUtils.convertChinese(getString(R.string.title_expense_log))
                3 -> mViewToolbar.title = CommonUtils.convertChinese(getString(R.string.chapter_subscribe_title))
            }
        }

        val fragmentTransaction = supportFragmentManager.beginTransaction()
        // The same recordType picks the fragment. For any other value the transaction commits with
        // nothing added, so the container stays empty.
        // A restored activity keeps its restored fragment.
        if (savedInstanceState == null) {
            when (intent.getIntExtra("recordType", -1)) {
                2 -> fragmentTransaction.add(
                    R.id.container,
                    RewardFragment()
                )
                3 -> {
                    val chapterSubscribeFragment = ChapterSubscribeFragment()
                    val args = Bundle()
                    // getStringExtra gives null when the intent has no bookId, and that null is
                    // stored as the argument.
                    args.putString("bookId", intent.getStringExtra("bookId"))
                    chapterSubscribeFragment.arguments = args
                    fragmentTransaction.add(R.id.container, chapterSubscribeFragment)
                }
            }
        }
        fragmentTransaction.commit()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            this.onBackPressed()
        }
        // The home item still goes through super and tracking after onBackPressed, and super's
        // result is returned.
        val selected = super.onOptionsItemSelected(item)
        SensorsDataAutoTrackHelper.trackMenuItem(this, item)
        return selected
    }

    companion object

}
