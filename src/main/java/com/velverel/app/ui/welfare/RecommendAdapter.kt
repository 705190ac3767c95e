/*
 * Fills dialog_recommend_item_book rows with recommended books. Items are held as Any and cast to
 * Book in both getItemId and convert, so the list must hold only Book objects. Each cover loads
 * through Glide with the dialog's context.
 */
package com.velverel.app.ui.welfare

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.DiffUtil
import app.model.Book
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import net.lorrefen.sxyd.app.R

/**
 * The books the check-in dialog recommends ([recommendId]'s); an item's id is its book's, which
 * the dialog's ItemClickHandler opens.
 */
class RecommendAdapter(
    private val dialog: SignSuccessDialog,
    private val recommendId: String,
) : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.dialog_recommend_item_book) {
    var itemCallback: DiffUtil.ItemCallback<Book>? = null

    /**
     * Each row's id is its book's id converted to Long, so two rows showing one book get the same
     * id.
     */
    override fun getItemId(position: Int): Long = (getItem(position) as Book).id.toLong()

    override fun convert(helper: BaseViewHolder, any: Any) {
        val item = any as Book
        helper.setText(R.id.item_book_name, item.name)
        // The placeholder cover fills the view until Glide has the image at the cover's url.
        Glide.with(dialog.requireContext()).load(item.cover.url).placeholder(R.drawable.place_holder_cover)
            .into(helper.getView<AppCompatImageView>(R.id.item_book_cover))
    }
}
