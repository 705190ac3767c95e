/*
 * A book offered at recharge time; title and coverUrl repeat name and cover.
 */
package model

data class RechargeBook(
    @JvmField val id: Int,
    @JvmField val name: String,
    @JvmField val intro: String,
    @JvmField val cover: String,
    @JvmField val status: Int = 0,
    @JvmField val tagType: Int = 0,
    @JvmField val subtitle: String = "",
) {
    /**
     * These body fields are left out of data-class equals, hashCode and copy.
     */
    @JvmField val title: String = name
    @JvmField val coverUrl: String = cover
}
