package androidx.recyclerview.widget

/**
 * Spacing of a GridSpacingDecoration, in dp: [a] the left and right edges, [b] above the first
 * row, [c] below the last row, [d] between columns, [e] between rows.
 */
class z2_2 {
    @JvmField var a = 0
    @JvmField var b = 0
    @JvmField var c = 0
    @JvmField var d = 0
    @JvmField var e = 0
}
