package i5

import androidx.recyclerview.widget.DiffUtil
import app.model.Book

/** Book lists' item comparison (kind 27: the check-in dialog's books): one book when one id. */
class b_2(private val kind: Int) : DiffUtil.ItemCallback<Book>() {
    override fun areItemsTheSame(oldItem: Book, newItem: Book): Boolean = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: Book, newItem: Book): Boolean = oldItem == newItem
}
