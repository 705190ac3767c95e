package app.model

/**
 * The account page's notification badges (notification.usercenterV3). A null section leaves its
 * views as they were. activity is also read as actCenter, show also as visible.
 */
data class UserNotification(
    @JvmField val multipartyPayment: Switch? = null,
    @JvmField val feedback: Hint? = null,
    @JvmField val activity: Hint? = null,
    @JvmField val message: Hint? = null,
) {
    @JvmField val actCenter: Hint? = activity

    data class Switch(@JvmField val checked: Boolean)

    data class Hint(@JvmField val show: Boolean, @JvmField val text: String = "") {
        @JvmField val visible: Boolean = show
    }
}
