package group.deny.app.reader

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.Scroller
import animation.OverlayAnimation
import animation.PageAnimation
import animation.TranslationAnimation
import animation.VerticalAnimation
import com.evbetor.app.common.config.FlipAnimation
import drawable.BookmarkDrawable
import group.deny.reader.config.SettingBuilder
import layout.PageLayout

/**
 * The reader's page: it draws the current page of the current chapter, turns pages on taps and
 * drags (PageGestureListener), and moves into the neighbouring chapters' pages when a chapter
 * ends. mode holds the motion state in 0x700 (0x100 settling, 0x200 touched, 0x400 dragging) and
 * the turn direction in 0x70 (64 undecided, 16 previous, 32 next).
 */
class BookPageView2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    var mode = 0
    var scrollDx = 0
    var scrollDy = 0
    /** Edge of the moving page that faces the still one (see PageAnimation). */
    var posX = 0f
    var posY = 0f
    val flingThreshold: Float = ViewConfiguration.get(context).scaledMinimumFlingVelocity * 2f
    var pageWidth = 0
        private set
    var pageHeight = 0
        private set
    var pageAnimation: PageAnimation = OverlayAnimation()
    val scroller = Scroller(context)

    /** Area of the page where a tap opens the reader menu. */
    val bounds = Rect()
    var listener: ReaderPageCallback? = null
    var drawer: BookPageDrawer? = null
    var coverBitmap: Bitmap? = null
    var batteryLevel = 100
        private set

    lateinit var currentPage: ChapterPages
    var prevPage: ChapterPages? = null
    var nextPage: ChapterPages? = null
    val hasPages: Boolean get() = ::currentPage.isInitialized
    val chapterPages: ChapterPages? get() = if (hasPages) currentPage else null

    lateinit var layout: PageLayout
        private set
    private var settings: SettingBuilder? = null

    var pageBackground: Bitmap? = null
        private set
    private var currentBitmap: Bitmap? = null
    private var turnBitmap: Bitmap? = null
    private val bookmarkDrawable = BookmarkDrawable(0xFFE57373.toInt())

    /** -1 while turning back, 1 while turning forward, 0 otherwise. */
    private var turnDirection = 0
    /** The turn that ends when the scroller stops: -1 back, 1 forward, 0 none (sliding back). */
    private var pendingTurn = 0

    private val gestureListener = PageGestureListener(this)
    private val gestureDetector = GestureDetector(context, gestureListener)
    private var downEvent: MotionEvent? = null
    private val stepper = Runnable { step() }

    fun updateMode(value: Int, mask: Int) {
        mode = (mode and mask.inv()) or value
        if (value and 0x700 == 0x100) postOnAnimation(stepper)
    }

    /** Sets the options the pages are laid out with, and lays the pages out again. */
    fun setSettings(builder: SettingBuilder) {
        settings = builder
        relayout()
    }

    /** Lays out every loaded chapter again for the current size and options and redraws. */
    fun relayout() {
        val builder = settings ?: return
        val metrics = resources.displayMetrics
        val w = if (width > 0) width else metrics.widthPixels
        val h = if (height > 0) height else metrics.heightPixels
        layout = PageLayout(builder, w, h)
        pageWidth = w
        pageHeight = h
        bounds.set(w / 4, h / 4, w * 3 / 4, h * 3 / 4)
        pageBackground = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).apply {
            eraseColor(builder.theme.backgroundColor())
        }
        currentBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        turnBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val size = w / 16
        bookmarkDrawable.setBounds(w - size * 2, 0, w - size, size * 2)
        for (pages in listOfNotNull(prevPage, chapterPages, nextPage)) {
            pages.prepare(layout)
            pages.attach(layout)
            pages.setBatteryLevel(batteryLevel, layout)
        }
        resetPage()
        redraw()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (w > 0 && h > 0 && (w != pageWidth || h != pageHeight)) relayout()
    }

    /**
     * Shows a chapter's pages: at the char offset position, or from its very first page (the
     * cover of the first chapter) when position is negative.
     */
    fun showPage(pages: ChapterPages, position: Long) {
        resetPage()
        currentPage = pages
        if (position < 0) pages.setPageIndex(0) else pages.seekToOffset(position)
        redraw()
        listener?.onPageChanged(pages)
    }

    /** Stops a turn in progress and leaves the current page in place. */
    fun resetPage() {
        scroller.forceFinished(true)
        removeCallbacks(stepper)
        mode = 0
        turnDirection = 0
        pendingTurn = 0
    }

    fun restoreState() = resetPage()

    fun refreshLayout() = redraw()

    /** Draws the current page again, for instance after the clock or the battery changed. */
    fun redraw() {
        val bitmap = currentBitmap
        if (bitmap != null && hasPages) drawPage(currentPage, currentPage.pageIndex, bitmap)
        // The page is a picture; its text is what accessibility services read.
        if (hasPages) contentDescription = currentPage.pageText()
        invalidate()
    }

    fun setBattery(level: Int) {
        batteryLevel = level
        if (settings != null) {
            for (pages in listOfNotNull(prevPage, chapterPages, nextPage)) pages.setBatteryLevel(level, layout)
        }
        redraw()
    }

    fun setAnimatorRender(animation: FlipAnimation) {
        pageAnimation = when (animation) {
            FlipAnimation.OVERLAY -> OverlayAnimation()
            FlipAnimation.TRANSLATION -> TranslationAnimation()
            FlipAnimation.TRANSLATION_VERTICAL -> VerticalAnimation()
        }
    }

    /** Draws the page again after its selected line (ChapterPages.selectedLine) changed. */
    fun clearSelection() = redraw()

    /** True when there is no next page to turn to yet; the owner is told so it can load one. */
    fun isNextBlocked(): Boolean {
        if (!hasPages) return true
        val blocked = !currentPage.hasNextPage() && nextPage == null
        if (blocked) listener?.onPageBlocked(1)
        return blocked
    }

    /** True when there is no previous page to turn to yet; the owner is told so it can load one. */
    fun isPrevBlocked(): Boolean {
        if (!hasPages) return true
        val blocked = !currentPage.hasPrevPage() && prevPage == null
        if (blocked) listener?.onPageBlocked(-1)
        return blocked
    }

    /** Gets the next page ready to be turned to, with the current page at rest on top. */
    fun prepareNext() {
        val bitmap = turnBitmap ?: return
        turnDirection = 1
        posX = pageWidth.toFloat()
        posY = pageHeight.toFloat()
        if (currentPage.hasNextPage()) {
            drawPage(currentPage, currentPage.pageIndex + 1, bitmap)
        } else {
            nextPage?.let { drawPage(it, 0, bitmap) }
        }
    }

    /** Gets the previous page ready to come back, still hidden to the left (or above). */
    fun preparePrev() {
        val bitmap = turnBitmap ?: return
        turnDirection = -1
        posX = -pageAnimation.overscroll().toFloat()
        posY = -pageAnimation.overscroll().toFloat()
        if (currentPage.hasPrevPage()) {
            drawPage(currentPage, currentPage.pageIndex - 1, bitmap)
        } else {
            prevPage?.let { drawPage(it, it.pageItems.size - 1, bitmap) }
        }
    }

    /** Finishes turning to the next page. */
    fun animateNext() {
        if (turnDirection != 1) prepareNext()
        pendingTurn = 1
        updateMode(0x100, 0x700)
        scroller.startScroll(posX.toInt(), posY.toInt(), -posX.toInt(), -posY.toInt(), DURATION)
        invalidate()
    }

    /** Finishes turning back to the previous page. */
    fun animatePrev() {
        if (turnDirection != -1) preparePrev()
        pendingTurn = -1
        updateMode(0x100, 0x700)
        scroller.startScroll(posX.toInt(), posY.toInt(), pageWidth - posX.toInt(), pageHeight - posY.toInt(), DURATION)
        invalidate()
    }

    private fun step() {
        if (scroller.computeScrollOffset()) {
            posX = scroller.currX.toFloat()
            posY = scroller.currY.toFloat()
            invalidate()
            postOnAnimation(stepper)
        } else if (mode and 0x700 == 0x100) {
            finishTurn()
        }
    }

    private fun finishTurn() {
        val turn = pendingTurn
        resetPage()
        updateMode(64, 0x70)
        when (turn) {
            1 -> commitNext()
            -1 -> commitPrev()
        }
        redraw()
    }

    private fun commitNext() {
        if (currentPage.hasNextPage()) {
            currentPage.setPageIndex(currentPage.pageIndex + 1)
            listener?.onPageChanged(currentPage)
            return
        }
        val next = nextPage ?: return
        prevPage = currentPage
        currentPage = next
        nextPage = null
        next.setPageIndex(0)
        listener?.onChapterChanged(next, 1)
        listener?.onPageChanged(next)
    }

    private fun commitPrev() {
        if (currentPage.hasPrevPage()) {
            currentPage.setPageIndex(currentPage.pageIndex - 1)
            listener?.onPageChanged(currentPage)
            return
        }
        val prev = prevPage ?: return
        nextPage = currentPage
        currentPage = prev
        prevPage = null
        prev.setPageIndex(prev.pageItems.size - 1)
        listener?.onChapterChanged(prev, -1)
        listener?.onPageChanged(prev)
    }

    private fun drawPage(pages: ChapterPages, index: Int, bitmap: Bitmap) {
        val background = pageBackground ?: return
        if (index !in pages.pageItems.indices) return
        if (pages.callback == null) pages.callback = PageCallback(this)
        pages.drawPageAt(index, bookmarkDrawable, background, bitmap, layout)
    }

    override fun computeScroll() {
        if (mode and 0x700 == 0x100) step()
    }

    override fun onDraw(canvas: Canvas) {
        val current = currentBitmap ?: return
        val turn = turnBitmap
        val moving = mode and 0x700 == 0x400 || mode and 0x700 == 0x100
        if (turn != null && turnDirection != 0 && moving) {
            if (turnDirection > 0) {
                pageAnimation.draw(canvas, current, turn, posX, posY, pageWidth, pageHeight)
            } else {
                pageAnimation.draw(canvas, turn, current, posX, posY, pageWidth, pageHeight)
            }
        } else {
            canvas.drawBitmap(current, 0f, 0f, null)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!hasPages) {
            // Until a chapter is shown, a tap only opens or closes the menu.
            if (event.action == MotionEvent.ACTION_UP) (listener?.owner as? ReaderActivity)?.mControllerView?.toggleMenu()
            return true
        }
        if (event.action == MotionEvent.ACTION_DOWN) {
            downEvent?.recycle()
            downEvent = MotionEvent.obtain(event)
        }
        val handled = gestureDetector.onTouchEvent(event)
        val down = downEvent
        // A drag released too slowly for a fling is settled as a fling without speed.
        if ((event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) &&
            mode and 0x700 == 0x400 && down != null
        ) {
            gestureListener.onFling(down, event, 0f, 0f)
        }
        return handled || true
    }

    companion object {
        private const val DURATION = 400
    }
}
