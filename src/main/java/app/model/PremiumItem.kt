/*
 * Holds one premium entry with number, total_number, gived_count, content texts, and created and
 * end times.
 */
package app.model

data class PremiumItem(
    @JvmField val title: String,
    @JvmField val number: Int,
    @JvmField val total_number: Int,
    @JvmField val premium_content: String,
    @JvmField val book_url_text: String,
    @JvmField val created_time: Long,
    @JvmField val end_time: Long,
    @JvmField val gived_count: Int,
)
