/*
 * Reader overlay that shows and hides the top panel, bottom bar, page indicator and format menu,
 * and turns their taps into chapter loads, theme, font, line-spacing and script changes.
 * Visibility is tracked in the flags bits: showControls sets bit 0x01, opening the format menu
 * sets 0x02, and hideControls and hideFormatMenu clear them while animating the panels off screen.
 * Each setting change goes through settingBuilder and then dispatchChanges, so setSettingBuilder
 * must run before any setting control is tapped. Chapter navigation goes through callback to its
 * activity and that activity's view model.
 */
package group.deny.app.reader

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.util.AttributeSet
import android.util.SparseArray
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.CheckedTextView
import android.widget.HorizontalScrollView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.Group

import com.evbetor.app.common.config.FlipAnimation
import com.evbetor.app.ui.authorization.LoginActivity
import com.evbetor.app.util.CommonUtils
import com.evbetor.app.util.ToastUtil
import app.data.util.ServiceLocator
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper


import group.deny.reader.config.OptionConfig
import group.deny.reader.config.SettingBuilder

import java.util.Objects

import elritix.io.component.utils.DensityUtils


import net.lorrefen.sxyd.app.R

import theme.NightTheme
import theme.PaperTheme
import theme.SepiaTheme
import theme.ThemeMapper

import elritix.io.component.widget.RadioGroupLayout

/**
 * Takes over the whole touch stream and routes clicks from its child views to onClick and radio
 * changes to onCheckedChanged.
 */
class PageControllerView2
@JvmOverloads
constructor(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs),
    View.OnClickListener, RadioGroupLayout.OnCheckedChangeListener {

    // Null until setSettingBuilder; every setting handler dereferences it with !!, so a tap before
    // it is set throws.
    @JvmField
    var settingBuilder: SettingBuilder? = null

    // Turns the theme names in themeNames into theme objects in onCheckedChanged.
    @JvmField
    val defaultTheme = ThemeMapper

    // Id of the last clicked view, used by onClick to drop a repeated click on the same view.
    var lastClickId: Int = 0
    val autoHideTask = AutoHideTask(0, this)

    var topPanel: View? = null
    var bottomBar: View? = null
    var indexButton: View? = null
    var previousButton: View? = null
    var nextButton: View? = null
    var progressSeekBar: AppCompatSeekBar? = null
    var fontButton: View? = null
    var brightnessText: TextView? = null

    var formatMenu: View? = null
    var pageIndicatorView: TextView? = null
    var brightnessSeekBar: AppCompatSeekBar? = null
    var themeScrollView: HorizontalScrollView? = null
    var themeGroup: RadioGroupLayout? = null
    var fontLargerButton: View? = null
    var fontSmallerButton: View? = null
    var chineseToggle: CheckedTextView? = null
    var lineSpacingSmallerButton: View? = null
    var lineSpacingNormalButton: View? = null
    var lineSpacingLargeButton: View? = null
    var animationGroup: RadioGroupLayout? = null
    var autoSubscribeSwitch: SwitchCompat? = null
    var autoSubscribeGroup: Group? = null

    // bit 0x01: controls shown, bit 0x02: format menu shown
    var flags: Int = 0
    var pendingState: Int = 0
    // Set by setPageProgress to the last page index, count - 1.
    var pendingValue: Int = 0

    // Gives onClick the reader activity; when null, the index, previous and next buttons do
    // nothing beyond the shared click handling.
    @JvmField
    var callback: ReaderControlCallback? = null

    // Replaces all bits at once, so callers pass the old flags with the wanted bit or-ed in.
    private fun setFlag(flags: Int) {
        this.flags = flags
    }

    // Every accepted click first records its id and posts autoHideTask 500 ms ahead, then runs the
    // case for the view.
    override fun onClick(v: View) {
        val viewId = v.id
        // ignore a repeated click on the same view
        if (lastClickId > 0 && lastClickId == viewId) {
            // A repeat is still tracked for analytics before being dropped, so only the tracking
            // call runs.
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        lastClickId = viewId
        postDelayed(autoHideTask, 500L)
        when (viewId) {
            R.id.reader_controller_index -> {
                hideFormatMenu()
                if (callback != null) {
                    // The index case closes both menus first and posts a second AutoHideTask with
                    // mode 1 after 300 ms, giving the panels time to slide away.
                    postDelayed(AutoHideTask(1, this), 300L)
                }
            }
            R.id.reader_controller_previous -> {
                val readerCallback = callback
                if (readerCallback != null) {
                    // The callback holds the reader screen the menu acts on.
                    val activity = readerCallback.activity
                    val previous = activity.mViewModel.currentChapterState().previous
                    // With no previous chapter only a hint is shown; a chapter with vip == 1 and
                    // no signed-in user (id <= 0) opens login instead of loading.
                    if (previous == null) {
                        val string = activity.getString(R.string.read_chapter_start_hint)
                        ToastUtil.show(activity, string)
                    } else if (previous.vip == 1 && ServiceLocator.currentUserId() <= 0) {
                        LoginActivity.start(activity)
                    } else {
                        // The loading state, load mode and pendingChapterId are all set on the
                        // activity before loadChapter is called, which starts at position 0L.
                        activity.setLoadingVisible(true)
                        activity.loadMode = 0
                        activity.pendingChapterId = previous.id
                        activity.mViewModel.loadChapter(previous.id, 0L, false)
                    }
                }
            }
            R.id.reader_controller_next -> {
                val readerCallback = callback
                if (readerCallback != null) {
                    val activity = readerCallback.activity
                    val next = activity.mViewModel.currentChapterState().next
                    // With no next chapter the end page is opened by class name with the book id,
                    // and the toast depends on the book status: 2 picks the finished message, any
                    // other value the in-progress one.
                    if (next == null) {
                        val bookId = activity.bookId
                        val intent = Intent().setClassName(activity, "com.evbetor.app.ui.reader.endpage.EndPageActivity")
                        intent.putExtra("book_id", bookId)
                        activity.startActivity(intent)
                        if (activity.mBook.book.status == 2) {
                            val string = activity.getString(R.string.message_finish_book_reading)
                            ToastUtil.show(activity, string)
                        } else {
                            val string = activity.getString(R.string.message_in_progress_book)
                            ToastUtil.show(activity, string)
                        }
                    } else if (next.vip == 1 && ServiceLocator.currentUserId() <= 0) {
                        LoginActivity.start(activity)
                    } else {
                        activity.setLoadingVisible(true)
                        activity.loadMode = 0
                        activity.pendingChapterId = next.id
                        activity.mViewModel.loadChapter(next.id, 0L, false)
                    }
                }
            }
            R.id.reader_controller_font -> {
                // Passing false hides the panels without switching to immersive mode, so the
                // system bars stay while the format menu is open.
                hideControls(false)
                formatMenu!!.visibility = View.VISIBLE
                setFlag(flags or 2)
                // The menu starts one full height below its place and slides up to 0 over 300 ms.
                val animator = ObjectAnimator.ofFloat(formatMenu, View.TRANSLATION_Y, formatMenu!!.height.toFloat(), 0f)
                animator.duration = 300L
                animator.start()
            }
            R.id.reader_controller_brightness -> {
                // The branch depends on whether the current theme is a night theme; in night mode
                // the new theme is chosen from the current theme name, and an unlisted name leaves
                // the theme unchanged.
                if (settingBuilder!!.theme.isNightMode()) {
                    val oldThemeName = settingBuilder!!.themeName
                    when (oldThemeName) {
                        "theme.1" -> settingBuilder!!.setTheme(PaperTheme(0))
                        "theme.2" -> settingBuilder!!.setTheme(SepiaTheme(0))
                        "theme.3" -> settingBuilder!!.setTheme(NightTheme(0))
                        "theme.4" -> settingBuilder!!.setTheme(SepiaTheme(1))
                        "theme.5" -> settingBuilder!!.setTheme(NightTheme(1))
                        "default.night" -> settingBuilder!!.setTheme(NightTheme(2))
                        "theme.gray" -> settingBuilder!!.setTheme(PaperTheme(2))
                        "theme.pink" -> settingBuilder!!.setTheme(PaperTheme(1))
                    }
                    updateNightLabel()
                    // Checks the radio whose name equals the theme name read before the change;
                    // setChecked may fire onCheckedChanged, which sets the theme from that name
                    // again.
                    for (i in 0 until themeNames.size()) {
                        val themeName = themeNames.valueAt(i)
                        if (themeName == oldThemeName) {
                            themeGroup!!.setChecked(themeNames.keyAt(i))
                        }
                    }
                } else {
                    // From a day theme the button always switches to NightTheme(2) and relabels
                    // itself with the day label.
                    settingBuilder!!.setTheme(NightTheme(2))
                    updateDayLabel()
                }
                settingBuilder!!.dispatchChanges()
            }
            R.id.format_menu_font_larger -> {
                // Size grows by 2 sp only while under 36 dp; the check comes before the step, so
                // at density 2 (36 dp = 72 px, 2 sp = 4 px) a size of 70 becomes 74.
                val primaryFontSize = settingBuilder!!.getPrimaryFontSize2()
                if (primaryFontSize < DensityUtils.dpToPx(36)) {
                    settingBuilder!!.setPrimaryFontSize((DensityUtils.spToPx(2.0f) + primaryFontSize).toInt())
                    settingBuilder!!.dispatchChanges()
                }
            }
            R.id.format_menu_font_smaller -> {
                val primaryFontSize = settingBuilder!!.getPrimaryFontSize2()
                // Shrinks by 2 sp only while above 16 dp; at density 2 a size of 34 is above 32
                // and becomes 30.
                if (primaryFontSize > DensityUtils.dpToPx(16)) {
                    settingBuilder!!.setPrimaryFontSize((primaryFontSize - DensityUtils.spToPx(2.0f)).toInt())
                    settingBuilder!!.dispatchChanges()
                }
            }
            R.id.format_menu_line_spacing_large -> {
                // The three spacing buttons set fixed extra spacing of 12, 8 and 6 dp and do not
                // update each other's state.
                settingBuilder!!.setLineSpaceExtra(DensityUtils.dpToPx(12))
                settingBuilder!!.dispatchChanges()
            }
            R.id.format_menu_line_spacing_normal -> {
                settingBuilder!!.setLineSpaceExtra(DensityUtils.dpToPx(8))
                settingBuilder!!.dispatchChanges()
            }
            R.id.format_menu_line_spacing_smaller -> {
                settingBuilder!!.setLineSpaceExtra(DensityUtils.dpToPx(6))
                settingBuilder!!.dispatchChanges()
            }
            R.id.format_menu_font_SOrT -> {
                Objects.toString(settingBuilder!!.lang)
                // Flips between the two Chinese scripts: zh_CN becomes zh_TW with the toggle
                // checked, and any other language becomes zh_CN with it unchecked.
                val lang = settingBuilder!!.lang
                if (lang === OptionConfig.LANG.zh_CN) {
                    settingBuilder!!.setLang(OptionConfig.LANG.zh_TW)
                    chineseToggle!!.isChecked = true
                } else {
                    settingBuilder!!.setLang(OptionConfig.LANG.zh_CN)
                    chineseToggle!!.isChecked = false
                }
                settingBuilder!!.dispatchChanges()
            }
            else -> Unit
        }
        // Reached by every accepted click, after its case has run.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    // Binds every child view by id and attaches listeners; each lookup is dereferenced with !!, so
    // the layout must contain all these ids.
    override fun onFinishInflate() {
        super.onFinishInflate()
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        topPanel = findViewById(R.id.reader_top_panel)
        bottomBar = findViewById(R.id.reader_controller_bottom_bar)
        indexButton = findViewById(R.id.reader_controller_index)
        previousButton = findViewById(R.id.reader_controller_previous)
        progressSeekBar = findViewById<AppCompatSeekBar>(R.id.reader_controller_progress)
        nextButton = findViewById(R.id.reader_controller_next)
        fontButton = findViewById(R.id.reader_controller_font)
        brightnessText = findViewById(R.id.reader_controller_brightness)

        formatMenu = findViewById(R.id.format_menu_view)
        pageIndicatorView = findViewById(R.id.reader_controller_indicator)
        brightnessSeekBar = findViewById(R.id.reader_controller_brightness_value)
        themeGroup = findViewById(R.id.format_menu_theme_group)
        themeScrollView = findViewById(R.id.format_menu_theme)
        lineSpacingNormalButton = findViewById(R.id.format_menu_line_spacing_normal)
        lineSpacingLargeButton = findViewById(R.id.format_menu_line_spacing_large)
        lineSpacingSmallerButton = findViewById(R.id.format_menu_line_spacing_smaller)
        fontLargerButton = findViewById(R.id.format_menu_font_larger)
        fontSmallerButton = findViewById(R.id.format_menu_font_smaller)
        chineseToggle = findViewById(R.id.format_menu_font_SOrT)
        animationGroup = findViewById(R.id.format_menu_animation_group)
        autoSubscribeSwitch = findViewById(R.id.format_menu_auto_subscribe)
        autoSubscribeGroup = findViewById(R.id.format_menu_auto_subscribe_group)
        indexButton!!.setOnClickListener(this)
        previousButton!!.setOnClickListener(this)
        nextButton!!.setOnClickListener(this)
        fontButton!!.setOnClickListener(this)
        brightnessText!!.setOnClickListener(this)
        themeGroup!!.setOnCheckedChangeListener(this)
        lineSpacingNormalButton!!.setOnClickListener(this)
        lineSpacingLargeButton!!.setOnClickListener(this)
        lineSpacingSmallerButton!!.setOnClickListener(this)
        fontLargerButton!!.setOnClickListener(this)
        fontSmallerButton!!.setOnClickListener(this)
        chineseToggle!!.setOnClickListener(this)
        animationGroup!!.setOnCheckedChangeListener(FlipAnimationSelectListener(this))
        autoSubscribeSwitch!!.setOnCheckedChangeListener(AutoSubscribeListener(this))
        // Starts the brightness bar at the system screen brightness, or 0 when the setting is
        // missing.
        val brightness: Int = try {
            Settings.System.getInt(context.contentResolver, Settings.System.SCREEN_BRIGHTNESS)
        } catch (ignored: Settings.SettingNotFoundException) {
            0
        }
        brightnessSeekBar!!.progress = brightness
        // One listener class serves both bars; mode 0 is the page progress bar and mode 1 the
        // brightness bar.
        progressSeekBar!!.setOnSeekBarChangeListener(ReaderSeekBarListener(this, 0))
        brightnessSeekBar!!.setOnSeekBarChangeListener(ReaderSeekBarListener(this, 1))
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // On a size change the panels are parked one height off screen and the indicator is
        // collapsed and transparent, so showControls animates them in from there.
        if (changed) {
            topPanel!!.translationY = -topPanel!!.height.toFloat()
            bottomBar!!.translationY = bottomBar!!.height.toFloat()
            pageIndicatorView!!.scaleY = 0f
            pageIndicatorView!!.alpha = 0f
        }
    }

    // Only an ACTION_UP that reaches this view itself, not a child that handled it, closes both
    // menus; the event is then consumed.
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            hideFormatMenu()
            return true
        }
        return super.onTouchEvent(event)
    }

    // Always reports the touch as handled, so touches inside the overlay never reach views below
    // it, even where no child uses them.
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        super.dispatchTouchEvent(ev)
        return true
    }

    // Counts as shown while visible or while any flags bit is set.
    override fun isShown(): Boolean {
        return visibility == View.VISIBLE || flags != 0
    }

    // Clears only the controls bit and slides each panel from its current offset to one measured
    // height off screen while fading and flattening the indicator, all over 300 ms.
    fun hideControls(fullscreen: Boolean) {
        flags = flags and 0x01.inv()
        val group = AnimatorSet()
        val topPanelAnim = ObjectAnimator.ofFloat(topPanel, View.TRANSLATION_Y,
            topPanel!!.translationY, -topPanel!!.measuredHeight.toFloat()
        )
        val bottomBarAnim = ObjectAnimator.ofFloat(bottomBar, View.TRANSLATION_Y,
            bottomBar!!.translationY, bottomBar!!.measuredHeight.toFloat()
        )
        val indicatorTrans = ObjectAnimator.ofFloat(pageIndicatorView, View.ALPHA, pageIndicatorView!!.alpha, 0f)
        val indicatorScale = ObjectAnimator.ofFloat(pageIndicatorView, View.SCALE_Y, pageIndicatorView!!.scaleY, 0.0f)
        group.playTogether(topPanelAnim, bottomBarAnim, indicatorTrans, indicatorScale)
        group.addListener(PanelAnimatorListener(this, 0))
        group.duration = 300
        group.interpolator = AccelerateDecelerateInterpolator()
        group.start()
        // When fullscreen is true the root view is also put into immersive mode through
        // CommonUtils.
        if (fullscreen) {
            CommonUtils.setImmersiveMode(rootView)
        }
    }

    // Hides the panels with immersive mode, then clears the menu bit and slides the format menu
    // from 0 down by its measured height, even when it was not open.
    fun hideFormatMenu() {
        hideControls(true)
        flags = flags and 0x02.inv()
        val animator = ObjectAnimator.ofFloat(formatMenu, View.TRANSLATION_Y, 0.0f, formatMenu!!.measuredHeight.toFloat())
        animator.addListener(PanelAnimatorListener(this, 1))
        animator.duration = 300
        animator.start()
    }

    // Makes the overlay and its parts visible before animating, since the animation alone would
    // not show views that are hidden.
    fun showControls() {
        visibility = View.VISIBLE
        bottomBar!!.visibility = View.VISIBLE
        topPanel!!.visibility = View.VISIBLE
        pageIndicatorView!!.visibility = View.VISIBLE
        flags = flags or 0x01
        val group = AnimatorSet()
        // Each animation starts from the view's current value, so a show that interrupts a hide
        // continues from where the hide stopped.
        val topPanelAnim = ObjectAnimator.ofFloat(topPanel, View.TRANSLATION_Y, topPanel!!.translationY, 0.0f)
        val bottomBarAnim = ObjectAnimator.ofFloat(bottomBar, View.TRANSLATION_Y, bottomBar!!.translationY, 0.0f)
        val indicatorTrans = ObjectAnimator.ofFloat(pageIndicatorView, View.ALPHA, pageIndicatorView!!.alpha, 1.0f)
        val indicatorScale = ObjectAnimator.ofFloat(pageIndicatorView, View.SCALE_Y, pageIndicatorView!!.scaleY, 1.0f)
        group.playTogether(topPanelAnim, bottomBarAnim, indicatorTrans, indicatorScale)
        group.duration = 300
        group.interpolator = AccelerateDecelerateInterpolator()
        group.start()
        val view = rootView
        // Sets two system UI bits on the root view and clears two others, the reverse of the
        // immersive mode entered when hiding.
        view.systemUiVisibility = (view.systemUiVisibility or
                0x0400 or
                0x0100) and
                0x02.inv() and
                0x04.inv()
    }

    // Maps the checked radio id to its theme name through themeNames, then to a theme through
    // defaultTheme.
    override fun onCheckedChanged(group: RadioGroupLayout, checkedId: Int) {
        settingBuilder!!.setTheme(defaultTheme.toTheme(themeNames[checkedId]))
        settingBuilder!!.dispatchChanges()
    }

    fun setAnchorView(anchorView: BookPageView2) {
    }

    fun setAutoSubscribe(isAutoSubscribe: Boolean) {
        // The same value drives both enabled and checked, so a false value also makes the switch
        // unusable.
        autoSubscribeSwitch!!.isEnabled = isAutoSubscribe
        autoSubscribeSwitch!!.isChecked = isAutoSubscribe
    }

    fun setAutoSubscribeShow(show: Boolean) {
        autoSubscribeGroup!!.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun setCallback(callback: ReaderControlCallback?) {
        this.callback = callback
    }

    fun setFlipAnimation(flipAnimation: FlipAnimation) {
        // Picks the child at the enum's ordinal, so the children of animationGroup must be in the
        // same order as FlipAnimation; a child with no id (-1) leaves the selection as it is.
        val id = animationGroup!!.getChildAt(flipAnimation.ordinal).id
        if (id != -1) animationGroup!!.setChecked(id)
    }

    fun setPageIndicator(indicator: String) {
        pageIndicatorView!!.text = indicator
    }

    /** Puts the page bar on the page shown, index of count. */
    fun setPageProgress(index: Int, count: Int) {
        // A count of 10 gives max 9, so index runs 0 to 9; a count of 0 gives max 0 while
        // pendingValue becomes -1.
        pendingValue = count - 1
        progressSeekBar!!.max = Math.max(0, count - 1)
        progressSeekBar!!.progress = index
    }

    /** A tap on the page shows the menu, or hides it when it is shown. */
    fun toggleMenu() {
        // Either bit set closes everything through hideFormatMenu; only with both clear are the
        // controls shown.
        if (flags and 0x01 != 0 || flags and 0x02 != 0) hideFormatMenu() else showControls()
    }

    fun setSettingBuilder(builder: SettingBuilder) {
        settingBuilder = builder
        // Syncs the script toggle, the day or night label and the checked theme radio to the
        // builder's current values.
        chineseToggle!!.isChecked = builder.lang === OptionConfig.LANG.zh_TW
        if (settingBuilder!!.theme.isNightMode()) {
            brightnessText!!.text = CommonUtils.convertChinese("日间")
            updateDayLabel()
        } else {
            updateNightLabel()
        }

        val theme = settingBuilder!!.theme
        // A theme key not in themeNames gives -1, which max turns into index 0, so the first entry
        // is checked.
        val index = themeNames.indexOfValue(theme.themeKey())
        themeGroup!!.setChecked(themeNames.keyAt(Math.max(0, index)))
        // Posted so the scroll runs after layout, when the checked radio's left edge is known; a
        // missing radio scrolls to 0.
        themeGroup!!.post { themeScrollView!!.smoothScrollTo(themeGroup!!.findViewById<View>(themeGroup!!.checkedId)?.left ?: 0, 0) }
    }

    // Label and 24 dp icon for switching to day; setCompoundDrawables needs the bounds set first,
    // which is why they are set here.
    fun updateDayLabel() {
        brightnessText!!.text = CommonUtils.convertChinese("日间")
        val drawable = resources.getDrawable(R.drawable.ic_light)
        val size = DensityUtils.dpToPx(24)
        drawable.setBounds(0, 0, size, size)
        brightnessText!!.setCompoundDrawables(null, drawable, null, null)
    }

    // Label and 24 dp icon for switching to night, built the same way as the day label.
    fun updateNightLabel() {
        brightnessText!!.text = CommonUtils.convertChinese("夜间")
        val drawable = resources.getDrawable(R.drawable.ic_night)
        val size = DensityUtils.dpToPx(24)
        drawable.setBounds(0, 0, size, size)
        brightnessText!!.setCompoundDrawables(null, drawable, null, null)
    }

    companion object {

        @JvmField
        val themeNames = SparseArray<String>()
        init {
            themeNames.put(R.id.format_menu_theme_default, "theme.1")
            themeNames.put(R.id.format_menu_theme_1, "theme.2")
            themeNames.put(R.id.format_menu_theme_2, "theme.3")
            themeNames.put(R.id.format_menu_theme_3, "theme.4")
            themeNames.put(R.id.format_menu_theme_4, "theme.5")
            themeNames.put(R.id.format_menu_theme_5, "default.night")
            themeNames.put(R.id.format_menu_theme_6, "theme.gray")
            themeNames.put(R.id.format_menu_theme_7, "theme.pink")
        }
    }
}
