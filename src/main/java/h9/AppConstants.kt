package h9

/**
 * The app and device values that every request to the app's servers carries as headers. Store
 * sets them from its StoreConfig when the app starts; until then they are empty.
 */
object AppConstants {
    @JvmField
    var UA: String = ""

    // The distribution channel, sent as X-App-Fc.
    @JvmField
    var APP_FC: String = ""

    @JvmField
    var APP_VERSION: String = ""

    @JvmField
    var DEVICE_ID: String = ""

    @JvmField
    var LANG: String = ""

    @JvmField
    var TIMEZONE: String = ""

    @JvmField
    var OPERATOR_INFO: String = ""

    @JvmField
    var MEDIA_SOURCE: String = ""

    @JvmField
    var BUILD_CHANNEL: String = ""
}
