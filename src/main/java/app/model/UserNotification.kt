package app.model

data class UserNotification(
    @JvmField val multipartyPayment: Int?,
    @JvmField val feedback: Int?,
    @JvmField val activity: Int?,
    @JvmField val message: Int?,
)
