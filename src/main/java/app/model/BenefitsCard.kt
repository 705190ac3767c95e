/*
 * Describes one benefit card with its texts, link, status and time. expanded is the only mutable
 * field and starts as false.
 */
package app.model

data class BenefitsCard(
    @JvmField val id: Int,
    @JvmField val name: String,
    @JvmField val shortDesc: String,
    @JvmField val description: String,
    @JvmField val status: Int,
    @JvmField val time: Long,
    @JvmField val usingText: String,
    @JvmField val subText: String,
    @JvmField val jumpLink: String,
    @JvmField val remindHidden: Boolean,
    @JvmField var expanded: Boolean = false,
)
