/*
 * Draws a ring of filled dots whose radii pulse in a travelling wave, and animates it by
 * rescheduling itself. start() stamps the time and schedules run(), which advances phase by the
 * elapsed time, reschedules itself every fd milliseconds and invalidates, so draw() repaints.
 * onBoundsChange sizes the dots from the smaller side, and onStateChange picks the colour from the
 * ColorStateList.
 */
package com.evbetor.app.widget

import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.os.SystemClock
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sqrt

class DotSpinnerDrawable(val colorStateList: ColorStateList) : Drawable(), Animatable, Runnable {
    val paint: Paint = Paint(1)
    val boundsRect: Rect = Rect()

    // Number of dots around the circle
    val dc: Int = 10
    var color: Int
    private var alphaLevel: Int = 255

    // Radius of a single dot
    var dr = 1.0f
    /**
     * Kept in [0, dr) by run(), and read by draw() to shift each dot's size.
     */
    var phase: Float = 0.0f
    var running = false
    var ft: Long = 0

    // Frame delay in milliseconds
    val fd: Int = 15

    init {
        this.color = colorStateList.defaultColor
        this.paint.style = Paint.Style.FILL
    }

    override fun draw(canvas: Canvas) {
        this.paint.color = this.color
        // Setting color resets the paint alpha to the colour's own alpha, which is then scaled; an
        // opaque colour with alphaLevel 128 gives 255*128/255 = 128.
        this.paint.alpha = this.paint.alpha * this.alphaLevel / 255
        val da = 360.0f / this.dc.toFloat()
        // Each dot's radius is dr minus (|phase + dr - i*dp| mod dr), so neighbouring dots differ
        // by dp and the radius stays in (0, dr].
        val dp = this.dr / this.dc.toFloat()
        canvas.save()
        canvas.translate(this.bounds.width().toFloat() / 2, 0.0f)
        var i = 0
        while (i < this.dc) {
            // Rotations accumulate around the vertical centre, so ten 36-degree steps place the
            // dots evenly around the full circle.
            canvas.rotate(da, 0.0f, (this.bounds.height() / 2).toFloat())
            canvas.drawCircle(0.0f, this.dr, this.dr - (abs((this.phase + this.dr) - (i.toFloat() * dp)) % this.dr), this.paint)
            i++
        }
        canvas.restore()
    }

    override fun stop() {
        if (this.running) {
            this.running = false
            // Removes the pending run() so the frame loop ends.
            unscheduleSelf(this)
            invalidateSelf()
        }
    }

    override fun start() {
        if (!this.running) {
            this.running = true
            this.ft = SystemClock.uptimeMillis()
            scheduleSelf(this, 0)
            invalidateSelf()
        }
    }

    override fun isRunning(): Boolean {
        return this.running
    }

    override fun run() {
        val t = SystemClock.uptimeMillis()
        val elapsed = t - this.ft
        this.ft = t
        // Advance the phase proportionally to the elapsed time
        this.phase = (this.dr / 60.0f * elapsed.toFloat() / this.fd.toFloat() + this.phase) % this.dr
        scheduleSelf(this, (t + this.fd.toLong()))
        invalidateSelf()
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        val w = min(bounds.width(), bounds.height())
        this.boundsRect.set(bounds.left, bounds.top, bounds.left + w, w + bounds.top)
        val r = this.boundsRect.width() / 2
        val a = 6.283185307179586 / this.dc.toDouble()
        val u = 2.0
        // Chord length between neighbouring dots on a unit circle
        val k = sqrt(u - (cos(a) * u))
        // With dc = 10, k is about 0.618, giving dr of about 0.165r.
        this.dr = (r * k / (u + k) * 0.7).toFloat()
        invalidateSelf()
    }

    override fun setAlpha(alpha: Int) {
        this.alphaLevel = alpha
        this.paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        this.paint.colorFilter = colorFilter
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun isStateful(): Boolean {
        return true
    }

    override fun onStateChange(state: IntArray): Boolean {
        // If no colour matches the state, the current colour is kept and no redraw happens.
        val newColor = this.colorStateList.getColorForState(state, this.color)
        if (newColor == this.color) {
            return false
        }
        this.color = newColor
        invalidateSelf()
        return true
    }
}
