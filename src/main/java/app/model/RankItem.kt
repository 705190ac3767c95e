/*
 * Pairs a name with an amount. count and saved repeat amount, and nickname repeats name.
 */
package app.model

data class RankItem(
    @JvmField val name: String,
    @JvmField val amount: Int,
) {
    @JvmField val count: Int = amount
    @JvmField val nickname: String = name
    @JvmField val saved: Int = amount
}
