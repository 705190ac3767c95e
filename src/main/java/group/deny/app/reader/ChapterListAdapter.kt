/*
 * getView draws each row from items. The owner fills items, currentChapterId, subscribedIds and
 * isAllFree, then calls notifyDataSetChanged, because changing them does not refresh the list by
 * itself.
 */
package group.deny.app.reader

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import app.model.ChapterItem
import net.lorrefen.sxyd.app.R

/**
 * The reader's table of contents: one row per chapter, the chapter being read highlighted and a
 * lock on the VIP chapters that are neither bought nor free.
 */
class ChapterListAdapter : BaseAdapter() {
    val items: MutableList<ChapterItem> = ArrayList()
    val data: MutableList<ChapterItem> get() = items
    var currentChapterId = 0
    /**
     * Another name for currentChapterId; reading or writing it uses the same field.
     */
    var selectedChapterId: Int
        get() = currentChapterId
        set(value) {
            currentChapterId = value
        }
    val subscribedIds: MutableSet<Int> = LinkedHashSet()
    var isAllFree = false

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): ChapterItem = items[position]

    override fun getItemId(position: Int): Long = items[position].chapterId.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled row keeps its ChapterViewHolder in its tag, so the views are looked up only
        // when a row is first inflated.
        val view = convertView ?: LayoutInflater.from(parent.context).inflate(R.layout.reader_chapter_item, parent, false).also {
            it.tag = ChapterViewHolder(it.findViewById<TextView>(R.id.reader_chapter_name)!!, it.findViewById<ImageView>(R.id.reader_chapter_lock)!!)
        }
        val holder = view.tag as ChapterViewHolder
        val item = items[position]
        holder.nameView.text = item.title
        holder.nameView.setTextColor(
            when {
                // The chapter being read takes precedence over highlighted, and highlighted takes
                // precedence over the plain colour.
                item.chapterId == currentChapterId -> Color.parseColor("#E5A93B")
                item.highlighted -> Color.parseColor("#333333")
                else -> Color.parseColor("#999999")
            }
        )
        // A row is locked only when all four hold: the chapter is VIP, the book is not all free,
        // and the chapter is neither in subscribedIds nor marked subscribed itself.
        val locked = item.vip == 1 && !isAllFree && item.chapterId !in subscribedIds && !item.subscribed
        holder.lockView.visibility = if (locked) View.VISIBLE else View.INVISIBLE
        return view
    }
}

/** Views of one row of the table of contents. */
class ChapterViewHolder(@JvmField val nameView: TextView, @JvmField val lockView: ImageView)
