/*
 * Carries a single boolean, nonMember, as one immutable value.
 */
package ae

data class BookFreeInfo(
    @JvmField val nonMember: Boolean,
)
