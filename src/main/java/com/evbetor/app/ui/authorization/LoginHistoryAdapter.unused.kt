// Not compiled (not in sources.list): the discount role of LoginHistoryAdapter (the saving-detail
// rows of com.evbetor.app.ui.discount.DiscountListDialog, made by DiscountUserFragment), as it stood
// in the class. It moves back (constructor, else branch of convert, imports) when the discount
// screens are in the build.
import androidx.core.text.HtmlCompat
import com.evbetor.app.ui.discount.DiscountListDialog
import app.model.DiscountReductionInfoDetail
import app.util.AppUtils
    constructor(dialog: DiscountListDialog): super(R.layout.item_dialog_discount_save_detail) {
        viewType = 1
        data = dialog
    }
            else -> {
                data as DiscountReductionInfoDetail
                // The date is in seconds and is scaled to milliseconds as a Long, e.g. 86400
                // becomes 86400000.
                holder.setText(R.id.item_detail_time, AppUtils.formatDate(data.date * 1000L, "yyyy-MM-dd"))
                    .setText(R.id.item_detail_coin, HtmlCompat.fromHtml(String.format((this.data as DiscountListDialog).context.getString(
                        R.string.discount_product_detail_save_coin), data.reductionCoin), HtmlCompat.FROM_HTML_MODE_LEGACY))
            }
