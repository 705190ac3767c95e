/*
 * Caches the views of a section header row, from its title texts and countdown widget to the more
 * link with its arrow, plus the container and gray divider. Lookups happen once in the
 * constructor, and every id must be present, because each result lands in a non-null property.
 */
package app.store.items

import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.velverel.app.ui.bookstore.adapter.widget.LimitChronometer

import net.lorrefen.sxyd.app.R

class RecommendTitleHolder(view: View) : RecyclerView.ViewHolder(view) {

    val titleView: View = itemView.findViewById(R.id.item_title_view)

    val grayLine: View = itemView.findViewById(R.id.title_gray_line)

    val titleName: TextView = itemView.findViewById(R.id.store_item_title_name)

    val titleHint: TextView = itemView.findViewById(R.id.store_item_title_hint)

    val chronometer: LimitChronometer = itemView.findViewById(R.id.store_item_title_chronometer)

    val moreText: AppCompatTextView = itemView.findViewById(R.id.store_item_title_more)

    val arrow: View = itemView.findViewById(R.id.store_item_title_arrow)
}
