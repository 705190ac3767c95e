package com.evbetor.app.util

/**
 * Masks an e-mail matched by CommonUtils.maskEmail for display: the first letter of the name
 * and of the domain label stay, their other letters become '*', and the suffix stays.
 */
object AndroidShareUtilsRemoveEmailRes1 : (MatchResult) -> CharSequence {

    override fun invoke(match: MatchResult): CharSequence {
        val (nameWithAt, domain, suffix) = match.destructured
        return mask(nameWithAt.dropLast(1)) + "@" + mask(domain) + suffix
    }

    private fun mask(part: String): String =
        if (part.length <= 1) part else part.take(1) + "*".repeat(part.length - 1)
}
