/*
 * Picks the theme key, text color and paper color from the variant. Any variant other than 1 or 2,
 * such as 5 or -1, gives the white paper theme.
 */
package theme

import android.graphics.Color
import group.deny.reader.config.ReaderTheme

/** Light paper themes: 0 white paper ("theme.1"), 1 pink ("theme.pink"), 2 gray ("theme.gray"). */
class PaperTheme(variant: Int) : ReaderTheme(
    when (variant) {
        1 -> "theme.pink"
        2 -> "theme.gray"
        else -> "theme.1"
    },
    when (variant) {
        // Only pink changes the text color; white and gray share the default.
        1 -> Color.rgb(0x4A, 0x2F, 0x33)
        else -> Color.rgb(0x33, 0x33, 0x33)
    },
    when (variant) {
        1 -> Color.rgb(0xF9, 0xE1, 0xE4)
        2 -> Color.rgb(0xE0, 0xE0, 0xE0)
        else -> Color.rgb(0xF5, 0xF1, 0xE8)
    },
)
