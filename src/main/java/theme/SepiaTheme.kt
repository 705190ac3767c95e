package theme

import android.graphics.Color
import group.deny.reader.config.ReaderTheme

/** Sepia themes: 0 light ("theme.2"), 1 darker ("theme.4"). */
class SepiaTheme(variant: Int) : ReaderTheme(
    if (variant == 1) "theme.4" else "theme.2",
    Color.rgb(0x4A, 0x3A, 0x20),
    if (variant == 1) Color.rgb(0xD9, 0xC9, 0xA3) else Color.rgb(0xE9, 0xDD, 0xBF),
)
