package group.deny.app.reader

import chapter.ChapterInfo
import com.evbetor.app.ui.authorization.email.MultiTypeHandler

// The reader's page and chapter roles of the merged MultiTypeHandler (target = the ReaderActivity),
// kept beside the reader so that the handler's other roles build without it.

/**
 * SeekBar positions run from 0 to max, so size 10 gives maxPage 9 and progress 0..9.
 */
fun MultiTypeHandler.updateProgress(
    progress: Int,
    size: Int
) {
    var readerActivity: ReaderActivity = target as ReaderActivity
    if (!readerActivity.progressInitialized) {
        readerActivity.progressInitialized = true
    }
    val pageControllerView2: PageControllerView2 = readerActivity.mControllerView
    pageControllerView2.maxPage = size - 1
    pageControllerView2.currentPage = progress
    pageControllerView2.pageSeekBar.setMax(pageControllerView2.maxPage)
    pageControllerView2.pageSeekBar.setProgress(progress)
}

fun MultiTypeHandler.updateChapter(adBundle: Int) {
    val readerActivity: ReaderActivity = target as ReaderActivity
    val iStringValue: ReaderViewModel = readerActivity.mViewModel
    // A null chapter at this index keeps the current chapter, and that chapter's id is still
    // added to the visited set.
    val chapter: ChapterInfo? = iStringValue.chapters[adBundle] as ChapterInfo?
    if (chapter != null) {
        iStringValue.mCurrentChapter = chapter
    }
    val currentChapterPath = iStringValue.mCurrentChapter
    iStringValue.visitedChapterIds.add(currentChapterPath.id)
    val iStringValue2: ReaderViewModel = readerActivity.mViewModel
    val fabChapter = iStringValue2.currentChapterInfo()
    var kAdapter: ChapterListAdapter = readerActivity.mAdapter
    // The selection is set before notifyDataSetChanged so that rebound rows see the new
    // chapter.
    kAdapter.selectedChapterId = fabChapter.id
    val kChapter = fabChapter.id
    val notifyItemRange = kAdapter.notifyDataSetChanged()
    val llManager: PageControllerView2 = readerActivity.mControllerView
    llManager.setPageIndicator(fabChapter.pageLabel)
    val rvBooks = readerActivity.scrollToChapter(kChapter)
}
