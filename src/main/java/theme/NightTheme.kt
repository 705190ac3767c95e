package theme

import android.graphics.Color
import group.deny.reader.config.ReaderTheme

/**
 * Dark themes: 0 green-gray ("theme.3") and 1 charcoal ("theme.5") are day themes with dark
 * paper; 2 ("default.night") is night mode.
 */
class NightTheme(variant: Int) : ReaderTheme(
    when (variant) {
        0 -> "theme.3"
        1 -> "theme.5"
        else -> "default.night"
    },
    when (variant) {
        0 -> Color.rgb(0xCF, 0xD8, 0xCF)
        1 -> Color.rgb(0xBD, 0xBD, 0xBD)
        else -> Color.rgb(0x70, 0x70, 0x70)
    },
    when (variant) {
        0 -> Color.rgb(0x2E, 0x3B, 0x33)
        1 -> Color.rgb(0x3A, 0x3A, 0x3A)
        else -> Color.rgb(0x12, 0x12, 0x12)
    },
    variant >= 2,
)
