package androidx.appcompat.widget

import androidx.credentials.y_2

/**
 * The shrunk text helper the discount dialogs and adapters call as f_2.O(text): the text in the
 * reader's Chinese script, which is what y_2.n does for the same strings elsewhere
 * (account_discount_purchase_succeeded in DiscountExplainFragment).
 */
object f_2 {
    /** [text] converted to the chosen script; null gives "". */
    @JvmStatic
    fun O(text: String?): String = y_2.n(text)
}
