package com.facebook.appevents

/**
 * The app's request-header values: the Store sets them at start, HeaderInterceptor sends them.
 * Beside them, [j] keeps the page pop-ups that ActionDialogWorker last fetched.
 */
object l_2 {
    /** User-Agent. */
    @JvmField var a: String = ""
    /** Channel (X-App-Fc). */
    @JvmField var b: String = ""
    /** App version name (X-App-Version). */
    @JvmField var c: String = ""
    /** Device id (Device-Uuid). */
    @JvmField var d: String = ""
    /** Language, also sent as the "lang" query parameter. */
    @JvmField var e: String = ""
    /** Media source (X-App-MediaSource). */
    @JvmField var f: String = ""
    /** Build channel (X-App-BuildChannel). */
    @JvmField var g: String = ""
    /** Time zone (X-TIMEZONE). */
    @JvmField var h: String = ""
    /** Network operator (X-OPERATOR). */
    @JvmField var i: String = ""
    /** Page pop-ups from popup.all, by page; null until ActionDialogWorker has fetched them. */
    @JvmField var j: app.model.ChapterMap? = null
}
