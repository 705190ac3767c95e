package payment

/** The payment platforms this build sells through, in order of preference. */
object PaymentPlatforms {
    @JvmField
    val PLATFORMS: List<String> = listOf("googleplay")
}
