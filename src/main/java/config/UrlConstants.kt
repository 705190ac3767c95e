package config

import android.net.Uri

/**
 * Addresses of the app's own H5 pages. The H5 base comes from the reader.h5.url setting (default
 * the code's host), read on each use so that a run pointed at another host gets its pages.
 */
object UrlConstants {
    val BASE_URL: String get() = System.getProperty("reader.h5.url", "https://h5.reader.example/v1/")

    /** The host of the H5 pages (the web page adds the user and language only for it). */
    val H5_BASE_HOST: String get() = Uri.parse(BASE_URL).host ?: ""

    val SERVICE_TERMS: String get() = BASE_URL + "service-terms"

    val PRIVACY_POLICY: String get() = BASE_URL + "privacy-policy"

    /** The VIP privileges explained. */
    val PRIVILEGE_EXPLAIN: String get() = BASE_URL + "agreement/privilege"
}
