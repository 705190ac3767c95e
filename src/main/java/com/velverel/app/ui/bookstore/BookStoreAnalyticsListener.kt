/*
 * Reports book clicks and exposures in the store to analytics under the page name "store". It also
 * clears the "first_into_recommend" preference and, when a home delegate exists, reloads the
 * discover channel with a loading state shown.
 */
package com.velverel.app.ui.bookstore

import android.content.SharedPreferences
import android.view.View
import com.evbetor.app.data.PreferenceManager
import group.deny.app.analytics.AnalyticsInfo
import group.deny.app.analytics.ItemSensorData
import app.analytics.AnalyticsHelper

class BookStoreAnalyticsListener(val fragment: NewBookStoreFragment) : AnalyticsInfo {
    fun markRecommendIntroSeen() {
        val preferences: SharedPreferences = PreferenceManager.mPreferences2
        // commit() writes synchronously, so the flag is already stored before the reload starts.
        preferences.edit().putBoolean("first_into_recommend", false).commit()
        val homeDelegate = fragment.homeDelegate
        if (homeDelegate != null) {
            // If the delegate is not a HomeStoreFragment, this cast throws; when homeDelegate is
            // null, only the preference changes.
            val homeFragment = homeDelegate.delegate as HomeStoreFragment
            homeFragment.mStateHelper.showLoading()
            homeFragment.mViewModel.fetchDiscoverChannel(true)
        }
    }

    override fun onItemClicked(v: View, item: ItemSensorData) {
        AnalyticsHelper.trackBookClick(v, "store", item)
    }

    override fun onItemViewed(v: View, item: ItemSensorData) {
        AnalyticsHelper.trackBookExposure(v, "store", item)
    }
}
