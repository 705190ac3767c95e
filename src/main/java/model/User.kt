/*
 * Holds an account's profile, e-mail binding and premium balances; userId repeats id.
 */
package model

data class User(
    @JvmField val id: Int,
    @JvmField val nickName: String,
    @JvmField val avatarUrl: String,
    @JvmField val mobile: String,
    @JvmField val email: String,
    @JvmField val isEmailBound: Boolean,
    @JvmField val premium: Int,
    @JvmField val dedicatedPremium: Int,
) {
    /**
     * Declared in the body, so data-class equals and copy ignore it.
     */
    @JvmField val userId: Int = id
}
