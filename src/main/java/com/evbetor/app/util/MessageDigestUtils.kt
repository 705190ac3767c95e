package com.evbetor.app.util

/**
 * Names of the message-digest algorithms the app hashes files with.
 */
object MessageDigestUtils {

    enum class ALGORITHM(val algorithmName: String) {
        SHA_1("SHA-1");

        companion object {
            /** The name MessageDigest.getInstance takes for [algorithm]. */
            @JvmStatic
            fun toAlgorithmString(algorithm: ALGORITHM): String = algorithm.algorithmName
        }
    }
}
