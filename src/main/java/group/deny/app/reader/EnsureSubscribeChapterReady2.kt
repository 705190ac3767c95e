/*
 * Attaches a loaded chapter to the reader layout, hides loading and sets the status layout to 3.
 * It then places the chapter by its direction: as the pages before or after the current one, or as
 * the chapter now shown.
 */
package group.deny.app.reader

class EnsureSubscribeChapterReady2(private val activity: ReaderActivity) : (ContentItem) -> Unit {

    override fun invoke(item: ContentItem) {
        val layout = activity.mLayout
        val chapterItem = item.chapterItem
        chapterItem.attach(layout)
        activity.setLoadingVisible(false)
        activity.mStatusLayout.setStatus(3)
        val initialPosition = item.position
        activity.isReading = true
        val direction = item.direction
        val refresh = item.autoFlip
        // direction picks where the chapter goes: -1 to the previous chapter's pages, 0 shown as
        // the current chapter, 1 to the next chapter's pages.
        when (direction) {
            -1 -> {
                val pageView = activity.mPageView
                pageView.prevPage = chapterItem
                chapterItem.setBatteryLevel(pageView.batteryLevel, pageView.layout)
                val pendingPages = chapterItem
                if (pendingPages.isFirstChapter) {
                    pendingPages.callback = PageCallback(pageView)
                }
                // With autoFlip set, the page view is reset and redrawn so the new previous pages
                // appear at once.
                if (refresh) {
                    pageView.resetPage()
                    pageView.redraw()
                }
            }
            0 -> {
                // Resets pendingChapterId, which EnsureSubscribeBook set to the start chapter, now
                // that a current chapter is shown.
                activity.pendingChapterId = 0
                val chapterId = chapterItem.chapterId
                activity.trackReadChapter(chapterId)
                // Only at position 0 of a first chapter, and only while showGuide is true, is -1
                // passed as the page position. A first chapter at position 3 goes to showPage with
                // 3.
                val atChapterStart = chapterItem.isFirstChapter && initialPosition == 0
                if (atChapterStart && activity.showGuide) {
                    activity.showGuide = false
                    activity.mPageView.showPage(chapterItem, -1L)
                } else {
                    activity.mPageView.showPage(chapterItem, initialPosition.toLong())
                }
                // The page indicator and the catalog's highlighted chapter follow the chapter just
                // shown, then the next chapter is preloaded.
                activity.mControllerView.setPageIndicator(chapterItem.pages)
                val adapter = activity.mAdapter
                adapter.currentChapterId = chapterId
                adapter.notifyDataSetChanged()
                activity.preloadNextChapter()
            }
            1 -> {
                val pageView = activity.mPageView
                pageView.nextPage = chapterItem
                chapterItem.setBatteryLevel(pageView.batteryLevel, pageView.layout)
                // With autoFlip set, the page view restores its state and refreshes its layout to
                // take in the new next pages.
                if (refresh) {
                    pageView.restoreState()
                    pageView.refreshLayout()
                }
            }
        }
    }
}
