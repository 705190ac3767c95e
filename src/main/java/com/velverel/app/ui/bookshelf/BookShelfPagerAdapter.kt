/*
 * Serves the bookshelf pager's pages. Position 0 is the shelf and every other position is the
 * reading log, with titles and count taken from the titles list. instantiateItem records whichever
 * instance the manager attaches, and getItem returns that instance in preference to the ones built
 * here, so callers reach the page actually on screen.
 */
package com.velverel.app.ui.bookshelf

import android.os.Parcelable
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.velverel.app.ui.bookshelf.readlog.ReadLogFragment
import com.velverel.app.ui.bookshelf.shelf.ShelfFragment

class BookShelfPagerAdapter(
    fm: FragmentManager, val titles: ArrayList<CharSequence>
) :
    FragmentPagerAdapter(fm) {
    private val shelfFragment = ShelfFragment()
    private val readLogFragment = ReadLogFragment()

    /**
     * The page fragments that are attached. After the activity is recreated the manager restores
     * its own instances, and those stand here instead of the two fields above.
     */
    private var liveShelf: ShelfFragment? = null
    private var liveReadLog: ReadLogFragment? = null

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment = super.instantiateItem(container, position)
        if (fragment is ShelfFragment) liveShelf = fragment
        else if (fragment is ReadLogFragment) liveReadLog = fragment
        return fragment
    }


    override fun getPageTitle(position: Int): CharSequence {
        return titles[position]
    }

    override fun getItem(position: Int): Fragment {
        (if (position == 0) liveShelf else liveReadLog)?.let { return it }
        // Falls back to the instances built with the adapter until a page has been attached.
        return if (position == 0) shelfFragment else readLogFragment
    }

    override fun getCount(): Int {
        return titles.size
    }

    /**
     * The adapter saves nothing itself; after recreation, the restored fragments are picked up
     * again through instantiateItem.
     */
    override fun saveState(): Parcelable? {
        return null;
    }
}
