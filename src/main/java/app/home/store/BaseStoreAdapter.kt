/*
 * Base for the store page's section adapters, each a vlayout DelegateAdapter sub-adapter with its
 * own layout helper. The data getters throw UnsupportedOperationException unless a subclass that
 * holds that kind of data overrides them, while getTotalCount falls back to 0. The analytics
 * fields are plain mutable state that subclasses read while binding or creating holders, so items
 * already bound keep the values that were current then.
 */
package app.home.store

import app.model.Book
import app.model.Book2 as SelectedBook
import app.model.Navigation
import com.alibaba.android.vlayout.DelegateAdapter
import androidx.recyclerview.widget.RecyclerView
import group.deny.app.analytics.AnalyticsInfo
import group.deny.app.analytics.ItemSensorData

abstract class BaseStoreAdapter : DelegateAdapter.Adapter<RecyclerView.ViewHolder>(), Availability {

    open fun getBookItem(position: Int): Book {
        throw UnsupportedOperationException("getBookItem")
    }

    open fun getNavigationItem(position: Int): Navigation {
        throw UnsupportedOperationException("getNavigationItem")
    }

    open fun getSelectedItem(position: Int): SelectedBook {
        throw UnsupportedOperationException("getSelectedItem")
    }

    open fun getMoreAction(): String {
        throw UnsupportedOperationException("getMoreAction")
    }

    /** The id of the store card the section shows. */
    open fun getCardId(): Int {
        throw UnsupportedOperationException("getCardId")
    }

    open fun getTotalCount(): Int {
        return 0
    }

    /**
     * Subclasses fold spanIndex and spanOffset into each ItemSensorData: when spanIndex is
     * non-zero, an item's index becomes its position plus spanOffset.
     */
    var analyticsListener: AnalyticsInfo? = null
    var spanIndex = 0
    var spanOffset = 0
    val sensorDataList = arrayListOf<ItemSensorData>()
    var pageName: String? = null

    /**
     * Only appends, so binding the same item again adds a second entry instead of replacing the
     * first.
     */
    fun addSensorData(sensorData: ItemSensorData) {
        sensorDataList.add(sensorData)
    }
}
