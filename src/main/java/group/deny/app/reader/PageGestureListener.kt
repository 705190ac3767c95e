/*
 * Turns touch gestures on a BookPageView2 into page turns, drag previews and line selection. The
 * view's mode holds two bit fields, read here and set through updateMode: the 0x700 field (0x200
 * after a down, 0x400 while dragging, 0x100 for a running scroller animation that onDown stops)
 * and the 0x70 field for direction (64 undecided, 16 previous, 32 next). A gesture runs onDown,
 * then onScroll calls that pick a direction once and move posX/posY, then onFling, which either
 * commits the turn with animateNext/animatePrev or scrolls the page back. Taps, drags and long
 * presses share the current page's selectedLine, and a tap or drag only clears it when one is set.
 */
package group.deny.app.reader

import android.graphics.RectF
import android.view.GestureDetector
import android.view.MotionEvent
import animation.VerticalAnimation
import page.TextLine
import page.TextPage
import page.length

class PageGestureListener(private val pageView: BookPageView2) :
  GestureDetector.OnGestureListener {
  override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
    val b2 = this.pageView
    // While the scroller animation runs, flings are consumed without acting.
    if (b2.mode and 0x700 == 0x100) {
      return true
    }
    // Deltas are measured from the gesture's first event; with no first event they are zero.
    b2.scrollDx = (e2.x - (e1 ?: e2).x).toInt()
    b2.scrollDy = (e2.y - (e1 ?: e2).y).toInt()
    if (b2.mode and 0x70 == 32) {
      // Next-page turn commits on a leftward fling faster than flingThreshold or once posX has
      // passed half the width; e.g. width 1080 and posX 400 (< 540) commit with no velocity at
      // all. Otherwise bg stays true while posX is below the width, meaning the page is still
      // partly dragged.
      var isFling = -velocityX > b2.flingThreshold
      var bg = false
      if (b2.isNextBlocked()) return true
      isFling = isFling || b2.posX < b2.pageWidth / 2f
      bg = isFling || b2.posX < b2.pageWidth.toFloat()
      if (b2.pageAnimation is VerticalAnimation) {
        // Vertical turns decide on vertical motion: an upward fling, or posY above two thirds of the
        // height.
        isFling = -velocityY > b2.flingThreshold || b2.posY < b2.pageHeight / 3f * 2
        bg = isFling || b2.posY < b2.pageHeight.toFloat()
      }
      if (isFling) {
        b2.animateNext()
      } else if (bg && b2.mode and 0x700 == 0x400) {
        // Not far enough: scroll the page back into place
        b2.updateMode(0x100, 0x700)
        b2.updateMode(64, 0x70)
        // The scroll starts at the dragged position (width + dx, height + dy) and moves by -dx,
        // -dy back to the resting width and height over 400 ms, under mode 0x100 so flings and
        // taps are ignored until it ends.
        b2.scroller.startScroll(b2.pageWidth + b2.scrollDx, b2.pageHeight + b2.scrollDy, -b2.scrollDx, -b2.scrollDy, 400)
        b2.postInvalidate()
      }
    } else {
      // Previous-page turn mirrors the next case: a rightward fling or posX past half the width
      // commits; for vertical animations, a downward fling or posY below one third of the height.
      var isFling = velocityX > b2.flingThreshold
      var bg = false
      if (b2.isPrevBlocked()) return true
      isFling = isFling || b2.posX > b2.pageWidth / 2f
      bg = isFling || b2.posX > -b2.pageAnimation.overscroll()
      if (b2.pageAnimation is VerticalAnimation) {
        isFling = velocityY > b2.flingThreshold || b2.posY > b2.pageHeight / 3f
        bg = isFling || b2.posY > 0
      }
      if (isFling) {
        b2.animatePrev()
      } else if (bg && b2.mode and 0x700 == 0x400) {
        // Not far enough: scroll the page back into place
        b2.updateMode(0x100, 0x700)
        b2.updateMode(64, 0x70)
        // Settles from (dx, dy) back to -overscroll on both axes, the same lower limit onScroll
        // clamps posX and posY to.
        b2.scroller.startScroll(b2.scrollDx, b2.scrollDy, -b2.scrollDx - b2.pageAnimation.overscroll(), -b2.scrollDy - b2.pageAnimation.overscroll(), 400)
        b2.postInvalidate()
      }
    }
    return true
  }

  override fun onDown(e: MotionEvent): Boolean {
    val b2 = this.pageView
    // A down during an animation stops the scroller where it is; otherwise direction is reset to
    // undecided and the drag state to 0x200, so onScroll picks a fresh direction.
    if (b2.mode and 0x700 == 0x100) {
      b2.scroller.forceFinished(true)
    } else {
      b2.updateMode(64, 0x70)
      b2.updateMode(0x200, 0x700)
    }
    b2.scrollDx = 0
    b2.scrollDy = 0
    return true
  }

  override fun onLongPress(e: MotionEvent) {
    val b2 = this.pageView
    val pageStyle = b2.currentPage
    // The touch point is moved into text coordinates by taking off the start margin, the text
    // height, twice the top margin and the extra top margin.
    var x = e.x - b2.layout.config.getMarginStart2()
    var y = e.y - b2.layout.paints.textHeight() - b2.layout.config.getMarginTop2() * 2 - b2.layout.config.getMarginTopExtra2()
    val pageUnit = pageStyle.pageItems[pageStyle.pageIndex]
    var lineUnit: TextLine? = null
    if (pageUnit is TextPage) {
      // Binary search for the line under the touch point
      var i = 0
      var j = pageUnit.lines.size
      while (true) {
        val k = j - i
        if (k <= 1) {
          break
        }
        val mid = (i + j) / 2
        if (pageUnit.lines[mid].top > y) {
          j = mid
        } else {
          i = mid
        }
      }
      lineUnit = pageUnit.lines[i]
      val lineTop = lineUnit.top
      // The hit box runs from the left edge to the indent for indented lines, or the full content
      // width, and one lineHeight down; a touch outside it selects nothing.
      val rectF = RectF(0f, lineTop, if (lineUnit.hasIndent) lineUnit.indent.toFloat() else pageStyle.contentWidth.toFloat(), lineTop + pageStyle.lineHeight)
      if (!rectF.contains(x, y)) {
        lineUnit = null
      }
    }
    if (lineUnit != null) {
      pageStyle.selectedLine = lineUnit.lineIndex
    }
    // If no new line was hit, an earlier selection still drives this block.
    if (pageStyle.selectedLine >= 0) {
      val pageStyle = b2.currentPage
      val paintBundle = b2.layout
      var lineStart = 0
      val builder = StringBuilder()
      if (pageStyle.selectedLine >= 0) {
        val lineUnit = (pageStyle.pageItems[pageStyle.pageIndex] as TextPage)
        for (lineStyle in lineUnit.lines) {
          if (lineStyle.lineIndex == pageStyle.selectedLine) {
            var j = 0
            // A line's text length is the sum of its span lengths; that many characters are taken
            // from the page's clean text starting at the line's start.
            for (cv in lineStyle.spans) {
              j += cv.length
            }
            val pageString = pageStyle.getCleanText(paintBundle)
            lineStart = lineStyle.start
            val endIndex = lineStart + j
            builder.append(pageString, lineStart, endIndex)
          }
        }
      }
      val str = builder.toString()
      val pageType = b2.currentPage.type
      x = e.x
      y = e.y
      b2.clearSelection()
      b2.invalidate()
    }
  }

  override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
    val b2 = this.pageView
    val pageStyle = b2.currentPage
    // The first drag after a selection only cancels it.
    if (pageStyle.selectedLine >= 0) {
      pageStyle.selectedLine = -1
      b2.clearSelection()
      b2.invalidate()
      return true
    }
    if (b2.mode and 0x700 == 0x100) {
      return true
    }
    b2.scrollDx = (e2.x - (e1 ?: e2).x).toInt()
    b2.scrollDy = (e2.y - (e1 ?: e2).y).toInt()
    if (b2.mode and 0x70 == 64) {
      // Decide the page direction from the first scroll movement
      var isOk = b2.scrollDx > 0
      if (b2.pageAnimation is VerticalAnimation) {
        isOk = b2.scrollDy > 0
      }
      if (isOk) {
        b2.preparePrev()
        b2.updateMode(16, 0x70)
      } else {
        b2.prepareNext()
        b2.updateMode(32, 0x70)
      }
    }
    if (b2.mode and 0x70 == 16) {
      // With no previous page in this page set and no loaded prevPage, the drag is ignored.
      if (!pageStyle.hasPrevPage() && b2.prevPage == null) {
        return true
      }
      if (b2.isPrevBlocked()) return true
      b2.posX = kotlin.math.max(b2.scrollDx, -b2.pageAnimation.overscroll()).toFloat()
      b2.posY = kotlin.math.max(b2.scrollDy, -b2.pageAnimation.overscroll()).toFloat()
    }
    if (b2.mode and 0x70 == 32) {
      if (!pageStyle.hasNextPage() && b2.nextPage == null) {
        return true
      }
      if (b2.isNextBlocked()) return true
      // The page edge follows the finger but never passes its resting place: width 1080 and dx
      // -300 give posX 780, while dx +50 stays at 1080.
      b2.posX = kotlin.math.min(b2.scrollDx + b2.pageWidth, b2.pageWidth).toFloat()
      b2.posY = kotlin.math.min(b2.scrollDy + b2.pageHeight, b2.pageHeight).toFloat()
    }
    // Marks a drag in progress, which onFling requires before it scrolls a partial drag back.
    b2.updateMode(0x400, 0x700)
    b2.invalidate()
    return true
  }

  override fun onShowPress(e: MotionEvent) {}
  override fun onSingleTapUp(e: MotionEvent): Boolean {
    val b2 = this.pageView
    val pageStyle = b2.currentPage
    if (pageStyle.selectedLine >= 0) {
      pageStyle.selectedLine = -1
      b2.clearSelection()
      b2.invalidate()
      return true
    }
    val left = e.x.toInt()
    val top = e.y.toInt()
    // Taps inside the view's bounds toggle the reader menu instead of turning pages.
    if (b2.bounds.contains(left, top)) {
      val listener = b2.listener
      if (listener != null) {
        val activity = (listener as ReaderPageCallback).owner as ReaderActivity
        activity.mControllerView.toggleMenu()
      }
      return true
    }
    // Right side or lower middle: next page
    if ((e.x >= b2.pageWidth * 3 / 4f || e.x >= b2.pageWidth / 4f && e.y >= b2.pageHeight * 3 / 4f) && b2.mode and 0x700 != 0x100) {
      if (b2.isNextBlocked()) return true
      b2.prepareNext()
      b2.animateNext()
      return true
    }
    val x = e.x
    val y = e.y
    // Left side or upper middle: previous page
    if ((x <= b2.pageWidth / 4f || x <= b2.pageWidth * 3 / 4f && y < b2.pageHeight / 4f) && b2.mode and 0x700 != 0x100) {
      if (b2.isPrevBlocked()) return true
      b2.preparePrev()
      b2.animatePrev()
    }
    return true
  }
}
